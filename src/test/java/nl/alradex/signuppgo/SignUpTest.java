/*
 * Exercises the sign-up form end to end: signUp types into the e-mail field and taps the button,
 * idleUntil waits for the row to reach the content provider, and sentOf reads its status back. The
 * test server records the contacts it accepts, so tests compare its contact list with what was
 * typed. Status strings "1" sent, "0" pending and "2" rejected are checked, along with the toast
 * or dialog each case shows. launch keeps the ActivityController so tests can move the screen
 * through its lifecycle.
 */
package nl.alradex.signuppgo;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import nl.alradex.signuppgo.activity.MainActivity;
import nl.alradex.signuppgo.activity.WelcomeActivity;
import nl.alradex.signuppgo.db.PAContentProvider;
import nl.alradex.signuppgo.prefs.GeneralPrefs;
import nl.alradex.signuppgo.prefs.PinController;
import nl.alradex.signuppgo.prefs.WorkLayoutController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-ups on the main screen: sent, pending, rejected and re-sent.
 */
public class SignUpTest extends AppTestBase {

    /**
     * Joins the "sent" values of every row for the address in _id order, so rows "1" then "2" give
     * "12"; null when there is none, which the waits read as not stored yet.
     */
    private static String sentOf(MainActivity main, String email) {
        StringBuilder sent = new StringBuilder();
        try (Cursor c = main.getContentResolver().query(PAContentProvider.CONTENT_URI, null, "email=?", new String[]{email}, "_id")) {
            while (c.moveToNext()) {
                sent.append(c.getString(c.getColumnIndex("sent")));
            }
        }
        return sent.length() > 0 ? sent.toString() : null;
    }

    private static void signUp(MainActivity main, String email) {
        ((EditText) main.findViewById(R.id.edit_input_email)).setText(email);
        main.findViewById(R.id.button_signup).performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast().toString();
    }

    private static ActivityController<MainActivity> launch() {
        // Clears the first-time flag so WelcomeActivity passes straight on; the sign-up screen is
        // then built from the very intent it started, keeping the controller for lifecycle calls.
        PinController.setPinFirstTime(RuntimeEnvironment.getApplication(), false);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup();
        // Lets the screen's start-up work finish before the test types anything.
        idle();
        return controller;
    }

    private static void signUpWhileDown(MainActivity main, String email) throws IOException {
        serverDown();
        try {
            signUp(main, email);
            // Waiting for the row, not a fixed time, means the failed send has been handled before
            // the server comes back; serverUp sits in finally so it runs even when the wait fails.
            idleUntil(() -> sentOf(main, email) != null);
        } finally {
            serverUp();
        }
        // A freshly issued token is set once the server is back, before the next send.
        GeneralPrefs.setAccessToken(main, server.issueToken());
    }

    /** A valid sign-up reaches the server, is stored as sent and the toast says so. */
    @Test
    public void validSignUpReachesServerAndIsStoredAsSent() {
        MainActivity main = launchMain();
        GeneralPrefs.setAccessToken(main, server.issueToken());
        signUp(main, "anna@example.org");
        // Returns once any row for the address exists; the next line then requires it to be "1".
        idleUntil(() -> sentOf(main, "anna@example.org") != null);
        assertEquals("1", sentOf(main, "anna@example.org"));
        assertTrue(server.getContactEmails().contains("anna@example.org"));
        assertTrue(toast().contains("anna@example.org"));
    }

    /** Server down: stored as pending, the no-connection toast shows. */
    @Test
    public void signUpWithServerDownIsStoredAsPending() throws IOException {
        MainActivity main = launchMain();
        GeneralPrefs.setAccessToken(main, server.issueToken());
        signUpWhileDown(main, "bert@example.org");
        assertEquals("0", sentOf(main, "bert@example.org"));
        assertEquals(main.getString(R.string.inputdialog_noinet_msg), toast());
    }

    /** An e-mail the server already has is stored as rejected and the bad-request dialog shows. */
    @Test
    public void rejectedSignUpIsStoredAsBadRequestWithDialog() {
        MainActivity main = launchMain();
        GeneralPrefs.setAccessToken(main, server.issueToken());
        signUp(main, "cees@example.org");
        idleUntil(() -> sentOf(main, "cees@example.org") != null);
        // The second sign-up of the same address adds a new row; with the server's refusal it is
        // "2", so sentOf gives "12".
        signUp(main, "cees@example.org");
        // Waits for the bad-request dialog rather than the row, since a row for the address
        // already exists after the first send.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("12", sentOf(main, "cees@example.org"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.dialog_bad_request_title), shadowOf(dialog).getTitle().toString());
    }

    /** A token the server did not issue: stored as pending, the toast tells the token status. */
    @Test
    public void refusedTokenStoresPendingAndShowsTokenStatus() {
        MainActivity main = launchMain();
        // "bogus" was never issued by the server, so the send is refused over the token and the
        // row stays "0".
        GeneralPrefs.setAccessToken(main, "bogus");
        signUp(main, "dirk@example.org");
        idleUntil(() -> sentOf(main, "dirk@example.org") != null);
        assertEquals("0", sentOf(main, "dirk@example.org"));
        assertEquals(main.getString(R.string.msg_token_invalid_deleted), toast());
    }

    /** An invalid e-mail is refused with a toast and not stored. */
    @Test
    public void invalidEmailIsRefused() {
        MainActivity main = launchMain();
        GeneralPrefs.setAccessToken(main, server.issueToken());
        // The test expects eva@example to fail the e-mail check, so no row is written.
        signUp(main, "eva@example");
        // With nothing to wait for, a single idle lets the toast appear.
        idle();
        assertEquals(main.getString(R.string.enter_valid_email), toast());
        try (Cursor c = main.getContentResolver().query(PAContentProvider.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    /** Pending rows are re-sent every minute and when the screen starts again. */
    @Test
    public void pendingSignUpsAreResentEveryMinuteAndOnStart() throws IOException {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        signUpWhileDown(main, "fons@example.org");
        // Advancing the main looper's clock by one minute lets the periodic re-send run without a
        // real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        idleUntil(() -> "1".equals(sentOf(main, "fons@example.org")));
        assertTrue(server.getContactEmails().contains("fons@example.org"));

        signUpWhileDown(main, "gijs@example.org");
        assertEquals("0", sentOf(main, "gijs@example.org"));
        // A full stop-and-start cycle; the start must re-send the still pending row.
        controller.pause().stop().restart().start().resume();
        idleUntil(() -> "1".equals(sentOf(main, "gijs@example.org")));
        assertTrue(server.getContactEmails().contains("gijs@example.org"));
    }

    /** The work design's field order shapes the form, and the last name is sent along. */
    @Test
    public void formFollowsDesignAndSendsLastName() {
        // Saved before the screen is launched, so the form is built from it; this two-entry order
        // is expected to yield exactly the last-name and e-mail fields, in that order, and no
        // first-name field.
        WorkLayoutController.getInstance().setInputFieldsOrder(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(103, 101)));
        MainActivity main = launchMain();
        GeneralPrefs.setAccessToken(main, server.issueToken());
        ViewGroup inputs = main.findViewById(R.id.layout_id_input_fields_preview);
        assertEquals(2, inputs.getChildCount());
        assertEquals(R.id.edit_input_lastname, inputs.getChildAt(0).getId());
        assertEquals(R.id.edit_input_email, inputs.getChildAt(1).getId());
        assertNull(main.findViewById(R.id.edit_input_firstname));
        ((EditText) main.findViewById(R.id.edit_input_lastname)).setText("Hendriks");
        signUp(main, "hans@example.org");
        idleUntil(() -> "1".equals(sentOf(main, "hans@example.org")));
        // The last contact the server received must carry the typed last name.
        assertEquals("Hendriks", server.getContacts().get(server.getContacts().size() - 1).get("lastName").getAsString());
    }

    /** With only the e-mail field, the keyboard's Done sends. */
    @Test
    public void doneOnKeyboardSends() {
        MainActivity main = launchMain();
        GeneralPrefs.setAccessToken(main, server.issueToken());
        EditText email = main.findViewById(R.id.edit_input_email);
        email.setText("ines@example.org");
        // The Done action on the only field must send just as the button does.
        email.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idleUntil(() -> "1".equals(sentOf(main, "ines@example.org")));
        assertTrue(server.getContactEmails().contains("ines@example.org"));
    }

    /** Inputs are kept when the screen comes back soon, and cleared after five minutes idle. */
    @Test
    public void inputsAreClearedAfterFiveMinutesIdle() {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        EditText email = main.findViewById(R.id.edit_input_email);
        email.setText("joop@example.org");
        // An immediate restart keeps the typed text.
        controller.pause().stop().restart().start().resume();
        assertEquals("joop@example.org", email.getText().toString());
        controller.pause();
        // Written after pause and before the restart; 6 × 60 × 1000 = 360000 ms puts the last
        // input six minutes back, one past the five-minute limit, so the start must clear the
        // field.
        GeneralPrefs.setLastInputDate(main, new Date(new Date().getTime() - 6 * 60 * 1000));
        controller.stop().restart().start().resume();
        assertEquals("", email.getText().toString());
    }
}
