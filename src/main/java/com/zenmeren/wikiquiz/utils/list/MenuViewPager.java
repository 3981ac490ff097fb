/*
 * A ViewPager subclass with no behaviour of its own; both constructors pass straight to ViewPager,
 * and layout inflation uses the two-argument one.
 */
package com.zenmeren.wikiquiz.utils.list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the menu and detail tabs, declared in their layouts.
 */
public class MenuViewPager extends ViewPager {
    public MenuViewPager(Context context) {
        super(context);
    }

    public MenuViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
