/*
 * Click handler for the path-complete dialog's Accept button; it dismisses that dialog, which
 * cannot be cancelled any other way.
 */
package app.dialog;

import android.view.View;

public final class PathCompleteDismissListener implements View.OnClickListener {

    public final PathCompleteDialog dialog;

    public PathCompleteDismissListener(PathCompleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
