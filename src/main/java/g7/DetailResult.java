/*
 * Builds an uncached POST whose body always has the stored world token and accepted set to true;
 * mode only chooses the request name and the URL.
 */
package g7;

import app.ui.SessionManager;
import service.ApiEndpoints;
import service.ServiceRequest;

/**
 * Accepts the legal text that the user was shown: mode 0 the privacy (GDPR) text, any other mode
 * the use of the user's data. The answer carries the accepted version.
 */
public final class DetailResult extends ServiceRequest {

    public DetailResult(int mode) {
        String worldToken = SessionManager.getInstance().getStoredValue();
        this.method = "POST";
        if (mode == 0) {
            this.requestName = "LEGAL_GDPR_ACCEPTANCE";
            this.url = ApiEndpoints.LEGAL_GDPR;
        } else {
            this.requestName = "LEGAL_GDPR_USER_DATA_MODIFY";
            // For any mode but 0, the token is formatted into the
            // ApiEndpoints.LEGAL_GDPR_USER_DATA_MODIFY pattern, so it is sent in the URL as well
            // as in the body.
            this.url = String.format(ApiEndpoints.LEGAL_GDPR_USER_DATA_MODIFY, worldToken);
        }
        addBodyParam("world_token", worldToken);
        addBodyParam("accepted", Boolean.TRUE);
        this.cacheable = false;
    }
}
