/*
 * Click listener that only dismisses the NetworkConnectionDialog it was built with; DocTestHolder
 * uses it as that dialog's cancel listener.
 */
package app.document.ui;

import android.view.View;

import app.dialog.NetworkConnectionDialog;

public final class TestDialogDismissListener implements View.OnClickListener {
    private final NetworkConnectionDialog dialog;

    public TestDialogDismissListener(NetworkConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
