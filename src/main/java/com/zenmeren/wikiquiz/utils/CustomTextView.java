/*
 * A view that draws its text centered in white at size 200 over a colored band, then recolors the
 * part of the drawing above bottomY, so the text reads in two colors split at that line. The color
 * comes from the current CurrentColorRecord when one exists, otherwise from the app color
 * resource. It is fixed into the background and overlay paints in the constructor.
 */
package com.zenmeren.wikiquiz.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.iseazy.esgapp.R;

import app.model.CurrentColorRecord;

public class CustomTextView extends View {

    public final Paint textPaint;
    public final Paint backgroundPaint;
    public final Paint overlayPaint;
    public final Rect textBounds;

    public String text = "";
    public int color;
    public int bottomY = getHeight();

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bottomY = this.getHeight();
        invalidate();

        backgroundPaint = new Paint();
        // color still holds its default 0 at this point, so this lookup always runs.
        if (color == 0 && CurrentColorRecord.findCurrent() != null){
            color= CurrentColorRecord.findCurrent().getColorValue();
        }
        else if (color == 0) {
            color = getResources().getColor(R.color.colorApp);
        }
        backgroundPaint.setColor(color);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(200);

        textBounds = new Rect();

        overlayPaint = new Paint();
        overlayPaint.setColor(color);
        // SRC_IN keeps the existing pixels' alpha and replaces their color, so the overlay
        // rectangle only paints where something was already drawn.
        overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));


        // A software layer gives the view its own bitmap, so the SRC_IN rectangle composites
        // against this view's drawing rather than whatever lies behind it.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.drawRect(0,bottomY,getWidth(),getHeight(),backgroundPaint);


        // Calculate the position for the text to be centered
        float centerX = getWidth() / 2;
        // getTextBounds is relative to a baseline at x 0, so subtracting its exact center centers
        // the glyphs. E.g. a 400×300 view with bounds 2..102 by -140..0 gives x = 200 − 52 = 148
        // and baseline y = 150 + 70 = 220.
        float centerY = getHeight() / 2;
        // Measure the text bounds
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        // Draw the text at the calculated position
        canvas.drawText(text, centerX - textBounds.exactCenterX(), centerY - textBounds.exactCenterY(), textPaint);



        // Tint the already drawn text above bottomY using 'PorterDuff.Mode.SRC_IN'
        canvas.drawRect(0, 0, getWidth(), bottomY, overlayPaint);

        canvas.restore();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
    }
}
