/*
 * Receives a named command together with the content item it applies to.
 */
package app.contracts;

import app.model.ContentItem;

public interface CommandListener {
    void onCommand(String command, ContentItem document);
}
