/*
 * Exercises the account form on the registration screen against LocalService. Each test seeds the
 * world with keepWorld, because the screen is launched directly, and then opens the form by a
 * click or a tap. The form is found as the latest dialog that holds the username field, then
 * filled and sent with its accept view. Each test then polls for either the started menu or a
 * message dialog, reads the registry request back out of the recorded requests, and checks the
 * sent fields and the session state. Two tests fix the screen size and tap through Finger instead
 * of calling performClick.
 */
package com.zenmeren.wikiquiz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.iseazy.esgapp.R;

import com.zenmeren.wikiquiz.Finger;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.util.AppLogger;
import storage.SettingsStore;

/**
 * A new user registers: on the registration screen of a public world that offers accounts, the
 * user taps "Create account", fills the form (user name and password) and sends it; the registry
 * request carries the form's fields. The new user, logged in, goes on to the menu; when the service
 * answers that the user name is taken, the user is told so in the app's words and stays logged out.
 * The form's close icon closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistryActivityTest {

    @Test
    public void takenUserNameIsToldAndNoOneIsLoggedIn() throws Exception {
        String world = "\"world\":{\"id\":7,\"name\":\"ESG\",\"world_token\":\"abc12\",\"is_public\":true,"
                + "\"checkboxes\":[],\"world_register_customization_form\":{\"cc_btn\":true}}";
        String colours = "\"theme\":{\"color_1\":\"2E7D32\",\"color_2\":\"A5D6A7\",\"login_text_color\":\"FFFFFF\"},";
        String theme = "{\"success\":true,\"result\":{" + colours + world + ",\"reset_password_url\":\"x\"}}";
        // The service answers with a code rather than readable text; the screen is expected to
        // show the app's translation of that code.
        String refused = "{\"success\":false,\"message\":\"USERNAME_ALREADY_ON_USE\"}";
        LocalService.keepWorld(theme, "abc12");
        try (LocalService service = new LocalService(Map.of("themes/abc12", theme, "registry", refused))) {
            // The countries extra is present but null, so the screen gets no country list.
            Intent start = new Intent().putExtra("countries", (HashMap<String, String>) null);
            RegistryActivity screen = Robolectric.buildActivity(RegistryActivity.class, start).setup().get();
            screen.findViewById(R.id.btn_registry_account).performClick();
            // The form is taken as the latest dialog that holds the username field; looking for
            // that field skips any progress dialog that shows first.
            Dialog form = LocalService.await(() -> {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest != null && latest.findViewById(R.id.et_autoregistry_usename) != null ? latest : null;
            });
            assertNotNull(form);
            ((EditText) form.findViewById(R.id.et_autoregistry_usename)).setText("ana");
            ((EditText) form.findViewById(R.id.et_autoregistry_password)).setText("s3cret99");
            // tv_dialog_legal_accept is the view that sends the form in these tests.
            form.findViewById(R.id.tv_dialog_legal_accept).performClick();

            // Skips the form itself, which stays the latest dialog until another one opens, and
            // the progress dialog, so only a message dialog can end the wait.
            String shown = LocalService.await(() -> {
                Dialog latest = ShadowDialog.getLatestDialog();
                TextView message = latest == null || latest == form || latest instanceof ProgressDialog
                        ? null : latest.findViewById(android.R.id.message);
                return message != null && latest.isShowing() ? message.getText().toString() : null;
            });
            // The raw code maps to TR_USERNAME_ALREADY_ON_USE, and the shown text must be its
            // translation, not the code itself.
            assertEquals(TranslationUtils.getTranslation(R.string.TR_USERNAME_ALREADY_ON_USE), shown);
            // Takes the first recorded POST to registry. If none was sent, the empty string makes
            // the substring below throw, and the test fails there.
            String sent = service.asked.stream().filter(r -> r.startsWith("POST /api/v3/registry ")).findFirst().orElse("");
            // Cutting off the "POST /api/v3/registry " prefix leaves only the JSON body, whose
            // user object holds the form's fields.
            JSONObject user = new JSONObject(sent.substring("POST /api/v3/registry ".length())).getJSONObject("user");
            assertEquals("ana", user.getString("username"));
            // The password goes out as AppLogger.encodePassword returns it for the typed text and
            // false, so the expected value is computed the same way.
            assertEquals(AppLogger.encodePassword("s3cret99", false), user.getString("password"));
            // The registration screen started no activity, so the menu was not reached.
            assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
            assertFalse(SessionManager.getInstance().isLoggedIn());
        }
    }

    /**
     * Robolectric lays the screen out at 411 by 891 dp for this test.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void formClosesOnAFingerOnItsCloseIcon() throws Exception {
        // No registry answer is given, because this form is only closed and never sent.
        String theme = "{\"success\":true,\"result\":{\"theme\":{\"color_1\":\"2E7D32\",\"color_2\":\"A5D6A7\",\"login_text_color\":\"FFFFFF\"},\"world\":{\"id\":7,\"name\":\"ESG\",\"world_token\":\"abc12\","
                + "\"is_public\":true,\"checkboxes\":[],\"world_register_customization_form\":{\"cc_btn\":true}},\"reset_password_url\":\"x\"}}";
        LocalService.keepWorld(theme, "abc12");
        try (LocalService service = new LocalService(Map.of("themes/abc12", theme))) {
            RegistryActivity screen = Robolectric.buildActivity(RegistryActivity.class, new Intent().putExtra("countries", (HashMap<String, String>) null)).setup().get();
            // The title button opens the same form that btn_registry_account opens in the first
            // test.
            Finger.tap(screen.findViewById(R.id.btn_registry_account_title));
            Dialog form = LocalService.await(() -> {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest != null && latest.findViewById(R.id.et_autoregistry_usename) != null ? latest : null;
            });
            // The form can't be cancelled: its close icon takes the user back to the login
            Finger.tap(form.findViewById(R.id.img_dialog_close));
            // This is checked straight after the tap, with no await in between.
            assertFalse(form.isShowing());
        }
    }

    /**
     * Same 411 by 891 dp screen as the close test.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void filledFormRegistersTheUserAndOpensTheMenu() throws Exception {
        String world = "\"world\":{\"id\":7,\"name\":\"ESG\",\"world_token\":\"abc12\",\"is_public\":true,"
                + "\"checkboxes\":[],\"world_register_customization_form\":{\"cc_btn\":true}}";
        String colours = "\"theme\":{\"color_1\":\"2E7D32\",\"color_2\":\"A5D6A7\",\"login_text_color\":\"FFFFFF\"},";
        String theme = "{\"success\":true,\"result\":{" + colours + world + ",\"reset_password_url\":\"x\"}}";
        // The accepted answer repeats the world and colours and adds the user with user_world_id
        // 41, the value later checked in settings.
        String registered = "{\"success\":true,\"result\":{" + colours + world + ",\"user\":{\"user_world_id\":41,"
                + "\"username\":\"ana\",\"email\":\"ana@example.org\",\"level\":{\"level\":1}}}}";
        LocalService.keepWorld(theme, "abc12");
        try (LocalService service = new LocalService(Map.of("themes/abc12", theme, "registry", registered))) {
            Intent start = new Intent().putExtra("countries", (HashMap<String, String>) null);
            RegistryActivity screen = Robolectric.buildActivity(RegistryActivity.class, start).setup().get();
            Finger.tap(screen.findViewById(R.id.btn_registry_account_title));
            // The progress dialog shows first; the form once the world's theme is back.
            Dialog form = LocalService.await(() -> {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest != null && latest.findViewById(R.id.et_autoregistry_usename) != null ? latest : null;
            });
            assertNotNull(form);
            ((EditText) form.findViewById(R.id.et_autoregistry_usename)).setText("ana");
            ((EditText) form.findViewById(R.id.et_autoregistry_password)).setText("s3cret99");
            form.findViewById(R.id.tv_dialog_legal_accept).performClick();

            // The test waits only for the menu start; the request and session checks after it rely
            // on the registry answer having been handled by then.
            Intent next = LocalService.await(() -> Shadows.shadowOf(screen).getNextStartedActivity());
            assertNotNull(next);
            assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
            String sent = service.asked.stream().filter(r -> r.startsWith("POST /api/v3/registry ")).findFirst().orElse("");
            JSONObject user = new JSONObject(sent.substring("POST /api/v3/registry ".length())).getJSONObject("user");
            assertEquals("ana", user.getString("username"));
            assertEquals(AppLogger.encodePassword("s3cret99", false), user.getString("password"));
            assertTrue(SessionManager.getInstance().isLoggedIn());
            assertEquals("ana", SessionManager.getInstance().getCurrentUser().getUsername());
            // The user_world_id 41 from the answer ends up stored as a Long under
            // KEY_USER_WORLD_ID.
            assertEquals(Long.valueOf(41), SettingsStore.getInstance().getLong("KEY_USER_WORLD_ID"));
        }
    }
}
