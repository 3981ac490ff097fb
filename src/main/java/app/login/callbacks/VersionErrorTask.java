/*
 * Logs the response's versionError flag and shows the update dialog over the registry activity,
 * whatever that flag's value is.
 */
package app.login.callbacks;

import com.zenmeren.wikiquiz.login.RegistryActivity;
import service.ServiceResponse;

import app.ui.DialogUtils;
import app.util.AppLogger;

/**
 * Handles a version error response received by the registry activity.
 */
public final class VersionErrorTask implements Runnable {

    public final RegistryActivity activity;
    public final ServiceResponse response;

    public VersionErrorTask(RegistryActivity a, ServiceResponse r) {
        this.activity = a;
        this.response = r;
    }

    @Override
    public void run() {
        AppLogger.log("[RegistryActivity] received version_error: ", Boolean.toString(response.versionError));
        DialogUtils.showUpdateDialog(activity);
    }
}
