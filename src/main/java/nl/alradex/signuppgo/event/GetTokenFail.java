/*
 * Failure event for the token request; AuthSetupFragment logs its error and shows a network error.
 */
package nl.alradex.signuppgo.event;

import retrofit.RetrofitError;

public class GetTokenFail extends RetrofitFailEvent {
    public GetTokenFail(RetrofitError retrofitError) {
        super(retrofitError);
    }
}
