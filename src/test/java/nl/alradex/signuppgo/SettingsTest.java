/*
 * Drives the admin settings list the way a user would: openSettings launches the sign-up screen,
 * opens the admin area and picks the settings entry, then clickRow finds a row by its caption text
 * and clicks it. Results are read back from PinController and GeneralPrefs, the content provider,
 * the latest toast and the latest alert dialog. Captions are re-read after each step because the
 * offered rows change with state, such as set PIN against change and remove PIN. The sign-up
 * screen is kept in a field so a test can use it while settings are open.
 */
package nl.alradex.signuppgo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.alradex.signuppgo.activity.AdminActivity;
import nl.alradex.signuppgo.activity.MainActivity;
import nl.alradex.signuppgo.api.TokenStatus;
import nl.alradex.signuppgo.db.PAContentProvider;
import nl.alradex.signuppgo.db.Subscription;
import nl.alradex.signuppgo.db.SubscriptionDBUtils;
import nl.alradex.signuppgo.fragment.AboutAlradexFragment;
import nl.alradex.signuppgo.fragment.AboutAppFragment;
import nl.alradex.signuppgo.fragment.AuthSetupFragment;
import nl.alradex.signuppgo.fragment.NewPinFragment;
import nl.alradex.signuppgo.fragment.SettingsFragment;
import nl.alradex.signuppgo.fragment.StandardPinFragment;
import nl.alradex.signuppgo.prefs.GeneralPrefs;
import nl.alradex.signuppgo.prefs.PinController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The admin settings list, reached from the sign-up screen through the lock and the drawer.
 */
public class SettingsTest extends AppTestBase {

    /**
     * The view in which the admin area shows its fragments; PIN pages, the OAuth page and the
     * about pages are all checked here.
     */
    private static final int CONTAINER = R.id.layout_id_drawer_container;
    /**
     * Set by openSettings; only the network-errors test reads it, to sign up on the screen behind
     * the admin area.
     */
    private MainActivity main;

    /**
     * The steps run in order, each on the screen the previous one opened.
     */
    private AdminActivity openSettings() {
        main = launchMain();
        AdminActivity admin = openAdmin(main);
        pickSettings(admin);
        return admin;
    }

    private static void pickSettings(AdminActivity admin) {
        // The pick must return the settings fragment; aboutPagesShowTheirTexts calls this again to
        // come back from an about page.
        assertTrue(pick(admin, 2, -1) instanceof SettingsFragment);
    }

    private static List<String> captions(Activity admin) {
        // Idling first lets pending main-thread work finish, so the captions reflect the latest
        // state.
        idle();
        ListView list = admin.findViewById(R.id.list_admin_settings);
        List<String> captions = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are built straight from the adapter with no view to recycle, so rows scrolled
            // out of sight are read too.
            captions.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text_settings_item)).getText().toString());
        }
        return captions;
    }

    private static View clickRow(Activity admin, int captionId) {
        ListView list = admin.findViewById(R.id.list_admin_settings);
        int position = captions(admin).indexOf(admin.getString(captionId));
        // getChildAt counts only on-screen children, so the position is shifted by the first
        // visible one; position 5 with first visible 2 is child 3.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // performItemClick runs the list's item click listener as a tap would, and the idle lets
        // what it starts, such as a fragment change or a dialog, settle.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
        return row;
    }

    private static void pressYes() {
        // Presses the positive button of the most recent alert dialog, then lets its result run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast().toString();
    }

    /**
     * Compares with the resolved caption string, so it follows the app's string resources.
     */
    private static boolean offers(Activity admin, int captionId) {
        return captions(admin).contains(admin.getString(captionId));
    }

    /**
     * Once a PIN is set, change and remove are offered and set is not.
     */
    private static void assertOffersChangeAndRemove(Activity admin) {
        assertTrue(offers(admin, R.string.settings_change_pin) && offers(admin, R.string.settings_remove_pin));
        assertFalse(offers(admin, R.string.settings_set_pin));
    }

    /** Change PIN: the old PIN, then the new one twice, is stored. */
    @Test
    public void changePinStoresTheNewPin() {
        // The test expects the PIN present at start to be 1111: the old-PIN page accepts it and
        // the new-PIN page follows.
        AdminActivity admin = openSettings();
        clickRow(admin, R.string.settings_change_pin);
        assertTrue(shown(admin, CONTAINER) instanceof StandardPinFragment);
        typePin(admin, "1111");
        assertTrue(shown(admin, CONTAINER) instanceof NewPinFragment);
        // The new PIN is typed twice, since the new-PIN page asks for it again before storing it.
        typePin(admin, "2580");
        typePin(admin, "2580");
        assertEquals("2580", PinController.getPin(admin));
        assertEquals(admin.getString(R.string.settings_pin_changed), toast());
        assertOffersChangeAndRemove(admin);
    }

    /** Set PIN: with no PIN the list offers to set one, and afterwards to change or remove it. */
    @Test
    public void setPinWhenNoneIsSet() {
        // Emptying the PIN before the settings open makes the list come up with no PIN set.
        PinController.setPin(RuntimeEnvironment.getApplication(), "");
        AdminActivity admin = openSettings();
        assertTrue(offers(admin, R.string.settings_set_pin));
        assertFalse(offers(admin, R.string.settings_change_pin));
        clickRow(admin, R.string.settings_set_pin);
        typePin(admin, "4321");
        typePin(admin, "4321");
        assertEquals("4321", PinController.getPin(admin));
        assertEquals(admin.getString(R.string.settings_pin_changed), toast());
        assertOffersChangeAndRemove(admin);
    }

    /** Remove PIN: after the PIN is entered the PIN is empty and the list offers to set one. */
    @Test
    public void removePinClearsIt() {
        AdminActivity admin = openSettings();
        clickRow(admin, R.string.settings_remove_pin);
        typePin(admin, "1111");
        // An extra idle lets the work the last digit starts finish before the PIN is read.
        idle();
        assertEquals("", PinController.getPin(admin));
        assertEquals(admin.getString(R.string.settings_pin_removed), toast());
        assertTrue(offers(admin, R.string.settings_set_pin));
        assertFalse(offers(admin, R.string.settings_remove_pin));
    }

    /** A remove PIN that failed three times does not wipe the PIN changed after the lock. */
    @Test
    public void failedRemoveLeavesTheLaterChangedPin() {
        AdminActivity admin = openSettings();
        clickRow(admin, R.string.settings_remove_pin);
        // Three wrong PINs in a row end the attempt and bring back the settings list.
        typePin(admin, "2222");
        typePin(admin, "2222");
        typePin(admin, "2222");
        assertTrue(shown(admin, CONTAINER) instanceof SettingsFragment);
        // Moving the lock date to the epoch puts it far in the past; the test then expects change
        // PIN to proceed with the old PIN 1111.
        PinController.setPinLockedDate(admin, new Date(0));
        clickRow(admin, R.string.settings_change_pin);
        typePin(admin, "1111");
        typePin(admin, "2580");
        typePin(admin, "2580");
        // Shows that the earlier failed remove did not clear the PIN later set to 2580.
        assertEquals("2580", PinController.getPin(admin));
    }

    /** Change OAuth: confirmed, the sign-in gives a new token and the token status is OK again. */
    @Test
    public void changeOAuthStoresTheNewToken() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A token is stored and marked invalid, so the row opens with the already-configured
        // dialog and the status has something to reset.
        GeneralPrefs.setAccessToken(app, server.issueToken());
        GeneralPrefs.setTokenStatus(app, TokenStatus.TOKEN_INVALID_DELETED);
        AdminActivity admin = openSettings();
        clickRow(admin, R.string.settings_change_oauth);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(admin.getString(R.string.auth_already_configured), shadowOf(dialog).getMessage().toString());
        pressYes();
        AuthSetupFragment auth = (AuthSetupFragment) shown(admin, CONTAINER);
        // When changing, the OAuth page hides its skip button.
        assertFalse(auth.getView().findViewById(R.id.button_auth_skip).isShown());
        WebView web = auth.getView().findViewById(R.id.web_main);
        // Waits until the web view has recorded a loaded URL.
        idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the server's redirect target can be read from the
        // Location header and handed to the app's WebViewClient as a browser would.
        connection.setInstanceFollowRedirects(false);
        String location = connection.getHeaderField("Location");
        connection.disconnect();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location));
        // The stored token is everything after "access_token=", whose 13 characters the offset
        // skips; for a Location ending in access_token=xyz the token is xyz.
        assertEquals(location.substring(location.indexOf("access_token=") + 13), GeneralPrefs.getAccessToken(admin));
        assertEquals(TokenStatus.DEFAULT_OK, GeneralPrefs.getTokenStatus(admin));
        assertEquals(admin.getString(R.string.settings_oauth_changed), toast());
        // After success the settings list is shown again.
        assertTrue(shown(admin, CONTAINER) instanceof SettingsFragment);
    }

    /** Delete all subscribers: confirmed, every row goes and the toast gives the count. */
    @Test
    public void deleteAllSubscribersRemovesEveryRow() {
        Context app = RuntimeEnvironment.getApplication();
        SubscriptionDBUtils.addSubscription(app, new Subscription("del1@example.org"), "1");
        SubscriptionDBUtils.addSubscription(app, new Subscription("del2@example.org"), "1");
        // The third row is a bad request, so the delete covers more than one status and the count
        // is 3.
        SubscriptionDBUtils.addSubscription(app, new Subscription("del3@example.org"), "2");
        AdminActivity admin = openSettings();
        clickRow(admin, R.string.settings_delete_all_subscribers);
        pressYes();
        try (Cursor c = app.getContentResolver().query(PAContentProvider.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        // The toast text is the resolved caption, a space and the number of rows removed.
        assertEquals(admin.getString(R.string.settings_deleted_amount) + " 3", toast());
    }

    /** Show network errors: the checkbox and preference flip, and an offline sign-up then shows no toast. */
    @Test
    public void hiddenNetworkErrorsSilenceTheOfflineToast() throws Exception {
        AdminActivity admin = openSettings();
        // A valid token is set so that the server being down is the only reason the sign-up fails.
        GeneralPrefs.setAccessToken(admin, server.issueToken());
        // The test expects the click to turn the preference off and to untick the row's checkbox.
        View row = clickRow(admin, R.string.settings_show_network_errors);
        assertFalse(GeneralPrefs.isShowNetworkErrors(admin));
        assertFalse(((CheckBox) row.findViewById(R.id.ckeckbox_settings_item)).isChecked());
        // The toast count before the sign-up; it must be the same afterwards.
        int toasts = ShadowToast.shownToastCount();
        serverDown();
        try {
            ((EditText) main.findViewById(R.id.edit_input_email)).setText("offline@example.org");
            main.findViewById(R.id.button_signup).performClick();
            // Waiting for the pending row proves the offline sign-up has been handled before the
            // toast count is compared; serverUp sits in finally so the server comes back even when
            // the wait throws.
            idleUntil(() -> !SubscriptionDBUtils.getPendingSubscriptions(main).isEmpty());
        } finally {
            serverUp();
        }
        assertEquals("offline@example.org", SubscriptionDBUtils.getPendingSubscriptions(main).values().iterator().next().email);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** About pages: the app's version name and the maker's text. */
    @Test
    public void aboutPagesShowTheirTexts() throws Exception {
        AdminActivity admin = openSettings();
        clickRow(admin, R.string.settings_about_this_app);
        AboutAppFragment about = (AboutAppFragment) shown(admin, CONTAINER);
        // Read from the package manager so the expected text follows the build's version name; the
        // null check keeps a missing name from matching a text that ends in "null".
        String versionName = admin.getPackageManager().getPackageInfo(admin.getPackageName(), 0).versionName;
        assertNotNull(versionName);
        assertEquals(admin.getString(R.string.about_version) + " " + versionName,
                ((TextView) about.getView().findViewById(R.id.text_version_name)).getText().toString());
        // Back to the settings list before the second row can be clicked.
        pickSettings(admin);
        clickRow(admin, R.string.settings_about_mp);
        AboutAlradexFragment maker = (AboutAlradexFragment) shown(admin, CONTAINER);
        // The maker page's text is the first child of the fragment's root view.
        assertEquals(admin.getString(R.string.about_alradex), ((TextView) ((ViewGroup) maker.getView()).getChildAt(0)).getText().toString());
    }

    /** Token status rules: no token, token without a stored status, token with one. */
    @Test
    public void tokenStatusRules() {
        Context app = RuntimeEnvironment.getApplication();
        // With a token and no status stored, DEFAULT_OK is reported.
        GeneralPrefs.setAccessToken(app, "abc");
        assertEquals(TokenStatus.DEFAULT_OK, GeneralPrefs.getTokenStatus(app));
        GeneralPrefs.setTokenStatus(app, TokenStatus.TOKEN_DEACTIVATED);
        assertEquals(TokenStatus.TOKEN_DEACTIVATED, GeneralPrefs.getTokenStatus(app));
        // An empty token gives TOKEN_NOT_SET although TOKEN_DEACTIVATED is still stored, so the
        // token check comes before the stored status.
        GeneralPrefs.setAccessToken(app, "");
        assertEquals(TokenStatus.TOKEN_NOT_SET, GeneralPrefs.getTokenStatus(app));
    }
}
