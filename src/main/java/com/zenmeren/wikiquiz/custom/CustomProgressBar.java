/*
 * Horizontal progress bar, created with the platform's horizontal style, that adds a goal line
 * after the normal bar is drawn.
 */
package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that also marks a goal: a vertical line at goal out of max.
 */
public class CustomProgressBar extends ProgressBar {

    private final Paint goalPaint = new Paint();
    /**
     * Negative means no goal line; -1 is the starting value.
     */
    private int goal = -1;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        goalPaint.setColor(Color.BLACK);
    }

    public void setGoal(int goal) {
        this.goal = goal;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped when no goal is set or max is 0, which would otherwise divide by zero.
        if (goal >= 0 && getMax() > 0) {
            // Maps the goal onto the width inside the padding, clamped to max: a width of 220 with
            // 10 padding each side, max 100 and goal 50 gives x = 110.
            float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * Math.min(goal, getMax()) / (float) getMax();
            // At least 2 pixels wide, thicker on taller bars.
            goalPaint.setStrokeWidth(Math.max(2f, getHeight() / 10f));
            canvas.drawLine(x, 0, x, getHeight(), goalPaint);
        }
    }
}
