package nl.alradex.signuppgo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import nl.alradex.signuppgo.Constants;
import nl.alradex.signuppgo.PAApplication;
import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.api.TokenStatus;

/**
 * Small helpers shared by the screens: toasts, e-mail check, token status texts, keyboard,
 * enabling views and the connection check.
 */
public final class Util {

	private Util() {
	}

	public static void makeToast(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static boolean isValidEmail(CharSequence target) {
		return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	/**
	 * @return the message for a token status, or null for DEFAULT_OK.
	 */
	public static String getTokenStatusText(Context context, TokenStatus status) {
		switch (status) {
			case TOKEN_NOT_SET:
				return context.getString(R.string.auth_not_configured);
			case TOKEN_DEACTIVATED:
				return context.getString(R.string.msg_token_deactivated);
			case TOKEN_INVALID_DELETED:
				return context.getString(R.string.msg_token_invalid_deleted);
			default:
				return null;
		}
	}

	public static void forceHideKeyboard(Context context, IBinder windowToken) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(windowToken, 0);
	}

	/**
	 * Enables or disables every view inside the group, recursively.
	 */
	public static void disableEnableControls(ViewGroup group, boolean enable) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			child.setEnabled(enable);
			if (child instanceof ViewGroup) {
				disableEnableControls((ViewGroup) child, enable);
			}
		}
	}

	/**
	 * Blocks on the network, so it must be called off the main thread. True when a network is
	 * connected and the API endpoint answers with any HTTP response.
	 */
	public static boolean hasActiveInternetConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return false;
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(PAApplication.getApiEndpoint()).openConnection();
			connection.setConnectTimeout(Constants.INTERNET_CONN_CHECK_TIMEOUT);
			connection.setReadTimeout(Constants.INTERNET_CONN_CHECK_TIMEOUT);
			try {
				connection.getResponseCode();
				return true;
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return false;
		}
	}
}
