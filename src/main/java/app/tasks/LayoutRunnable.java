/*
 * Posted after a layout change. Kind 2 asks the source activity's tab layout to measure and lay
 * out again, and other kinds do nothing.
 */
package app.tasks;

import app.challenges.TabLayoutWidthRunnable;

/**
 * The follow-up of a layout change; kind 2 lays the widened tab bar out again.
 */
public final class LayoutRunnable implements Runnable {
    public final TabLayoutWidthRunnable source;
    public final int kind;

    public LayoutRunnable(TabLayoutWidthRunnable source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            // Reaches the tab layout through the source's activity field, so that chain must be
            // set when this runs.
            source.activity.tabLayout.requestLayout();
        }
    }
}
