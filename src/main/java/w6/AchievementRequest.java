/*
 * Builds an uncached POST for one achievement.
 */
package w6;

import service.ApiEndpoints;
import service.ServiceRequest;

/** Asks for one achievement of the user, the one that a notice names. kind is not sent. */
public final class AchievementRequest extends ServiceRequest {

    public AchievementRequest(String worldToken, long achievementId, int kind) {
        this.requestName = "GET_ACHIEVEMENT";
        this.method = "POST";
        // The world token appears twice: appended to the achievements prefix in the URL, and sent
        // as world_token in the body.
        this.url = ApiEndpoints.ACHIEVEMENTS_URL + worldToken;
        this.cacheable = false;
        addBodyParam("world_token", worldToken);
        addBodyParam("achievement_id", achievementId);
    }
}
