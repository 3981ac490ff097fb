/*
 * Click handler that opens a fixed item through the decorator holder's callbacks cast to
 * SmartListAdapter. It passes the position captured at construction as openItem's third argument.
 */
package app.ui.list;

import android.view.View;

import app.loading.SmartListAdapter;
import app.model.ContentItem;

public final class ResultClickListener implements View.OnClickListener {
    public final DecoratorHolder holder;
    public final ContentItem item;
    public final int position;

    public ResultClickListener(DecoratorHolder holder, ContentItem item, int position) {
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((SmartListAdapter)holder.listener).openItem(item, 0, position, null);
    }
}
