/*
 * Logs the maintenance event and then shows the maintenance dialog for the target.
 */
package tasks;

import android.content.Context;

import app.ui.DialogUtils;
import app.util.AppLogger;

/**
 * Posted by BaseActivity when a response reports the service in maintenance: shows the
 * maintenance dialog on the activity given as target.
 */
public final class TaskRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public TaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AppLogger.log("[WikiquizActionBarActivity] appInMaintenance");
        // target must be a Context, usually the activity that posted this, or the cast throws a
        // ClassCastException when run.
        DialogUtils.showMaintenanceDialog((Context) target);
    }
}
