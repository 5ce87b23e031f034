/*
 * Failure event for a subscribe call. Next to the Retrofit error held by the base class, it keeps
 * the SubscribeEvent that was sent and an EmailSendResult.
 */
package nl.alradex.signuppgo.event;

import nl.alradex.signuppgo.fragment.EmailSendResult;

import retrofit.RetrofitError;

public class SubscribeEventFail extends RetrofitFailEvent {
    private final EmailSendResult emailSendResult;
    /**
     * Same SubscribeEvent instance that was posted, so a handler can reach its subscription and
     * email id.
     */
    private final SubscribeEvent subscribeEventOriginal;

    public SubscribeEventFail(RetrofitError retrofitError, SubscribeEvent subscribeEventOriginal, EmailSendResult emailSendResult) {
        super(retrofitError);
        this.subscribeEventOriginal = subscribeEventOriginal;
        this.emailSendResult = emailSendResult;
    }

    public EmailSendResult getEmailSendResult() {
        return emailSendResult;
    }

    public SubscribeEvent getSubscribeEventOrig() {
        return subscribeEventOriginal;
    }
}
