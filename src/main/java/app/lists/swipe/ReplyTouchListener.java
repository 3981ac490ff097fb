/*
 * Turns the finger release that ends a swipe on a contact row into at most one listener callback.
 * It keeps the draw arguments from its ContactSwipeCallback. On ACTION_UP it redraws the reset
 * row, swaps itself for a ReplyIdleTouchListener, re-enables child clicks and clears pendingReset.
 * It then matches the release point against the callback's hit rects and returns the callback to
 * swipe state 1 with no current holder.
 */
package app.lists.swipe;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ReplyTouchListener implements View.OnTouchListener {

    public final ContactSwipeCallback callback;
    public final Canvas canvas;
    public final RecyclerView recyclerView;
    public final RecyclerView.ViewHolder viewHolder;
    public final float dX;
    public final int actionState;
    public final boolean isCurrentlyActive;

    public ReplyTouchListener(ContactSwipeCallback callback, Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, int actionState, boolean isCurrentlyActive) {
        this.callback = callback;
        this.canvas = canvas;
        this.recyclerView = recyclerView;
        this.viewHolder = viewHolder;
        this.dX = dX;
        this.actionState = actionState;
        this.isCurrentlyActive = isCurrentlyActive;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Other events pass through unconsumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            callback.drawReset(canvas, recyclerView, viewHolder, dX, actionState, isCurrentlyActive);
            // Replace this listener with an idle one on the recycler view
            recyclerView.setOnTouchListener(new ReplyIdleTouchListener());
            // Re-enable clicks in the child views
            callback.setChildrenClickable(recyclerView, true);
            callback.pendingReset = false;
            // Without a listener only the swipe state is reset.
            if (callback.listener == null) {
                callback.swipeState = 1;
                callback.currentViewHolder = null;
                return false;
            }

            // The first matching rect wins: the call rect fires onSwiped, challenge onSwipeLeft,
            // chat onDragEnd, mail onSwipeRight, and in state 2 the full-action area onDragStart.
            // A release outside these rects, or in another state, fires nothing.
            if (callback.swipeState == 3 && callback.callRect != null && callback.callRect.contains(event.getX(), event.getY())) {
                callback.listener.onSwiped(viewHolder.getAdapterPosition());
            } else if (callback.swipeState == 3 && callback.challengeRect != null && callback.challengeRect.contains(event.getX(), event.getY())) {
                callback.listener.onSwipeLeft(viewHolder.getAdapterPosition());
            } else if (callback.swipeState == 3 && callback.chatRect != null && callback.chatRect.contains(event.getX(), event.getY())) {
                callback.listener.onDragEnd(viewHolder.getAdapterPosition());
            } else if (callback.swipeState == 3 && callback.mailRect != null && callback.mailRect.contains(event.getX(), event.getY())) {
                callback.listener.onSwipeRight(viewHolder.getAdapterPosition());
            } else if (callback.swipeState == 2 && callback.fullActionRect != null && callback.fullActionRect.contains(event.getX(), event.getY())) {
                callback.listener.onDragStart(viewHolder.getAdapterPosition());
            }
            callback.swipeState = 1;
            callback.currentViewHolder = null;
        }

        // Returning false leaves the event to the RecyclerView's own touch handling.
        return false;
    }

}
