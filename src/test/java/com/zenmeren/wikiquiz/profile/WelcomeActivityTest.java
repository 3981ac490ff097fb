/*
 * Tests the welcome screen's two routes against the stub server: a forced password change reached
 * from the menu, and a first login started directly for a user whose username has been blanked.
 * With sent given, the stub records each request's body in sent at the same index as its method
 * and path in asked, so a body is found by the index of its request. firstLogin builds the
 * first-login Intent. shownMessage reads the text of whichever dialog is showing.
 */
package com.zenmeren.wikiquiz.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.iseazy.esgapp.R;
import com.zenmeren.wikiquiz.Finger;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.model.User;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.util.AppLogger;

/**
 * The first login (a user with no nickname yet, as the menu opens it): the user picks a nickname
 * and a new password, typed twice; both are sent with users/update and kept as typed. A user whose
 * password change is forced gets the screen from the menu with Save disabled until the new password
 * is typed twice alike, and Save sends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WelcomeActivityTest {

    @Test
    public void aForcedPasswordChangeIsSavedOnlyWithTwoMatchingPasswords() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        List<String> sent = new CopyOnWriteArrayList<>();
        // users/update answers with a user block; other paths get the empty success body.
        HttpServer server = LoggedInWorld.serve(Collections.singletonMap("/api/v3/users/update",
                "{\"success\":true,\"result\":{\"user\":{\"user_world_id\":420,\"username\":\"ana\",\"last_name\":\"Ruiz\",\"level\":{\"level\":1}}}}"), asked, sent);
        try {
            // The user JSON gains force_password_change set to true, and the world is given no
            // tabs.
            LoggedInWorld.logIn(4102444800L, "", "", "", "\"force_password_change\":true,");
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
            // Lets the menu run the work it has queued; the test then takes the next Intent the
            // menu started as the welcome screen's.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                    Shadows.shadowOf(menu).getNextStartedActivity()).setup().visible().get();
            // On this route the nickname field is hidden and Save starts disabled.
            assertFalse(welcome.findViewById(R.id.edit_welcome_nickname).isShown());
            assertFalse(welcome.acceptButton.isEnabled());
            welcome.newPasswordInput.setText("newpass99");
            // The two passwords differ only in their last character, so Save stays disabled.
            welcome.repeatPasswordInput.setText("newpass98");
            assertFalse(welcome.acceptButton.isEnabled());
            welcome.repeatPasswordInput.setText("newpass99");
            Finger.tap(welcome.acceptButton);
            // Waits up to 250 rounds of 20 ms for the update request, without idling the main
            // looper.
            for (int i = 0; i < 250 && asked.indexOf("POST /api/v3/users/update") < 0; i++) Thread.sleep(20);

            // The body sits at the same index in sent as its request does in asked.
            JSONObject update = new JSONObject(sent.get(asked.indexOf("POST /api/v3/users/update"))).getJSONObject("user");
            // The forced change sends the password encoded with true in a shaPassword field, while
            // the first login sends it encoded with false in a password field.
            assertEquals(AppLogger.encodePassword("newpass99", true), update.getString("shaPassword"));
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void firstLoginSendsAndKeepsTheNicknameAndPasswordAsTyped() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        List<String> sent = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(Collections.singletonMap("/api/v3/users/update",
                "{\"success\":true,\"result\":{\"user\":{\"user_world_id\":420,\"username\":\"anita\","
                        + "\"last_name\":\"Ruiz\",\"level\":{\"level\":1}}}}"), asked, sent);
        try {
            Intent intent = firstLogin();
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
            ((EditText) welcome.findViewById(R.id.edit_welcome_nickname)).setText("anita");
            welcome.newPasswordInput.setText("s3cret99");
            welcome.repeatPasswordInput.setText("s3cret99");
            assertTrue(welcome.acceptButton.isEnabled());
            // A plain performClick, because this activity is not made visible.
            welcome.acceptButton.performClick();
            // Success shows the translated TR_CONTRASENYA_ACTUALIZADA text in a dialog; the loop
            // polls shownMessage until it matches.
            String done = TranslationUtils.getTranslation(R.string.TR_CONTRASENYA_ACTUALIZADA);
            for (int i = 0; i < 250 && !done.equals(shownMessage()); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }

            // Exactly one request went out.
            assertEquals("[POST /api/v3/users/update]", asked.toString());
            JSONObject update = new JSONObject(sent.get(0)).getJSONObject("user");
            assertEquals("anita", update.getString("username"));
            assertEquals(AppLogger.encodePassword("s3cret99", false), update.getString("password"));
            assertEquals(done, shownMessage());
            // The current user keeps the nickname and the password just as typed, not encoded.
            assertEquals("anita", SessionManager.getInstance().getCurrentUser().getNickname());
            assertEquals("s3cret99", SessionManager.getInstance().getCurrentUser().getPassword());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void theEyeLabelOffersToHideThePasswordsWhileTheyShowAndToShowThemWhileMasked() throws Exception {
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), new CopyOnWriteArrayList<>());
        try {
            Intent intent = firstLogin();
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().visible().get();
            // Each tap on the eye label toggles the passwords between plain and masked, and swaps
            // the label's text.
            TextView eye = welcome.findViewById(R.id.tv_welcome_eye_message);
            Finger.tap(eye);
            // After the first tap there is no transformation, so the passwords show in plain text
            // and the label offers to hide them.
            assertEquals(null, welcome.newPasswordInput.getTransformationMethod());
            assertEquals(TranslationUtils.getTranslation(R.string.TR_OCULTAR_CONTRASENYAS), eye.getText().toString());
            Finger.tap(eye);
            assertTrue(welcome.newPasswordInput.getTransformationMethod() instanceof PasswordTransformationMethod);
            assertEquals(TranslationUtils.getTranslation(R.string.TR_MOSTRAR_CONTRASENYAS), eye.getText().toString());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    /** Logs in a user who has no nickname yet, and the welcome screen that a first login opens. */
    private static Intent firstLogin() throws Exception {
        User user = LoggedInWorld.logIn();
        // A blank username makes this a user with no nickname yet; save stores the change.
        user.setUsername("");
        user.save();
        // EXPIRED and IS_PROFILE are both false in this Intent.
        return new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .putExtra("EXPIRED", false).putExtra("IS_PROFILE", false);
    }

    private static String shownMessage() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // Null when there is no dialog or the latest one has closed, so the caller's poll keeps
        // waiting.
        TextView message = latest == null || !latest.isShowing() ? null : latest.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
