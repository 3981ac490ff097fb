/*
 * Holds a game id, its question sets and a map from wildcard key to the number the user holds; the
 * fields start as 0 and null.
 */
package individualgame;

import app.model.QuestionSet;

import java.util.ArrayList;
import java.util.HashMap;

import service.ServiceResponse;

/**
 * The questions of an individual game and the user's wildcard stock, by wildcard key.
 */
public final class IndividualGameResponse extends ServiceResponse {
    public long gameId;
    public ArrayList<QuestionSet> questions;
    public HashMap<String, Integer> wildcards;
}
