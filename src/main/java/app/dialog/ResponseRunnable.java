/*
 * Work posted by BaseDialog.onSuccess that hides the loading overlay and reacts to service-wide
 * states. Maintenance shows the maintenance dialog and a version error shows the update dialog.
 * Any other response only hides the overlay.
 */
package app.dialog;

import app.ui.DialogUtils;
import app.util.AppLogger;
import service.ServiceResponse;

public final class ResponseRunnable implements Runnable {

    public final BaseDialog dialog;
    public final ServiceResponse response;

    public ResponseRunnable(BaseDialog dialog, ServiceResponse response) {
        this.dialog = dialog;
        this.response = response;
    }

    @Override
    public final void run() {
        dialog.hideProgress();
        // A null response only hides the overlay, and maintenance is checked before a version
        // error.
        if (response != null && response.serviceUnavailable) {
            AppLogger.logMessage("[BaseDialog] appInMaintenance");
            DialogUtils.showMaintenanceDialog(dialog.context);
        }
        else if (response != null) {
            boolean versionError = response.versionError;
            if (versionError) {
                AppLogger.logWithValue("[BaseDialog] received version_error: ", Boolean.toString(versionError));
                DialogUtils.showUpdateDialog(dialog.context);
            }
        }
    }
}
