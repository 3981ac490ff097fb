/*
 * Result of the pending challenges call, filled by ChallengeResponseParser.
 */
package app.challenge;

import app.model.DefaultTable;

import java.util.List;

import service.ServiceResponse;

public final class ChallengeResponse extends ServiceResponse {

    public List<DefaultTable> challenges;

}
