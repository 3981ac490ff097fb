/*
 * Callbacks from a panel to its host: start and stop, item actions by id, refresh, messages,
 * clearing, and position selection.
 */
package app.contracts;

import app.model.ContentItem;

public interface PanelCallbacks {
    void onStart();

    void onStop();

    void onItemAction(int actionId, ContentItem data);

    void onRefresh();

    void onMessage(String message);

    void onClear();

    void onSelected(int position);
}
