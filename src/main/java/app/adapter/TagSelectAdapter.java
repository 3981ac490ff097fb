/*
 * Turns the tag list into a multi-select chooser. Tapping a tag toggles it in selectedTags and
 * restyles it: the current colour when selected, grey with black text when not. Selection is kept
 * by tag text, so equal tag strings show as selected together. The parent is built with a null
 * context and small=false, which leaves its width and search-click behaviour off; context3 holds
 * the real context.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;

import app.model.CurrentColorRecord;
import app.ui.AppFonts;
import app.ui.DrawableUtils;

import java.util.ArrayList;

public final class TagSelectAdapter extends TagAdapter {

    public final Context context3;

    public final TagSelectListener listener2;

    /**
     * Holds tag strings, not positions, so a selection carries over through setItems whenever the
     * same text appears again.
     */
    public ArrayList<String> selectedTags = new ArrayList<String>();

    public TagSelectAdapter(Context context, TagSelectListener listener) {
        super(null, false);
        this.context3 = context;
        this.listener2 = listener;
    }

    /**
     * Does the same work as bindHolder below: base text binding, then the style, then a fresh
     * toggle listener on the label.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TagHolder holder = (TagHolder) viewHolder;
        super.bindHolder(holder, position);
        updateTagStyle(holder, position);
        holder.label.setOnClickListener(new TagToggleListener(this, holder));
    }

    @Override
    public TagHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_tag, parent, false);
        return new SelectTagHolder(view);
    }

    @Override
    public void bindHolder(final TagHolder holder, int position) {
        super.bindHolder(holder, position);
        updateTagStyle(holder, position);
        holder.label.setOnClickListener(new TagToggleListener(this, holder));
    }

    public void updateTagStyle(TagHolder holder, int position) {
        if (this.selectedTags.contains(this.items.get(position))) {
            // Selected tags use the current colour record's main colour as background and its
            // error colour for text.
            holder.label.setBackground(DrawableUtils.stateBackground(CurrentColorRecord.findCurrent().getColorValue(), -1, 1, 300));
            holder.label.setTextColor(CurrentColorRecord.findCurrent().getErrorColorValue());
            return;
        }
        holder.label.setBackground(DrawableUtils.stateBackground(this.context3.getResources().getColor(R.color.colorBackgroundGrayButton), CurrentColorRecord.findCurrent().getColorValue(), 0, 300));
        // -16777216 is opaque black, the unselected text colour.
        holder.label.setTextColor(-16777216);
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
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Because adjustWidth is false here, the parent constructor first sets the condensed bold
     * font, and this constructor replaces it with the medium font.
     */
    public final class SelectTagHolder extends TagHolder {
        public SelectTagHolder(View view) {
            super(view);
            this.label.setTypeface(AppFonts.getInstance().mediumTypeface);
        }
    }

    public interface TagSelectListener {
    }
}
