/*
 * Serves a generated 48 by 32 PNG from the test server at the image item's address, opens the item
 * through the navigator and waits until the detail screen's image view holds a bitmap of that
 * size. Checking width and height tells the fetched picture apart from any other drawable the view
 * may show first.
 */
package com.zenmeren.wikiquiz.docs.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;

import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import app.document.DocumentNavigator;
import app.model.ContentItem;

/** An image document opened by the navigator shows its picture, which Glide fetches and decodes. */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {

    @Test
    public void showsThePictureOfItsAddress() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An all-black 48x32 image, encoded as PNG in memory; only its size is checked.
        ImageIO.write(new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), new CopyOnWriteArrayList<>());
        // An extra context on the same server: headers announce the exact length, the bytes
        // follow, and closing the exchange ends the response.
        server.createContext("/files/forest.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        try {
            LoggedInWorld.logIn();
            ContentItem item = new ContentItem(new JSONObject("{\"id\":103,\"name\":\"Forest\",\"type\":\"IMAGE\",\"url\":\"http://localhost:8089/files/forest.png\"}"), false);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            DocumentNavigator.openDocument(item, host, 0, false);
            ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
            // Up to 250 rounds of a 20 ms sleep, for the fetch running off the main thread, and
            // 200 ms of main looper time; the loop stops once the drawable is a bitmap 48 pixels
            // wide.
            for (int i = 0; i < 250 && !(detail.imageView.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) detail.imageView.getDrawable()).getBitmap().getWidth() == 48); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            assertTrue(detail.imageView.getDrawable() instanceof BitmapDrawable);
            // The width was waited for; a height of 32 confirms that the whole picture arrived.
            assertEquals(32, ((BitmapDrawable) detail.imageView.getDrawable()).getBitmap().getHeight());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }
}
