/*
 * Empty marker event that AuthSetupFragment posts on the bus to request a token.
 */
package nl.alradex.signuppgo.event;

public class GetTokenEvent {


    public GetTokenEvent() {
    }
}
