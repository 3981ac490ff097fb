/*
 * Dismisses the given NetworkConnectionDialog on click, and serves as the cancel action of the
 * no-connection dialog.
 */
package app.dialog;

import android.view.View;

public final class DismissOnClickListener implements View.OnClickListener {
    public final NetworkConnectionDialog dialog;

    @Override
    public final void onClick(View paramView) {
        this.dialog.dismiss();
    }

    public DismissOnClickListener(NetworkConnectionDialog paramNetworkConnectionDialog) {
        dialog = paramNetworkConnectionDialog;
    }
}
