/*
 * Builds one of several server requests, chosen by constructor signature: the user directory
 * configuration, a login increment for a user id, legal info or completeness for a world token,
 * and a range of chat messages for a room. Each constructor sets the name, method, URL and
 * caching; only legal info is cacheable.
 */
package app.requests;

import app.ui.SessionManager;
import service.ApiEndpoints;
import service.ServiceRequest;
public final class ApiRequest extends ServiceRequest {

    public ApiRequest(){
        super();

        this.requestName = "USER_DIRECTORY_CONFIGURATION";
        this.method = "GET";
        // The stored session value is formatted into the URL template.
        this.url = String.format(service.ApiEndpoints.USER_DIRECTORY_CONFIGURATION_URL, SessionManager.getInstance().getStoredValue());
        this.cacheable = false;
    }

    public ApiRequest(long userId){
        super();

        this.requestName = "INCREMENT_LOGIN";
        this.method = "GET";
        this.url = service.ApiEndpoints.INCREMENT_LOGIN_URL + userId;
        this.cacheable = false;
    }

    public ApiRequest(String worldToken, int kind){
        super();
        // Any kind other than 1 builds the completeness request
        switch (kind){
            default:
                this.requestName = "COMPLETENESS";
                this.method = "POST";
                this.url = ApiEndpoints.COMPLETENESS_URL;
                // Completeness sends the token as a parameter, while legal info appends it to the
                // URL.
                this.addParam("world_token", worldToken);
                this.cacheable = false;
                break;
            case 1:
                this.requestName = "LEGAL_INFO";
                this.method = "GET";
                this.url = service.ApiEndpoints.LEGAL_INFO_URL + worldToken;
                this.cacheable = true;
                break;
        }
    }

    public ApiRequest(long roomId, long from, long to){
        super();
        this.requestName = "CHAT_MESSAGES";
        this.method = "GET";
        // The room id fills the template, then from and to are appended: room 7 with 0 and 50
        // gives the formatted URL followed by 0/50.
        this.url = String.format(service.ApiEndpoints.CHAT_MESSAGES_URL, roomId) + from + "/" + to;
        this.cacheable = false;
    }
}
