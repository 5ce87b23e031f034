package nl.alradex.signuppgo.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.util.Log;

import java.io.IOException;

import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.prefs.PreviewLayoutController;

/**
 * Switches the fragment shown in an activity's container, names the containers of the three
 * activities and closes the admin area.
 */
public class ActivityHelper {

	private static final String TAG = ActivityHelper.class.getName();

	public static void navigateTo(Activity activity, Fragment fragment, int containerId) {
		navigateTo(activity, fragment, true, containerId);
	}

	public static void navigateTo(Activity activity, Fragment fragment, boolean addToBackStack,
			int containerId) {
		navigateTo(activity, fragment, null, addToBackStack, false, false, containerId);
	}

	/**
	 * Replaces the container's content with the fragment.
	 *
	 * @param tag            fragment tag, also the back-stack entry name; may be null
	 * @param addToBackStack whether Back returns to the previous content
	 * @param animate        fade between the old and the new content
	 * @param clearBackStack pop the whole back stack first
	 */
	public static void navigateTo(Activity activity, Fragment fragment, String tag,
			boolean addToBackStack, boolean animate, boolean clearBackStack, int containerId) {
		FragmentManager fm = activity.getFragmentManager();
		if (clearBackStack) {
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		FragmentTransaction transaction = fm.beginTransaction().replace(containerId, fragment, tag);
		if (animate) {
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		}
		if (addToBackStack) {
			transaction.addToBackStack(tag);
		}
		transaction.commit();
	}

	public static int getMainActivityContainer() {
		return R.id.container_main;
	}

	public static int getWelcomeActivityContainer() {
		return R.id.container_welcome;
	}

	public static int getAdminActivityContainer() {
		return R.id.layout_id_drawer_container;
	}

	/**
	 * Applies the designer's draft to the live sign-up screen and finishes the admin activity with
	 * RESULT_OK, so the caller rebuilds its layout.
	 */
	public static void closeAdminActivityOk(Activity activity) {
		try {
			PreviewLayoutController.getInstance().copyToWork(activity);
		} catch (IOException e) {
			Log.e(TAG, "", e);
		}
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
