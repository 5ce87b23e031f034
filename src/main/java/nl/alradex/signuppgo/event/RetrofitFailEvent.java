/*
 * Common base for GetTokenFail and SubscribeEventFail, holding the RetrofitError so a subscriber
 * can log it or inspect it.
 */
package nl.alradex.signuppgo.event;

import retrofit.RetrofitError;

public abstract class RetrofitFailEvent {
    private final RetrofitError retrofitError;

    public RetrofitFailEvent(RetrofitError retrofitError) {
        this.retrofitError = retrofitError;
    }

    public RetrofitError getRetrofitError() {
        return retrofitError;
    }
}
