/*
 * Runnable that always makes a title row's extended divider visible. When the adapter's
 * getListenerCount value is larger than the row's measured height, it also resizes the divider to
 * screen width by the difference.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.loading.SmartListAdapter;
import app.ui.ScreenUtils;

public final class TitleDividerSizer implements Runnable {
    public final DecoratorTitleHolder holder;
    public final Context context;

    public TitleDividerSizer(DecoratorTitleHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void run() {
        // Before measurement this reads 0, so the full getListenerCount value would become the
        // divider height. For example, 900 with a measured row of 300 leaves 600.
        int holderHeight = holder.itemView.getMeasuredHeight();
        holder.extendedDivider.setVisibility(View.VISIBLE);
        // Stretch the divider over the space left below this row
        if (((SmartListAdapter)holder.listener).getListenerCount() > holderHeight) {
            int remainingHeight = ((SmartListAdapter)holder.listener).getListenerCount() - holderHeight;
            holder.extendedDivider.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), remainingHeight));
        }
    }
}
