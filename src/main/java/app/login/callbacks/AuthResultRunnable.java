/*
 * Reports a failed authentication on a RegistryActivity: for kind 0 it dismisses the progress
 * indicator and shows the error's message. Any other kind does nothing.
 */
package app.login.callbacks;

import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.iseazy.esgapp.R;

import app.base.BaseActivity;
import app.ui.TranslationUtils;
import app.util2.StringUtils;
import errors.ErrorResponse;

/**
 * Kind 0 reports an authentication failure on a RegistryActivity.
 */
public final class AuthResultRunnable implements Runnable
{
	public final int kind;
	public final Object target;
	public final Object payload;
	
	public AuthResultRunnable(final Object target, final Object payload, final int kind)
	{
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}
	
	@Override
	public final void run() 
	{
		switch (this.kind)
		{
			case 0:
				BaseActivity activity = (RegistryActivity) this.target;
				ErrorResponse error = (ErrorResponse) this.payload;
				
				activity.dismissProgress();
		    	
		    	// A null error or a blank message falls back to the translated generic
		    	// authentication-failure text.
		    	if (error != null && !StringUtils.isBlank((String) error.message))
		    	{
		    		activity.showMessage(activity, (String) error.message);
		    	} else 
		    	{
		    		activity.showMessage(activity, TranslationUtils.getTranslation(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
		    	}
				break;
		}
	
	}
}
