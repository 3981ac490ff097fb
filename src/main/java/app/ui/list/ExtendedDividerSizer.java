/*
 * Runnable that sizes a decorator row's extended divider from the row's measured height. When the
 * adapter's getListenerCount value exceeds that height, the divider gets the screen width and the
 * difference as its height, and is shown. Unlike the gallery and title sizers, it leaves
 * visibility untouched when no space remains.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.loading.SmartListAdapter;
import app.ui.ScreenUtils;

public final class ExtendedDividerSizer implements Runnable {
    public final DecoratorHolder holder;
    public final Context context;

    public ExtendedDividerSizer(DecoratorHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void run() {
        // getMeasuredHeight reads 0 before measurement, in which case the whole getListenerCount
        // value becomes the divider height. For example, 1200 with a 400 row gives 800.
        int holderHeight = holder.itemView.getMeasuredHeight();
        // Stretch the divider over the space left below this row
        if (((SmartListAdapter)holder.listener).getListenerCount() > holderHeight) {
            int remainingHeight = ((SmartListAdapter)holder.listener).getListenerCount() - holderHeight;
            holder.extendedDivider.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), remainingHeight));
            holder.extendedDivider.setVisibility(View.VISIBLE);
        }
    }
}
