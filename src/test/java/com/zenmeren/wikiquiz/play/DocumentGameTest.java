/*
 * Exercises a document's poll, test and game under Robolectric against a local server fed from the
 * bodies map. Each request is recorded in asked, and its body is kept at the same index in sent.
 * open logs in and hands a ContentItem to DocumentNavigator as the lists do. It then either
 * returns the started intent, or builds the given detail screen, keeps it in detailScreen and taps
 * a button on it to obtain the game's intent. start builds IndividualGameActivity from that intent
 * and taps past its intro dialog, while answer and waitFor drive the looper until a condition
 * holds. played keeps only game, test and poll requests, so assertions ignore the detail screen's
 * other traffic. The server lives in a field so that tearDown can stop it whichever test started
 * it.
 */
package com.zenmeren.wikiquiz.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.docs.details.GameDetailActivity;
import com.zenmeren.wikiquiz.docs.details.PollDetailActivity;
import com.zenmeren.wikiquiz.docs.details.TestDetailActivity;
import com.zenmeren.wikiquiz.Finger;
import com.zenmeren.wikiquiz.docs.FolderListTest;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.document.DocumentNavigator;
import app.model.ContentItem;
import app.socket.SocketHelper;
import app.ui.TranslationUtils;
import gameui.GameSession;

/**
 * A document's own poll, test and game: each opened as the app opens it, played through its own
 * services (a new game, then its own complete request) and ending on its own result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DocumentGameTest {

    /**
     * Game 77 has one question whose number_entries record 3 earlier votes for answer_1 and 1 for
     * answer_2; the poll shares asserted below are computed from these counts.
     */
    private static final String NEW_GAME = "{\"success\":true,\"result\":{\"game\":{\"game_id\":77,"
            + "\"category\":{\"id\":5,\"name\":\"Clima\",\"subcategories\":[]},\"questions\":[{\"question\":{\"id\":11,\"title\":\"Gas?\",\"qtype\":1,"
            + "\"correct_answer\":\"CO2\",\"answer_2\":\"O2\",\"answer_3\":\"N2\",\"answer_4\":\"He\",\"number_entries\":{\"answer_1\":3,\"answer_2\":1},"
            + "\"category\":{\"id\":5,\"name\":\"Clima\",\"subcategories\":[]}}}]},\"wildcards\":{\"wildcard_time_extra\":0}}}";
    /**
     * Reply used for every complete request: one question answered correctly, qualification 10 and
     * total_points 10. These are the figures the result dialogs and detail screens are checked
     * against.
     */
    private static final String GAMES = "{\"success\":true,\"result\":{\"games\":[{\"id\":90,\"total_questions\":1,\"answered_correctly\":1,"
            + "\"qualification\":10,\"total_points\":10,\"start_date\":1700000000000,\"end_date\":1700000060000}]}}";

    // The stand-in's game, test and poll as its folder answer gives them to ana before she plays.
    private static final String STAND_IN = "\"like\":false,\"favourite\":false,\"completed\":false,\"read\":false,\"new\":true,\"total_likes\":0,"
            + "\"total_favourites\":0,\"total_comments\":0,\"rating_amount\":0,\"rating_average\":0.0,\"user_rating\":0,\"visualizations\":0,"
            + "\"external\":false,\"is_published\":true,\"is_compact_view\":false,\"created_at\":1735689600,\"tries\":0}";
    /**
     * The GAME document carries own_game, the TEST carries own_test and the POLL carries own_poll,
     * so the parcel test covers one of each.
     */
    private static final String CLIMATE_GAME = "{\"id\":110,\"name\":\"Climate game\",\"type\":\"GAME\",\"maximum_tries\":3,\"question_category\":{\"title\":\"Climate\"},"
            + "\"own_game\":{\"num_questions\":3,\"num_tries\":3,\"question_points\":10,\"question_response_max_time\":20000,\"play_label\":\"Play\",\"games\":[],"
            + "\"remaining_tries\":3,\"completed\":false},\"type_i18n\":\"GAME\",\"icon\":\"http://localhost:8089/files/game.png\"," + STAND_IN;
    private static final String GOVERNANCE_TEST = "{\"id\":111,\"name\":\"Governance test\",\"type\":\"TEST\",\"maximum_tries\":3,\"question_category\":{\"title\":\"Governance\"},"
            + "\"own_test\":{\"num_questions\":3,\"maximum_tries\":3,\"minimum_qualification\":5,\"question_response_max_time\":20000,\"games\":[],"
            + "\"remaining_tries\":3,\"completed\":false},\"type_i18n\":\"TEST\",\"icon\":\"http://localhost:8089/files/test.png\"," + STAND_IN;
    /**
     * gratitude_label "Thank you!" is the text the poll's detail screen is expected to show once
     * the poll has been played from its list.
     */
    private static final String WATER_POLL = "{\"id\":112,\"name\":\"Water poll\",\"type\":\"POLL\",\"maximum_tries\":1,\"question_category\":{\"title\":\"Water\"},"
            + "\"own_poll\":{\"num_questions\":2,\"poll_mode\":\"single\",\"gratitude_label\":\"Thank you!\",\"color\":\"#0288D1\",\"dark_color\":\"#01579B\","
            + "\"play_label\":\"Answer\",\"games\":[],\"remaining_tries\":3,\"completed\":false,\"num_entries\":0},\"type_i18n\":\"POLL\","
            + "\"icon\":\"http://localhost:8089/files/poll.png\"," + STAND_IN;

    /**
     * JUnit creates a new instance for every test, so these collections start empty each time.
     */
    private final Map<String, String> bodies = new HashMap<>();
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private final List<String> sent = new CopyOnWriteArrayList<>();
    private HttpServer server;
    /**
     * Set by open only when a detail class is given. Tests that return to that screen deliver the
     * game's result to it.
     */
    private Activity detailScreen;

    @After
    public void tearDown() {
        // The server is null in a test that never called open or serve, such as the parcel test.
        if (server != null) server.stop(0);
        GameSession.reset();
        LoggedInWorld.forget();
    }

    @Test
    public void pollIsVotedAndCompletedWithItsShares() throws Exception {
        bodies.put("/api/v3/games/documentation/new", NEW_GAME);
        // With no detail class, open returns the intent DocumentNavigator started directly, and
        // start builds the game from it.
        IndividualGameActivity game = start(open("{\"id\":62,\"name\":\"Energy poll\",\"type\":\"POLL\","
                + "\"own_poll\":{\"num_questions\":0,\"poll_mode\":\"IMMEDIATE_FEEDBACK\",\"color\":\"#336699\",\"dark_color\":\"#112233\"}}", null, 0));
        answer(game, "O2");
        Button next = game.findViewById(R.id.btn_next_feedback);
        // The next-feedback button is expected to become visible once the answer's shares are
        // shown.
        waitFor(() -> next.getVisibility() == View.VISIBLE);
        // 3 and 1 votes before, the user's own vote on O2: 3 of 5 and 2 of 5.
        assertEquals("60%", ((TextView) game.findViewById(R.id.tv_play_answer1_percentage)).getText().toString());
        assertEquals("40%", ((TextView) game.findViewById(R.id.tv_play_answer2_percentage)).getText().toString());
        next.performClick();
        waitFor(game::isFinishing);
        // Only two requests are expected: documentation/new, then the complete request under the
        // poll's own id 62.
        assertEquals("[POST /api/v3/games/documentation/new, POST /api/v3/polls/62/complete]", played().toString());
        // The tapped O2 is answer_2 of the question in NEW_GAME, and the sent answer_type is
        // expected to be 2.
        assertEquals(2, sentAnswer().getInt("answer_type"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void pollResultsShowItsStatistics() throws Exception {
        // The statistics path joins the poll's id 63 with the id 90 of the past game listed in its
        // own_poll.games.
        bodies.put("/api/v3/polls/63/statistics/90", "{\"success\":true,\"result\":{\"questions\":[{\"question\":{\"id\":11,\"title\":\"Gas?\","
                + "\"correct_answer\":\"CO2\",\"answer_2\":\"O2\",\"selected_answer\":\"answer_2\",\"number_entries\":{\"answer_1\":3,\"answer_2\":1}}}]}}");
        // The poll's picture, a tall one, above the results button.
        File picture = File.createTempFile("poll", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Because the poll already has a past game, its detail screen is expected to offer the
        // results button, and the intent that button starts is returned.
        Intent results = open("{\"id\":63,\"name\":\"Energy poll\",\"type\":\"POLL\",\"icon\":\"" + Uri.fromFile(picture) + "\",\"own_poll\":{\"num_questions\":1,\"poll_mode\":\"IMMEDIATE_FEEDBACK\","
                + "\"gratitude_label\":\"Thanks\",\"color\":\"#336699\",\"dark_color\":\"#112233\",\"games\":[{\"id\":90,\"end_date\":1700000060000}]}}", PollDetailActivity.class, R.id.bt_view_results);
        // The activity is built without start, because this path opens no intro dialog to tap.
        IndividualGameActivity game = Robolectric.buildActivity(IndividualGameActivity.class, results).setup().get();
        Button next = game.findViewById(R.id.btn_next_feedback);
        // The layout shows the next button from the start: the shares are what the answer fills.
        TextView share = game.findViewById(R.id.tv_play_answer2_percentage);
        // A filled share shows that the statistics have been applied to the screen.
        waitFor(() -> share.length() > 0);
        assertEquals("[GET /api/v3/polls/63/statistics/90]", played().toString());
        // The user's own vote (O2) is among the 4 counted.
        assertEquals("25%", ((TextView) game.findViewById(R.id.tv_play_answer2_percentage)).getText().toString());
        next.performClick();
        waitFor(game::isFinishing);
        assertTrue(game.isFinishing());
        // Closing the results sends nothing more, so the statistics request stays the only one.
        assertEquals(1, played().size());
    }

    @Test
    public void aPollPlayedFromItsListOpensItsThanksFromItsRow() throws Exception {
        // Folder 9 holds only the water poll, so the list's row 0 is the poll.
        bodies.put("/api/v3/folders/local/documents", "{\"success\":true,\"result\":{\"id\":9,\"name\":\"Learning\",\"total_folder_children\":0,\"total_document_children\":1,"
                + "\"visual_mode\":{\"icon_type\":1,\"show_more_info\":true,\"tile_background_opacity\":1,\"show_lines\":true,\"show_background_image\":false},\"folders\":[],\"documents\":[" + WATER_POLL + "]}}");
        bodies.put("/api/v3/games/documentation/new", NEW_GAME);
        bodies.put("/api/v3/polls/112/complete", GAMES);
        server = LoggedInWorld.serve(bodies, asked, sent);
        // A folder of its own: the folders that the other tests open stay cached.
        RecyclerView list = FolderListTest.openFolder(9);
        // Tapping the name of the unplayed poll starts its game straight from the list. The intent
        // is read from the application's shadow because the list starts it there.
        Finger.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_document_name));
        IndividualGameActivity game = start(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        answer(game, "O2");
        waitFor(game::isFinishing);
        assertEquals("[POST /api/v3/games/documentation/new, POST /api/v3/polls/112/complete]", played().toString());
        // The list has the poll's new game: its row opens the poll's screen, not the poll again.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Finger.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_document_name));
        Intent row = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PollDetailActivity.class.getName(), row.getComponent().getClassName());
        Activity thanks = Robolectric.buildActivity(PollDetailActivity.class, row).setup().get();
        assertEquals("Thank you!", ((TextView) thanks.findViewById(R.id.tv_gratitude)).getText().toString());
        // Closes SocketHelper's static socket so it is not left open for later tests.
        SocketHelper.socket.close();
    }

    /** On a device the DOCUMENT extra that opens the game and its detail screens is written to a Parcel. */
    @Test
    public void theStandInsGameTestAndPollAreWrittenToAParcel() throws Exception {
        // Each document is written, the parcel is rewound and CREATOR reads it back. The title and
        // a zero rating must survive the round trip.
        for (String json : new String[] {CLIMATE_GAME, GOVERNANCE_TEST, WATER_POLL}) {
            ContentItem document = new ContentItem(new JSONObject(json), false);
            Parcel parcel = Parcel.obtain();
            document.writeToParcel(parcel, 0);
            // Without rewinding, reading would start after the data just written.
            parcel.setDataPosition(0);
            ContentItem read = ContentItem.CREATOR.createFromParcel(parcel);
            assertEquals(document.getTitle(), read.getTitle());
            assertEquals(0.0, read.getRating(), 0);
        }
    }

    @Test
    public void unplayedDocumentationGameOpensItsFirstQuestion() throws Exception {
        bodies.put("/api/v3/games/documentation/new", NEW_GAME);
        // A game with no past games is expected to open the game screen directly, with no detail
        // screen between.
        Intent play = open("{\"id\":65,\"name\":\"Climate game\",\"type\":\"GAME\",\"own_game\":{\"num_questions\":1,\"games\":[]}}", null, 0);
        assertEquals(IndividualGameActivity.class.getName(), play.getComponent().getClassName());
        TextView question = start(play).findViewById(R.id.tv_play_question_title);
        waitFor(() -> question.length() > 0);
        assertEquals("Gas?", question.getText().toString());
    }

    @Test
    public void aGamesIntroLeavesTheGameOnItsCloseIcon() throws Exception {
        bodies.put("/api/v3/games/documentation/new", NEW_GAME);
        IndividualGameActivity game = Robolectric.buildActivity(IndividualGameActivity.class,
                open("{\"id\":66,\"name\":\"Climate game\",\"type\":\"GAME\",\"own_game\":{\"num_questions\":1,\"games\":[]}}", null, 0)).setup().get();
        // The intro dialog's close icon is expected to finish the game activity.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.img_dialog_documentation_game_close));
        assertTrue(game.isFinishing());
    }

    @Test
    public void testIsPassedWithItsGrade() throws Exception {
        // A test fetches its game from tests/new rather than documentation/new, and completes
        // through tests/61/complete.
        bodies.put("/api/v3/tests/new", NEW_GAME);
        bodies.put("/api/v3/tests/61/complete", GAMES);
        Intent play = open("{\"id\":61,\"name\":\"Carbon test\",\"type\":\"TEST\","
                + "\"own_test\":{\"num_questions\":1,\"minimum_qualification\":5,\"maximum_tries\":3}}", TestDetailActivity.class, R.id.bt_start_test);
        IndividualGameActivity game = start(play);
        answer(game, "CO2");
        // Waits for both requests and for the result dialog. Because played counts only game, test
        // and poll paths, any detail-screen requests do not count toward the two.
        waitFor(() -> played().size() == 2 && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[POST /api/v3/tests/new, POST /api/v3/tests/61/complete]", played().toString());
        Dialog result = ShadowDialog.getLatestDialog();
        // The mark 10 comes from GAMES' qualification and clears minimum_qualification 5, so the
        // result line is expected to show TR_SUPERADO.
        assertEquals("10", ((TextView) result.findViewById(R.id.tv_mark)).getText().toString());
        assertEquals(TranslationUtils.getTranslation(R.string.TR_SUPERADO), ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        // Back on the test's screen: one try made, the test is started again.
        Shadows.shadowOf(detailScreen).receiveResult(play, Shadows.shadowOf(game).getResultCode(), Shadows.shadowOf(game).getResultIntent());
        assertEquals(1, (long) ((TestDetailActivity) detailScreen).document.getTries());
        assertEquals(TranslationUtils.getTranslation(R.string.TR_REPETIR_TEST), ((TextView) detailScreen.findViewById(R.id.bt_start_test)).getText().toString());
    }

    @Test
    public void documentationGameIsPlayedWithItsPoints() throws Exception {
        bodies.put("/api/v3/games/documentation/new", NEW_GAME);
        bodies.put("/api/v3/games/60/complete", GAMES);
        Intent play = open("{\"id\":60,\"name\":\"Carbon game\",\"type\":\"GAME\","
                + "\"own_game\":{\"num_questions\":1,\"question_points\":10,\"games\":[{\"id\":89,\"start_date\":1600000000000,\"end_date\":1600000060000}]}}", GameDetailActivity.class, R.id.bt_improve_test);
        IndividualGameActivity game = start(play);
        answer(game, "CO2");
        waitFor(() -> played().size() == 2 && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[POST /api/v3/games/documentation/new, POST /api/v3/games/60/complete]", played().toString());
        // The answer's time is the few milliseconds it took, not a clock reading.
        long time = sentAnswer().getLong("response_time");
        // Any value from 0 up to but not including 60000 ms passes. A reading taken from a clock
        // would be far larger than this bound.
        assertTrue("response_time " + time, time >= 0 && time < 60000);
        TextView points = ShadowDialog.getLatestDialog().findViewById(R.id.tv_points);
        assertTrue(points.getText().toString(), points.getText().toString().contains("10"));
        // Back on the game's screen: the game just played is shown, with its try counted.
        Shadows.shadowOf(detailScreen).receiveResult(play, Shadows.shadowOf(game).getResultCode(), Shadows.shadowOf(game).getResultIntent());
        assertEquals(1, (long) ((GameDetailActivity) detailScreen).document.getTries());
        // The detail screen is expected to show GAMES' total_points of 10 for the game just
        // played.
        assertEquals("10", ((TextView) detailScreen.findViewById(R.id.tv_points)).getText().toString());
    }

    /** The requests of the game itself, those of the detail screen left out. */
    private List<String> played() {
        // Keeps any path containing a games, tests or polls segment. For example, "POST
        // /api/v3/polls/62/complete" is kept and a folder request is dropped.
        return asked.stream().filter(path -> path.matches(".*/(games|tests|polls)/.*")).collect(Collectors.toList());
    }

    /** The first answer that the game's complete request sent. */
    private JSONObject sentAnswer() throws Exception {
        // In every test that calls this, the second played request is the complete request.
        // indexOf finds its first occurrence in asked, and the body at that index in sent is
        // parsed.
        return new JSONObject(sent.get(asked.indexOf(played().get(1)))).getJSONObject("game").getJSONArray("questions").getJSONObject(0);
    }

    /** Opens the item as the lists do, then presses its detail screen's button (when given): the game's intent. */
    private Intent open(String json, Class<? extends Activity> detail, int button) throws Exception {
        // Starts a server for the test that calls open. The test fills bodies before calling.
        server = LoggedInWorld.serve(bodies, asked, sent);
        LoggedInWorld.logIn();
        // A bare Activity hosts the call so that the intent DocumentNavigator starts can be read
        // from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DocumentNavigator.openDocument(new ContentItem(new JSONObject(json), false), host, 0, false);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        if (detail == null) return next;
        // The detail screen is kept in a field so that later steps can deliver the game's result
        // back to it.
        Activity screen = detailScreen = Robolectric.buildActivity(detail, next).setup().get();
        // A finger on the button once the screen's picture is in place.
        ImageView picture = screen.findViewById(R.id.iv_bg);
        // The test waits for the picture only when the JSON has an icon; otherwise the button is
        // tapped at once.
        if (json.contains("\"icon\"")) waitFor(() -> picture.getDrawable() != null);
        Finger.tap(screen.findViewById(button));
        return Shadows.shadowOf(screen).getNextStartedActivity();
    }

    /** The game screen, past the dialog that announces it. */
    private IndividualGameActivity start(Intent intent) throws Exception {
        IndividualGameActivity game = Robolectric.buildActivity(IndividualGameActivity.class, intent).setup().get();
        // Taps the accept button of the latest dialog, which is expected to be the game's intro.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_individual_game_resume_accept));
        return game;
    }

    /** Taps the answer as soon as it can be tapped. */
    private static void answer(IndividualGameActivity game, String text) throws Exception {
        // A one-element array lets the lambda record the button, since a local variable captured
        // by a lambda cannot be reassigned.
        Button[] tapped = new Button[1];
        waitFor(() -> {
            for (Button button : game.answerButtons) {
                if (text.equals(button.getText().toString()) && button.isEnabled()) tapped[0] = button;
            }
            return tapped[0] != null;
        });
        // Runs a further second of main-looper work before tapping.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Finger.tap(tapped[0]);
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // At most 250 rounds of 20 ms sleep and 200 ms of looper time. If the condition never
        // holds, the method returns silently and the caller's assertion reports the failure.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }
}
