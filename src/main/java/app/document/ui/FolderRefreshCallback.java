package app.document.ui;

import app.docs.download.DocumentationManager;

/**
 * When the documentation manager finishes, redraws the host's download state and then refreshes
 * the panel's host, in that order.
 */
public final class FolderRefreshCallback implements DocumentationManager.Callback {
    public final DocumentActionsView host;

    public FolderRefreshCallback(DocumentActionsView documentManagerFragment) {
        host = documentManagerFragment;
    }

    public void refreshHost() {
        host.updateDownloadIcon();
        host.callbacks.onRefresh();
    }
}
