package nl.alradex.signuppgo.fragment;

/**
 * Subscriptions the mailing service accepted (sent = "1").
 */
public class SuccessSubscriptionsFragment extends SubscriptionsFragment {
    public SuccessSubscriptionsFragment() {
        super.setSelectionArg("1");
    }
}
