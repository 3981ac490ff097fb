/*
 * For kind 0, shows a completion dialog with the translated register-request title and
 * register-validation message on a RegistryActivity; any other kind does nothing.
 */
package app.login.callbacks;

import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.iseazy.esgapp.R;

import app.dialog.completion.CompletionDialog;
import app.ui.TranslationUtils;

/**
 * Kind 0 shows the registration-pending dialog on a RegistryActivity.
 */
public final class RegisterDialogRunnable implements Runnable
{
	public final int kind;
	public final Object target;
	
	public RegisterDialogRunnable(final Object target, final int kind)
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
				String title = TranslationUtils.getTranslation(R.string.TR_REGISTER_REQUEST);
				String message = TranslationUtils.getTranslation(R.string.TR_REGISTER_VALIDATION);
		    			    	
		    	final CompletionDialog dialog = new CompletionDialog(activity, title, message, null, -1l, true);
		    	
		    	// An exception from show, such as when the activity window can no longer host the
		    	// dialog, is printed and otherwise ignored.
		    	try
		    	{
		    		dialog.dialog.show();
		    	} catch (Exception e)
		    	{
		    		e.printStackTrace();
		    	}
				break;
		}
	
	}
}
