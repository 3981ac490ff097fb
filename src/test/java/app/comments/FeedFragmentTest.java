/*
 * Robolectric tests for the Activity tab of a document's details screen. They run against a local
 * HTTP server that LoggedInWorld starts and that records each request as "METHOD path". Each test
 * opens document 42 through openActivityTab and waits, sleeping and draining the main looper,
 * until the feed holds the rows it expects. It then lays out the RecyclerView by hand so its child
 * rows exist, and checks both the requests made and the rows shown. Every finally block stops the
 * server and calls LoggedInWorld.forget, even when an assertion fails.
 */
package app.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.detail.DetailsSheetHolder;
import app.document.DocumentNavigator;
import app.model.ContentItem;

/**
 * The Activity tab of a document's details sheet: it asks for the document's activity and lists
 * who did what, a page at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedFragmentTest {

    @Test
    public void activityTabListsTheDocumentsActivity() throws Exception {
        // A CopyOnWriteArrayList, because the server's handler threads add to it while the test
        // thread reads it.
        List<String> asked = new CopyOnWriteArrayList<>();
        // Only this path is served. The two activities differ in type, and only the comment
        // carries comment_text, which is why only the first row gets a text check.
        HttpServer server = LoggedInWorld.serve(Collections.singletonMap("/api/v3/documents/42/activity",
                "{\"success\":true,\"result\":{\"activities\":["
                        + "{\"date\":1700000000,\"activity_type\":\"comment_created\",\"user_id\":5,\"user_name\":\"maria\",\"document_id\":42,\"comment_text\":\"Great read\"},"
                        + "{\"date\":1700000100,\"activity_type\":\"completed\",\"user_id\":6,\"user_name\":\"pablo\",\"document_id\":42}]}}"), asked);
        try {
            FeedFragment feed = openActivityTab(2);
            RecyclerView list = feed.feedList;
            // measure(0, 0) followed by a fixed 320 by 2000 layout makes the RecyclerView create
            // its child rows; without it getChildCount would not reflect the adapter's items.
            list.measure(0, 0);
            list.layout(0, 0, 320, 2000);
            // The whole request list is the failure message, so a failing run shows what was asked
            // instead.
            assertTrue(asked.toString(), asked.contains("GET /api/v3/documents/42/activity"));
            assertEquals(2, list.getChildCount());
            // The action line follows user_name and activity_type: comment_created gives "maria
            // commented" and completed gives "pablo completed it".
            assertEquals("maria commented", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_feed_action)).getText().toString());
            assertEquals("Great read", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_feed_text)).getText().toString());
            assertEquals("pablo completed it", ((TextView) list.getChildAt(1).findViewById(R.id.tv_item_feed_action)).getText().toString());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void openingTheActivityTabAgainListsEachActivityOnce() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(Collections.singletonMap("/api/v3/documents/42/activity",
                "{\"success\":true,\"result\":{\"activities\":["
                        + "{\"date\":1700000000,\"activity_type\":\"comment_created\",\"user_id\":5,\"user_name\":\"maria\",\"document_id\":42,\"comment_text\":\"Great read\"},"
                        + "{\"date\":1700000100,\"activity_type\":\"completed\",\"user_id\":6,\"user_name\":\"pablo\",\"document_id\":42}]}}"), asked);
        try {
            FeedFragment feed = openActivityTab(2);
            // Kept so the sheet's tabs can be switched after the first load.
            DetailsSheetHolder sheet = ((WebDetailActivity) feed.getActivity()).detailController.bottomSheet;
            // 50 rounds of a 20 ms sleep plus main-looper idling let the first request and its
            // rows settle before counting, so a late first request is not mistaken for the repeat.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            int before = Collections.frequency(asked, "GET /api/v3/documents/42/activity");

            // The reader goes to the tab beside Activity and back: the feed is asked again and
            // shows the document's activity, each once.
            sheet.tabLayout.getTabAt(sheet.tabLayout.getTabCount() - 2).select();
            // Selecting the last tab again reopens Activity after a stop on the tab second from
            // the end.
            sheet.tabLayout.getTabAt(sheet.tabLayout.getTabCount() - 1).select();
            // Waits up to 200 rounds for the count to grow past before, then 50 more rounds so the
            // answer can reach the list.
            for (int i = 0; i < 200 && Collections.frequency(asked, "GET /api/v3/documents/42/activity") == before; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            // A strictly larger count shows the feed really asked again rather than only keeping
            // its old rows.
            assertTrue(asked.toString(), Collections.frequency(asked, "GET /api/v3/documents/42/activity") > before);
            RecyclerView list = feed.feedList;
            list.measure(0, 0);
            list.layout(0, 0, 320, 2000);
            // Two rows, not four: the repeated answer did not add the same activities a second
            // time.
            assertEquals(2, list.getChildCount());
            assertEquals("maria commented", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_feed_action)).getText().toString());
            assertEquals("pablo completed it", ((TextView) list.getChildAt(1).findViewById(R.id.tv_item_feed_action)).getText().toString());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void reachingTheEndAgainWhileTheNextPageIsAskedAsksForItOnce() throws Exception {
        List<String> queries = new CopyOnWriteArrayList<>();
        // No fixed routes; the activity path gets its own handler below so each answer can depend
        // on the offset asked for.
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), new CopyOnWriteArrayList<>());
        // 13 activities, 10 a page from the offset asked for.
        server.createContext("/api/v3/documents/42/activity", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            queries.add(query);
            // The regex keeps only the digits after "offset=", so "offset=10" gives 10. The query
            // must carry an offset: without one the string stays whole and parseInt throws.
            int offset = Integer.parseInt(query.replaceAll(".*offset=(\\d+).*", "$1"));
            StringBuilder rows = new StringBuilder();
            // Offset 0 yields rows 0 to 9 and offset 10 yields rows 10 to 12, so exactly two pages
            // exist.
            for (int i = offset; i < Math.min(13, offset + 10); i++) {
                rows.append(rows.length() == 0 ? "" : ",").append("{\"date\":").append(1700000000 + i)
                        .append(",\"activity_type\":\"completed\",\"user_id\":6,\"user_name\":\"pablo\",\"document_id\":42}");
            }
            byte[] bytes = ("{\"success\":true,\"result\":{\"activities\":[" + rows + "]}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        try {
            FeedFragment feed = openActivityTab(10);
            // The list's last row ends at its bottom, and the scroll is reported three times before
            // the next page is in.
            RecyclerView list = feed.feedList;
            list.measure(0, 0);
            // The tall first layout places all ten rows. The second shrinks the list to the last
            // row's bottom, so that row ends exactly at the list's edge.
            list.layout(0, 0, 320, 4000);
            list.layout(0, 0, 320, list.getChildAt(list.getChildCount() - 1).getBottom());
            // dispatchOnScrollChanged is not public on ViewTreeObserver, hence the reflective
            // call. Three calls in a row, before the second page can arrive, report reaching the
            // end three times.
            for (int i = 0; i < 3; i++) ReflectionHelpers.callInstanceMethod(list.getViewTreeObserver(), "dispatchOnScrollChanged");
            for (int i = 0; i < 200 && feed.feedAdapter.getItemCount() < 13; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            // A last pause after the thirteenth row lets any extra request land before the queries
            // are compared.
            Thread.sleep(300);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            // Exactly two queries: the three scroll reports led to one request for offset 10, and
            // a duplicate would show as a third entry.
            assertEquals(List.of("offset=0", "offset=10"), queries);
            assertEquals(13, feed.feedAdapter.getItemCount());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    /** Opens the item 42's detail screen on its Activity tab, once the tab lists the given rows. */
    private static FeedFragment openActivityTab(int rows) throws Exception {
        // Logging in comes first, so the document opens for a logged-in user.
        LoggedInWorld.logIn();
        ContentItem item = new ContentItem(new JSONObject("{\"id\":42,\"name\":\"Climate report\",\"type\":\"URL\",\"url\":\"http://localhost:8089/report\"}"), false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The document is opened through the same navigator call the app uses; the detail activity
        // is then built from the intent the host started.
        DocumentNavigator.openDocument(item, host, 0, false);
        WebDetailActivity detail = Robolectric.buildActivity(WebDetailActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        DetailsSheetHolder sheet = detail.detailController.bottomSheet;
        // The Activity tab is the last tab of the sheet.
        sheet.tabLayout.getTabAt(sheet.tabLayout.getTabCount() - 1).select();
        FeedFragment feed = null;
        // Up to 200 rounds. The fragment is searched for again each round because it may be added
        // late, and the loop ends once it lists at least rows items. If it never appears, null is
        // returned and the caller fails on its first use of it.
        for (int i = 0; i < 200 && (feed == null || feed.feedAdapter.getItemCount() < rows); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                feed = f instanceof FeedFragment ? (FeedFragment) f : feed;
            }
        }
        return feed;
    }
}
