/*
 * Turns a JSON response string into a typed response object, with the kind chosen by the type
 * given at construction. Type 0 gives an AppModel filled by parseResponse alone, 1 a list of last
 * searches and 2 a page of photos. Type 3 gives an icons response and writes the icons to
 * preferences, and any other value gives a game. Each branch calls parseResponse first and then
 * reads this.resultObject or this.lastResponse for its own fields. Elements that fail to parse are
 * logged and skipped; in the photo and game branches, missing data sets success to false.
 */
package app.docs.editor;

import app.model.ColoredSection;
import app.model.PhotoInfo;
import app.model.QuestionSet;
import app.quiz.StringListResponse;
import app.asset.AssetsResponse;
import app.settings.IconsResponse;
import app.game.GameResponse;
import app.ui.GameJsonParser;
import preferences.AppPreferences;
import storage.SettingsStore;

import service.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser extends JsonResponseHandler {
    public final int type;

    public ResponseParser(int type) {
        this.type = type;
    }

    @Override
    public Object convert(String result) {
        switch (type) {
            case 0: {
                AppModel response = new AppModel();
                parseResponse(result, response);
                return response;
            }
            case 1: {
                StringListResponse response = new StringListResponse();
                parseResponse(result, response);
                // A missing or non-array last_searches leaves values unset. Each element is stored
                // in its string form, so ["cats", 3] gives "cats" and "3".
                if (this.resultObject != null && this.resultObject.has("last_searches")) {
                    JSONArray array = this.resultObject.optJSONArray("last_searches");
                    if (array != null) {
                        ArrayList lastSearches = new ArrayList();
                        for (int i = 0; i < array.length(); i++) {
                            // An element that fails is logged and skipped, so the list can be
                            // shorter than the array.
                            try {
                                lastSearches.add(array.get(i).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        response.values = lastSearches;
                    }
                }
                return response;
            }
            case 2: {
                AssetsResponse response = new AssetsResponse();
                parseResponse(result, response);
                // With no resultObject, success is forced to false. A missing photos array leaves
                // photos unset but does not change success.
                if (this.resultObject != null) {
                    JSONArray photos = this.resultObject.optJSONArray("photos");
                    if (photos != null) {
                        ArrayList<PhotoInfo> list = new ArrayList<>();
                        for (int i = 0; i < photos.length(); i++) {
                            try {
                                list.add(new PhotoInfo(photos.getJSONObject(i)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        response.photos = list;
                    }
                    this.resultObject.optInt("total");
                    this.resultObject.optInt("remaining");
                } else {
                    response.success = false;
                }
                return response;
            }
            case 3: {
                IconsResponse response = new IconsResponse();
                parseResponse(result, response);
                // valid is cleared after parsing. The icon data is read from lastResponse, not
                // resultObject.
                response.valid = false;

                try {
                    if (this.lastResponse != null) {
                        response.iconsVersion = this.lastResponse.optLong("icons_version");
                        JSONObject icons = this.lastResponse.optJSONObject("icons");
                        if (icons != null) {
                            Iterator<String> keys = icons.keys();
                            // Each key/value pair of the icons object is written to AppPreferences
                            // under the same key, replacing any earlier value.
                            while (keys.hasNext()) {
                                String key = keys.next();
                                String value = icons.getString(key);
                                AppPreferences.instance.putString(key, value);
                            }
                        }
                        // The icons version is stored only after all icons are written. An
                        // exception midway skips it, but the keys written before the exception
                        // remain.
                        SettingsStore.getInstance().setIconsVersion(response.iconsVersion);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }
            default: {
                GameResponse response = new GameResponse();
                parseResponse(result, response);
                try {
                    if (this.resultObject != null) {
                        JSONObject game = this.resultObject.optJSONObject("game");
                        if (game != null) {
                            // game_id is required: getLong throws when it is absent, and the outer
                            // catch then sets success to false.
                            response.gameId = game.getLong("game_id");
                            try {
                                // opponent_points falls back to Integer.MIN_VALUE when it is
                                // absent or not a number.
                                response.opponentPoints = game.optInt("opponent_points", Integer.MIN_VALUE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                response.success = false;
                            }
                            // A missing category object marks the response unsuccessful.
                            JSONObject category = game.optJSONObject("category");
                            if (category != null) {
                                ColoredSection section = new ColoredSection();
                                GameJsonParser.readCategory(section, category);
                            } else {
                                response.success = false;
                            }
                            // questions is required: getJSONArray throws when it is absent, and
                            // the outer catch clears success.
                            JSONArray questions = game.getJSONArray("questions");
                            if (questions != null) {
                                ArrayList<QuestionSet> list = new ArrayList<>();
                                GameJsonParser.readQuestions(list, questions);
                                response.questions = list;
                            } else {
                                response.success = false;
                            }
                        } else {
                            response.success = false;
                        }
                        // Wildcards are read even when game is missing, and a missing wildcards
                        // object also clears success.
                        JSONObject wildcards = this.resultObject.optJSONObject("wildcards");
                        if (wildcards != null) {
                            HashMap<String, Integer> map = new HashMap<>();
                            GameJsonParser.readWildcards(map, wildcards);
                            response.wildcards = map;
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
