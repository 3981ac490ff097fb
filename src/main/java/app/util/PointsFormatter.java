/*
 * Formats numbers in the locale of the resources' configuration, for display. One private
 * formatter sets the largest number of decimals, and every public name passes 0, 1 or 2.
 */
package app.util;

import android.content.Context;

import java.text.NumberFormat;

/**
 * Formats points, grades and counts with the grouping and decimal marks of the app's locale.
 */
public final class PointsFormatter {

    private PointsFormatter() {
    }

    private static String format(Context context, double value, int maxDecimals) {
        // A new NumberFormat for each call, so the current locale always applies and no instance
        // is shared.
        NumberFormat format = NumberFormat.getInstance(context.getResources().getConfiguration().locale);
        // Extra decimals are rounded with NumberFormat's default half-even rule, so whole-number
        // output of 2.5 is "2" and of 3.5 is "4".
        format.setMaximumFractionDigits(maxDecimals);
        return format.format(value);
    }

    /** Up to two decimals, e.g. 1234.5 gives "1,234.5" in English. */
    public static String format(Context context, double value) {
        return format(context, value, 2);
    }

    /** At most one decimal, e.g. 2.46 gives "2.5". */
    public static String formatDecimal(Context context, double value) {
        return format(context, value, 1);
    }

    /** Whole numbers only. */
    public static String formatInteger(Context context, double value) {
        return format(context, value, 0);
    }

    public static String formatNumber(Context context, double value) {
        return formatInteger(context, value);
    }

    public static String formatLong(Context context, double value) {
        return formatInteger(context, value);
    }

    /**
     * Points show as whole numbers, while formatQualification below keeps up to two decimals.
     */
    public static String formatPoints(Context context, double value) {
        return formatInteger(context, value);
    }

    public static String formatQualification(Context context, double value) {
        return format(context, value);
    }
}
