/*
 * Collects a new admin PIN twice and stores it only when both entries match. actTextChanged
 * receives the typed digits; a full-length first entry is kept in currentPin and moves the state
 * from FIRST_INPUT to SECOND_INPUT. A matching second entry is saved through PinController, after
 * which the fragment pops itself off the back stack and notifies the listener, while a mismatch
 * clears the input for another try. onSaveInstanceState and onCreateView carry the first entry
 * across recreation.
 */
package nl.alradex.signuppgo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.alradex.signuppgo.Constants;
import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.prefs.PinController;
import nl.alradex.signuppgo.util.Util;

public class NewPinFragment extends AbstractPinFragment {

    private static final String NEW_PASSCODE = "new_passcode";

    private enum NewPinState {
        FIRST_INPUT,
        SECOND_INPUT
    }

    private NewPinState inputState;
    private String currentPin;

    /**
     * Fragments are re-created by the framework through a public no-argument constructor.
     */
    public NewPinFragment() {

    }
    public NewPinFragment(PinOkListener pinOkListener) {
        super(pinOkListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every new instance starts at the first entry; onCreateView may move it to the repeat
        // step from saved state.
        currentPin = "";
        inputState = NewPinState.FIRST_INPUT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        mTextStatus.setText(R.string.enter_new_passcode);



        // Only a first entry ever goes into the bundle, so finding the key means the user was
        // already on the repeat step.
        if (savedInstanceState != null && savedInstanceState.containsKey(NEW_PASSCODE)) {
            inputState = NewPinState.SECOND_INPUT;
            currentPin = savedInstanceState.getString(NEW_PASSCODE);
        }


        return rootView;
    }

    @Override
    public void actTextChanged(final StringBuilder s) {

        if (!TextUtils.isEmpty(s)) {

            // Digits beyond ADMIN_PIN_LENGTH are cut off, so the check below sees exactly the PIN
            // length once it is reached.
            if (s.length() > Constants.ADMIN_PIN_LENGTH) {
                s.setLength(Constants.ADMIN_PIN_LENGTH);
            }

            if (Constants.ADMIN_PIN_LENGTH == s.length()) {
                if (NewPinState.SECOND_INPUT == inputState) {
                    if (s.toString().equals(currentPin)) {
                        mTextStatus.setText(R.string.passcode_successful);
                        PinController.setPin(getActivity(), s.toString());

                        // The keypad stays disabled for the delay, so no digits can be typed while
                        // the success message shows.
                        Util.disableEnableControls(buttonsLayout, false);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // The fragment may be detached during the delay, in which case
                                // there is no manager to pop; the listener is still called.
                                if (getFragmentManager() != null) {
                                    getFragmentManager().popBackStackImmediate();
                                }

                                pinOkListener.processPinOk();
                            }
                        }, Constants.DIALOG_PIN_DISMISS_TIMEOUT_MS);


                    } else {
                        mTextStatus.setText(R.string.passcodes_dont_match);
                        s.setLength(0);
                        cleanAllChars();
                    }
                } else {
                    // The keypad is locked during the delay, so the full first entry can't change
                    // before it is copied into currentPin.
                    Util.disableEnableControls(buttonsLayout, false);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            currentPin = s.toString();
                            s.setLength(0);
                            cleanAllChars();

                            inputState = NewPinState.SECOND_INPUT;
                            mTextStatus.setText(R.string.repeat_new_passcode);
                            Util.disableEnableControls(buttonsLayout, true);
                        }
                    }, Constants.DIALOG_PIN_DISMISS_TIMEOUT_MS);

                }
            } else {
                // While a partial second entry is typed, the status returns to the repeat prompt,
                // replacing an earlier "don't match" message.
                if (NewPinState.SECOND_INPUT == inputState) {
                    mTextStatus.setText(R.string.repeat_new_passcode);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved during the first entry, so a recreated fragment then starts again from
        // FIRST_INPUT.
        if (inputState == NewPinState.SECOND_INPUT) {
            outState.putString(NEW_PASSCODE, currentPin);
        }
    }
}
