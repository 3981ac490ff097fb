/*
 * Parses an achievement answer into an AchievementResponse, copying the result's achievement
 * object into a new EmptyRecord through GameJsonParser.
 */
package w6;

import org.json.JSONObject;

import app.model.EmptyRecord;
import app.ui.GameJsonParser;
import s7.AchievementResponse;
import service.JsonResponseHandler;
import service.ServiceResponse;

/** Reads the answer to an AchievementRequest: the "achievement" object of the result. */
public final class AchievementParser extends JsonResponseHandler<ServiceResponse> {

    public final int type;

    public AchievementParser(int type) {
        this.type = type;
    }

    @Override
    public final ServiceResponse convert(String rawResult) {
        AchievementResponse response = new AchievementResponse();
        parseResponse(rawResult, response);
        // A missing result and a missing achievement key both mean no record, and success is then
        // set to false even when the envelope reported success.
        JSONObject achievementJson = resultObject != null ? resultObject.optJSONObject("achievement") : null;
        if (achievementJson != null) {
            response.record = new EmptyRecord();
            GameJsonParser.readAchievement(response.record, achievementJson);
        } else {
            response.success = false;
        }
        // Always an AchievementResponse, so callers may cast the ServiceResponse they get back.
        return response;
    }
}
