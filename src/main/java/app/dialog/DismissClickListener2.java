/*
 * Handles a click on a GenericResultDialog's accept button: dismisses the dialog's AlertDialog,
 * printing any exception that dismiss throws, then lets the dialog's Refreshable listener refresh
 * if one is set.
 */
package app.dialog;

import android.view.View;

import java.util.Objects;

public final class DismissClickListener2 implements View.OnClickListener {
    public final GenericResultDialog dialog;

    public DismissClickListener2(GenericResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        GenericResultDialog dialog = this.dialog;
        Objects.requireNonNull(dialog);
        try {
            dialog.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dialog.listener != null) {
            dialog.listener.refresh();
        }

    }
}
