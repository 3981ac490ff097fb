package com.zenmeren.wikiquiz.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The search screen: after an empty search, typed text asks for suggestions, and the search sends
 * the text and lists the document found under its name; a path found is left out (only a folder's
 * list gets the path data that opening a path needs).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchFindsADocumentByItsName() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        List<String> sent = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(Collections.singletonMap("/api/v3/documents/search",
                "{\"success\":true,\"result\":[{\"id\":42,\"name\":\"Water report\",\"type\":\"PDF\",\"url\":\"http://localhost:8089/w.pdf\"},"
                        + "{\"id\":43,\"name\":\"Water path\",\"type\":\"PATH\",\"path_id\":\"2\"}]}"),
                asked, sent);
        try {
            LoggedInWorld.logIn();
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            search.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            search.searchText.setText("water");
            RecyclerView results = search.findViewById(R.id.rv_finder_results);
            for (int i = 0; i < 250 && search.resultsAdapter.getItemCount() == 0; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                if (i == 5) search.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            }
            int suggestions = asked.indexOf("POST /api/v3/search/suggestions");
            assertTrue(asked.toString(), suggestions >= 0);
            assertTrue(sent.get(suggestions), sent.get(suggestions).contains("\"searched_text\":\"water\""));
            int documents = asked.indexOf("POST /api/v3/documents/search");
            assertTrue(sent.get(documents), sent.get(documents).contains("\"searched_text\":\"water\""));
            results.measure(0, 0);
            results.layout(0, 0, 1080, 1920);
            TextView name = results.getChildAt(0).findViewById(R.id.tv_item_document_name);
            assertEquals("Water report", name.getText().toString());
            assertEquals(1, search.resultsAdapter.getItemCount());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }
}
