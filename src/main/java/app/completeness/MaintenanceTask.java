/*
 * Logs that the app is in maintenance, then shows the maintenance dialog on the given activity.
 */
package app.completeness;

import com.zenmeren.wikiquiz.completeness.CompletenessActivity;

import app.ui.DialogUtils;
import app.util.AppLogger;

public final class MaintenanceTask implements Runnable {

	public final CompletenessActivity activity;

	public MaintenanceTask(CompletenessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run()
	{
		final CompletenessActivity activity = this.activity;
		AppLogger.log("[CompletenessActivity] appInMaintenance");
		DialogUtils.showMaintenanceDialog(activity);
	}
}
