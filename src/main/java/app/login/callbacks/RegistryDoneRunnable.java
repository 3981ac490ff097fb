/*
 * Ends a RegistryActivity's loading state by dismissing its progress indicator and hiding its
 * second loading indicator.
 */
package app.login.callbacks;

import com.zenmeren.wikiquiz.login.RegistryActivity;

import app.base.BaseActivity;

public final class RegistryDoneRunnable implements Runnable
{
	public final RegistryActivity activity;
	
	public RegistryDoneRunnable(RegistryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run() 
	{
		BaseActivity baseActivity = activity;
		baseActivity.dismissProgress();
        baseActivity.hideLoading2();
	}
}
