/*
 * start works on a copy of the queue: it calls fetch for each item and reports each result through
 * the on* hooks, which subclasses may override. stop sets a volatile flag that both start and
 * fetch poll, and that turns the rest of the run into a cancellation. downloadedBytes is shared
 * across the items of a run and is reset at each start.
 */
package downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches the queued items one after another on the calling thread (a service's worker thread):
 * each goes over HTTP to its temporary file, which is then renamed to the final file. Progress is
 * the number of bytes fetched so far in the whole run.
 */
public class FileDownloadManager {
    public final ArrayList<DownloadItem> queue = new ArrayList<>();
    public final DownloadListener listener;
    /**
     * stop, called from another thread, is the only writer in these classes. Once it is set, a
     * later start reports cancelled at its first item, although an empty queue still ends in
     * onFinished.
     */
    public volatile boolean stopped;
    /**
     * Counts the bytes of every item in the run, including chunks of an item that later fails:
     * 1000 bytes of A plus 500 of B before B breaks reports 1500.
     */
    public long downloadedBytes;

    public FileDownloadManager(DownloadListener listener) {
        this.listener = listener;
    }

    public void start() {
        int errors = 0;
        downloadedBytes = 0;
        // Iterating a copy keeps items added during the run out of it. The queue is never emptied,
        // so another start fetches every item again.
        for (DownloadItem item : new ArrayList<>(queue)) {
            if (stopped) {
                onCancelled();
                return;
            }
            if (fetch(item)) {
                onItemSuccess(item);
            } else if (stopped) {
                onCancelled();
                return;
            } else {
                errors++;
                onItemError(item);
            }
        }
        // Three items with one failure end the run with onFinishedWithErrors(1).
        if (errors == 0) {
            onFinished();
        } else {
            onFinishedWithErrors(errors);
        }
    }

    public void stop() {
        stopped = true;
    }

    public final boolean fetch(DownloadItem item) {
        HttpURLConnection connection = null;
        try {
            File parent = item.tempFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            connection = (HttpURLConnection) new URL(item.url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            // Any status outside 200 to 299, such as 404 or 304, fails the item before the temp
            // file is opened.
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(item.tempFile)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // The flag is checked once per 8 KiB chunk, so stop takes effect in the middle
                    // of a file.
                    if (stopped) {
                        return false;
                    }
                    out.write(buffer, 0, n);
                    downloadedBytes += n;
                    onProgress(downloadedBytes);
                }
            }
            // The old file is removed so that the rename can take its place; the item succeeds
            // only if renameTo returns true.
            if (item.file.exists()) {
                item.file.delete();
            }
            return item.tempFile.renameTo(item.file);
        } catch (IOException e) {
            e.printStackTrace();
            item.tempFile.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void onProgress(long bytes) {
        listener.onDownloadProgress(bytes);
    }

    public void onItemSuccess(DownloadItem item) {
        listener.onDownloadItemSuccess(item);
    }

    public void onItemError(DownloadItem item) {
        listener.onDownloadItemError(item);
    }

    public void onFinished() {
        listener.onDownloadFinished();
    }

    public void onFinishedWithErrors(int errors) {
        listener.downloadFinishedWithErrors(errors);
    }

    public void onCancelled() {
        listener.onDownloadCancelled();
    }
}
