/*
 * A horizontal linear layout manager that lays out extra space beyond the visible area, so items
 * ahead are prepared early.
 */
package com.zenmeren.wikiquiz.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PrecacheLinearLayoutManager extends LinearLayoutManager {
    public int precacheWidth = -1;

    public PrecacheLinearLayoutManager(Context context) {
        super(context, RecyclerView.HORIZONTAL, false);
    }

    @Override
    protected final int getExtraLayoutSpace(RecyclerView.State state) {
        int width = this.precacheWidth;
        // Uses precacheWidth when positive, otherwise 600 px, so the default -1 selects 600.
        return width > 0 ? width : 600;
    }
}
