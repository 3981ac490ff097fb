/*
 * Drives the achievements screen against a local HTTP stub served through LoggedInWorld, with a
 * logged-in session. One test checks that the rows are built from the service's answer; the other
 * checks that a refusal shows the service's message in a dialog and that confirming it closes the
 * screen. Both poll the main looper while the request runs on other threads, and both stop the
 * stub and clear the session in finally, so the next test starts with no login.
 */
package com.zenmeren.wikiquiz.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** The user's achievements, as the achievements service answers them. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsActivityTest {

    @Test
    public void achievementsListsTheUsersAchievements() throws Exception {
        // The stub's handler threads append to this list while the test thread reads it, so it has
        // to tolerate concurrent writes.
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(Collections.singletonMap("/api/v3/achievements/local",
                "{\"success\":true,\"result\":{\"achievements\":["
                        + "{\"achievement\":{\"name\":\"First answer\",\"icon\":\"\",\"text\":\"Answer a question\",\"user_achievement\":true}},"
                        + "{\"achievement\":{\"name\":\"Streak\",\"icon\":\"\",\"text\":\"Ten in a row\",\"user_achievement\":false}}]}}"),
                asked);
        try {
            LoggedInWorld.logIn();
            AchievementsActivity screen = Robolectric.buildActivity(AchievementsActivity.class).setup().get();
            RecyclerView list = screen.findViewById(R.id.recycler_achievements);
            // Polls at most 250 rounds of a 20 ms sleep plus a 200 ms looper idle, stopping once
            // both rows have arrived.
            for (int i = 0; i < 250 && list.getAdapter().getItemCount() < 2; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            // A RecyclerView that has not been laid out has no children; measuring unspecified and
            // laying out 1000×4000 makes room for both rows to be created.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            // Exactly one request, made as a POST, is expected.
            assertEquals("[POST /api/v3/achievements/local]", asked.toString());
            assertEquals(2, list.getChildCount());
            // The first row's name and the second row's description show that each row is bound
            // from its own entry in the answer.
            assertEquals("First answer", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_achievement_name)).getText().toString());
            assertEquals("Ten in a row", ((TextView) list.getChildAt(1).findViewById(R.id.tv_item_achievement_description)).getText().toString());
        } finally {
            // Runs even when an assertion fails, so the port is freed and the login does not leak
            // into later tests.
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void aRefusedAnswerShowsTheServicesMessageAndCloses() throws Exception {
        HttpServer server = LoggedInWorld.serve(Collections.singletonMap("/api/v3/achievements/local",
                "{\"success\":false,\"message\":\"Achievements are closed\"}"), new CopyOnWriteArrayList<>());
        try {
            LoggedInWorld.logIn();
            AchievementsActivity screen = Robolectric.buildActivity(AchievementsActivity.class).setup().get();
            Dialog dialog = null;
            // The dialog comes up only after the failed answer has arrived, so the loop polls
            // until Robolectric reports one.
            for (int i = 0; i < 250 && dialog == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                dialog = ShadowDialog.getLatestDialog();
            }
            TextView message = dialog.findViewById(android.R.id.message);
            assertEquals("Achievements are closed", message.getText().toString());
            // button1 is the dialog's positive button; clicking it is what should close the
            // screen.
            dialog.findViewById(android.R.id.button1).performClick();
            // Idling runs the finish that the click posts, before isFinishing is checked.
            ShadowLooper.idleMainLooper();
            assertTrue(screen.isFinishing());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }
}
