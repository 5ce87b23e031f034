package nl.alradex.signuppgo.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.alradex.signuppgo.R;

/**
 * About page of the app's maker; the layout holds the text.
 */
public class AboutAlradexFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_alradex, container, false);
    }
}
