package com.zenmeren.wikiquiz.docs.details;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.document.DocumentNavigator;
import app.model.ContentItem;

/**
 * A video opened by the navigator: its screen comes up and plays the video's own address.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaDetailActivityTest {

    @Test
    public void playsTheVideoItWasGiven() throws Exception {
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), new ArrayList<>());
        try {
            LoggedInWorld.logIn();
            String url = "http://localhost:8089/files/intro.mp4";
            // Robolectric's player plays only what it is told of: a one-minute video at this address.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
            ContentItem item = new ContentItem(new JSONObject("{\"id\":61,\"name\":\"Intro\",\"type\":\"VIDEO\",\"url\":\"" + url + "\"}"), false);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            DocumentNavigator.openDocument(item, host, 0, false);
            MediaDetailActivity detail = Robolectric.buildActivity(MediaDetailActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
            ShadowMediaPlayer player = Shadows.shadowOf(detail.playerController.playback.mediaPlayer);
            for (int i = 0; i < 100 && player.getState() != ShadowMediaPlayer.State.STARTED; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            assertEquals(DataSource.toDataSource(url), player.getDataSource());
            assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }
}
