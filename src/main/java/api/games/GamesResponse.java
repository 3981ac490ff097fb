/*
 * Holds parsed quiz results; the list starts empty, so a response without games still gives an
 * empty list.
 */
package api.games;

import app.model.QuizResult2;
import parsing.ParsedResponse;

import java.util.ArrayList;

public final class GamesResponse extends ParsedResponse {

    public ArrayList<QuizResult2> games;

    public GamesResponse() {
        super();
        this.games = new ArrayList<>();
    }
}
