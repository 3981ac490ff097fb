/*
 * Starts a password login on the integrated login activity. It records the credentials on the
 * activity, shows a translated progress message, then sends a LoginRequest whose WSSE header is
 * built from the username and password.
 */
package app.login.callbacks;

import com.zenmeren.wikiquiz.login.IntegratedLoginactivity;
import com.iseazy.esgapp.R;

import app.base.BaseActivity;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import callbacks.ErrorCallback;
import service.ServiceRequest;
import app.api2.LoginRequest;

public final class LoginRunnable implements Runnable
{
	public final IntegratedLoginactivity activity;
	public final String username;
	public final String password;
	
	public LoginRunnable(final IntegratedLoginactivity activity, final String username, final String password)
	{
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public final void run()
	{
		// The activity keeps the username as its last login tag and the password as its user token
		// for this attempt.
		activity.lastLoginTag = this.username;
		activity.userToken = this.password;
		
		activity.showProgress(TranslationUtils.getTranslation(R.string.TR_TITULO_ALERTA_INFORMACION), TranslationUtils.getTranslation(R.string.TR_AUTENTIFICANDO_USUARIO));
		
		ServiceRequest request = new LoginRequest(activity);
		
		request.setWsse(SessionManager.getInstance().buildWsseHeader(this.username, this.password));	
		BaseActivity baseActivity = activity;
		baseActivity.executeRequest(request, new ErrorCallback(1), baseActivity);
	}
}
