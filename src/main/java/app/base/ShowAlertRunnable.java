/*
 * Runnable that shows an informational alert with a translated OK button. It shows it only when
 * the context is an Activity that is not finishing and the message is not empty. The button has no
 * listener, so pressing it just closes the alert, and the alert can be cancelled.
 */
package app.base;

import android.app.Activity;
import android.content.Context;

import com.iseazy.esgapp.R;

import app.ui.TranslationUtils;
import app.util2.StringUtils;

public final class ShowAlertRunnable implements Runnable
{
    public final Context context;
    public final String title;
    public final String message;

    public ShowAlertRunnable(Context context, String title, String message)
    {
        this.context = context;
        this.title = title;
        this.message = message;
    }

    @Override
    public final void run()
    {
        // The instanceof test also rejects a null context.
        if(context instanceof Activity && !((Activity) context).isFinishing())
        {
            String positiveButtonText = TranslationUtils.getTranslation(R.string.TR_ACEPTAR);
            if(!StringUtils.isEmpty(message))
            {
                new android.app.AlertDialog.Builder(context)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(positiveButtonText, null)
                        .show();
            }
        }
    }
}
