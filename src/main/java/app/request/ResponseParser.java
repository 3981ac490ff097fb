/*
 * Builds a ShareLinksResponse by letting the inherited parseResponse handle the raw content first
 * and then reading the inherited resultObject. Only when that object is present are its entries
 * turned into ShareLink items with an id and a name.
 */
package app.request;

import app.model.ShareLink;

import links.ShareLinksResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import service.JsonResponseHandler;

/**
 * Reads the "links" array of a document's share links; a missing array marks failure. Kind 0 is
 * the only kind sent.
 */
public final class ResponseParser extends JsonResponseHandler {
    public final int kind;

    public ResponseParser(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object convert(String content) {
        ShareLinksResponse response = new ShareLinksResponse();
        parseResponse(content, response);
        // With no resultObject the response goes back with an empty link list and whatever flags
        // parseResponse set.
        if (resultObject != null) {
            JSONArray items = resultObject.optJSONArray("links");
            if (items == null) {
                response.success = false;
                return response;
            }
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // Entries that are not JSON objects are skipped; a missing id reads as 0 and a
                // missing name as null.
                if (item != null) {
                    ShareLink link = new ShareLink();
                    link.setId(item.optLong("id"));
                    link.setName(item.optString("name", null));
                    response.links.add(link);
                }
            }
        }
        return response;
    }
}
