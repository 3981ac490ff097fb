/*
 * Plays one individual game through IndividualGameActivity against a local server. It checks the
 * side effects in order: the new and send requests, the result code, the user's points in
 * SessionManager, the removed profile cache entry and the contents of the result dialog.
 */
package com.zenmeren.wikiquiz.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.iseazy.esgapp.R;

import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.Finger;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.model.ColoredSection;
import app.ui.SessionManager;
import gameui.GameSession;
import storage.SettingsStore;

/**
 * An individual game of the chosen category: questions from the services, an answer tapped, the result
 * sent and shown; the game ends with 9876, which closes the category screens back to the Play tab,
 * and the user's new points are stored with the cached profile dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class IndividualGameActivityTest {

    @After
    public void tearDown() {
        GameSession.reset();
        LoggedInWorld.forget();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void answeredGameIsSentAndItsResultShown() throws Exception {
        Map<String, String> bodies = new HashMap<>();
        // One question with CO2 as its correct answer. The wildcards include extra time and
        // simplify, so the game screen is built with those counts.
        bodies.put("/api/v3/games/individual/new", "{\"success\":true,\"result\":{\"game\":{\"game_id\":77,"
                + "\"category\":{\"id\":5,\"name\":\"Clima\",\"subcategories\":[]},\"questions\":[{\"question\":{\"id\":11,\"title\":\"Gas?\",\"qtype\":1,"
                + "\"correct_answer\":\"CO2\",\"answer_2\":\"O2\",\"answer_3\":\"N2\",\"answer_4\":\"He\",\"category\":{\"id\":5,\"name\":\"Clima\",\"subcategories\":[]}}}]},"
                + "\"wildcards\":{\"wildcard_time_extra\":1,\"wildcard_resolve\":0,\"wildcard_simplify\":1}}}");
        // The send reply carries the user's new total of 170 points and the game's 10 points,
        // which the assertions below expect.
        bodies.put("/api/v3/games/individual/send", "{\"success\":true,\"result\":{"
                + "\"user\":{\"user_world_id\":420,\"username\":\"ana\",\"name\":\"Ana\",\"last_name\":\"Ruiz\",\"points\":170,\"level\":{\"level\":1,\"name\":\"First\"}},"
                + "\"game\":{\"total_points\":10,\"correct_answers\":1,\"incorrect_answers\":0}}}");
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(bodies, asked);
        try {
            LoggedInWorld.logIn();
            HashMap<String, String> cache = new HashMap<>();
            // Seeds a cached profile entry so that its removal after the game can be checked.
            cache.put("PROFILE_BASE", "{\"success\":true}");
            SettingsStore.getInstance().writeResponseCache(cache);
            ColoredSection category = new ColoredSection();
            category.setId(5L);
            category.setTitle("Clima");
            // The game's category goes into GameSession before the activity is built; tearDown
            // resets it afterwards.
            GameSession.instance.player = category;
            IndividualGameActivity game = Robolectric.buildActivity(IndividualGameActivity.class).setup().get();

            Button correct = null;
            // Up to 250 rounds for an enabled button showing CO2 to appear after the new request
            // is answered.
            for (int i = 0; i < 250 && correct == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                for (Button button : game.answerButtons) {
                    if ("CO2".equals(button.getText().toString()) && button.isEnabled()) correct = button;
                }
            }
            // Before the answer, only the new request has been made.
            assertEquals("[POST /api/v3/games/individual/new]", asked.toString());
            Finger.tap(correct);
            // Polls until the activity sets result code 9876, after which the points, the cache
            // and the dialog are checked.
            for (int i = 0; i < 250 && Shadows.shadowOf(game).getResultCode() != 9876; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            assertEquals("[POST /api/v3/games/individual/new, POST /api/v3/games/individual/send]", asked.toString());
            assertEquals(9876, Shadows.shadowOf(game).getResultCode());
            // 170 is the points value from the send reply's user object.
            assertEquals(170, (int) SessionManager.getInstance().getCurrentUser().getPoints());
            // The PROFILE_BASE entry seeded above must be gone from the cache.
            assertFalse(SettingsStore.getInstance().readResponseCache().containsKey("PROFILE_BASE"));
            Dialog result = ShadowDialog.getLatestDialog();
            assertTrue(result.isShowing());
            // 10 is the send reply's total_points, and "Clima" is the title of the category set
            // before the game.
            assertEquals("10", ((TextView) result.findViewById(R.id.tv_dialog_individual_game_resume_points)).getText().toString());
            assertEquals("Clima", ((TextView) result.findViewById(R.id.tv_dialog_individual_game_resume_category_name)).getText().toString());
        } finally {
            server.stop(0);
        }
    }
}
