package app.quiz;

import app.model.ContentItem;

import java.util.ArrayList;

import service.ServiceResponse;

/**
 * Documents stay an empty list unless the parser finds a "result" array to replace it.
 */
public final class DocumentsResponse extends ServiceResponse {
    public ArrayList<ContentItem> documents;
    /** The "result" object as JSON text (a folder's tree), for SettingsStore.setDocumentsStructure. */
    public String documentsStructure;

    public DocumentsResponse() {
        documents = new ArrayList<>();
    }
}
