/*
 * Holds the game that ResponseParser type 0 fills when present.
 */
package app.net.request;

import challenge.ChallengeData;

import service.ServiceResponse;

public final class GameResponse extends ServiceResponse {

    /** The game */
    public ChallengeData game;

}
