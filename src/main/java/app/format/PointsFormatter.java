package app.format;

import android.content.Context;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Formats points, counts and marks in the locale of the given context (the default locale when
 * there is no context): grouping as the locale has it, whole numbers without decimals.
 */
public final class PointsFormatter {

    private PointsFormatter() {
    }

    private static NumberFormat numberFormat(Context context, int maxDecimals) {
        Locale locale = context != null ? context.getResources().getConfiguration().locale : Locale.getDefault();
        NumberFormat format = NumberFormat.getInstance(locale);
        format.setMaximumFractionDigits(maxDecimals);
        return format;
    }

    public static String format(Context context, double value) {
        return numberFormat(context, 0).format(value);
    }

    public static String formatPoints(Context context, double points) {
        return format(context, points);
    }

    public static String formatInteger(Context context, long value) {
        return format(context, value);
    }

    public static String formatLong(Context context, long value) {
        return format(context, value);
    }

    public static String formatNumber(Context context, double value) {
        return format(context, value);
    }

    /** Up to one decimal, e.g. 4.5 for a rating or 2.7 for thousands. */
    public static String formatDecimal(Context context, double value) {
        return numberFormat(context, 1).format(value);
    }

    public static String formatQualification(Context context, double mark) {
        return numberFormat(context, 2).format(mark);
    }
}
