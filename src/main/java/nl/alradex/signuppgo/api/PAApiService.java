package nl.alradex.signuppgo.api;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.POST;

/**
 * Retrofit interface of the mailing service's integration API.
 */
public interface PAApiService {

    /**
     * Asks for a code that the sign-in page exchanges for an access token.
     */
    @POST("/token")
    void getToken(Callback<TokenResponse> callback);

    /**
     * Sends one sign-up; the authorization value is "Bearer " followed by the access token.
     */
    @POST("/contacts")
    void subscribe(@Header("Authorization") String authorization, @Body SubscribeRequest request,
                   Callback<Response> callback);
}
