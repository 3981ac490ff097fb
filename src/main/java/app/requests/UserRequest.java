/*
 * Builds several server requests by constructor signature: the chat room list, a user or
 * user-language update, a paged search of external assets, and subsegment info for a user with a
 * search term. All but the subsegment request send the stored session value as the world_token
 * parameter; subsegment puts it in the URL instead. addUserFields attaches a user's fields as a
 * JSON body parameter named user.
 */
package app.requests;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.model.User;
import app.ui.SessionManager;
import app.util.PasswordHasher;
import app.util2.StringUtils;
import app.holder.ApplicationHolder;
import service.ServiceRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserRequest extends ServiceRequest {

    public UserRequest(){
        super();

        this.requestName = "CHAT_ROOMS";
        this.method = "GET";
        // The chat room request carries the session value both in the URL and as a parameter.
        this.url = service.ApiEndpoints.CHAT_ROOMS_URL + SessionManager.getInstance().getStoredValue();
        this.cacheable = false;
        this.addParam("world_token", SessionManager.getInstance().getStoredValue());
    }

    public UserRequest(boolean onlyLang){
        super();

        // onlyLang changes only the request name; the URL and parameters are the same.
        requestName = onlyLang ? "UPDATE_USER_LANGUAGE" : "UPDATE_USER";
        method = "POST";
        this.url = service.ApiEndpoints.UPDATE_USER_URL;
        this.cacheable = false;
        this.addParam("world_token", SessionManager.getInstance().getStoredValue());
    }

    public UserRequest(int page, String query){
        super();

        this.requestName = "SEARCH_EXTERNAL_ASSETS";
        this.method = "POST";
        this.url = service.ApiEndpoints.SEARCH_EXTERNAL_ASSETS_URL;
        this.addParam("world_token", SessionManager.getInstance().getStoredValue());
        // The page and the query go in the body.
        this.addBodyParam("page", page);
        this.addBodyParam("query", query);
        this.cacheable = false;
    }

    public UserRequest(long userId, String query){
        super();
        this.requestName = "SUBSEGMENTS_INFO";
        this.method = "GET";
        this.addParam("search", query);
        // The session value fills the first template slot and the user id the second, while the
        // search term goes as a parameter.
        this.url = String.format(service.ApiEndpoints.SUBSEGMENTS_INFO_URL, SessionManager.getInstance().getStoredValue(), userId);
        this.cacheable = false;
    }

    /**
     * Does nothing for a null user. Email is added only when non-empty, language only when the app
     * language is not blank, and passwords only when non-empty.
     */
    public void addUserFields(User user) {
        if (user != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("username", user.getUsername());
                json.put("name", user.getName());
                if (!StringUtils.isBlank(((WikiQuizApplication) ApplicationHolder.instance).language)) {
                    json.put("language", ((WikiQuizApplication) ApplicationHolder.instance).language);
                }
                json.put("last_name", user.getLastName());
                json.put("icon", user.getIcon());
                if (user.getEmail().length() > 0) {
                    json.put("email", user.getEmail());
                }
                json.put("phone", user.getPhone());
                json.put("webnotifications", user.isEmailNotificationsEnabled());
                if (!StringUtils.isEmpty(user.getPassword())) {
                    // The password goes in twice, hashed with the flag false under password and
                    // with the flag true under shaPassword.
                    json.put("password", PasswordHasher.hash(user.getPassword(), false));
                    json.put("shaPassword", PasswordHasher.hash(user.getPassword(), true));
                }
                json.put("buffer", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.addBodyParam("user", json);
        }
    }
}
