/*
 * Hooks into the layout pass for a DocumentFragment. When the owner's pendingRefresh flag is set,
 * it calls onRangeChanged(0, 0) on the owner and then clears the flag.
 */
package app.document.ui;

import android.view.ViewTreeObserver;

public final class DocumentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentFragment owner;

    public DocumentLayoutListener(DocumentFragment owner) {
        this.owner = owner;
    }

    /**
     * Runs a pending refresh once, after the next layout pass.
     */
    @Override
    public void onGlobalLayout() {
        if (owner.pendingRefresh) {
            owner.onRangeChanged(0, 0);
            owner.pendingRefresh = false;
        }
    }
}
