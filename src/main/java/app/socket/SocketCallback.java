/*
 * Callback for socket-delivered content updates, receiving the item and a long value.
 */
package app.socket;

import app.model.ContentItem;

public interface SocketCallback {
    void onUpdate(ContentItem item, long optional);
}
