/*
 * SubscriptionsFragment variant that sets a null selection argument when constructed.
 */
package nl.alradex.signuppgo.fragment;

public class AllSubscriptionsFragment extends SubscriptionsFragment {
    public AllSubscriptionsFragment() {
        super.setSelectionArg(null);
    }
}
