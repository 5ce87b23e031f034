package nl.alradex.signuppgo.api;

/**
 * JSON body of a sign-up: {"properties": {"email": ..., "firstName": ..., "lastName": ...}}.
 */
public class SubscribeRequest {
    private final SubscribeProperties properties;

    public SubscribeRequest(SubscribeProperties properties) {
        this.properties = properties;
    }

    /**
     * The contact's fields; a null name is left out of the JSON.
     */
    public static class SubscribeProperties {
        private final String email;
        private final String firstName;
        private final String lastName;

        public SubscribeProperties(String email, String firstName, String lastName) {
            this.email = email;
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }
}
