/*
 * parseResponse fills the common fields. The documents array is then handed to GameJsonParser,
 * which appends content items to a fresh list, and that list is set on the response.
 */
package app.contents;

import app.model.ContentItem;
import app.model2.ItemList;
import app.ui.GameJsonParser;

import org.json.JSONArray;

import java.util.ArrayList;

import service.JsonResponseHandler;

/**
 * Reads a list of the user's documents (result.documents) into an ItemList; a missing list marks
 * the response failed. The screens ask with kind 1, the only kind there is.
 */
public final class MyContentsParser extends JsonResponseHandler<ItemList> {

    public final int kind;

    public MyContentsParser(int kind) {
        this.kind = kind;
    }

    @Override
    public final ItemList convert(String json) {
        ItemList response = new ItemList();
        parseResponse(json, response);
        JSONArray documents = resultObject != null ? resultObject.optJSONArray("documents") : null;
        if (documents == null) {
            response.success = false;
            return response;
        }
        // A new list is used, so items is non-null whenever the array exists, even an empty one.
        ArrayList<ContentItem> items = new ArrayList<>();
        GameJsonParser.readContentItems(items, documents);
        response.items = items;
        return response;
    }
}
