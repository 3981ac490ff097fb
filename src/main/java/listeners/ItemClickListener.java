/*
 * Row click handler that finds its list through the holder's view parent. For kind 1 it tells the
 * ObraVexAdapter's listener that a content type was chosen.
 */
package listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.wikiquiz.obravex.ObraVexAdapter;

/**
 * Click on a content type row (kind 1: its icon): tells the adapter's listener that a content type
 * was chosen.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final int kind;

    public ItemClickListener(RecyclerView.ViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The parent is null when the row is detached, and then the click does nothing. Other
        // kinds also do nothing. The list's adapter must be an ObraVexAdapter, or the cast throws.
        RecyclerView list = (RecyclerView) holder.itemView.getParent();
        if (kind == 1 && list != null) {
            ((ObraVexAdapter) list.getAdapter()).listener.onContentTypeSelected();
        }
    }
}
