// Stand-in for the support library's ViewCompat (com.android.support:support-compat), which the
// served percent layout calls: that AAR's resources clash with androidx core's under aapt. Only
// the member the percent layout calls; it hands on to the framework's own method.
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {

    private ViewCompat() {
    }

    public static int getLayoutDirection(View view) {
        // Lacks the support library's left-to-right answer below API 17.
        return view.getLayoutDirection();
    }
}
