/*
 * Feeds a RecyclerView from the public items list. Each position gets a bare TextView built from
 * the stored context, and its text is the item's string form. Nothing here tracks changes to the
 * list, so code that edits items must call the adapter's notify methods.
 */
package adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import stats.CompletenessItem;

/**
 * The completeness screen's list: one row of text per category item, in the order given.
 */
public final class CompletenessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final ArrayList<CompletenessItem> items = new ArrayList<>();

    public CompletenessAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is the least needed
        // to wrap the TextView.
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    /**
     * String.valueOf prints "null" for a null entry instead of throwing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
