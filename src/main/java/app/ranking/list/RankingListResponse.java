/*
 * Response payload whose rankings list starts empty rather than null, so it can be iterated before
 * anything is assigned.
 */
package app.ranking.list;

import app.ranking.model.Ranking;

import java.util.ArrayList;

import service.ServiceResponse;

/**
 * The general rankings of a world, in the server's order.
 */
public final class RankingListResponse extends ServiceResponse {
    public ArrayList<Ranking> rankings = new ArrayList<>();
}
