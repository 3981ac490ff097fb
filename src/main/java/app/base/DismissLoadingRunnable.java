/*
 * Posted after a successful response to close the progress dialog and loading overlay of its
 * activity, skipping both while isStopped is set.
 */
package app.base;

public final class DismissLoadingRunnable implements Runnable
{
    public final BaseActivity activity;

    public DismissLoadingRunnable(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        final BaseActivity activity = this.activity;
        if(!activity.isStopped)
        {
            activity.dismissProgress();
            activity.hideLoading2();
        }
    }
}
