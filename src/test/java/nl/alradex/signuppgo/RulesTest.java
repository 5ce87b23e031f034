/*
 * Checks the rules beneath the screens against the app's own classes, without going through the
 * test server. Each test builds what it needs: a MatrixCursor fed to SubscriptionCursorAdapter,
 * rows written through SubscriptionDBUtils and read back through the content provider with sentOf,
 * or direct calls to Util and ObjectSerializer. Rows carry a "sent" status string, and the tests
 * pin down three values: "0" pending, "1" sent and "2" bad request.
 */
package nl.alradex.signuppgo;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import nl.alradex.signuppgo.adapter.SubscriptionCursorAdapter;
import nl.alradex.signuppgo.db.PAContentProvider;
import nl.alradex.signuppgo.db.Subscription;
import nl.alradex.signuppgo.db.SubscriptionDBUtils;
import nl.alradex.signuppgo.fragment.EmailSendResult;
import nl.alradex.signuppgo.prefs.ObjectSerializer;
import nl.alradex.signuppgo.util.SendMailHelper;
import nl.alradex.signuppgo.util.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules under the jobs: a subscriber row's texts, the re-send result mapping, the e-mail check,
 * the pending map and the saved field order's serialisation.
 */
public class RulesTest extends AppTestBase {

    /**
     * Returns the "sent" column of the first row whose email matches, or null when none does;
     * try-with-resources closes the cursor either way.
     */
    private static String sentOf(Context context, String email) {
        try (Cursor c = context.getContentResolver().query(PAContentProvider.CONTENT_URI, null, "email=?", new String[]{email}, null)) {
            return c.moveToFirst() ? c.getString(c.getColumnIndex("sent")) : null;
        }
    }

    /** Status colour and date text of a subscriber row: today, yesterday, sent earlier, other earlier. */
    @Test
    public void subscriberRowTexts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every timestamp is 00:30 on its day, so the today and yesterday rows both expect the
        // time text 00:30; only hour and minute are reset, which is all the expected texts show.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 30);
        long today = cal.getTimeInMillis();
        cal.add(Calendar.DATE, -1);
        long yesterday = cal.getTimeInMillis();
        // Three more days back puts "older" four days before today, past both the today and the
        // yesterday case.
        cal.add(Calendar.DATE, -3);
        long older = cal.getTimeInMillis();
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "email", "sent", "timestamp"});
        // Status strings line up with the colours array below: "1" sent, "0" pending, "2" bad
        // request; the two older rows differ only in status, which decides whether "subscribed on"
        // prefixes the date.
        cursor.addRow(new Object[]{1, "a@example.org", "1", today});
        cursor.addRow(new Object[]{2, "b@example.org", "0", yesterday});
        cursor.addRow(new Object[]{3, "c@example.org", "1", older});
        cursor.addRow(new Object[]{4, "d@example.org", "2", older});
        SubscriptionCursorAdapter adapter = new SubscriptionCursorAdapter(activity, cursor, 0);
        String dash = activity.getString(R.string.subscriptions_long_char);
        // Older rows show the date in the app's own date-format string, so the expected text is
        // built with the same pattern rather than written out.
        String olderText = new SimpleDateFormat(activity.getString(R.string.subscription_date_format)).format(new Date(older));
        String[] texts = {
                activity.getString(R.string.subscriptions_today) + " " + dash + " 00:30",
                activity.getString(R.string.subscriptions_yesterday) + " " + dash + " 00:30",
                activity.getString(R.string.subscribed_on) + " " + olderText,
                olderText};
        int[] colours = {R.color.email_state_sent, R.color.email_state_pending, R.color.email_state_sent, R.color.email_state_bad_req};
        for (int i = 0; i < texts.length; i++) {
            // With no view to recycle, each position gets its own row view bound to cursor row i;
            // the FrameLayout only serves as parent.
            View row = adapter.getView(i, null, new FrameLayout(activity));
            assertEquals(texts[i], ((TextView) row.findViewById(R.id.text_subscribed_date_time)).getText().toString());
            GradientDrawable indicator = (GradientDrawable) row.findViewById(R.id.view_subscribe_indicator).getBackground();
            // The indicator's background must be a GradientDrawable; the default colour of its
            // colour list is compared with the resolved colour resource.
            assertEquals(activity.getColor(colours[i]), indicator.getColor().getDefaultColor());
        }
    }

    /** A re-sent pending row is updated by its result: bad request "2", later stays "0", sent "1". */
    @Test
    public void resendResultsMapToStoredStatus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SubscriptionDBUtils.addSubscription(activity, new Subscription("bad@example.org"), "0");
        SubscriptionDBUtils.addSubscription(activity, new Subscription("later@example.org"), "0");
        // Both rows were stored as "0", so the pending map holds exactly these two ids.
        Integer[] ids = SubscriptionDBUtils.getPendingSubscriptions(activity).keySet().toArray(new Integer[0]);
        SendMailHelper.processEmailResult(activity, new Subscription("bad@example.org"), ids[0], EmailSendResult.SEND_BAD_REQUEST);
        SendMailHelper.processEmailResult(activity, new Subscription("later@example.org"), ids[1], EmailSendResult.SEND_LATER);
        assertEquals("2", sentOf(activity, "bad@example.org"));
        assertEquals("0", sentOf(activity, "later@example.org"));
        // Processing a bad-request result here stores "2" without raising an alert dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The same pending id can be processed again: a later SEND_OK turns the "0" row into "1".
        SendMailHelper.processEmailResult(activity, new Subscription("later@example.org"), ids[1], EmailSendResult.SEND_OK);
        assertEquals("1", sentOf(activity, "later@example.org"));
    }

    /** The e-mail check refuses empty and malformed addresses; pending rows come back by id with their names. */
    @Test
    public void emailCheckAndPendingMap() {
        assertTrue(Util.isValidEmail("first.last@example.org"));
        // Each value is also the failure message, so a wrongly accepted address names itself;
        // null, empty, no domain, no local part and an inner space must all be rejected.
        for (String bad : new String[]{null, "", "anna", "anna@", "@example.org", "an na@example.org"}) {
            assertFalse(bad, Util.isValidEmail(bad));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Subscription named = new Subscription("p@example.org");
        named.firstName = "Piet";
        named.lastName = "Jansen";
        SubscriptionDBUtils.addSubscription(activity, named, "0");
        SubscriptionDBUtils.addSubscription(activity, new Subscription("s@example.org"), "1");
        SubscriptionDBUtils.addSubscription(activity, new Subscription("b@example.org"), "2");
        // Only the "0" row counts as pending; the "1" and "2" rows are left out, and the entry
        // keeps first and last names.
        Map<Integer, Subscription> pending = SubscriptionDBUtils.getPendingSubscriptions(activity);
        assertEquals(1, pending.size());
        Map.Entry<Integer, Subscription> entry = pending.entrySet().iterator().next();
        assertEquals("p@example.org", entry.getValue().email);
        assertEquals("Piet", entry.getValue().firstName);
        assertEquals("Jansen", entry.getValue().lastName);
        // Marking the row sent by its map key empties the pending map.
        SubscriptionDBUtils.updateSubscription(activity, entry.getKey(), "1");
        assertTrue(SubscriptionDBUtils.getPendingSubscriptions(activity).isEmpty());
    }

    /** The saved field order survives the serialiser unchanged, order included. */
    @Test
    public void fieldOrderSerialisesRoundTrip() throws Exception {
        ArrayList<Integer> order = new ArrayList<>(Arrays.asList(103, 101, 102));
        // ArrayList equality compares elements in order, so a result such as 101, 102, 103 would
        // fail.
        assertEquals(order, ObjectSerializer.deserialize(ObjectSerializer.serialize(order)));
    }
}
