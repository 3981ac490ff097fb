/*
 * Builds two uncached POST requests: a theme fetch with the id appended to THEME_URL, and a
 * profile fetch sending the world token and an optional user world id.
 */
package app.config;

import service.ApiEndpoints;
import service.ServiceRequest;
public final class ThemeProfileRequest extends ServiceRequest {
    public ThemeProfileRequest(String themeId) {
        this.requestName = "GET_THEME";
        this.method = "POST";
        this.url = ApiEndpoints.THEME_URL + themeId;
        this.cacheable = false;
    }

    public ThemeProfileRequest(String worldToken, long userWorldId) {
        this.requestName = "PROFILE";
        this.method = "POST";
        this.url = ApiEndpoints.PROFILE_URL;
        this.cacheable = false;
        addBodyParam("world_token", worldToken);
        // Long.MIN_VALUE means no id, so user_world_id is omitted.
        if (userWorldId != Long.MIN_VALUE) {
            addBodyParam("user_world_id", userWorldId);
        }
    }
}
