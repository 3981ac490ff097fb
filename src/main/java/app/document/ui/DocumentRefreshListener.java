/*
 * Handles swipe-to-refresh on a DocumentFragment. When an activity exists and the network is
 * online, it keeps the spinner on and notifies folderListener if one is set. Otherwise it turns
 * the spinner off at once.
 */
package app.document.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.NetworkUtils;

public final class DocumentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DocumentFragment owner;

    public DocumentRefreshListener(DocumentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        if (owner.getActivity() != null && NetworkUtils.isOnline(owner.getActivity())) {
            owner.swipeRefreshLayout.setRefreshing(true);
            if (owner.folderListener != null) {
                owner.folderListener.onRefreshed();
            }
        } else {
            owner.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
