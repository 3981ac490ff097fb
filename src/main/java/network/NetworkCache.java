/*
 * Writes a downloaded stream to a temp file in a dedicated subfolder of the app cache directory.
 * The file name is built from the URL with every non-word character removed, so the same URL
 * always maps to the same file.
 */
package network;

import cache.CacheDirProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class NetworkCache {

    /**
     * Must be a CacheDirProvider, since getCacheDir casts it to reach the context.
     */
    public final TableStatements provider;

    public NetworkCache(TableStatements provider) {
        this.provider = provider;
    }

    /**
     * Always writes the temp-named file and replaces any earlier one; both streams are closed even
     * if copying fails.
     */
    public File saveToCache(String url, InputStream stream, FileExtension extension) throws IOException {
        String fileName = cacheFileName(url, extension, true);
        File file = new File(getCacheDir(), fileName);

        try {
            OutputStream output = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int read;

            try {
                while ((read = stream.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }

                output.flush();
            } finally {
                output.close();
            }
        } finally {
            stream.close();
        }

        return file;
    }

    public static String cacheFileName(String url, FileExtension extension, boolean isTemp) {
        String fileName = "lottie_cache_" +
                url.replaceAll("\\W+", "") +
                (isTemp ? (".temp" + extension.extension) : extension.extension);
        return fileName;
    }

    public File getCacheDir() {
        CacheDirProvider cacheDirProvider = (CacheDirProvider) provider;
        File cache = new File(cacheDirProvider.context.getCacheDir(), "lottie_network_cache");
        // A plain file with the folder's name is deleted so the directory can be created.
        if (cache.isFile()) {
            cache.delete();
        }
        if (!cache.exists()) {
            cache.mkdirs();
        }
        return cache;
    }
}
