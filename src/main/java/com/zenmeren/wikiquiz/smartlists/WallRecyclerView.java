/*
 * A vertical list view that watches scrolling and reports, through the ItemListener in
 * snapCallback, which adapter position sits at a marker one fifth down from its top. While the
 * user drags, and at each idle stop when snapping is off, snapToNearestView probes the visible
 * children. For a child crossing the marker it calls onRangeChanged(position, childIndex), unless
 * that position equals lastSnap. When snapEnabled is set, the next idle stop instead reports
 * currentPosition once, with 1 if it is the last item and 0 otherwise, then clears the flag. The
 * callback must be set before scrolling with a SmartListAdapter attached.
 */
package com.zenmeren.wikiquiz.smartlists;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.loading.ItemListener;
import app.loading.SmartListAdapter;

public class WallRecyclerView extends RecyclerView {

    public ItemListener snapCallback;
    public int currentPosition;
    public int lastSnap;

    /**
     * Holds the vertical scroll amount from the latest onScrolled call and is reset to 0 at every
     * scroll state change.
     */
    public int scrollDirection;

    public void setSnapTime(boolean snapTime) {
        this.snapEnabled = snapTime;
    }

    public boolean snapEnabled;

    private int getNumberVisibleViews() {
        int childCount = getChildCount();
        int numberFinal = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                numberFinal++;
            }
        }
        return numberFinal;
    }

    public final void snapToNearestView() {
        if (getAdapter() instanceof SmartListAdapter) {
            int numberVisibleViews = getNumberVisibleViews();

            for (int i = 0; i < numberVisibleViews; i++) {
                View view = getChildAt(i);
                Rect r = new Rect();
                view.getHitRect(r);


                // Adapter position of child i, counted from the first visible item; e.g. first
                // visible 7 and i = 2 gives 9. The field is rewritten on each pass, so after the
                // loop it holds the position of the last child examined.
                currentPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition() + i;
                // Marker at one fifth of the view height, tested at x = 0 on the left edge; e.g. a
                // 1000 px tall list probes (0, 200).
                int test = (int) (getHeight() / 5.f);

                if (r.contains(0, test)) {//top

                    if (lastSnap != currentPosition) {

                        snapCallback.onRangeChanged(currentPosition,i);
                    }
                }

            }
        }
    }

    @Override
    public final void onScrollStateChanged(int newState) {

        if (getScrollState() == RecyclerView.SCROLL_STATE_IDLE && getAdapter() instanceof SmartListAdapter){
            if (snapEnabled) {
                if (lastY == null) {
                    // Records the first child's y only once, on the first idle stop with snapping
                    // on.
                    lastY = getLayoutManager().getChildAt(0).getY();
                }

                if (getAdapter() instanceof SmartListAdapter && getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {

                    // The second argument tells whether the reported position is the last adapter
                    // item (1) or not (0). Snapping is cleared first, so only one idle stop is
                    // reported this way.
                    if (currentPosition == getAdapter().getItemCount() - 1) {

                        setSnapTime(false);

                        snapCallback.onRangeChanged(currentPosition,1);

                    } else {
                        setSnapTime(false);

                        snapCallback.onRangeChanged(currentPosition,0);
                    }
                }
            }
            else{
                if (getAdapter() instanceof SmartListAdapter) {
                    snapToNearestView();
                }

            }
        }
        if(scrollDirection < 0){
            if (getScrollState() == RecyclerView.SCROLL_STATE_IDLE){
            }
        }
        scrollDirection = 0;
    }

    @Override
    public final void onScrolled(int dx, int state) {
        // RecyclerView passes the vertical delta as the second argument, and it is kept here until
        // the next state change.
        scrollDirection = state;
        if (getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING){
            snapToNearestView();
        }
    }


    public Float lastY;

    public WallRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean fling(int dx, int dy) {
        return super.fling(dx, dy);
    }

    public void setCallback(ItemListener itemListener) {
        this.snapCallback = itemListener;
    }

    public void setLastSnap(int currentPosition) {
        this.lastSnap = currentPosition;
    }
}
