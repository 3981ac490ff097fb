/*
 * Logs the response's versionError flag as "true" or "false" and then shows the update dialog on
 * the activity; the dialog is shown whatever the flag's value.
 */
package app.completeness;

import com.zenmeren.wikiquiz.completeness.CompletenessActivity;

import app.ui.DialogUtils;
import app.util.AppLogger;
import service.ServiceResponse;

public final class VersionErrorTask implements Runnable {

	public final ServiceResponse         response;
	public final CompletenessActivity activity;

	public VersionErrorTask(CompletenessActivity activity, ServiceResponse response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void run()
	{
		final CompletenessActivity activity = this.activity;
		AppLogger.logValue("[CompletenessActivity] received version_error: ", Boolean.toString(response.versionError));
		DialogUtils.showUpdateDialog(activity);
	}
}
