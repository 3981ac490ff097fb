/*
 * Builds requests for BaseService: two GETs whose arguments are formatted into the URL, and a
 * registration POST whose JSON body holds a user record, two consent flags and two string lists.
 * The implicit super constructor has already set the default headers, so each constructor only
 * fills the name, method, URL and body. None of them is cacheable, so BaseService always fetches
 * them from the network.
 */
package poll;

import app.model.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.SessionManager;

import app.util.AppLogger;

import service.ApiEndpoints;

import service.ServiceRequest;

public final class ApiRequest extends ServiceRequest {

    public ApiRequest(long pollId, long worldId) {
        this.requestName = "GET_POLL_STATISTICS";
        this.method = "GET";
        // pollId and worldId fill the slots of pollStatisticsUrl in that order.
        this.url = String.format(ApiEndpoints.pollStatisticsUrl, pollId, worldId);
        this.cacheable = false;
    }

    public ApiRequest(String requestName) {
        this.requestName = "GET_PATH";
        this.method = "GET";
        // The argument is used only as the second URL slot, after the session's stored value. The
        // request name is always GET_PATH.
        this.url = String.format(ApiEndpoints.pathUrl,SessionManager.getInstance().getStoredValue(),requestName);
        this.cacheable = false;
    }

    public ApiRequest (String name, User data, boolean privacyTermsSigned, boolean agePermissionSigned, ArrayList<String> topics, ArrayList<String> subcategories) {

        this.requestName = "REGISTRY";
        this.method = "POST";

        this.url = ApiEndpoints.registryUrl;

        this.cacheable = false;

        /**
         * Build body request
         */
        this.addBodyParam("world_token", name);
        // If any put throws, the user object is left out of the body, but the flags and lists
        // below are still added.
        try {
            JSONObject   jParamRequest   = new JSONObject();
            jParamRequest.put("username",data.getUsername());
            jParamRequest.put("email",data.getEmail());
            jParamRequest.put("login_username",data.getLoginUsername());
            // The same password is sent twice, encoded with flag false here and with flag true on
            // the next line.
            jParamRequest.put("password", AppLogger.encodePassword(data.getPassword(),false));
            jParamRequest.put("shaPassword", AppLogger.encodePassword(data.getPassword(),true));
            jParamRequest.put("name",data.getName());
            jParamRequest.put("last_name",data.getLastName());
            jParamRequest.put("phone",data.getPhone());
            jParamRequest.put("birthday",(Long) data.values.get(data.profileTable.birthdateColumn));

            this.addBodyParam("user",jParamRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.addBodyParam("privacy_policy",privacyTermsSigned);
        this.addBodyParam("use_policy",agePermissionSigned);

            // Each list becomes a JSON array in its own order. An empty list yields an empty
            // array, and topics and subcategories must not be null.
            JSONArray   jParamPref   = new JSONArray();
            for(String selected: topics){
                jParamPref.put(selected);
            }

            JSONArray   jCategoryObject   = new JSONArray();
            for(String subcategory: subcategories){
                jCategoryObject.put(subcategory);
            }
        this.addBodyParam("checkboxes",jParamPref);
        this.addBodyParam("categories",jCategoryObject);
    }

}
