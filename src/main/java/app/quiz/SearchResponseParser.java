/*
 * Turns a JSON response body into a suggestions list, a topics list or an individual game, chosen
 * by the type given at construction: 0, 1, or anything else. Each branch calls parseResponse first
 * and then reads the inherited resultObject field, building model objects through ArticleSummary
 * and GameJsonParser. Problems in the body show up as success set to false or as lists left empty,
 * not as exceptions.
 */
package app.quiz;

import app.model.ArticleSummary;
import app.model.ColoredSection;
import app.model.QuestionSet;
import app.ui.GameJsonParser;

import individualgame.IndividualGameResponse;

import app.responses.TopicsResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import service.JsonResponseHandler;

/**
 * Each instance parses one kind of response, so a separate parser is needed for each call type.
 */
public final class SearchResponseParser extends JsonResponseHandler {
    public final int type;

    public SearchResponseParser(int type) {
        this.type = type;
    }

    @Override
    public final Object convert(String json) {
        int i;
        switch (type) {
            // Suggestions: without a "suggestions" array, the list stays empty from the
            // SuggestionsResponse constructor and success is not changed.
            case 0: {
                SuggestionsResponse response = new SuggestionsResponse();
                parseResponse(json, response);
                if (this.resultObject != null && this.resultObject.has("suggestions")) {
                    JSONArray array = this.resultObject.optJSONArray("suggestions");
                    if (array != null) {
                        ArrayList<String> searches = new ArrayList<>();
                        // Every entry is read with optString, so the list always has as many items
                        // as the array.
                        for (i = 0; i < array.length(); i++) {
                            searches.add(array.optString(i));
                        }
                        response.suggestions = searches;
                    }
                }
                return response;
            }
            // Topics: unlike the suggestions branch, a missing result object sets success to
            // false.
            case 1: {
                TopicsResponse response = new TopicsResponse();
                parseResponse(json, response);
                if (this.resultObject != null) {
                    JSONArray topics = this.resultObject.optJSONArray("topics");
                    if (topics != null) {
                        ArrayList<ArticleSummary> articleSummaries = new ArrayList<>();
                        for (i = 0; i < topics.length(); i++) {
                            // A topic whose entry cannot be read as an object is logged and
                            // skipped, so three entries with one bad entry give a list of two.
                            try {
                                articleSummaries.add(new ArticleSummary(topics.getJSONObject(i)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        response.topics = articleSummaries;
                    }
                    int total = this.resultObject.optInt("total");
                    int remaining = this.resultObject.optInt("remaining");
                } else {
                    response.success = false;
                }
                return response;
            }
            // Individual game: parsed like the document game, and each missing part clears success
            // without stopping the other parts.
            default: {
                IndividualGameResponse response = new IndividualGameResponse();
                parseResponse(json, response);
                try {
                    if (this.resultObject != null) {
                        JSONObject game = this.resultObject.optJSONObject("game");
                        if (game != null) {
                            // getLong and getJSONArray throw when game_id or questions is missing;
                            // the catch turns that into success false and skips wildcards.
                            response.gameId = game.getLong("game_id");
                            JSONObject category = game.optJSONObject("category");
                            if (category != null) {
                                // The category is parsed into a local ColoredSection that is then dropped;
                                // only its presence matters.
                                ColoredSection player = new ColoredSection();
                                GameJsonParser.readCategory(player, category);
                            } else {
                                response.success = false;
                            }
                            JSONArray questions = game.getJSONArray("questions");
                            if (questions != null) {
                                ArrayList<QuestionSet> questionSets = new ArrayList<>();
                                GameJsonParser.readQuestions(questionSets, questions);
                                response.questions = questionSets;
                            } else {
                                response.success = false;
                            }
                        } else {
                            response.success = false;
                        }
                        // Wildcards are read even without a game, so a reply with only wildcards
                        // fills them but still fails.
                        JSONObject wildcards = this.resultObject.optJSONObject("wildcards");
                        if (wildcards != null) {
                            HashMap<String, Integer> old = new HashMap<>();
                            GameJsonParser.readWildcards(old, wildcards);
                            response.wildcards = old;
                        } else {
                            response.success = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    response.success = false;
                }
                return response;
            }
        }
    }
}
