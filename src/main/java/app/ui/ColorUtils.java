package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** Sets text colours from resources and reads colours written as text. */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static void setTextColor(Context context, int colorResId, TextView view) {
        view.setTextColor(ContextCompat.getColor(context, colorResId));
    }

    public static void applyTextColor(Context context, int colorResId, TextView view) {
        setTextColor(context, colorResId, view);
    }

    /** A colour written as "#RRGGBB", "#AARRGGBB" or without the "#". */
    public static int parseColor(String color) {
        return Color.parseColor(color.startsWith("#") ? color : "#" + color);
    }
}
