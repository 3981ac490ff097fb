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
 * A document's download as its screen starts it (DocumentationManager.startDownloadService), when
 * the server has the document's icon but not its file: the icon is kept, no file is left behind,
 * the document is not kept as downloaded, and the "countdown_broadcast" tells the screen that the
 * download ended with an error.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderServiceTest {

    @Test
    public void reportsTheErrorWhenTheServerLacksTheFile() throws Exception {
        byte[] pdf = "%PDF-1.4 manual".getBytes(StandardCharsets.UTF_8);
        byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        List<String> asked = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().toString();
            if (!path.startsWith("/socket.io")) {
                asked.add(path);
            }
            byte[] body = path.equals("/files/icons/42/manual.png") ? png : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            List<Intent> broadcasts = new ArrayList<>();
            LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    broadcasts.add(intent);
                }
            }, new IntentFilter("countdown_broadcast"));
            ContentItem doc = new ContentItem(new JSONObject("{\"id\":42,\"type\":\"PDF\",\"size\":" + pdf.length
                    + ",\"url\":\"http://localhost:8089/files/docs/42/manual.pdf\","
                    + "\"icon\":\"http://localhost:8089/files/icons/42/manual.png\",\"icon_size\":4}"), false);
            ArrayList<ContentItem> docs = new ArrayList<>();
            docs.add(doc);

            FileDownloaderService.enqueueDownload(app, docs, pdf.length, true, null, true);
            Intent started = Shadows.shadowOf(app).getNextStartedService();
            assertNotNull(started);
            Robolectric.buildService(FileDownloaderService.class, started).create().startCommand(0, 1);
            Intent last = null;
            for (int i = 0; i < 300 && (last == null || last.getFloatExtra("PROGRESS", 0) < 100); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                last = broadcasts.isEmpty() ? null : broadcasts.get(broadcasts.size() - 1);
            }

            assertNotNull(last);
            assertEquals(100f, last.getFloatExtra("PROGRESS", 0), 0f);
            assertTrue(last.getBooleanExtra("ERROR", false));
            assertFalse(doc.isDownloaded());
            assertFalse(new File(doc.getLocalFile() + "_downloadtmp").exists());
            File icon = new File(((WikiQuizApplication) app).getImagesDirectory(), "manual.png");
            assertArrayEquals(png, Files.readAllBytes(icon.toPath()));
            assertNull(SettingsStore.getInstance().getDownloadedDocuments());
            assertEquals("[/files/icons/42/manual.png, /files/docs/42/manual.pdf]", asked.toString());
        } finally {
            server.stop(0);
        }
    }
}
