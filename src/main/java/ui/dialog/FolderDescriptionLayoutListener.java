/*
 * Keeps the folder description body scrolled to the top after each global layout pass of the
 * dialog's view tree.
 */
package ui.dialog;

import android.view.View;
import android.view.ViewTreeObserver;

public final class FolderDescriptionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final FolderDescriptionDialog dialog;

    public FolderDescriptionLayoutListener(FolderDescriptionDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void onGlobalLayout() {

        // fullScroll(FOCUS_UP) jumps to the top; bodyScroll is always set, because the dialog
        // assigns it before registering this listener.
        dialog.bodyScroll.fullScroll(View.FOCUS_UP);
        dialog.bodyScroll.smoothScrollBy(0,0);
    }
}
