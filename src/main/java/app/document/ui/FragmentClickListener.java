/*
 * Forwards a click to the fragment's folder listener as an error callback, doing nothing when no
 * listener is set.
 */
package app.document.ui;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {
    public final DocumentFragment fragment;

    public FragmentClickListener(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View view) {
        if (fragment.folderListener != null) {
            fragment.folderListener.onError();
        }
    }
}
