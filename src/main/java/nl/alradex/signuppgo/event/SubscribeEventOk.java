/*
 * Success event for a subscribe call, pairing the returned response code with the SubscribeEvent
 * that was sent and an EmailSendResult. It mirrors SubscribeEventFail, so either outcome leads
 * back to the same subscription.
 */
package nl.alradex.signuppgo.event;

import nl.alradex.signuppgo.fragment.EmailSendResult;

public class SubscribeEventOk {
    private final int responseCode;
    private final EmailSendResult emailSendResult;
    private final SubscribeEvent subscribeEventOriginal;

    public SubscribeEventOk(int responseCode, SubscribeEvent subscribeEventOriginal, EmailSendResult emailSendResult) {
        this.responseCode = responseCode;
        this.subscribeEventOriginal = subscribeEventOriginal;
        this.emailSendResult = emailSendResult;
    }


    public int getResponseCode() {
        return responseCode;
    }

    public EmailSendResult getEmailSendResult() {
        return emailSendResult;
    }

    public SubscribeEvent getSubscribeEventOrig() {
        return subscribeEventOriginal;
    }


}
