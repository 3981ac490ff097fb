/*
 * Service response holding a list of users plus an ArrayMap from Long keys to users.
 */
package model;

import android.util.ArrayMap;

import app.model.User;

import java.util.List;

import service.ServiceResponse;

public final class ResponseModel extends ServiceResponse {
    public List<User> items;
    public ArrayMap<Long, User> itemsById;
}
