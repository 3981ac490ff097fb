/*
 * Turns a raw response body into one of four typed responses, chosen by kind fixed at
 * construction. Kind 0 gives categories, 1 a simple response, 2 achievements, and any other value
 * a document with its neighbours. Each branch first lets the inherited parseResponse fill the base
 * response. It then reads the inherited resultObject; when that is null, the response is returned
 * as parseResponse left it. A missing expected array marks the response unsuccessful rather than
 * throwing.
 */
package app.api2;

import app.model.ContentItem;
import app.model.ColoredSection;
import app.model.EmptyRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.GameJsonParser;
import service.JsonResponseHandler;

public final class RequestParams extends JsonResponseHandler{
    /** Selects which response type {@link #convert} builds. */
    public final int kind;
    public RequestParams(int i) {
        kind = i;
    }

    @Override
    public final Object convert(final String contents) {
        switch (kind) {
            case 0:
                CategoryResponse categoryResponse = new CategoryResponse();
                parseResponse(contents, categoryResponse);
                if (resultObject != null) {
                    // optJSONArray returns null instead of throwing when the key is absent or not
                    // an array, which routes the categories response to success = false.
                    JSONArray list = resultObject.optJSONArray("categories");
                    resultObject.toString();
                    if (list != null) {
                        ArrayList<ColoredSection> categories = new ArrayList<>();
                        GameJsonParser.readCategories(categories,list);
                        categoryResponse.categories = categories;
                    } else {
                        categoryResponse.success = false;
                    }
                }
                return categoryResponse;
            case 1:
                app.net.response.SimpleResponse defaultResponse = new app.net.response.SimpleResponse();
                parseResponse(contents, defaultResponse);
                return defaultResponse;
            case 2:
                responses.AchievementsResponse achievementsResponse = new responses.AchievementsResponse();
                parseResponse(contents, achievementsResponse);
                if (resultObject != null) {
                    JSONArray achievementsJson = resultObject.optJSONArray("achievements");
                    if (achievementsJson != null) {
                        ArrayList<EmptyRecord> available = new ArrayList<>();
                        // Each element must wrap its data in an "achievement" object. For example,
                        // if the second of three elements lacks it, getJSONObject throws, that
                        // element is logged and skipped, and items holds two entries.
                        for (int i = 0; i < achievementsJson.length(); i++) {
                            JSONObject item = null;
                            try {
                                item = achievementsJson.getJSONObject(i).getJSONObject("achievement");
                                if (item != null) {
                                    EmptyRecord achievement = new EmptyRecord();
                                    GameJsonParser.readAchievement(achievement, item);
                                    available.add(achievement);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        // The list replaces items even when empty, so an empty array gives success
                        // with zero achievements.
                        achievementsResponse.items = available;
                    } else {
                        achievementsResponse.success = false;
                    }
                }
                return achievementsResponse;
            default:
                tiles.TileBounds documentsResponse = new tiles.TileBounds();
                parseResponse(contents, documentsResponse);
                try {
                    if (resultObject != null) {

                        // The current document is built with a false flag, unlike next and
                        // previous, which use the one-argument ContentItem constructor.
                        JSONObject currentObject = resultObject.optJSONObject("document");
                        if(currentObject!=null)
                            documentsResponse.primary = new ContentItem(currentObject, false);

                        // Each neighbour is optional, so the first or last document leaves
                        // secondary or tertiary null.
                        currentObject = resultObject.optJSONObject("next");
                        if(currentObject!=null)
                            documentsResponse.secondary = new ContentItem(currentObject);

                        currentObject = resultObject.optJSONObject("previous");
                        if(currentObject!=null)
                            documentsResponse.tertiary = new ContentItem(currentObject);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    documentsResponse.success=false;
                }
                return documentsResponse;
        }
    }
}
