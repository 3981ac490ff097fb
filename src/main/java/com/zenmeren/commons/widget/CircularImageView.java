/*
 * Draws an ImageView's bitmap as a circle. onMeasure stores the measured size in width and height,
 * and onDraw reads them to scale the drawable's bitmap to that size. onDraw then wraps the scaled
 * bitmap in a clamped BitmapShader on fillPaint and paints a filled circle, with a white 4-pixel
 * stroke from borderPaint on top when the border is on. setBorder and setBorderColor change the
 * border and call invalidate, so the next onDraw shows the change.
 */
package com.zenmeren.commons.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircularImageView extends ImageView {

	public int width,height;
	public Bitmap bitmap;
	public Paint fillPaint,borderPaint;
	public boolean borderEnabled;

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);

		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(4);

		borderEnabled = true;
	}
	@SuppressLint("DrawAllocation")
	@Override
	public final void onDraw(Canvas canvas) {
		// Only a BitmapDrawable is drawn. With no drawable, or any other kind, nothing is drawn.
		bitmap = getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable)getDrawable()).getBitmap() : null;
		if (bitmap != null) {

			// extractThumbnail scales and centre-crops to width by height, so onMeasure must have
			// run first; a new thumbnail and shader are made on every draw, which the
			// DrawAllocation suppression covers.
			Bitmap bmp = ThumbnailUtils.extractThumbnail(bitmap, this.width, this.height);

			BitmapShader bitmapShader = new BitmapShader (bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			fillPaint.setShader(bitmapShader);

			// The circle is centred on half the width on both axes
			int offset = 0;
			if (borderEnabled)
			{
				// With width 200, fill and stroke share radius 100 - 4 = 96 around (100, 100); the
				// 4-pixel stroke is centred on that radius, so it covers 94 to 98 and stays inside
				// the view.
				offset = 4;
				canvas.drawCircle(this.width/2, this.width/2, (this.width/2) - offset, fillPaint);
				canvas.drawCircle(this.width/2, this.width/2, (this.width/2) - offset, borderPaint);
			}
			else
				canvas.drawCircle(this.width/2, this.width/2, this.width/2, fillPaint);
		}
	}

	/**
	 * Width and height take the spec size when it is EXACTLY or AT_MOST, and otherwise fall back
	 * to the current fields, which start at 0.
	 */
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = 0,measuredHeight = 0;

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)
			measuredWidth = widthSize;
		else
			measuredWidth = width;

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST)
			measuredHeight = heightSize;
		else
			measuredHeight = height;

		// Keeping the sizes in fields lets onDraw use them and lets a later UNSPECIFIED pass reuse
		// them: an EXACTLY 300 pass followed by an UNSPECIFIED one both yield 300.
		this.width = measuredWidth;
		this.height = measuredHeight;
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	/**
	 * Synchronized on the view; invalidate schedules a redraw so the new border state shows.
	 */
	public synchronized void setBorder(boolean border)
	{
		this.borderEnabled = border;
		this.invalidate();
	}

	public synchronized void setBorderColor(int borderColor)
	{
		this.borderPaint.setColor(borderColor);
		this.invalidate();

	}

}
