/*
 * FileDownloaderService is run against a local server on port 8089 that serves the document's
 * bytes and its icon, and the outcome is read from the last broadcast the service sends. The
 * shared download helper resets the settings store and builds a ContentItem whose url and icon
 * point at that server. It then enqueues that item, runs the recorded service and polls until a
 * broadcast reports PROGRESS 100. The two tests then check the success side and the missing-file
 * side: file contents, downloaded state and the stored downloaded list.
 */
package com.zenmeren.wikiquiz.docs.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.WikiQuizApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.model.ContentItem;
import storage.SettingsStore;

/**
 * A document's download as its screen starts it (DocumentationManager.startDownloadService): the
 * service fetches the document's file and icon from the server, keeps the document as downloaded
 * and tells the screen through the "countdown_broadcast" that the download ended, with an error
 * when the server lacks the file.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderServiceTest {
    /**
     * These document bytes also set the item's size and the total passed to enqueueDownload, so
     * all three agree.
     */
    private static final byte[] PDF = "%PDF-1.4 manual".getBytes(StandardCharsets.UTF_8);
    /**
     * The icon's body, four bytes long to match icon_size 4 in the item.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};

    /**
     * Every non-socket.io request, in arrival order; it is compared at the end of download.
     */
    private final List<String> asked = new ArrayList<>();
    /**
     * Set by download so that each test method can inspect the same item afterwards.
     */
    private ContentItem doc;

    @Test
    public void downloadsTheDocumentAndItsIconAndReportsTheEnd() throws Exception {
        Intent last = download(true);
        // The default of true means a missing ERROR extra fails the test, so success needs an
        // explicit false.
        assertFalse(last.getBooleanExtra("ERROR", true));
        assertArrayEquals(PDF, Files.readAllBytes(doc.getLocalFile().toPath()));
        assertTrue(doc.isDownloaded());
        assertTrue(SettingsStore.getInstance().getDownloadedDocuments().contains(42L));
    }

    @Test
    public void reportsTheErrorWhenTheServerLacksTheFile() throws Exception {
        Intent last = download(false);
        // The default of false means the error must be stated in the extra, not assumed from its
        // absence.
        assertTrue(last.getBooleanExtra("ERROR", false));
        assertFalse(doc.isDownloaded());
        // A failed fetch must leave no temporary _downloadtmp file beside the document's local
        // path.
        assertFalse(new File(doc.getLocalFile() + "_downloadtmp").exists());
        // No list was stored beforehand, and a failed download must not create one.
        assertNull(SettingsStore.getInstance().getDownloadedDocuments());
    }

    /** Runs the download with or without the file on the server; returns the last broadcast. */
    private Intent download(boolean serveFile) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/", exchange -> {
            // toString keeps any query string, so requests must match the two served URLs exactly.
            String path = exchange.getRequestURI().toString();
            if (!path.startsWith("/socket.io")) {
                asked.add(path);
            }
            // The document is served only when serveFile is true, but the icon is always served,
            // so the error run still gets its icon.
            byte[] body = serveFile && path.equals("/files/docs/42/manual.pdf") ? PDF : path.equals("/files/icons/42/manual.png") ? PNG : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        try {
            // The settings store is one for the process: no stored folder, no downloaded list yet.
            SettingsStore.getInstance().setDocumentsStructure(null);
            SettingsStore.getInstance().remove("KEY_DOWNLOADED_DOCUMENTS");
            Application app = RuntimeEnvironment.getApplication();
            List<Intent> broadcasts = new ArrayList<>();
            LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    broadcasts.add(intent);
                }
            }, new IntentFilter("countdown_broadcast"));
            doc = new ContentItem(new JSONObject("{\"id\":42,\"type\":\"PDF\",\"size\":" + PDF.length
                    + ",\"url\":\"http://localhost:8089/files/docs/42/manual.pdf\","
                    + "\"icon\":\"http://localhost:8089/files/icons/42/manual.png\",\"icon_size\":4}"), false);
            ArrayList<ContentItem> docs = new ArrayList<>();
            docs.add(doc);

            // This call only records the start; Robolectric runs no service by itself, so the next
            // lines run it.
            FileDownloaderService.enqueueDownload(app, docs, PDF.length, true, null, true);
            Intent started = Shadows.shadowOf(app).getNextStartedService();
            assertNotNull(started);
            Robolectric.buildService(FileDownloaderService.class, started).create().startCommand(0, 1);
            Intent last = null;
            // Polls up to 300 rounds of 20 ms, idling the main looper so that queued broadcasts
            // are delivered. It keeps the latest broadcast and stops once its PROGRESS reaches
            // 100, so earlier reports with lower progress are passed over.
            for (int i = 0; i < 300 && (last == null || last.getFloatExtra("PROGRESS", 0) < 100); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                last = broadcasts.isEmpty() ? null : broadcasts.get(broadcasts.size() - 1);
            }

            assertNotNull(last);
            // Both runs must end at 100, so an error is told only by the ERROR extra and never by
            // a lower progress.
            assertEquals(100f, last.getFloatExtra("PROGRESS", 0), 0f);
            // The icon is saved in the images directory under its URL's last segment.
            File icon = new File(((WikiQuizApplication) app).getImagesDirectory(), "manual.png");
            assertArrayEquals(PNG, Files.readAllBytes(icon.toPath()));
            // In both runs the icon is requested before the document.
            assertEquals("[/files/icons/42/manual.png, /files/docs/42/manual.pdf]", asked.toString());
            return last;
        } finally {
            server.stop(0);
        }
    }
}
