/*
 * Reuses the fetch loop of FileDownloadManager and overrides its hooks so that events go to the
 * download* listener methods. startDownloads reports downloadStarted, then runs the whole loop on
 * the calling thread before it returns.
 */
package downloader;

/**
 * The download run of FileDownloadManager, reported through the download* methods of the listener.
 */
public final class DownloadManager2 extends FileDownloadManager {

    public DownloadManager2(DownloadListener listener) {
        super(listener);
    }

    public void addDownload(DownloadItem item) {
        queue.add(item);
    }

    public void startDownloads() {
        listener.downloadStarted();
        start();
    }

    public void cancelDownloads() {
        // Only sets the flag; the running loop notices it at its next check and ends as cancelled.
        stop();
    }

    @Override
    public void onProgress(long bytes) {
        listener.downloadProgress(bytes);
    }

    @Override
    public void onItemSuccess(DownloadItem item) {
        listener.downloadItemFinished(item);
    }

    @Override
    public void onItemError(DownloadItem item) {
        listener.downloadItemError(item);
    }

    @Override
    public void onFinished() {
        listener.downloadFinished();
    }

    /**
     * Cancellation reaches the listener as downloadError with the text "cancelled", not through
     * onDownloadCancelled.
     */
    @Override
    public void onCancelled() {
        listener.downloadError("cancelled");
    }
}
