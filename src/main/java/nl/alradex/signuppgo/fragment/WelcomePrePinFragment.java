/*
 * Welcome step that lets the user either create a PIN or skip that step. Both paths end in
 * processPinOk: skipping calls it directly, and NewPinFragment is handed this fragment as its
 * PinOkListener. processPinOk clears the first-time flag and then opens WelcomeSuccessFragment in
 * the welcome container.
 */
package nl.alradex.signuppgo.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.activity.ActivityHelper;
import nl.alradex.signuppgo.prefs.PinController;

public class WelcomePrePinFragment extends Fragment implements
		AbstractPinFragment.PinOkListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_welcome_pre_pin,
				container, false);

		Button buttonPinSetup = (Button) rootView
				.findViewById(R.id.button_pin_setup);
		buttonPinSetup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityHelper.navigateTo(getActivity(), new NewPinFragment(
						WelcomePrePinFragment.this), null, true, false, false,
						R.id.container_welcome);
			}
		});

		Button buttonPinSkip = (Button) rootView
				.findViewById(R.id.button_pin_skip);
		buttonPinSkip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skipping stores an empty PIN and then follows the same completion path as a
				// successful setup.
				PinController.setPin(getActivity(), "");
				processPinOk();
			}
		});

		return rootView;
	}

	@Override
	public void processPinOk() {
		// Clears the first-time PIN flag before leaving this step.
		PinController.setPinFirstTime(getActivity(), false);
		ActivityHelper.navigateTo(getActivity(), new WelcomeSuccessFragment(),
				ActivityHelper.getWelcomeActivityContainer());
	}

}
