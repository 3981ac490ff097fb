/*
 * Static checks on typed form input: an email is trimmed and matched against the platform's
 * address pattern, and a password is checked for length and spaces.
 */
package app.ui;

import android.util.Patterns;

/** Checks the form values typed for an email address and a password. */
public final class EmailValidator {

    /** The fewest characters that a password takes. */
    private static final int PASSWORD_MIN_LENGTH = 6;

    private EmailValidator() {
    }

    public static boolean isValid(String email) {
        // Trimming first lets surrounding spaces pass, and null is never valid.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean isValidEmail(String email) {
        return isValid(email);
    }

    /** A password is valid with at least PASSWORD_MIN_LENGTH characters and no spaces. */
    public static boolean isValidPassword(String password) {
        // Only the plain space is rejected and tabs pass; for example, "abc12" fails on length and
        // "abc 123" fails on the space.
        return password != null && password.length() >= PASSWORD_MIN_LENGTH && !password.contains(" ");
    }
}
