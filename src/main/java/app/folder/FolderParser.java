/*
 * Turns a JSON response string into a HelpResponse that holds Slide objects. convert runs the
 * inherited parseResponse on the string, then reads the inherited resultObject. If resultObject
 * has a "slides" array, it builds one Slide per element by storing each JSON field under the
 * matching column of that slide's worldTable. An element that throws JSONException is logged and
 * left out, so the list keeps only the slides that parsed.
 */
package app.folder;

import app.model.Slide;
import app.model.WorldHelpScreenTable;
import app.sync.ResolvableId;
import app.ui.GameJsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import service.JsonResponseHandler;

import x7.HelpResponse;

/**
 * Reads the answer to FolderRequest: the "slides" array, each slide by the columns of its
 * world_help_screen table; a slide that doesn't parse is skipped.
 */
public final class FolderParser extends JsonResponseHandler {
    public final int kind;

    public FolderParser(int kind) {
        this.kind = kind;
    }

    @Override
    public Object convert(String json) {
        HelpResponse response = new HelpResponse();
        parseResponse(json, response);
        // With no resultObject or no "slides" array, this method builds no slide list and returns
        // the response as parseResponse left it.
        JSONArray slides = resultObject == null ? null : resultObject.optJSONArray("slides");
        if (slides != null) {
            response.slides = new ArrayList<>();
            for (int i = 0; i < slides.length(); i++) {
                try {
                    // getJSONObject and getLong throw on a non-object element or on a missing or
                    // non-numeric id, which drops only this slide. The opt calls fall back to
                    // defaults instead, such as 0 for a missing type or false for resize.
                    JSONObject item = slides.getJSONObject(i);
                    Slide slide = new Slide();
                    WorldHelpScreenTable t = slide.worldTable;
                    slide.fieldValues.put(t.idColumn, new ResolvableId(item.getLong("id"), slide.table));
                    slide.fieldValues.put(t.typeColumn, item.optInt("type"));
                    slide.fieldValues.put(t.backgroundTypeColumn, item.optInt("background_type"));
                    slide.fieldValues.put(t.sortOrderColumn, item.optInt("sort_order"));
                    slide.fieldValues.put(t.titleColumn, GameJsonParser.optNonNullString(item, "title"));
                    slide.fieldValues.put(t.screenDescriptionColumn, GameJsonParser.optNonNullString(item, "screen_description"));
                    slide.fieldValues.put(t.multimediaColumn, GameJsonParser.optNonNullString(item, "multimedia"));
                    slide.fieldValues.put(t.multimediaBackgroundColumn, GameJsonParser.optNonNullString(item, "multimedia_background"));
                    slide.fieldValues.put(t.textColorColumn, GameJsonParser.optNonNullString(item, "text_color"));
                    slide.fieldValues.put(t.backgroundColorColumn, GameJsonParser.optNonNullString(item, "background_color"));
                    slide.fieldValues.put(t.resizeColumn, item.optBoolean("resize"));
                    response.slides.add(slide);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }
}
