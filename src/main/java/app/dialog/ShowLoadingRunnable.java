/*
 * Posted work that starts the levels dialog's loading state, the reverse of HideLoadingRunnable:
 * the overlay shows and spins while the list is hidden.
 */
package app.dialog;

import android.view.View;

public final class ShowLoadingRunnable implements Runnable {

    public final LevelsDialog dialog;

    public ShowLoadingRunnable(LevelsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.loadingContainer.setVisibility(View.VISIBLE);
        dialog.progressWheel2.spin();
        dialog.recyclerView.setVisibility(View.INVISIBLE);
    }
}
