/*
 * A Robolectric test of AddObraVexActivity on a phone-sized screen, run against LoggedInWorld's
 * local server. The server answers the external-content paths with an empty provider list and a
 * preview whose url equals the typed address. The test types the address and sends the Done editor
 * action so the screen asks for the preview. It polls until saveButton is enabled, taps it, and
 * checks that the result intent's CONTENT_EXTERNAL link carries the address.
 */
package com.zenmeren.wikiquiz.obravex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.Finger;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.model.LinkPreview;

/**
 * The link of a new external document on a phone-sized screen: the typed address is previewed by
 * the services and a finger on Continue hands the link back to the editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AddObraVexActivityTest {

    @Test
    public void continueHandsBackThePreviewedLink() throws Exception {
        HttpServer server = LoggedInWorld.serve(Map.of(
                "/api/v3/content/external/providers", "{\"success\":true,\"result\":{\"providers\":[]}}",
                "/api/v3/content/external", "{\"success\":true,\"result\":{\"url\":\"https://example.org/report\",\"meta\":{\"title\":\"Report\"}}}"),
                new CopyOnWriteArrayList<>());
        try {
            LoggedInWorld.logIn();
            AddObraVexActivity screen = Robolectric.buildActivity(AddObraVexActivity.class).setup().visible().get();
            EditText url = screen.findViewById(R.id.et_content_external_url);
            url.setText("https://example.org/report");
            // The Done editor action is what starts the preview request in this test; typing alone
            // does not trigger the wait below.
            url.onEditorAction(EditorInfo.IME_ACTION_DONE);
            // saveButton becomes enabled only after the preview's answer reaches the main thread.
            // The loop gives that up to 250 rounds of a 20 ms sleep and 200 ms of looper time.
            for (int i = 0; i < 250 && !screen.saveButton.isEnabled(); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            Finger.tap(screen.saveButton);
            // The click's posted work must run before the result code and intent are read.
            ShadowLooper.idleMainLooper();
            assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
            // The link is read back as a parcel from the result intent, and its url must equal the
            // typed address.
            LinkPreview link = Shadows.shadowOf(screen).getResultIntent().getParcelableExtra("CONTENT_EXTERNAL");
            assertEquals("https://example.org/report", link.getUrl());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }
}
