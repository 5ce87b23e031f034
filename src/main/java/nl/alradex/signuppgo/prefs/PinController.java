/*
 * Static accessors for the admin PIN and its lock state in a private SharedPreferences file: the
 * stored PIN (defaulting to DEFAULT_ADMIN_PINCODE), a first-time flag, an attempt counter and the
 * moment the lock began. incrementAttemptsCount stamps the lock time once the count reaches
 * Constants.ADMIN_PIN_ATTEMPTS. getRemainedMinutesToUnlock measures from that stamp to the time it
 * is given. Nothing shown here resets the counter apart from setAttemptsCount.
 */
package nl.alradex.signuppgo.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

import nl.alradex.signuppgo.Constants;

public class PinController {

    public static final String DEFAULT_ADMIN_PINCODE = "1111";

    private static final String PREFS_PINCODE = "general_pincode";
    private static final String PREFS_PIN_FIRSTTIME = "general_pin_firsttime";

    private static final String PIN_PREFS_ID = "pin_prefs";
    private static final String PIN_LOCKED_DATE = "pin_locked_dt";
    private static final String PIN_ATTEMPTS_COUNT_INT = "attempts_count";

    public static void setPin(Context context, String pin) {
        getPrefs(context).edit().putString(PREFS_PINCODE, pin).apply();
    }

    public static String getPin(Context context) {
        return getPrefs(context).getString(PREFS_PINCODE, DEFAULT_ADMIN_PINCODE);
    }

    public static boolean isPinFirstTime(Context context) {
        return getPrefs(context).getBoolean(PREFS_PIN_FIRSTTIME, true);
    }

    public static void setPinFirstTime(Context context, boolean isFirstTime) {
        getPrefs(context).edit().putBoolean(PREFS_PIN_FIRSTTIME, isFirstTime).apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PIN_PREFS_ID, context.MODE_PRIVATE);
    }

    public static Date getPinLockedDate(Context context) {
        // When no lock has been stored, this returns Date(0), the epoch.
        return new Date(getPrefs(context).getLong(PIN_LOCKED_DATE, 0));
    }

    /**
     * The count is read, incremented and written back. Every call at or past the limit stamps the
     * lock time again, so further attempts while locked restart the lock period.
     */
    public static int incrementAttemptsCount(Context context) {
        int count = getAttemptsCount(context);
        count++;
        setAttemptsCount(context, count);
        if (count >= Constants.ADMIN_PIN_ATTEMPTS) {
            setPinLockedDate(context, new Date());
        }
        return count;
    }

    public static int getAttemptsCount(Context context) {
        return getPrefs(context).getInt(PIN_ATTEMPTS_COUNT_INT, 0);
    }

    public static void setPinLockedDate(Context context, Date dt) {
        getPrefs(context).edit().putLong(PIN_LOCKED_DATE, dt.getTime()).apply();
    }

    public static void setAttemptsCount(Context context, int count) {
        getPrefs(context).edit().putInt(PIN_ATTEMPTS_COUNT_INT, count).apply();
    }

    /**
     * Elapsed time is rounded up to whole minutes. With a lock of 5 minutes: 30 s gives
     * ceil(0.5)=1 and 5-1+1=5 remaining; 4.5 min gives 5 and 1 remaining; exactly 5.0 min gives 5
     * and 1 remaining; 5.2 min gives 6, which is over the limit, so 0 remaining.
     */
    public static long getRemainedMinutesToUnlock(Context context, Date dateNow) {
        long remainedMinutes;
        Date pinLockedDate = PinController.getPinLockedDate(context);
        double pureDiff = (double) (dateNow.getTime() - pinLockedDate.getTime()) / (60 * 1000);
        long lockedMinutes = (long) Math.ceil(pureDiff);
        if (lockedMinutes > Constants.ADMIN_PIN_LOCK_MINUTES) {
            remainedMinutes = 0;
        } else {
            // An elapsed time of exactly zero counts as the first minute, so the result is the
            // full lock period instead of one more than that.
            if (lockedMinutes == 0) {
                lockedMinutes = 1;
            }
            remainedMinutes = Constants.ADMIN_PIN_LOCK_MINUTES - lockedMinutes + 1;
        }
        return remainedMinutes;
    }
}
