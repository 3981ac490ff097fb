/*
 * Starts a local server through LoggedInWorld.serve with one canned JSON answer, logs in, and
 * builds MyLevelActivity or LevelsActivity with Robolectric. Each test then checks both the
 * request sent and what the views show. It polls until the list's adapter holds two items,
 * sleeping off the main thread and idling the main looper in turns, since the answer arrives on
 * another thread and is delivered back through the main looper. finally always stops the server
 * and calls LoggedInWorld.forget, also when an assert fails.
 */
package com.zenmeren.wikiquiz.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.Finger;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** The user's level and the world's levels, as the level services answer them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LevelsActivityTest {

    /**
     * Fields shared by every level object, spliced into the answers after each level's number and
     * name.
     */
    private static final String LEVEL = "\"icon\":\"\",\"min_points\":0,\"max_points\":100,\"min_ratio\":50,\"min_answer\":20,\"color\":\"336699\"";

    @Test
    public void myLevelShowsTheUsersLevelAndCategories() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        // The recorded entries take the form of method and path, as the assert on asked below
        // shows.
        HttpServer server = LoggedInWorld.serve(Collections.singletonMap("/api/v3/levels/user/local",
                "{\"success\":true,\"result\":{\"progress\":0.437,"
                        + "\"level\":{\"level\":1,\"name\":\"First\"," + LEVEL + "},"
                        + "\"next_level\":{\"level\":2,\"name\":\"Second\"," + LEVEL + "},"
                        + "\"categories\":[{\"id\":4,\"name\":\"Climate\",\"color\":\"00ff00\",\"total_answers\":12,\"correct_ratio_progress\":60}]}}"),
                asked);
        try {
            LoggedInWorld.logIn();
            MyLevelActivity screen = Robolectric.buildActivity(MyLevelActivity.class).setup().get();
            RecyclerView list = screen.findViewById(R.id.recycler_my_level);
            // Up to 250 rounds of a 20 ms sleep and a 200 ms idle; the loop ends early once two
            // items are in.
            for (int i = 0; i < 250 && list.getAdapter().getItemCount() < 2; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            // One more idle lets any binding posted after the last round run before the views are
            // read.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            // Exactly one request, a POST, so the screen asks only once.
            assertEquals("[POST /api/v3/levels/user/local]", asked.toString());
            assertEquals("First", ((TextView) screen.findViewById(R.id.tv_item_my_level_header_level_name)).getText().toString());
            TextView next = screen.findViewById(R.id.tv_item_my_level_header_next_level);
            assertEquals("Second", next.getText().toString());
            assertEquals("Climate", ((TextView) screen.findViewById(R.id.tv_item_my_level_category_name)).getText().toString());
            // The next level opens the levels dialog, which its close icon closes.
            Finger.tap(next);
            // getLatestDialog returns the dialog shown last, the one the tap on next opened.
            Dialog levels = ShadowDialog.getLatestDialog();
            Finger.tap(levels.findViewById(R.id.img_dialog_help_close));
            assertFalse(levels.isShowing());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void levelsListsTheWorldsLevelsFromTheTopDown() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(Collections.singletonMap("/api/v3/levels/local",
                "{\"success\":true,\"result\":{\"levels\":["
                        + "{\"level\":1,\"name\":\"First\",\"color\":\"336699\",\"min_answer\":0,\"min_ratio\":0,\"user_level\":true},"
                        + "{\"level\":2,\"name\":\"Second\",\"color\":\"6699cc\",\"min_answer\":20,\"min_ratio\":50,\"user_level\":false}]}}"),
                asked);
        try {
            LoggedInWorld.logIn();
            LevelsActivity screen = Robolectric.buildActivity(LevelsActivity.class).setup().get();
            RecyclerView list = screen.findViewById(R.id.recycler_levels);
            for (int i = 0; i < 250 && list.getAdapter().getItemCount() < 2; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            // measure(0, 0) passes UNSPECIFIED specs; together with layout on a 1000×4000 box it
            // makes the RecyclerView create and bind its children, which getChildAt needs.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            assertEquals("[POST /api/v3/levels/local]", asked.toString());
            assertEquals(2, list.getChildCount());
            // The answer lists level 1 first, yet child 0 shows "Second" with its min_answer 20:
            // the highest level comes first.
            assertEquals("Second", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_level_name)).getText().toString());
            assertEquals("20", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_level_answers)).getText().toString());
            assertEquals("First", ((TextView) list.getChildAt(1).findViewById(R.id.tv_item_level_name)).getText().toString());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }
}
