/*
 * Holds the ContentItem list that ListResponseParser fills for its kind 0.
 */
package net.ellazo;

import app.model.ContentItem;
import java.util.ArrayList;
import service.ServiceResponse;

public final class DocumentListResponse extends ServiceResponse {
    public ArrayList<ContentItem> documents;
}
