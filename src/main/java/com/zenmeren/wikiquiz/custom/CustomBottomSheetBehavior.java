/*
 * Extends Material's bottom sheet behaviour with settings held in public fields. One internal
 * listener, added in both constructors, updates state and passes each event to both callback
 * fields. setState pushes hideable and skipCollapsed to the superclass before moving the sheet.
 * The touch overrides apply draggable and scrollEnabled on every event.
 */
package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Material's bottom sheet behaviour with its settings as public fields: the last state, whether
 * the sheet may hide, skip the collapsed state, be dragged or scroll its content, and callbacks
 * that hear of state changes and slides. The fields take effect at the next setState.
 */
public class CustomBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(int newState);

        public abstract void onSlide(float slideOffset);
    }

    /**
     * Last settled state; starts collapsed and never holds dragging or settling.
     */
    public int state = STATE_COLLAPSED;
    public boolean hideable;
    public boolean skipCollapsed;
    public boolean draggable = true;
    public boolean scrollEnabled = true;
    public BottomSheetCallback callback;
    public BottomSheetCallback stateCallback;

    public CustomBottomSheetBehavior() {
        super();
        listen();
    }

    public CustomBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        listen();
    }

    /**
     * BottomSheetBehavior.from rejects a view without a bottom sheet behaviour, and the cast fails
     * if that behaviour is not this class.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> CustomBottomSheetBehavior<V> from(V view) {
        return (CustomBottomSheetBehavior<V>) BottomSheetBehavior.from(view);
    }

    private void listen() {
        addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Dragging and settling are passing states, so state keeps the last resting one.
                if (newState != STATE_DRAGGING && newState != STATE_SETTLING) {
                    state = newState;
                }
                if (callback != null) callback.onStateChanged(newState);
                if (stateCallback != null) stateCallback.onStateChanged(newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (callback != null) callback.onSlide(slideOffset);
                if (stateCallback != null) stateCallback.onSlide(slideOffset);
            }
        });
    }

    @Override
    public void setState(int newState) {
        // Applied here because the fields alone don't reach the superclass; a change shows only at
        // the next setState.
        setHideable(hideable);
        setSkipCollapsed(skipCollapsed);
        // Set before super.setState so that listeners reacting to the change already read the new
        // value.
        this.state = newState;
        super.setState(newState);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return draggable && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return draggable && super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes, int type) {
        // Content scrolling may move the sheet only while both dragging and scrolling are on.
        return draggable && scrollEnabled && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }
}
