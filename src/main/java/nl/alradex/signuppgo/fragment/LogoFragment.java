/*
 * Lets the user turn a custom logo on or off for the preview layout and supply it from the gallery
 * or the camera. The switch stores the enabled flag in PreviewLayoutController and calls
 * reloadLogoAndButtons, which redraws the logo and enables or greys out the two picker buttons.
 * Both pickers are launched through ImageUtil with one request code. onActivityResult copies the
 * chosen image into the controller's internal logo and then refreshes the view.
 */
package nl.alradex.signuppgo.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import java.io.IOException;

import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.prefs.LayoutController;
import nl.alradex.signuppgo.prefs.PreviewLayoutController;
import nl.alradex.signuppgo.util.FileUtil;
import nl.alradex.signuppgo.util.ImageUtil;
import nl.alradex.signuppgo.util.LayoutUtil;

public class LogoFragment extends Fragment {

    /**
     * Request code for both the gallery and the camera launch, so a single case in
     * onActivityResult serves both pickers.
     */
    public static final int SELECT_IMAGE_FROM_GALLERY_LOGO = 101;

    private static final String TAG = LogoFragment.class.getName();

    private ViewGroup mRootView;

    private ImageView imageLogo;

    private TextView textButtonSelectFromLib;
    private TextView textButtonTakeShot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_designer_logo, null);

        LayoutUtil.loadBackground(getActivity(), mRootView, PreviewLayoutController.getInstance());

        imageLogo = (ImageView)mRootView.findViewById(R.id.image_logo);

        textButtonSelectFromLib = (TextView)mRootView.findViewById(R.id.text_item_take_from_photolib);
        textButtonSelectFromLib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtil.showIntentChooseImage(LogoFragment.this, SELECT_IMAGE_FROM_GALLERY_LOGO);
            }
        });
        textButtonTakeShot = (TextView)mRootView.findViewById(R.id.text_item_take_camera_snapshot);
        textButtonTakeShot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtil.showIntentShotImage(LogoFragment.this, SELECT_IMAGE_FROM_GALLERY_LOGO);
            }
        });


        Switch switchLogoEnabled = (Switch)mRootView.findViewById(R.id.switch_enable_custom_logo);
        boolean isLogoEnabled = PreviewLayoutController.getInstance().isLogoEnabled(getActivity());

        // The view is set up before the listener is attached, so this setChecked does not fire the
        // listener and does not write the flag back to the controller.
        reloadLogoAndButtons(isLogoEnabled);
        switchLogoEnabled.setChecked(isLogoEnabled);

        switchLogoEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is stored first so that the reload below, and any later page, read the
                // new setting.
                PreviewLayoutController.getInstance().setLogoEnabled(getActivity(), isChecked);
                reloadLogoAndButtons(isChecked);
            }
        });

        return mRootView;
    }

    /**
     * The logo is always reloaded from the controller whatever the flag; the flag only decides
     * whether the two buttons accept clicks and whether their text is black or grey.
     */
    private void reloadLogoAndButtons(Boolean enabled){


        LayoutController previewController = PreviewLayoutController.getInstance();
        imageLogo.setImageDrawable(previewController.getLogo(getActivity(), previewController));

        // Disabled views receive no clicks, so neither picker can be opened while the custom logo
        // is off.
        textButtonSelectFromLib.setEnabled(enabled);
        textButtonTakeShot.setEnabled(enabled);

        if (enabled) {
            textButtonSelectFromLib.setTextColor(getResources().getColor(R.color.black));
            textButtonTakeShot.setTextColor(getResources().getColor(R.color.black));
        } else{
            textButtonSelectFromLib.setTextColor(getResources().getColor(R.color.text_grey));
            textButtonTakeShot.setTextColor(getResources().getColor(R.color.text_grey));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        switch (requestCode) {

            case SELECT_IMAGE_FROM_GALLERY_LOGO:

                // A cancelled or failed pick leaves the stored logo and the view unchanged.
                if (resultCode == Activity.RESULT_OK) {

                    // A gallery pick returns its image URI as intent data. A result without data is
                    // taken to mean a camera shot, which was written to ImageUtil.CAMERA_SHOT_TMP_FILE.
                    if (imageReturnedIntent != null && imageReturnedIntent.getData() != null) {
                        Uri selectedImage = imageReturnedIntent.getData();
                        try {
                            PreviewLayoutController.getInstance().putToInternalLogo(getActivity(), selectedImage);
                        } catch (IOException ex) {
                            // A failed copy is only logged; the view is still refreshed below and
                            // keeps showing whatever logo the controller returns.
                            Log.e(TAG, "Exception", ex);
                        }
                    } else { // from camera shot

                        try {
                            PreviewLayoutController.getInstance().putToInternalLogo(getActivity(), ImageUtil.CAMERA_SHOT_TMP_FILE);
                            // The temporary shot file is removed only after the copy succeeded; if
                            // putToInternalLogo throws, this line is skipped and the file stays.
                            FileUtil.removeFile(ImageUtil.CAMERA_SHOT_TMP_FILE);
                        } catch (IOException ex) {
                            Log.e(TAG, "Exception", ex);
                        }
                    }

                    // Passing true matches the state here, because the pickers could only be
                    // launched while the buttons were enabled.
                    reloadLogoAndButtons(true);
                }
                break;
        }
    }
}
