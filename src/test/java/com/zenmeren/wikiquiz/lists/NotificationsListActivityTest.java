package com.zenmeren.wikiquiz.lists;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.Finger;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import push.notification.PushMessage;

/**
 * The notifications list from the menu's bell: 60 notifications come in two pages, the second
 * asked when the list is scrolled to its end, each with the page size that the list then steps its
 * offset by, and none is listed twice; a row is shown, and a tap on it opens what it tells of.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsListActivityTest {

    @Test
    public void theListPagesThroughTheNotificationsOnce() throws Exception {
        List<String> queries = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), new ArrayList<>());
        server.createContext("/api/v3/notifications/local", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            queries.add(query);
            int limit = Integer.parseInt(query.replaceAll(".*limit=(\\d+).*", "$1"));
            int offset = Integer.parseInt(query.replaceAll(".*offset=(\\d+).*", "$1"));
            StringBuilder rows = new StringBuilder();
            for (int i = offset; i < Math.min(60, offset + limit); i++) {
                rows.append(rows.length() == 0 ? "" : ",").append("{\"id\":").append(i)
                        .append(",\"date\":1600000000,\"read\":true,\"value\":{\"type\":\"GENERIC\",\"alert\":\"Note ").append(i).append("\"}}");
            }
            byte[] bytes = ("{\"success\":true,\"result\":{\"total_unread\":60,\"notifications\":[" + rows + "]}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        try {
            LoggedInWorld.logIn();
            NotificationsListActivity list = Robolectric.buildActivity(NotificationsListActivity.class).setup().get();
            waitFor(list, 1);
            // The list scrolled to its end asks for the next page.
            list.scrollView.scrollTo(0, list.recyclerView.getHeight());
            waitFor(list, 2);
            assertEquals("limit=50&offset=0&searchText=", queries.get(0));
            assertEquals("limit=50&offset=50&searchText=", queries.get(1));
            Set<Long> ids = new HashSet<>();
            for (PushMessage row : list.adapter.items) ids.add(row.id);
            assertEquals(60, list.adapter.items.size());
            assertEquals(60, ids.size());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aRowIsShownAndATapOnItOpensItsChallenges() throws Exception {
        HttpServer server = LoggedInWorld.serve(Collections.singletonMap("/api/v3/notifications/local",
                "{\"success\":true,\"result\":{\"total_unread\":1,\"notifications\":[{\"id\":7,\"date\":1600000000,\"read\":false,"
                        + "\"value\":{\"type\":\"NEW_CHALLENGE\",\"t\":\"New challenge\",\"alert\":\"ben challenges you\",\"user_world_id\":9}}]}}"),
                new ArrayList<>());
        try {
            LoggedInWorld.logIn();
            NotificationsListActivity list = Robolectric.buildActivity(NotificationsListActivity.class).setup().get();
            waitFor(list, 1);
            RecyclerView rows = list.findViewById(R.id.recycler);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Finger.tap(rows.getChildAt(0).findViewById(R.id.tv_item_feed_action));
            Intent opened = Shadows.shadowOf(list).getNextStartedActivity();
            assertEquals(FragmentContainerActivity.class.getName(), opened.getComponent().getClassName());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    private static void waitFor(NotificationsListActivity list, int pages) throws InterruptedException {
        for (int i = 0; i < 250 && list.offset < pages * 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }
}
