/*
 * View click listener that dismisses the network dialog given to its constructor; BaseFragment
 * uses it as the offline dialog's cancel action.
 */
package app.base;

import android.view.View;

import app.dialog.NetworkConnectionDialog;

/**
 * Cierra el dialog.
 */
public final class DismissDialogListener implements View.OnClickListener
{
    public final NetworkConnectionDialog dialog;

    public DismissDialogListener(NetworkConnectionDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
