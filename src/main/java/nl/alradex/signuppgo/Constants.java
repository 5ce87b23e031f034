package nl.alradex.signuppgo;

/**
 * Provide all generic Application Constants
  */
public final class Constants
{
    // Here we could set the application mode debug/production
    public static final boolean DEBUG = false;


    /**
     * The admin PIN rules belong together: a PIN of 4, at most 3 tries, then a 5-minute lock.
     */
    public static final int ADMIN_PIN_LENGTH = 4;
    public static final int ADMIN_PIN_ATTEMPTS = 3;
    public static final int ADMIN_PIN_LOCK_MINUTES = 5;

    /**
     * Request code for starting the admin screen; keep it unique among the app's request codes.
     */
    public static final int REQ_CODE_GOTO_ADMIN = 1001;
    public static final String DIALOGFRAGMENT_TAG = "dialog";

    // Here we set the delay to dismiss the pin dialog
    public static final int DIALOG_PIN_DISMISS_TIMEOUT_MS = 250;

    // Input cleanup timeout in seconds
    public static final int TIMEOUT_INPUT_CLEANUP_SEC = 300;

    public static final int INTERNET_CONN_CHECK_TIMEOUT = 1500;

    // minutes to periodically remind to send signups that are pending
    public static final long PERIODICITY_SEND_AGAIN_PENDING_MINUTES = 1;

    // authorisation and send mail timeouts
    public static final long TIMEOUT_SERVER_AUTH_MS     = 15000;
    /**
     * Sending mail gets 5000 ms more than authorisation: 20000 ms against 15000 ms.
     */
    public static final long TIMEOUT_SERVER_SENDMAIL_MS = 20000;

    // this array must contain all background image id's
    public static final String BACKGROUND_ID_ARR[] = {
            "bgfs02.png",
            "bgfs04.png",
            "bgfs05.png",
            "bgfs06.png",
            "bgfs07.png",
            "bgfs08.png",
            "bgfs09.png",
            "bgfs10.png",
            "bgfs11.png",
            "bgfs13.png",
			"bgfs14.png",
            "bgfs17.png",
    };


    // just utility class
    private Constants () { }
}
