/*
 * Robolectric tests of the design editor. Each UI test opens the designer through an empty PIN and
 * drawer group 1, then edits the draft in the admin area. It then closes the admin area and checks
 * that the sign-up screen shows the same result. openDesigner stores the sign-up activity and the
 * admin intent in fields that closeAdmin reads, so it must run first. The last test calls
 * PreviewLayoutController and WorkLayoutController directly to check when the draft is copied back
 * to the live design.
 */
package nl.alradex.signuppgo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.alradex.signuppgo.activity.AdminActivity;
import nl.alradex.signuppgo.activity.MainActivity;
import nl.alradex.signuppgo.fragment.DesignerFragment;
import nl.alradex.signuppgo.fragment.HSVColorPickerFragmentButtonBG;
import nl.alradex.signuppgo.prefs.BackgroundThemeMode;
import nl.alradex.signuppgo.prefs.PinController;
import nl.alradex.signuppgo.prefs.PreviewLayoutController;
import nl.alradex.signuppgo.prefs.WorkLayoutController;
import nl.alradex.signuppgo.util.ImageUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The designer, reached through the lock icon and the drawer, and its effect on the sign-up screen.
 */
public class DesignerTest extends AppTestBase {

    /**
     * The drawer's content container, where the designer and the pickers it opens replace each
     * other.
     */
    private static final int CONTAINER = R.id.layout_id_drawer_container;

    /**
     * Set by openDesigner and read by closeAdmin to hand the admin result back to this activity.
     */
    private MainActivity main;
    private Intent adminIntent;

    private AdminActivity openDesigner() {
        PinController.setPin(RuntimeEnvironment.getApplication(), "");
        main = launchMain();
        tapLock(main);
        // peek leaves the intent queued, so follow can still consume it. The copy is kept for
        // receiveResult in closeAdmin.
        adminIntent = shadowOf(main).peekNextStartedActivity();
        AdminActivity admin = follow(main, AdminActivity.class);
        assertTrue(pick(admin, 1, -1) instanceof DesignerFragment);
        return admin;
    }

    private void closeAdmin(AdminActivity admin) {
        shadowOf(admin).clickMenuItem(R.id.action_lock_admin);
        assertTrue(admin.isFinishing());
        // receiveResult matches the kept intent to the request MainActivity started it with and
        // calls MainActivity's onActivityResult, where the sign-up screen applies the design.
        shadowOf(main).receiveResult(adminIntent, Activity.RESULT_OK, null);
        idle();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Taps a circle in the first row of simple colours and confirms with the dialog's positive
     * button. As the tests show, circle 0 gives red and circle 4 gives cyan.
     */
    private static void pickColor(Activity activity, int circle) {
        ((ViewGroup) activity.findViewById(R.id.layout_id_simple_colors_line1)).getChildAt(circle).performClick();
        tap(activity, android.R.id.button1);
    }

    /**
     * Writes a fully transparent bitmap of the given size as a PNG, creating the folder first.
     * Only its size is checked later.
     */
    private static File png(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Expects the logo to be a BitmapDrawable whose bitmap has exactly the file's size, so these
     * small images are not scaled down.
     */
    private static void assertLogo(Activity activity, int width, int height) {
        Bitmap logo = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image_logo)).getDrawable()).getBitmap();
        assertEquals(width, logo.getWidth());
        assertEquals(height, logo.getHeight());
    }

    private static void assertButton(Activity activity, int background, int text, float alpha) {
        Button button = activity.findViewById(R.id.button_signup);
        // getCurrent picks the drawable for the button's present state. A flat fill shows as a
        // gradient whose two colours are equal.
        assertArrayEquals(new int[]{background, background}, ((GradientDrawable) button.getBackground().getCurrent()).getColors());
        assertEquals(text, button.getCurrentTextColor());
        assertEquals(alpha, button.getAlpha(), 0.001f);
    }

    private static int backgroundColor(Activity activity, int imageId) {
        // A colour background is held as a ColorDrawable in the image view.
        return ((ColorDrawable) ((ImageView) activity.findViewById(imageId)).getDrawable()).getColor();
    }

    private static List<CharSequence> labels(DragSortListView list) {
        List<CharSequence> labels = new ArrayList<>();
        // Rows are built straight from the list's input adapter, and each label is read from the
        // first child of its row.
        ListAdapter adapter = list.getInputAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            labels.add(((TextView) ((ViewGroup) adapter.getView(i, null, list)).getChildAt(0)).getText());
        }
        return labels;
    }

    /** Logo: the switch gates the pickers; a gallery pick becomes the preview and sign-up logo. */
    @Test
    public void galleryPickBecomesLogo() throws IOException {
        AdminActivity admin = openDesigner();
        tap(admin, R.id.layout_id_logo_preview);
        View custom = admin.findViewById(R.id.switch_enable_custom_logo);
        View gallery = admin.findViewById(R.id.text_item_take_from_photolib);
        View camera = admin.findViewById(R.id.text_item_take_camera_snapshot);
        // While the custom-logo switch is off, both pickers are disabled. Each click toggles them,
        // and the third click leaves them on.
        assertFalse(gallery.isEnabled() || camera.isEnabled());
        custom.performClick();
        assertTrue(gallery.isEnabled() && camera.isEnabled());
        custom.performClick();
        assertFalse(gallery.isEnabled() || camera.isEnabled());
        custom.performClick();
        gallery.performClick();
        Intent pick = shadowOf(admin).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked image is a 60 by 40 PNG returned as a file URI. The preview logo and, after
        // closing, the sign-up logo take its size.
        File image = png(new File(admin.getCacheDir(), "picked.png"), 60, 40);
        shadowOf(admin).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertLogo(admin, 60, 40);
        closeAdmin(admin);
        assertLogo(main, 60, 40);
    }

    /** Logo: a camera shot becomes the preview logo and its temp file is removed, also when the camera returns an intent without data. */
    @Test
    public void cameraShotBecomesLogo() throws IOException {
        AdminActivity admin = openDesigner();
        tap(admin, R.id.layout_id_logo_preview);
        admin.findViewById(R.id.switch_enable_custom_logo).performClick();
        admin.findViewById(R.id.text_item_take_camera_snapshot).performClick();
        Intent shot = shadowOf(admin).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The shot is written to the path ImageUtil gives the camera. The result carries no data,
        // so the logo comes from that file, which is then deleted.
        File tmp = png(new File(ImageUtil.CAMERA_SHOT_TMP_FILE), 50, 30);
        shadowOf(admin).receiveResult(shot, Activity.RESULT_OK, null);
        assertLogo(admin, 50, 30);
        assertFalse(tmp.exists());
        admin.findViewById(R.id.text_item_take_camera_snapshot).performClick();
        png(tmp, 70, 20);
        // A result with an empty intent is handled the same way and takes the newly written 70 by
        // 20 file.
        shadowOf(admin).receiveResult(shadowOf(admin).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertLogo(admin, 70, 20);
    }

    /** Button: picked colours and transparency show on the preview and sign-up button. */
    @Test
    public void buttonColoursAndAlpha() {
        AdminActivity admin = openDesigner();
        // Tapping the preview button opens the button section. Its colour row then swaps the
        // colour picker into the container.
        tap(admin, R.id.button_signup);
        tap(admin, R.id.layout_id_button_color);
        assertTrue(shown(admin, CONTAINER) instanceof HSVColorPickerFragmentButtonBG);
        pickColor(admin, 0);
        tap(admin, R.id.layout_id_text_color);
        pickColor(admin, 4);
        ((SeekBar) admin.findViewById(R.id.seek_button_transparency)).setProgress(50);
        assertButton(admin, Color.RED, Color.CYAN, 0.5f);
        closeAdmin(admin);
        assertButton(main, Color.RED, Color.CYAN, 0.5f);
    }

    /** Background: a wallpaper from the grid, then a colour from the tab picked by its indicator. */
    @Test
    public void wallpaperThenColourBackground() {
        AdminActivity admin = openDesigner();
        tap(admin, R.id.button_background);
        GridView grid = admin.findViewById(R.id.gridview);
        // Position 3 of the wallpaper grid stores entry 3 of BACKGROUND_ID_ARR as the background
        // and returns to the designer.
        grid.performItemClick(null, 3, 3);
        assertTrue(shown(admin, CONTAINER) instanceof DesignerFragment);
        PreviewLayoutController preview = PreviewLayoutController.getInstance();
        assertEquals(BackgroundThemeMode.IMAGE_FROM_DEFAULTS, preview.getBackgroundMode(admin));
        assertEquals(Constants.BACKGROUND_ID_ARR[3], preview.getBackgroundImageFromDefaultsId(admin));
        tap(admin, R.id.button_background);
        ((TabHost) shown(admin, CONTAINER).getView()).getTabWidget().getChildTabViewAt(1).performClick();
        idle();
        pickColor(admin, 4);
        assertTrue(shown(admin, CONTAINER) instanceof DesignerFragment);
        // The chosen cyan fills the preview background and, after closing, the sign-up background.
        assertEquals(Color.CYAN, backgroundColor(admin, R.id.image_background_preview));
        closeAdmin(admin);
        assertEquals(Color.CYAN, backgroundColor(main, R.id.image_background_main));
    }

    /** Input fields: switches add and remove names, a drop reorders them, the form follows. */
    @Test
    public void inputFieldsSwitchAndReorder() {
        AdminActivity admin = openDesigner();
        tap(admin, R.id.layout_id_input_fields_preview);
        DragSortListView list = admin.findViewById(R.id.list_input_fields);
        String email = admin.getString(R.string.label_hint_email);
        String first = admin.getString(R.string.label_hint_firstname);
        String last = admin.getString(R.string.label_hint_lastname);
        // At first only the e-mail field is on.
        assertEquals(Arrays.asList(email), labels(list));
        admin.findViewById(R.id.switch_first_name).performClick();
        admin.findViewById(R.id.switch_last_name).performClick();
        // Switched-on fields are appended in the order they are switched on, and switching one off
        // removes it.
        assertEquals(Arrays.asList(email, first, last), labels(list));
        admin.findViewById(R.id.switch_first_name).performClick();
        assertEquals(Arrays.asList(email, last), labels(list));
        // Switching first name on again appends it after last name. Moving position 2 to position
        // 0 then gives first name, e-mail, last name.
        admin.findViewById(R.id.switch_first_name).performClick();
        list.moveItem(2, 0);
        assertEquals(Arrays.asList(first, email, last), labels(list));
        closeAdmin(admin);
        // The sign-up form's fields, read by view id, follow the list's order, and the stored
        // order lists its ids the same way.
        ViewGroup form = main.findViewById(R.id.layout_id_input_fields_preview);
        int[] ids = new int[form.getChildCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = form.getChildAt(i).getId();
        }
        assertArrayEquals(new int[]{R.id.edit_input_firstname, R.id.edit_input_email, R.id.edit_input_lastname}, ids);
        assertEquals(Arrays.asList(102, 101, 103), WorkLayoutController.getInstance().getInputFieldsOrder(main));
    }

    /** Draft: copyFromWork fills it; copyToWork writes back only after an edit, always drops the draft logo. */
    @Test
    public void previewCopyWritesBackOnlyAfterEdit() throws IOException {
        Context ctx = RuntimeEnvironment.getApplication();
        WorkLayoutController work = WorkLayoutController.getInstance();
        PreviewLayoutController preview = PreviewLayoutController.getInstance();
        File workLogo = new File(work.getInternalPathLogo(ctx));
        File previewLogo = new File(preview.getInternalPathLogo(ctx));
        // These live settings and the live logo file are what copyFromWork copies into the draft.
        work.setButtonAlpha(ctx, 0.3f);
        work.setBackgroundMode(ctx, BackgroundThemeMode.IMAGE_FROM_DEFAULTS);
        Files.write(workLogo.toPath(), "live".getBytes());
        preview.copyFromWork(ctx);
        assertEquals(0.3f, preview.getButtonAlpha(ctx), 0f);
        assertEquals(BackgroundThemeMode.IMAGE_FROM_DEFAULTS, preview.getBackgroundMode(ctx));
        assertArrayEquals("live".getBytes(), Files.readAllBytes(previewLogo.toPath()));
        // A fresh copy counts as unchanged.
        assertFalse(preview.isDesignChanged());

        // Writing the draft logo file directly marks no change, so copyToWork keeps the live logo
        // but still deletes the draft one.
        Files.write(previewLogo.toPath(), "draft".getBytes());
        preview.copyToWork(ctx);
        assertArrayEquals("live".getBytes(), Files.readAllBytes(workLogo.toPath()));
        assertFalse(previewLogo.exists());

        preview.copyFromWork(ctx);
        // A setter marks the draft as changed, so this copyToWork writes the alpha and the draft
        // logo back and then clears the flag.
        preview.setButtonAlpha(ctx, 0.7f);
        Files.write(previewLogo.toPath(), "draft".getBytes());
        preview.copyToWork(ctx);
        assertEquals(0.7f, work.getButtonAlpha(ctx), 0f);
        assertArrayEquals("draft".getBytes(), Files.readAllBytes(workLogo.toPath()));
        assertFalse(previewLogo.exists());
        assertFalse(preview.isDesignChanged());
    }
}
