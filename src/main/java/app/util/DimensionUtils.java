/*
 * Multiplies dp by the display density and rounds to the nearest pixel. For example, 3 dp at
 * density 1.5 is 4.5, which rounds to 5. The system density can differ from a given context's. The
 * dp and toPixels names forward to the two dpToPx forms.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Converts density-independent pixels to pixels, with the given context's density or the
 * system's.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int toPixels(float dp) {
        return dpToPx(dp);
    }
}
