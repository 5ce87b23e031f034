package nl.alradex.signuppgo.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.api.TokenStatus;
import nl.alradex.signuppgo.db.Subscription;
import nl.alradex.signuppgo.db.SubscriptionDBUtils;
import nl.alradex.signuppgo.fragment.EmailSendResult;
import nl.alradex.signuppgo.fragment.InputAddressFragment;
import nl.alradex.signuppgo.prefs.GeneralPrefs;

/**
 * Maps each send result to a stored status string: SEND_OK to "1", SEND_LATER to "0" and
 * SEND_BAD_REQUEST to "2". The insert and update paths must keep the same mapping.
 */
public class SendMailHelper {
	
	/**
	 * A re-send only updates the stored status and never informs the user.
	 */
	private static void processEmailResultReSend(Context context, int id, EmailSendResult result) {
		switch (result) {
			case SEND_OK:
				SubscriptionDBUtils.updateSubscription(context, id, "1");
				break;

			case SEND_LATER:
				SubscriptionDBUtils.updateSubscription(context, id, "0");
				break;

			case SEND_BAD_REQUEST:
				SubscriptionDBUtils.updateSubscription(context, id, "2");
				break;

			default:
				throw new IllegalArgumentException("Wrong enum");
		}
	}// function

	/**
	 *  Analyze results that was returned from the 'send' command.
	 *  @param context
	 *  @param subscription Subscription details
	 *  @param id			Database record id, -1 for a subscription not stored yet
	 *  @param result		Result value
	 */	
	public static void processEmailResult(Context context, 
											Subscription subscription, int id, EmailSendResult result){
		// Only -1 means the subscription is not stored yet. Any other id, including 0, is updated
		// as an existing record.
		if(InputAddressFragment.NEW_EMAIL_ID == id){
			processEmailResultSend(context, subscription, result);
		}else{
			processEmailResultReSend(context, id, result);
		}
	}// function

	/**
	 * Stores a new subscription with the status of the send result and
	 * informs the user about it.
	 * 
	 * @param context
	 * @param subscription
	 * @param result
	 */
	public static void processEmailResultSend(Context context, Subscription subscription, 
			EmailSendResult result) {
		switch (result) {
			case SEND_OK:
				SubscriptionDBUtils.addSubscription(context, subscription, "1");
				Util.makeToast(
						context,
						Html.fromHtml(context.getText(R.string.inputfields_toast_subscribed_ok) + 
								" " + subscription.email));
				break;
	
			case SEND_LATER:
				// The record is stored before the user is informed, for every result.
				SubscriptionDBUtils.addSubscription(context, subscription, "0");
				showProblemDialog(context, result);
				break;
	
			case SEND_BAD_REQUEST:
				SubscriptionDBUtils.addSubscription(context, subscription, "2");
				showProblemDialog(context, result);
				break;
	
			default:
				throw new IllegalArgumentException("Wrong enum");
		}// switch
	}// function
	
	/**
	 * Informs the user about the send problem: a toast for a delayed send,
	 * a dialog for a bad request
	 * 
	 * @param context
	 * @param sendResult
	 */
	private static void showProblemDialog(Context context, EmailSendResult sendResult) {
	
		switch (sendResult) {
			case SEND_LATER: {
	
				// Show error messages option
				if (!GeneralPrefs.isShowNetworkErrors(context)) {
					break;
				}
	
				// Process onwards
				TokenStatus tokenStatus = GeneralPrefs.getTokenStatus(context);
				// Only DEFAULT_OK shows the generic no-connection text. Any other token status
				// shows its own text instead.
				if (TokenStatus.DEFAULT_OK == tokenStatus) {
					CharSequence message = Html.fromHtml(context.getString(R.string.inputdialog_noinet_msg));
					Util.makeToast(context, message);
				} else {
					CharSequence message = Util.getTokenStatusText(context, tokenStatus);
					Util.makeToast(context, message);
				}
	
			}// case
				break;
	
			case SEND_BAD_REQUEST: {
	
				CharSequence message = Html.fromHtml(context.getString(R.string.dialog_bad_request_text));
	
				CharSequence title = context.getString(R.string.dialog_bad_request_title);
	
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				// The dialog is not cancelable, so only the OK button closes it. That button does
				// nothing beyond the default dismiss.
				builder.setTitle(title)
						.setMessage(message)
						.setCancelable(false)
						.setPositiveButton(R.string.inputdialog_btn_ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
	
				AlertDialog alert = builder.create();
	
				alert.show();
			}
				break;
	
			default: {
				// SEND_OK is never passed here by processEmailResultSend. Any result other than
				// the two problem cases throws.
				throw new IllegalArgumentException();
			}
		}// switch
	
	}// function
	
}// class
