/*
 * The asset downloader is checked to fetch every image named in a stored documents structure while
 * skipping files that already exist. A local HttpServer on port 8089 records each non-socket.io
 * path and answers /img/ paths with their own path as the body. A persisted session is saved and
 * icon.png is seeded beforehand. DocumentationManager.onSuccess then takes a DOCUMENTS answer and
 * asks for the service, which the test runs itself before polling for the output file.
 */
package com.zenmeren.wikiquiz.docs.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.WikiQuizApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.docs.download.DocumentationManager;
import app.model.UserSession;
import app.quiz.MultiResponseParser;
import app.ui.GameJsonParser;
import service.ServiceResponse;
import storage.SettingsStore;

/**
 * The images of the stored documents structure (the folder's background and icon, its documents'
 * icons) are fetched into the images directory; one already there is not asked for again. The
 * structure comes from a documents answer that DocumentationManager stores before it starts this
 * service (no request of the app hands that answer to it yet).
 */
@RunWith(RobolectricTestRunner.class)
public class AssetDownloaderServiceTest {

    @Test
    public void fetchesTheMissingImagesOfTheStoredStructure() throws Exception {
        List<String> asked = new ArrayList<>();
        // The port and host must match those in the image URLs of the answer below.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // socket.io requests are kept out of the record, so that only image fetches are
            // compared at the end.
            if (!path.startsWith("/socket.io")) {
                asked.add(path);
            }
            // Each image's body is its own request path, so a file's content shows which URL
            // filled it. Any other path gets 404 with no body, which is length -1.
            byte[] body = path.startsWith("/img/") ? path.getBytes(StandardCharsets.UTF_8) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        try {
            WikiQuizApplication app = (WikiQuizApplication) RuntimeEnvironment.getApplication();
            // The world's session, as the splash screen keeps it.
            UserSession session = new UserSession();
            GameJsonParser.readWorld(session, new JSONObject("{\"id\":7,\"name\":\"ESG\",\"world_token\":\"local\"}"));
            // An expiration of Long.MAX_VALUE keeps the saved session from ever counting as
            // expired during the test.
            session.setExpiration(Long.MAX_VALUE);
            session.markPersisted();
            session.save();
            File images = app.getImagesDirectory();
            images.mkdirs();
            // icon.png is seeded with "kept". The final checks can then show both that it was not
            // overwritten and that it was never requested.
            Files.write(new File(images, "icon.png").toPath(), "kept".getBytes(StandardCharsets.UTF_8));
            String base = "http://localhost:8089/img/";
            ServiceResponse answer = (ServiceResponse) new MultiResponseParser(0).convert("{\"success\":true,\"result\":{\"id\":1,\"name\":\"Docs\",\"image\":\"" + base + "bg.png\",\"image_size\":11,"
                    + "\"icon\":\"" + base + "icon.png\",\"icon_size\":13,\"documents\":[{\"id\":5,\"type\":\"PDF\",\"is_compact_view\":false,"
                    + "\"icon\":\"" + base + "doc5.png\",\"icon_size\":13}]}}");
            new DocumentationManager(app, null, new Handler(Looper.getMainLooper()), false, null).onSuccess("DOCUMENTS", answer);

            // onSuccess only records the start request, because Robolectric does not run started
            // services by itself, so the next lines build and start the service.
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(AssetDownloaderService.class.getName(), started.getComponent().getClassName());
            Robolectric.buildService(AssetDownloaderService.class, started).create().startCommand(0, 1);
            File doc5 = new File(images, "doc5.png");
            // The service fetches off the test thread, so the test polls for up to 300 × 20 ms = 6
            // s until doc5.png appears. doc5.png is the last image requested.
            for (int i = 0; i < 300 && !doc5.exists(); i++) {
                Thread.sleep(20);
            }

            assertArrayEquals("/img/doc5.png".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(doc5.toPath()));
            assertArrayEquals("/img/bg.png".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(images, "bg.png").toPath()));
            assertArrayEquals("kept".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(images, "icon.png").toPath()));
            // No doc5.png_downloadtmp file may remain beside the finished image.
            assertFalse(new File(images, "doc5.png_downloadtmp").exists());
            // Exactly two requests are expected: the folder background first, then the document's
            // icon. icon.png is absent from the list because it already existed.
            assertEquals("[/img/bg.png, /img/doc5.png]", asked.toString());
        } finally {
            // The settings store outlives this test, so the stored structure is cleared to keep it
            // out of other tests.
            SettingsStore.getInstance().setDocumentsStructure(null);
            server.stop(0);
        }
    }
}
