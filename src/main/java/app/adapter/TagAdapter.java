/*
 * Shows a list of text tags in one of two styles fixed at construction. With adjustWidth set, each
 * tag is padded, uses the medium font and is sized from text_14pt. A tap on it copies its text
 * into the SearchActivity search box, resets the filters and runs the search. Without adjustWidth,
 * tags use the condensed bold font and no click handler is set here. wrapContent only matters in
 * the adjustWidth style.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.wikiquiz.search.SearchActivity;
import com.iseazy.esgapp.R;

import app.ui.AppFonts;

import java.util.ArrayList;

public class TagAdapter extends RecyclerView.Adapter {

    /**
     * Cast to SearchActivity when a tag is tapped, so in the adjustWidth style it must be set to
     * that activity before any tap.
     */
    public TagListener listener;

    /**
     * Read at every bind, so a change shows only after refresh().
     */
    public boolean wrapContent;

    public Context context;

    public ArrayList<String> items;

    /**
     * Read both when holders are created and at every bind; it comes from the constructor's small
     * argument.
     */
    public boolean adjustWidth;

    public TagAdapter(Context context, boolean small) {
        this.context = context;
        this.items = new ArrayList<String>();
        this.adjustWidth = small;
    }

    /**
     * Copies the tags into the existing list without notifying the view, so callers follow it with
     * refresh().
     */
    public void setItems(ArrayList<String> tags) {
        this.items.clear();
        this.items.addAll(tags);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TagHolder) holder, position);
    }

    /**
     * Subclasses override this to inflate their own layout; onCreateViewHolder ignores viewType
     * because every row is a tag.
     */
    public TagHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag, parent, false);
        return new TagHolder(view);
    }

    public void bindHolder(TagHolder holder, int position) {
        String tag = this.items.get(position);
        holder.label.setText(tag);
        if (this.adjustWidth) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (this.wrapContent) {
                // -2 is WRAP_CONTENT, paired with a light grey background; -1 is MATCH_PARENT,
                // with the background removed.
                params.width = -2;
                holder.label.setBackground(this.context.getResources().getDrawable(R.drawable.bg_light_gray));
            } else {
                params.width = -1;
                holder.label.setBackground(null);
            }
            holder.itemView.setLayoutParams(params);
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public interface TagListener {
    }

    public class TagHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public TagHolder(View v) {
            super(v);
            this.label = v.findViewById(R.id.tv_tag);
            if (TagAdapter.this.adjustWidth) {
                // setPadding takes raw pixels, so this padding does not scale with screen density.
                this.label.setPadding(25, 20, 25, 20);
                this.label.setTypeface(AppFonts.getInstance().mediumTypeface);
                // Unit 0 is pixels, which matches getDimension, since that already returns the
                // size converted to pixels.
                this.label.setTextSize(0, TagAdapter.this.context.getResources().getDimension(R.dimen.text_14pt));
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchActivity activity = (SearchActivity) TagAdapter.this.listener;
                        activity.searchText.setText(TagHolder.this.label.getText().toString());
                        activity.resetFilters();
                        activity.searchDocuments();
                    }
                });
            } else {
                TextView textView = this.label;
                textView.setTypeface(AppFonts.getInstance().condensedBoldTypeface);
            }
        }
    }
}
