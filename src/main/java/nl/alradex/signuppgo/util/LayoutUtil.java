package nl.alradex.signuppgo.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import java.util.List;

import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.prefs.BackgroundThemeMode;
import nl.alradex.signuppgo.prefs.LayoutController;
import nl.alradex.signuppgo.prefs.PreviewLayoutController;
import nl.alradex.signuppgo.prefs.WorkLayoutController;

/*
 * This class takes part into interactions/ops with layouts.
 */
public final class LayoutUtil {
	
	private LayoutUtil() {
		
	}
	
	/**
	 * Recursively sets clickable and focusable on every descendant, but not on the given group
	 * itself. Visibility and the enabled state are left unchanged.
	 */
	public static void enableDisableTouchViewGroup(ViewGroup viewGroup, boolean enabled) {
	    int childCount = viewGroup.getChildCount();
	    
	    for (int i = 0; i < childCount; i++) {
	        View view = viewGroup.getChildAt(i);
	        view.setClickable(enabled);
	        view.setFocusable(enabled);
	        if (view instanceof ViewGroup) {
	        	enableDisableTouchViewGroup((ViewGroup)view, enabled);
	        }
	    }
	    
	}
	/**
	 * Inflates the 'main' layout and applies the configured parts to it
	 * 
	 * @param mContext
	 * @param inflater
	 * @return
	 */
	public static ViewGroup loadMainLayout(final Context mContext,
			LayoutInflater inflater) {

		ViewGroup resultVG = (ViewGroup) inflater.inflate(
				R.layout.fragment_input_address, null);

		// FALSE selects WorkLayoutController. The call runs synchronously, so the returned layout
		// is already configured.
		loadConfigurableParts(mContext, resultVG, Boolean.FALSE);
		
		// With null, every dash-line container found in the main layout loses its background.
		applyDashLines(resultVG, null);
		
		// reset for the sign up button
		View vButtonBackground = resultVG.findViewById(R.id.button_background);
		vButtonBackground.setVisibility(View.GONE);
		
		return resultVG;
	}
	
	
	public static void loadPreviewLayout(final Context mContext, 
			final ViewGroup resultVG) {
		
		// Loading is posted to the view's message queue, so this method returns before the preview
		// parts are applied. Callers cannot rely on them being loaded yet.
		resultVG.post(new Runnable() {
			@Override
			public void run() {
				loadConfigurableParts(mContext, resultVG, Boolean.TRUE);
			}
		});
		
	}
	
	/**
	 * Applies dash line to layouts
	 * 
	 * @param rootLayout
	 * @param dashBackground
	 */
	public static void applyDashLines(ViewGroup rootLayout,
			Drawable dashBackground) {
		int dashLayouts[] = { R.id.layout_id_button_signup_preview,
				R.id.layout_id_logo_preview,
				R.id.layout_id_button_background_preview,
				R.id.layout_id_input_fields_preview };

		// An id not found in this root is skipped, so layouts that contain only some of the
		// containers still work.
		for (int i = 0; i < dashLayouts.length; ++i) {
			View v = rootLayout.findViewById(dashLayouts[i]);
			if (null == v) {
				continue;
			}
			
			// A null drawable is always applied, which clears the existing background.
			if(null ==  dashBackground){
				v.setBackground(dashBackground);
			}else{
				// Saving of a CPU cycles - do not apply the same background twice.
				if(null == v.getBackground() || !v.getBackground().getConstantState().equals(dashBackground.getConstantState())){
					v.setBackground(dashBackground);
				}
			}
			
		}

	}

	/**
	 * Loads the defined in settings logo and visual presentation of the
	 * application.
	 * 
	 * @param mContext
	 * @param rootLayout
	 * @param prefsController
	 * @return
	 */
	public static ImageView loadLogo(Context mContext, ViewGroup rootLayout,
			LayoutController prefsController) {

		Drawable logo = prefsController.getLogo(mContext, prefsController);

		ImageView image = (ImageView) rootLayout.findViewById(R.id.image_logo);
		image.setImageDrawable(logo);

		return image;

	}
	
	/**
	 * Loads the selected background into the layout
	 * 
	 * @param mContext
	 * @param rootLayout
	 */
	public static void loadBackground(Context mContext, ViewGroup rootLayout, LayoutController prefsController){
		BackgroundThemeMode backgroundMode = prefsController.getBackgroundMode(mContext);
		ImageView imageBackground;
		
		// Preview and main layouts use different background image ids, so the controller type
		// decides which view gets the drawable.
		if(prefsController instanceof PreviewLayoutController){
			imageBackground = (ImageView)rootLayout.findViewById(R.id.image_background_preview);
		}else{
			imageBackground = (ImageView)rootLayout.findViewById(R.id.image_background_main);
		}// else
		
		Drawable background = prefsController.getBackground(mContext, backgroundMode);
		imageBackground.setImageDrawable(background);
		
	}
	
	public static void loadInputFields(Context mContext, ViewGroup rootLayout, LayoutController prefsController){
		List<Integer> elementsAndOrder = prefsController.getInputFieldsOrder(mContext);
		
		ViewGroup inputsRoot = (ViewGroup)rootLayout.findViewById(R.id.layout_id_input_fields_preview);
		
		// Get all elements
		View vEmail = inputsRoot.findViewById(R.id.edit_input_email);
		View vFirstName = inputsRoot.findViewById(R.id.edit_input_firstname);
		View vLastName = inputsRoot.findViewById(R.id.edit_input_lastname);
		
		// The field views are looked up before removeAllViews detaches them, so they can be
		// re-added below. A field missing from the order list stays detached and is not shown. An
		// empty list leaves the container empty. A duplicate id fails, because Android rejects
		// adding a view that already has a parent.
		inputsRoot.removeAllViews();
		
		// Add into the layout in the configured order
		for(Integer elementId : elementsAndOrder){
			
			// Any id other than 101, 102 or 103 throws IllegalArgumentException, and the fields
			// added before it stay in place.
			switch(elementId.intValue()){
			
			case LayoutController.INPUT_ELEMENT_ID_EMAIL:
				inputsRoot.addView(vEmail);
				break;
			case LayoutController.INPUT_ELEMENT_ID_FIRSTNAME:
				inputsRoot.addView(vFirstName);
				break;
			case LayoutController.INPUT_ELEMENT_ID_LASTNAME:
				inputsRoot.addView(vLastName);
				break;
			default:
				throw new IllegalArgumentException("Wrong state");
			}// switch
		}// for
		
	}
	
	/**
	 * This function applies defined color to the button and its 
	 * animations
	 * 
	 * @param mContext
	 * @param rootLayout
	 * @param prefsController
	 * @return
	 */
	public static Button loadButtonBackground(Context mContext, ViewGroup rootLayout, LayoutController prefsController){
		Button signUpButton = (Button)rootLayout.findViewById(R.id.button_signup);
		
		// Apply base background color
		int buttonBaseBgColor = prefsController.getButtonBackgroundColor(mContext);
		int buttonTextColor = prefsController.getButtonTextColor(mContext);
		
		// Apply button title color
		signUpButton.setTextColor(buttonTextColor);
		
		// Apply alpha
		float alpha = prefsController.getButtonAlpha(mContext);
		signUpButton.setAlpha(alpha);
		
		// A state list is used instead of a plain background colour, so the pressed state shows a
		// different shade.
		return generateColoredPressBg(mContext, signUpButton, buttonBaseBgColor);
	}
	
	/**
	 * Generates a color based on the given one with its HSV value scaled
	 * by the given factor. Used for the pressed state of the button.
	 * 
	 * @param baseColor
	 * @param valueComponent
	 * @return
	 */
	public static int generateLightenedColor(int baseColor, float valueComponent){
		float[] hsv = new float[3];
		Color.colorToHSV(baseColor, hsv);
		// Only brightness is scaled, while hue and saturation are kept. With factor 0.8, a value
		// of 1.0 becomes 0.8. HSVToColor without an alpha argument always returns an opaque
		// colour, so the base colour's alpha is dropped.
		hsv[2] *= valueComponent;
		return Color.HSVToColor(hsv);
	}
	
	/**
	 * Creates a gradient drawable on the whole level of the defined button
	 * and assign this drawable to the button.
	 * @param button
	 * @param baseColor
	 * @return
	 */
	public static Button generateColoredPressBg(Context context, Button button, int baseColor){
		int colorLight = generateLightenedColor(baseColor, 0.8f);
		
		GradientDrawable gradientStateNormal = getColorDrawable(baseColor);
		GradientDrawable gradientStatePressed = getColorDrawable(colorLight);
		
		StateListDrawable states = new StateListDrawable();
		// The pressed state must be added before the wildcard. A StateListDrawable uses the first
		// matching entry, and WILD_CARD matches every state.
		states.addState(new int[] {android.R.attr.state_pressed}, gradientStatePressed);
		states.addState(StateSet.WILD_CARD, gradientStateNormal);
	    
	    button.setBackground(states);
	    
		return button;
	}
	
	public static GradientDrawable getColorDrawable( int bgColor )
	{
	    // Two identical gradient stops produce a solid fill.
	    GradientDrawable gradientDrawable = new GradientDrawable( GradientDrawable.Orientation.TOP_BOTTOM,
	            new int[] {bgColor,bgColor} );
	    
	    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
	    
	    return gradientDrawable;
	}
	
	public static GradientDrawable getRoundedCornersColorDrawable( int bgColor, int cornerRadiusPX)
	{
	    GradientDrawable gradientDrawable = new GradientDrawable( GradientDrawable.Orientation.TOP_BOTTOM,
	            new int[] {bgColor,bgColor} );
	    
	    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
	    gradientDrawable.setCornerRadius(cornerRadiusPX);
	    
	    return gradientDrawable;
	}
	
	/**
	 * Loads the configurable parts (logo, background, button, input fields)
	 * into the given layout
	 * 
	 * @param mContext
	 * @param resultVG
	 * @param previewMode Defines preview mode or default one
	 */
	private static void loadConfigurableParts(Context mContext,
			ViewGroup resultVG, Boolean previewMode) {
		
		LayoutController selectedLayoutController;
		// Unboxing the Boolean means a null previewMode throws NullPointerException.
		if(previewMode){
			selectedLayoutController = PreviewLayoutController.getInstance();
		}else{
			selectedLayoutController = WorkLayoutController.getInstance();
		}
		
		loadLogo(mContext, resultVG, selectedLayoutController);

		loadBackground(mContext, resultVG, selectedLayoutController);

		loadButtonBackground(mContext, resultVG, selectedLayoutController);
		
		loadInputFields(mContext, resultVG, selectedLayoutController);
	
	}// function
	
	
	/**
	 * Applies the same state/visibility to all of the views (even groups) inside the given one.
	 * @param layoutToApply
	 * @param state
	 */
	public static void applyVisibilityState(ViewGroup layoutToApply, int state)
	{		
		// Only direct children are changed. Grandchildren keep their own visibility, unlike the
		// recursive walk in enableDisableTouchViewGroup.
		for(int i=0; i<layoutToApply.getChildCount(); ++i)
		{	
			View child = layoutToApply.getChildAt(i);
			child.setVisibility(state);
		}
		
		return;
		
	}// function
	
}// class
