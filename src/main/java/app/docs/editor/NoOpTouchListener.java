package app.docs.editor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that always returns false, leaving every event to the view's own handling.
 */
public final class NoOpTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
