/*
 * Runnable that reports one removed item to the owning SmartListAdapter's listener when run; the
 * item's position is stored alongside it.
 */
package app.loading;

import app.model.ContentItem;

public final class RemoveItemTask implements Runnable {
    public final SmartListAdapter owner;
    public final ContentItem item;
    public final int position;


    public RemoveItemTask(SmartListAdapter owner, ContentItem item, final int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void run() {
        owner.listener.onItemRemoved(this.item);
    }

}
