/*
 * Checks FileDownloadManager against a JDK HttpServer on a free local port that serves only
 * /a.txt. Two items are queued, one that exists and one that draws a 404, and then start is
 * called. The assertions follow at once, so the run must be complete when start returns. A
 * listener records the item events and the last progress value, and the test checks both the files
 * on disk and the event order.
 */
package downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The download run fetches each queued file over HTTP and reports every item and the end. */
public class FileDownloadManagerTest {

    @Test
    public void downloadsQueuedFilesAndReportsTheFailedOne() throws Exception {
        // Port 0 makes the system pick a free port, which is read back below. Backlog 0 uses the
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.txt", exchange -> {
            byte[] body = "hello".getBytes(StandardCharsets.UTF_8);
            // A content length of 5 is the value expected as the final progress.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            File dir = Files.createTempDirectory("dl").toFile();
            final List<String> events = new ArrayList<>();
            // A one-slot array, because the anonymous listener can only write to effectively final
            // locals. It keeps the last progress value reported.
            final long[] bytes = {0};
            FileDownloadManager manager = new FileDownloadManager(new DownloadListener() {
                public void onDownloadProgress(long downloaded) { bytes[0] = downloaded; }
                public void onDownloadItemSuccess(DownloadItem item) { events.add("ok " + item.file.getName()); }
                public void onDownloadItemError(DownloadItem item) { events.add("error " + item.file.getName()); }
                public void downloadFinishedWithErrors(int errorCount) { events.add("errors " + errorCount); }
                public void onDownloadFinished() { events.add("finished"); }
            });
            // Each item names its final file and a _downloadtmp file. After success the temp file
            // must be gone and the target must hold the body.
            manager.queue.add(new DownloadItem(base + "/a.txt", new File(dir, "a.txt"), new File(dir, "a.txt_downloadtmp")));
            // No context is registered for this path, so the server answers 404 and b.txt must
            // never appear.
            manager.queue.add(new DownloadItem(base + "/missing.txt", new File(dir, "b.txt"), new File(dir, "b.txt_downloadtmp")));
            manager.start();

            assertEquals("hello", new String(Files.readAllBytes(new File(dir, "a.txt").toPath()), StandardCharsets.UTF_8));
            assertFalse(new File(dir, "a.txt_downloadtmp").exists());
            assertFalse(new File(dir, "b.txt").exists());
            assertEquals(5, bytes[0]);
            // The error count comes after both items. With one failed item, onDownloadFinished is
            // not reported in this run.
            assertEquals("[ok a.txt, error b.txt, errors 1]", events.toString());
        } finally {
            server.stop(0);
        }
    }
}
