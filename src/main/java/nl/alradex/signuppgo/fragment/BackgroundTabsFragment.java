/*
 * Builds a tab host in code with a wallpaper tab showing BackgroundImageSelection and a color tab
 * showing HSVColorPickerFragmentBG. Both tabs live in this fragment's child manager, so their
 * getParentFragment returns this fragment. The tab host is the whole view.
 */
package nl.alradex.signuppgo.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v13.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.alradex.signuppgo.R;

public class BackgroundTabsFragment extends Fragment {
    private FragmentTabHost tabHost;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tabHost = new FragmentTabHost(getActivity());
        tabHost.setup(getActivity(), getChildFragmentManager(), R.layout.fragment_designer_background_root);

        Bundle tab1Args = new Bundle();
        tabHost.addTab(tabHost.newTabSpec("Tab1").setIndicator(getString(R.string.bgtabs_wallpaper)), BackgroundImageSelection.class, tab1Args);

        Bundle tab2Args = new Bundle();
        tabHost.addTab(tabHost.newTabSpec("Tab2").setIndicator(getString(R.string.bgtabs_color)), HSVColorPickerFragmentBG.class, tab2Args);

        return tabHost;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the destroyed view while the fragment itself lives on.
        tabHost = null;
    }
}
