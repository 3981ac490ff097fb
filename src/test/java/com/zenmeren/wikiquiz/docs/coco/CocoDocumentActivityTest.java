package com.zenmeren.wikiquiz.docs.coco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * A document picked in the editor and published from its sheet: the first Publish opens the
 * program box, the second uploads the file and creates the document in the chosen folder.
 */
@RunWith(RobolectricTestRunner.class)
public class CocoDocumentActivityTest {

    @Test
    public void pickedDocumentIsUploadedAndPublished() throws Exception {
        Map<String, String> bodies = new HashMap<>();
        bodies.put("/api/v3/folders/local", "{\"success\":true,\"result\":[{\"id\":3,\"name\":\"Reports\"}]}");
        bodies.put("/api/v3/tags/local", "{\"success\":true,\"result\":{\"tags\":[\"climate\",\"energy\"]}}");
        bodies.put("/api/v3/external_assets/photos", "{\"success\":true,\"result\":{\"photos\":[{\"id\":\"p1\",\"url_regular\":\"http://localhost:8089/p1.png\"}]}}");
        bodies.put("/api/v3/documents/upload", "\"http:\\/\\/localhost:8089\\/files\\/report.pdf\"");
        bodies.put("/api/v3/documents/create", "{\"success\":true,\"result\":{\"awarded_points\":5}}");
        List<String> asked = new CopyOnWriteArrayList<>();
        List<String> sent = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(bodies, asked, sent);
        try {
            LoggedInWorld.logIn();
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "report.pdf");
            Files.write(file.toPath(), "%PDF-1.4 report".getBytes(StandardCharsets.UTF_8));
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            CocoDocumentActivity.launch(host, null, "TYPE_CREATE");
            CocoDocumentActivity editor = Robolectric.buildActivity(CocoDocumentActivity.class,
                    Shadows.shadowOf(host).getNextStartedActivity()).setup().visible().get();
            settle(() -> asked.contains("GET /api/v3/tags/local") && editor.controller.presenter.contentItems != null);
            // The file manager hands back the picked document.
            editor.onActivityResult(4000, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

            editor.findViewById(R.id.bt_publish1).performClick();
            settle(() -> "start_upload".equals(editor.findViewById(R.id.bt_publish1).getTag()));
            editor.findViewById(R.id.bt_publish1).performClick();
            settle(editor::isFinishing);

            int upload = asked.indexOf("POST /api/v3/documents/upload");
            int create = asked.indexOf("POST /api/v3/documents/create");
            assertTrue(asked.toString(), upload >= 0 && upload < create);
            JSONObject created = new JSONObject(sent.get(create));
            assertEquals(3, created.getInt("folder_id"));
            assertEquals("pdf", created.getString("extension"));
            assertEquals("http://localhost:8089/files/report.pdf", created.getString("document"));
            assertTrue(created.getBoolean("is_published"));
            assertTrue(editor.isFinishing());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    private static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }
}
