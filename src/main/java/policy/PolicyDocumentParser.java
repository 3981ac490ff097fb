/*
 * Reads either the privacy policy or the use policy into a PolicyResult, chosen by mode: 0 reads
 * "result", and any other value reads "data" then "use_policy".
 */
package policy;

import app.model.UserProfile2;
import app.ui.GameJsonParser;

import org.json.JSONObject;

import service.JsonResponseHandler;

public final class PolicyDocumentParser extends JsonResponseHandler {
    /**
     * Set by the caller before convert; it defaults to 0, which selects the privacy policy.
     */
    public int mode;

    @Override
    public final Object convert(String str) {
        PolicyResult policyResult = new PolicyResult();
        parseResponse(str, policyResult);
        // In the non-zero mode a missing "data" object leaves the policy object null, so the
        // response is marked as failed below.
        JSONObject optJSONObject = this.mode == 0 ? this.lastResponse.optJSONObject("result") : (this.lastResponse.optJSONObject("data") != null ? this.lastResponse.optJSONObject("data").optJSONObject("use_policy") : null);

        if (optJSONObject != null) {
            if (this.mode == 0) {
                // Each policy maps its title key to setName, its acceptance key to the title
                // field, and its body text through setTitle.
                UserProfile2 user = new UserProfile2();
                user.setName(optJSONObject.optString("privacy_policy_title"));
                user.title = optJSONObject.optString("privacy_policy_acceptance");
                user.setTitle(GameJsonParser.getStringOrEmpty(optJSONObject, "privacy_policy"));
                policyResult.privacyPolicy = user;
            } else {
                UserProfile2 user = new UserProfile2();
                user.setName(optJSONObject.optString("title"));
                user.title = optJSONObject.optString("acceptance");
                user.setTitle(GameJsonParser.getStringOrEmpty(optJSONObject, "text"));
                policyResult.usePolicy = user;
            }
        } else {
            // Only a missing object fails the result; empty strings inside a found object do not.
            policyResult.success = false;
        }

        return policyResult;
    }
}
