/*
 * Runs one of three unrelated tasks, chosen by a case id, with target cast to the type that case
 * needs. Case 0 hides the ChatFragment loading indicator, case 1 shows the maintenance dialog on
 * RegistryActivity, and any other id completes a DialogBase.IntentHandler whose intent ran too
 * long.
 */
package app.chatui;

import android.util.Log;

import app.ui.DialogUtils;
import app.util.AppLogger;
import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.zenmeren.wikiquiz.login.RegistryActivity;

import tf.DialogBase;

/**
 * This class represents a runnable that was repeated several times.
 * The case id selects the task to run.
 *
 * @see Runnable
 */
public final class ServiceTaskRunnable implements Runnable {
    public final int caseId;
    public final Object target;

    public ServiceTaskRunnable(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (caseId) {
            case 0:
                ((ChatFragment) target).hideLoading();
                break;
            case 1:
                RegistryActivity registryActivity = (RegistryActivity) target;
                int defaultCode = RegistryActivity.DEFAULT_CODE;
                // The maintenance state is logged first, then the dialog is shown on the registry
                // screen.
                AppLogger.log("[RegistryActivity] appInMaintenance");
                DialogUtils.showMaintenanceDialog(registryActivity);
                break;
            default:
                DialogBase.IntentHandler intentHandler = (DialogBase.IntentHandler) target;
                // Logs a warning with the intent's action, then completes the handler so it no
                // longer waits for that intent.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + intentHandler.intent.getAction() + " App may get closed.");
                intentHandler.complete();
                break;
        }
    }
}
