/*
 * Builds the subscribe request from a stored subscription when constructed. It keeps the
 * subscription and an email id alongside the request, so the ok and fail events can hand back the
 * event that caused them.
 */
package nl.alradex.signuppgo.event;

import android.text.TextUtils;

import nl.alradex.signuppgo.api.SubscribeRequest;
import nl.alradex.signuppgo.db.Subscription;

public class SubscribeEvent {
    private final SubscribeRequest subscribeRequest;
    private final int emailId;
    private final Subscription subscription;

    public SubscribeEvent(Subscription subscription, int emailId) {
        this.subscription = subscription;
        this.emailId = emailId;
        // The email is always converted, so subscription.email must not be null or toString
        // throws. An empty first or last name stays null, so an empty field reaches
        // SubscribeProperties as null rather than as an empty string.
        String firstName = null, lastName = null, email;
        email = subscription.email.toString();
        if (!TextUtils.isEmpty(subscription.firstName)) {
            firstName = subscription.firstName.toString();
        }
        if (!TextUtils.isEmpty(subscription.lastName)) {
            lastName = subscription.lastName.toString();
        }
        subscribeRequest = new SubscribeRequest(new SubscribeRequest.SubscribeProperties(email, firstName, lastName));
    }

    public SubscribeRequest getSubscribeRequest() {
        return subscribeRequest;
    }

    public int getEmailId() {
        return emailId;
    }

    public Subscription getSubscription() {
        return subscription;
    }
}
