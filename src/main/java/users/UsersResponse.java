/*
 * A service response holding the parsed User list and the reported total.
 */
package users;

import app.model.User;

import java.util.ArrayList;

import service.ServiceResponse;

public final class UsersResponse extends ServiceResponse {
    public ArrayList<User> users;
    public int total;
}
