/*
 * Builds requests for a user document, for the GDPR rejection or user-data change, and for sending
 * a finished individual game, one per constructor; the last two read the world token from
 * SessionManager. The game constructor turns the answers and wildcard uses into JSON body
 * parameters, and CompleteTestRequest reuses it with its own name and URL.
 */
package policy;

import app.model.QuestionAnswer;
import app.ui.SessionManager;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import service.ApiEndpoints;
import service.ServiceRequest;

public class LegalRequest extends ServiceRequest {
    public LegalRequest(long j) {
        this.requestName = "GET_USER_DOCUMENT";
        this.method = "GET";
        // The id j is formatted into the endpoint pattern, and no parameters are added.
        this.url = String.format(ApiEndpoints.USER_DOCUMENT, j);
    }

    public LegalRequest(int i) {
        String storedValue = SessionManager.getInstance().getStoredValue();
        // 0 selects the POST rejection; any other value sends a DELETE to a URL built from the
        // token, which is also sent as a parameter in both cases.
        if (i == 0) {
            this.requestName = "LEGAL_GDPR_REJECTION";
            this.method = "POST";
            this.url = ApiEndpoints.LEGAL_GDPR_REJECTION;
        } else {
            this.requestName = "LEGAL_GDPR_USER_DATA_MODIFY";
            this.method = "DELETE";
            this.url = String.format(ApiEndpoints.LEGAL_GDPR_USER_DATA_MODIFY, storedValue);
        }
        addParam("world_token", storedValue);
        this.cacheable = true;
    }

    public LegalRequest(List list, long j, Map map, boolean bl) {
        this.requestName = "SEND_INDIVIDUAL_GAME";
        this.method = "POST";
        this.url = ApiEndpoints.SEND_INDIVIDUAL_GAME;
        this.cacheable = false;
        addParam("world_token", SessionManager.getInstance().getStoredValue());
        // A null list sends no "game" body parameter; bl is passed to each answer's toJson.
        if (list != null) {
            JSONArray jSONArray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                // If an answer's conversion throws, the error is printed and nothing is put at
                // that index, while the remaining answers are still added.
                try {
                    jSONArray.put(i, ((QuestionAnswer) list.get(i)).toJson(bl));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("questions", jSONArray);
                jSONObject.put("game_id", j);
                jSONObject.put("buffer", "abc");
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            addBodyParam("game", jSONObject);
        }
        if (map != null) {
            JSONObject jSONObject2 = new JSONObject();
            boolean z = false;
            // Each of the three wildcard keys is copied only if present; other map keys are
            // ignored.
            if (map.containsKey("wildcard_time_extra")) {
                try {
                    jSONObject2.put("wildcard_time_extra", map.get("wildcard_time_extra"));
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }
                z = true;
            }
            if (map.containsKey("wildcard_simplify")) {
                try {
                    jSONObject2.put("wildcard_simplify", map.get("wildcard_simplify"));
                } catch (JSONException e4) {
                    e4.printStackTrace();
                }
                z = true;
            }
            if (map.containsKey("wildcard_resolve")) {
                try {
                    jSONObject2.put("wildcard_resolve", map.get("wildcard_resolve"));
                } catch (JSONException e5) {
                    e5.printStackTrace();
                }
                z = true;
            }
            // The wildcards object is sent only when at least one known key was found, so a map
            // with none of them adds nothing.
            if (z) {
                try {
                    jSONObject2.put("buff", "abc");
                } catch (JSONException e6) {
                    e6.printStackTrace();
                }
                addBodyParam("wildcards", jSONObject2);
            }
        }
    }
}
