/*
 * Last welcome screen. If no access token is stored, it replaces the connected message with the
 * one for a setup without OAuth. Its start button launches MainActivity as a new task with
 * ARG_START_ADMIN_DESIGNER set to true.
 */
package nl.alradex.signuppgo.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.activity.MainActivity;
import nl.alradex.signuppgo.prefs.GeneralPrefs;

public class WelcomeSuccessFragment extends Fragment {

	private ViewGroup mRootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mRootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_wizard4_successful, null);

		String token = GeneralPrefs.getAccessToken(getActivity());

		// Without an access token, show the message for a setup without OAuth.
		if (TextUtils.isEmpty(token)) {
			TextView textConnected = (TextView) mRootView
					.findViewById(R.id.text_successful_connected);
			textConnected.setText(R.string.welcome_succ_no_oauth);
		}

		Button buttonStart = (Button) mRootView
				.findViewById(R.id.button_successful_connected_startnow);
		buttonStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MainActivity.class);
				// CLEAR_TASK together with NEW_TASK removes the activities already in the task, so
				// back does not return to the welcome flow.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra(MainActivity.ARG_START_ADMIN_DESIGNER, true);
				startActivity(intent);
				// Passing 0 for both animations turns off the transition between activities.
				getActivity().overridePendingTransition(0, 0);
			}
		});

		return mRootView;
	}
}
