/*
 * Walks the question proposal flow against LoggedInWorld's local server. The first test builds the
 * category screen and uses clickFirstCategory to reach the subcategory screen and then
 * AddQuestionActivity, checking how the two pickers hand results back. It then fills the form,
 * sends it and checks the request body, the progress text and the session user's updated totals.
 * The second test starts the form directly, gets a refusal, and checks that the dialog shows the
 * service's message and that accepting it closes the form. Both tests read asked and sent by their
 * shared index.
 */
package com.zenmeren.wikiquiz.wikiquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.model.User;
import app.ui.SessionManager;
import app.ui.TranslationUtils;

/**
 * A user proposes a question: a category with children, one of its subcategories, then the form,
 * whose request carries the texts; the service's answer shows on the form.
 */
@RunWith(RobolectricTestRunner.class)
public class AddQuestionTest {

    @Test
    public void aQuestionProposedInASubcategoryIsSentAndItsAnswerShown() throws Exception {
        Map<String, String> bodies = new HashMap<>();
        // One top category, Nature with id 11, flagged as having children, so tapping it should
        // lead to a subcategory screen.
        bodies.put("/api/v3/categories/wiki/local", "{\"success\":true,\"result\":{\"categories\":[{\"category\":"
                + "{\"id\":11,\"name\":\"Nature\",\"color\":\"339933\",\"has_childrens\":true,\"order\":1}}]}}");
        // Nature's children, under /11: Trees with id 12 and no children, so tapping it should
        // open the form.
        bodies.put("/api/v3/categories/wiki/local/11", "{\"success\":true,\"result\":{\"categories\":[{\"category\":"
                + "{\"id\":12,\"name\":\"Trees\",\"color\":\"336633\",\"has_childrens\":false,\"order\":1}}]}}");
        // The send answer's totals, 40 points and 2 reviews, are checked later on the session
        // user.
        bodies.put("/api/v3/questions/send", "{\"success\":true,\"result\":{\"total_question_points\":40,"
                + "\"total_questions_added\":5,\"total_question_reviews\":2,\"question\":{\"id\":99,\"title\":\"Oldest tree?\"}}}");
        List<String> asked = new CopyOnWriteArrayList<>();
        List<String> sent = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(bodies, asked, sent);
        try {
            // The world fragment sets the length limits, 120 characters for the question and 60
            // per answer; every text typed below is shorter.
            LoggedInWorld.logIn(4102444800L, "\"question_max_characters\":120,\"answer_max_characters\":60,");
            Intent start = new Intent(RuntimeEnvironment.getApplication(), SelectWikiquizCategoryActivity.class)
                    .putExtra("SELECT_CATEGORY_TYPE", 6688);
            Activity categories = Robolectric.buildActivity(SelectWikiquizCategoryActivity.class, start).setup().get();
            Intent sub = clickFirstCategory(categories);
            assertEquals(SelectWikiquizSubcategoryActivity.class.getName(), sub.getComponent().getClassName());
            Activity subcategories = Robolectric.buildActivity(SelectWikiquizSubcategoryActivity.class, sub).setup().get();
            Intent form = clickFirstCategory(subcategories);
            assertEquals(AddQuestionActivity.class.getName(), form.getComponent().getClassName());
            // The form is given the subcategory's id, 12, not the parent's 11.
            assertEquals(12L, form.getLongExtra("CATEGORY_ID", 0));
            // The subcategory screen sets result code 7812 when it opens the form; handing that
            // code to the category screen must make it finish as well, so both pickers close
            // behind the form.
            assertEquals(7812, Shadows.shadowOf(subcategories).getResultCode());
            Shadows.shadowOf(categories).receiveResult(sub, 7812, null);
            assertTrue(subcategories.isFinishing() && categories.isFinishing());

            AddQuestionActivity add = Robolectric.buildActivity(AddQuestionActivity.class, form).setup().get();
            ((EditText) add.findViewById(R.id.edittext_add_question_title)).setText("Oldest tree?");
            ((EditText) add.findViewById(R.id.edittext_add_question_answer1)).setText("Bristlecone pine");
            ((EditText) add.findViewById(R.id.edittext_add_question_answer2)).setText("Oak");
            ((EditText) add.findViewById(R.id.edittext_add_question_answer3)).setText("Birch");
            // A title and three answers are enough to enable send.
            assertTrue(add.findViewById(R.id.btn_add_question_send).isEnabled());
            add.findViewById(R.id.btn_add_question_send).performClick();
            TextView progress = add.findViewById(R.id.tv_add_question_progress_title);
            String done = TranslationUtils.getTranslation(R.string.TR_PREGUNTA_ENVIADA_CORRECTAMENTE);
            // Waits up to about 5 s for the progress title to show the translated
            // TR_PREGUNTA_ENVIADA_CORRECTAMENTE text.
            for (int i = 0; i < 250 && !done.equals(progress.getText().toString()); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            assertEquals(done, progress.getText().toString());
            assertTrue(asked.toString(), asked.contains("POST /api/v3/questions/send"));
            JSONObject body = new JSONObject(sent.get(asked.indexOf("POST /api/v3/questions/send")));
            assertEquals(12L, body.getLong("category_id"));
            // world_token is "local", the same segment that the category paths use.
            assertEquals("local", body.getString("world_token"));
            JSONObject question = body.getJSONObject("question");
            assertEquals("Oldest tree?", question.getString("title"));
            // The first answer field is sent as correct_answer, and the others as answer2 and
            // answer3.
            assertEquals("Bristlecone pine", question.getString("correct_answer"));
            assertEquals("Oak", question.getString("answer2"));
            assertEquals("Birch", question.getString("answer3"));
            User user = SessionManager.getInstance().getCurrentUser();
            // The session user's profile fields take the answer's totals: 40 question points and 2
            // reviews.
            assertEquals(40, user.fieldValues.get(user.profileTable.totalQuestionPointsColumn));
            assertEquals(2, user.fieldValues.get(user.profileTable.totalQuestionReviewsColumn));
            // The form closes on its own some time after success; three seconds of looper time are
            // expected to be enough for it to finish.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertTrue(add.isFinishing());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void aQuestionTheServiceRefusesShowsItsMessageAndClosesTheForm() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(Collections.singletonMap("/api/v3/questions/send",
                "{\"success\":false,\"message\":\"Already proposed\"}"), asked);
        try {
            LoggedInWorld.logIn(4102444800L, "\"question_max_characters\":120,\"answer_max_characters\":60,");
            // Started directly with the category extras, so no category request is made;
            // 0xff336633 is the Trees color 336633 with full alpha.
            Intent form = new Intent(RuntimeEnvironment.getApplication(), AddQuestionActivity.class).putExtra("CATEGORY_ID", 12L)
                    .putExtra("CATEGORY_NAME", "Trees").putExtra("CATEGORY_COLOR", 0xff336633).putExtra("CATEGORY_ICON", "");
            AddQuestionActivity add = Robolectric.buildActivity(AddQuestionActivity.class, form).setup().get();
            ((EditText) add.findViewById(R.id.edittext_add_question_title)).setText("Oldest tree?");
            ((EditText) add.findViewById(R.id.edittext_add_question_answer1)).setText("Bristlecone pine");
            ((EditText) add.findViewById(R.id.edittext_add_question_answer2)).setText("Oak");
            add.findViewById(R.id.btn_add_question_send).performClick();
            // Polls for the latest alert dialog for up to about 5 s, running the looper so that
            // the refusal can be handled.
            AlertDialog dialog = null;
            for (int i = 0; i < 250 && dialog == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            }
            // The send request was the only one made.
            assertEquals("[POST /api/v3/questions/send]", asked.toString());
            // The dialog shows the service's message field unchanged.
            assertEquals("Already proposed", Shadows.shadowOf(dialog).getMessage().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Runs the work the click posted, after which the form must be finishing.
            ShadowLooper.idleMainLooper();
            assertTrue(add.isFinishing());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    /** Waits for the screen's categories, taps the first and gives the screen it starts. */
    private static Intent clickFirstCategory(Activity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recycler_tokens);
        // Each pass also measures the list with unspecified specs and lays it out at 1080 by 1920
        // pixels, so rows are created once the categories arrive; the loop ends at the first row
        // or after 250 passes.
        for (int i = 0; i < 250 && list.getChildCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
        }
        assertTrue(list.getChildCount() > 0);
        // Taps the first row and runs the looper, so the screen start that the click triggers is
        // recorded.
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        // A tap that starts nothing fails here rather than later on a null intent.
        assertNotNull(next);
        return next;
    }
}
