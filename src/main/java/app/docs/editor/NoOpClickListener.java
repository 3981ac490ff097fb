/*
 * Dialog button listener that does nothing, so pressing the button only closes the dialog.
 */
package app.docs.editor;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
