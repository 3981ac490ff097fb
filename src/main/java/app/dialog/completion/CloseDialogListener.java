/*
 * Click handler for the completion dialog's close icon, with the same steps as the accept
 * listener: closes the AlertDialog and, for any id other than -1, dismisses that item's
 * notification.
 */
package app.dialog.completion;

import android.content.Context;
import android.view.View;

import push.notification.NotificationQueue;

public final class CloseDialogListener implements View.OnClickListener {
    public final CompletionDialog dialog;
    public final long itemId;
    public final Context context;

    public CloseDialogListener(CompletionDialog dialog, long itemId, Context context) {
        this.dialog = dialog;
        this.itemId = itemId;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Failures while closing are printed and swallowed.
        try {
            dialog.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(itemId != -1) {
            NotificationQueue.instance.dismiss(context, itemId);
        }
    }
}
