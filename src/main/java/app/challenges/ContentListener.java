/*
 * Callbacks for a chosen document id and for item actions with their view and position.
 */
package app.challenges;

import android.view.View;

public interface ContentListener {
    public void onDocumentId(long id);
    public void onItemAction(boolean action, View v, Integer position);
}
