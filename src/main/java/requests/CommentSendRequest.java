package requests;

import service.ApiEndpoints;
import service.ServiceRequest;

/**
 * The splash screen's first request for a user who is not logged in (GET_GLOBAL_BACKGROUND), and
 * the push endpoint cleanup that SessionManager sends on logout.
 */
public final class CommentSendRequest extends ServiceRequest {
    public CommentSendRequest() {
        requestName = "GET_GLOBAL_BACKGROUND";
        method = "GET";
        url = ApiEndpoints.GLOBAL_BACKGROUND_URL;
        cacheable = false;
    }

    /** Removes the device's push endpoint for the given token (kind 4, the only kind sent). */
    public CommentSendRequest(String pushToken, int kind) {
        requestName = "SNS_DELETE_ENDPOINT";
        method = "POST";
        url = ApiEndpoints.SNS_DELETE_ENDPOINT_URL;
        cacheable = false;
        addBodyParam("token", pushToken);
        addBodyParam("device_type", "android");
    }
}
