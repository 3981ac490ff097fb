package app.adapter;

import app.ui.DrawableUtils;

/**
 * Posted after layout; when the count label does not fit inside the item view, the name is cut to
 * one line so the count stays visible.
 */
public final class EllipsizeRunnable implements Runnable {
    public final FolderAdapter.FolderViewHolder holder;

    @Override
    public final void run() {
        if(!DrawableUtils.isStrictlyWithin(this.holder.countText, this.holder.itemView)) {
            this.holder.nameText.setMaxLines(1);
        }
    }

    public EllipsizeRunnable(FolderAdapter.FolderViewHolder holder) {
        this.holder = holder;
    }
}
