/*
 * Builds the profile POST with the world token, an optional user id and the offset in the body.
 */
package profile;

import service.ApiEndpoints;
import service.ServiceRequest;

/**
 * The profile of the world's own user (PROFILE_BASE); cached, as screens that change the user's
 * points or level drop the "PROFILE_BASE" entry to have it fetched again. ConfigProfileParser(1)
 * reads the answer. Long.MIN_VALUE as user id asks for the logged-in user.
 */
public final class ProfileRequest extends ServiceRequest {

    public ProfileRequest(String worldToken, long userWorldId, int offset) {
        this.requestName = "PROFILE_BASE";
        this.method = "POST";
        this.url = ApiEndpoints.PROFILE_URL;
        this.cacheable = true;
        addBodyParam("world_token", worldToken);
        // The sentinel leaves user_world_id out entirely; for example, Long.MIN_VALUE with offset
        // 0 sends only world_token and offset.
        if (userWorldId != Long.MIN_VALUE) {
            addBodyParam("user_world_id", userWorldId);
        }
        addBodyParam("offset", offset);
    }
}
