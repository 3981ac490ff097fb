package app.contracts;

import app.model.Document;

/**
 * Lifecycle and action callbacks for a panel.
 */
public interface PanelCallbacks {
    void onStart();

    void onStop();

    void onItemAction(int actionId, Document data);

    void onRefresh();

    void onMessage(String message);

    void onClear();

    void onSelected(int position);
}
