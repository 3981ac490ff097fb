package app.document.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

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

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.document.DocumentNavigator;
import app.model.ContentItem;

/**
 * The action bar of a detail screen in a world that allows liking, favourites and sharing: like
 * and favourite go to the socket (queued in socket_events while it is down), share opens the
 * share panel, which asks for the document's links.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentActionsViewTest {

    @Test
    public void likeAndFavouriteGoToTheSocketAndShareOpensItsPanel() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), asked);
        try {
            StringBuilder shareTimes = new StringBuilder();
            for (int i = 1; i <= 4; i++) {
                shareTimes.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"days\":").append(i * 7).append(",\"title\":\"").append(i).append(" weeks\"}");
            }
            LoggedInWorld.logIn(4102444800L, "\"can_share_documents\":true,\"share_times\":[" + shareTimes + "],");
            ContentItem item = new ContentItem(new JSONObject("{\"id\":42,\"name\":\"Climate report\",\"type\":\"URL\",\"is_shared\":true,\"url\":\"http://localhost:8089/report\"}"), false);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            DocumentNavigator.openDocument(item, host, 0, false);
            WebDetailActivity detail = Robolectric.buildActivity(WebDetailActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
            DocumentActionsView actions = detail.detailController.infoPanel;
            assertTrue(actions.likeContainer.isShown() && actions.favouriteContainer.isShown() && actions.shareContainer.isShown());

            actions.likeButton.performClick();
            actions.favouriteButton.performClick();
            actions.shareDocButton.performClick();
            for (int i = 0; i < 50 && !asked.contains("POST /api/v3/links/document/42"); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            String queued = new String(Files.readAllBytes(new File(detail.getFilesDir(), "socket_events").toPath()));
            assertTrue(queued, queued.contains("set_like_request#{\"document_id\":42}\n"));
            assertTrue(queued, queued.contains("set_favorite_request#{ \"document_id\":  42 , \"favorite\": 1 } \n"));
            assertEquals(View.VISIBLE, actions.shareDocsView.getVisibility());
            assertTrue(asked.toString(), asked.contains("POST /api/v3/links/document/42"));
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }
}
