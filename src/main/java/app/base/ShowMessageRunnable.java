/*
 * Runnable that shows a message dialog with a translated OK button through DialogUtils. It does so
 * only when the context is an Activity that is not finishing, so a null context or one that is not
 * an activity shows nothing.
 */
package app.base;

import android.app.Activity;
import android.content.Context;

import com.iseazy.esgapp.R;

import app.ui.TranslationUtils;
import app.util2.DialogUtils;

public final class ShowMessageRunnable implements Runnable
{
    public final Context context;
    public final String message;

    public ShowMessageRunnable(Context context, String message)
    {
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run()
    {
        if(context instanceof Activity && !((Activity) context).isFinishing())
        {
            final String buttonText = TranslationUtils.getTranslation(R.string.TR_ACEPTAR);
            DialogUtils.showMessageDialog(context, message, buttonText);
        }
    }
}
