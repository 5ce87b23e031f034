/*
 * Bridges the otto bus and the Retrofit service. A GetTokenEvent or SubscribeEvent posted on the
 * bus starts the matching asynchronous call on PAApiService. The callback then posts an Ok or Fail
 * event back on the same bus. The instance must be registered on the bus for its @Subscribe
 * methods to receive anything. On a failed sign-up, a 401 or 403 is recorded as the token status
 * in GeneralPrefs before the failure is posted.
 */
package nl.alradex.signuppgo.api;

import android.util.Log;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import nl.alradex.signuppgo.PAApplication;
import nl.alradex.signuppgo.event.GetTokenEvent;
import nl.alradex.signuppgo.event.GetTokenFail;
import nl.alradex.signuppgo.event.GetTokenOk;
import nl.alradex.signuppgo.event.SubscribeEvent;
import nl.alradex.signuppgo.event.SubscribeEventFail;
import nl.alradex.signuppgo.event.SubscribeEventOk;
import nl.alradex.signuppgo.fragment.EmailSendResult;
import nl.alradex.signuppgo.prefs.GeneralPrefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Runs the API calls asked for on the bus and posts their results back on it.
 */
public class ApiServiceProvider {
    private static final String TAG = ApiServiceProvider.class.getName();

    private final PAApiService api;
    private final Bus bus;

    public ApiServiceProvider(PAApiService api, Bus bus) {
        this.api = api;
        this.bus = bus;
    }

    @Subscribe
    public void onGetToken(GetTokenEvent event) {
        api.getToken(new Callback<TokenResponse>() {
            @Override
            public void success(TokenResponse tokenResponse, Response response) {
                bus.post(new GetTokenOk(tokenResponse));
            }

            @Override
            public void failure(RetrofitError error) {
                bus.post(new GetTokenFail(error));
            }
        });
    }

    @Subscribe
    public void onSubscribe(final SubscribeEvent event) {
        // The token is read on each sign-up rather than at construction, so a token stored later
        // is used at once.
        String token = GeneralPrefs.getAccessToken(PAApplication.getAppContext());
        api.subscribe("Bearer " + token, event.getSubscribeRequest(), new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                bus.post(new SubscribeEventOk(response.getStatus(), event, EmailSendResult.SEND_OK));
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "subscribe failed", error);
                // A network failure has no response, so status becomes 0. That matches none of the
                // cases below: the token status is left alone and the sign-up is reported as
                // SEND_LATER.
                int status = error.getResponse() != null ? error.getResponse().getStatus() : 0;
                if (status == 401) {
                    GeneralPrefs.setTokenStatus(PAApplication.getAppContext(), TokenStatus.TOKEN_INVALID_DELETED);
                } else if (status == 403) {
                    GeneralPrefs.setTokenStatus(PAApplication.getAppContext(), TokenStatus.TOKEN_DEACTIVATED);
                }
                // Only a 400 counts as a bad request; every other status, e.g. 500 or even the 401
                // above, is reported as SEND_LATER.
                EmailSendResult result = status == 400 ? EmailSendResult.SEND_BAD_REQUEST : EmailSendResult.SEND_LATER;
                bus.post(new SubscribeEventFail(error, event, result));
            }
        });
    }
}
