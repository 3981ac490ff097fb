/*
 * Runs RightQuestionActivity under Robolectric after logging a user in. LoggedInWorld starts a
 * local HTTP server that answers each path with a canned JSON body. The test waits for the pending
 * question, clicks the button showing the correct answer, validates and confirms the dialog. It
 * then waits for the screen to finish, checks which question requests reached the server, and
 * reads the points and review count back from the session user.
 */
package com.zenmeren.wikiquiz.wikiquiz;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.model.User;
import app.ui.SessionManager;

/** A pending question answered and rated: the user keeps the points and counts that the service gives back. */
@RunWith(RobolectricTestRunner.class)
public class RightQuestionActivityTest {

    @Test
    public void ratedQuestionUpdatesTheUsersPoints() throws Exception {
        Map<String, String> bodies = new HashMap<>();
        // One pending question, id 11, whose correct_answer CO2 is the text of the button clicked
        // below. Its category id 5 matches the CATEGORY_ID extra.
        bodies.put("/api/v3/questions/pending", "{\"success\":true,\"result\":{\"questions\":[{\"question\":{\"id\":11,\"title\":\"Gas?\","
                + "\"correct_answer\":\"CO2\",\"answer_2\":\"O2\",\"review_calification\":4.5,\"total_reviews\":2,\"category\":{\"id\":5,\"name\":\"Clima\"}}}]}}");
        // user_points 155 and total_question_reviews 7 here are the values that the last two
        // assertions expect on the session user.
        bodies.put("/api/v3/questions/correct", "{\"success\":true,\"result\":{\"total_question_points\":30,\"total_questions_added\":4,"
                + "\"total_question_reviews\":7,\"user_points\":155,\"correct_questions\":1,\"incorrect_questions\":0}}");
        // Entries such as POST /api/v3/questions/pending may be added from the server's threads
        // while the test thread later streams the list. A copy-on-write list lets that read run
        // without ConcurrentModificationException.
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(bodies, asked);
        try {
            LoggedInWorld.logIn(4102444800L, "\"question_review_points\":5,");
            Intent intent = new Intent().putExtra("CATEGORY_ID", 5L).putExtra("CATEGORY_COLOR", 0xFF336699).putExtra("CATEGORY_ICON", "leaf");
            RightQuestionActivity screen = Robolectric.buildActivity(RightQuestionActivity.class, intent).setup().get();
            // Waits up to 250 idle rounds, at least 5 s of sleep in all, and stops as soon as the
            // pending response has set questionRound.
            for (int i = 0; i < 250 && screen.questionRound == null; i++) idle();
            for (Button button : screen.answerButtons) {
                if ("CO2".equals(button.getText().toString())) button.performClick();
            }
            screen.findViewById(R.id.btn_add_question_validate).performClick();
            // One idle round lets the confirmation dialog appear before
            // ShadowDialog.getLatestDialog reads it.
            idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The same bounded wait, this time until the activity is finishing after the confirmed
            // answer.
            for (int i = 0; i < 250 && !screen.isFinishing(); i++) idle();
            // An earlier test's app may still send its own late requests (its profile) here.
            assertEquals("[POST /api/v3/questions/pending, POST /api/v3/questions/correct]",
                    asked.stream().filter(request -> request.contains("/questions/")).collect(Collectors.toList()).toString());
            User user = SessionManager.getInstance().getCurrentUser();
            assertEquals(Integer.valueOf(155), user.getPoints());
            // The review count is read from the user's raw field map under the profile table's
            // column, not through a getter.
            assertEquals(Integer.valueOf(7), user.fieldValues.get(user.profileTable.totalQuestionReviewsColumn));
        } finally {
            // Runs even when an assertion fails, so the server and the login do not outlast this
            // test.
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    /**
     * Sleeps 20 ms so the server threads can answer, then runs the main looper's tasks that fall
     * due within the next 200 ms of shadow time.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }
}
