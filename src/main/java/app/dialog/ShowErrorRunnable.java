/*
 * Posted work that replaces the levels list with an error message: the overlay and the list become
 * invisible and the error view shows the given text.
 */
package app.dialog;

import android.view.View;

public final class ShowErrorRunnable implements Runnable {

    public final String message;
    public final LevelsDialog dialog;

    public ShowErrorRunnable(LevelsDialog dialog, String message) {
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public final void run() {
        dialog.loadingContainer.setVisibility(View.INVISIBLE);
        dialog.recyclerView.setVisibility(View.INVISIBLE);
        dialog.errorView.setVisibility(View.VISIBLE);
        dialog.errorView.setText(message);
    }
}
