/*
 * Singleton controller over the same layout preference file as the working controller, but with
 * every key prefixed and a separate logo file, so edits can be tried without touching the live
 * layout. copyFromWork loads the working values and logo into the preview copy and then clears
 * designChangedMarker. copyToWork writes the preview back only when the marker is set, and always
 * deletes the preview logo file afterwards. The marker is static in LayoutController, so writes
 * through either controller set it.
 */
package nl.alradex.signuppgo.prefs;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;

import nl.alradex.signuppgo.util.FileUtil;

public class PreviewLayoutController extends LayoutController implements CopyableFilePrefs {

    private static PreviewLayoutController instance;

    private static final String PREVIEW = "preview_";

    static {
        instance = new PreviewLayoutController();
    }

    private PreviewLayoutController() {
        super();
        // Each base key gets the "preview_" prefix; for example, pref_bgmode becomes
        // preview_pref_bgmode.
        keysMap = new HashMap<String, String>();
        for (String key : LayoutController.keySet) {
            keysMap.put(key, PREVIEW + key);
        }
    }

    public static PreviewLayoutController getInstance() {
        return instance;
    }

    public void copyFromWork(Context context) throws IOException {

        instance.setLogoEnabled(context, WorkLayoutController.getInstance().isLogoEnabled(context));
        instance.setBackgroundMode(context, WorkLayoutController.getInstance().getBackgroundMode(context));
        instance.setBackgroundImageFromDefaults(context, WorkLayoutController.getInstance().getBackgroundImageFromDefaultsId(context));
        instance.setBackgroundColor(context, WorkLayoutController.getInstance().getBackgroundColor(context));
        instance.setButtonBackgroundColor(context, WorkLayoutController.getInstance().getButtonBackgroundColor(context));
        instance.setButtonTextColor(context, WorkLayoutController.getInstance().getButtonTextColor(context));
        instance.setInputFieldsOrder(context, WorkLayoutController.getInstance().getInputFieldsOrder(context));
        instance.setButtonAlpha(context, WorkLayoutController.getInstance().getButtonAlpha(context));

        // The logo is stored in a file rather than in preferences, so it is copied separately from
        // the settings.
        FileUtil.copyFile(WorkLayoutController.getInstance().getInternalPathLogo(context), instance.getInternalPathLogo(context));

        // This must come last. Every preview setter above raised the marker, and resetting it here
        // keeps an unedited preview from being written back.
        designChangedMarker = false;
    }

    public void copyToWork(Context context) throws IOException {

        // When nothing changed, the copy is skipped, but the preview logo file is still removed
        // below.
        if (designChangedMarker) {
            WorkLayoutController.getInstance().setLogoEnabled(context, instance.isLogoEnabled(context));
            WorkLayoutController.getInstance().setBackgroundMode(context, instance.getBackgroundMode(context));
            WorkLayoutController.getInstance().setBackgroundImageFromDefaults(context, instance.getBackgroundImageFromDefaultsId(context));
            WorkLayoutController.getInstance().setBackgroundColor(context, instance.getBackgroundColor(context));
            WorkLayoutController.getInstance().setButtonBackgroundColor(context, instance.getButtonBackgroundColor(context));
            WorkLayoutController.getInstance().setButtonTextColor(context, instance.getButtonTextColor(context));
            WorkLayoutController.getInstance().setInputFieldsOrder(context, instance.getInputFieldsOrder(context));
            WorkLayoutController.getInstance().setButtonAlpha(context, instance.getButtonAlpha(context));

            FileUtil.copyFile(instance.getInternalPathLogo(context), WorkLayoutController.getInstance().getInternalPathLogo(context));

            // The work setters above raised the marker again, so it is reset only after all of
            // them have run.
            designChangedMarker = false;
        }

        cleanPreviewFiles(context);
    }

    public void cleanPreviewFiles(Context context) {
        FileUtil.removeFile(instance.getInternalPathLogo(context));
    }

    @Override
    public String getInternalPathLogo(Context context) {
        // Appends "_preview_", which gives ".../images/logo_preview_", a file separate from the
        // working logo.
        return super.getInternalPathLogo(context) + "_" + PREVIEW;
    }

    /**
     * This also reflects writes made through WorkLayoutController, because the marker is shared.
     */
    public boolean isDesignChanged() {
        return designChangedMarker;
    }
}
