/*
 * Four combinations of the email field with optional first-name and last-name fields.
 */
package nl.alradex.signuppgo.prefs;

public enum InputFieldsMode {
    EMAIL, EMAIL_FIRSTNAME, EMAIL_LASTNAME, EMAIL_FIRSTNAME_LASTNAME
}
