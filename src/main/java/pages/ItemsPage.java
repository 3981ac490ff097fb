/*
 * A service response carrying UserProfile items plus a totalCount.
 */
package pages;

import app.model.UserProfile;

import java.util.ArrayList;

import service.ServiceResponse;

public final class ItemsPage extends ServiceResponse {
    public ArrayList<UserProfile> items;
    public int totalCount;
}
