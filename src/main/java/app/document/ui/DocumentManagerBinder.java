/*
 * Wraps a DocumentActionsView as a DownloadProgress.Marker and exposes it through the final host
 * field.
 */
package app.document.ui;

import app.docs.download.DownloadProgress;

public final class DocumentManagerBinder implements DownloadProgress.Marker {
    public final DocumentActionsView host;

    public DocumentManagerBinder(DocumentActionsView documentManagerFragment) {
        host = documentManagerFragment;
    }
}
