/*
 * Click handler for the blocker dialog's Accept button; it dismisses that dialog, which cannot be
 * cancelled any other way.
 */
package app.dialog;

import android.view.View;

public final class BlockerDismissListener implements View.OnClickListener {

    public final BlockerDialog dialog;

    public BlockerDismissListener(BlockerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
