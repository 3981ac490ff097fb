/*
 * A ServiceResponse extended with a validity flag and a numeric icons version.
 */
package app.settings;

import service.ServiceResponse;

/**
 * The answer to an icons request: the icons' version; the icons themselves go to the preferences.
 */
public final class IconsResponse extends ServiceResponse {
    public boolean valid;
    public long iconsVersion;
}
