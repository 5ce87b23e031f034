package nl.alradex.signuppgo.api;

/**
 * Answer to the token request: the code that goes into the sign-in URL.
 */
public class TokenResponse {
    private String code;

    public String getCode() {
        return code;
    }
}
