/*
 * Closes one of two dialog kinds by action code. Code 0 closes a DocumentationGameDialog and then
 * runs its refresh callback; any other code dismisses a NetworkConnectionDialog.
 */
package app.dialog;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public final void onClick(View paramView) {
        switch (action) {
            case 0:

                DocumentationGameDialog dialog = (DocumentationGameDialog) target;

                // A failed dismiss is only logged, so the refresh callback still runs.
                try {
                    dialog.dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Calls the refresh callback only when one is set.
                if (dialog.callback != null) {
                    dialog.callback.onRefresh();
                }

                break;
            default:
                ((NetworkConnectionDialog) target).dismiss();
                return;
        }

    }

    public DialogDismissClickListener(Object dialog, int action) {
        this.action = action;
        this.target = dialog;
    }
}
