/*
 * Robolectric tests of the documents tab's folder list, run against a local HTTP server that
 * LoggedInWorld.serve starts with response bodies keyed by request path. Most tests call
 * openFolder, which logs in with a tab that points at the folder, builds the menu and polls the
 * main looper until the folder's list has rows. Each test then checks the row count, the requests
 * that were recorded, or the activity that a tap starts. The two blocked-row tests skip the server
 * and the menu: showBlockedStep builds a SmartListAdapter directly on a bare screen. Every test
 * stops its server and calls LoggedInWorld.forget in finally, so the next test starts again from
 * login.
 */
package com.zenmeren.wikiquiz.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.docs.coco.CocoObraVexActivity;
import com.zenmeren.wikiquiz.docs.details.WebDetailActivity;
import com.zenmeren.wikiquiz.document_path.PathDetailActivity;
import com.zenmeren.wikiquiz.Finger;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;
import com.zenmeren.wikiquiz.menu.MenuActivity;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.document.ui.DocumentFragment;
import app.loading.SmartListAdapter;
import app.model.ContentItem;
import app.ui.TranslationUtils;

/**
 * A folder of the documents tab lists what the service sends for it: a path among its documents
 * gets its path (GET_PATH) and opens, a heading opens the document that it points to, and a folder
 * with more documents than its first page ends its list with the loader row; a wall (visual mode)
 * row shows a blocked document dimmed, and a finger on a blocked row of a list without a section
 * shows the blocker; one's own document opens with its Edit, which opens its
 * editor, whose back arrow asks to leave it under its new name, and another user's without.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FolderListTest {

    /**
     * JSON prefix that ends right after "total_document_children":, so each test appends the
     * count, the folder id, its documents array and the closing braces. For example, the path test
     * appends "1,\"id\":3,..." to get a folder 3 that declares one document.
     */
    private static final String FOLDER = "{\"success\":true,\"result\":{\"name\":\"Learning\",\"color\":\"#6A1B9A\",\"total_folder_children\":0,"
            + "\"visual_mode\":{\"icon_type\":1,\"show_more_info\":true,\"tile_background_opacity\":1,\"show_lines\":true,\"show_background_image\":false},"
            + "\"folders\":[],\"total_document_children\":";

    @Test
    public void aPathInTheFolderGetsItsPathAndOpens() throws Exception {
        // The server thread reads these bodies while the test thread writes them, hence the
        // concurrent map.
        Map<String, String> bodies = new ConcurrentHashMap<>();
        // One PATH document with path_id "1". The declared total of 1 equals the documents sent,
        // so the list gets no extra row.
        bodies.put("/api/v3/folders/local/documents", FOLDER + "1,\"id\":3,\"documents\":["
                + "{\"id\":114,\"name\":\"Getting started\",\"type\":\"PATH\",\"path_id\":\"1\",\"is_compact_view\":false}]}}");
        // The body for path 1, which the list fetches when it meets the PATH document.
        bodies.put("/api/v3/paths/local/1", "{\"success\":true,\"result\":{\"path\":{\"id\":\"1\",\"navigation_type\":0,\"sections\":[{\"id\":\"1\","
                + "\"header\":{\"title\":\"Read\"},\"order\":1,\"items\":[{\"id\":201,\"name\":\"Welcome\",\"type\":\"URL\",\"url\":\"http://localhost:8089/a\"}]}]}}}");
        // Each request the server answers is recorded here as "METHOD path", from the server's
        // thread.
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(bodies, asked);
        try {
            RecyclerView list = openFolder(3);
            // One row: the single document, with no loader row because the declared total is
            // already reached.
            assertEquals(1, list.getAdapter().getItemCount());
            // The path was fetched during openFolder's polling, before any tap. The message prints
            // every request seen if the check fails.
            assertTrue(asked.toString(), asked.contains("GET /api/v3/paths/local/1"));
            Finger.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_document_name));
            // The start is read from the application's shadow, which records activities started
            // through the app.
            Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(PathDetailActivity.class.getName(), opened.getComponent().getClassName());
        } finally {
            // Stopping in finally frees the server even when an assertion fails, so the next test
            // can serve again.
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void aFingerOnAHeadingOpensTheDocumentThatItPointsTo() throws Exception {
        Map<String, String> bodies = new ConcurrentHashMap<>();
        // A URL document 101 and a TITLE whose resource "101" names it. Two documents match the
        // declared total of 2, so no loader row is added.
        bodies.put("/api/v3/folders/local/documents", FOLDER + "2,\"id\":5,\"documents\":["
                + "{\"id\":101,\"name\":\"ESG in short\",\"type\":\"URL\",\"url\":\"http://localhost:8089/a\",\"is_compact_view\":false},"
                + "{\"id\":116,\"name\":\"Go\",\"type\":\"TITLE\",\"resource\":\"101\",\"sub_type\":\"TYPE_3\",\"headline_text\":\"Go to the page\","
                + "\"headline_text_color\":\"#FFFFFF\",\"url\":\"#F9A825\",\"headline_horizontal_alignment\":\"LEFT\",\"headline_vertical_alignment\":\"CENTER\",\"is_compact_view\":false}]}}");
        HttpServer server = LoggedInWorld.serve(bodies, new CopyOnWriteArrayList<>());
        try {
            RecyclerView list = openFolder(5);
            // The heading is row 1. Scrolling and idling the looper lay it out, because
            // findViewHolderForAdapterPosition returns null for a row that is not bound.
            list.scrollToPosition(1);
            ShadowLooper.idleMainLooper();
            // The tap lands on the heading's decorator text, not on a document name.
            Finger.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_item_decorator_text));
            Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WebDetailActivity.class.getName(), opened.getComponent().getClassName());
            // The parcelled DOCUMENT extra is checked through getModified against 101, the
            // resource the heading named.
            assertEquals(Long.valueOf(101), ((ContentItem) opened.getParcelableExtra("DOCUMENT")).getModified());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void oneOwnDocumentOpensWithItsEditAndAnotherUsersWithout() throws Exception {
        Map<String, String> bodies = new ConcurrentHashMap<>();
        // ana (user_world_id 420) created the first, ben (9) the second
        bodies.put("/api/v3/folders/local/documents", FOLDER + "2,\"id\":6,\"documents\":["
                + "{\"id\":120,\"name\":\"My link\",\"type\":\"URL\",\"url\":\"http://localhost:8089/a\",\"is_compact_view\":false,\"author\":{\"id\":420,\"name\":\"ana\"}},"
                + "{\"id\":121,\"name\":\"Ben's link\",\"type\":\"URL\",\"url\":\"http://localhost:8089/b\",\"is_compact_view\":false,\"author\":{\"id\":9,\"name\":\"ben\"}}]}}");
        // what the editor asks for: the folders, the tags and a picture of the catalogue
        bodies.put("/api/v3/folders/local", "{\"success\":true,\"result\":[{\"id\":6,\"name\":\"Learning\"}]}");
        // The tags and catalogue photo bodies are served so the editor's loads get answers.
        bodies.put("/api/v3/tags/local", "{\"success\":true,\"result\":{\"tags\":[\"climate\"]}}");
        bodies.put("/api/v3/external_assets/photos", "{\"success\":true,\"result\":{\"photos\":[{\"id\":\"p1\",\"url_regular\":\"http://localhost:8089/p1.png\"}]}}");
        // Nothing reads this request list, so a fresh empty list is passed.
        HttpServer server = LoggedInWorld.serve(bodies, new CopyOnWriteArrayList<>());
        try {
            RecyclerView list = openFolder(6);
            // Row 0 is ana's document, the one created by the logged-in user.
            WebDetailActivity mine = openRow(list, 0);
            View edit = mine.findViewById(R.id.tv_edit_content);
            assertEquals("Edit", ((TextView) edit).getText().toString());
            Finger.tap(edit);
            // The editor is started from the detail screen, so its intent is read from that
            // activity's shadow.
            Intent editor = Shadows.shadowOf(mine).getNextStartedActivity();
            assertEquals(CocoObraVexActivity.class.getName(), editor.getComponent().getClassName());
            assertEquals("TYPE_EDIT", editor.getStringExtra("COCO_TYPE"));
            // In the editor a renamed document's back arrow asks to leave it under its new name
            CocoObraVexActivity editing = Robolectric.buildActivity(CocoObraVexActivity.class, editor).setup().visible().get();
            // Polls for at most 250 rounds until the presenter has its contentItems, so the form
            // is loaded before the title is changed.
            for (int i = 0; i < 250 && editing.controller.presenter.contentItems == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            editing.controller.presenter.titleInput.setText("My new link");
            Finger.tap(editing.findViewById(R.id.iv_back));
            // The question quotes the title as typed, so it reads "My new link", not the old name.
            assertEquals("Leave My new link and discard the changes?",
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
            // Row 1 is ben's document. Its detail screen exists but does not show the Edit view.
            assertFalse(openRow(list, 1).findViewById(R.id.tv_edit_content).isShown());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void aFolderWithMoreDocumentsThanItsPageEndsWithTheLoaderRow() throws Exception {
        Map<String, String> bodies = new ConcurrentHashMap<>();
        // The folder declares 30 documents but sends only 2, so the adapter appends a loader row.
        // That gives 2 + 1 = 3 items, with the loader at position 2.
        bodies.put("/api/v3/folders/local/documents", FOLDER + "30,\"id\":4,\"documents\":["
                + "{\"id\":101,\"name\":\"ESG in short\",\"type\":\"URL\",\"url\":\"http://localhost:8089/a\",\"is_compact_view\":false},"
                + "{\"id\":102,\"name\":\"Water tips\",\"type\":\"URL\",\"url\":\"http://localhost:8089/b\",\"is_compact_view\":false}]}}");
        HttpServer server = LoggedInWorld.serve(bodies, new CopyOnWriteArrayList<>());
        try {
            RecyclerView list = openFolder(4);
            assertEquals(3, list.getAdapter().getItemCount());
            // 500 is the view type the adapter gives that appended last row.
            assertEquals(500, list.getAdapter().getItemViewType(2));
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void aWallRowShowsABlockedDocumentDimmed() throws Exception {
        // This test uses no server. A plain login is enough because the list is built locally.
        LoggedInWorld.logIn();
        try {
            // The wall (visual mode) list as DocumentFragment makes it, showing a step that its path blocks
            RecyclerView list = showBlockedStep(7, "#FFFFFF", 211);
            View name = list.getChildAt(0).findViewById(R.id.tv_item_document_name);
            float alpha = 1;
            // Multiplies the alpha of each view from the name up to, but not including, the list,
            // since the dimming may sit on any ancestor. For example, a row at 0.6 holding a name
            // at 1 gives 0.6.
            for (View view = name; view != list; view = (View) view.getParent()) alpha *= view.getAlpha();
            assertTrue(name.isShown());
            // Compares with a 0.001 tolerance because float products are not exact.
            assertEquals(0.6f, alpha, 0.001f);
        } finally {
            LoggedInWorld.forget();
        }
    }

    @Test
    public void aFingerOnABlockedRowOfAListWithoutSectionShowsTheBlocker() throws Exception {
        LoggedInWorld.logIn();
        try {
            // A document list as the feed makes it, without a section, showing a step that its path blocks
            RecyclerView list = showBlockedStep(1, "", 212);
            Finger.tap(list.getChildAt(0).findViewById(R.id.tv_item_document_name));
            TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
            // The blocker dialog's title must match the translated TR_BLOQUEADO text.
            assertEquals(TranslationUtils.getTranslation(R.string.TR_BLOQUEADO), title.getText().toString());
            assertTrue(title.isShown());
        } finally {
            LoggedInWorld.forget();
        }
    }

    /** The detail screen that a finger on the row's name opens. */
    private static WebDetailActivity openRow(RecyclerView list, int position) {
        // Taps the name of a row that must already be bound; an unbound position throws here on
        // null.
        Finger.tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_item_document_name));
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Builds and shows the detail screen from the intent that the tap started.
        return Robolectric.buildActivity(WebDetailActivity.class, opened).setup().visible().get();
    }

    /** Opens the menu on a documents tab of that folder (each test its own: the folders stay cached) and returns its list. */
    public static RecyclerView openFolder(long folder) throws Exception {
        // The tab JSON's folder_tab_id is the folder asked for, so the menu's documents tab opens
        // that folder. The other arguments are passed as they stand.
        LoggedInWorld.logIn(4102444800L, "", "", "{\"id\":6,\"name\":\"Library\",\"sort\":1,\"visible\":true,\"world_tab_id\":61,\"folder_tab_id\":" + folder + "}", "");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        RecyclerView list = null;
        // The loop keeps going while there is no list, no adapter or no children, and for at least
        // 100 rounds regardless. The minimum lets later requests, such as a path's GET, finish. It
        // stops after 250 rounds.
        for (int i = 0; i < 250 && (list == null || list.getAdapter() == null || list.getChildCount() == 0 || i < 100); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            // The menu's first fragment holds the folder fragments as its children, and the first
            // child is the DocumentFragment whose list is read.
            List<Fragment> folders = menu.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();
            if (!folders.isEmpty()) list = ((DocumentFragment) folders.get(0)).documentList;
        }
        // The list can still be null or empty after 250 rounds, and the caller then fails when it
        // uses it.
        return list;
    }

    /** A list of that kind and colour with no section, on a screen of its own, showing one blocked step of that id. */
    private static RecyclerView showBlockedStep(int kind, String colour, int id) throws Exception {
        // A bare host screen holds only the list built here, with no menu or server.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        // Without a layout manager the RecyclerView lays out no children, and getChildAt(0) would
        // find nothing.
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        // The kind and colour vary per test. The other constructor arguments are fixed as given.
        SmartListAdapter adapter = new SmartListAdapter(host, null, kind, 0, list, null, false, -1, colour);
        // One blocked URL item is put into a mutable ArrayList rather than the fixed List.of.
        adapter.replaceItems(new ArrayList<>(List.of(new ContentItem(new JSONObject(
                "{\"id\":" + id + ",\"name\":\"Final check\",\"type\":\"URL\",\"url\":\"http://localhost:8089/f\",\"is_blocked\":true}")))), false);
        // The adapter is attached after its items are set.
        list.setAdapter(adapter);
        // Idling the main looper lets the list lay out its single row before it is returned.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return list;
    }
}
