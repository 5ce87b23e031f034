/*
 * Launch router: on the first PIN run it shows WelcomeStartFragment; otherwise it goes straight on
 * to MainActivity.
 */
package nl.alradex.signuppgo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.fragment.WelcomeStartFragment;
import nl.alradex.signuppgo.prefs.PinController;

public class WelcomeActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		if (PinController.isPinFirstTime(this)) {
			ActivityHelper.navigateTo(this, new WelcomeStartFragment(), false, ActivityHelper.getWelcomeActivityContainer());
		} else {// ->Main
			Intent mainIntent = new Intent(this, MainActivity.class);
			// NEW_TASK with CLEAR_TASK starts MainActivity as the root of a fresh task. Together
			// with the zero transition and finish(), the welcome screen leaves no visible step and
			// no back-stack entry.
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NO_ANIMATION);
			this.startActivity(mainIntent);
			overridePendingTransition(0, 0);
			finish();
		}

	}


}
