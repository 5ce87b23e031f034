package nl.alradex.signuppgo.fragment;

/**
 * Outcome of one send attempt, passed to SendMailHelper.
 */
public enum EmailSendResult {
	SEND_OK, SEND_LATER, 
	/**
	 * Request rejected; the e-mail cannot be delivered later either.
	 */
	SEND_BAD_REQUEST
}
