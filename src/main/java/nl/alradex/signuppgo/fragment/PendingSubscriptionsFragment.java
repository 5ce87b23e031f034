package nl.alradex.signuppgo.fragment;

/**
 * Subscriptions still waiting to be sent (sent = "0").
 */
public class PendingSubscriptionsFragment extends SubscriptionsFragment {
    public PendingSubscriptionsFragment() {
        super.setSelectionArg("0");
    }
}
