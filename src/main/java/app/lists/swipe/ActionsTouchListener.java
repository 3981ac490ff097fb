/*
 * Turns the finger release that ends a swipe on an action row into at most one listener callback.
 * It keeps the draw arguments handed over by ActionsSwipeCallback.attachTouchListener. On
 * ACTION_UP it redraws the reset row, swaps itself for an ActionsIdleTouchListener, re-enables
 * child clicks and clears pendingReset. It then tests the release point against the hit rects the
 * callback published in its last drawActions, calls the matching listener method with the row's
 * adapter position, and returns the callback to swipe state 1 with no current holder.
 */
package app.lists.swipe;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ActionsTouchListener implements View.OnTouchListener {

    /**
     * Draw arguments captured when the listener was installed and passed back unchanged to
     * drawReset.
     */
    public final ActionsSwipeCallback callback;
    public final Canvas canvas;
    public final RecyclerView recyclerView;
    public final RecyclerView.ViewHolder viewHolder;
    public final float dX;
    public final int actionState;
    public final boolean isCurrentlyActive;

    public ActionsTouchListener(ActionsSwipeCallback callback, Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, int actionState, boolean isCurrentlyActive) {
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

        // Only the release is handled; other events pass through unconsumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            callback.drawReset(canvas, recyclerView, viewHolder, dX, actionState, isCurrentlyActive);
            // Replace this listener with an idle one on the recycler view
            recyclerView.setOnTouchListener(new ActionsIdleTouchListener());

            // Re-enable clicks in the child views
            callback.setChildrenClickable(recyclerView, true);
            callback.pendingReset = false;
            // Without a listener the state is still reset, so the next swipe starts clean.
            if (callback.listener==null) {
                callback.swipeState=1;
                callback.currentViewHolder=null;
                return false;
            }

            // Rects are checked in a fixed order and the first hit wins: favourite calls onReset,
            // comment onIdle, download onSwiped, share onDragEnd, chat onSwipeLeft, rate
            // onSwipeRight, and in state 2 the like area onDragStart. Event coordinates are
            // relative to the RecyclerView, the same space as the item bounds the rects were built
            // from.
            if (callback.swipeState==3 && callback.favouriteRect != null && callback.favouriteRect.contains(event.getX(), event.getY())) {
                callback.listener.onReset(viewHolder.getAdapterPosition());
            } else if (callback.swipeState==3 && callback.commentRect != null && callback.commentRect.contains(event.getX(), event.getY())) {
                callback.listener.onIdle(viewHolder.getAdapterPosition());
            } else if (callback.swipeState==3 && callback.downloadRect != null && callback.downloadRect.contains(event.getX(), event.getY())) {
                callback.listener.onSwiped(viewHolder.getAdapterPosition());
            } else if (callback.swipeState==3 && callback.shareRect != null && callback.shareRect.contains(event.getX(), event.getY())) {
                callback.listener.onDragEnd(viewHolder.getAdapterPosition());
            } else if (callback.swipeState==3 && callback.chatRect != null && callback.chatRect.contains(event.getX(), event.getY())) {
                callback.listener.onSwipeLeft(viewHolder.getAdapterPosition());
            } else if (callback.swipeState==3 && callback.rateRect != null && callback.rateRect.contains(event.getX(), event.getY())) {
                callback.listener.onSwipeRight(viewHolder.getAdapterPosition());
            } else if (callback.swipeState==2 && callback.likeRect != null && callback.likeRect.contains(event.getX(), event.getY())) {
                callback.listener.onDragStart(viewHolder.getAdapterPosition());
            }
            callback.swipeState=1;
            callback.currentViewHolder=null;
        }

        // Returning false leaves the event to the RecyclerView's own touch handling.
        return false;
    }

}
