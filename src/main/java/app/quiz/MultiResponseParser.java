/*
 * Turns a JSON response body into one of three response objects, chosen by the type fixed at
 * construction: 0 gives a document list, 1 a document game, and any other value translations. Each
 * branch first calls parseResponse, then reads the inherited lastResponse and resultObject fields,
 * so the branch reads only data set by that call. The translations branch also has side effects:
 * it hands the strings to the application object, and stores the version and the raw JSON in
 * settings. Parse failures are logged, and the partly filled response is returned rather than
 * thrown.
 */
package app.quiz;

import android.content.SharedPreferences;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import app.model.ContentItem;
import app.model.ColoredSection;
import app.model.QuestionSet;
import app.holder.AppContextHolder;
import app.ui.GameJsonParser;

import documentgame.DocumentGameResponse;

import preferences.AppPreferences;

import storage.SettingsStore;

import translations.TranslationsResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import service.JsonResponseHandler;

/**
 * One instance parses only its own type; create a separate parser for each kind of call.
 */
public class MultiResponseParser extends JsonResponseHandler {
    public final int type;

    /**
     * @param json a {@link JSONObject} object.
     * @return a {@link HashMap} object.
     */
    public static HashMap toStringMap(JSONObject json) {
        HashMap<String, String> map = new HashMap<>();
        for (Iterator iter = json.keys(); iter.hasNext(); ) {
            String key = (String) iter.next();
            try {
                String value = json.getString(key);
                map.put(key, value);
            } catch (JSONException e) {
                // Something went wrong!
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * <p>Constructor for MultiResponseParser.</p>
     *
     * @param type a int.
     */
    public MultiResponseParser(int type) {
        this.type = type;
    }

    @Override
    public final Object convert(String json) {
        switch (type) {
            // Documents: a missing "result" array leaves documents as the empty list from the
            // DocumentsResponse constructor.
            case 0: {
                DocumentsResponse response = new DocumentsResponse();
                parseResponse(json, response);
                JSONArray valuesArray = this.lastResponse.optJSONArray("result");
                if (valuesArray != null) {
                    ArrayList<ContentItem> documentos = new ArrayList<>();
                    GameJsonParser.readFriends(documentos, valuesArray);
                    response.documents = documentos;
                }
                // The structure text is taken from resultObject and is independent of the array
                // read above, so either or both may be set.
                if (this.resultObject != null) {
                    response.documentsStructure = JSONObjectInstrumentation.toString(this.resultObject);
                }
                return response;
            }
            // Document game: each missing part (game, category, questions or wildcards) clears
            // success, but parsing goes on, so later parts are still filled in.
            case 1: {
                DocumentGameResponse response = new DocumentGameResponse();
                parseResponse(json, response);
                try {
                    // With no result object, the response is returned exactly as parseResponse
                    // left it.
                    if (this.resultObject != null) {
                        JSONObject game = this.resultObject.optJSONObject("game");
                        long documentId = this.resultObject.optLong("document_id");
                        if (game != null) {
                            // getLong throws when game_id is missing; the catch below then sets
                            // success to false and skips the remaining parts.
                            response.gameId = game.getLong("game_id");
                            JSONObject category = game.optJSONObject("category");
                            if (category != null) {
                                // The category is parsed into a local ColoredSection that is then dropped,
                                // so only its presence affects success.
                                ColoredSection player = new ColoredSection();
                                GameJsonParser.readCategory(player, category);
                            } else {
                                response.success = false;
                            }
                            // getJSONArray throws on a missing or non-array value, which also ends
                            // in the catch.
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
                        // Wildcards are read even when game was absent, so they can be filled
                        // while success is already false.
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
            // Translations: any type other than 0 or 1 lands here, and cached is set false because
            // this data came from the network.
            default: {
                TranslationsResponse response = new TranslationsResponse();
                parseResponse(json, response);
                response.cached = false;
                try {
                    if (this.lastResponse != null) {
                        // optLong yields 0 when translation_version is absent, and that 0 is then
                        // stored as the version.
                        response.translationVersion = this.lastResponse.optLong("translation_version");
                        JSONObject translationsObj = this.lastResponse.optJSONObject("translations");
                        // The version and the stored copy change only when a translations object
                        // is present, so a reply without one leaves the earlier data in place.
                        if (translationsObj != null) {
                            ((WikiQuizApplication) AppContextHolder.application).storeTranslations(toStringMap(translationsObj));
                            SettingsStore.getInstance().setTranslationsVersion(response.translationVersion);
                            // Persist the raw translations object in the shared preferences
                            AppPreferences preferences = SettingsStore.getInstance();
                            String translationsJson = JSONObjectInstrumentation.toString(translationsObj);
                            SharedPreferences.Editor editor = preferences.sharedPreferences.edit();
                            editor.putString("TRANSLATIONS", translationsJson);
                            // commit writes synchronously on the calling thread, so the stored
                            // JSON is in place before convert returns.
                            editor.commit();
                        }
                    }
                } catch (Exception e) {
                    // Errors here are only logged; success keeps whatever value parseResponse gave
                    // it.
                    e.printStackTrace();
                }
                return response;
            }
        }

    }
}
