/*
 * Entry screen that shows InputAddressFragment in the main container and forwards the
 * START_ADMIN_DESIGNER intent flag to it as a fragment argument under the same key.
 */
package nl.alradex.signuppgo.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.fragment.InputAddressFragment;

public class MainActivity extends Activity {

	public static final String ARG_START_ADMIN_DESIGNER = "START_ADMIN_DESIGNER";

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// An intent without this extra reads as false.
		final boolean startAdmin = getIntent().getBooleanExtra(ARG_START_ADMIN_DESIGNER, false);
		final Fragment inputAddressFragment = new InputAddressFragment();
		final Bundle args = new Bundle();
		args.putBoolean(ARG_START_ADMIN_DESIGNER, startAdmin);
		inputAddressFragment.setArguments(args);
		// savedInstanceState is not checked, so every onCreate, recreation included, builds and
		// places a new fragment.
		ActivityHelper.navigateTo(this, inputAddressFragment, false, ActivityHelper.getMainActivityContainer());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
