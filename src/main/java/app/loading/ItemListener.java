/*
 * Receives item additions, updates and removals, id and range changes and clears, and reports its
 * current item count.
 */
package app.loading;

import app.model.ContentItem;

public interface ItemListener {

    void onItemAdded(ContentItem item);

    void onItemUpdated(ContentItem item);

    void onItemRemoved(ContentItem item);

    int getCount();

    void onIdChanged(long id);

    void onRangeChanged(int start, int offset);

    void onClear();
}
