package service;

/**
 * Outcome flags filled by JsonResponseHandler.parseResponse.
 */
public class ServiceResponse {

    public boolean success;
    public boolean logout;

    public boolean versionError;

    /**
     * Whether the password has expired.
     */
    public boolean expiredPassword;
    public String message;
    // Set when the server answered with 503
    public boolean serviceUnavailable = false;
}
