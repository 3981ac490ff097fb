package app.document.ui;

import app.docs.download.DocumentationManager;

/**
 * When the documentation manager finishes, reloads the host's documents and then refreshes its
 * fragment, in that order.
 */
public final class FolderRefreshCallback implements DocumentationManager.Callback {
    public final DocumentActionsView host;

    public FolderRefreshCallback(DocumentActionsView documentManagerFragment) {
        host = documentManagerFragment;
    }

    @Override
    public void run() {
        host.reloadDocuments();
        host.fragment.refresh();
    }
}
