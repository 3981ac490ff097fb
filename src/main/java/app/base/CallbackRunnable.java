/*
 * Runnable that dispatches on kind, with two untyped payload fields whose meaning depends on it.
 * Kind 0 treats them as a BaseActivity and a ServiceResponse and shows the update dialog. Any
 * other kind treats them as a Job and a DetailsPanel, runs the job, and reports the result or the
 * failure.
 */
package app.base;

import app.ui.DialogUtils;
import app.util.AppLogger;

import callbacks.DetailsPanel;

import service.ServiceResponse;

import work.Job;

public final class CallbackRunnable implements Runnable
{
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackRunnable(Object first, Object second, int kind)
    {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run()
    {
        switch(kind)
        {
            case 0:
            {
                final BaseActivity activity = (BaseActivity) first;
                final ServiceResponse response = (ServiceResponse) second;
                AppLogger.logValue("[WikiquizActionBarActivity] received version_error: ", Boolean.toString(response.versionError));
                DialogUtils.showUpdateDialog(activity);
                return;
            }
            default:
            {
                final Job result = (Job) first;
                final DetailsPanel panel = (DetailsPanel) second;
                try
                {
                    // An exception from either execute or onResult reaches onFailure, so the panel
                    // can get onFailure after onResult has started.
                    panel.onResult(result.execute());
                }
                catch(Exception e)
                {
                    panel.onFailure(e);
                }
            }
        }
    }
}
