/*
 * Reads an accepted policy version and the server message into a PolicyVersionResult, once
 * parseResponse has filled lastResponse.
 */
package policy;

import org.json.JSONObject;

import service.JsonResponseHandler;

/**
 * Document type 0 reads the accepted privacy policy version from "result"; any other reads the use
 * policy version from "data".
 */
public final class PolicyAcceptanceParser extends JsonResponseHandler {
    public int documentType;

    @Override
    public final Object convert(String str) {
        PolicyVersionResult policyVersionResult = new PolicyVersionResult();
        parseResponse(str, policyVersionResult);
        JSONObject jSONObject;
        String str2;
        if (this.documentType == 0) {
            jSONObject = this.lastResponse.optJSONObject("result");
            str2 = "";
            if (jSONObject != null) {
                str2 = jSONObject.optString("accepted_version_privacy_policy");
            }
        } else {
            jSONObject = this.lastResponse.optJSONObject("data");
            if (jSONObject != null) {
                jSONObject = jSONObject.optJSONObject("accepted_version_use_policy");
            }
            // A missing "data" or "accepted_version_use_policy" object gives an empty version.
            str2 = jSONObject != null ? jSONObject.optString("version") : "";
        }
        // Message and version are copied only when the policy object exists and the string is
        // non-empty; otherwise they keep the result's defaults. Success is left as parseResponse
        // set it.
        if (jSONObject != null) {
            if (!this.lastResponse.optString("message").equals("")) {
                policyVersionResult.message = this.lastResponse.optString("message");
            }
            if (!str2.equals("")) {
                policyVersionResult.version = str2;
            }
        }
        return policyVersionResult;
    }
}
