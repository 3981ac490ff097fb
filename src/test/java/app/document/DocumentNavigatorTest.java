/*
 * Table-driven checks of DocumentNavigator.openDocument. A local server on 8089 answers 404 to
 * every path, so anything a screen tries to load from the items' addresses fails at once without
 * leaving the machine. For each CASES row the test builds a ContentItem from service-style JSON,
 * sets pathData from a Course for PATH rows, opens it from a bare host, and checks the class of
 * the next started activity and the item in its DOCUMENT extra. A second test shows that a TEST
 * without own_test is refused with a dialog and that a POLL without own_poll starts nothing.
 */
package app.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.docs.details.ArticleDetailActivity;
import com.zenmeren.wikiquiz.docs.details.GalleryDetailActivity;
import com.zenmeren.wikiquiz.docs.details.GameDetailActivity;
import com.zenmeren.wikiquiz.docs.details.ImageDetailActivity;
import com.zenmeren.wikiquiz.docs.details.MediaDetailActivity;
import com.zenmeren.wikiquiz.docs.details.PollDetailActivity;
import com.zenmeren.wikiquiz.docs.details.TestDetailActivity;
import com.zenmeren.wikiquiz.docs.details.WebDetailActivity;
import com.zenmeren.wikiquiz.docs.details.ZipDetailActivity;
import com.zenmeren.wikiquiz.document_path.PathDetailActivity;
import com.zenmeren.wikiquiz.document_path.PathDetailWallModeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;

import app.model.ContentItem;
import app.model.Course;
import app.ui.TranslationUtils;

/**
 * Opening content: each kind of item, parsed from the JSON that the services send, opens its own
 * detail screen with the item in the DOCUMENT extra.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentNavigatorTest {

    // Type, extra JSON of the item, the path that the service sends for it (GET_PATH), screen.
    private static final Object[][] CASES = {
            {"URL", "", null, WebDetailActivity.class},
            {"HTML", "", null, WebDetailActivity.class},
            {"DOC", "", null, WebDetailActivity.class},
            {"IMAGE", "", null, ImageDetailActivity.class},
            {"VIDEO", "", null, MediaDetailActivity.class},
            {"AUDIO", "", null, MediaDetailActivity.class},
            {"GALLERY", ",\"images\":[{\"id\":1,\"url\":\"http://localhost:8089/a.png\"}]", null, GalleryDetailActivity.class},
            {"ZIP", "", null, ZipDetailActivity.class},
            {"ARTICLE", "", null, ArticleDetailActivity.class},
            {"GAME", ",\"own_game\":{\"num_questions\":5,\"games\":[{\"id\":89,\"end_date\":1700000060000}]}", null, GameDetailActivity.class},
            {"TEST", ",\"own_test\":{\"num_questions\":5,\"maximum_tries\":3}", null, TestDetailActivity.class},
            {"POLL", ",\"own_poll\":{\"num_questions\":5,\"games\":[{\"id\":90,\"end_date\":1700000060000}]}", null, PollDetailActivity.class},
            {"PATH", "", "{\"id\":\"9\",\"navigation_type\":1}", PathDetailWallModeActivity.class},
            {"PATH", "", "{\"id\":\"9\",\"navigation_type\":2}", PathDetailActivity.class},
    };

    /**
     * One host activity serves every row. Each row takes its started intent off the host's queue,
     * so no row sees the intent of an earlier one.
     */
    @Test
    public void eachTypeOpensItsDetailScreenWithTheItem() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // The id is raised before each row, so the fourteen rows get ids 101 to 114, and each
            // one can be matched to its own row in the checks.
            long id = 100;
            for (Object[] c : CASES) {
                id++;
                ContentItem item = new ContentItem(new JSONObject("{\"id\":" + id + ",\"name\":\"Item " + c[0]
                        + "\",\"type\":\"" + c[0] + "\",\"url\":\"http://localhost:8089/doc/" + id + "\"" + c[1] + "}"), false);
                if (c[2] != null) {
                    // The two PATH rows differ only in navigation_type: 1 opens
                    // PathDetailWallModeActivity and 2 opens PathDetailActivity.
                    item.pathData = new Course(new JSONObject((String) c[2]));
                }
                DocumentNavigator.openDocument(item, host, 0, false);
                // Idling runs anything openDocument posted to the main thread, so a delayed start
                // is still caught.
                ShadowLooper.idleMainLooper();
                // getNextStartedActivity takes the intent off the queue, and it returns null if
                // nothing was started.
                Intent next = Shadows.shadowOf(host).getNextStartedActivity();
                assertNotNull(c[0] + " opened nothing", next);
                // The type is the failure message, so a wrong row names itself.
                assertEquals((String) c[0], ((Class<?>) c[3]).getName(), next.getComponent().getClassName());
                ContentItem shown = next.getParcelableExtra("DOCUMENT");
                // getModified is compared to the row's id to show that the item in the extra is
                // this row's item.
                assertEquals((String) c[0], Long.valueOf(id), shown.getModified());
                // The content type is parsed from the JSON type by enum name, so GALLERY maps to a
                // content type whose name is GALLERY.
                assertEquals((String) c[0], c[0], shown.getContentType().name());
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aTestWithoutItsOwnTestIsNotAccessibleAndAPollWithoutItsOwnPollOpensNothing() throws Exception {
        // No server is started here, because nothing in this test is expected to open.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContentItem test = new ContentItem(new JSONObject("{\"id\":201,\"name\":\"Item TEST\",\"type\":\"TEST\",\"url\":\"http://localhost:8089/doc/201\"}"), false);
        DocumentNavigator.openDocument(test, host, 0, false);
        ShadowLooper.idleMainLooper();
        // A TEST item whose JSON has no own_test starts no screen.
        assertNull(Shadows.shadowOf(host).getNextStartedActivity());
        // Instead, the latest dialog shows the translation of TR_DOCUMENTO_NO_ACCESIBLE as its
        // message.
        assertEquals(TranslationUtils.getTranslation(R.string.TR_DOCUMENTO_NO_ACCESIBLE),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        ContentItem poll = new ContentItem(new JSONObject("{\"id\":202,\"name\":\"Item POLL\",\"type\":\"POLL\",\"url\":\"http://localhost:8089/doc/202\"}"), false);
        DocumentNavigator.openDocument(poll, host, 0, false);
        ShadowLooper.idleMainLooper();
        // For a POLL without own_poll the only check is that nothing starts. No dialog is
        // asserted.
        assertNull(Shadows.shadowOf(host).getNextStartedActivity());
    }
}
