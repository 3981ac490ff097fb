/*
 * Runs after the default points animation. It refreshes the dialog's presenter when one is set,
 * then dismisses the underlying platform dialog.
 */
package ui.dialog;

import app.dialog.RoundBaseDialog;
import app.json.Refreshable;

public final class IntegerPointsDismissTask implements Runnable {
    public final PointsUpdateCallback owner;

    public IntegerPointsDismissTask(PointsUpdateCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        RoundBaseDialog base = owner.dialog;
        int defaultValue = PublishProgressDialog.DEFAULT_VALUE;
        Refreshable presenter = base.presenter;
        if (presenter != null) {
            presenter.onRefresh();
        }
        owner.dialog.dialog.dismiss();
    }
}
