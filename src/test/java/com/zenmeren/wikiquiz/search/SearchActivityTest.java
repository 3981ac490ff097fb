/*
 * Runs SearchActivity against LoggedInWorld's local server, where asked and sent record each
 * request's method and path and its body at the same index. The first test fires an empty search,
 * types text, fires the search, waits for result rows, opens one, then empties the text and waits
 * for the recent searches. The second test changes the served recent searches between typing and
 * clearing, which is why its bodies map is concurrent. firstShownTag reads the first row of
 * searchesRecycler, which holds suggestions while text is typed and recent searches when the text
 * is empty.
 */
package com.zenmeren.wikiquiz.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.Finger;
import com.zenmeren.wikiquiz.docs.details.WebDetailActivity;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;

import app.model.ContentItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The search screen: after an empty search, typed text asks for suggestions, and the search sends
 * the text and lists the documents found under their names, on a phone's screen, where a tap opens
 * one (a path found is left out: only a folder's list gets the path data that opening a path
 * needs); emptied again, the screen shows the recent searches alone, as it does after suggestions.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void searchListsADocumentThatATapOpensAndAnEmptySearchShowsTheRecentOnes() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        List<String> sent = new CopyOnWriteArrayList<>();
        // Three documents are found, two of type URL and one of type PATH, which the list leaves
        // out, so two rows are expected.
        HttpServer server = LoggedInWorld.serve(Map.of("/api/v3/search/last", "{\"success\":true,\"result\":{\"last_searches\":[\"water\"]}}",
                "/api/v3/documents/search", "{\"success\":true,\"result\":[{\"id\":42,\"name\":\"Water report\",\"type\":\"URL\",\"url\":\"http://localhost:8089/w\"},"
                        + "{\"id\":43,\"name\":\"Water path\",\"type\":\"PATH\",\"path_id\":\"2\"},"
                        + "{\"id\":44,\"name\":\"Water tips\",\"type\":\"URL\",\"url\":\"http://localhost:8089/t\"}]}"),
                asked, sent);
        try {
            LoggedInWorld.logIn();
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            // The empty search comes first, before any text is typed.
            search.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            search.searchText.setText("water");
            RecyclerView results = search.findViewById(R.id.rv_finder_results);
            for (int i = 0; i < 250 && results.getChildCount() == 0; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                // The search for "water" is fired once, on the sixth pass, after the typed text
                // has had about 120 ms of real time and 1.2 s of looper time to ask for
                // suggestions; the loop then keeps waiting for the first result row.
                if (i == 5) search.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            }
            int suggestions = asked.indexOf("POST /api/v3/search/suggestions");
            // The request list, or the body, is the failure message, so a missing or wrong request
            // shows what was actually sent.
            assertTrue(asked.toString(), suggestions >= 0);
            assertTrue(sent.get(suggestions), sent.get(suggestions).contains("\"searched_text\":\"water\""));
            int documents = asked.indexOf("POST /api/v3/documents/search");
            assertTrue(sent.get(documents), sent.get(documents).contains("\"searched_text\":\"water\""));
            // Three found, minus the PATH one.
            assertEquals(2, search.resultsAdapter.getItemCount());
            // Once their type icons are loaded, both names are on the screen, and a finger opens the second
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            }
            // Row 1 is Water tips, because Water report is row 0 and Water path has no row.
            TextView name = results.getChildAt(1).findViewById(R.id.tv_item_document_name);
            assertEquals("Water tips", name.getText().toString());
            Finger.tap(name);
            Intent opened = Shadows.shadowOf(search).getNextStartedActivity();
            assertEquals(WebDetailActivity.class.getName(), opened.getComponent().getClassName());
            // The opened screen gets the tapped document as a ContentItem under DOCUMENT, with id
            // 44.
            assertEquals(Long.valueOf(44), ((ContentItem) opened.getParcelableExtra("DOCUMENT")).getId());

            search.searchText.setText("");
            // Waits for the popular title to leave the screen once the text is emptied.
            for (int i = 0; i < 250 && search.popularTitle.isShown(); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            assertFalse(search.popularTitle.isShown());
            assertTrue(search.searchesTitle.isShown());
            // The first recent tag is the one served by search/last.
            assertEquals("water", ((TextView) search.searchesRecycler.getChildAt(0).findViewById(R.id.tv_tag)).getText().toString());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void textClearedAfterSuggestionsShowsTheRecentSearches() throws Exception {
        // A ConcurrentHashMap, because the test replaces the search/last body while the server's
        // threads read the map; the recent searches start empty.
        Map<String, String> bodies = new ConcurrentHashMap<>(Map.of("/api/v3/search/last", "{\"success\":true,\"result\":{\"last_searches\":[]}}",
                "/api/v3/search/suggestions", "{\"success\":true,\"result\":{\"suggestions\":[\"Water report\"]}}"));
        HttpServer server = LoggedInWorld.serve(bodies, new CopyOnWriteArrayList<>());
        try {
            LoggedInWorld.logIn();
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            search.searchText.setText("wat");
            // With "wat" typed, the tags list shows the one suggestion.
            assertEquals("Water report", firstShownTag(search));
            // A search made since then is among the recent ones, in the row that the suggestion had.
            bodies.put("/api/v3/search/last", "{\"success\":true,\"result\":{\"last_searches\":[\"water\"]}}");
            search.searchText.setText("");
            assertEquals("water", firstShownTag(search));
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    /** Waits for the requests and the layout of the tags' list; the text of its first row. */
    private static String firstShownTag(SearchActivity search) throws Exception {
        // There is no early exit: 50 passes of a 20 ms sleep and 200 ms of looper time, about 1 s
        // real and 10 s of looper time, for the requests to be answered and the list to lay out.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        // getChildAt(0) is null when the list has no rows, so an empty list fails here with a
        // NullPointerException.
        return ((TextView) search.searchesRecycler.getChildAt(0).findViewById(R.id.tv_tag)).getText().toString();
    }
}
