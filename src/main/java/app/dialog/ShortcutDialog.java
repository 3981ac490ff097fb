/*
 * Every text and the item go straight to GenericDialog's constructor; this class adds no behaviour
 * of its own.
 */
package app.dialog;

import android.content.Context;

import app.model.ShortcutItem;

/**
 * Asks whether to open a shortcut: GenericDialog, whose accept opens the item.
 */
public class ShortcutDialog extends GenericDialog {

    public ShortcutDialog(Context context, String title, String description, String accept, String cancel, ShortcutItem item) {
        super(context, title, description, accept, cancel, item);
    }
}
