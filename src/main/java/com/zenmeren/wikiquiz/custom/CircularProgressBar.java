/*
 * Draws a circular progress ring centred in the view. Setters store a value and call invalidate,
 * and onDraw rebuilds the geometry from the current size. The layers go fill, background ring,
 * secondary arc, progress arc, then text, each drawn over the one before.
 */
package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top: the background ring, then the secondary progress, then
 * the progress, with a text (and its suffix, such as "%") in the middle on an optional inner fill.
 */
public class CircularProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Full scale for both arcs; values above it draw a full ring and max of zero or less draws no
     * arcs.
     */
    private int max = 100;
    private int progress;
    private int secondaryProgress;
    private int backgroundProgressColor = Color.LTGRAY;
    private int progressColor = Color.DKGRAY;
    private int secondaryProgressColor = Color.GRAY;
    private int innerBackgroundColor = Color.TRANSPARENT;
    /**
     * Never null: the setters turn null into "", so onDraw can test the length.
     */
    private String text = "";
    private String suffixText = "";

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setSecondaryProgress(int secondaryProgress) {
        this.secondaryProgress = secondaryProgress;
        invalidate();
    }

    public void setBackgroundProgressColor(int color) {
        this.backgroundProgressColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    public void setSecondaryProgressColor(int color) {
        this.secondaryProgressColor = color;
        invalidate();
    }

    /** Fills the disc inside the ring. */
    public void setInnerBackgroundColor(int color) {
        this.innerBackgroundColor = color;
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText == null ? "" : suffixText;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the largest square that fits, e.g. a 300 by 200 view gives size 200 and a stroke of
        // 20.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10f;
        ringPaint.setStrokeWidth(stroke);
        // Inset by half the stroke so the thick line stays inside the square: 10 to 190 in that
        // example.
        bounds.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        // Centres the square, moving it 50 right in the 300 by 200 example, so x runs 60 to 240.
        bounds.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        // A transparent colour skips the fill; the paint goes back to STROKE because the arcs
        // share it.
        if (Color.alpha(innerBackgroundColor) > 0) {
            ringPaint.setStyle(Paint.Style.FILL);
            ringPaint.setColor(innerBackgroundColor);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2, ringPaint);
            ringPaint.setStyle(Paint.Style.STROKE);
        }
        drawArc(canvas, backgroundProgressColor, max);
        drawArc(canvas, secondaryProgressColor, secondaryProgress);
        drawArc(canvas, progressColor, progress);
        // An empty text hides the suffix as well, so "%" alone is never drawn.
        if (text.length() > 0) {
            textPaint.setTextSize(size / 4f);
            // ascent is negative, so this puts the middle of the glyphs on the ring's centre.
            float y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text + suffixText, bounds.centerX(), y, textPaint);
        }
    }

    private void drawArc(Canvas canvas, int color, int value) {
        // Prevents dividing by zero and skips empty arcs.
        if (max <= 0 || value <= 0) {
            return;
        }
        ringPaint.setColor(color);
        // Starts at -90 degrees, the top, and sweeps clockwise: value 25 of max 100 sweeps 90
        // degrees.
        canvas.drawArc(bounds, -90f, 360f * Math.min(value, max) / max, false, ringPaint);
    }
}
