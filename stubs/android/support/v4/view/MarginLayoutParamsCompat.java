// Stand-in for the support library's MarginLayoutParamsCompat (com.android.support:support-compat),
// which the served percent layout calls: that AAR's resources clash with androidx core's under
// aapt. Only the members the percent layout calls; each hands on to the framework's own method.
package android.support.v4.view;

import android.view.ViewGroup;

public final class MarginLayoutParamsCompat {

    private MarginLayoutParamsCompat() {
    }

    /**
     * These skip the support library's fallback to left and right margins below API 17.
     */
    public static int getMarginStart(ViewGroup.MarginLayoutParams lp) {
        return lp.getMarginStart();
    }

    public static int getMarginEnd(ViewGroup.MarginLayoutParams lp) {
        return lp.getMarginEnd();
    }

    public static void setMarginStart(ViewGroup.MarginLayoutParams lp, int marginStart) {
        lp.setMarginStart(marginStart);
    }

    public static void setMarginEnd(ViewGroup.MarginLayoutParams lp, int marginEnd) {
        lp.setMarginEnd(marginEnd);
    }

    public static void resolveLayoutDirection(ViewGroup.MarginLayoutParams lp, int layoutDirection) {
        lp.resolveLayoutDirection(layoutDirection);
    }
}
