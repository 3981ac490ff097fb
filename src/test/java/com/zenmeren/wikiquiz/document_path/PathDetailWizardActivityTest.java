/*
 * A finger walks a test-mode path through PathDetailActivity and PathDetailWizardActivity. The
 * server bodies hold the path plus, for each of its three items, a result with the item's document
 * and its next and previous neighbours. STEPS drives both that JSON and the titles each wizard is
 * checked against. Each wizard is built from the intent the screen before it started. The path
 * screen is stopped and later restarted so that it reloads the path, which is by then served with
 * the first step done.
 */
package com.zenmeren.wikiquiz.document_path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.Finger;
import com.zenmeren.wikiquiz.docs.details.WebDetailActivity;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.document.DocumentNavigator;
import app.model.ContentItem;
import tiles.TileParser;
import tiles.TilePath;

/**
 * A path in test mode (mode 2) of three steps, a page, a picture and a test, as the stand-in's
 * world gives it: on a phone, a finger on its main button opens the wizard on step 1 of 3, the
 * wizard's right arrow opens step 2 and its left arrow step 1 again, Access opens the step's page,
 * and back on the path, which shows the page done (1/3), its main button opens the wizard on step 2.
 */
@RunWith(RobolectricTestRunner.class)
public class PathDetailWizardActivityTest {

    /**
     * Each row holds an id, a name and a type; a row's index plus one is the step number the
     * wizard shows.
     */
    private static final String[][] STEPS = {{"101", "ESG in short", "URL"}, {"103", "Forest picture", "IMAGE"}, {"111", "Governance test", "TEST"}};

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aFingerWalksTheStepsOfAPathInTestMode() throws Exception {
        Map<String, String> bodies = new HashMap<>();
        HttpServer server = LoggedInWorld.serve(bodies, new CopyOnWriteArrayList<>());
        try {
            LoggedInWorld.logIn();
            String path = path(false);
            bodies.put("/api/v3/paths/local/3", path);
            // Item ids are "300" plus the index, so 3000, 3001 and 3002, matching the ids step()
            // gives. The first item has no previous and the last has no next.
            for (int at = 0; at < 3; at++) {
                // Only the nested document is taken from the full item, so the result holds the
                // document without the item's own fields.
                JSONObject result = new JSONObject().put("document", new JSONObject(step(at, false)).getJSONObject("document"));
                if (at < 2) result.put("next", new JSONObject(step(at + 1, false)));
                if (at > 0) result.put("previous", new JSONObject(step(at - 1, false)));
                bodies.put("/api/v3/paths/local/items/300" + at, "{\"success\":true,\"result\":" + result + "}");
            }
            ContentItem item = new ContentItem(new JSONObject("{\"id\":117,\"name\":\"Governance check\",\"type\":\"PATH\",\"path_id\":\"3\"}"), false);
            item.pathData = ((TilePath) new TileParser().convert(path)).path;
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            DocumentNavigator.openDocument(item, host, 0, false);
            ActivityController<PathDetailActivity> screen = Robolectric.buildActivity(PathDetailActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup();
            PathDetailActivity detail = screen.get();
            // No step is done yet, so the progress reads 0/3.
            assertEquals("0/3", waitFor(detail, R.id.tv_text).getText().toString());

            // While nothing is done the main button reads START THE COURSE and opens the wizard on
            // step 1.
            Finger.tap(label(detail, "START THE COURSE"));
            PathDetailWizardActivity wizard = wizard(detail, 1);
            // The path screen is paused and stopped as leaving it would do, so restart() later
            // runs its return.
            screen.pause().stop();
            Finger.tap(wizard.findViewById(R.id.dashboard_wizard_right));
            // Moving right finishes this wizard and starts a new one for step 2 instead of
            // changing step in place.
            assertTrue(wizard.isFinishing());
            wizard = wizard(wizard, 2);
            Finger.tap(wizard.findViewById(R.id.dashboard_wizard_left));
            wizard = wizard(wizard, 1);

            // Access opens the step's page, which the service then counts as done.
            Finger.tap(label(wizard, "Access"));
            Intent page = Shadows.shadowOf(wizard).getNextStartedActivity();
            assertEquals(WebDetailActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(Long.valueOf(101), ((ContentItem) page.getParcelableExtra("DOCUMENT")).getId());
            // The path is now served with step 0 completed, so the reload after the restart counts
            // it.
            bodies.put("/api/v3/paths/local/3", path(true));
            // Brings the stopped path screen back the way a return from the page would.
            screen.restart().start().resume();
            TextView progress = detail.findViewById(R.id.tv_text);
            for (int i = 0; i < 200 && !progress.getText().toString().equals("1/3"); i++) idle();
            assertEquals("1/3", progress.getText().toString());
            // With one step done, the main button names the next step and opens the wizard on step
            // 2.
            Finger.tap(label(detail, "Continue with Forest picture"));
            wizard(detail, 2);
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    /** The path as the stand-in gives it, its page done or not. */
    private static String path(boolean pageDone) throws Exception {
        // Navigation type 0 with mode 2. Only the first step's completed flag follows pageDone.
        return "{\"success\":true,\"result\":{\"path\":{\"id\":\"3\",\"title\":\"Governance check\",\"navigation_type\":0,\"mode\":2,"
                + "\"sections\":[{\"id\":\"4\",\"header\":{\"title\":\"Steps\"},\"order\":1,\"items\":["
                + step(0, pageDone) + "," + step(1, false) + "," + step(2, false) + "]}]}}}";
    }

    /** A path item as the stand-in gives it: the document's fields, its own id and order (from 1), and the nested document. */
    private static String step(int at, boolean done) throws Exception {
        // Every step shares one url, and api_name_type repeats the type.
        JSONObject document = new JSONObject().put("id", Long.parseLong(STEPS[at][0])).put("name", STEPS[at][1]).put("type", STEPS[at][2])
                .put("api_name_type", STEPS[at][2]).put("url", "http://localhost:8089/files/x").put("completed", done);
        // Only the TEST step carries an own_test block, and that block has no games.
        if (at == 2) document.put("own_test", new JSONObject("{\"num_questions\":3,\"maximum_tries\":3,\"minimum_qualification\":5,\"games\":[]}"));
        // The document's fields are copied into the item, then the item's own id and order
        // overwrite them and the document is nested under document. For at 1 this gives id 3001
        // and order 2.
        return new JSONObject(document.toString()).put("id", "300" + at).put("order", at + 1).put("document", document).toString();
    }

    /** Opens the wizard that from started, once it shows its step, and checks it is the given step of three. */
    private static PathDetailWizardActivity wizard(Activity from, int step) throws Exception {
        // The wizard must be the next activity started by the screen that was tapped; any other
        // class fails at once.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(PathDetailWizardActivity.class.getName(), intent.getComponent().getClassName());
        PathDetailWizardActivity wizard = Robolectric.buildActivity(PathDetailWizardActivity.class, intent).setup().get();
        // The title is awaited before being checked against the step's name. tv_indicator1 shows
        // the step number and tv_indicator3 the total of 3.
        assertEquals(STEPS[step - 1][1], waitFor(wizard, R.id.tv_wizard_title).getText().toString());
        assertEquals(step + "", ((TextView) wizard.findViewById(R.id.tv_indicator1)).getText().toString());
        assertEquals("3", ((TextView) wizard.findViewById(R.id.tv_indicator3)).getText().toString());
        return wizard;
    }

    /**
     * Up to 200 idle rounds. The view is returned even if its text is still empty, leaving the
     * caller's assertion to fail.
     */
    private static TextView waitFor(Activity activity, int id) throws Exception {
        TextView text = activity.findViewById(id);
        for (int i = 0; i < 200 && text.getText().length() == 0; i++) idle();
        return text;
    }

    /**
     * Sleeps so that background work can post its results, then lets the main looper run 200 ms of
     * queued work.
     */
    private static void idle() throws Exception {
        Thread.sleep(20);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /** The shown label with this text. */
    private static View label(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches text that contains the search case-insensitively, so exact
        // equality plus isShown pick the visible label and skip hidden or longer ones.
        for (View view : found) if (view.isShown() && ((TextView) view).getText().toString().equals(text)) return view;
        throw new AssertionError("no shown " + text);
    }
}
