/*
 * Paints the swipe callback's current state beneath the RecyclerView's item views by forwarding
 * each onDraw call to drawCurrent on the shared callback.
 */
package app.lists.swipe;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public final class DecorationDrawer extends RecyclerView.ItemDecoration {

    public final ContactSwipeCallback callback;

    public DecorationDrawer(ContactSwipeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        callback.drawCurrent(c);
    }
}
