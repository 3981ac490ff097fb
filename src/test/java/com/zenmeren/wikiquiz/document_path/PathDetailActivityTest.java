package com.zenmeren.wikiquiz.document_path;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.docs.details.WebDetailActivity;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.document.DocumentNavigator;
import app.model.ContentItem;
import tiles.TileParser;
import tiles.TilePath;

/**
 * A path opened by the navigator, as a wall (navigation type 1) and in order (2): the first of its
 * three steps is completed, so it shows 1/3, and its main button opens the second step.
 */
@RunWith(RobolectricTestRunner.class)
public class PathDetailActivityTest {

    @Test
    public void showsItsProgressAndOpensTheNextStep() throws Exception {
        Map<String, String> bodies = new HashMap<>();
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(bodies, asked);
        try {
            LoggedInWorld.logIn();
            for (int navigation = 1; navigation <= 2; navigation++) {
                String path = "{\"success\":true,\"result\":{\"path\":{\"id\":\"9\",\"navigation_type\":" + navigation + ",\"mode\":8,"
                        + "\"sections\":[{\"id\":\"s1\",\"header\":{\"title\":\"Basics\"},\"order\":1,\"items\":["
                        + "{\"id\":201,\"name\":\"Welcome\",\"type\":\"URL\",\"url\":\"http://localhost:8089/a\",\"completed\":true},"
                        + "{\"id\":202,\"name\":\"Policy\",\"type\":\"URL\",\"url\":\"http://localhost:8089/b\"},"
                        + "{\"id\":203,\"name\":\"Quiz\",\"type\":\"URL\",\"url\":\"http://localhost:8089/c\"}]}]}}}";
                bodies.put("/api/v3/paths/local/9", path);
                ContentItem item = new ContentItem(new JSONObject("{\"id\":90,\"name\":\"Onboarding\",\"type\":\"PATH\",\"path_id\":\"9\"}"), false);
                // The list gives the item the path that the service sends for it (GET_PATH).
                item.pathData = ((TilePath) new TileParser().convert(path)).path;
                Activity host = Robolectric.buildActivity(Activity.class).setup().get();
                DocumentNavigator.openDocument(item, host, 0, false);
                Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
                PathDetailActivity detail = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(PathDetailActivity.class), intent).setup().get();
                TextView progress = detail.findViewById(R.id.tv_text);
                for (int i = 0; i < 200 && progress.getText().length() == 0; i++) {
                    Thread.sleep(20);
                    ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                }
                assertEquals("1/3", progress.getText().toString());

                detail.accessCourseView.performClick();
                Intent step = Shadows.shadowOf(detail).getNextStartedActivity();
                assertEquals(WebDetailActivity.class.getName(), step.getComponent().getClassName());
                assertEquals(Long.valueOf(202), ((ContentItem) step.getParcelableExtra("DOCUMENT")).getId());
            }
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }
}
