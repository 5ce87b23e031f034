/*
 * Builds the admin area's side menu as an expandable list of three groups, of which only the first
 * has children. Every click becomes a (group, child) pair passed to the host activity through
 * NavigationDrawerCallbacks, with the drawer closed first. The activity must implement that
 * interface, because onAttach casts to it. It must also call setUp once the views exist, to hand
 * over the DrawerLayout. setUp makes the first selection and opens the drawer until GeneralPrefs
 * records that the user has opened it. The options menu's lock item leaves the admin area.
 */
package nl.alradex.signuppgo.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.activity.ActivityHelper;
import nl.alradex.signuppgo.prefs.GeneralPrefs;

/**
 * Side menu of the admin area: Subscribers (all, or pending / successful / bad request),
 * Designer and Settings. Each choice is reported to the activity and closes the drawer; the
 * action bar's lock item closes the admin area.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Implemented by the activity that holds the drawer.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * position is the group index: 0 Subscribers, 1 Designer, 2 Settings. childElementPosition
         * is the child index inside Subscribers (0 pending, 1 successful, 2 bad request),
         * CHILD_ALL for the Subscribers header, or 0 for the other headers. So pending and
         * Designer both report child 0, and the receiver must check position first.
         */
        void onNavigationDrawerItemSelected(int position, int childElementPosition);
    }

    /** Child position reported for a click on the Subscribers group itself: all subscribers. */
    public static final int CHILD_ALL = -100;
    /**
     * Key under which each row map holds its text; the adapter's from-arrays use it to bind that
     * text to the row's TextView.
     */
    private static final String KEY_TEXT = "text";

    private NavigationDrawerCallbacks mCallbacks;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for this fragment's onOptionsItemSelected to receive the lock item.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        ExpandableListView listView = (ExpandableListView) rootView.findViewById(R.id.exp_list_sidemenu);

        // The order of these groups fixes the position numbers reported to the activity;
        // reordering the rows changes which section each number means.
        List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
        groups.add(row(R.string.sidemenu_title_subscribers));
        groups.add(row(R.string.sidemenu_title_designer));
        groups.add(row(R.string.sidemenu_title_settings));
        List<List<Map<String, String>>> children = new ArrayList<List<Map<String, String>>>();
        List<Map<String, String>> subscriberChildren = new ArrayList<Map<String, String>>();
        subscriberChildren.add(row(R.string.sidemenu_subtitle_pending));
        subscriberChildren.add(row(R.string.sidemenu_subtitle_successful));
        subscriberChildren.add(row(R.string.sidemenu_subtitle_badreq));
        children.add(subscriberChildren);
        // The other two groups get empty child lists so that children stays index-aligned with
        // groups.
        children.add(Collections.<Map<String, String>>emptyList());
        children.add(Collections.<Map<String, String>>emptyList());

        listView.setAdapter(new SimpleExpandableListAdapter(getActivity(),
                groups, R.layout.row_sidemenu_group, new String[] { KEY_TEXT }, new int[] { R.id.text_sidemenu_group_header },
                children, R.layout.row_sidemenu_child, new String[] { KEY_TEXT }, new int[] { R.id.text_sidemenu_child_list_item }));
        // The filters stay visible; a group click selects instead of collapsing.
        listView.expandGroup(0);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                selectItem(groupPosition, groupPosition == 0 ? CHILD_ALL : 0);
                // Returning true consumes the click, so the list neither collapses nor expands the
                // group itself.
                return true;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The group position is passed along with the child, so only group 0 can produce
                // child 1 or 2.
                selectItem(groupPosition, childPosition);
                return true;
            }
        });
        return rootView;
    }

    private Map<String, String> row(int stringId) {
        Map<String, String> row = new HashMap<String, String>();
        row.put(KEY_TEXT, getString(stringId));
        return row;
    }

    /**
     * Selects the first section, and opens the drawer until the user has opened it once.
     *
     * @param fragmentId        id of this fragment in the activity layout
     * @param drawerLayout      the activity's drawer layout
     * @param showDesignerFirst select the designer instead of all subscribers
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, boolean showDesignerFirst) {
        // fragmentId must name the view that holds this fragment, because opening, closing and
        // isDrawerOpen all address the drawer through it.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // The listener can fire after the fragment is detached, when getActivity() would
                // be null; it then does nothing.
                if (!isAdded()) {
                    return;
                }
                GeneralPrefs.setUserLearnedDrawer(getActivity(), true);
                // The activity shows its menu only while the drawer is closed.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (isAdded()) {
                    getActivity().invalidateOptionsMenu();
                }
            }
        });

        // Designer is reported as group 1, child 0. Otherwise the Subscribers header is chosen
        // with CHILD_ALL, the same pair a header click sends.
        if (showDesignerFirst) {
            selectItem(1, 0);
        } else {
            selectItem(0, CHILD_ALL);
        }
        // Opening the drawer fires onDrawerOpened above, which stores the learned flag, so the
        // drawer opens on its own only until it has been opened once.
        if (!GeneralPrefs.isUserLearnedDrawer(getActivity())) {
            mDrawerLayout.openDrawer(mFragmentContainerView);
        }
    }

    public boolean isDrawerOpen() {
        // Before setUp there is no drawer layout, so the drawer reports closed.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    private void selectItem(int position, int childElementPosition) {
        // Before setUp a click is still passed on; only the closing of the drawer is skipped.
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        // mCallbacks is null after onDetach, so a click arriving then is dropped.
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position, childElementPosition);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that does not implement NavigationDrawerCallbacks makes this cast throw
        // ClassCastException when the fragment attaches.
        mCallbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_lock_admin) {
            // Locking therefore publishes the designer's draft as well as leaving the admin area.
            ActivityHelper.closeAdminActivityOk(getActivity());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
