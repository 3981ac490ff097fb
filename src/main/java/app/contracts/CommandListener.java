package app.contracts;

import app.model.Document;

/**
 * Receives a named command aimed at a document.
 */
public interface CommandListener {
    void onCommand(String command, Document document);
}
