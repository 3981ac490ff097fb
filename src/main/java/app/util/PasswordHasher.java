/*
 * Turns a password into a lowercase hex digest string, using SHA-1 or MD5 as the caller chooses.
 */
package app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes a password for the server: SHA-1 hex when sha is set, MD5 hex otherwise.
 */
public final class PasswordHasher {

    private PasswordHasher() {
    }

    public static String hash(String password, boolean sha) {
        // Null input gives null, which is kept apart from the empty string returned on failure.
        if (password == null) return null;
        try {
            MessageDigest digest = MessageDigest.getInstance(sha ? "SHA-1" : "MD5");
            StringBuilder hex = new StringBuilder();
            // %02x keeps the leading zero of small bytes, so SHA-1 yields 40 characters and MD5
            // 32.
            for (byte b : digest.digest(password.getBytes("UTF-8"))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return "";
        }
    }
}
