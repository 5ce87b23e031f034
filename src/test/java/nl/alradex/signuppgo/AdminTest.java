/*
 * Robolectric tests for the PIN-locked admin area. Each test starts from the sign-up screen with
 * launchMain and moves on with the AppTestBase helpers: tapLock and typePin go through the PIN
 * page, started or follow read the intent MainActivity queued, and pickFromDrawer switches
 * sections. The PIN, lock date, attempt count, token and token status are written straight through
 * PinController and GeneralPrefs before the screens read them, and rows are written through
 * SubscriptionDBUtils. Fragment changes, list loads and network callbacks only arrive on the main
 * looper, so each step is followed by idling it.
 */
package nl.alradex.signuppgo;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.ActionMode;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.alradex.signuppgo.activity.AdminActivity;
import nl.alradex.signuppgo.activity.MainActivity;
import nl.alradex.signuppgo.api.TokenStatus;
import nl.alradex.signuppgo.db.Subscription;
import nl.alradex.signuppgo.db.SubscriptionDBUtils;
import nl.alradex.signuppgo.fragment.AllSubscriptionsFragment;
import nl.alradex.signuppgo.fragment.BadReqSubscriptionsFragment;
import nl.alradex.signuppgo.fragment.DesignerFragment;
import nl.alradex.signuppgo.fragment.InputAddressFragment;
import nl.alradex.signuppgo.fragment.PendingSubscriptionsFragment;
import nl.alradex.signuppgo.fragment.SettingsFragment;
import nl.alradex.signuppgo.fragment.StandardPinFragment;
import nl.alradex.signuppgo.fragment.SuccessSubscriptionsFragment;
import nl.alradex.signuppgo.prefs.GeneralPrefs;
import nl.alradex.signuppgo.prefs.PinController;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The PIN-locked admin area: unlock, drawer sections, closing, subscriber lists and status bar.
 */
public class AdminTest extends AppTestBase {

    /**
     * Takes, and so consumes, the next intent queued on the activity's shadow and returns its
     * target class name. Callers use it only after an action that is expected to start an
     * activity.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Runs one second of main-looper time so that delayed posts get their turn. It then draws the
     * whole window into an off-screen bitmap of the decor's size, so work driven by drawing also
     * runs, and idles again for anything that work posted.
     */
    private static void settle(AdminActivity admin) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = admin.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
    }

    /**
     * Opens the side menu, lets it settle, taps the entry and settles again before reading the
     * fragment in the drawer's content container. A child of -1 taps the group row itself, as in
     * pick.
     */
    private static Object pickFromDrawer(AdminActivity admin, int group, int child) {
        ((DrawerLayout) admin.findViewById(R.id.layout_id_drawer)).openDrawer(GravityCompat.START);
        settle(admin);
        pick(admin, group, child);
        settle(admin);
        return shown(admin, R.id.layout_id_drawer_container);
    }

    /**
     * Returns the message text of the most recently shown AlertDialog, such as the PIN lock
     * notice.
     */
    private static String dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * The list fills asynchronously, so this waits, within idleUntil's 10 seconds, until the
     * adapter holds exactly count rows. It then reads column 1 of each row's cursor, which the
     * tests compare with the added e-mail strings.
     */
    private static List<String> rows(AdminActivity admin, int count) {
        ListView list = admin.findViewById(android.R.id.list);
        idleUntil(() -> list.getAdapter().getCount() == count);
        List<String> emails = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            emails.add(((Cursor) list.getAdapter().getItem(i)).getString(1));
        }
        return emails;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the status bar is not shown. isShown also needs every ancestor to be
     * visible, so a hidden parent counts as hidden.
     */
    private static String statusText(AdminActivity admin) {
        return admin.findViewById(R.id.layout_id_status_subscriptions).isShown() ? text(admin, R.id.text_message) : null;
    }

    /**
     * The 5 ms pause keeps the inserts apart in time, and the newest-first checks rely on that
     * order.
     */
    private static void add(String email, String sent) throws InterruptedException {
        SubscriptionDBUtils.addSubscription(RuntimeEnvironment.getApplication(), new Subscription(email), sent);
        Thread.sleep(5);
    }

    /** The lock asks for a set PIN and the right one opens the admin area; with no PIN it opens at once. */
    @Test
    public void lockAsksForPinAndRightPinOpensAdmin() {
        MainActivity main = launchMain();
        // With a PIN set, the lock opens the PIN page in the main container instead of starting
        // the admin area. The right PIN then starts AdminActivity and gives the container back to
        // the input form.
        PinController.setPin(main, "2580");
        tapLock(main);
        assertTrue(shown(main, R.id.container_main) instanceof StandardPinFragment);
        assertNull(shadowOf(main).getNextStartedActivity());
        typePin(main, "2580");
        assertEquals(AdminActivity.class.getName(), started(main));
        assertTrue(shown(main, R.id.container_main) instanceof InputAddressFragment);
        // With an empty PIN, the lock skips the PIN page and starts the admin area at once.
        PinController.setPin(main, "");
        tapLock(main);
        assertEquals(AdminActivity.class.getName(), started(main));
        assertTrue(shown(main, R.id.container_main) instanceof InputAddressFragment);
    }

    /** Wrong PINs are counted, the third locks PIN entry for 5 minutes, and after the lock the PIN is asked again. */
    @Test
    public void wrongPinsCountThenLockUntilTimeIsUp() {
        MainActivity main = launchMain();
        tapLock(main);
        typePin(main, "9999");
        // After one wrong PIN the status line reads the attempt string, the count 1 and the failed
        // string.
        assertEquals(main.getString(R.string.attempt) + " 1 " + main.getString(R.string.failed), text(main, R.id.text_passcode_status));
        typePin(main, "9999");
        typePin(main, "9999");
        // The third wrong PIN closes the PIN page, shows a dialog with the full 5 minutes and
        // starts nothing.
        assertFalse(shown(main, R.id.container_main) instanceof StandardPinFragment);
        assertEquals(main.getString(R.string.passcode_disabled_for) + " 5 " + main.getString(R.string.minutes), dialog());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Backdating the lock by 6 minutes (360000 ms) puts it past its 5 minutes. The lock then
        // asks for the PIN again and shows the plain title instead of an attempt count.
        PinController.setPinLockedDate(main, new Date(System.currentTimeMillis() - 6 * 60000));
        tapLock(main);
        assertTrue(shown(main, R.id.container_main) instanceof StandardPinFragment);
        assertEquals(main.getString(R.string.title_standard_pin), text(main, R.id.text_passcode_status));
    }

    /** Each drawer entry opens its screen and titles it. */
    @Test
    public void drawerEntriesOpenTheirScreens() {
        AdminActivity admin = openAdmin(launchMain());
        assertTrue(shown(admin, R.id.layout_id_drawer_container) instanceof AllSubscriptionsFragment);
        // Group 0 holds the subscriber lists, with child 0 for pending, 1 for success and 2 for
        // bad request. Group 1 is the designer and group 2 the settings. Tapping group 0 itself
        // returns to all subscriptions.
        assertTrue(pickFromDrawer(admin, 1, -1) instanceof DesignerFragment);
        assertEquals(admin.getString(R.string.sidemenu_title_designer), admin.getActionBar().getTitle());
        assertTrue(pickFromDrawer(admin, 0, 0) instanceof PendingSubscriptionsFragment);
        assertEquals(admin.getString(R.string.sidemenu_title_subscribers), admin.getActionBar().getTitle());
        assertTrue(pickFromDrawer(admin, 0, 1) instanceof SuccessSubscriptionsFragment);
        assertTrue(pickFromDrawer(admin, 0, 2) instanceof BadReqSubscriptionsFragment);
        assertTrue(pickFromDrawer(admin, 2, -1) instanceof SettingsFragment);
        assertEquals(admin.getString(R.string.sidemenu_title_settings), admin.getActionBar().getTitle());
        assertTrue(pickFromDrawer(admin, 0, -1) instanceof AllSubscriptionsFragment);
    }

    /** The lock item and Back at section level close the admin area; the sign-up screen then shows the design. */
    @Test
    public void lockItemAndBackCloseAdminAndSignUpShowsDesign() {
        MainActivity main = launchMain();
        assertNull(main.findViewById(R.id.edit_input_firstname));
        AdminActivity admin = openAdmin(main);
        pickFromDrawer(admin, 1, -1);
        // Opens the designer's input-field section and switches the first-name field on in the
        // draft.
        admin.findViewById(R.id.layout_id_input_fields_preview).performClick();
        idle();
        admin.findViewById(R.id.switch_first_name).performClick();
        shadowOf(admin).clickMenuItem(R.id.action_lock_admin);
        assertTrue(admin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(admin).getResultCode());
        // receiveResult hands the result to MainActivity's onActivityResult. The first-name field,
        // which was absent before, appears only after this.
        shadowOf(main).receiveResult(admin.getIntent(), Activity.RESULT_OK, null);
        idle();
        assertNotNull(main.findViewById(R.id.edit_input_firstname));
        AdminActivity again = openAdmin(main);
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    /** The lists show all rows newest first or one status each, and a selected row is deleted. */
    @Test
    public void subscriberListsFilterAndDeleteSelectedRow() throws InterruptedException {
        MainActivity main = launchMain();
        // As the later checks show, sent status 0 lands in the pending list, 1 in the success list
        // and 2 in the bad-request list.
        add("p@example.org", "0");
        add("s1@example.org", "1");
        add("b@example.org", "2");
        add("s2@example.org", "1");
        AdminActivity admin = openAdmin(main);
        // The full list shows the rows newest first, the reverse of insertion order, and each
        // status list keeps that order.
        assertEquals(asList("s2@example.org", "b@example.org", "s1@example.org", "p@example.org"), rows(admin, 4));
        pickFromDrawer(admin, 0, 0);
        assertEquals(asList("p@example.org"), rows(admin, 1));
        pickFromDrawer(admin, 0, 1);
        assertEquals(asList("s2@example.org", "s1@example.org"), rows(admin, 2));
        pickFromDrawer(admin, 0, 2);
        assertEquals(asList("b@example.org"), rows(admin, 1));
        ListView list = admin.findViewById(android.R.id.list);
        list.performItemClick(null, 0, list.getItemIdAtPosition(0));
        // The choice-mode action mode lives in ListView's private mChoiceActionMode field. It is
        // read by reflection to reach its delete item.
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        mode.getMenu().performIdentifierAction(R.id.item_delete, 0);
        pickFromDrawer(admin, 0, -1);
        assertEquals(asList("s2@example.org", "s1@example.org", "p@example.org"), rows(admin, 3));
    }

    /** The status bar names an unreachable API and a token that is not OK, hides when all is fine, and is checked again after a stop. */
    @Test
    public void statusBarShowsNetworkAndTokenProblems() throws IOException {
        MainActivity main = launchMain();
        PinController.setPin(main, "");
        tapLock(main);
        // Building the activity through a controller lets the test drive its lifecycle later.
        ActivityController<AdminActivity> controller = Robolectric.buildActivity(AdminActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        AdminActivity admin = controller.get();
        // With no token stored, the bar shows the text that Util.getTokenStatusText returns for
        // TOKEN_NOT_SET.
        idleUntil(() -> statusText(admin) != null);
        assertEquals(main.getString(R.string.auth_not_configured), statusText(admin));
        // With nothing listening at the API endpoint, reopening the section makes the connection
        // check fail, and the bar reports a network error. The finally block brings the server
        // back even if the wait times out, so later tests can still reach it.
        serverDown();
        try {
            pickFromDrawer(admin, 0, -1);
            idleUntil(() -> main.getString(R.string.msg_network_error).equals(statusText(admin)));
        } finally {
            serverUp();
        }
        GeneralPrefs.setAccessToken(main, server.issueToken());
        GeneralPrefs.setTokenStatus(main, TokenStatus.TOKEN_INVALID_DELETED);
        pickFromDrawer(admin, 0, -1);
        idleUntil(() -> main.getString(R.string.msg_token_invalid_deleted).equals(statusText(admin)));
        // DEFAULT_OK maps to no message, so the bar hides. No section is reopened here, so the bar
        // follows the stored status without that step.
        GeneralPrefs.setTokenStatus(main, TokenStatus.DEFAULT_OK);
        idleUntil(() -> statusText(admin) == null);
        // After pause, stop, restart and resume, the admin area still watches the status, so a new
        // bad status shows again.
        controller.pause().stop().restart().resume();
        GeneralPrefs.setTokenStatus(main, TokenStatus.TOKEN_INVALID_DELETED);
        idleUntil(() -> main.getString(R.string.msg_token_invalid_deleted).equals(statusText(admin)));
    }

    /** Minutes left of the 5-minute PIN lock. */
    @Test
    public void remainedMinutesToUnlock() {
        Context ctx = RuntimeEnvironment.getApplication();
        Date now = new Date();
        assertEquals(0, PinController.getRemainedMinutesToUnlock(ctx, now));
        // Each pair is the milliseconds since locking and the minutes expected to be left. 0 ms
        // gives 5. 138000 ms (2.3 minutes) gives 3. Exactly 300000 ms (5 minutes) still gives 1.
        // 330000 ms (5.5 minutes) gives 0.
        long[][] agoAndLeft = {{0, 5}, {138000, 3}, {300000, 1}, {330000, 0}};
        for (long[] c : agoAndLeft) {
            PinController.setPinLockedDate(ctx, new Date(now.getTime() - c[0]));
            assertEquals(c[1], PinController.getRemainedMinutesToUnlock(ctx, now));
        }
    }

    /** With one minute of the lock left, the lock shows the singular "1 minute". */
    @Test
    public void pinTimeoutDialogSaysOneMinute() {
        MainActivity main = launchMain();
        PinController.setAttemptsCount(main, 3);
        // Three counted failures, with the lock set 270000 ms (4.5 minutes) ago, leave half a
        // minute. That half minute shows as 1.
        PinController.setPinLockedDate(main, new Date(System.currentTimeMillis() - 270000));
        tapLock(main);
        assertFalse(shown(main, R.id.container_main) instanceof StandardPinFragment);
        // For a count of 1 the dialog uses the singular minute string instead of the plural.
        assertEquals(main.getString(R.string.passcode_disabled_for) + " 1 " + main.getString(R.string.minute), dialog());
    }
}
