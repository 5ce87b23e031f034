/*
 * Shows a live preview of the sign-up button and lets the user change its background colour, text
 * colour and transparency. Colours and alpha are read from and written to the shared
 * PreviewLayoutController singleton. The two colour rows open colour-picker fragments that store
 * the new colour there. The seek bar writes alpha straight to the preview button and to the
 * controller. reloadButton must run before the user can move the seek bar, because the listener
 * uses previewButton.
 */
package nl.alradex.signuppgo.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.activity.ActivityHelper;
import nl.alradex.signuppgo.customview.ColorPickerPanelView;
import nl.alradex.signuppgo.prefs.PreviewLayoutController;
import nl.alradex.signuppgo.util.LayoutUtil;

public class ButtonFragment extends Fragment {

	private ViewGroup mRootView;
	private ViewGroup mButtonPreviewLayout;
	private TextView textTransparency;
	
	private static final String TAG = ButtonFragment.class.getName();
	/**
	 * Two decimals, in the default locale, so 0.5 shows as "0.50" (or "0,50" where a comma is the
	 * decimal mark).
	 */
	private static final String ALPHA_DIGITS_PATTERN = "%.2f";
	private ColorPickerPanelView panelButtonColor;
	private ColorPickerPanelView panelTextColor;
	/**
	 * Assigned only by reloadButton and read by the seek bar listener, so it must be set before
	 * any progress change arrives.
	 */
	private Button previewButton;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_designer_button, null);
		LayoutUtil.loadBackground(getActivity(), mRootView, 
				PreviewLayoutController.getInstance());
		panelButtonColor = (ColorPickerPanelView) mRootView.findViewById(R.id.panel_preview_button_color);
		panelTextColor = (ColorPickerPanelView) mRootView.findViewById(R.id.panel_preview_text_color);
		
		// The panels show the stored colours; picked colours are saved by the picker fragments
		// themselves, not by this fragment.
		int colorBgButton = PreviewLayoutController.getInstance().getButtonBackgroundColor(getActivity());	
		int colorTextButton = PreviewLayoutController.getInstance().getButtonTextColor(getActivity());
		
		panelTextColor.setColor(colorTextButton);
		panelButtonColor.setColor(colorBgButton);
		mButtonPreviewLayout = (ViewGroup) mRootView.findViewById(R.id.layout_id_button_signup_preview);
		
		ViewGroup mButtonBackgroundColor = (ViewGroup) mRootView.findViewById(R.id.layout_id_button_color);
		mButtonBackgroundColor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityHelper.navigateTo(getActivity(), new HSVColorPickerFragmentButtonBG(), true, 
						ActivityHelper.getAdminActivityContainer());
			}
		});
		
		ViewGroup mButtonTextColor = (ViewGroup) mRootView.findViewById(R.id.layout_id_text_color);
		
		mButtonTextColor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityHelper.navigateTo(getActivity(), new HSVColorPickerFragmentButtonText(), true, 
						ActivityHelper.getAdminActivityContainer());
			}
		});
		
		textTransparency = (TextView) mRootView.findViewById(R.id.text_button_transparency);
		SeekBar seekTransparency = (SeekBar) mRootView.findViewById(R.id.seek_button_transparency);
		// Progress 0..100 maps to alpha 0.00..1.00 in steps of 0.01.
		seekTransparency.setMax(100);
		
		float currentAlpha = PreviewLayoutController.getInstance().getButtonAlpha(getActivity());
		textTransparency.setText(String.format(ALPHA_DIGITS_PATTERN, currentAlpha));
		// The cast truncates, so a stored alpha of 0.557 gives progress 55. Progress is set before
		// the listener is attached, so this initial value is not written back or applied to the
		// not-yet-created preview button.
		int currentAlpha100 = (int) (100f * currentAlpha);
		seekTransparency.setProgress(currentAlpha100);
		
		seekTransparency.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				// Every progress step is applied and saved at once; nothing is saved when tracking
				// stops. For example, progress 37 gives 0.37.
				float value = progress / 100f;
				textTransparency.setText(String.format(ALPHA_DIGITS_PATTERN, value));
				previewButton.setAlpha(value);
				PreviewLayoutController.getInstance().setButtonAlpha(getActivity(), value);
			}
		});
		
		reloadButton();
		
		return mRootView;
	}
	
	/**
	 * Builds a fresh button from the controller's current settings and makes it the only child of
	 * the preview container. It is not focusable, so it cannot take focus inside the designer.
	 */
	private void reloadButton() {
		previewButton = LayoutUtil.loadButtonBackground(getActivity(), mButtonPreviewLayout,
				PreviewLayoutController.getInstance());
		previewButton.setFocusable(false);	
		mButtonPreviewLayout.removeAllViews();
		mButtonPreviewLayout.addView(previewButton);
	}
}
