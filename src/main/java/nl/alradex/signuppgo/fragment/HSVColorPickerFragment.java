/*
 * Abstract colour picker. onCreateView builds sixteen clickable circles in two rows. A click on a
 * circle updates the shared selectedColor field and the preview panel. The OK button passes
 * selectedColor to the subclass's applyColorPrefs and pops a back stack. Subclasses must set
 * selectedColor before the view is created, because the preview shows it on opening.
 */
package nl.alradex.signuppgo.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.customview.ColorPickerPanelView;

/**
 * Base colour picker: two rows of colour circles (8 hues at full saturation and value, 8 greys
 * from white to black) and a preview of the choice. OK hands the colour to applyColorPrefs and
 * closes the picker.
 */
public abstract class HSVColorPickerFragment extends Fragment {

	private static final int COLORS_PER_LINE = 8;

	/**
	 * The colour shown on opening; subclasses set it in onCreate.
	 */
	protected int selectedColor;

	private ColorPickerPanelView mPanelSelected;

	public abstract void applyColorPrefs(int color);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_color_picker_dialog, container, false);
		mPanelSelected = (ColorPickerPanelView) rootView.findViewById(R.id.picker_preview_selected_color);
		mPanelSelected.setColor(selectedColor);

		LinearLayout line1 = (LinearLayout) rootView.findViewById(R.id.layout_id_simple_colors_line1);
		LinearLayout line2 = (LinearLayout) rootView.findViewById(R.id.layout_id_simple_colors_line2);
		for (int i = 0; i < COLORS_PER_LINE; i++) {
			// Hues step by 360/8 = 45 degrees: 0, 45, ..., 315, so the row stops one step short of
			// wrapping back to red.
			float hue = 360f * i / COLORS_PER_LINE;
			addColorCircle(line1, Color.HSVToColor(new float[] { hue, 1f, 1f }));
			// Dividing by 7 rather than 8 makes the greys run from value 1 (white) at i = 0 to
			// exactly 0 (black) at i = 7; i = 1 gives about 0.857.
			float value = 1f - (float) i / (COLORS_PER_LINE - 1);
			addColorCircle(line2, Color.HSVToColor(new float[] { 0f, 0f, value }));
		}

		// button1 is the framework's positive-button id, which the inflated layout must contain.
		rootView.findViewById(android.R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				applyColorPrefs(selectedColor);
				// Shown as a tab, the picker closes its parent's screen.
				FragmentManager fm = getParentFragment() != null
						? getParentFragment().getFragmentManager() : getFragmentManager();
				fm.popBackStack();
			}
		});
		return rootView;
	}

	private void addColorCircle(LinearLayout line, final int color) {
		// Diameter, margin and border width come from dimension resources in pixels, so every
		// circle is the same size on a given screen.
		int diam = getResources().getDimensionPixelSize(R.dimen.color_circle_picker_diam);
		int margin = getResources().getDimensionPixelSize(R.dimen.color_picker_simple_row_margin);
		GradientDrawable circle = new GradientDrawable();
		circle.setShape(GradientDrawable.OVAL);
		circle.setColor(color);
		circle.setStroke(getResources().getDimensionPixelSize(R.dimen.color_circle_border), Color.GRAY);
		View view = new View(getActivity());
		view.setBackground(circle);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(diam, diam);
		params.setMargins(margin, margin, margin, margin);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A circle click only changes the choice and the preview; nothing is applied until
				// OK calls applyColorPrefs.
				selectedColor = color;
				mPanelSelected.setColor(color);
			}
		});
		line.addView(view, params);
	}
}
