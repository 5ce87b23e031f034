/*
 * Walks the first-run wizard in WelcomeActivity: start page, OAuth page, PIN step and success
 * page, then the hand-over to the sign-up screen and the admin area. toAuthPage and toPinStep
 * reach a given page by clicks, checking each fragment in the welcome container on the way. The
 * OAuth page is driven by reading the server's redirect and passing it to the web view's client,
 * PIN entry by typePin, and follow picks up each activity a screen starts.
 */
package nl.alradex.signuppgo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import nl.alradex.signuppgo.activity.ActivityHelper;
import nl.alradex.signuppgo.activity.AdminActivity;
import nl.alradex.signuppgo.activity.MainActivity;
import nl.alradex.signuppgo.activity.WelcomeActivity;
import nl.alradex.signuppgo.fragment.AuthSetupFragment;
import nl.alradex.signuppgo.fragment.DesignerFragment;
import nl.alradex.signuppgo.fragment.InputAddressFragment;
import nl.alradex.signuppgo.fragment.NewPinFragment;
import nl.alradex.signuppgo.fragment.WelcomePrePinFragment;
import nl.alradex.signuppgo.fragment.WelcomeStartFragment;
import nl.alradex.signuppgo.fragment.WelcomeSuccessFragment;
import nl.alradex.signuppgo.prefs.GeneralPrefs;
import nl.alradex.signuppgo.prefs.PinController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first-run wizard: OAuth page, PIN step, success page, and later launches.
 */
public class WizardTest extends AppTestBase {

    /**
     * The welcome container, where each wizard page is shown in turn.
     */
    private static final int WELCOME = R.id.container_welcome;

    /**
     * A fresh WelcomeActivity begins on the start page; Get started moves to the OAuth page.
     */
    private static WelcomeActivity toAuthPage() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(shown(welcome, WELCOME) instanceof WelcomeStartFragment);
        welcome.findViewById(R.id.button_get_started).performClick();
        assertTrue(shown(welcome, WELCOME) instanceof AuthSetupFragment);
        return welcome;
    }

    private static WelcomeActivity toPinStep() {
        WelcomeActivity welcome = toAuthPage();
        // Skipping OAuth leads to the page before the PIN setup.
        welcome.findViewById(R.id.button_auth_skip).performClick();
        assertTrue(shown(welcome, WELCOME) instanceof WelcomePrePinFragment);
        return welcome;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Job 1: the authorize page gets the server's code; another address says it failed, the success redirect stores the token and leads to the PIN step. */
    @Test
    public void getStartedAuthorizesAndStoresToken() throws Exception {
        WelcomeActivity welcome = toAuthPage();
        WebView web = welcome.findViewById(R.id.web_main);
        // Waits until the OAuth page has loaded a URL into the web view.
        idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        String authUrl = shadowOf(web).getLastLoadedUrl();
        // The URL is passed as the message so a failing check prints it.
        assertTrue(authUrl, authUrl.startsWith(server.getBaseUrl() + "/web/authorize/en/"));
        HttpURLConnection authorize = (HttpURLConnection) new URL(authUrl).openConnection();
        // Without following, the 302 and its Location header stay readable; Location is the
        // redirect the app must accept.
        authorize.setInstanceFollowRedirects(false);
        assertEquals(302, authorize.getResponseCode());
        String location = authorize.getHeaderField("Location");
        // A denied redirect is not taken over by the app's client (false) but sets the failed
        // status text.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.getBaseUrl() + "/web/denied?error=access_denied"));
        assertEquals(welcome.getString(R.string.auth_setup_failed), text(welcome, R.id.text_auth_status));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location));
        // The token is the rest after "access_token=", whose 13 characters the offset skips.
        assertEquals(location.substring(location.indexOf("access_token=") + 13), GeneralPrefs.getAccessToken(welcome));
        assertTrue(shown(welcome, WELCOME) instanceof WelcomePrePinFragment);
    }

    /** Job 2: with the server down the OAuth page shows the network error. */
    @Test
    public void serverDownShowsNetworkError() throws Exception {
        serverDown();
        try {
            WelcomeActivity welcome = toAuthPage();
            TextView status = welcome.findViewById(R.id.text_auth_status);
            // Waits for the status line to become visible; no URL may have been loaded while the
            // server is down.
            idleUntil(() -> status.getVisibility() == View.VISIBLE);
            assertEquals(welcome.getString(R.string.auth_setup_network_error), status.getText().toString());
            assertNull(shadowOf((WebView) welcome.findViewById(R.id.web_main)).getLastLoadedUrl());
        } finally {
            serverUp();
        }
    }

    /**
     * Jobs 3 and 4: skipping OAuth leaves the token empty; the PIN is asked twice, a mismatch asks again, a match stores it.
     * "Start now" opens the designer once; from then on the lock asks for that PIN before the admin area opens.
     */
    @Test
    public void skipAuthThenSetPin() {
        WelcomeActivity welcome = toPinStep();
        assertEquals("", GeneralPrefs.getAccessToken(welcome));
        welcome.findViewById(R.id.button_pin_setup).performClick();
        assertTrue(shown(welcome, WELCOME) instanceof NewPinFragment);
        typePin(welcome, "1234");
        // After the first entry the page asks for the PIN again.
        assertEquals(welcome.getString(R.string.repeat_new_passcode), text(welcome, R.id.text_passcode_status));
        typePin(welcome, "5678");
        assertEquals(welcome.getString(R.string.passcodes_dont_match), text(welcome, R.id.text_passcode_status));
        // One matching entry after the mismatch stores the PIN, so the first entry is kept and
        // only the repeat is asked again.
        typePin(welcome, "1234");
        assertEquals("1234", PinController.getPin(welcome));
        assertTrue(shown(welcome, WELCOME) instanceof WelcomeSuccessFragment);
        // With OAuth skipped, the success page shows its no-OAuth text.
        assertEquals(welcome.getString(R.string.welcome_succ_no_oauth), text(welcome, R.id.text_successful_connected));
        welcome.findViewById(R.id.button_successful_connected_startnow).performClick();
        MainActivity main = follow(welcome, MainActivity.class);
        idle();
        // The sign-up screen itself starts the admin area with the designer flag set.
        AdminActivity designer = follow(main, AdminActivity.class);
        assertTrue(designer.getIntent().getBooleanExtra(MainActivity.ARG_START_ADMIN_DESIGNER, false));
        shadowOf(designer).clickMenuItem(R.id.action_lock_admin);
        // Delivers RESULT_OK for the designer's intent to the sign-up screen, as the platform
        // would when the admin area returns.
        shadowOf(main).receiveResult(designer.getIntent(), Activity.RESULT_OK, null);
        tapLock(main);
        // Back on the PIN page, as the platform's Activity.onBackPressed does (Robolectric's only finishes)
        main.getFragmentManager().popBackStackImmediate();
        idle();
        assertTrue(shown(main, R.id.container_main) instanceof InputAddressFragment);
        // Leaving the PIN page this way starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        tapLock(main);
        // Three wrong PINs start nothing; the correct PIN is only tried after the lock date is
        // moved to the epoch.
        typePin(main, "9999");
        typePin(main, "9999");
        typePin(main, "9999");
        assertNull(shadowOf(main).getNextStartedActivity());
        PinController.setPinLockedDate(main, new Date(0));
        tapLock(main);
        typePin(main, "1234");
        // The right PIN starts the admin area once, this time without the designer flag; the final
        // check shows there is no second start.
        Intent admin = shadowOf(main).getNextStartedActivity();
        assertEquals(AdminActivity.class.getName(), admin.getComponent().getClassName());
        assertFalse(admin.hasExtra(MainActivity.ARG_START_ADMIN_DESIGNER));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Job 5: skipping the PIN stores it empty; "Start now" opens the sign-up screen, which opens the designer. */
    @Test
    public void skipPinThenStartOpensDesigner() {
        WelcomeActivity welcome = toPinStep();
        welcome.findViewById(R.id.button_pin_skip).performClick();
        // Skipping stores the empty string as the PIN.
        assertEquals("", PinController.getPin(welcome));
        assertTrue(shown(welcome, WELCOME) instanceof WelcomeSuccessFragment);
        welcome.findViewById(R.id.button_successful_connected_startnow).performClick();
        MainActivity main = follow(welcome, MainActivity.class);
        idle();
        AdminActivity admin = follow(main, AdminActivity.class);
        // The admin activity's container comes from ActivityHelper, and the designer must be shown
        // there.
        assertTrue(shown(admin, ActivityHelper.getAdminActivityContainer()) instanceof DesignerFragment);
    }

    /** Job 6: once the wizard is done, the launcher goes straight to the sign-up screen and finishes. */
    @Test
    public void laterLaunchGoesStraightToMain() {
        // Skipping the PIN completes the wizard; idle lets the skip finish before the second
        // launch.
        toPinStep().findViewById(R.id.button_pin_skip).performClick();
        idle();
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The second launch finishes at once and shows no wizard page.
        assertTrue(again.isFinishing());
        assertNull(again.getFragmentManager().findFragmentById(WELCOME));
        MainActivity main = follow(again, MainActivity.class);
        assertTrue(shown(main, R.id.container_main) instanceof InputAddressFragment);
    }
}
