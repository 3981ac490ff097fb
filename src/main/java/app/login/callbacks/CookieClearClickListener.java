/*
 * Dialog click handler that clears every WebView cookie and, once the removal finishes, reloads
 * the integrated login page from a freshly built socket URL.
 */
package app.login.callbacks;

import android.content.DialogInterface;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.zenmeren.wikiquiz.login.IntegratedLoginactivity;

import app.ui.SocketUrlBuilder2;

public final class CookieClearClickListener implements DialogInterface.OnClickListener
{
	public final IntegratedLoginactivity activity;
	
	public CookieClearClickListener(IntegratedLoginactivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface arg0, final int arg1)
	{
		// Runs asynchronously; the page is loaded only once removal has finished.
		CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>()
		{
			@Override
			public void onReceiveValue(Boolean removed)
			{
				// The removed flag is ignored, so the page loads either way.
				activity.loadLoginPage(SocketUrlBuilder2.buildSocketUrl());
			}
		});
	}
}
