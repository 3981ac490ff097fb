/*
 * Bottom sheet behaviour with a switch for dragging.
 */
package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet behavior whose dragging can be switched off, so that a scrolling child keeps its
 * touches.
 */
public class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    /**
     * When false, all three overrides return false: the sheet neither intercepts nor handles
     * touches nor starts nested scrolls. setState is not overridden and still moves it.
     */
    public boolean isDraggable = true;

    public LockableBottomSheetBehavior() {
    }

    public LockableBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return isDraggable && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return isDraggable && super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes, int type) {
        return isDraggable && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }
}
