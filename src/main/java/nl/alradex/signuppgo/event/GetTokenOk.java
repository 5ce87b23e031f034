/*
 * Success event wrapping the token response; AuthSetupFragment reads its code to build the URL of
 * the authorization page.
 */
package nl.alradex.signuppgo.event;

import nl.alradex.signuppgo.api.TokenResponse;

public class GetTokenOk {
    private final TokenResponse tokenResponse;

    public GetTokenOk(TokenResponse tokenResponse) {
        this.tokenResponse = tokenResponse;
    }

    public TokenResponse getTokenResponse() {
        return tokenResponse;
    }
}
