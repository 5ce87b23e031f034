/*
 * Shows four PIN slots and an on-screen keypad built in code, and keeps the digits typed so far in
 * one StringBuilder. A digit press appends to that buffer, hands it to the subclass through
 * actTextChanged, then marks the matching slot as filled. Backspace clears the last slot first and
 * then removes the digit. Subclasses decide what a finished code means, and cleanAllChars blanks
 * the slots. The buffer goes into the saved instance state, and when the view is rebuilt it is
 * restored with its slots marked again.
 */
package nl.alradex.signuppgo.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.alradex.signuppgo.Constants;
import nl.alradex.signuppgo.R;

public abstract class AbstractPinFragment extends Fragment {
    private static final String TAG = AbstractPinFragment.class.getName();
    /**
     * Set by the constructor or the setter and not read in this class; it stays null unless
     * supplied.
     */
    protected PinOkListener pinOkListener;

    public interface PinFailedListener {
        /**
         * Receives the delay, in milliseconds, that follows a wrong PIN.
         */
        void processPinFailed(long wrongPinDelayInMillis);
    }

    public interface PinOkListener {
        void processPinOk();
    }

    public AbstractPinFragment() {
    }

    public AbstractPinFragment(PinOkListener pinOkListener) {
        this.pinOkListener = pinOkListener;
    }

    public void setPinOkListener(PinOkListener pinOkListener) {
        this.pinOkListener = pinOkListener;
    }

    private ViewGroup pinCharsLayout;
    protected LinearLayout buttonsLayout;
    protected TextView mTextStatus;
    private static final String INPUTTED_DATA = "inputted_data";
    /**
     * Slot ids in display order, so index i is the slot of the (i+1)-th digit; e.g. the third
     * digit marks layout_id_char_3.
     */
    protected int pinCharLayoutIds[] = {R.id.layout_id_char_1, R.id.layout_id_char_2,
            R.id.layout_id_char_3, R.id.layout_id_char_4};
    protected Handler handler = new Handler();

    /**
     * Null until onCreateView runs; the key listeners read this field at click time, not when they
     * are created.
     */
    private StringBuilder currentCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Called after every digit press, before the slot is marked, with the live buffer rather than
     * a copy; a subclass that edits or clears it changes what later presses and backspaces see. It
     * is not called on backspace.
     */
    public abstract void actTextChanged(StringBuilder currentCode);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new buffer for every view; replacing it below during a restore still works, because
        // the listeners read the field.
        currentCode = new StringBuilder();
        View rootView = inflater.inflate(R.layout.fragment_pin, container, false);
        pinCharsLayout = (ViewGroup) rootView.findViewById(R.id.layout_id_pin_chars);
        mTextStatus = (TextView) rootView.findViewById(R.id.text_passcode_status);
        buttonsLayout = (LinearLayout) rootView.findViewById(R.id.layout_id_pin_buttons);
        // Must follow the lookup of buttonsLayout, since the keypad rows are added to it.
        generateDigitsKeyboard();


        // onSaveInstanceState stores only a non-empty code, so a missing key means start blank. A
        // saved "37" marks slots 1 and 2 here.
        if (savedInstanceState != null) {
            String code = savedInstanceState.getString(INPUTTED_DATA);
            if (code != null) {
                currentCode = new StringBuilder(code);
                for (int i = 0; i < currentCode.length(); i++) {
                    pinCharsLayout.findViewById(pinCharLayoutIds[i]).findViewById(R.id.view_pin_char_filled).setVisibility(View.VISIBLE);
                }
            }
        }
        return rootView;
    }

    /**
     * Builds a four-row keypad. keyCode counts 1 to 9 across three rows (1,2,3 then 4,5,6 then
     * 7,8,9). The last row holds a blank key, 0 and backspace. Each key has weight 0.333 in its
     * row and each row weight 0.2. The keypad as a whole takes weight 0.7 in its parent, aligned
     * to the bottom with side and bottom margins.
     */
    private void generateDigitsKeyboard() {
        buttonsLayout.setOrientation(LinearLayout.VERTICAL);

        // One params object is shared by every key, so a change to it affects them all.
        final LinearLayout.LayoutParams buttonKeypadLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.333f);
        int keyCode = 1;
        for (int i = 0; i < 3; i++) {
            LinearLayout row = new LinearLayout(getActivity());
            row.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.2f);
            row.setLayoutParams(rowParams);
            for (int j = 0; j < 3; j++) {

                Button btnTag = new Button(getActivity());
                // A final copy for each iteration, so each listener appends its own digit and not
                // the loop's last keyCode.
                final String btnValue = String.valueOf(keyCode);
                btnTag.setText(btnValue);
                applyPinButtonStyle(btnTag);
                btnTag.setLayoutParams(buttonKeypadLayoutParams);
                btnTag.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // fillChar reads the new length, so it must come after the append;
                                // a press that brings the length to 3 marks slot index 2.
                                currentCode.append(btnValue);
                                actTextChanged(currentCode);
                                fillChar();
                            }
                        });
                row.addView(btnTag);
                keyCode++;
            }
            buttonsLayout.addView(row);
        }


        // last line
        LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.2f);
        row.setLayoutParams(rowParams);
        // LAYOUT EMPTY BUTTON
        Button btnEmpty = new Button(getActivity());
        applyPinButtonStyle(btnEmpty);
        btnEmpty.setLayoutParams(buttonKeypadLayoutParams);
        row.addView(btnEmpty);
        // LAYOUT 0 BUTTON
        Button btnZero = new Button(getActivity());
        btnZero.setText("0");
        applyPinButtonStyle(btnZero);
        btnZero.setLayoutParams(buttonKeypadLayoutParams);
        btnZero.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentCode.append("0");
                        actTextChanged(currentCode);
                        fillChar();
                    }
                });
        row.addView(btnZero);
        // LAYOUT BACKSPACE BUTTON
        ImageButton btnErase = new ImageButton(getActivity());
        // ImageButton is not a Button, so applyPinButtonStyle cannot take it, and the same
        // background selector is set here by hand.
        btnErase.setBackground(getResources().getDrawable(R.drawable.selector_pin_button));
        btnErase.setImageResource(R.drawable.ic_backspace);
        btnErase.setLayoutParams(buttonKeypadLayoutParams);
        btnErase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty buffer ignores the press. freeChar runs before deleteCharAt because it
                // finds the last filled slot from the current length: at length 3 it clears slot
                // index 2, then the buffer drops to 2 digits.
                if (currentCode.length() > 0) {
                    freeChar();
                    currentCode.deleteCharAt(currentCode.length() - 1);
                }
            }
        });
        row.addView(btnErase);
        buttonsLayout.addView(row);

        int sideMargin = getResources().getDimensionPixelSize(R.dimen.fragment_side_default_margin);
        LinearLayout.LayoutParams buttonsLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.7f);
        buttonsLayoutParams.setMargins(sideMargin, 0, sideMargin, sideMargin);
        buttonsLayout.setLayoutParams(buttonsLayoutParams);
        buttonsLayout.setGravity(Gravity.BOTTOM);
    }


    private void fillChar() {

        // Only lengths 1 to ADMIN_PIN_LENGTH mark a slot; digits beyond that still enter the
        // buffer but change no slot.
        if (currentCode.length() > 0 && currentCode.length() <= Constants.ADMIN_PIN_LENGTH) {
            int layoutPos = currentCode.length() - 1;
            pinCharsLayout.findViewById(pinCharLayoutIds[layoutPos]).findViewById(R.id.view_pin_char_filled).setVisibility(View.VISIBLE);
        }
    }

    private void freeChar() {
        if (currentCode.length() > 0 && currentCode.length() <= Constants.ADMIN_PIN_LENGTH) {
            int layoutPos = currentCode.length() - 1;
            pinCharsLayout.findViewById(pinCharLayoutIds[layoutPos]).findViewById(R.id.view_pin_char_filled).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the filled mark on the first ADMIN_PIN_LENGTH slots and leaves currentCode untouched.
     */
    public void cleanAllChars() {
        for (int i = 0; i < Constants.ADMIN_PIN_LENGTH; i++) {
            pinCharsLayout.findViewById(pinCharLayoutIds[i]).findViewById(R.id.view_pin_char_filled).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipping an empty buffer means a restore finds no key and starts with all slots blank.
        if (currentCode.length() > 0) {
            outState.putString(INPUTTED_DATA, currentCode.toString());
        }
    }

    /**
     * The size is read in pixels and applied with COMPLEX_UNIT_PX so it is not scaled a second
     * time as sp.
     */
    private void applyPinButtonStyle(Button button) {
        button.setBackground(getResources().getDrawable(R.drawable.selector_pin_button));
        button.setTextColor(getResources().getColor(R.color.bg_pin_setup));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.button_pin_textsize));
    }


}
