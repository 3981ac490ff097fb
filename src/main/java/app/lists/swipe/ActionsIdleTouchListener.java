/*
 * Touch listener that never consumes events, installed by ActionsTouchListener once a swipe is
 * released.
 */
package app.lists.swipe;

import android.view.MotionEvent;
import android.view.View;

public class ActionsIdleTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
