/*
 * Hosts the admin area: a navigation drawer whose selections swap fragments into the admin
 * container and set the action-bar title. onCreate wires up the drawer and passes on whether the
 * designer section should open first, then asks PreviewLayoutController to copy from its work
 * copy. Drawer selections arrive in onNavigationDrawerItemSelected, which first updates mTitle
 * through onSectionAttached; onCreateOptionsMenu later pushes that title into the action bar with
 * restoreActionBar. Pressing back past the last back-stack entry closes the activity through
 * ActivityHelper.
 */
package nl.alradex.signuppgo.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import java.io.IOException;

import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.fragment.AllSubscriptionsFragment;
import nl.alradex.signuppgo.fragment.BadReqSubscriptionsFragment;
import nl.alradex.signuppgo.fragment.DesignerFragment;
import nl.alradex.signuppgo.fragment.NavigationDrawerFragment;
import nl.alradex.signuppgo.fragment.PendingSubscriptionsFragment;
import nl.alradex.signuppgo.fragment.SettingsFragment;
import nl.alradex.signuppgo.fragment.SuccessSubscriptionsFragment;
import nl.alradex.signuppgo.prefs.PreviewLayoutController;

public class AdminActivity extends Activity
		implements
		NavigationDrawerFragment.NavigationDrawerCallbacks {

	private final static String TAG = AdminActivity.class.getName();
	/**
	 * Looked up from the layout in onCreate; onCreateOptionsMenu calls it, so it must be set
	 * before the menu is built.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;
	/**
	 * Title that restoreActionBar shows; it starts as the activity title and onSectionAttached
	 * replaces it for each section.
	 */
	private CharSequence mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin);

		mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(
				R.id.fragment_id_navigation_drawer);
		mTitle = getTitle();
		// An intent without this extra reads as false.
		final boolean showDesignerFirst = getIntent().getBooleanExtra(MainActivity.ARG_START_ADMIN_DESIGNER, false);
		// Set up the drawer.
		mNavigationDrawerFragment.setUp(
				R.id.fragment_id_navigation_drawer, (DrawerLayout) findViewById(R.id.layout_id_drawer), showDesignerFirst);

		// A failed copy is only logged, and the admin screen still opens.
		try {
			PreviewLayoutController.getInstance().copyFromWork(this);
		} catch (IOException e) {
			Log.e(TAG, "", e);
		}

	}

	@Override
	public void onNavigationDrawerItemSelected(int position, int childElementPosition) {
		// update the main content by replacing fragments
		onSectionAttached(position);
		// Position 0 is the subscriptions group, where childElementPosition picks a filtered list;
		// positions 1 and 2 open the designer and the settings, and any other position throws.
		switch (position) {
			case 0:
				// Children 0, 1, 2 and CHILD_ALL each open a list fragment and child 3 throws; any
				// other child value opens nothing, so only the title has changed.
				switch (childElementPosition) {
					case 0:
						ActivityHelper.navigateTo(this, new PendingSubscriptionsFragment(), false, ActivityHelper.getAdminActivityContainer());
						break;
					case 1:
						ActivityHelper.navigateTo(this, new SuccessSubscriptionsFragment(), false, ActivityHelper.getAdminActivityContainer());
						break;
					case 2:
						ActivityHelper.navigateTo(this, new BadReqSubscriptionsFragment(), false, ActivityHelper.getAdminActivityContainer());
						break;
					case NavigationDrawerFragment.CHILD_ALL:// show all
						ActivityHelper.navigateTo(this, new AllSubscriptionsFragment(), false, ActivityHelper.getAdminActivityContainer());
						break;
					case 3:
						throw new IllegalArgumentException("Wrong childElementPosition: " + childElementPosition);
					default:
						break;

				}
				break;
			case 1:
				ActivityHelper.navigateTo(this, new DesignerFragment(), false, ActivityHelper.getAdminActivityContainer());
				break;
			case 2:
				ActivityHelper.navigateTo(this, new SettingsFragment(), false, ActivityHelper.getAdminActivityContainer());
				break;
			default:
				throw new IllegalArgumentException("Wrong pos");
		}

	}

	/**
	 * Numbers outside 0 to 2 leave mTitle unchanged.
	 */
	public void onSectionAttached(int number) {
		switch (number) {
			case 0:
				mTitle = getString(R.string.sidemenu_title_subscribers);
				break;
			case 1:
				mTitle = getString(R.string.sidemenu_title_designer);
				break;
			case 2:
				mTitle = getString(R.string.sidemenu_title_settings);
				break;
		}
	}

	/**
	 * Switches the action bar to standard navigation with a visible title so that mTitle from the
	 * last selection is shown.
	 */
	public void restoreActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(mTitle);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			getMenuInflater().inflate(R.menu.main, menu);
			restoreActionBar();
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onBackPressed() {
		// Super runs first so the top fragment is popped before the count is checked; when no
		// entry is left, the activity closes through ActivityHelper.closeAdminActivityOk.
		super.onBackPressed();
		if (this.getFragmentManager()
				.getBackStackEntryCount() == 0) {
			ActivityHelper.closeAdminActivityOk(this);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

}
