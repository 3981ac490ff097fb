/*
 * Runs on a dialog after a failed request, but only kind 1 does anything: it dismisses the dialog,
 * and every other kind is a no-op.
 */
package app.tasks;

import app.dialog.BaseDialog;

/**
 * Runs a dialog's own handling of a failed request; kind 1 closes the dialog.
 */
public final class ErrorRunnable implements Runnable {
    public final BaseDialog dialog;
    public final int kind;

    public ErrorRunnable(BaseDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            dialog.dismissDialog();
        }
    }
}
