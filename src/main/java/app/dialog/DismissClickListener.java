/*
 * Click listener that dismisses the NetworkConnectionDialog passed at construction; the clicked
 * view is ignored, so one instance can serve several views.
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final NetworkConnectionDialog dialog;

    public DismissClickListener(NetworkConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
