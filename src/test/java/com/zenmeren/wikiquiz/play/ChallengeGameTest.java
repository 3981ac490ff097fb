/*
 * Drives the challenge flow end to end under Robolectric, against a local HTTP server that
 * LoggedInWorld.serve answers from a map of path to response body. Each test logs in, builds
 * MenuActivity and then walks the started screens one at a time. The next helper builds each
 * screen from the intent its predecessor started, and click and row find a RecyclerView row by the
 * text it shows. The shared play helper accepts the intro, taps the correct answer and polls for
 * the result dialog by its fragment tag. Every step is followed by idle so that server replies and
 * main-looper work can land, and tearDown clears the static session and world so no state carries
 * into the next test.
 */
package com.zenmeren.wikiquiz.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.Finger;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.json.JSONObject;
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

import gameui.GameSession;

/**
 * A challenge created from the Play tab: a friend, a category, its subcategory and a bet; played,
 * sent and shown as sent with the bet's points. A challenge received is accepted from the Challenges tab and played,
 * and its result closed.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeGameTest {

    /**
     * Opening of every successful response body; each constant appends its result object and
     * closes the outer braces itself.
     */
    private static final String OK = "{\"success\":true,\"result\":";
    /**
     * Level object reused inside the user, opponent and friend objects below.
     */
    private static final String LEVEL = "\"level\":{\"level\":1,\"name\":\"First\",\"color\":\"ff9900\",\"icon\":\"\"}";

    /**
     * Reply to challenges/new: game 90 in category 6 with one question whose correct answer is
     * CO2, which is the text play looks for; every wildcard count is zero.
     */
    private static final String NEW = OK + "{\"game\":{\"game_id\":90,\"category\":{\"id\":6,\"name\":\"Agua\",\"subcategories\":[]},\"questions\":[{\"question\":{\"id\":11,"
            + "\"title\":\"Gas?\",\"qtype\":1,\"correct_answer\":\"CO2\",\"answer_2\":\"O2\",\"answer_3\":\"N2\",\"answer_4\":\"He\",\"category\":{\"id\":6,\"name\":\"Agua\",\"color\":\"336699\"}}}]},"
            + "\"wildcards\":{\"wildcard_time_extra\":0,\"wildcard_resolve\":0,\"wildcard_simplify\":0}}}";
    /**
     * A finished challenge with game_result 1 and 10 user points against 0. The second test
     * expects this to produce a win over the opponent.
     */
    private static final String SENT = OK + "{\"game\":{\"game_id\":90,\"stars\":2,\"points\":20,\"game_result\":1,\"user_points\":10,\"opponent_points\":0,"
            + "\"user\":{\"user_world_id\":420,\"username\":\"ana\"," + LEVEL + "},\"opponent\":{\"user_world_id\":11,\"username\":\"luis\",\"name\":\"Luis\"," + LEVEL + "},"
            + "\"category\":{\"id\":6,\"name\":\"Agua\"},\"user_question_points\":[10],\"opponent_question_points\":[0]}}}";
    /** The answer to a challenge that the friend has not played yet. */
    private static final String PENDING = SENT.replace("\"game_result\":1", "\"game_result\":0,\"user_world_creator_id\":420").replace(",\"opponent_points\":0", "");

    @After
    public void tearDown() {
        // GameSession keeps a static instance that a test can fill, so it is reset here even when
        // an assertion failed.
        GameSession.reset();
        LoggedInWorld.forget();
    }

    @Test
    public void challengeCreatedFromThePlayTabIsPlayedAndItsResultShown() throws Exception {
        // Every path the screens of this flow request, each mapped to the body the server returns
        // for it.
        Map<String, String> bodies = new HashMap<>();
        bodies.put("/api/v3/friends", OK + "{\"friends\":[{\"friend\":{\"user_world_id\":11,\"username\":\"luis\",\"name\":\"Luis\",\"points\":50," + LEVEL + "}}]}}");
        bodies.put("/api/v3/profile", OK + "{\"total_players\":9,\"categories\":[],\"rankings\":[],\"groups\":[],\"user\":{\"user_world_id\":420,\"username\":\"ana\","
                + "\"level\":{\"level\":2,\"name\":\"Second\",\"color\":\"6699cc\",\"icon\":\"\"}}}}");
        bodies.put("/api/v3/directory/local/configuration", OK + "{\"user_directory_configuration\":{\"visible_category_filters\":[]}}}");
        // Category 5 has children and 6 has none. The walk below expects choosing 5 to open a list
        // holding 6, and choosing 6 to go on to the bet screen.
        bodies.put("/api/v3/categories/item/local", OK + "{\"categories\":[{\"category\":{\"id\":5,\"name\":\"Clima\",\"color\":\"336699\",\"has_childrens\":true}}]}}");
        bodies.put("/api/v3/categories/item/local/5", OK + "{\"categories\":[{\"category\":{\"id\":6,\"name\":\"Agua\",\"color\":\"336699\",\"has_childrens\":false}}]}}");
        bodies.put("/api/v3/challenges/history", OK + "{\"games\":[]}}");
        bodies.put("/api/v3/challenges/new", NEW);
        // send is answered with PENDING, so the result dialog is expected to report the challenge
        // as sent rather than won or lost.
        bodies.put("/api/v3/challenges/send", PENDING);
        // These lists are filled from server threads, hence CopyOnWriteArrayList. The test reads
        // sent at the index of a request in asked, so the two are expected to grow in step.
        List<String> asked = new CopyOnWriteArrayList<>();
        List<String> sent = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(bodies, asked, sent);
        try {
            // The world configuration allows category choice and offers three bets, ordered 30/3,
            // 20/2 and 10/1 in points and stars. Play is the only tab configured.
            LoggedInWorld.logIn(4102444800L, "", "\"can_select_category\":true,\"num_categories\":2,\"game_bets\":[{\"game_bet\":{\"order\":1,\"points\":30,\"stars\":3}},"
                    + "{\"game_bet\":{\"order\":2,\"points\":20,\"stars\":2}},{\"game_bet\":{\"order\":3,\"points\":10,\"stars\":1}}],",
                    "{\"id\":1,\"name\":\"Play\",\"sort\":1,\"visible\":true,\"world_tab_id\":101}", "");
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
            // Fifty idle rounds, about a second of real sleep, let the profile request answer
            // before its level is read.
            idle(50);
            // The Play tab shows the user's level that its profile stored, read back from the database.
            assertEquals("SECOND", ((TextView) menu.findViewById(R.id.tv_fragment_play_level_name)).getText().toString());
            menu.findViewById(R.id.relative_fragment_play_challenge).performClick();
            // The friends list that the challenge button started from the menu.
            Activity friends = next(menu);
            Activity categories = next(click(friends, "Luis"));
            Activity subcategories = next(click(categories, "Clima"));
            Activity points = next(click(subcategories, "Agua"));
            // The medium-points container is expected to choose the middle bet, order 2, worth 20
            // points and 2 stars; the assertions below check both numbers.
            points.findViewById(R.id.container_select_points_med_points).performClick();
            ChallengeGameActivity game = (ChallengeGameActivity) next(points);
            // The friend, the subcategory and the bet's two stars go to challenges/new; its 20 points are shown.
            JSONObject bet = new JSONObject(sent.get(asked.indexOf("POST /api/v3/challenges/new")));
            // The expected values are challenge_user_id 11 (the friend), category_id 6 (the
            // subcategory, not its parent 5) and bet_stars 2.
            assertEquals("11 6 2", bet.getLong("challenge_user_id") + " " + bet.getLong("category_id") + " " + bet.getInt("bet_stars"));
            assertEquals("20 points", game.progressPointsText.getText().toString());
            // This test waits for the tag ending in 1, after a challenge the friend has not
            // played; the second test waits for the tag ending in 2, after a finished one.
            DialogFragment result = play(game, "CHALLENGE_GAME_RESUME_1");
            JSONObject answers = new JSONObject(sent.get(asked.indexOf("POST /api/v3/challenges/send"))).getJSONObject("game");
            // game_id 90 and question 11 both come from NEW, so the send request must carry the
            // game and question it was given.
            assertEquals("90 11", answers.getLong("game_id") + " " + answers.getJSONArray("questions").getJSONObject(0).getLong("question_id"));
            // Luis has not played it yet: the challenge is sent, with the bet's points.
            assertEquals("Challenge sent", ((TextView) result.getDialog().findViewById(R.id.tv_dialog_play_challenge_resume_title)).getText().toString());
            assertEquals("20 points", ((TextView) result.getDialog().findViewById(R.id.tv_dialog_play_challenge_resume_points)).getText().toString());
        } finally {
            // stop(0) shuts the server at once, even after a failed assertion, so its port is free
            // for the next test.
            server.stop(0);
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void challengeAcceptedByAUserWhoseLevelHasNoColourIsPlayed() throws Exception {
        // Only the challenge list is filled in; no request body is inspected here.
        Map<String, String> bodies = new HashMap<>();
        // The login's level of the user (LoggedInWorld) has no colour; the challenger's has one.
        bodies.put("/api/v3/challenges/local", OK + "{\"challenges\":[{\"game\":{\"game_id\":90,\"user_world_creator_id\":11,\"stars\":2,\"points\":0,"
                + "\"game_result\":0,\"start_date\":1700000000,\"checked_resume\":1,\"category\":{\"id\":6,\"name\":\"Agua\",\"color\":\"336699\",\"subcategories\":[]},"
                + "\"user\":{\"user_world_id\":420,\"username\":\"ana\"},\"opponent\":{\"user_world_id\":11,\"username\":\"luis\",\"name\":\"Luis\"," + LEVEL + "}}}]}}");
        bodies.put("/api/v3/challenges/history", OK + "{\"games\":[]}}");
        bodies.put("/api/v3/challenges/new", NEW);
        // send now returns SENT: game_result 1 with 10 points to 0, which leads to the win
        // subtitle asserted below.
        bodies.put("/api/v3/challenges/send", SENT);
        // This call passes a single list, since the test inspects no request bodies.
        HttpServer server = LoggedInWorld.serve(bodies, new CopyOnWriteArrayList<>());
        try {
            // Challenges is the only tab configured, so the menu is expected to show the challenge
            // rows from challenges/local.
            LoggedInWorld.logIn(4102444800L, "", "", "{\"id\":2,\"name\":\"Challenges\",\"sort\":1,\"visible\":true,\"world_tab_id\":21}", "");
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
            idle(50);
            // The row is found by the username text, and its action button is tapped.
            Finger.tap(row(menu.getWindow().getDecorView(), "luis").findViewById(R.id.btn_challenge_action));
            // The positive button of the latest dialog accepts the challenge, which is expected to
            // start ChallengeGameActivity from the menu.
            Finger.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
            ChallengeGameActivity game = (ChallengeGameActivity) next(menu);
            DialogFragment result = play(game, "CHALLENGE_GAME_RESUME_2");
            assertEquals("You beat Luis", ((TextView) result.getDialog().findViewById(R.id.tv_dialog_play_challenge_resume_subtitle)).getText().toString());
            // The result can't be cancelled and its other button is a rematch: a finger on its close icon ends the game
            Finger.tap(result.getDialog().findViewById(R.id.img_dialog_play_challenge_resume_close));
            // Finishing the activity is the only visible effect of the close icon that is checked.
            assertTrue(game.isFinishing());
        } finally {
            server.stop(0);
        }
    }

    /** Accepts the challenge with a finger on the intro's OK, answers its question and waits for its result (the dialog of that tag). */
    private static DialogFragment play(ChallengeGameActivity game, String tag) throws Exception {
        // Up to 250 rounds of one idle each, roughly five seconds of sleep, for the intro's accept
        // button to become enabled; the loop stops as soon as it is.
        for (int i = 0; i < 250 && !game.acceptChallengeButton.isEnabled(); i++) idle(1);
        Finger.tap(game.acceptChallengeButton);
        Button correct = null;
        // Answer buttons are filled once the question loads. Only an enabled button showing CO2 is
        // taken, so the tap never lands on a blank or disabled button.
        for (int i = 0; i < 250 && correct == null; i++) {
            idle(1);
            for (Button button : game.answerButtons) {
                if ("CO2".equals(button.getText().toString()) && button.isEnabled()) correct = button;
            }
        }
        // If no such button appeared within the rounds, correct is still null and this line
        // throws, failing the test here.
        correct.performClick();
        DialogFragment result = null;
        // The fragment is looked up by tag after each round. The method returns null if it never
        // appears, and the caller's getDialog then fails.
        for (int i = 0; i < 250 && result == null; i++) {
            idle(1);
            result = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag(tag);
        }
        return result;
    }

    /** Builds the screen that this one started last. */
    private static Activity next(Activity from) throws Exception {
        // A few rounds first let the previous click's startActivity reach the shadow.
        idle(5);
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // activity started since the previous read.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // The class named in the intent is built with that same intent, so the new screen receives
        // its extras as it would on a device.
        Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle(25);
        return next;
    }

    /** Clicks the list row that shows the text. */
    private static Activity click(Activity screen, String text) {
        // row returns null when no row shows the text, so the click then throws.
        View row = row(screen.getWindow().getDecorView(), text);
        row.performClick();
        return screen;
    }

    private static View row(View view, String text) {
        // A view counts as a row only when its parent is a RecyclerView and it or a descendant
        // shows the text. The search is depth-first and returns the first match.
        if (view.getParent() instanceof RecyclerView && shows(view, text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = row(((ViewGroup) view).getChildAt(i), text);
            if (row != null) return row;
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        // The match is a case-sensitive substring: any TextView whose text contains the target
        // counts.
        if (view instanceof TextView) return ((TextView) view).getText().toString().contains(text);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            // Each round sleeps 20 ms of real time so server threads can reply, then runs
            // main-looper tasks due within the next 200 ms of looper time.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }
}
