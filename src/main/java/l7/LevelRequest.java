/*
 * Builds an uncached POST to the level-up endpoint with the world token and the level id in the
 * body.
 */
package l7;

import service.ApiEndpoints;
import service.ServiceRequest;

/** Asks for the level that a level change notice names. */
public final class LevelRequest extends ServiceRequest {

    public LevelRequest(String worldToken, long levelId) {
        this.requestName = "LEVEL_UP";
        this.method = "POST";
        this.url = ApiEndpoints.LEVEL_UP_URL;
        this.cacheable = false;
        addBodyParam("world_token", worldToken);
        addBodyParam("level_id", levelId);
    }
}
