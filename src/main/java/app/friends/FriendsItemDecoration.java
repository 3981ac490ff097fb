package app.friends;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import app.lists.swipe.ContactSwipeCallback;

/**
 * Draws the current swipe state of the contact rows onto the list canvas.
 */
public final class FriendsItemDecoration extends RecyclerView.ItemDecoration {

    public final ContactSwipeCallback drawer;

    public FriendsItemDecoration(final ContactSwipeCallback drawer) {
        this.drawer = drawer;
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent) {

        // Drawing is delegated so the swipe actions and the row stay in step.
        drawer.drawCurrent(c);
    }
}
