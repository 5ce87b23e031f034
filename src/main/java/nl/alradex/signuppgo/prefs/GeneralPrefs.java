/*
 * Static accessors over one private SharedPreferences file that holds the access token, its
 * status, a drawer-learned flag, the last input time and a flag for showing network errors. Each
 * setter writes asynchronously with apply(), and each getter returns a default when its key is
 * absent.
 */
package nl.alradex.signuppgo.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Date;

import nl.alradex.signuppgo.api.TokenStatus;

public class GeneralPrefs {

    private static final String GENERAL_PREFS_ID = "general_prefs";

    private static final String PREF_ACCESS_TOKEN = "access_token";
    private static final String PREF_ACCESS_TOKEN_STATUS = "token_status";
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
    private static final String PREF_LAST_USER_INPUT_DATE = "last_input";
    private static final String PREF_SHOW_NETW_ERRORS = "is_show_network_errors";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(GENERAL_PREFS_ID, context.MODE_PRIVATE);
    }

    public static void setAccessToken(Context context, String token) {
        getPrefs(context).edit().putString(PREF_ACCESS_TOKEN, token).apply();
    }

    public static String getAccessToken(Context context) {
        return getPrefs(context).getString(PREF_ACCESS_TOKEN, "");
    }

    public static void setTokenStatus(Context context, TokenStatus tokenStatus) {
        // The status is stored as an ordinal, so reordering the TokenStatus constants would change
        // the meaning of values already saved.
        getPrefs(context).edit().putInt(PREF_ACCESS_TOKEN_STATUS, tokenStatus.ordinal()).apply();
    }

    public static TokenStatus getTokenStatus(Context context) {
        // A missing or empty token forces TOKEN_NOT_SET whatever status was saved. Otherwise a
        // missing status reads as DEFAULT_OK.
        int value = (TextUtils.isEmpty(GeneralPrefs.getAccessToken(context)))
                ? TokenStatus.TOKEN_NOT_SET.ordinal()
                : GeneralPrefs.getPrefs(context).getInt(PREF_ACCESS_TOKEN_STATUS, TokenStatus.DEFAULT_OK.ordinal());
        return TokenStatus.values()[value];
    }

    public static void setUserLearnedDrawer(Context context, boolean status) {
        getPrefs(context).edit().putBoolean(PREF_USER_LEARNED_DRAWER, status).apply();
    }

    public static boolean isUserLearnedDrawer(Context context) {
        return getPrefs(context).getBoolean(PREF_USER_LEARNED_DRAWER, false);
    }

    public static Date getLastInputDate(Context context) {
        // When no date has been stored, this returns Date(0), the epoch, rather than null.
        return new Date(getPrefs(context).getLong(PREF_LAST_USER_INPUT_DATE, 0));
    }

    public static void setLastInputDate(Context context, Date dt) {
        getPrefs(context).edit().putLong(PREF_LAST_USER_INPUT_DATE, dt.getTime()).apply();
    }

    public static void setShowNetworkErrors(Context context, boolean status) {
        getPrefs(context).edit().putBoolean(PREF_SHOW_NETW_ERRORS, status).apply();
    }

    public static boolean isShowNetworkErrors(Context context) {
        // Defaults to true, so network errors are shown until this is turned off.
        return getPrefs(context).getBoolean(PREF_SHOW_NETW_ERRORS, true);
    }
}
