package com.zenmeren.wikiquiz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.iseazy.esgapp.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Map;

import app.socket.LoginResultHandler;
import app.ui.SessionManager;
import storage.SettingsStore;

/**
 * Logging in to a private world: the world form opens the web login screen for a world with
 * third-party authentication; when the login page reports the user's name and password (through
 * the socket), the LOGIN request goes out with them, the user and the session are stored, the
 * session manager counts the user as logged in and the menu opens.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegratedLoginactivityTest {

    @Test
    public void reportedCredentialsLogTheUserInAndOpenTheMenu() throws Exception {
        String world = "\"world\":{\"id\":7,\"name\":\"ESG\",\"world_token\":\"abc12\"}";
        String theme = "{\"success\":true,\"result\":{\"theme\":{}," + world + ",\"reset_password_url\":\"x\","
                + "\"third_party_authentication\":{\"base_url\":\"https://localhost:8089\"}}}";
        String login = "{\"success\":true,\"result\":{\"theme\":{}," + world + ",\"user\":{\"id\":31,"
                + "\"user_world_id\":41,\"username\":\"ana\",\"last_name\":\"Ruiz\",\"level\":{\"level\":1}}}}";
        try (LocalService service = new LocalService(Map.of("themes/abc12", theme, "login", login))) {
            WorldFormActivity form = Robolectric.buildActivity(WorldFormActivity.class).setup().get();
            ((EditText) form.findViewById(R.id.edit_world_form_token)).setText("abc12");
            form.findViewById(R.id.btn_world_form_accept).performClick();
            Intent next = LocalService.await(() -> Shadows.shadowOf(form).getNextStartedActivity());
            assertNotNull(next);
            assertEquals(IntegratedLoginactivity.class.getName(), next.getComponent().getClassName());

            IntegratedLoginactivity screen = Robolectric.buildActivity(IntegratedLoginactivity.class, next).setup().get();
            new LoginResultHandler(WikiQuizApplication.appComponent).call(
                    new JSONObject().put("success", true).put("username", "ana").put("password", "s3cret"));
            Intent menu = LocalService.await(() -> Shadows.shadowOf(screen).getNextStartedActivity());
            assertNotNull(menu);
            assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
            assertTrue(service.asked.toString(), service.asked.get(1).startsWith("POST /v3/login"));
            assertTrue(service.wsse.get(0).contains("Username=\"ana\""));
            assertTrue(SessionManager.getInstance().isLoggedIn());
            assertEquals("ana", SessionManager.getInstance().getCurrentUser().getUsername());
            assertEquals("s3cret", SessionManager.getInstance().getToken());
            assertEquals("Ruiz", SettingsStore.getInstance().getValue("KEY_LOGIN_USERNAME"));
        }
    }
}
