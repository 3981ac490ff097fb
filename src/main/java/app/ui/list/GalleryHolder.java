/*
 * View holder for a horizontal image carousel row. It wires a nested RecyclerView, through a
 * horizontal LinearLayoutManager, to a CarouselAdapter built from the context and side, then tints
 * the decorator background. The context and callbacks are kept for GalleryDividerSizer, which
 * reads them after layout.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CarouselAdapter;
import app.util.KeyboardUtils;

import com.iseazy.esgapp.R;

public final class GalleryHolder extends RecyclerView.ViewHolder {
    public Context context;
    public RecyclerView recycler;
    public CarouselAdapter adapter;
    public DocumentViewHolder.DocumentCallbacks listener;
    public View extendedDivider;
    public View decoratorView;

    public GalleryHolder(View itemView, Context itemContext, DocumentViewHolder.DocumentCallbacks callback, int side, String color) {
        super(itemView);
        context = itemContext;
        listener = callback;
        decoratorView = itemView.findViewById(R.id.item_decorator);
        recycler = itemView.findViewById(R.id.recycler_gallery);
        // Declares that the carousel's own size does not depend on adapter contents, so content
        // changes need not relayout the carousel itself.
        recycler.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(itemContext, RecyclerView.HORIZONTAL, false);
        // Lets the outer list prefetch three carousel items when this row is about to come on
        // screen.
        layoutManager.setInitialPrefetchItemCount(3);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(layoutManager);

        adapter = new CarouselAdapter(context, side);
        recycler.setAdapter(adapter);
        extendedDivider = itemView.findViewById(R.id.view_extended_divider);
        // An empty color string falls back to opaque white; any other value is parsed by
        // KeyboardUtils.parseColor.
        decoratorView.setBackgroundColor(!color.equals("") ? KeyboardUtils.parseColor(color) : 0xFFFFFFFF);
    }
}
