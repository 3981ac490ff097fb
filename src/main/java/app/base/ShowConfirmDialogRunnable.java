/*
 * Runnable that shows a non-cancellable confirmation dialog. The caller supplies the positive
 * button text and listener, and the negative button just closes the dialog through
 * CloseDialogListener. It shows only for an Activity that is not finishing and a non-empty
 * message. The title is always the empty string set in the constructor, since no title parameter
 * is taken.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import app.util2.StringUtils;

public final class ShowConfirmDialogRunnable implements Runnable
{
    public final Context context;
    public final String message;
    public final String title;
    public final String positiveText;
    public final DialogInterface.OnClickListener positiveListener;
    public final String negativeText;

    /**
     * Parameter order differs from the field order: message comes before the button texts, and the
     * positive listener sits between the two texts.
     */
    public ShowConfirmDialogRunnable(Context context, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText)
    {
        this.context = context;
        this.message = message;
        this.title = "";
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
        this.negativeText = negativeText;
    }

    @Override
    public final void run()
    {
        if((context != null) && (context instanceof Activity) && !((Activity) context).isFinishing() && !StringUtils.isEmpty(message))
        {
            new android.app.AlertDialog.Builder(context)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveText, positiveListener)
                    .setNegativeButton(negativeText, new CloseDialogListener())
                    .setCancelable(false)
                    .show();
        }
    }
}
