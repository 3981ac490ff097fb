/*
 * Colour helpers for views. A colour resource is resolved through the given context, so it follows
 * that context's theme and configuration. The two apply names both call setTextColor.
 */
package app.util3;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Parses colour strings and sets a colour resource as a text view's text colour.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static int parseColor(String color) {
        // Throws IllegalArgumentException for text that Color.parseColor does not know, such as a
        // malformed hex value.
        return Color.parseColor(color);
    }

    public static void setTextColor(Context context, int colorRes, TextView view) {
        // colorRes must be a colour resource id, not a colour value already resolved.
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public static void applyTextColor(Context context, int colorRes, TextView view) {
        setTextColor(context, colorRes, view);
    }

    public static void applyColor(Context context, int colorRes, TextView view) {
        setTextColor(context, colorRes, view);
    }
}
