/*
 * url, file and tempFile are fixed at construction, while size starts at 0 and can be set later
 * through setItemSize. toString prints the URL, the final file and the size, for logs.
 */
package downloader;

import java.io.File;

/**
 * One file to fetch: its URL, the final file and the temporary file that the data goes to first;
 * size is the expected number of bytes (0 when unknown).
 */
public final class DownloadItem {
    public final String url;
    public final File file;
    public final File tempFile;
    public long size;

    public DownloadItem(String url, File file, File tempFile) {
        this.url = url;
        this.file = file;
        this.tempFile = tempFile;
    }

    public void setItemSize(long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "DownloadItem{" + url + " -> " + file + ", " + size + " bytes}";
    }
}
