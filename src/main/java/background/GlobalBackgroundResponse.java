package background;

import service.ServiceResponse;

/**
 * Result of GET_GLOBAL_BACKGROUND, the request that the splash screen sends first for a user who
 * is not logged in; SplashActivity reads only its common flags.
 */
public class GlobalBackgroundResponse extends ServiceResponse {
}
