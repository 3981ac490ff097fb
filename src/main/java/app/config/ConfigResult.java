/*
 * Config fields filled by ConfigProfileParser type 0; userCountries, theme and world stay null
 * when their sections are absent.
 */
package app.config;

import app.model.CurrentColorRecord;
import app.model.UserSession;
import service.ServiceResponse;

import java.util.HashMap;

public final class ConfigResult extends ServiceResponse {
    public boolean hasPreferredLanguage;
    public String loginEmail;
    public String loginUsername;
    public HashMap<String, String> userCountries;
    public String worldToken;
    public CurrentColorRecord theme;
    public UserSession world;
}
