package nl.alradex.signuppgo.api;

/**
 * Helpers for the sign-in flow.
 */
public class ApiUtil {

    private static final String TOKEN_PARAM = "access_token=";

    /**
     * Returns the access_token value of a URL, up to the next '&' or '#', or null if it has none.
     */
    public static String extractToken(String url) {
        int start = url.indexOf(TOKEN_PARAM);
        if (start < 0) {
            return null;
        }
        start += TOKEN_PARAM.length();
        int end = start;
        while (end < url.length() && url.charAt(end) != '&' && url.charAt(end) != '#') {
            end++;
        }
        return url.substring(start, end);
    }
}
