/*
 * A vertical list view with the same marker-based position reporting as a snap list. It also sends
 * onVisibilityChanged and onEnabledChanged to its ViewStateListener according to scroll direction.
 * onScrolled stores the vertical delta; onScrollStateChanged turns it into visibility calls and
 * clears it. fling sends onVisibilityChanged(true) for upward flings. The ignoreNextScroll flag
 * links these two paths: a state change that sent a visibility call sets it, and the next fling
 * skips its own call and clears it. snapCallback must be set before any scrolling.
 */
package com.zenmeren.wikiquiz.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.loading.SmartListAdapter;
import app.ui.ViewStateListener;

public class AdvancedDocumentListRecyclerView extends RecyclerView {

    public ViewStateListener snapCallback;
    public int currentPosition;
    public int lastSnap;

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


                currentPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition() + i;
                int test = (int) (getHeight() / 5.f);

                // Matches the child whose hit rectangle covers the point one fifth down the left
                // edge; e.g. a height of 1000 probes (0, 200). Matching positions equal to
                // lastSnap are not reported.
                if (r.contains(0, test)) {//top

                    if (lastSnap != currentPosition) {

                        snapCallback.onRangeChanged(currentPosition,i);
                    }
                }

            }
        }
    }

    @Override
    public final boolean fling(int dx, int dy) {
        // A negative dy is an upward fling. It sends onVisibilityChanged(true) unless the last
        // state change already sent a visibility call.
        if (!ignoreNextScroll && dy < 0) {
            snapCallback.onVisibilityChanged(true);
        }
        // Cleared on every fling, so the suppression covers only one fling.
        ignoreNextScroll = false;
        return super.fling(dx, dy);
    }


    @Override
    public final void onScrollStateChanged(int state) {

        if (getScrollState() == RecyclerView.SCROLL_STATE_IDLE && getAdapter() instanceof SmartListAdapter){
            if (snapEnabled) {
                if (lastY == null) {
                    lastY = getLayoutManager().getChildAt(0).getY();
                }

                if (getAdapter() instanceof SmartListAdapter && getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {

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
        // Cleared at every state change, and set again below only when this change sends a
        // visibility call.
        ignoreNextScroll = false;
        // A negative delta, e.g. -15 from the last onScrolled, sends enable and visible-true only
        // once the list is idle. A positive delta sends visible-false at any state change.
        if(scrollDirection < 0){
            if (getScrollState() == RecyclerView.SCROLL_STATE_IDLE){
                snapCallback.onEnabledChanged(true);
                snapCallback.onVisibilityChanged(true);
                ignoreNextScroll = true;
            }
        } else if (scrollDirection > 0) {
            snapCallback.onVisibilityChanged(false);
            ignoreNextScroll = true;
        }
        // Reset so a later state change with no scrolling in between sends no visibility call.
        scrollDirection = 0;
    }

    @Override
    public final void onScrolled(int dx, int state) {
        scrollDirection = state;
        if (getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING){
            snapToNearestView();
        }
    }


    public Float lastY;

    public AdvancedDocumentListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(ViewStateListener itemListener) {
        this.snapCallback = itemListener;
    }

    public void setLastSnap(int currentPosition) {
        this.lastSnap = currentPosition;
    }

    public boolean ignoreNextScroll;
}
