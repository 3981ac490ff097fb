package app.quiz;

import app.model.ContentItem;

import java.util.ArrayList;

import service.ServiceResponse;

/**
 * Documents stay an empty list unless the parser finds a "result" array to replace it.
 */
public final class DocumentsResponse extends ServiceResponse {
    public ArrayList<ContentItem> documents;

    public DocumentsResponse() {
        documents = new ArrayList<>();
    }
}
