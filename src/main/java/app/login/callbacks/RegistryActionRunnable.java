/*
 * Runnable that asks a RegistryActivity to load its icons when run.
 */
package app.login.callbacks;

import com.zenmeren.wikiquiz.login.RegistryActivity;

public final class RegistryActionRunnable implements Runnable
{
	public final RegistryActivity activity;
	
	public RegistryActionRunnable(final RegistryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run() 
	{
		activity.loadIcons();
	}

}
