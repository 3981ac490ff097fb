/*
 * Service response carrying a single points total as a long.
 */
package api.score;

import service.ServiceResponse;

public final class ScoreResponse extends ServiceResponse {

    public long points;
}
