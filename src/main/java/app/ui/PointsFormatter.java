package app.ui;

import android.content.Context;

import java.text.NumberFormat;

/** Writes points with the grouping of the user's locale, such as 12,345. */
public final class PointsFormatter {

    private PointsFormatter() {
    }

    public static String format(Context context, long points) {
        return NumberFormat.getIntegerInstance(context.getResources().getConfiguration().getLocales().get(0))
                .format(points);
    }
}
