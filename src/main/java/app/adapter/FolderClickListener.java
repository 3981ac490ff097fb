/*
 * Reports a folder tile tap to the adapter's listener together with a colour.
 */
package app.adapter;

import android.view.View;

import app.contracts.ContentListener;
import app.model.Folder;
import app.model.TileStyle;

public final class FolderClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final TileStyle style;
    public final Folder folder;

    @Override
    public final void onClick(View v) {
        // Parent-coloured tiles report the adapter's fallbackColor, others the folder's getDomId
        // value. The listener is read from the adapter at tap time, and a null listener makes the
        // tap a no-op.
        int clicked = this.style != null && ((Boolean)this.style.values.get(this.style.schema.tileIsParentColorColumn)) ? this.adapter.fallbackColor : this.folder.getDomId();
        ContentListener listener = this.adapter.listener;
        if(listener != null) {
            listener.onItemClicked(this.folder, clicked);
        }

    }

    public FolderClickListener(FolderAdapter adapter, TileStyle style, Folder folder) {
        this.adapter = adapter;
        this.style = style;
        this.folder = folder;
    }
}
