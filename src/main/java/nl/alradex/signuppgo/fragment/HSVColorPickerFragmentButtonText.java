/*
 * Colour picker for the sign-up button text. It loads the stored text colour on creation and
 * writes the chosen colour back through the preview controller.
 */
package nl.alradex.signuppgo.fragment;

import android.graphics.Color;
import android.os.Bundle;

import nl.alradex.signuppgo.prefs.PreviewLayoutController;

public class HSVColorPickerFragmentButtonText extends HSVColorPickerFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		selectedColor = PreviewLayoutController.getInstance().
				getButtonTextColor(getActivity());
		// pure black is replaced by an almost-black value
		if (selectedColor == Color.BLACK) selectedColor = 0xFF000001;
	}
	
	@Override
	public void applyColorPrefs(int color) {
		// Stores the colour that ButtonFragment reads into its text-colour panel and preview
		// button.
		PreviewLayoutController.getInstance().setButtonTextColor(
				getActivity(), color);	
	}
}
