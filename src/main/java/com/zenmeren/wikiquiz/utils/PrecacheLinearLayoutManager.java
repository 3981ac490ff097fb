package com.zenmeren.wikiquiz.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal layout manager that lays out extra space beyond the screen so nearby items are
 * prepared early.
 */
public class PrecacheLinearLayoutManager extends LinearLayoutManager {
    public int precacheWidth = -1;

    public PrecacheLinearLayoutManager(Context context) {
        super(0);
    }

    @Override
    public final int m1(RecyclerView.z_2 state) {
        int width = this.precacheWidth;
        // Uses precacheWidth when positive, otherwise 600 px.
        return width > 0 ? width : 600;
    }
}
