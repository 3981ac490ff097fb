/*
 * Callbacks for content loading results, flag and id changes, clearing, and clicks on folder rows.
 */
package app.contracts;

import app.model.Folder;

public interface ContentListener {
    void onError();
    void onClear();
    void onRefreshed();
    void onFlagChanged(Boolean draft);
    void onIdChanged(Long id, int folder);
    void onItemClicked(Folder data, int position);
}
