/*
 * Touch listener that never consumes events, leaving their handling to the view.
 */
package com.zenmeren.wikiquiz.docs.coco;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
