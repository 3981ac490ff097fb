/*
 * Static helpers that turn colours into drawables and ColorStateLists. The background builders all
 * go through stateBackground with a darkened pressed shade. The tint helpers mutate a view's
 * existing drawable before colouring it, and two bounds checks compare on-screen rectangles. Each
 * state list puts its specific states before the empty catch-all.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import app.model.CurrentColorRecord;

/** Builds the coloured backgrounds, state colours and tints that the screens set on their views. */
public final class DrawableUtils {

    /**
     * State sets used as keys. StateListDrawable and ColorStateList take the first entry that
     * matches, so ANY, being empty, matches everything and must come last.
     */
    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private static final int[] CHECKED = {android.R.attr.state_checked};
    private static final int[] FOCUSED = {android.R.attr.state_focused};
    private static final int[] DISABLED = {-android.R.attr.state_enabled};
    private static final int[] ANY = {};

    private DrawableUtils() {
    }

    /** The color with its alpha replaced by alpha (0-255). */
    public static int applyAlpha(int color, int alpha) {
        // Keeps the red, green and blue channels and replaces only the alpha.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /** The color with alpha as a fraction (0-1) or, above 1, as 0-255. */
    public static int withAlpha(int color, float alpha) {
        // Values up to 1 count as a fraction, so 0.5 becomes round(127.5) = 128, while 200 is used
        // as it is; 1 therefore means fully opaque.
        return applyAlpha(color, Math.round(alpha <= 1f ? alpha * 255 : alpha));
    }

    /** A darker shade of the color, shown while pressed. */
    private static int darker(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Lowers the HSV value by a fifth, so a value of 1.0 becomes 0.8 with hue and saturation
        // unchanged.
        hsv[2] *= 0.8f;
        // A fully transparent colour would stay invisible when pressed, so it gets alpha 0x40
        // instead; other colours keep their own alpha.
        return Color.HSVToColor(Color.alpha(color) == 0 ? 0x40 : Color.alpha(color), hsv);
    }

    private static GradientDrawable rounded(int color, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }

    /** A rounded background of color, darker while pressed, fading between states over fadeMs. */
    public static Drawable stateBackground(int color, int pressedColor, int radius, int fadeMs) {
        StateListDrawable d = new StateListDrawable();
        // Pressed is added before ANY; in the reverse order the pressed shade would never show.
        d.addState(PRESSED, rounded(pressedColor, radius));
        d.addState(ANY, rounded(color, radius));
        // The same fade duration is used both entering and leaving a state.
        d.setEnterFadeDuration(fadeMs);
        d.setExitFadeDuration(fadeMs);
        return d;
    }

    public static Drawable buttonBackground(int color, int radius, int fadeMs) {
        // The pressed shade is derived from color, so callers pass only one colour.
        return stateBackground(color, darker(color), radius, fadeMs);
    }

    /**
     * Gives the same result as buttonBackground, and the rounded, create and item variants below
     * likewise differ only in name.
     */
    public static Drawable raisedButtonBackground(int color, int radius, int fadeMs) {
        return buttonBackground(color, radius, fadeMs);
    }

    public static Drawable roundedBackground(int color, int radius, int fadeMs) {
        return buttonBackground(color, radius, fadeMs);
    }

    public static Drawable createRoundedDrawable(int color, int radius, int fadeMs) {
        return buttonBackground(color, radius, fadeMs);
    }

    public static Drawable createBackground(int color, int radius, int fadeMs) {
        return buttonBackground(color, radius, fadeMs);
    }

    public static Drawable createItemBackground(int color, int radius, int fadeMs) {
        return buttonBackground(color, radius, fadeMs);
    }

    /** A rounded shape filled with fillColor and outlined in strokeColor. */
    public static Drawable createStrokeDrawable(int fillColor, int strokeColor, int strokeWidth, int radius) {
        GradientDrawable d = rounded(fillColor, radius);
        // The stroke width is in pixels, as GradientDrawable takes it.
        d.setStroke(strokeWidth, strokeColor);
        return d;
    }

    /** A rounded progress drawable: a track with an outline, and the fill clipped to the progress. */
    public static Drawable createProgressDrawable(int radius, int trackColor, int progressColor, int outlineColor) {
        GradientDrawable track = rounded(trackColor, radius);
        track.setStroke(1, outlineColor);
        // Layer 0 is the outlined track and layer 1 the fill. The ClipDrawable shows only the
        // share of the fill that matches its level, growing from the start edge.
        LayerDrawable d = new LayerDrawable(new Drawable[]{track,
                new ClipDrawable(rounded(progressColor, radius), Gravity.START, ClipDrawable.HORIZONTAL)});
        // ProgressBar finds these layers by their ids and sets the level of the progress layer
        // from its progress value.
        d.setId(0, android.R.id.background);
        d.setId(1, android.R.id.progress);
        return d;
    }

    public static Drawable progressDrawable(int radius, int trackColor, int progressColor, int outlineColor) {
        return createProgressDrawable(radius, trackColor, progressColor, outlineColor);
    }

    /** Checked or pressed in the current theme colour, grey otherwise. */
    public static ColorStateList checkboxColors() {
        // Reads the current theme colour on every call, so lists built later pick up a changed
        // theme.
        int color = CurrentColorRecord.findCurrent().getColorValue();
        // Checked wins over pressed because it is listed first, and a view that is neither shows
        // Color.GRAY.
        return new ColorStateList(new int[][]{CHECKED, PRESSED, ANY}, new int[]{color, darker(color), Color.GRAY});
    }

    public static ColorStateList createTintList() {
        return checkboxColors();
    }

    /** The color, half transparent while pressed. */
    public static ColorStateList tintStateColors(int color) {
        // 0x80 is 128 of 255, so the pressed colour is about half opaque.
        return new ColorStateList(new int[][]{PRESSED, ANY}, new int[]{applyAlpha(color, 0x80), color});
    }

    /** The color, darker while pressed. */
    public static ColorStateList pressedStateColors(int color) {
        return new ColorStateList(new int[][]{PRESSED, ANY}, new int[]{darker(color), color});
    }

    /** Colours an EditText's underline: focusedColor while focused, color otherwise. */
    public static void setUnderlineColors(EditText editText, int focusedColor, int color) {
        // The tint colours the EditText's default background, which draws the underline.
        editText.setBackgroundTintList(new ColorStateList(new int[][]{FOCUSED, ANY}, new int[]{focusedColor, color}));
    }

    public static void tintCursor(EditText editText, int color) {
        GradientDrawable cursor = rounded(color, 0);
        // The cursor is 2 dp wide; at density 3 that is round(6) = 6 pixels.
        cursor.setSize(Math.round(2 * editText.getResources().getDisplayMetrics().density), 1);
        editText.setTextCursorDrawable(cursor);
    }

    public static void tintEditText(EditText editText, int textColor, int color) {
        editText.setTextColor(textColor);
        // The same colour is used whether or not the field has focus.
        setUnderlineColors(editText, color, color);
        tintCursor(editText, color);
    }

    /** Sets the fill colour of a view whose background is a shape. */
    public static void tintGradientBackground(View view, int color) {
        Drawable background = view.getBackground();
        // A shape takes a plain fill colour, and any other background falls back to a colour
        // filter.
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setColor(color);
        } else {
            // A null background also lands here, and tintDrawable skips it.
            tintDrawable(background, color);
        }
    }

    public static void tintDrawable(Drawable drawable, int color) {
        if (drawable != null) {
            // mutate gives this drawable its own state, so other users of the same resource keep
            // their look; SRC_ATOP paints over opaque pixels only, keeping the shape's
            // transparency.
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public static void tintBackground(View view, int color) {
        tintDrawable(view.getBackground(), color);
    }

    public static void setProgressColor(ProgressBar bar, int color) {
        // One colour for every state, applied to both the spinning and the determinate forms.
        ColorStateList tint = ColorStateList.valueOf(color);
        bar.setIndeterminateTintList(tint);
        bar.setProgressTintList(tint);
    }

    /** Whether any part of view shows inside container's bounds on screen. */
    public static boolean isWithin(View view, View container) {
        // Both rectangles are in screen coordinates, so views under different parents compare
        // correctly.
        Rect bounds = screenBounds(container);
        // A hidden view never counts, and Rect.intersects needs a shared area, so views whose
        // edges only touch do not count either.
        return view.isShown() && Rect.intersects(bounds, screenBounds(view));
    }

    /** Whether view shows whole inside container's bounds on screen. */
    public static boolean isStrictlyWithin(View view, View container) {
        // contains includes the edges, so a view flush with the container's border still counts.
        return view.isShown() && screenBounds(container).contains(screenBounds(view));
    }

    private static Rect screenBounds(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        // Built from the laid-out size, so a view not yet laid out gives an empty rectangle at its
        // location.
        return new Rect(xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight());
    }
}
