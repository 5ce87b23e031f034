/*
 * Asks for the stored admin PIN and counts failed tries. actTextChanged compares the typed digits
 * with currentPin: a match resets the count, pops the fragment and calls the ok listener, while a
 * full-length wrong entry adds an attempt and, after a delay, clears the input. refreshStatus
 * shows the count and, at ADMIN_PIN_ATTEMPTS, either resets it when the lock has expired or closes
 * the fragment and reports the remaining minutes.
 */
package nl.alradex.signuppgo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Date;

import nl.alradex.signuppgo.Constants;
import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.prefs.PinController;
import nl.alradex.signuppgo.util.Util;

public class StandardPinFragment extends AbstractPinFragment {

    private PinFailedListener pinFailedListener;

    private String currentPin;

    public StandardPinFragment() {
    }

    public StandardPinFragment(PinOkListener pinOkListener, PinFailedListener pinFailedListener) {
        super(pinOkListener);
        this.pinFailedListener = pinFailedListener;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        mTextStatus.setText(R.string.title_standard_pin);

        currentPin = PinController.getPin(getActivity());

        // Checked on open, so a PIN that is still locked closes the fragment at once.
        refreshStatus();

        return rootView;
    }

    @Override
    public void actTextChanged(final StringBuilder s) {

        if (s.length() > Constants.ADMIN_PIN_LENGTH) {
            s.setLength(Constants.ADMIN_PIN_LENGTH);
        }

        if (currentPin.equals(s.toString())) {

            // A correct entry clears the failure count, so the next lock needs a full run of wrong
            // tries.
            PinController.setAttemptsCount(getActivity(), 0);

            getFragmentManager().popBackStackImmediate();
            pinOkListener.processPinOk();
        } else if (currentPin.length() <= s.length()) {

            Util.disableEnableControls(buttonsLayout, false);

            s.setLength(Constants.ADMIN_PIN_LENGTH);
            PinController.incrementAttemptsCount(getActivity());

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    cleanAllChars();
                   s.setLength(0);

                    refreshStatus();


                    Util.disableEnableControls(buttonsLayout, true);
                }
            }, Constants.DIALOG_PIN_DISMISS_TIMEOUT_MS);

        }

    }

    private void refreshStatus() {
        int attemptsCount = PinController.getAttemptsCount(getActivity());
        // Below the limit the status reads the attempt text with the count, for example 1 after
        // one wrong try.
        if (attemptsCount > 0 && attemptsCount < Constants.ADMIN_PIN_ATTEMPTS) {
            mTextStatus.setText(getString(R.string.attempt) + " " + attemptsCount + " " + getString(R.string.failed));
        } else if (attemptsCount >= Constants.ADMIN_PIN_ATTEMPTS) {

            long remainedMinutes = PinController.getRemainedMinutesToUnlock(getActivity(), new Date());
            // Zero minutes left means the lock has run out, so the count is reset and new tries
            // are allowed.
            if (remainedMinutes == 0) {
                PinController.setAttemptsCount(getActivity(), 0);
                mTextStatus.setText(R.string.title_standard_pin);
            } else {
                getFragmentManager().popBackStack();
                if (pinFailedListener != null) {
                    pinFailedListener.processPinFailed(remainedMinutes);
                }
            }
        }
    }
}
