/*
 * Stores layout appearance settings (logo flag, background mode, background asset or color, button
 * colors and alpha, input field order) in one private SharedPreferences file and builds Drawables
 * from them. Every accessor resolves its stored key through keysMap, which subclass constructors
 * fill from keySet, so two instances can keep separate copies of the same settings in the same
 * file. Every setter goes through getPrefsForEdit, which raises the static designChangedMarker
 * shared by all instances; the copy logic in PreviewLayoutController clears it. The logo image is
 * kept as a file in an app-private directory, not in preferences.
 */
package nl.alradex.signuppgo.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.alradex.signuppgo.Constants;
import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.util.FileUtil;
import nl.alradex.signuppgo.util.ImageUtil;

public abstract class LayoutController {

    private static final String TAG = LayoutController.class.getName();

    /**
     * These IDs are the values stored in the input-order list. The default order from
     * getInputFieldsOrder contains only the email ID.
     */
    public final static int INPUT_ELEMENT_ID_EMAIL = 101;
    public final static int INPUT_ELEMENT_ID_FIRSTNAME = 102;
    public final static int INPUT_ELEMENT_ID_LASTNAME = 103;

    protected final static String ADMIN_PREFS_LAYOUT_BG_FROM_COLOR = "pref_layout_background_color";
    protected final static String ADMIN_PREFS_BUTTON_BG_FROM_COLOR = "pref_button_background_color";
    protected final static String ADMIN_PREFS_BUTTON_TEXT_COLOR = "pref_button_text_color";
    protected final static String ADMIN_PREFS_BUTTON_ALPHA = "pref_button_alpha";
    protected final static String ADMIN_PREFS_BG_FROM_DEFAULT_ASSET = "pref_background_default_asset";
    protected final static String ADMIN_PREFS_BGMODE = "pref_bgmode";
    protected final static String ADMIN_PREFS_LOGO_ENABLED = "pref_logo_enabled";
    protected final static String ADMIN_PREFS_INPUTS_ORDER = "pref_input_order";

    public static final int DEFAULT_BG_COLOR_ID = R.color.default_main_bg;
    public static final int DEFAULT_LOGO_ID_MAIN = R.drawable.im_logo_white;
    public static final int DEFAULT_LOGO_ID_MOCK = R.drawable.img_yourlogo;

    public static final String STORED_FOLDERNAME_IMG = "images";
    public static final String STORED_FILENAME_LOGO = "logo";

    /**
     * This is static, so it is shared by every instance. It is set by any write made through
     * getPrefsForEdit or by a logo copy, whichever instance made it.
     */
    protected static boolean designChangedMarker = false;
    protected static final String LAYOUT_PREFS_ID = "pref_layout";

    /**
     * Base key names. Each subclass maps every name here to its own stored key in keysMap, so a
     * new setting must be added to this set for either controller to map it.
     */
    public static Set<String> keySet = null;

    static {
        keySet = new HashSet<String>();
        keySet.add(ADMIN_PREFS_BG_FROM_DEFAULT_ASSET);
        keySet.add(ADMIN_PREFS_LAYOUT_BG_FROM_COLOR);
        keySet.add(ADMIN_PREFS_BUTTON_BG_FROM_COLOR);
        keySet.add(ADMIN_PREFS_BUTTON_TEXT_COLOR);
        keySet.add(ADMIN_PREFS_BGMODE);
        keySet.add(ADMIN_PREFS_LOGO_ENABLED);
        keySet.add(ADMIN_PREFS_INPUTS_ORDER);
        keySet.add(ADMIN_PREFS_BUTTON_ALPHA);
    }

    /**
     * Subclass constructors replace and fill this map. Every accessor looks up its stored
     * preference key here by base name.
     */
    public Map<String, String> keysMap = new HashMap<String, String>();

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(LAYOUT_PREFS_ID, context.MODE_PRIVATE);
    }

    /**
     * Every setter uses this, so any write marks the design as changed, even one that stores the
     * same value again.
     */
    private static SharedPreferences getPrefsForEdit(Context context) {
        designChangedMarker = true;
        return getPrefs(context);
    }

    public void setLogoEnabled(Context context, boolean status) {
        getPrefsForEdit(context).edit().putBoolean(keysMap.get(ADMIN_PREFS_LOGO_ENABLED), status).apply();
    }

    public boolean isLogoEnabled(Context context) {
        return getPrefs(context).getBoolean(keysMap.get(ADMIN_PREFS_LOGO_ENABLED), false);
    }

    public void setBackgroundMode(Context context, BackgroundThemeMode mode) {
        getPrefsForEdit(context).edit().putInt(keysMap.get(ADMIN_PREFS_BGMODE), mode.ordinal()).apply();
    }

    public BackgroundThemeMode getBackgroundMode(Context context) {
        // The saved int is an index into values(). When nothing is stored, the mode defaults to
        // COLOR.
        return BackgroundThemeMode.values()[(getPrefs(context).getInt(keysMap.get(ADMIN_PREFS_BGMODE), BackgroundThemeMode.COLOR.ordinal()))];
    }

    /**
     * With the logo enabled, this decodes the stored logo file scaled to the logo width and height
     * dimension resources; with it disabled, it uses the main default logo. If the enabled path
     * yields nothing (the path is empty, the file is absent or decoding returns null), a preview
     * controller falls back to the mock logo. Any other controller turns the logo flag off and
     * uses the main default, so later calls skip decoding. The type check is made on the
     * prefsController argument, not on this.
     */
    public Drawable getLogo(Context context, LayoutController prefsController) {
        Drawable drawable = null;

        if (isLogoEnabled(context)) {
            String path = getInternalPathLogo(context);
            if (!TextUtils.isEmpty(path)) {
                File f = new File(path);
                if (f.exists()) {
                    int w = context.getResources().getDimensionPixelOffset(R.dimen.logo_image_width);
                    int h = context.getResources().getDimensionPixelOffset(R.dimen.logo_image_height);
                    Bitmap b = ImageUtil.decodeSampledBitmapFromFile(path, w, h);
                    if (b != null) {
                        drawable = new BitmapDrawable(context.getResources(), b);
                    }
                }
            }
        } else {
            drawable = context.getResources().getDrawable(DEFAULT_LOGO_ID_MAIN);
        }
        if (drawable == null) {
            if (prefsController instanceof PreviewLayoutController) {
                drawable = context.getResources().getDrawable(DEFAULT_LOGO_ID_MOCK);
            } else {
                // Persisting the disabled flag goes through getPrefsForEdit, so it also raises
                // designChangedMarker.
                setLogoEnabled(context, false);
                drawable = context.getResources().getDrawable(DEFAULT_LOGO_ID_MAIN);
            }
        }

        return drawable;
    }

    public void setBackgroundImageFromDefaults(Context context, String assetPath) {
        getPrefsForEdit(context).edit().putString(keysMap.get(ADMIN_PREFS_BG_FROM_DEFAULT_ASSET), assetPath).apply();
    }

    public void setButtonBackgroundColor(Context context, int color) {
        getPrefsForEdit(context).edit().putInt(keysMap.get(ADMIN_PREFS_BUTTON_BG_FROM_COLOR), color).apply();
    }

    public int getButtonBackgroundColor(Context context) {
        // When nothing is stored, the default comes from the button_blue color resource.
        return getPrefs(context).getInt(keysMap.get(ADMIN_PREFS_BUTTON_BG_FROM_COLOR), context.getResources().getColor(R.color.button_blue));
    }

    public void setButtonTextColor(Context context, int color) {
        getPrefsForEdit(context).edit().putInt(keysMap.get(ADMIN_PREFS_BUTTON_TEXT_COLOR), color).apply();
    }

    public int getButtonTextColor(Context context) {
        return getPrefs(context).getInt(keysMap.get(ADMIN_PREFS_BUTTON_TEXT_COLOR), context.getResources().getColor(android.R.color.white));
    }

    public void setButtonAlpha(Context context, float value) {
        getPrefsForEdit(context).edit().putFloat(keysMap.get(ADMIN_PREFS_BUTTON_ALPHA), value).apply();
    }

    public float getButtonAlpha(Context context) {
        // Defaults to 1f, fully opaque, when nothing is stored.
        return getPrefs(context).getFloat(keysMap.get(ADMIN_PREFS_BUTTON_ALPHA), 1f);
    }

    public void setBackgroundColor(Context context, int color) {
        getPrefsForEdit(context).edit().putInt(keysMap.get(ADMIN_PREFS_LAYOUT_BG_FROM_COLOR), color).apply();
    }

    public int getBackgroundColor(Context context) {
        return getPrefs(context).getInt(keysMap.get(ADMIN_PREFS_LAYOUT_BG_FROM_COLOR), context.getResources().getColor(DEFAULT_BG_COLOR_ID));
    }

    /**
     * The mode comes from the caller, not from stored preferences. Color mode wraps the stored
     * color; image mode opens the stored asset path, and try-with-resources closes the stream. A
     * failed open is logged and null is returned, so callers must handle a null Drawable.
     */
    public Drawable getBackground(Context context, BackgroundThemeMode backgroundMode) {
        Drawable drawable;

        if (backgroundMode == BackgroundThemeMode.IMAGE_FROM_DEFAULTS) {
            try (InputStream stream = context.getAssets().open(getBackgroundImageFromDefaultsId(context))) {
                drawable = Drawable.createFromStream(stream, null);
            } catch (IOException ex) {
                Log.e(TAG, "", ex);
                drawable = null;
            }
        } else {
            drawable = new ColorDrawable(getBackgroundColor(context));
        }

        return drawable;
    }

    public String getBackgroundImageFromDefaultsId(Context context) {
        // When unset, this falls back to the first entry of Constants.BACKGROUND_ID_ARR, which
        // getBackground opens as an asset path.
        return getPrefs(context).getString(keysMap.get(ADMIN_PREFS_BG_FROM_DEFAULT_ASSET), Constants.BACKGROUND_ID_ARR[0]);
    }

    /**
     * Overwrites the file at getInternalPathLogo. Subclasses override that method, so each
     * controller copies into its own logo file.
     */
    public void putToInternalLogo(Context context, String extPath) throws IOException {
        designChangedMarker = true;
        FileUtil.copyFile(extPath, getInternalPathLogo(context));
    }

    public void putToInternalLogo(Context context, Uri uri) throws IOException {
        designChangedMarker = true;
        FileUtil.copyFile(context, uri, getInternalPathLogo(context));
    }

    /**
     * The path is the app-private "images" directory returned by getDir, which Android creates if
     * it is missing, followed by "/logo".
     */
    public String getInternalPathLogo(Context context) {
        String outPath;

        File storedFolder = context.getDir(STORED_FOLDERNAME_IMG, Context.MODE_PRIVATE);
        outPath = storedFolder.getAbsolutePath() + "/" + STORED_FILENAME_LOGO;

        return outPath;
    }

    /**
     * The list is serialized to a string with ObjectSerializer. If that fails, an empty string is
     * stored, which getInputFieldsOrder reads back as the email-only default.
     */
    public void setInputFieldsOrder(Context context, ArrayList<Integer> list) {
        String serialised;
        try {
            serialised = ObjectSerializer.serialize(list);
        } catch (IOException e) {
            Log.e(TAG, "", e);
            serialised = "";
        }
        getPrefsForEdit(context).edit().putString(keysMap.get(ADMIN_PREFS_INPUTS_ORDER), serialised).apply();
    }

    /**
     * An empty or missing value yields a list holding only INPUT_ELEMENT_ID_EMAIL. A
     * deserialization error is logged and null is returned, so callers can receive null.
     */
    public ArrayList<Integer> getInputFieldsOrder(Context context) {
        String serialised = getPrefs(context).getString(keysMap.get(ADMIN_PREFS_INPUTS_ORDER), "");
        ArrayList<Integer> list = null;
        if (!TextUtils.isEmpty(serialised)) {
            try {
                list = (ArrayList<Integer>) ObjectSerializer.deserialize(serialised);
            } catch (IOException e) {
                Log.e(TAG, "", e);
            } catch (ClassNotFoundException e) {
                Log.e(TAG, "", e);
            }
        } else {
            list = new ArrayList<Integer>();
            list.add(INPUT_ELEMENT_ID_EMAIL);
        }

        return list;
    }
}
