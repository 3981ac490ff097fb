/*
 * Drives the profile edit flow against LoggedInWorld's local server: the profile answer fills the
 * form, a returned avatar choice is saved, and then the password dialog saves a new password.
 * Every request body the server gets lands in sent, and awaitUpdate picks out the user updates
 * among them by looking for bodies that hold a "user" object, so each step waits for its own
 * update. The two updates are checked in order: the first must carry the avatar URL as icon, the
 * second the encoded password.
 */
package com.zenmeren.wikiquiz.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.model.User;
import app.util.AppLogger;

/**
 * The user edits the own profile: an avatar chosen from the world's catalogue is saved as the
 * user's icon (the user name stays), and the password dialog sends the new password.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    @Test
    public void editSendsTheChosenAvatarAndTheNewPassword() throws Exception {
        // The same user fragment is spliced into both answers, so the update answer returns the
        // user with username ana unchanged.
        String user = "\"user\":{\"user_world_id\":420,\"username\":\"ana\",\"name\":\"Ana\",\"last_name\":\"Ruiz\","
                + "\"email\":\"ana@example.com\",\"level\":{\"level\":1,\"name\":\"First\"}}";
        List<String> asked = new CopyOnWriteArrayList<>();
        List<String> sent = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(Map.of(
                "/api/v3/profile", "{\"success\":true,\"result\":{\"total_players\":12,\"followers\":3,\"categories\":[],\"rankings\":[],\"groups\":[]," + user + "}}",
                "/api/v3/users/update", "{\"success\":true,\"result\":{" + user + "}}"), asked, sent);
        try {
            // The extra world field sets world_user_icon_mode to 2, with which the avatar button
            // is expected to start a screen for a result.
            long id = LoggedInWorld.logIn(4102444800L, "\"world_user_icon_mode\":2,").getId();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                    .putExtra("USER_ID_PROFILE", id);
            ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
            // usernameInput stays empty until the profile answer is applied; this waits up to
            // about 5 s for it.
            for (int i = 0; i < 250 && profile.usernameInput.getText().length() == 0; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            profile.findViewById(R.id.btn_profile_edit_profile).performClick();
            profile.editAvatar.performClick();
            ShadowActivity screen = Shadows.shadowOf(profile);
            // Answers the activity that the avatar button started with RESULT_OK and a chosen URL
            // under RESULT_AVATAR_URL, as the picker would.
            screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("RESULT_AVATAR_URL", "http://localhost:8089/avatars/3.png"));
            profile.saveButton.performClick();
            JSONObject edit = awaitUpdate(sent, 1);
            // The username is sent unchanged next to the new icon.
            assertEquals("ana", edit.getString("username"));
            assertEquals("http://localhost:8089/avatars/3.png", edit.getString("icon"));

            profile.changePasswordButton.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.edittext_edit_profile_change_password_new_password)).setText("Secret#2024");
            ((EditText) dialog.findViewById(R.id.edittext_edit_profile_change_password_new_password_repeat)).setText("Secret#2024");
            // With both fields holding the same text, the dialog's save button, id
            // btn_welcome_accept, must be enabled.
            View save = dialog.findViewById(R.id.btn_welcome_accept);
            assertTrue(save.isEnabled());
            save.performClick();
            // The second update is the password one; its password is AppLogger.encodePassword of
            // the typed text with false, not the plain text.
            assertEquals(AppLogger.encodePassword("Secret#2024", false), awaitUpdate(sent, 2).getString("password"));
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    /** Runs the main looper until count user updates were sent (5 s at most); gives the last one's user. */
    private static JSONObject awaitUpdate(List<String> sent, int count) throws Exception {
        List<String> updates = new ArrayList<>();
        // Each pass sleeps 20 ms for the server thread, runs 200 ms of main-looper time and
        // filters sent again, because the server side keeps adding to it; only bodies containing
        // "user":{ count as updates.
        for (int i = 0; i < 250 && updates.size() < count; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            updates = sent.stream().filter(body -> body.contains("\"user\":{")).collect(Collectors.toList());
        }
        // With count 2, after both saves, this returns the password update; if none arrived in
        // time, get(-1) throws and the test fails.
        return new JSONObject(updates.get(updates.size() - 1)).getJSONObject("user");
    }
}
