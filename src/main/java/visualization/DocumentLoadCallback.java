/*
 * Parses the visualization reply into a VisualizationResponse and takes the id from the result
 * object when one is present.
 */
package visualization;

import android.content.Context;

import app.model.ContentItem;

import service.JsonResponseHandler;

/**
 * Reads the reply to a document's visualization request: the id of the counted visualization,
 * which the screen stores on the document it opened.
 */
public final class DocumentLoadCallback extends JsonResponseHandler {
    public final Context context;
    public final ContentItem document;

    public DocumentLoadCallback(Context context, ContentItem document) {
        this.context = context;
        this.document = document;
    }

    @Override
    public final Object convert(String content) {
        VisualizationResponse response = new VisualizationResponse();
        parseResponse(content, response);
        // The id stays null, not 0, when the result or its id key is missing, because the field is
        // a boxed Long.
        if (resultObject != null && resultObject.has("id")) {
            response.id = resultObject.optLong("id");
        }
        return response;
    }
}
