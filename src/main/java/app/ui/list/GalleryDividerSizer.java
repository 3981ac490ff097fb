/*
 * Runnable that always shows a gallery row's extended divider. When the adapter's getListenerCount
 * value exceeds the row's measured height, it also sizes the divider to screen width by the
 * difference; for example, 1000 minus 600 gives 400. Screen width comes from the holder's own
 * context.
 */
package app.ui.list;

import android.view.View;
import android.widget.LinearLayout;

import app.loading.SmartListAdapter;
import app.ui.ScreenUtils;

public final class GalleryDividerSizer implements Runnable {
    public final GalleryHolder holder;

    public GalleryDividerSizer(GalleryHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        int holderHeight = holder.itemView.getMeasuredHeight();
        holder.extendedDivider.setVisibility(View.VISIBLE);
        // Stretch the divider over the space left below this row
        if (((SmartListAdapter)holder.listener).getListenerCount() > holderHeight) {
            int remainingHeight = ((SmartListAdapter)holder.listener).getListenerCount() - holderHeight;
            holder.extendedDivider.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(holder.context), remainingHeight));
        }
    }
}
