/*
 * Holds a game id, its question sets and a map from wildcard key to the number the user holds; the
 * fields start as 0 and null.
 */
package documentgame;

import app.model.QuestionSet;

import java.util.ArrayList;
import java.util.HashMap;

import service.ServiceResponse;

/**
 * The questions of the game of a document and the user's wildcard stock, by wildcard key.
 */
public final class DocumentGameResponse extends ServiceResponse {
    public long gameId;
    public ArrayList<QuestionSet> questions;
    public HashMap<String, Integer> wildcards;
}
