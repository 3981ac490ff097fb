/*
 * Drives the world form against LocalService with no world seeded beforehand. Each test types a
 * token, clicks accept and polls through await for what follows. The themes answer decides the
 * next step: the registration screen with a country map, straight login and the menu when the
 * answer names a login user, or a message dialog when the token is refused. The checks read back
 * the recorded requests, the started intent's extras, and what the session manager, UserSession
 * and CurrentColorRecord kept.
 */
package com.zenmeren.wikiquiz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.iseazy.esgapp.R;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import app.model.CurrentColorRecord;
import app.model.UserSession;
import app.ui.SessionManager;
import app.util2.StringUtils;

/**
 * Getting into a world: the user types the world's token (spaces are dropped as typed) and
 * accepts; the world's theme is fetched for that token, the theme, the world and the token are
 * kept, and a public world opens its registration screen with the countries that its users log
 * in with. A token that the service refuses
 * shows the service's message and keeps the user on the form.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldFormActivityTest {

    @Test
    public void typedTokenFetchesTheThemeKeepsTheWorldAndOpensRegistration() throws Exception {
        // login_with_country together with user_countries gives the registration screen its
        // country map; reset_password_url points back at this local port.
        String theme = "{\"success\":true,\"result\":{\"theme\":{},\"world\":{\"id\":7,\"name\":\"ESG\","
                + "\"world_token\":\"abc12\"},\"reset_password_url\":\"http://localhost:8089/reset\","
                + "\"login_with_country\":true,\"user_countries\":{\"ES\":\"Spain\",\"PT\":\"Portugal\"}}}";
        try (LocalService service = new LocalService(Map.of("themes/abc12", theme))) {
            WorldFormActivity form = Robolectric.buildActivity(WorldFormActivity.class).setup().get();
            EditText token = form.findViewById(R.id.edit_world_form_token);
            // The space in "abc 12" shows the space-dropping rule in the request path: only
            // "themes/abc12" has an answer.
            token.setText("abc 12");
            form.findViewById(R.id.btn_world_form_accept).performClick();

            Intent next = LocalService.await(() -> Shadows.shadowOf(form).getNextStartedActivity());
            assertNotNull(next);
            assertEquals(RegistryActivity.class.getName(), next.getComponent().getClassName());
            // The user_countries object arrives as a serializable map equal to {ES=Spain,
            // PT=Portugal}.
            assertEquals(Map.of("ES", "Spain", "PT", "Portugal"), next.getSerializableExtra("countries"));
            // Exactly one request went out, the themes POST with body {}, before registration
            // opened.
            assertEquals("[POST /api/v3/themes/abc12 {}]", service.asked.toString());
            // The kept token is the cleaned one, without the space.
            assertEquals("abc12", SessionManager.getInstance().getStoredValue());
            // UserSession's screen name is the world's name from the themes answer.
            assertEquals("ESG", UserSession.getCurrent().getScreenName());
            assertNotNull(CurrentColorRecord.findCurrent());
        }
    }

    @Test
    public void worldThatNamesItsUserLogsThemInAndOpensTheMenu() throws Exception {
        // This world carries token as well as world_token, both set to abc12.
        String world = "\"world\":{\"id\":7,\"name\":\"ESG\",\"token\":\"abc12\",\"world_token\":\"abc12\"}";
        // login_username in the themes answer takes the form straight to login instead of
        // registration.
        String theme = "{\"success\":true,\"result\":{\"theme\":{}," + world + ",\"reset_password_url\":\"x\","
                + "\"login_username\":\"ana\"}}";
        String login = "{\"success\":true,\"result\":{\"theme\":{}," + world + ",\"user\":{"
                + "\"user_world_id\":41,\"username\":\"ana\",\"last_name\":\"Ruiz\",\"level\":{\"level\":1}}}}";
        try (LocalService service = new LocalService(Map.of("themes/abc12", theme, "login", login))) {
            WorldFormActivity form = Robolectric.buildActivity(WorldFormActivity.class).setup().get();
            ((EditText) form.findViewById(R.id.edit_world_form_token)).setText("abc12");
            form.findViewById(R.id.btn_world_form_accept).performClick();

            Intent next = LocalService.await(() -> Shadows.shadowOf(form).getNextStartedActivity());
            assertNotNull(service.asked.toString(), next);
            assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
            // The first recorded X-WSSE header must name the user given by login_username.
            assertTrue(service.wsse.get(0).contains("Username=\"ana\""));
            assertTrue(SessionManager.getInstance().isLoggedIn());
            assertEquals("ana", SessionManager.getInstance().getCurrentUser().getUsername());
        }
    }

    @Test
    public void refusedTokenShowsTheServiceMessageAndStays() throws Exception {
        // Only themes/nope has an answer; its success false and its message are what the form
        // shows.
        try (LocalService service = new LocalService(
                Map.of("themes/nope", "{\"success\":false,\"message\":\"Unknown world\"}"))) {
            WorldFormActivity form = Robolectric.buildActivity(WorldFormActivity.class).setup().get();
            ((EditText) form.findViewById(R.id.edit_world_form_token)).setText("nope");
            form.findViewById(R.id.btn_world_form_accept).performClick();

            String shown = LocalService.await(() -> {
                Dialog latest = ShadowDialog.getLatestDialog();
                TextView message = latest == null || latest instanceof ProgressDialog ? null : latest.findViewById(android.R.id.message);
                // The text must also be non-empty, so an early dialog with an empty message view
                // does not end the wait.
                return message != null && message.getText().length() > 0 && latest.isShowing() ? message.getText().toString() : null;
            });
            assertEquals("Unknown world", shown);
            // The form started no activity, so the user stays on it.
            assertNull(Shadows.shadowOf(form).getNextStartedActivity());
            // A refused token leaves no stored token behind.
            assertTrue(StringUtils.isEmpty(SessionManager.getInstance().getStoredValue()));
        }
    }
}
