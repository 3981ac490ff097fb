/*
 * Opens a two-picture gallery item through the navigator, builds its detail screen from the intent
 * recorded on a bare host activity, and checks that the pictures' list was laid out with a row for
 * each picture.
 */
package com.zenmeren.wikiquiz.docs.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

import app.document.DocumentNavigator;
import app.model.ContentItem;

/** A gallery opened by the navigator lays out a row for each of its pictures on a phone-sized screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class GalleryDetailActivityTest {

    @Test
    public void listsItsPictures() throws Exception {
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), new CopyOnWriteArrayList<>());
        try {
            LoggedInWorld.logIn();
            // Two images, ordered 1 and 2, so the list is expected to hold two rows.
            ContentItem item = new ContentItem(new JSONObject("{\"id\":108,\"name\":\"Gallery\",\"type\":\"GALLERY\",\"images\":["
                    + "{\"id\":1,\"file\":\"http://localhost:8089/files/g1.png\",\"order\":1},{\"id\":2,\"file\":\"http://localhost:8089/files/g2.png\",\"order\":2}]}"), false);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            DocumentNavigator.openDocument(item, host, 0, false);
            // visible() attaches the screen to a window, so the list is measured and laid out at
            // the configured phone size.
            GalleryDetailActivity detail = Robolectric.buildActivity(GalleryDetailActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().visible().get();
            ShadowLooper.idleMainLooper();
            // A positive height shows that layout ran; without it the child count below would say
            // nothing.
            assertTrue(detail.galleryList.getHeight() > 0);
            assertEquals(2, detail.galleryList.getChildCount());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }
}
