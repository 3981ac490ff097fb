/*
 * Holds search suggestion texts; the list starts empty rather than null.
 */
package app.quiz;

import java.util.ArrayList;

import service.ServiceResponse;

public final class SuggestionsResponse extends ServiceResponse {
    public ArrayList<String> suggestions;

    public SuggestionsResponse() {
        suggestions = new ArrayList<>();
    }
}
