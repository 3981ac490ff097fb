/*
 * Posted work that ends the levels dialog's loading state: it hides the overlay, stops its wheel
 * and reveals the list.
 */
package app.dialog;

import android.view.View;

public final class HideLoadingRunnable implements Runnable {

    public final LevelsDialog dialog;

    public HideLoadingRunnable(LevelsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.loadingContainer.setVisibility(View.INVISIBLE);
        dialog.progressWheel2.stopSpinning();
        dialog.recyclerView.setVisibility(View.VISIBLE);
    }
}
