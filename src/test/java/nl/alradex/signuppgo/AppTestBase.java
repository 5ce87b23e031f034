package nl.alradex.signuppgo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import org.junit.AfterClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import apistub.ApiStubServer;
import nl.alradex.signuppgo.activity.AdminActivity;
import nl.alradex.signuppgo.activity.MainActivity;
import nl.alradex.signuppgo.activity.WelcomeActivity;
import nl.alradex.signuppgo.prefs.PinController;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its launcher under Robolectric, with the stand-in API server on 127.0.0.1,
 * in native graphics mode as the app's start runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

    protected static ApiStubServer server;
    /** The build reserves this port and points the app's API settings at it (pom.xml). */
    private static final int port = Integer.getInteger("stub.api.port");

    static {
        try {
            serverUp();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Takes the server down; the app's endpoint then has nothing listening. */
    protected static void serverDown() {
        server.stop();
    }

    /** Brings a fresh server up on the same address. */
    protected static void serverUp() throws IOException {
        server = new ApiStubServer(port);
    }

    @AfterClass
    public static void keepServerUp() throws IOException {
        try {
            new java.net.Socket("127.0.0.1", port).close();
        } catch (IOException down) {
            serverUp();
        }
    }

    /** Idles the main looper (where Retrofit's callbacks arrive) until the condition holds. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches the app past a finished wizard: the launcher hands on to the sign-up screen. */
    protected static MainActivity launchMain() {
        PinController.setPinFirstTime(RuntimeEnvironment.getApplication(), false);
        MainActivity main = follow(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), MainActivity.class);
        idle();
        return main;
    }

    /** Types the digits on the PIN page's keypad, then lets the page's 250 ms step pass. */
    protected static void typePin(Activity activity, String digits) {
        idle();
        for (char digit : digits.toCharArray()) {
            ArrayList<View> keys = new ArrayList<>();
            activity.findViewById(R.id.layout_id_pin_buttons).findViewsWithText(keys, String.valueOf(digit), View.FIND_VIEWS_WITH_TEXT);
            keys.get(0).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Taps the lock in the sign-up screen's action bar. */
    protected static void tapLock(MainActivity main) {
        main.getActionBar().getCustomView().findViewById(R.id.action_layout_id_unlock).performClick();
        idle();
    }

    /** Opens the admin area from the sign-up screen: the lock, then the PIN if one is set. */
    protected static AdminActivity openAdmin(MainActivity main) {
        tapLock(main);
        String pin = PinController.getPin(main);
        if (!pin.isEmpty()) {
            typePin(main, pin);
        }
        return follow(main, AdminActivity.class);
    }

    /** Taps a drawer entry as the side menu's list does (child -1: the group itself); returns the screen shown. */
    protected static Fragment pick(AdminActivity admin, int group, int child) {
        ExpandableListView menu = admin.findViewById(R.id.exp_list_sidemenu);
        int flat = menu.getFlatListPosition(child < 0 ? ExpandableListView.getPackedPositionForGroup(group)
                : ExpandableListView.getPackedPositionForChild(group, child));
        menu.performItemClick(null, flat, menu.getItemIdAtPosition(flat));
        return shown(admin, R.id.layout_id_drawer_container);
    }

    /** Starts the activity that the given one asked for last. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, next).setup().get();
    }

    protected static Fragment shown(Activity activity, int containerId) {
        idle();
        return activity.getFragmentManager().findFragmentById(containerId);
    }
}
