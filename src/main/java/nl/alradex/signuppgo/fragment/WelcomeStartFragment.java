/*
 * First welcome screen: the logo fades in, and the get-started button opens AuthSetupFragment in
 * the welcome container.
 */
package nl.alradex.signuppgo.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.activity.ActivityHelper;

public class WelcomeStartFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_wizard1_start,
				container, false);

		ImageView imageLogo = (ImageView) rootView
				.findViewById(R.id.image_logo_welcome);

		// Fades opacity from fully transparent to opaque over 1200 ms each time the view is
		// created.
		Animation imageAnimation = new AlphaAnimation(0.0f, 1.0f);
		imageAnimation.setDuration(1200);
		imageLogo.startAnimation(imageAnimation);

		Button buttonAuth = (Button) rootView
				.findViewById(R.id.button_get_started);

		buttonAuth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityHelper.navigateTo(getActivity(),
						new AuthSetupFragment(), false,
						ActivityHelper.getWelcomeActivityContainer());
			}
		});

		return rootView;
	}

}
