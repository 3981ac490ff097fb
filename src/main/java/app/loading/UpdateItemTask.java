/*
 * Runnable that reports one updated item to the owning SmartListAdapter's listener when run, so
 * the notice can be posted and delivered later.
 */
package app.loading;

import app.model.ContentItem;

public final class UpdateItemTask implements Runnable {

    public final SmartListAdapter owner;
    public final ContentItem item;

    public UpdateItemTask(SmartListAdapter owner, ContentItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        owner.listener.onItemUpdated(this.item);
    }
}
