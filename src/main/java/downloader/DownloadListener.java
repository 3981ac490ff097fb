/*
 * Every method has an empty default body, so a listener overrides only the events it needs and
 * ignores the rest.
 */
package downloader;

/**
 * Progress of a download run. FileDownloadManager reports through the on* methods,
 * DownloadManager2 through the download* methods; a listener implements the set of its manager.
 */
public interface DownloadListener {
    default void onDownloadProgress(long downloadedBytes) { }

    default void onDownloadItemSuccess(DownloadItem item) { }

    default void onDownloadItemError(DownloadItem item) { }

    default void onDownloadError(String downloadUrl) { }

    default void onDownloadFinished() { }

    default void onDownloadCancelled() { }

    /**
     * Both managers call this: FileDownloadManager.onFinishedWithErrors calls it, and
     * DownloadManager2 does not override that hook. The argument is the number of failed items.
     */
    default void downloadFinishedWithErrors(int errorCount) { }

    default void downloadStarted() { }

    default void downloadProgress(long downloadedBytes) { }

    default void downloadItemFinished(DownloadItem item) { }

    default void downloadItemError(DownloadItem item) { }

    default void downloadError(String error) { }

    default void downloadFinished() { }
}
