/*
 * Checks that a documents tab started in its own screen passes a document returned to it on to the
 * uploader, which then asks the stub server for folders. The login's world has a single tab, id 6
 * with world_tab_id 61. The screen is started through FragmentContainerActivity.start from a bare
 * host activity, and the recorded Intent is replayed into a real screen. A file Uri is then fed in
 * as an activity result, and the test polls until the folder request reaches the server.
 */
package com.zenmeren.wikiquiz.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * A documents tab opened in its own screen, on a phone: the document that the file manager hands
 * back goes to the upload sheet, which asks for the folders to upload it to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FragmentContainerActivityTest {

    @Test
    public void aPickedDocumentGoesToTheUploadSheet() throws Exception {
        // A thread-safe list, because the server's handler threads append to it while the test
        // thread reads it.
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), asked);
        try {
            // Only the world's tabs are given, and they hold just the documents tab; the theme,
            // world and user extra fields are empty.
            LoggedInWorld.logIn(4102444800L, "", "", "{\"id\":6,\"name\":\"Documents\",\"sort\":1,\"visible\":true,\"world_tab_id\":61}", "");
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            FragmentContainerActivity.start(host, 61, 6, -1L);
            // start only records the Intent on the host, so building the screen from
            // getNextStartedActivity runs it with the same extras.
            FragmentContainerActivity screen = Robolectric.buildActivity(FragmentContainerActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
            // The file sits in the screen's own files directory, so its Uri is a plain file Uri
            // whose path the uploader should keep.
            File file = new File(screen.getFilesDir(), "report.pdf");
            Files.write(file.toPath(), "%PDF-1.4 report".getBytes(StandardCharsets.UTF_8));
            // Delivers a result with RESULT_OK and an Intent whose data is the file's Uri, as if
            // the started picker had returned.
            Shadows.shadowOf(screen).callOnActivityResult(4000, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            // Up to 250 rounds of a 20 ms real sleep plus 200 ms of main-looper idling: the
            // request leaves on another thread, so sleeping lets it arrive, and idling runs
            // whatever the main looper has queued.
            for (int i = 0; i < 250 && !asked.contains("GET /api/v3/folders/local"); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            assertEquals(file.getPath(), screen.uploader.documentPath);
            assertTrue(asked.toString(), asked.contains("GET /api/v3/folders/local"));
        } finally {
            // stop(0) frees the fixed port at once for the next test, and forget drops the static
            // settings store.
            server.stop(0);
            LoggedInWorld.forget();
        }
    }
}
