/*
 * Data of a successful login, filled by ErrorCallback's login branch: theme colours, the user, the
 * world session, and the is_new_user flag as refreshRequired.
 */
package auth;

import app.model.CurrentColorRecord;
import app.model.User;
import app.model.UserSession;

import service.ServiceResponse;

/**
 * Result of a LOGIN request: the theme colours, the user, the world session and whether the
 * application must reload its data for a new user.
 */
public class LoginResponse extends ServiceResponse {

    public boolean refreshRequired;
    public CurrentColorRecord colors;
    public User user;
    public UserSession session;
}
