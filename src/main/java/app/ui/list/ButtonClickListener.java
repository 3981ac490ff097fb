/*
 * Click handler that casts the title holder's callbacks to SmartListAdapter and asks it to open
 * the bound item, passing zeros and no extra action string.
 */
package app.ui.list;

import android.view.View;

import app.loading.SmartListAdapter;
import app.model.ContentItem;

public final class ButtonClickListener implements View.OnClickListener {
    public final DecoratorTitleHolder holder;
    public final ContentItem item;

    public ButtonClickListener(DecoratorTitleHolder holder, ContentItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ((SmartListAdapter)holder.listener).openItem(item, 0, 0, null);
    }
}
