/*
 * Closes FolderDescriptionDialog from its close icon, first asking the dialog's presenter, when
 * one is set, to refresh.
 */
package ui.dialog;

import android.view.View;

import app.json.Refreshable;

public final class FolderDescriptionCloseListener implements View.OnClickListener {

    public final FolderDescriptionDialog dialog;

    public FolderDescriptionCloseListener(FolderDescriptionDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        Refreshable presenter = dialog.presenter;
        // presenter is optional, and with none set the dialog just closes; the refresh is always
        // requested before dismiss.
        if (presenter != null) {

            presenter.onRefresh();
        }

        dialog.dismiss();
    }
}
