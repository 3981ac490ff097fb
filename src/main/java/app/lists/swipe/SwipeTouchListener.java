/*
 * Touch listener that SwipeCallback.onChildDraw installs on each idle swipe frame, carrying that
 * frame's offset. On finger release or cancel it decides whether the row stays open and records
 * that on the owner. It then hands the list over to a SwipeReleaseListener and disables clicks on
 * the attached rows.
 */
package app.lists.swipe;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SwipeTouchListener implements View.OnTouchListener {
    public final SwipeCallback owner;
    public final float dX, dY;
    public final Canvas canvas;
    public final RecyclerView recyclerView;
    public final ViewHolder viewHolder;
    public final int actionState;
    public final boolean isActive;

    public SwipeTouchListener(SwipeCallback owner,
                              float dX,
                              Canvas canvas,
                              RecyclerView recyclerView,
                              ViewHolder viewHolder,
                              float dY,
                              int actionState,
                              boolean isActive) {
        this.owner = owner;
        this.dX = dX;
        this.canvas = canvas;
        this.recyclerView = recyclerView;
        this.viewHolder = viewHolder;
        this.dY = dY;
        this.actionState = actionState;
        this.isActive = isActive;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event rewrites pendingReset, so it is true only after UP or CANCEL.
        owner.pendingReset = event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP;
        if (owner.pendingReset) {
            // A row opens only past half of one width. With leftActionWidth 200, a dX of -150 sets
            // STATE_FULL_RIGHT, while -80 leaves the state idle.
            if (dX < -owner.leftActionWidth / 2) {
                owner.swipeState = SwipeCallback.STATE_FULL_RIGHT;
            } else if (dX > owner.rightActionWidth / 2) {
                owner.swipeState = SwipeCallback.STATE_FULL_LEFT;
            }

            if (owner.swipeState != SwipeCallback.STATE_IDLE) {
                recyclerView.setOnTouchListener(
                        new SwipeReleaseListener(owner,
                                canvas,
                                recyclerView,
                                viewHolder,
                                dX,
                                dY,
                                actionState,
                                isActive)
                );

                // A rightward move beyond one and a half panel widths also reports onDragStart
                // with the row's adapter position. For example, a width of 200 needs dX above 300.
                if (dX > owner.rightActionWidth * 1.5) {
                    owner.listener.onDragStart(viewHolder.getAdapterPosition());
                }

                // Clicks are disabled on attached rows only once a row has opened.
                owner.setChildrenClickable(recyclerView, false);
            }
        }

        // Returning false leaves the event unconsumed for ItemTouchHelper and the RecyclerView.
        return false;
    }
}
