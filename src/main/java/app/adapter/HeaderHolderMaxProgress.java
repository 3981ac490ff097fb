/*
 * Holds only the row's root view, passed to the base holder; it keeps no child views of its own.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Header row of the document list that shows the larger of a document's two progress values.
 */
public final class HeaderHolderMaxProgress extends RecyclerView.ViewHolder {
    public HeaderHolderMaxProgress(View itemView) {
        super(itemView);
    }
}
