/*
 * Builds a video editor launched with "camera" and checks the first activity it starts for a
 * result: a video capture whose output uri points into the app's file provider. The server answers
 * only folders and photos, and its request list is never read.
 */
package com.zenmeren.wikiquiz.docs.coco;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;

import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** A new video from the camera: the camera is asked to write into the app's file, which the app's file provider serves. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CocoVideoActivityTest {

    @Test
    public void theCameraWritesIntoAFileOfTheProvider() throws Exception {
        HttpServer server = LoggedInWorld.serve(Map.of("/api/v3/folders/local", "{\"success\":true,\"result\":[{\"id\":3,\"name\":\"Reports\"}]}",
                "/api/v3/external_assets/photos", "{\"success\":true,\"result\":{\"photos\":[{\"id\":\"p1\",\"url_regular\":\"http://localhost:8089/p1.png\"}]}}"),
                new CopyOnWriteArrayList<>());
        try {
            LoggedInWorld.logIn();
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // launch only records the intent on host; the editor is built from it, and setup runs
            // the start-up that asks for the camera.
            CocoVideoActivity.launch(host, "camera", null, "TYPE_CREATE");
            CocoVideoActivity editor = Robolectric.buildActivity(CocoVideoActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
            ShadowActivity.IntentForResult camera = Shadows.shadowOf(editor).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
            Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The file name after the videos path varies, so replaceFirst cuts from "/VID_" to the
            // end: ".../files/videos/VID_1.mp4" becomes ".../files/videos", and only the
            // provider's authority and path are compared.
            assertEquals("content://com.iseazy.esgapp.com.zenmeren.commons.provider/files/videos", output.toString().replaceFirst("/VID_.*", ""));
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }
}
