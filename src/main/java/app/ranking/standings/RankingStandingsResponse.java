package app.ranking.standings;

import app.ranking.model.RankingStandings;

import service.ServiceResponse;

/**
 * The standings of one ranking category; null when the server sent none.
 */
public final class RankingStandingsResponse extends ServiceResponse {
    public RankingStandings standings;
}
