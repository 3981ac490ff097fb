/*
 * Simulates touches by building MotionEvents and handing them to the root view's
 * dispatchTouchEvent, so hit testing, parent interception and click handling all run as they do on
 * a device. Both methods idle the main looper afterwards, so posted work (click callbacks, scroll
 * settling, started activities) has run before the caller asserts. A tap needs the view already
 * laid out in a window; a drag needs a visible area taller than 20 pixels.
 */
package com.zenmeren.wikiquiz;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A user's finger: a tap or a drag on what the screen shows, through its window's own touch dispatch. */
public final class Finger {

    /** Taps the middle of a view that is shown on the screen, as a user does, and runs what the tap starts. */
    public static void tap(View view) {
        // The first idle lets pending layout finish, so the position and size read below are
        // current.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre of the view in window coordinates; a 300×80 view at (100, 200) is tapped at (250,
        // 240).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // Guards against tapping a zero-size or hidden view, or one whose centre lies outside the
        // root, where the event would reach a different view or none at all.
        assertTrue(view + " is not on the screen", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && x < root.getWidth() && y < root.getHeight());
        long now = SystemClock.uptimeMillis();
        // DOWN and UP share one timestamp and one point, so nothing reads it as a long press or a
        // drag.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Drags the shown part of a view from its bottom to its top, as a user scrolls its content up. */
    public static void drag(View view) {
        Rect seen = new Rect();
        // The 20-pixel floor leaves a 10-pixel margin at each end and still a positive distance to
        // travel.
        assertTrue(view + " is not on the screen", view.getGlobalVisibleRect(seen) && seen.height() > 20);
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seen.centerX(), seen.bottom - 10, 0));
        for (int i = 1; i <= 10; i++)
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 30 * i, MotionEvent.ACTION_MOVE, seen.centerX(), seen.bottom - 10 - (seen.height() - 20) * i / 10f, 0));
        // UP lands at the top margin 400 ms after DOWN, the same point as the last move, so the
        // gesture ends as a slow scroll.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, seen.centerX(), seen.top + 10, 0));
        // The two-second idle lets any fling or smooth scroll that the gesture started come to
        // rest before assertions read the list.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }
}
