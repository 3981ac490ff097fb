/*
 * Holds the updated user returned by the server beside the shared response flags.
 */
package profile;

import app.model.User;

import service.ServiceResponse;

/**
 * The user as the server returned it after an update; null when the result had no "user".
 */
public final class UserUpdateResponse extends ServiceResponse {

    public User user;
}
