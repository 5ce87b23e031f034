package nl.alradex.signuppgo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads and writes subscriptions through PAContentProvider. The "sent" status is "1" sent,
 * "0" pending or "2" bad request.
 */
public final class SubscriptionDBUtils {

    private SubscriptionDBUtils() {
    }

    /**
     * Stores a new row with the given status, stamped with the current time.
     */
    public static void addSubscription(Context context, Subscription subscription, String sent) {
        ContentValues values = new ContentValues();
        values.put("email", subscription.email);
        values.put("firstname", subscription.firstName);
        values.put("lastname", subscription.lastName);
        values.put("sent", sent);
        values.put("timestamp", System.currentTimeMillis());
        context.getContentResolver().insert(PAContentProvider.CONTENT_URI, values);
    }

    public static void updateSubscription(Context context, int id, String sent) {
        ContentValues values = new ContentValues();
        values.put("sent", sent);
        context.getContentResolver().update(PAContentProvider.CONTENT_URI, values,
                "_id=?", new String[] { String.valueOf(id) });
    }

    public static void removeSubscription(Context context, int id) {
        context.getContentResolver().delete(PAContentProvider.CONTENT_URI,
                "_id=?", new String[] { String.valueOf(id) });
    }

    /**
     * @return the number of rows deleted. The where clause "1" makes SQLite count them.
     */
    public static int deleteAllSubscriptions(Context context) {
        return context.getContentResolver().delete(PAContentProvider.CONTENT_URI, "1", null);
    }

    /**
     * @return the pending ("0") rows by _id, oldest first.
     */
    public static Map<Integer, Subscription> getPendingSubscriptions(Context context) {
        Map<Integer, Subscription> map = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(PAContentProvider.CONTENT_URI,
                new String[] { "_id", "email", "firstname", "lastname" },
                "sent=?", new String[] { "0" }, "_id");
        try {
            while (cursor.moveToNext()) {
                Subscription subscription = new Subscription(cursor.getString(1));
                subscription.firstName = cursor.getString(2);
                subscription.lastName = cursor.getString(3);
                map.put(cursor.getInt(0), subscription);
            }
        } finally {
            cursor.close();
        }
        return map;
    }
}
