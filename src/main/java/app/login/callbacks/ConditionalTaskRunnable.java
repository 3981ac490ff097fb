/*
 * For kind 0, logs a RegistryActivity in with its stored username and password; any other kind
 * does nothing.
 */
package app.login.callbacks;

import com.zenmeren.wikiquiz.login.RegistryActivity;

import app.util2.StringUtils;

/**
 * Kind 0 logs in a RegistryActivity with its stored credentials.
 */
public final class ConditionalTaskRunnable implements Runnable
{
	public final int kind;
	public final Object target;
	
	public ConditionalTaskRunnable(final Object target, final int kind)
	{
		this.kind = kind;
		this.target = target;
	}
	
	@Override
	public final void run() 
	{
		switch (this.kind)
		{
			case 0:
				RegistryActivity activity = (RegistryActivity) this.target;
				
				// A selected country prefixes the username, so "ES" and "ann" give "ES_ann", while
				// an empty country leaves "ann".
				final String loginTag = !StringUtils.isEmpty(activity.selectedCountry) ? activity.selectedCountry + "_" + activity.username : activity.username;
				
				activity.loginWithPassword(loginTag, activity.password);
				break;
		}
	
	}
}
