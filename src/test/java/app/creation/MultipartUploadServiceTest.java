/*
 * One test runs SubmitTask's file upload against a local HttpServer that records the method, path,
 * Content-Type and body of each request, and answers every request with the same JSON string
 * holding a file address. The test resets SettingsStore and stores a logged-in user, writes a
 * small file, and registers a LocalBroadcastManager receiver for upload progress. It then
 * configures and executes the task and pumps the main looper until the listener hands back its
 * ServiceRequest. The checks cover a single multipart POST with the world token and the file part,
 * the returned address copied into the request body as "document", and a last progress intent at
 * 100 with the end flag.
 */
package app.creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import service.JsonResponseHandler;
import service.ServiceRequest;
import storage.SettingsStore;

/**
 * A document's file, as the upload sheet submits it: the file goes to the services' upload address
 * as a multipart form with the world token, the uploader hears the progress up to its end, and the
 * document request that follows carries the address that the services gave back.
 */
@RunWith(RobolectricTestRunner.class)
public class MultipartUploadServiceTest {

    /**
     * The receiver fills this list on the main looper, so it only grows while the test idles that
     * looper.
     */
    private final List<Intent> progress = new ArrayList<>();
    private final BroadcastReceiver uploader = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            progress.add(intent);
        }
    };

    @Test
    public void fileIsUploadedAndItsAddressGoesIntoTheRequest() throws Exception {
        List<String> received = new ArrayList<>();
        // Port 8089 on localhost is the host that the test data's addresses use. If another server
        // is still bound there, create throws and the test fails before it starts.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/", exchange -> {
            // Socket requests are turned away before they are recorded, so received holds only the
            // service calls and the size check of 1 can hold.
            if (exchange.getRequestURI().getPath().startsWith("/socket.io")) {
                exchange.sendResponseHeaders(404, -1); // no socket here
                exchange.close();
                return;
            }
            // The request body is read in full before the response is sent, so the recorded text
            // holds the whole multipart body.
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            // The record takes the form "METHOD path content-type", then a newline, then the body.
            // The startsWith check below depends on these single spaces.
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + "\n" + body.toString(StandardCharsets.UTF_8));
            byte[] bytes = "\"http:\\/\\/localhost:8089\\/files\\/report.pdf\"".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            SettingsStore.instance = null; // the store of this test's app, not of an earlier test's
            // Because instance was cleared just above, this builds a store bound to this test's
            // application.
            SettingsStore settings = SettingsStore.getInstance();
            settings.setWorldToken("local"); // a logged-in user uploads
            settings.saveValue("KEY_LOGIN_USERNAME", "ana");
            settings.setUserPassword("secret");
            File file = new File(app.getFilesDir(), "report.pdf");
            // The content is written as UTF-8 text and must appear unchanged inside the file part
            // of the multipart body.
            Files.write(file.toPath(), "%PDF-1.4 report".getBytes(StandardCharsets.UTF_8));
            // The receiver hears only intents whose action matches the string the uploader
            // broadcasts with.
            LocalBroadcastManager.getInstance(app).registerReceiver(uploader, new IntentFilter("upload_doc_intent_action"));
            // A one-slot array lets the anonymous listener hand out the request, because a local
            // variable it uses must stay effectively final.
            ServiceRequest[] result = new ServiceRequest[1];
            SubmitTask task = new SubmitTask(app, new SubmitTask.SubmitListener() {
                @Override
                public void onUpdate() {
                }

                @Override
                public void onResult(ServiceRequest request, JsonResponseHandler responseHandler) {
                    result[0] = request;
                }
            });
            // As DocumentUploader.uploadContent configures it for a document in a folder.
            task.configure(3L, null, "pdf", file.getPath(), "Report", "Yearly", new ArrayList<>(), true, false,
                    null, null, null, null, null, false);
            // The loop below waits for at most 250 rounds of a 20 ms sleep plus 200 ms of idling,
            // so that callbacks posted to the main thread, onResult among them, get to run.
            task.execute();
            for (int i = 0; i < 250 && result[0] == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }

            assertNotNull(result[0]);
            // The address the server answered is put into the request that follows the upload,
            // under the key "document".
            assertEquals("http://localhost:8089/files/report.pdf", result[0].body.get("document"));
            // Only one service call is made, and it is the upload itself. Nothing else reaches
            // this server.
            assertEquals(1, received.size());
            String upload = received.get(0);
            assertTrue(upload, upload.startsWith("POST /api/v3/documents/upload multipart/form-data; boundary="));
            // Each text part carries its own Content-Type header, with parts separated by CRLF
            // line ends as multipart/form-data requires.
            assertTrue(upload, upload.contains("name=\"world_token\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\nlocal\r\n"));
            // The file part is named document and keeps the file's name, its type follows from the
            // pdf extension, and it is sent as binary.
            assertTrue(upload, upload.contains("name=\"document\"; filename=\"report.pdf\"\r\nContent-Type: application/pdf\r\n"
                    + "Content-Transfer-Encoding: binary\r\n\r\n%PDF-1.4 report\r\n"));
            // The last broadcast must report the full 100 and the end flag. A missing extra reads
            // as 0 and false, so either check fails.
            Intent last = progress.get(progress.size() - 1);
            assertEquals(100, last.getIntExtra("UPLOAD_PROGRESS", 0));
            assertTrue(last.getBooleanExtra("UPLOAD_END", false));
        } finally {
            server.stop(0);
            SettingsStore.instance = null; // the next test's app keeps its own store
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(uploader);
        }
    }
}
