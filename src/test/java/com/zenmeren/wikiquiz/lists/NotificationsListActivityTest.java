/*
 * Serves the notifications path from handlers that build each page from the request's limit and
 * offset, so any page the list asks for has an answer, and records every query or PUT path for the
 * asserts. Each test logs in and builds NotificationsListActivity, directly or through the menu's
 * bell. waitFor then holds until the activity's offset has stepped past the expected pages, after
 * which the test scrolls, drags or taps and reads the adapter's items and the bound rows. waitFor
 * and the other polling loops interleave 20 ms sleeps, for the server thread, with main looper
 * idles, for delivery of the answer. Server and login are always undone in finally.
 */
package com.zenmeren.wikiquiz.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.Finger;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.model.ContentItem;
import app.util.KeyboardUtils;
import push.notification.PushMessage;

/**
 * The notifications list from the menu's bell: 60 notifications come in two pages, the second
 * asked when the list is scrolled to its end, each with the page size that the list then steps its
 * offset by, and none is listed twice; a row is shown, and a tap on it opens what it tells of.
 * Opened from the bell, paging to the end keeps the services' unread count, and a comment's row
 * shows its date. Two links to documents not yet loaded each show their own document.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsListActivityTest {

    @Test
    public void theListPagesThroughTheNotificationsOnce() throws Exception {
        // Filled by the server thread, read by the test thread.
        List<String> queries = new CopyOnWriteArrayList<>();
        // The empty map gives no canned bodies; the notifications path gets its own handler below.
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), new ArrayList<>());
        server.createContext("/api/v3/notifications/local", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            queries.add(query);
            // replaceAll keeps only the captured digits: "limit=50&offset=50&searchText=" gives
            // limit 50 and offset 50. A query without the parameter stays unchanged and fails to
            // parse.
            int limit = Integer.parseInt(query.replaceAll(".*limit=(\\d+).*", "$1"));
            int offset = Integer.parseInt(query.replaceAll(".*offset=(\\d+).*", "$1"));
            StringBuilder rows = new StringBuilder();
            // Ids run from offset up to the 60th: 0–49 for offset 0, 50–59 for offset 50, none
            // past that.
            for (int i = offset; i < Math.min(60, offset + limit); i++) {
                // Commas go between rows only, keeping the JSON array valid.
                rows.append(rows.length() == 0 ? "" : ",").append("{\"id\":").append(i)
                        .append(",\"date\":1600000000,\"read\":true,\"value\":{\"type\":\"GENERIC\",\"alert\":\"Note ").append(i).append("\"}}");
            }
            // total_unread stays at 60 on every page.
            byte[] bytes = ("{\"success\":true,\"result\":{\"total_unread\":60,\"notifications\":[" + rows + "]}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        try {
            LoggedInWorld.logIn();
            NotificationsListActivity list = Robolectric.buildActivity(NotificationsListActivity.class).setup().get();
            // One page in means offset has reached 50.
            waitFor(list, 1);
            // The list scrolled to its end asks for the next page.
            list.scrollView.scrollTo(0, list.recyclerView.getHeight());
            waitFor(list, 2);
            // The second query steps offset by the 50 of the first page's limit.
            assertEquals("limit=50&offset=0&searchText=", queries.get(0));
            assertEquals("limit=50&offset=50&searchText=", queries.get(1));
            Set<Long> ids = new HashSet<>();
            // Collecting ids into a set exposes duplicates: 60 rows with 60 distinct ids means
            // none was added twice.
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
    public void reachingTheEndAgainWhileTheNextPageIsAskedAsksForItOnce() throws Exception {
        List<String> queries = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), new ArrayList<>());
        server.createContext("/api/v3/notifications/local", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            queries.add(query);
            int offset = Integer.parseInt(query.replaceAll(".*offset=(\\d+).*", "$1"));
            StringBuilder rows = new StringBuilder();
            // This handler ignores limit and always answers up to 50 rows.
            for (int i = offset; i < Math.min(60, offset + 50); i++) {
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
            // The end is reached, left a little and reached again before the next page is in.
            int end = list.recyclerView.getHeight();
            list.scrollView.scrollTo(0, end);
            // Moves 20 pixels back from wherever the first scroll stopped.
            list.scrollView.scrollTo(0, list.scrollView.getScrollY() - 20);
            list.scrollView.scrollTo(0, end);
            waitFor(list, 2);
            // After the second page is in, a further 300 ms and an idle give a repeated request
            // time to reach the server before queries is checked.
            Thread.sleep(300);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            // Exactly two queries: the second reach of the end, while offset 50 was pending, asked
            // nothing.
            assertEquals(List.of("limit=50&offset=0&searchText=", "limit=50&offset=50&searchText="), queries);
            // 50 + 10 rows, none twice.
            assertEquals(60, list.adapter.items.size());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aRowIsShownAndATapOnItOpensItsChallenges() throws Exception {
        // One unread NEW_CHALLENGE row carrying a user_world_id.
        HttpServer server = LoggedInWorld.serve(Collections.singletonMap("/api/v3/notifications/local",
                "{\"success\":true,\"result\":{\"total_unread\":1,\"notifications\":[{\"id\":7,\"date\":1600000000,\"read\":false,"
                        + "\"value\":{\"type\":\"NEW_CHALLENGE\",\"t\":\"New challenge\",\"alert\":\"ben challenges you\",\"user_world_id\":9}}]}}"),
                new ArrayList<>());
        try {
            LoggedInWorld.logIn();
            NotificationsListActivity list = Robolectric.buildActivity(NotificationsListActivity.class).setup().get();
            waitFor(list, 1);
            RecyclerView rows = list.findViewById(R.id.recycler);
            // The idle lets the row be bound before the tap.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Finger.tap(rows.getChildAt(0).findViewById(R.id.tv_item_feed_action));
            // Robolectric records the started intent on the activity's shadow without starting
            // that activity.
            Intent opened = Shadows.shadowOf(list).getNextStartedActivity();
            assertEquals(FragmentContainerActivity.class.getName(), opened.getComponent().getClassName());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void pagingToTheEndKeepsTheUnreadCount() throws Exception {
        // 60 notifications, three unread: a tip on each page and a like; a tip bound in the list is
        // marked viewed.
        Set<Long> unread = Collections.synchronizedSet(new HashSet<>(List.of(0L, 1L, 55L)));
        // PUT paths in the order they arrive.
        List<String> viewed = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), new ArrayList<>());
        server.createContext("/api/v3/notifications/local", exchange -> {
            // PUTs get this empty result; GETs replace body with a page.
            String query = exchange.getRequestURI().getQuery(), body = "{\"success\":true,\"result\":{}}";
            if ("PUT".equals(exchange.getRequestMethod())) {
                viewed.add(exchange.getRequestURI().getPath());
                // The last path segment is the id: ".../viewed/55" removes 55.
                unread.remove(Long.valueOf(exchange.getRequestURI().getPath().replaceAll(".*/", "")));
            } else {
                int offset = Integer.parseInt(query.replaceAll(".*offset=(\\d+).*", "$1"));
                StringBuilder rows = new StringBuilder();
                for (long i = offset; i < Math.min(60, offset + 50); i++) {
                    // read is false only for ids still in unread, so each page reflects the PUTs
                    // made so far.
                    rows.append(rows.length() == 0 ? "" : ",").append("{\"id\":").append(i).append(",\"date\":1600000000,\"read\":").append(!unread.contains(i))
                            .append(",\"value\":{\"type\":\"").append(i == 1 ? "PUBLICATION_LIKED" : "GENERIC").append("\",\"t\":\"Note ").append(i).append("\"}}");
                }
                // total_unread follows the live set: 3 at the start, 1 once both tips are viewed.
                body = "{\"success\":true,\"result\":{\"total_unread\":" + unread.size() + ",\"notifications\":[" + rows + "]}}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        try {
            NotificationsListActivity list = openFromTheBell();
            waitFor(list, 1);
            // Checked once the first page is in.
            assertEquals("2 new", list.usersNumber.getText().toString());
            // canScrollVertically(1) is true while more lies below; at most 60 drags.
            for (int i = 0; i < 60 && list.scrollView.canScrollVertically(1); i++) Finger.drag(list.scrollView);
            waitFor(list, 2);
            // Waits up to 50 × 20 ms for the PUTs to leave only the like unread.
            for (int i = 0; i < 50 && !unread.equals(Set.of(1L)); i++) Thread.sleep(20);
            assertEquals(60, list.adapter.getItemCount());
            // Tip 0 from the first page and tip 55 from the second, each once; the like is never
            // sent.
            assertEquals(List.of("/api/v3/notifications/local/viewed/0", "/api/v3/notifications/local/viewed/55"), viewed);
            // The header ends on the server's final count of 1.
            assertEquals("1 new", list.usersNumber.getText().toString());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aCommentNotificationsRowShowsItsDateAndItsTextIfAny() throws Exception {
        // Two comment rows: the first with an alert, the second without.
        HttpServer server = LoggedInWorld.serve(Collections.singletonMap("/api/v3/notifications/local",
                "{\"success\":true,\"result\":{\"total_unread\":0,\"notifications\":["
                        + "{\"id\":7,\"date\":1600000000,\"read\":true,\"value\":{\"type\":\"PUBLICATION_COMMENT_NEW\",\"t\":\"Reporting guide\",\"alert\":\"ben commented\",\"document_id\":102}},"
                        + "{\"id\":8,\"date\":1600000000,\"read\":true,\"value\":{\"type\":\"PUBLICATION_COMMENT_NEW\",\"t\":\"Water tips\",\"document_id\":103}}]}}"),
                new ArrayList<>());
        try {
            NotificationsListActivity list = openFromTheBell();
            waitFor(list, 1);
            RecyclerView rows = list.findViewById(R.id.recycler);
            // The seconds in "date" times 1000 give the milliseconds passed here; the expected
            // texts come from the same KeyboardUtils formatters, not from literals.
            String date = KeyboardUtils.formatDate(list, 1600000000000L), time = KeyboardUtils.formatTime(list, 1600000000000L);
            for (int i = 0; i < 2; i++) {
                // Both rows, with or without text, carry the date and the time.
                assertEquals(date, ((TextView) rows.getChildAt(i).findViewById(R.id.tv_item_feed_date)).getText().toString());
                assertEquals(time, ((TextView) rows.getChildAt(i).findViewById(R.id.tv_item_feed_time)).getText().toString());
            }
            TextView text = rows.getChildAt(0).findViewById(R.id.tv_item_feed_text);
            assertEquals("ben commented", text.getText().toString());
            assertTrue(text.isShown());
            // The row without an alert hides its text view.
            assertFalse(rows.getChildAt(1).findViewById(R.id.tv_item_feed_text).isShown());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void twoLinksToDocumentsEachShowTheirOwnDocument() throws Exception {
        Map<String, String> bodies = new HashMap<>();
        // Two INTERNAL_LINK rows, each pointing at its own document resource under tab TYPE_3.
        bodies.put("/api/v3/notifications/local", "{\"success\":true,\"result\":{\"total_unread\":0,\"notifications\":["
                + "{\"id\":7,\"date\":1600000000,\"read\":true,\"value\":{\"type\":\"INTERNAL_LINK\",\"t\":\"Read A\",\"internal_link\":{\"resource\":\"501\",\"shortcut_tab_id\":\"TYPE_3\"}}},"
                + "{\"id\":8,\"date\":1600000000,\"read\":true,\"value\":{\"type\":\"INTERNAL_LINK\",\"t\":\"Read B\",\"internal_link\":{\"resource\":\"502\",\"shortcut_tab_id\":\"TYPE_3\"}}}]}}");
        // Each document is answered only when it is asked for by its id.
        bodies.put("/api/v3/documents/local/501", "{\"success\":true,\"result\":{\"id\":501,\"name\":\"Water report\",\"type\":\"URL\"}}");
        bodies.put("/api/v3/documents/local/502", "{\"success\":true,\"result\":{\"id\":502,\"name\":\"Energy report\",\"type\":\"URL\"}}");
        List<String> asked = new CopyOnWriteArrayList<>();
        // asked records method and path, as the wait below reads it.
        HttpServer server = LoggedInWorld.serve(bodies, asked);
        try {
            LoggedInWorld.logIn();
            NotificationsListActivity list = Robolectric.buildActivity(NotificationsListActivity.class).setup().get();
            RecyclerView rows = list.findViewById(R.id.recycler);
            // The wait ends once the request for the second document, 502, has been made.
            for (int i = 0; i < 250 && !asked.contains("GET /api/v3/documents/local/502"); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            // Gives the 502 answer time to come back and be bound.
            Thread.sleep(200);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            // Exact specs of 1080 × 20000 lay out both rows so getChildAt finds them.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 20000);
            String[] shown = new String[2];
            for (int r = 0; r < 2; r++) {
                FeedAdapter.FeedViewHolder row = (FeedAdapter.FeedViewHolder) rows.getChildViewHolder(rows.getChildAt(r));
                // A row yields its document's title only if its nested container is visible and
                // holds exactly one document; otherwise it yields null, so a missing, doubled or
                // swapped document shows in the array.
                shown[r] = row.nestedContainer.isShown() && row.docAdapter.items.size() == 1 ? ((ContentItem) row.docAdapter.items.get(0)).getTitle() : null;
            }
            // Row order follows the answer: 501's title in row 0, 502's in row 1.
            assertEquals("[Water report, Energy report]", Arrays.toString(shown));
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    /** Logs in and opens the notifications list with a finger on the menu's bell. */
    private static NotificationsListActivity openFromTheBell() {
        LoggedInWorld.logIn();
        // The menu is built as its own activity, so the bell's own click handler makes the intent.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Finger.tap(menu.findViewById(R.id.iv_notifications));
        // The intent the bell started, with whatever extras the menu put on it.
        Intent opened = Shadows.shadowOf(menu).getNextStartedActivity();
        // Built from that intent, the list sees the same extras as when it is opened from the
        // bell.
        return (NotificationsListActivity) Robolectric.buildActivity(NotificationsListActivity.class, opened).setup().get();
    }

    private static void waitFor(NotificationsListActivity list, int pages) throws InterruptedException {
        // Up to 250 rounds, about 5 s of sleep. For pages 2 the offset must reach 100, since the
        // list steps its offset by 50 for each answered page. On timeout it returns quietly,
        // leaving the asserts that follow to fail.
        for (int i = 0; i < 250 && list.offset < pages * 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }
}
