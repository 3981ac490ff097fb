/*
 * Builds a GET request named HELP whose URL is HELP_URL followed by the world token, with no body
 * parameters and caching turned off.
 */
package app.folder;

import service.ApiEndpoints;
import service.ServiceRequest;

/**
 * Asks for the help slides of a world, which MenuActivity shows in its HelpDialog on the first
 * start (kind 2, the only kind that it sends).
 */
public final class FolderRequest extends ServiceRequest {
    public FolderRequest(String worldToken, int kind) {
        requestName = "HELP";
        method = "GET";
        url = ApiEndpoints.HELP_URL + worldToken;
        cacheable = false;
    }
}
