/*
 * Holds the played games read from a challenge history response.
 */
package challenges;

import app.model.DefaultTable;

import java.util.List;

import service.ServiceResponse;

public final class ChallengesResponse extends ServiceResponse {
    public List<DefaultTable> games;
}
