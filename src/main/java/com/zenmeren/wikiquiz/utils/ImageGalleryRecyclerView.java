/*
 * A list view that, each time scrolling comes to rest, reports the first fully visible item
 * position as both arguments of onRangeChanged. It does so only for gallery, gallery pager or time
 * slot adapters, and only when a callback is set. onScrolled is overridden to do nothing.
 */
package com.zenmeren.wikiquiz.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.GalleryAdapter;
import app.docs.editor.TimeSlotAdapter;
import app.gallery.GalleryPagerAdapter;
import app.ui.ViewStateListener;

public class ImageGalleryRecyclerView extends RecyclerView {
    public ViewStateListener callback;
    public ImageGalleryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(ViewStateListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onScrolled(int dx, int state) {
    }

    @Override
    public final void onScrollStateChanged(int state) {

        if (getScrollState() == RecyclerView.SCROLL_STATE_IDLE && (getAdapter() instanceof GalleryAdapter || getAdapter() instanceof GalleryPagerAdapter || getAdapter() instanceof TimeSlotAdapter)){
            LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();

            // Gives RecyclerView.NO_POSITION (-1) when no item is fully visible, and that value is
            // reported as is. A LinearLayoutManager is required here.
            int position = lm.findFirstCompletelyVisibleItemPosition();
            if (callback != null) {
                callback.onRangeChanged(position,position);
            }
        }
    }

}
