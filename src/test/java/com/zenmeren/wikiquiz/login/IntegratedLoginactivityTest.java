/*
 * Runs the private-world login across two screens against LocalService. logInAsAna types the token
 * on the world form and follows the intent the form starts into the web login screen. It then
 * hands the credentials to LoginResultHandler directly, the handler the socket report reaches.
 * Each test then polls through LocalService.await for either the started menu or the shown message
 * dialog, and checks the recorded requests, the X-WSSE headers and the session state.
 */
package com.zenmeren.wikiquiz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.iseazy.esgapp.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import app.socket.LoginResultHandler;
import app.ui.SessionManager;
import storage.SettingsStore;

/**
 * Logging in to a private world: the world form opens the web login screen for a world with
 * third-party authentication; when the login page reports the user's name and password (through
 * the socket), the LOGIN request goes out with them, the user and the session are stored, the
 * session manager counts the user as logged in and the menu opens. A refused login shows the
 * service's message and logs no one in.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegratedLoginactivityTest {
    static final String WORLD = "\"world\":{\"id\":7,\"name\":\"ESG\",\"world_token\":\"abc12\"}";
    /**
     * The third_party_authentication block is what routes this world to the web login screen; its
     * base_url is the same local port that LocalService answers on.
     */
    static final String THEME = "{\"success\":true,\"result\":{\"theme\":{}," + WORLD + ",\"reset_password_url\":\"x\","
            + "\"third_party_authentication\":{\"base_url\":\"https://localhost:8089\"}}}";

    /** Enters the private world through the world form and reports ana's credentials. */
    static IntegratedLoginactivity logInAsAna() throws Exception {
        // A fresh form is built on each call, so every test goes through the themes request first;
        // that is why the login request sits at index 1 of asked.
        WorldFormActivity form = Robolectric.buildActivity(WorldFormActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edit_world_form_token)).setText("abc12");
        form.findViewById(R.id.btn_world_form_accept).performClick();
        Intent next = LocalService.await(() -> Shadows.shadowOf(form).getNextStartedActivity());
        assertNotNull(next);
        assertEquals(IntegratedLoginactivity.class.getName(), next.getComponent().getClassName());

        // The screen is built from the very intent the form started, so it gets whatever extras
        // the form put on it.
        IntegratedLoginactivity screen = Robolectric.buildActivity(IntegratedLoginactivity.class, next).setup().get();
        // The JSON has the success, username and password fields the handler reads. The call comes
        // only after the screen exists, so the screen is there to act on the report.
        new LoginResultHandler(WikiQuizApplication.appComponent).call(
                new JSONObject().put("success", true).put("username", "ana").put("password", "s3cret"));
        return screen;
    }

    @Test
    public void reportedCredentialsLogTheUserInAndOpenTheMenu() throws Exception {
        // The answer's last_name differs from the username, so the value stored under
        // KEY_LOGIN_USERNAME can be told apart from it.
        String login = "{\"success\":true,\"result\":{\"theme\":{}," + WORLD + ",\"user\":{"
                + "\"user_world_id\":41,\"username\":\"ana\",\"last_name\":\"Ruiz\",\"level\":{\"level\":1}}}}";
        try (LocalService service = new LocalService(Map.of("themes/abc12", THEME, "login", login))) {
            IntegratedLoginactivity screen = logInAsAna();
            Intent menu = LocalService.await(() -> Shadows.shadowOf(screen).getNextStartedActivity());
            assertNotNull(menu);
            assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
            // Index 0 is the world form's themes request, so the login must be the very next
            // request.
            assertTrue(service.asked.toString(), service.asked.get(1).startsWith("POST /api/v3/login"));
            // The first X-WSSE header recorded is taken as the login's, and it must name the
            // reported user.
            assertTrue(service.wsse.get(0).contains("Username=\"ana\""));
            assertTrue(SessionManager.getInstance().isLoggedIn());
            assertEquals("ana", SessionManager.getInstance().getCurrentUser().getUsername());
            // The session token kept is the password from the report, not a value from the login
            // answer.
            assertEquals("s3cret", SessionManager.getInstance().getToken());
            // Despite its name, this settings key holds the last_name from the login answer.
            assertEquals("Ruiz", SettingsStore.getInstance().getValue("KEY_LOGIN_USERNAME"));
        }
    }

    @Test
    public void refusedLoginShowsTheServiceMessageAndLogsNoOneIn() throws Exception {
        String refused = "{\"success\":false,\"message\":\"Wrong password\"}";
        try (LocalService service = new LocalService(Map.of("themes/abc12", THEME, "login", refused))) {
            IntegratedLoginactivity screen = logInAsAna();
            // Polls until a showing dialog other than a ProgressDialog has a message view, then
            // returns its text; returning null keeps the loop going for up to about 4 s.
            String shown = LocalService.await(() -> {
                Dialog latest = ShadowDialog.getLatestDialog();
                TextView message = latest == null || latest instanceof ProgressDialog ? null : latest.findViewById(android.R.id.message);
                return message != null && latest.isShowing() ? message.getText().toString() : null;
            });
            assertEquals("Wrong password", shown);
            // The login screen started no activity at all, so a refused login never reaches the
            // menu.
            assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
            assertFalse(SessionManager.getInstance().isLoggedIn());
        }
    }
}
