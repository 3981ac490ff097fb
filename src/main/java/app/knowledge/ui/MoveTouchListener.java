/*
 * Touch listener that consumes ACTION_MOVE events so the view's own handling never sees them;
 * every other event returns false and passes through.
 */
package app.knowledge.ui;

import android.view.MotionEvent;
import android.view.View;

public final class MoveTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consume move events only
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return false;
    }
}
