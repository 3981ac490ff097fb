package app.login.callbacks;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import app.util2.StringUtils;
import tf.z_2;

/**
 * Runnable whose meaning depends on kind: 0 logs in a RegistryActivity; any other value does a
 * one-time FirebaseMessaging notification setup.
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
				
				// With a country selected the login tag is "<country>_<username>"; otherwise just
				// the username.
				final String loginTag = !StringUtils.isEmpty(activity.selectedCountry) ? activity.selectedCountry + "_" + activity.username : activity.username;
				
				activity.loginWithPassword(loginTag, activity.password);
				break;
			default:
				Context cntxt = ((FirebaseMessaging) this.target).d;
		
	            // Some contexts return a null application context, so the original context is used
	            // instead.
	            Context applicationContext = cntxt.getApplicationContext();

	            if (applicationContext == null) 
	            {
	                applicationContext = cntxt;
	            }

	            // Skipped once the proxy_notification_initialized preference is true.
	            if (!applicationContext.getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("proxy_notification_initialized", false))
	            {
	            	boolean needDelayedResetPreference = true;
	                try 
	                {
	                    Context applicationContext2 = cntxt.getApplicationContext();
	                    PackageManager packageManager = applicationContext2.getPackageManager();
	                    boolean enabled;
	                    if (packageManager != null) 
	                    {
	                        ApplicationInfo appInfo = packageManager.getApplicationInfo(applicationContext2.getPackageName(), PackageManager.GET_META_DATA);
	                        // Delegation defaults to true unless the manifest metadata sets the
	                        // key explicitly.
	                        enabled = appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey("firebase_messaging_notification_delegation_enabled") ? appInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled") : true;
	                    } else {
	                        enabled = true;
	                    }
	                    needDelayedResetPreference = enabled;
	                } catch (PackageManager.NameNotFoundException e) 
	                {
	                	// the flag keeps its default of true
	                }
	                // From Android Q the delegation setting is applied; older versions only
	                // complete the task with null.
	                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 
	                {
	                	z_2.a(cntxt, needDelayedResetPreference, new ie.j_2<>());
	                } else 
	                {
	                	ie.l_2.e(null);
	                }
	            }
				break;	
		}
	
	}
}
