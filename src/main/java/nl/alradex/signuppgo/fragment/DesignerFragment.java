/*
 * Shows a non-editable preview of the sign-up screen in which each area opens its own editor
 * fragment in the admin container: the logo, the sign-up button, the background and the input
 * fields. Where an area holds a clickable child, such as a button or a text field, the same
 * listener is set on both the area and the child. A tap therefore opens the same editor wherever
 * it lands.
 */
package nl.alradex.signuppgo.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.activity.ActivityHelper;
import nl.alradex.signuppgo.util.LayoutUtil;

public class DesignerFragment extends Fragment {

	private ViewGroup mRootView;

	private static final String TAG = DesignerFragment.class.getName();
	
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_input_address_core, null);
		loadLayout(mRootView);
		return mRootView;	
	}
	
	private void loadLayout(ViewGroup viewGroup) {
		// Fills the inflated layout with the current preview settings before the listeners are
		// attached to its views.
		LayoutUtil.loadPreviewLayout(getActivity(), viewGroup);
		ViewGroup layoutLogo = (ViewGroup) mRootView.findViewById(R.id.layout_id_logo_preview);
		layoutLogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityHelper.navigateTo(getActivity(), new LogoFragment(), true, 
						ActivityHelper.getAdminActivityContainer());
			}
		});
		
		ViewGroup layoutButton = (ViewGroup) mRootView.findViewById(R.id.layout_id_button_signup_preview);
		// Shared by the container and the button inside it, because a clickable child handles its
		// own taps and would otherwise not open the editor.
		View.OnClickListener buttonSignupClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityHelper.navigateTo(getActivity(), new ButtonFragment(), true, 
						ActivityHelper.getAdminActivityContainer());
			}
		};
		
		layoutButton.setOnClickListener(buttonSignupClickListener);
		View buttonSignup = layoutButton.findViewById(R.id.button_signup);
		buttonSignup.setOnClickListener(buttonSignupClickListener);
		
		ViewGroup layoutBackgroundButton = (ViewGroup) mRootView.findViewById(R.id.layout_id_button_background_preview);
		View.OnClickListener buttonBackgroundClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityHelper.navigateTo(getActivity(), new BackgroundTabsFragment(), true, 
						ActivityHelper.getAdminActivityContainer());
			}
		};
		
		layoutBackgroundButton.setOnClickListener(buttonBackgroundClickListener);
		View buttonBackground = layoutBackgroundButton.findViewById(R.id.button_background);
		buttonBackground.setOnClickListener(buttonBackgroundClickListener);
		
		// A tap on the field container or on any of the three fields opens the input-field editor.
		View.OnClickListener navigateToInputFields = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityHelper.navigateTo(getActivity(), new InputFieldsFragment(), true, 
						ActivityHelper.getAdminActivityContainer());
			}
		};
		
		ViewGroup layoutInputFields = (ViewGroup) mRootView.findViewById(R.id.layout_id_input_fields_preview);
		layoutInputFields.setOnClickListener(navigateToInputFields);
		EditText mEditInputEmail = (EditText) mRootView.findViewById(R.id.edit_input_email);
		mEditInputEmail.setOnClickListener(navigateToInputFields);
		EditText mEditInputFirstName = (EditText) layoutInputFields.findViewById(R.id.edit_input_firstname);
		mEditInputFirstName.setOnClickListener(navigateToInputFields);
		EditText mEditInputLastName = (EditText) layoutInputFields.findViewById(R.id.edit_input_lastname);		
		mEditInputLastName.setOnClickListener(navigateToInputFields);
		
		// With focus disabled, a tap on a text field fires its click listener and navigates,
		// instead of placing a cursor and opening the keyboard.
		mEditInputFirstName.setFocusable(false);
		mEditInputLastName.setFocusable(false);
		mEditInputEmail.setFocusable(false);
	}
}
