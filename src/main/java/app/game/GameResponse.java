/*
 * Game data container; GameParser kind 0 fills only user and game, and the remaining fields come
 * from elsewhere.
 */
package app.game;

import app.model.QuestionSet;
import app.model.StringEntity;
import app.model.User;

import service.ServiceResponse;

import java.util.HashMap;
import java.util.List;

public final class GameResponse extends ServiceResponse {
    public User user;

    public StringEntity game;

    public long gameId;
    public int opponentPoints;
    public List<QuestionSet> questions;
    public HashMap<String, Integer> wildcards;
}
