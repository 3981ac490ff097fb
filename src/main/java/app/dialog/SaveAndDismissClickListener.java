/*
 * Accept action of GenericDialog: it opens the stored shortcut through DocumentNavigator, passing
 * -1 and true as the extra arguments, then closes the dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import app.model.ShortcutItem;

import app.document.DocumentNavigator;

public final class SaveAndDismissClickListener implements View.OnClickListener {
    public final GenericDialog dialog;
    public final Context context;
    public final ShortcutItem item;

    public final void onClick(View v) {
        // Opening comes before dismiss, so the dialog is still up while navigation starts.
        DocumentNavigator.openShortcut(context, item, -1, true);
        dialog.dismiss();
    }

    public SaveAndDismissClickListener(GenericDialog dialog, Context context, ShortcutItem item) {
        this.dialog = dialog;
        this.context = context;
        this.item = item;
    }
}
