/*
 * Checks MediaDetailActivity through Robolectric's media player shadow. One test reaches the video
 * by tapping it in a folder list served by the test server, the other opens an item through the
 * navigator. Both register the address with the shadow, advance the main looper until the screen's
 * own player reaches STARTED, and then check its state or source.
 */
package com.zenmeren.wikiquiz.docs.details;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.Finger;
import com.zenmeren.wikiquiz.docs.FolderListTest;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import app.document.DocumentNavigator;
import app.model.ContentItem;
import app.video.player.MediaControlView;

/**
 * A video opened by the navigator: its screen comes up and plays the video's own address; on a
 * phone, one opened from its folder's list is paused and resumed by a finger on its controls.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaDetailActivityTest {

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aFingerPausesAndResumesTheVideoOpenedFromItsList() throws Exception {
        // The same address goes into the folder's answer and into the player's registry, so the
        // video opened from the list has a known source.
        String url = "http://localhost:8089/files/film.mp4";
        Map<String, String> bodies = new ConcurrentHashMap<>();
        // Folder 8, matching the id opened below, holds one document, 104, which becomes the
        // list's row at position 0.
        bodies.put("/api/v3/folders/local/documents", "{\"success\":true,\"result\":{\"id\":8,\"name\":\"Media\",\"color\":\"#0288D1\",\"total_folder_children\":0,\"folders\":[],"
                + "\"visual_mode\":{\"icon_type\":1,\"show_more_info\":true,\"tile_background_opacity\":1,\"show_lines\":true,\"show_background_image\":false},"
                + "\"total_document_children\":1,\"documents\":[{\"id\":104,\"name\":\"Wind farm film\",\"type\":\"VIDEO\",\"url\":\"" + url + "\",\"is_compact_view\":false}]}}");
        HttpServer server = LoggedInWorld.serve(bodies, new ArrayList<>());
        try {
            // MediaInfo(60000, 0): a duration of 60000 ms and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
            // A folder of its own: the menu keeps the folders that other tests listed
            RecyclerView list = FolderListTest.openFolder(8);
            Finger.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_document_name));
            // The tap's started intent is read from the application's shadow rather than from a
            // host activity.
            MediaDetailActivity detail = Robolectric.buildActivity(MediaDetailActivity.class,
                    Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            // The shadow of the player owned by the screen's controller, so its state follows the
            // screen's own calls.
            ShadowMediaPlayer player = Shadows.shadowOf(detail.playerController.playback.mediaPlayer);
            // Up to 100 rounds of 100 ms of main looper time, with no real sleep, until the player
            // has started.
            for (int i = 0; i < 100 && player.getState() != ShadowMediaPlayer.State.STARTED; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            // A finger on the picture shows the controls over it, one on pause pauses, and the play icon that then shows resumes
            MediaControlView controls = detail.mediaController;
            Finger.tap(detail.videoSurface);
            Finger.tap(controls.playPauseButton);
            // Checked straight after each tap without idling the looper, so pause and resume must
            // take effect within the tap itself.
            assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
            Finger.tap(controls.playIcon);
            assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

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
            // Built from the intent that openDocument recorded on host.
            MediaDetailActivity detail = Robolectric.buildActivity(MediaDetailActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
            ShadowMediaPlayer player = Shadows.shadowOf(detail.playerController.playback.mediaPlayer);
            for (int i = 0; i < 100 && player.getState() != ShadowMediaPlayer.State.STARTED; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            // The player was given exactly the item's url as its data source.
            assertEquals(DataSource.toDataSource(url), player.getDataSource());
            assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }
}
