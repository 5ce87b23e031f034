/*
 * Sign-up screen that collects an e-mail address, plus first and last name when the layout has
 * those fields. Each entry is posted as a SubscribeEvent on an Otto bus. While the fragment is
 * started, a Handler task posts pending subscriptions from the database again at a fixed interval.
 * Results come back through the two @Subscribe methods and go to SendMailHelper. An unlock button
 * in the action bar leads, through the PIN page when a PIN is set, to AdminActivity. When that
 * activity returns, the layout is rebuilt so the new design shows.
 */
package nl.alradex.signuppgo.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import nl.alradex.signuppgo.Constants;
import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.activity.ActivityHelper;
import nl.alradex.signuppgo.activity.AdminActivity;
import nl.alradex.signuppgo.activity.MainActivity;
import nl.alradex.signuppgo.dagger.Injector;
import nl.alradex.signuppgo.db.Subscription;
import nl.alradex.signuppgo.db.SubscriptionDBUtils;
import nl.alradex.signuppgo.event.SubscribeEvent;
import nl.alradex.signuppgo.event.SubscribeEventFail;
import nl.alradex.signuppgo.event.SubscribeEventOk;
import nl.alradex.signuppgo.fragment.dialog.PinTimeoutDialog;
import nl.alradex.signuppgo.prefs.GeneralPrefs;
import nl.alradex.signuppgo.prefs.LayoutController;
import nl.alradex.signuppgo.prefs.PinController;
import nl.alradex.signuppgo.prefs.WorkLayoutController;
import nl.alradex.signuppgo.util.LayoutUtil;
import nl.alradex.signuppgo.util.SendMailHelper;
import nl.alradex.signuppgo.util.Util;

public class InputAddressFragment extends Fragment implements 
		AbstractPinFragment.PinOkListener,
		AbstractPinFragment.PinFailedListener {

	private ViewGroup mRootView;
	private EditText mEditInputEmail;
	private EditText mEditInputFirstName;
	private EditText mEditInputLastName;
	private TextView mTextStatus;

	private Handler mHandler;
	
	@Inject
	Bus mBus;
	
	private static final String TAG = InputAddressFragment.class.getName();

	/**
	 * Email id for an address entered just now rather than loaded from the pending store.
	 * onSubscribeEventFail uses it to tell the two kinds apart.
	 */
	public static final int NEW_EMAIL_ID = -1;
	
	/**
	 * Posts every pending subscription, using its map key as the email id, then schedules itself
	 * again on mHandler. With an interval constant of 5, the delay is 1000 * 60 * 5 = 300000 ms.
	 * It runs once synchronously from onStart and stops when stopRepeatingTasks clears the
	 * handler.
	 */
	Runnable mSendPendings = new Runnable() {
		@Override
		public void run() {
			Map<Integer, Subscription> pendingsMap = SubscriptionDBUtils.
					getPendingSubscriptions(getActivity());
			for (Map.Entry<Integer, Subscription> entry : pendingsMap.entrySet()) {
				sendEmail(entry.getValue(), entry.getKey());
			}
			mHandler.postDelayed(this, 1000 * 60 * Constants.PERIODICITY_SEND_AGAIN_PENDING_MINUTES);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		
		// mBus must be injected here, before onStart registers it and starts posting.
		Injector.inject(this);

		mHandler = new Handler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = reloadLayout(inflater);
		loadCustomActionMenu(inflater);
		// getArguments() must be set; when the flag is true the admin designer opens straight
		// away, once: the view is built again on every return from the PIN page.
		if (getArguments().getBoolean(MainActivity.ARG_START_ADMIN_DESIGNER)) {
			getArguments().remove(MainActivity.ARG_START_ADMIN_DESIGNER);
			openAdminActivity(true);
		}
		return mRootView;	
	}
	
	/**
	 * Shows the action bar with a transparent background and a right-aligned unlock view. Tapping
	 * the view opens the PIN page, with this fragment as both result listener, only when a
	 * non-empty PIN is stored. With an empty PIN it goes straight to processPinOk.
	 */
	private void loadCustomActionMenu(LayoutInflater inflater) {
		ActionBar actionBar = getActivity().getActionBar();
		
		actionBar.show();
		
		actionBar.setDisplayHomeAsUpEnabled(false);

		ActionBar.LayoutParams params = new ActionBar.LayoutParams(Gravity.RIGHT);
		
		View.OnClickListener actionClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (PinController.getPin(getActivity()).length() > 0) {
					// The bar is hidden while the PIN page shows; processPinOk and
					// processPinFailed show it again.
					getActivity().getActionBar().hide();
					ActivityHelper.navigateTo(getActivity(), new StandardPinFragment(
							InputAddressFragment.this, InputAddressFragment.this), true,
							ActivityHelper.getMainActivityContainer());
				} else {
					processPinOk();
				}
			}
		};
		
		// A fully transparent action bar background.
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View viewSettingsLocked = inflater.inflate(R.layout.layout_actionbar_settings_locked, null);
		viewSettingsLocked.setLayoutParams(params);
		View settingsActionView = viewSettingsLocked.findViewById(R.id.action_layout_id_unlock);
		applyActionBarParams(settingsActionView, actionClickListener);
		actionBar.setCustomView(viewSettingsLocked);
	}

	
	/**
	 * Opens the admin screen without a transition animation. The flag makes the admin screen start
	 * in the designer.
	 */
	private void openAdminActivity(boolean showDesigner) {
		Intent intent = new Intent(getActivity(), AdminActivity.class);
		if (showDesigner) {
			intent.putExtra(MainActivity.ARG_START_ADMIN_DESIGNER, true);
		}
		// onActivityResult checks for this request code to rebuild the layout after admin closes.
		startActivityForResult(intent, Constants.REQ_CODE_GOTO_ADMIN);
		getActivity().overridePendingTransition(0, 0);
	}
	
	private void applyActionBarParams(
			View viewToApply, View.OnClickListener onClickListener) {
		viewToApply.setOnClickListener(onClickListener);
	}
	
	/**
	 * Only RESULT_OK and RESULT_CANCELED are accepted. For the admin request the layout is rebuilt
	 * because its design may have changed. The old root stays the fragment's view, and the newly
	 * loaded layout becomes its only child.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED)
		{
			Log.e(TAG, "Received bad result code: " + resultCode);
		} 
		else if (requestCode == Constants.REQ_CODE_GOTO_ADMIN)
		{
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			mRootView.removeAllViews();
			mRootView.addView(reloadLayout(inflater));
		}
	}
	
	/**
	 * Loads the configured main layout and re-binds the field references to its views. Name fields
	 * may be absent, so callers check them for null.
	 */
	private ViewGroup reloadLayout(LayoutInflater inflater) {
		
		ViewGroup selectedLayout = LayoutUtil.loadMainLayout(getActivity(), inflater);	
		
		mEditInputEmail = (EditText) selectedLayout.findViewById(R.id.edit_input_email);
		mEditInputFirstName = (EditText) selectedLayout.findViewById(R.id.edit_input_firstname);
		mEditInputLastName = (EditText) selectedLayout.findViewById(R.id.edit_input_lastname);

		// Enter-key handling is added only when the e-mail field is the only input, so Done
		// submits straight from that field.
		List<Integer> itemsList = WorkLayoutController.getInstance().getInputFieldsOrder(getActivity());
		// only the e-mail field is shown
		if (itemsList.size() == 1 && itemsList.get(0).equals(LayoutController.INPUT_ELEMENT_ID_EMAIL)) {
			mEditInputEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					boolean ret = false;

					// Done submits but returns false, so default Done handling still runs. Search,
					// or an Enter key-down, only hides the keyboard and consumes the event.
					if (actionId == EditorInfo.IME_ACTION_DONE) {
						processSendEmail();
					} else if (actionId == EditorInfo.IME_ACTION_SEARCH || 
							(event != null && event.getAction() == KeyEvent.ACTION_DOWN && 
									event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
						mEditInputEmail.clearFocus();
						InputMethodManager imm = (InputMethodManager) 
								getActivity().getApplicationContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);

						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						ret = true;
					}

					return ret;
				}
			});	
		}

		mTextStatus = (TextView) selectedLayout.findViewById(R.id.text_send_status);
		// The status line starts hidden in every rebuilt layout.
		mTextStatus.setVisibility(View.GONE);

		Button mButtonSubmit = (Button) selectedLayout.findViewById(R.id.button_signup);
		mButtonSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				processSendEmail();
			}
		});
		
		return selectedLayout;
	}		
	
	/**
	 * On a valid address it builds the Subscription, clears the fields and posts it as a new
	 * entry. Names are copied only when their fields exist. On an invalid address it shows a toast
	 * and keeps all the text.
	 */
	private void processSendEmail() {
		CharSequence mEmailText = mEditInputEmail.getText();
		if (Util.isValidEmail(mEmailText))
		{
			Subscription subscription = new Subscription(mEmailText.toString());
			mEditInputEmail.setText("");
			if (mEditInputFirstName != null) {
				subscription.firstName = mEditInputFirstName.getText().toString();
				mEditInputFirstName.setText("");
			}
			if (mEditInputLastName != null) {
				subscription.lastName= mEditInputLastName.getText().toString();
				mEditInputLastName.setText("");
			}
			sendEmail(subscription, NEW_EMAIL_ID);
		} else
		{
			Util.makeToast(getActivity(), getResources().getString(R.string.enter_valid_email));
		}
	}

	private void sendEmail(Subscription subscription, int emailId) {
		mBus.post(new SubscribeEvent(subscription, emailId));
	}

	/**
	 * The bus is registered before the first resend runs, so results of those posts reach the
	 * subscribers. The inputs are cleared when the time since the last pause, saved by onPause,
	 * exceeds the timeout.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		mBus.register(this);
		startRepeatingSendTask();
		Date now = new Date();
		// clear the inputs after five minutes without input
		if (now.getTime() - GeneralPrefs.getLastInputDate(getActivity()).getTime() > 1000 * Constants.TIMEOUT_INPUT_CLEANUP_SEC) {
			mEditInputEmail.setText("");
			if (mEditInputFirstName != null) {
				mEditInputFirstName.setText("");
			}
			if (mEditInputLastName != null) {
				mEditInputLastName.setText("");
			}
		}
	}

	/**
	 * Unregistering and stopping the resend task together means no posts are made and no results
	 * are handled while the fragment is stopped.
	 */
	@Override
	public void onStop() {
		super.onStop();
		mBus.unregister(this);
		stopRepeatingTasks();
	}

	/**
	 * The stored time is what onStart compares against to decide whether to clear the inputs.
	 */
	@Override
	public void onPause() {
		super.onPause();
		GeneralPrefs.setLastInputDate(getActivity(), new Date());
	}

	private void startRepeatingSendTask() {
		mSendPendings.run();
	}

	private void stopRepeatingTasks() {
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void processPinOk() {
		getActivity().getActionBar().show();
		openAdminActivity(false);
	}

	/**
	 * remainedMinutes is passed to the dialog that tells the user how long the PIN stays locked.
	 */
	@Override
	public void processPinFailed(long remainedMinutes) {
		getActivity().getActionBar().show();
		
		PinTimeoutDialog mPinTimeoutDialog = new PinTimeoutDialog(remainedMinutes);
		mPinTimeoutDialog.show(getFragmentManager(), Constants.DIALOGFRAGMENT_TAG);
	}

	/**
	 * Successful results are always passed on, for new and pending entries alike.
	 */
	@Subscribe
	public void onSubscribeEventOk(SubscribeEventOk event) {
		SendMailHelper.processEmailResult(getActivity(), 
				event.getSubscribeEventOrig().getSubscription(), 
				event.getSubscribeEventOrig().getEmailId(), EmailSendResult.SEND_OK);
	}

	/**
	 * Only new entries or bad requests are passed on. For example, id -1 with SEND_LATER is
	 * handled, while id 7 with SEND_LATER is ignored here, leaving that pending entry to a later
	 * resend run.
	 */
	@Subscribe
	public void onSubscribeEventFail(SubscribeEventFail event) {
		if (NEW_EMAIL_ID == event.getSubscribeEventOrig().getEmailId() ||
				event.getEmailSendResult() == EmailSendResult.SEND_BAD_REQUEST) {
			SendMailHelper.processEmailResult(getActivity(), 
					event.getSubscribeEventOrig().getSubscription(), 
					event.getSubscribeEventOrig().getEmailId(), event.getEmailSendResult());
		}
	}
}
