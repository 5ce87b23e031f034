/*
 * Inflates the app's about page and fills its version line with the about_version label, a space
 * and the version name the PackageManager reports for this app's own package.
 */
package nl.alradex.signuppgo.fragment;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.alradex.signuppgo.R;

/**
 * About page of the app, showing its version name.
 */
public class AboutAppFragment extends Fragment {

    private static final String TAG = AboutAppFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about_app, container, false);
        TextView textVersion = (TextView) rootView.findViewById(R.id.text_version_name);
        // If the package lookup throws, the error is logged, the version text keeps what the
        // layout gives it, and the view is still returned.
        try {
            String versionName = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
            textVersion.setText(getString(R.string.about_version) + " " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "", e);
        }
        return rootView;
    }
}
