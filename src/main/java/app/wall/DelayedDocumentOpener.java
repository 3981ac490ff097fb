/*
 * Defers the start of a document's viewing countdown: when run, it passes the item's remaining and
 * minimum times, narrowed to int, and the owning wall fragment to CountdownHelper.startCountdown.
 */
package app.wall;

import app.model.ContentItem;
import app.ui.CountdownHelper;

public final class DelayedDocumentOpener implements Runnable
{
    public final WallFragment fragment;
    public final ContentItem item;

    @Override
    public final void run()
    {
        CountdownHelper.startCountdown(this.item.getRemainingTime().intValue(), this.item.getMinimumTime().intValue(),
                this.fragment);
    }

    public DelayedDocumentOpener(WallFragment fragment, ContentItem item)
    {
        this.fragment = fragment;
        this.item = item;
    }
}
