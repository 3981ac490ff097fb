/*
 * Adds nothing, so all behavior comes from GamesResponseParser.
 */
package app.poll.request;

import api.games.GamesResponseParser;

public final class PollResponse extends GamesResponseParser {
}
