/*
 * Accept handler for the space warning. It dismisses the dialog and starts the documentation
 * download at once when on Wi-Fi; otherwise it shows a Wi-Fi warning dialog.
 */
package ui.dialog;

import android.view.View;

import app.docs.download.DocumentationManager;
import app.util.NetworkUtils;

public final class AcceptClickListener implements View.OnClickListener {
    public final View view;
    public final SpaceWarningDialog dialog;

    public AcceptClickListener(SpaceWarningDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        this.view.performHapticFeedback(16, 2);
        dialog.dismiss();
        // The dialog's listener must be a DocumentationManager, or this cast throws.
        DocumentationManager manager = ((DocumentationManager) dialog.listener);
        if (NetworkUtils.isWifiConnected(manager.context)) {
            manager.startDownloadService();
        } else {
            new WifiAttentionDialog(manager.context, manager, manager.dismissable).show();
        }
    }
}
