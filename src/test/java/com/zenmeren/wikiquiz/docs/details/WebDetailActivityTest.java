package com.zenmeren.wikiquiz.docs.details;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.document.DocumentNavigator;
import app.model.ContentItem;
import app.model.CurrentColorRecord;
import app.model.UserSession;
import app.sync.SyncRecord;
import app.ui.GameJsonParser;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;

/**
 * A web item opened by the navigator: its detail screen comes up with the item and shows its
 * name in the details sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class WebDetailActivityTest {

    @Test
    public void showsTheItemItWasGiven() throws Exception {
        List<String> answered = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), answered);
        try {
            // The theme and world that the splash screen keeps (GET_THEME) before any content opens.
            CurrentColorRecord theme = new CurrentColorRecord();
            GameJsonParser.readTheme(theme, new JSONObject("{\"color_1\":\"2E7D32\",\"color_2\":\"1B5E20\",\"color_3\":\"81C784\",\"color_4\":\"C8E6C9\",\"color_5\":\"FFFFFF\",\"login_text_color\":\"000000\",\"support_color\":\"2E7D32\"}"));
            UserSession world = new UserSession();
            GameJsonParser.readWorld(world, new JSONObject("{\"id\":7,\"name\":\"ESG\",\"world_token\":\"local\"}"));
            for (SyncRecord record : new SyncRecord[] {theme, world}) {
                record.setExpiration(Long.MAX_VALUE);
                record.markPersisted();
                record.save();
            }
            ContentItem item = new ContentItem(new JSONObject("{\"id\":42,\"name\":\"Climate report\",\"type\":\"URL\","
                    + "\"icon\":\"http://localhost:8089/icon.png\",\"url\":\"http://localhost:8089/report\"}"), false);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            DocumentNavigator.openDocument(item, host, 0, false);
            Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
            WebDetailActivity detail = Robolectric.buildActivity(WebDetailActivity.class, intent).setup().get();
            // The details sheet asks who completed the item; its answer is handled on the main looper.
            for (int i = 0, settled = 0; i < 200 && settled < 10; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                settled += answered.contains("GET /api/v3/documents/42/completed_users") ? 1 : 0;
            }
            TextView name = detail.findViewById(R.id.tv_item_document_name);
            assertEquals(Long.valueOf(42), detail.document.getId());
            assertEquals("Climate report", name.getText().toString());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }
}
