/*
 * Dialog button listener whose only action is to dismiss the dialog it was clicked in.
 */
package app.base;

import android.content.DialogInterface;

public final class CloseDialogListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
