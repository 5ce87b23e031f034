package nl.alradex.signuppgo.fragment;

/**
 * Subscriptions the mailing service rejected (sent = "2").
 */
public class BadReqSubscriptionsFragment extends SubscriptionsFragment {
    public BadReqSubscriptionsFragment() {
        super.setSelectionArg("2");
    }
}
