/*
 * View holder for a decorator title row. It caches the title text, the title background and the
 * extended divider, and keeps the callbacks that ButtonClickListener and TitleDividerSizer later
 * cast to SmartListAdapter.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;

public final class DecoratorTitleHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public View titleBackground;
    public View extendedDivider;
    public DocumentViewHolder.DocumentCallbacks listener;

    public DecoratorTitleHolder(View itemView, DocumentViewHolder.DocumentCallbacks listener) {
        super(itemView);
        titleText = itemView.findViewById(R.id.tv_item_decorator_text);
        titleBackground = itemView.findViewById(R.id.bg_decorator_title);
        extendedDivider = itemView.findViewById(R.id.view_extended_divider);
        this.listener = listener;
    }
}
