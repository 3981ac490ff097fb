/*
 * Follows the vertical path of each touch on the layout and decides at the end whether it was a
 * pull down or a push up. dispatchTouchEvent sees every event before any child, so the drag is
 * measured even over touches that children consume. onScrolled compares the total with the touch
 * slop, calls the listener, and resets the offset.
 */
package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * The question panel that slides over the media header. It follows the vertical drag of a touch
 * (dragOffset, positive downwards) and, when the touch ends, tells its ScrollCallback whether the
 * panel was pulled down or pushed up. expanded says whether the panel covers the header.
 */
public class RelativeScrollLayout extends RelativeLayout {
    public interface ScrollCallback {
        void onScrollDown();

        void onScrollUp();
    }

    public boolean expanded;
    public float dragOffset;
    /**
     * Raw Y of the previous event; each move adds the distance from it to dragOffset.
     */
    public float lastY;
    public ScrollCallback onScrolled;

    public RelativeScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrolledListener(ScrollCallback listener) {
        this.onScrolled = listener;
    }

    /**
     * This layout, whose onScrolled ends a drag, while a listener is set; else null.
     */
    public RelativeScrollLayout getOnScrolled() {
        return onScrolled != null ? this : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragOffset = 0f;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragOffset += ev.getRawY() - lastY;
        }
        // Raw screen coordinates, so the layout's own movement during the drag does not change the
        // measure.
        lastY = ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // Returning true also keeps the rest of a gesture that no child took, so its ACTION_UP
            // arrives here.
            onScrolled();
        }
        return true;
    }

    /**
     * Ends a drag: a pull past the touch slop is a scroll down, a push past it a scroll up.
     */
    public void onScrolled() {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (onScrolled != null) {
            // With a slop of 24, a drag of 30 calls onScrollDown, -30 onScrollUp, and 10 calls
            // neither.
            if (dragOffset > slop) {
                onScrolled.onScrollDown();
            } else if (dragOffset < -slop) {
                onScrolled.onScrollUp();
            }
        }
        // Reset even with no listener, so the next gesture starts from zero.
        dragOffset = 0f;
    }
}
