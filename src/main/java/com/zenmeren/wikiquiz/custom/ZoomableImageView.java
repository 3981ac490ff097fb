/*
 * Pinch scaling and one-finger panning both build up a delta in the zoom matrix. apply() folds
 * that delta into the view's image matrix and then clears it, so the image matrix always carries
 * the whole transform. The scale field tracks the total zoom: onScale keeps it between 1 and 4,
 * and once it is back at 1 the view returns to FIT_CENTER. onTouchEvent passes every event to the
 * scale detector first, then uses the last pointer position to pan.
 */
package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that the user can zoom with two fingers (1x to 4x) and pan while zoomed; a new
 * image starts unzoomed.
 */
public class ZoomableImageView extends AppCompatImageView {
    /**
     * Holds only the change not yet applied. apply() empties it after each use, so it never holds
     * the total zoom.
     */
    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Total zoom relative to the fitted image. onScale keeps it in 1..4 and reset sets it back to
     * 1.
     */
    private float scale = 1f;
    /**
     * The last pointer position, so each ACTION_MOVE pans by the distance since the previous
     * event, not since the finger went down.
     */
    private float lastX;
    private float lastY;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the new total and turns it back into a step. For example, scale 3 with a
                // detector factor of 2 gives 6, clamped to 4, so the step is 4/3 and scale becomes
                // 4. Pinching in from 2 with factor 0.4 gives 0.8, clamped to 1, so the step is
                // 0.5.
                float factor = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                // The step scales about the pinch's focus point, so the spot between the fingers
                // stays put.
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(android.graphics.Bitmap bm) {
        super.setImageBitmap(bm);
        // Every new bitmap starts unzoomed, whatever zoom the previous image had.
        reset();
    }

    public void reset() {
        scale = 1f;
        zoom.reset();
        // Under FIT_CENTER the view computes its own fit again, and any matrix set by apply no
        // longer applies.
        setScaleType(ScaleType.FIT_CENTER);
    }

    private void apply() {
        // When the total is back at 1, the accumulated matrix is dropped and the fitted view comes
        // back. Panning is only possible above 1 anyway.
        if (scale <= 1f) {
            reset();
            return;
        }
        // The copy is taken before switching to MATRIX. Under FIT_CENTER the image matrix is the
        // fit transform, so the first zoom starts from the image exactly where it was shown.
        Matrix matrix = new Matrix(getImageMatrix());
        if (getScaleType() != ScaleType.MATRIX) {
            setScaleType(ScaleType.MATRIX);
        }
        matrix.postConcat(zoom);
        // Cleared so the same step is not applied again at the next apply().
        zoom.reset();
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, including the moves that end up panning, so it can notice
        // a second finger at any point.
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // When one of two fingers lifts, panning continues from the finger that stays. If
            // index 0 lifts, position is read from index 1, otherwise from index 0, so the image
            // does not jump.
            int index = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(index);
            lastY = event.getY(index);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && scale > 1f && !scaleDetector.isInProgress()) {
            // Pans only while zoomed and not in the middle of a pinch. The offset since the last
            // event is added to the pending delta, which apply() folds in at once.
            zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
            lastX = event.getX();
            lastY = event.getY();
            apply();
        }
        // Always consumes the event, so the view keeps getting the rest of the gesture.
        return true;
    }
}
