/*
 * Runs the account authorization screen. Building the view shows a spinner and posts
 * GetTokenEvent, and the bus reply decides what follows: GetTokenOk loads an authorization page
 * built from the language and the returned code into a WebView with JavaScript on, while
 * GetTokenFail shows a network error. When the WebView is about to follow a URL with the success
 * marker, the token is taken from it and stored; the skip button stores an empty token instead.
 * With a listener the fragment acts as re-authentication and pops itself, and without one it moves
 * on to the welcome PIN step. It receives bus events only between onStart and onStop.
 */
package nl.alradex.signuppgo.fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Locale;

import javax.inject.Inject;

import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.activity.ActivityHelper;
import nl.alradex.signuppgo.api.ApiUtil;
import nl.alradex.signuppgo.dagger.Injector;
import nl.alradex.signuppgo.event.GetTokenEvent;
import nl.alradex.signuppgo.event.GetTokenFail;
import nl.alradex.signuppgo.event.GetTokenOk;
import nl.alradex.signuppgo.prefs.GeneralPrefs;
import nl.alradex.signuppgo.util.Util;

public class AuthSetupFragment extends Fragment {
    private static final String TAG = AuthSetupFragment.class.getName();
    private ProgressBar progressBar;
    private WebView webView;
    private ViewGroup mainLayout;
    private ViewGroup layoutBrowser;
    private TextView textAuthStatus;
    private Button buttonReattemptAuth;


    /**
     * False until the first onPageFinished. The first finished page never shows the retry button;
     * every later one shows it after 750 ms.
     */
    private boolean firstPageLoadCompleted;

    @Inject
    Bus mBus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mBus; this must happen before onCreateView, where authorize posts on it.
        Injector.inject(this);
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Content is revealed as soon as a page starts loading, not when it finishes.
            hideProgressBar();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!firstPageLoadCompleted) {
                firstPageLoadCompleted = true;
            } else {
                buttonReattemptAuth.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        buttonReattemptAuth.setVisibility(View.VISIBLE);
                    }
                }, 750);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Util.makeToast(getActivity(), "Error: " + errorCode);
            Log.e(TAG, "webview error: " + errorCode + " " + description + " " + failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result;
            // A success URL is consumed: its token is stored, and returning true stops the WebView
            // from loading it. Any other URL sets the failure text and then gets the default
            // handling, which lets the WebView load it. So the status text shows failure after
            // every navigation that is not the success redirect.
            if (url.contains("success?access_token=")) {
                String accessToken = ApiUtil.extractToken(url);
                GeneralPrefs.setAccessToken(getActivity(), accessToken);
                processAuthSuccess();
                result = true;
            } else {
                setTextAuthStatusMessage(getString(R.string.auth_setup_failed));
                result = super.shouldOverrideUrlLoading(view, url);
            }
            return result;
        }
    };

    /**
     * Null when the no-argument constructor is used, which selects first-time setup rather than
     * re-authentication.
     */
    private AuthOkListener listener;

    public AuthSetupFragment() {
    }

    public AuthSetupFragment(AuthOkListener listener) {
        this.listener = listener;
    }

    public interface AuthOkListener {
        void processAuthOk();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_oauth_setup, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar_setup_auth);
        mainLayout = (ViewGroup) rootView.findViewById(R.id.layout_setup_auth_content);
        layoutBrowser = (LinearLayout) rootView.findViewById(R.id.layout_browser);
        textAuthStatus = (TextView) rootView.findViewById(R.id.text_auth_status);
        webView = (WebView) rootView.findViewById(R.id.web_main);
        buttonReattemptAuth = (Button) rootView.findViewById(R.id.button_reattempt_auth);
        buttonReattemptAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authorize();
            }
        });
        Button buttonSkip = (Button) rootView.findViewById(R.id.button_auth_skip);
        buttonSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralPrefs.setAccessToken(getActivity(), ""); //tag user as skipping auth
                processAuthSuccess();
            }
        });
        if (listener != null) { // we're in "reauthentication" mode
            View imageThreeDots = rootView.findViewById(R.id.layout_id_fourdots3);
            imageThreeDots.setVisibility(View.INVISIBLE);
            buttonSkip.setVisibility(View.INVISIBLE);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
        });
        webView.setWebViewClient(webViewClient);
        // Runs last because showProgressBar toggles the views looked up above.
        authorize();
        return rootView;
    }

    private void authorize() {
        showProgressBar();
        mBus.post(new GetTokenEvent());
    }

    private void setTextAuthStatusMessage(String text) {
        textAuthStatus.setText(text);
        textAuthStatus.setVisibility(View.VISIBLE);
    }

    private void processAuthSuccess() {
        // Hides the keyboard through the WebView's window token before leaving the screen.
        Util.forceHideKeyboard(getActivity(), webView.getWindowToken());

        // Setup mode replaces the screen with WelcomePrePinFragment. Re-authentication tells the
        // listener first and then pops this fragment off the back stack at once.
        if (listener == null) {
            ActivityHelper.navigateTo(getActivity(), new WelcomePrePinFragment(), false, ActivityHelper.getWelcomeActivityContainer());
        } else {
            listener.processAuthOk();
            getFragmentManager().popBackStackImmediate();
        }
    }

    private void hideProgressBar() {
        // The content and the spinner are toggled as a pair, so only one of them is shown.
        mainLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void showProgressBar() {
        mainLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        mBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mBus.unregister(this);
    }

    @Subscribe
    public void onGetTokenEventOk(GetTokenOk event) {
        String authUrl;
        // Any language other than Dutch falls back to English; e.g. "de" becomes "en" while "nl"
        // stays.
        String languageCode = Locale.getDefault().getLanguage();
        if (!"nl".equals(languageCode)) {
            languageCode = "en";
        }
        // The base can be overridden with the signuppgo.web.endpoint system property. The path
        // then adds the language, the app id segment and the code from the token response.
        authUrl = System.getProperty("signuppgo.web.endpoint", "https://restapi-apps.vendor.example/integrationservice-apps") + "/web/authorize/" + languageCode + "/YOUR_APP_ID/" + event.getTokenResponse().getCode();
        layoutBrowser.setVisibility(View.VISIBLE);
        webView.loadUrl(authUrl);
        hideProgressBar();

    }

    @Subscribe
    public void onGetTokenFail(GetTokenFail event) {
        // Logs the error, then reveals the content with the network error text in place.
        Log.e(TAG, "", event.getRetrofitError());
        textAuthStatus.setText(R.string.auth_setup_network_error);
        textAuthStatus.setVisibility(View.VISIBLE);
        hideProgressBar();
    }
}
