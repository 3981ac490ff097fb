/*
 * An app bar behavior that stops non-touch scrolling of the scrolling child once the app bar has
 * reached its fully expanded or fully collapsed position in the direction of travel. The check
 * runs after the standard nested scroll handling. Both nested scroll callbacks run the same check
 * after calling super, so the offset read reflects the scroll just applied.
 */
package com.zenmeren.wikiquiz.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.core.view.ViewCompat;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    public FixAppBarLayoutBehavior() {
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Stops the target's nested scrolling once the app bar is fully expanded or collapsed
    private void fixAppBarScroll(int dyUnconsumed, AppBarLayout appBarLayout, View target, int type)
    {
        // 1 is ViewCompat.TYPE_NON_TOUCH, the momentum phase of a fling, so touch scrolling is
        // never stopped.
        if (type == 1)
        {
            int topBottomOffset = getTopAndBottomOffset();
            // Offset 0 means fully expanded and -totalScrollRange fully collapsed; e.g. with a
            // range of 168, an offset of -168 and dy 30 stops the fling.
            if ((dyUnconsumed < 0 && topBottomOffset == 0)
                    || (dyUnconsumed > 0 && topBottomOffset == -appBarLayout.getTotalScrollRange()))
            {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    @Override
    public final void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        super.onNestedScroll(coordinatorLayout, appBarLayout, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        fixAppBarScroll(dyUnconsumed, appBarLayout, target, type);
    }

    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed, type);
        // The pre-scroll passes the whole pending dy, since nothing has been consumed or left over
        // yet.
        fixAppBarScroll(dy, appBarLayout, target, type);
    }
}
