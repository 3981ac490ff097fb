/*
 * Drives the comments tab against a local HttpServer from LoggedInWorld, logging in before each
 * test and forgetting the login after it. Each test opens a screen, builds the activity from the
 * intent it started, and then alternates real sleeps with main-looper idling until the expected
 * answers have been handled. The server records each request, either as method and path or as a
 * query string, and the assertions check those records against what the adapters hold. Paging is
 * simulated by handlers that answer at most 50 rows out of 60.
 */
package app.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.docs.details.WebDetailActivity;
import com.zenmeren.wikiquiz.lists.CommentLikedUserListActivity;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;

import io.socket.parser.Packet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.document.DocumentNavigator;
import app.document.ui.DocumentActionsView;
import app.model.Comment;
import app.model.ContentItem;
import app.socket.SocketHelper;
import welrofen.BroadcastSender;

/**
 * A document's comments tab: it lists the comments of GET documents/{id}/comments, keeps a like
 * from another user apart from the reader's, opens a comment's likers, and a comment typed in the
 * comment bar goes to the socket as add_comment_request. Comments and likers that come in two
 * pages are each listed once.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsFragmentTest {

    @Test
    public void aCommentIsListedAndOneIsSent() throws Exception {
        // Each path maps to a fixed JSON body; comment 502, written by user 9, already lists 9
        // among its likers.
        Map<String, String> bodies = new HashMap<>();
        bodies.put("/api/v3/documents/42/comments", "{\"success\":true,\"result\":{\"comments\":[{\"id\":502,\"comment_id\":502,\"document_id\":42,"
                + "\"comment\":\"Good report\",\"user_world_id\":9,\"username\":\"bea\",\"date\":1700000000,\"like_user_world_ids\":[9]}]}}");
        bodies.put("/api/v3/friends/local/by_id", "{\"success\":true,\"result\":{\"users\":[{\"user_world_id\":9,\"username\":\"bea\",\"level\":{\"level\":1}}]}}");
        bodies.put("/api/v3/users/502/comments/liked", "{\"success\":true,\"result\":{\"users\":[{\"user_world_id\":9,\"username\":\"bea\"}],\"total\":1}}");
        // A thread-safe list, because the server records requests on its own threads while the
        // test reads them.
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(bodies, asked);
        // The finally block stops the server and forgets the login even when an assertion fails.
        try {
            LoggedInWorld.logIn();
            ContentItem item = new ContentItem(new JSONObject("{\"id\":42,\"name\":\"Climate report\",\"type\":\"URL\",\"url\":\"http://localhost:8089/report\"}"), false);
            // A bare Activity serves only as the context that starts the document screen.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            DocumentNavigator.openDocument(item, host, 0, false);
            // Robolectric records the started intent instead of launching it, so the detail
            // activity is built from that intent.
            Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
            WebDetailActivity detail = Robolectric.buildActivity(WebDetailActivity.class, intent).setup().get();
            CommentsFragment comments = null;
            // The tab must be among the activity's fragments, or comments stays null and the wait
            // below throws.
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (f instanceof CommentsFragment) comments = (CommentsFragment) f;
            }
            // Up to 250 rounds of 20 ms real sleep and 200 ms of looper time, about 5 s of wall
            // clock, ending as soon as the first comment is listed.
            for (int i = 0; i < 250 && comments.adapter.getItemCount() == 0; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            // The recorded requests are the failure message, so a miss shows what was asked for
            // instead.
            assertTrue(asked.toString(), asked.contains("GET /api/v3/documents/42/comments"));
            // Measuring and laying out at 1080 by 1920 gives the list real bounds, so its first
            // row view exists to be read.
            comments.commentsList.measure(0, 0);
            comments.commentsList.layout(0, 0, 1080, 1920);
            assertEquals("Good report", ((TextView) comments.commentsList.getChildAt(0).findViewById(R.id.tv_item_comment_text)).getText().toString());

            // User 9, who liked it already, likes it again: it stays one like.
            Comment liked = new Comment();
            liked.setLinkedValue(502L);
            // The broadcast names document 42 and user 9, and only the comment id is set on the
            // Comment sent.
            BroadcastSender.sendUpdateComment("COMMENT_ACTION_LIKE", detail, liked, null, null, 42, 9L, true);
            // Idling delivers the broadcast to the fragment before the like count is read.
            ShadowLooper.idleMainLooper();
            assertEquals(1, ((Comment) comments.adapter.comments.get(0)).likeUserIds.size());

            // The likes open the comment's likers, asked for by the comment's id.
            comments.commentsList.getChildAt(0).findViewById(R.id.tv_item_comment_likes).performClick();
            // The click only records the likers intent, and the list activity is built from it the
            // same way the detail screen was.
            Intent likers = Shadows.shadowOf(detail).getNextStartedActivity();
            CommentLikedUserListActivity list = Robolectric.buildActivity(CommentLikedUserListActivity.class, likers).setup().get();
            // The wait ends once the list's adapter exists, the sign used here that the likers
            // answer was handled.
            for (int i = 0; i < 250 && list.adapter == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            assertTrue(asked.toString(), asked.contains("GET /api/v3/users/502/comments/liked"));
            assertEquals("bea", list.users.get(0).getUsername());

            // The clicks follow the bar's use: comment button, then text, then send.
            DocumentActionsView bar = detail.detailController.infoPanel;
            bar.commentDocButton.performClick();
            bar.commentInput.setText("Well sourced");
            bar.commentSendButton.performClick();
            // No socket server answers here: the socket holds the event until it connects.
            Field buffer = SocketHelper.socket.getClass().getDeclaredField("sendBuffer");
            buffer.setAccessible(true);
            String packet = "";
            for (int i = 0; i < 100 && !packet.contains("add_comment_request"); i++) {
                Thread.sleep(20);
                packet = "";
                // The data of every buffered packet is joined into one string, which is rebuilt
                // each round so that new packets are included.
                for (Object unsent : (Queue<?>) buffer.get(SocketHelper.socket)) packet += ((Packet<?>) unsent).data;
            }
            assertTrue(packet, packet.contains("add_comment_request"));
            // The quotes appear escaped, because the comment's JSON sits inside a string within
            // the packet data.
            assertTrue(packet, packet.contains("\\\"document_id\\\":42") && packet.contains("\\\"comment\\\":\\\"Well sourced\\\""));
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void scrollingToTheEndListsTheNextCommentsOnce() throws Exception {
        List<String> queries = new CopyOnWriteArrayList<>();
        // Only the friends lookup comes from the fixed map; the comments path gets its own handler
        // below.
        HttpServer server = LoggedInWorld.serve(Collections.singletonMap("/api/v3/friends/local/by_id",
                "{\"success\":true,\"result\":{\"users\":[{\"user_world_id\":9,\"username\":\"bea\",\"level\":{\"level\":1}}]}}"), new CopyOnWriteArrayList<>());
        // 60 comments, 50 a page from the offset asked for (none asked is the first page).
        server.createContext("/api/v3/documents/42/comments", exchange -> {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            queries.add(query);
            // With offset=50 the loop runs from 50 to min(60, 100), so 10 rows; with no offset it
            // starts at 0 and returns 50.
            int offset = query.matches(".*offset=\\d+.*") ? Integer.parseInt(query.replaceAll(".*offset=(\\d+).*", "$1")) : 0;
            StringBuilder rows = new StringBuilder();
            for (int i = offset; i < Math.min(60, offset + 50); i++) {
                // Row i has id 1000 + i, so the two pages together hold ids 1000 to 1059 with no
                // overlap.
                rows.append(rows.length() == 0 ? "" : ",").append("{\"id\":").append(1000 + i).append(",\"comment_id\":").append(1000 + i)
                        .append(",\"document_id\":42,\"comment\":\"Comment ").append(i).append("\",\"user_world_id\":9,\"username\":\"bea\",\"date\":")
                        .append(1700000000 + i).append(",\"like_user_world_ids\":[]}");
            }
            byte[] bytes = ("{\"success\":true,\"result\":{\"comments\":[" + rows + "]}}").getBytes(StandardCharsets.UTF_8);
            // The length given is the byte count of the UTF-8 body, so the whole body is sent.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        try {
            LoggedInWorld.logIn();
            ContentItem item = new ContentItem(new JSONObject("{\"id\":42,\"name\":\"Climate report\",\"type\":\"URL\",\"url\":\"http://localhost:8089/report\",\"total_comments\":60}"), false);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            DocumentNavigator.openDocument(item, host, 0, false);
            WebDetailActivity detail = Robolectric.buildActivity(WebDetailActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
            CommentsFragment comments = null;
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (f instanceof CommentsFragment) comments = (CommentsFragment) f;
            }
            // Waits for the first page; the assertion then checks that exactly 50 rows arrived,
            // not more.
            for (int i = 0; i < 250 && comments.adapter.getItemCount() < 50; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            assertEquals(50, comments.adapter.getItemCount());

            // The reader scrolls the list to its end: the next comments are listed after these.
            comments.commentsList.measure(0, 0);
            comments.commentsList.layout(0, 0, 1080, 1920);
            // A scroll far past the content reaches the end of the 50 rows, whatever their height.
            comments.commentsList.smoothScrollBy(0, 100000);
            // Ends only when a second request has been recorded and the count has moved off 50.
            for (int i = 0; i < 250 && (queries.size() < 2 || comments.adapter.getItemCount() == 50); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            // About 0.5 s more for any repeated request to arrive and add rows a second time,
            // which the counts below would catch.
            for (int i = 0; i < 25; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            Set<Long> ids = new HashSet<>();
            for (Object c : comments.adapter.comments) ids.add(((Comment) c).getId());
            // Sixty rows with sixty distinct ids mean that each of 1000 to 1059 is listed exactly
            // once; the queries are the failure message.
            assertEquals(queries.toString(), 60, comments.adapter.getItemCount());
            assertEquals(60, ids.size());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aCommentsSixtyLikersComeInTwoPagesEachListedOnce() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(new HashMap<>(), asked);
        server.createContext("/api/v3/users/502/comments/liked", exchange -> {
            asked.add(exchange.getRequestURI().getQuery());
            // The query must carry from; from=50 gives fan50 to fan59, with ids 1050 to 1059.
            int from = Integer.parseInt(exchange.getRequestURI().getQuery().replaceAll(".*from=(\\d+).*", "$1"));
            StringBuilder users = new StringBuilder();
            for (int i = from; i < Math.min(60, from + 50); i++) {
                users.append(users.length() == 0 ? "" : ",").append("{\"user_world_id\":").append(1000 + i).append(",\"username\":\"fan").append(i).append("\"}");
            }
            // total is 60 on every page, while each page carries at most 50 users.
            byte[] bytes = ("{\"success\":true,\"result\":{\"users\":[" + users + "],\"total\":60}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        try {
            LoggedInWorld.logIn();
            // The likers screen is opened directly, with id 502 carried in the DOCUMENT extra.
            Intent likers = new Intent(RuntimeEnvironment.getApplication(), CommentLikedUserListActivity.class);
            likers.putExtra("DOCUMENT", new ContentItem(new JSONObject("{\"id\":502,\"name\":\"Good report\",\"type\":\"URL\"}"), false));
            CommentLikedUserListActivity list = Robolectric.buildActivity(CommentLikedUserListActivity.class, likers).setup().get();
            for (int i = 0; i < 250 && list.offset < 50; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            // The list scrolled to its end asks for the next page.
            list.scrollView.scrollTo(0, list.recyclerView.getHeight());
            for (int i = 0; i < 250 && list.offset < 100; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            // Exactly two requests, in order, each for 50 from its start; a third or repeated page
            // would fail here.
            assertEquals(List.of("from=0&size=50", "from=50&size=50"), asked);
            Set<String> names = new HashSet<>();
            // The names fan0 to fan59 are all different, so 60 names and 60 rows mean that no user
            // is listed twice.
            for (int i = 0; i < list.adapter.getItemCount(); i++) names.add(list.adapter.friends.get(i).getUsername());
            assertEquals(60, list.adapter.getItemCount());
            assertEquals(60, names.size());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }
}
