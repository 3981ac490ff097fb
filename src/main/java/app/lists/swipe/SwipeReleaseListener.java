/*
 * Touch listener installed on the RecyclerView once a swiped row has been left open. It keeps the
 * drawing arguments from that release. On the next finger-down anywhere on the list, it passes
 * them to the owner's attachTouchListener so the subclass can install its own handler.
 */
package app.lists.swipe;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SwipeReleaseListener implements View.OnTouchListener {
    public final SwipeCallback owner;
    public final Canvas canvas;
    public final RecyclerView recyclerView;
    public final ViewHolder viewHolder;
    public final float dX, dY;
    public final int actionState;
    public final boolean isActive;

    public SwipeReleaseListener(SwipeCallback owner,
                         Canvas canvas,
                         RecyclerView recyclerView,
                         ViewHolder viewHolder,
                         float dX,
                         float dY,
                         int actionState,
                         boolean isActive) {
        this.owner = owner;
        this.canvas = canvas;
        this.recyclerView = recyclerView;
        this.viewHolder = viewHolder;
        this.dX = dX;
        this.dY = dY;
        this.actionState = actionState;
        this.isActive = isActive;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN triggers the hand-off. The stored dX is held but not passed on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.attachTouchListener(canvas,
                    recyclerView,
                    viewHolder,
                    dY,
                    actionState,
                    isActive);
        }

        // Returning false leaves the event unconsumed, so the RecyclerView's own touch handling
        // still receives it.
        return false;
    }
}
