/*
 * Robolectric tests for the action panel of a document's detail screen, each run against
 * LoggedInWorld's local server with a logged-in user. open builds a host activity, lets
 * DocumentNavigator start the detail screen from it, and builds that screen from the started
 * intent; the download test builds its intent directly instead. Outgoing socket requests are read
 * back from the socket_events file as "event#json" lines. Socket answers are delivered by calling
 * the listener registered for that event by hand. Every finally block closes the socket, stops the
 * server and calls LoggedInWorld.forget.
 */
package app.document.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.docs.download.FileDownloaderService;
import com.zenmeren.wikiquiz.docs.details.WebDetailActivity;
import com.zenmeren.wikiquiz.Finger;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.document.DocumentNavigator;
import app.model.ContentItem;
import app.socket.SocketHelper;

/**
 * The action bar of a detail screen in a world that allows liking, favourites and sharing: a
 * finger on like and favourite sends them to the socket (queued in socket_events while it is
 * down), one on share opens the share panel, which asks for the document's links, also once the
 * socket has told that the document is no longer new. A finger on download, once the space and
 * the connection are accepted, has the file downloaded for offline use, as big as the file. A
 * finger on a face rates the document; the faces then show the user's choice, and the document
 * opened again shows the average that the socket answered. Another document made a favourite
 * leaves the shown one's star as it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DocumentActionsViewTest {

    @Test
    public void likeAndFavouriteGoToTheSocketAndShareOpensItsPanel() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), asked);
        try {
            StringBuilder shareTimes = new StringBuilder();
            // Builds four share times of 7, 14, 21 and 28 days; the first entry reads
            // {"id":1,"days":7,"title":"1 weeks"}.
            for (int i = 1; i <= 4; i++) {
                shareTimes.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"days\":").append(i * 7).append(",\"title\":\"").append(i).append(" weeks\"}");
            }
            // The extra login fields switch on document sharing and supply the share times.
            LoggedInWorld.logIn(4102444800L, "\"can_share_documents\":true,\"share_times\":[" + shareTimes + "],");
            ContentItem item = new ContentItem(new JSONObject("{\"id\":42,\"name\":\"Climate report\",\"type\":\"URL\",\"is_shared\":true,\"url\":\"http://localhost:8089/report\"}"), false);
            // Registered under id 42 so that DocumentDataManager knows the document when socket
            // answers name it.
            DocumentDataManager.getInstance().documents.put(42L, item);
            WebDetailActivity detail = open(item);
            DocumentActionsView actions = detail.detailController.infoPanel;
            assertTrue(actions.likeContainer.isShown() && actions.favouriteContainer.isShown() && actions.shareContainer.isShown());
            // The first remove_new_response listener hears that document 42 is no longer new
            // before any tap, so sharing is checked after that answer.
            SocketHelper.socket.listeners("remove_new_response").get(0).call(new JSONObject("{\"success\":true,\"document_id\":42}"));

            Finger.tap(actions.likeButton);
            Finger.tap(actions.favouriteButton);
            Finger.tap(actions.shareDocButton);
            // Waits up to 50 rounds for the links request, the last effect of the share tap.
            for (int i = 0; i < 50 && !asked.contains("POST /api/v3/links/document/42"); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            String queued = new String(Files.readAllBytes(new File(detail.getFilesDir(), "socket_events").toPath()));
            // Each queued line is the event name, '#', the JSON and a newline. The favourite line
            // keeps its own spacing, so the check must match it exactly.
            assertTrue(queued, queued.contains("set_like_request#{\"document_id\":42}\n"));
            assertTrue(queued, queued.contains("set_favorite_request#{ \"document_id\":  42 , \"favorite\": 1 } \n"));
            assertEquals(View.VISIBLE, actions.shareDocsView.getVisibility());
            assertTrue(asked.toString(), asked.contains("POST /api/v3/links/document/42"));
        } finally {
            SocketHelper.socket.close();
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void aFaceRatesTheDocumentAndItsInfoBarShowsTheAnsweredAverage() throws Exception {
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), new CopyOnWriteArrayList<>());
        try {
            LoggedInWorld.logIn();
            ContentItem item = new ContentItem(new JSONObject("{\"id\":43,\"name\":\"Reporting guide\",\"type\":\"URL\",\"url\":\"http://localhost:8089/guide\","
                    + "\"rating_amount\":1,\"rating_average\":2,\"user_rating\":0}"), false);
            DocumentDataManager.getInstance().documents.put(43L, item);
            WebDetailActivity detail = open(item);
            DocumentActionsView actions = detail.detailController.infoPanel;
            // Opening the rating and then tapping the fourth face (index 3) queues a rating of 4.
            Finger.tap(actions.rateDocButton);
            Finger.tap(actions.ratingIcons.get(3));
            String queued = new String(Files.readAllBytes(new File(detail.getFilesDir(), "socket_events").toPath()));
            assertTrue(queued, queued.contains("rate_document_request#{ \"document_id\":  43 , \"rating\": 4 } \n"));
            // The answer reports three ratings averaging 3.5, where the item started with one
            // rating averaging 2.
            SocketHelper.socket.listeners("rate_document_response").get(0).call(new JSONObject(
                    "{\"success\":true,\"document_id\":43,\"user_world_id\":420,\"rating\":4,\"rating_amount\":3,\"rating_average\":3.5}"));

            // Opening the rating again after the answer shows the choice locked: all five faces
            // are disabled, the chosen one is fully opaque and the rest are at 0.25.
            Finger.tap(actions.rateDocButton);
            for (int i = 0; i < 5; i++) {
                assertFalse(actions.ratingIcons.get(i).isEnabled());
                assertEquals(i == 3 ? 1f : 0.25f, actions.ratingIcons.get(i).getAlpha(), 0f);
            }
            // A fresh detail screen for the same item shows the average from the socket answer,
            // not the 2 the item was created with.
            TextView average = open(item).findViewById(R.id.tv_item_document_rating);
            assertEquals("3.5", average.getText().toString());
        } finally {
            SocketHelper.socket.close();
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void downloadKeepsTheFileOfItsSize() throws Exception {
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), new CopyOnWriteArrayList<>());
        try {
            LoggedInWorld.logIn();
            // Registers figures for external storage so the free-space check has numbers to
            // compare with the file's size of 749.
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500);
            ContentItem item = new ContentItem(new JSONObject("{\"id\":102,\"name\":\"Guide\",\"type\":\"PDF\",\"size\":749,\"url\":\"http://localhost:8089/files/guide.pdf\"}"), false);
            // Built straight from an intent with DOCUMENT and TARGET_URL extras, not through open.
            Intent open = new Intent(RuntimeEnvironment.getApplication(), WebDetailActivity.class).putExtra("DOCUMENT", item).putExtra("TARGET_URL", item.getUrl());
            WebDetailActivity detail = Robolectric.buildActivity(WebDetailActivity.class, open).setup().get();
            Finger.tap(detail.detailController.infoPanel.downloadDocButton);
            // The space it needs, then the data connection: OK to each
            for (int i = 0; i < 2; i++) Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_download_docs_attention_accept_view));
            Intent download = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(FileDownloaderService.class.getName(), download.getComponent().getClassName());
            // DOWNLOADSIZE carries the document's size unchanged: 749.
            assertEquals(749f, download.getFloatExtra("DOWNLOADSIZE", 0), 0f);
        } finally {
            SocketHelper.socket.close();
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void anotherDocumentMadeFavouriteLeavesTheShownOneAsItWas() throws Exception {
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), new CopyOnWriteArrayList<>());
        try {
            LoggedInWorld.logIn();
            // The two ids differ by only one, so any code that mixed them up would change the
            // shown document.
            ContentItem shown = new ContentItem(new JSONObject("{\"id\":16777216,\"name\":\"Climate report\",\"type\":\"URL\",\"url\":\"http://localhost:8089/report\"}"), false);
            ContentItem next = new ContentItem(new JSONObject("{\"id\":16777217,\"name\":\"Water report\",\"type\":\"URL\",\"url\":\"http://localhost:8089/water\"}"), false);
            DocumentDataManager.getInstance().documents.put(16777216L, shown);
            DocumentDataManager.getInstance().documents.put(16777217L, next);
            DocumentActionsView actions = open(shown).detailController.infoPanel;
            // The socket tells that the next document became a favourite, as after a finger on its own star
            SocketHelper.socket.listeners("set_favorite_response").get(0).call(new JSONObject("{\"success\":true,\"document_id\":16777217,\"favorite\":true}"));
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            // The shown star is still made from ic_favourite_32.
            assertEquals(R.drawable.ic_favourite_32, Shadows.shadowOf(actions.favouriteButton.getDrawable()).getCreatedFromResId());
        } finally {
            SocketHelper.socket.close();
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    /** Opens the document's detail screen as the folder list does. */
    private static WebDetailActivity open(ContentItem item) {
        // A plain Activity serves as the caller, as the folder list would.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DocumentNavigator.openDocument(item, host, 0, false);
        return Robolectric.buildActivity(WebDetailActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
    }
}
