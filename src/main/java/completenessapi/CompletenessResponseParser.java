/*
 * Turns a raw reply into a CompletenessState. parseResponse fills the shared fields first, and the
 * counts and per-category items are then read from the inherited resultObject, so that field is
 * read only after parseResponse has run.
 */
package completenessapi;

import org.json.JSONArray;
import org.json.JSONObject;

import service.JsonResponseHandler;
import stats.CompletenessItem;
import stats.CompletenessState;

/**
 * Parses the COMPLETENESS body into a CompletenessState; categories stays null when the body has
 * no "categories" array.
 */
public final class CompletenessResponseParser extends JsonResponseHandler<CompletenessState> {

    public final int kind;

    public CompletenessResponseParser(int kind) {
        this.kind = kind;
    }

    @Override
    public final CompletenessState convert(String contents) {
        CompletenessState state = new CompletenessState();
        parseResponse(contents, state);
        JSONObject result = resultObject;
        // A null result leaves every counter at its default and categories null.
        if (result != null) {
            // optInt yields 0 for a missing or non-numeric key, so a partial body gives zeros
            // rather than an exception.
            state.completeness = result.optInt("completeness");
            state.correctAnswers = result.optInt("correct_answers");
            state.errorAnswers = result.optInt("error_answers");
            state.totalQuestions = result.optInt("total_questions");
            state.answeredQuestions = result.optInt("answered_questions");
            JSONArray list = result.optJSONArray("categories");
            if (list != null) {
                state.categories = new java.util.ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.optJSONObject(i);
                    // Entries that are not objects are skipped, so the list can be shorter than
                    // the array; for example, three entries with one string give two items.
                    if (item != null) {
                        state.categories.add(new CompletenessItem(item));
                    }
                }
            }
        }
        return state;
    }
}
