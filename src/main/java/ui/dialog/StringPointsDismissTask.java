/*
 * The delayed end of a custom points animation. It refreshes the dialog's presenter when one is
 * present, then dismisses the underlying platform dialog held by the wrapper.
 */
package ui.dialog;

import app.dialog.RoundBaseDialog;
import app.json.Refreshable;

public final class StringPointsDismissTask implements Runnable {
    public final StringPointsCallback owner;

    public StringPointsDismissTask(StringPointsCallback owner) {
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
