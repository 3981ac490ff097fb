package app.ui;

import android.content.Context;

import java.text.NumberFormat;
import java.util.Locale;

/** Writes points with the grouping of the user's locale, such as 12,345. */
public final class PointsFormatter {

    private PointsFormatter() {
    }

    public static String format(Context context, long points) {
        return NumberFormat.getIntegerInstance(locale(context)).format(points);
    }

    /** Points that may have decimals, with at most two. */
    public static String format(Context context, double points) {
        NumberFormat format = NumberFormat.getInstance(locale(context));
        format.setMaximumFractionDigits(2);
        return format.format(points);
    }

    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
