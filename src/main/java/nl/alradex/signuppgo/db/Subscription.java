package nl.alradex.signuppgo.db;

/**
 * One sign-up: the e-mail address and, where the form asks for them, the first and last name.
 */
public class Subscription {

    public String email;
    public String firstName;
    public String lastName;

    public Subscription(String email) {
        this.email = email;
    }
}
