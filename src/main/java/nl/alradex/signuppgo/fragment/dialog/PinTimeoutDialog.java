/*
 * Alert that says PIN entry is disabled for a number of minutes, with one OK button that only
 * closes it. The minute count comes from the constructor, is written to the saved state, and is
 * read back in onCreateDialog when the dialog is recreated.
 */
package nl.alradex.signuppgo.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import nl.alradex.signuppgo.R;

public class PinTimeoutDialog extends DialogFragment {

	private static final String TIMEOUT_STATE = "timeout";

	/**
	 * Minutes shown in the message; this stays 0 if the no-arg constructor is used and there is no
	 * saved state.
	 */
	private long mTimeoutMin;

	/**
	 * The framework uses this constructor when it recreates the dialog, which is why mTimeoutMin
	 * is restored from savedInstanceState.
	 */
	public PinTimeoutDialog() {
		super();
	}

	public PinTimeoutDialog(long timeoutMin) {
		super();
		mTimeoutMin = timeoutMin;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		if (null != savedInstanceState) {
			mTimeoutMin = savedInstanceState.getLong(TIMEOUT_STATE);
		}

		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setTitle(getString(R.string.dialog_title_pinlocked));

		// Only exactly 1 uses the singular word: 1 gives "1 minute", while 0 or 5 give "0 minutes"
		// and "5 minutes".
		if (1 == mTimeoutMin) {
			dialog.setMessage(getString(R.string.passcode_disabled_for) + " "
					+ mTimeoutMin + " " + getString(R.string.minute));
		} else {
			dialog.setMessage(getString(R.string.passcode_disabled_for) + " "
					+ mTimeoutMin + " " + getString(R.string.minutes));
		}

		dialog.setPositiveButton(R.string.dialog_button_title_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		return dialog.create();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the count under TIMEOUT_STATE so onCreateDialog can restore it after recreation.
		outState.putLong(TIMEOUT_STATE, mTimeoutMin);
	}
}
