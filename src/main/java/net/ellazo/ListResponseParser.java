/*
 * Parses one of three response shapes, chosen by the kind passed to the constructor: 0 yields a
 * DocumentListResponse of ContentItems, 1 a LevelResponse with the current and next level, and any
 * other value a QuestionListResponse. Each branch first lets the base class fill the shared fields
 * and expose resultObject, then reads its own part of that object. A missing expected section sets
 * success to false, but the response is still returned.
 */
package net.ellazo;

import app.levels.LevelResponse;
import app.model.ContentItem;
import app.model.HashtagItem;
import app.model.QuestionSet;
import app.questions.QuestionListResponse;
import app.ui.GameJsonParser;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import service.JsonResponseHandler;

public final class ListResponseParser extends JsonResponseHandler {
    public final int kind;

    /**
     * The value picks the branch in convert and stays fixed for the life of the parser.
     */
    public ListResponseParser(int i) {
        this.kind = i;
    }

    @Override
    public final Object convert(String json) {
        switch (this.kind) {
            default: {
                QuestionListResponse response = new QuestionListResponse();
                this.parseResponse(json, response);
                JSONObject result = this.resultObject;
                // When resultObject is null, questions stay unset and success keeps whatever the
                // base parse gave it.
                if (result != null) {
                    JSONArray questionsJson = result.optJSONArray("questions");
                    if (questionsJson != null) {
                        ArrayList<QuestionSet> questions = new ArrayList<>();
                        GameJsonParser.readQuestions(questions, questionsJson);
                        response.questions = questions;
                    } else {
                        response.success = false;
                    }
                }
                return response;
            }
            case 1: {
                LevelResponse response = new LevelResponse();
                this.parseResponse(json, response);
                JSONObject result = this.resultObject;
                // Both level and next_level are required. A missing one sets success to false, yet
                // the other is still read, so a response can carry a level with success false.
                if (result != null) {
                    JSONObject levelJson = result.optJSONObject("level");
                    if (levelJson != null) {
                        HashtagItem level = new HashtagItem();
                        GameJsonParser.readLevel(level, levelJson);
                        response.level = level;
                    } else {
                        response.success = false;
                    }
                    levelJson = this.resultObject.optJSONObject("next_level");
                    if (levelJson != null) {
                        HashtagItem nextLevel = new HashtagItem();
                        GameJsonParser.readLevel(nextLevel, levelJson);
                        response.nextLevel = nextLevel;
                    } else {
                        response.success = false;
                    }
                }
                return response;
            }
            case 0: {
                DocumentListResponse response = new DocumentListResponse();
                this.parseResponse(json, response);
                ArrayList<ContentItem> documents = new ArrayList<>();
                try {
                    JSONObject result = this.resultObject;
                    // When result is an object, its values become the items, in the order names()
                    // lists them; otherwise the raw result field of lastResponse is tried as an
                    // array. For example, {"a":{..},"b":{..}} gives two items. An empty object has
                    // null names, toJSONArray returns null, and the list stays empty.
                    JSONArray items = result != null ? result.toJSONArray(result.names()) : this.lastResponse.optJSONArray("result");
                    if (items != null) {
                        int index = 0;
                        while (index < items.length()) {
                            // Entries that are not JSON objects are skipped, so they do not fail
                            // the whole list.
                            if (items.optJSONObject(index) != null) {
                                documents.add(new ContentItem(items.optJSONObject(index), false));
                            }
                            index += 1;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    response.success = false;
                }
                // On an exception, the documents gathered before it are still attached, with
                // success set to false.
                response.documents = documents;
                return response;
            }
        }
    }
}
