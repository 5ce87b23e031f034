package nl.alradex.signuppgo.api;

/**
 * State of the stored access token; GeneralPrefs stores it by ordinal, so keep the order.
 */
public enum TokenStatus {
    DEFAULT_OK,
    TOKEN_NOT_SET,
    /**
     * The server answered 403: the token exists but is deactivated.
     */
    TOKEN_DEACTIVATED,
    /**
     * The server answered 401: the token is unknown or deleted.
     */
    TOKEN_INVALID_DELETED
}
