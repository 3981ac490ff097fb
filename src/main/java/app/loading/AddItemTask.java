/*
 * Runnable that reports one added item to the owning SmartListAdapter's listener when run, so the
 * notice can be posted and delivered later.
 */
package app.loading;

import app.model.ContentItem;

public final class AddItemTask implements Runnable {

    public final SmartListAdapter owner;
    public final ContentItem item;

    public AddItemTask(SmartListAdapter owner, ContentItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        owner.listener.onItemAdded(this.item);
    }
}
