/*
 * Runs FlexboxLayoutManager's layout pass unchanged, except that an IndexOutOfBoundsException
 * thrown by it is caught and its stack trace printed.
 */
package com.zenmeren.wikiquiz.custom;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

/**
 * Flexbox layout manager for the search filter chips; a layout pass that meets an adapter changed
 * under it is skipped instead of crashing the screen.
 */
public class SafeFlexboxLayoutManager extends FlexboxLayoutManager {
    public SafeFlexboxLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught, so every other exception still propagates.
        // After a caught one the pass just ends and lays out nothing more.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
