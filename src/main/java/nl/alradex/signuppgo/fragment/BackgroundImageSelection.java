/*
 * Shows the built-in background images in a grid, with the stored choice marked through the
 * adapter. A tap switches the background mode to a default image and stores the id found at that
 * grid position in Constants.BACKGROUND_ID_ARR. It then pops the back stack that holds the parent
 * fragment to close the picker. With no parent fragment it only logs the problem.
 */
package nl.alradex.signuppgo.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import nl.alradex.signuppgo.Constants;
import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.adapter.PreviewImageAdapter;
import nl.alradex.signuppgo.prefs.BackgroundThemeMode;
import nl.alradex.signuppgo.prefs.PreviewLayoutController;

public class BackgroundImageSelection extends Fragment {
    private ViewGroup mRootView;
    private PreviewImageAdapter mBackgroundAdapter;
    private static final String TAG = BackgroundImageSelection.class.getName();



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_designer_backround_images, container, false);
        String currentSelectedImageId = PreviewLayoutController.getInstance().getBackgroundImageFromDefaultsId(getActivity());
        // The adapter and the click handler read the same array, so a grid position maps straight
        // to the id that gets stored; e.g. position 2 stores BACKGROUND_ID_ARR[2].
        mBackgroundAdapter = new PreviewImageAdapter(getActivity(), Constants.BACKGROUND_ID_ARR);
        mBackgroundAdapter.setSelectedImageResourceId(currentSelectedImageId);
        GridView gridview = (GridView) mRootView.findViewById(R.id.gridview);
        gridview.setAdapter(mBackgroundAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                PreviewLayoutController.getInstance().setBackgroundMode(getActivity(), BackgroundThemeMode.IMAGE_FROM_DEFAULTS);
                PreviewLayoutController.getInstance().setBackgroundImageFromDefaults(getActivity(), Constants.BACKGROUND_ID_ARR[position]);
                Fragment parentFragment = getParentFragment();
                if (parentFragment != null) {
                    // Pops through the manager that holds the parent, not through this fragment's
                    // child manager, so the tab host is closed rather than this one tab.
                    parentFragment.getFragmentManager().popBackStackImmediate();
                } else {
                    Log.e(TAG, "Empty Parent fragment manager");
                }

            }
        });
        return mRootView;
    }

}
