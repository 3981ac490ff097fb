/*
 * Two Robolectric tests cover the ZIP item's detail screen, reached the way the app reaches it. A
 * local server is started and a login is made, a ContentItem is built from JSON, and
 * DocumentNavigator.openDocument launches from a bare host activity. The intent it started is then
 * replayed into ZipDetailActivity. Each test stops the server and forgets the login in finally, so
 * the next test starts from nothing.
 */
package com.zenmeren.wikiquiz.docs.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.widget.TextView;

import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.Finger;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

import app.document.DocumentNavigator;
import app.model.ContentItem;

/** A package opened by the navigator shows its file's size on a phone-sized screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ZipDetailActivityTest {

    @Test
    public void showsTheSizeOfItsFile() throws Exception {
        // The server is stopped in finally, so a failed assertion does not leave it running for
        // the next test.
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), new CopyOnWriteArrayList<>());
        try {
            LoggedInWorld.logIn();
            // The size of 2048 bytes drives the label checked below, and the url points at the
            // local server's port.
            ContentItem item = new ContentItem(new JSONObject("{\"id\":109,\"name\":\"Course package\",\"type\":\"ZIP\",\"size\":2048,\"icon_size\":200,"
                    + "\"url\":\"http://localhost:8089/files/course.zip\"}"), false);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            DocumentNavigator.openDocument(item, host, 0, false);
            // getNextStartedActivity returns the intent that openDocument asked for, so the screen
            // gets the same extras a real launch would give it. visible() attaches the window so
            // that layout runs and views get real heights.
            Activity detail = Robolectric.buildActivity(ZipDetailActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().visible().get();
            TextView size = detail.findViewById(R.id.tv_size);
            // 2048 bytes must render as 2.0KB, that is two units of 1024 with one decimal.
            assertEquals("2.0KB", size.getText().toString());
            // isShown alone would also pass for a view of zero height, so the height check proves
            // that the 411x891 dp layout actually gave the label room.
            assertTrue(size.isShown() && size.getHeight() > 0);
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    /** On this Android (no legacy storage permission to grant), a tap on Download hands the file to the download manager. */
    @Test
    public void aTapOnDownloadDownloadsTheFile() throws Exception {
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), new CopyOnWriteArrayList<>());
        try {
            LoggedInWorld.logIn();
            ContentItem item = new ContentItem(new JSONObject("{\"id\":109,\"name\":\"Course package\",\"type\":\"ZIP\",\"size\":2048,\"icon_size\":200,"
                    + "\"url\":\"http://localhost:8089/files/course.zip\"}"), false);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            DocumentNavigator.openDocument(item, host, 0, false);
            Activity detail = Robolectric.buildActivity(ZipDetailActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().visible().get();
            Finger.tap(detail.findViewById(R.id.bt_download));
            // The shadow DownloadManager records enqueued requests instead of running them, so the
            // test can count them and read each one back.
            DownloadManager downloads = (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);
            assertEquals(1, Shadows.shadowOf(downloads).getRequestCount());
            // The one request must carry the item's url exactly as given in its JSON.
            assertEquals("http://localhost:8089/files/course.zip", Shadows.shadowOf(Shadows.shadowOf(downloads).getRequest(0)).getUri().toString());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }
}
