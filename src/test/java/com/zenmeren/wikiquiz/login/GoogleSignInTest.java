/*
 * Drives the registration screen's Google button end to end against LocalService. The world and
 * theme are stored first, and Robolectric's shadow answers the sign-in activity with an account
 * built in the test. The test then waits for the menu to start. The checks cover the google/token
 * request body, the started activity and the user the session manager now holds.
 */
package com.zenmeren.wikiquiz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.iseazy.esgapp.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

import app.ui.SessionManager;

/**
 * Google sign-in on a world that offers it: the Google button opens Google's sign-in (no account
 * is signed in on the device); the account that it hands back is sent to google/token, and the
 * user that the service accepts is logged in and goes on to the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleSignInTest {

    @Test
    public void acceptedGoogleAccountLogsTheUserInAndOpensTheMenu() throws Exception {
        String world = "\"world\":{\"id\":7,\"name\":\"ESG\",\"world_token\":\"abc12\",\"is_public\":true,"
                + "\"checkboxes\":[],\"world_register_customization_form\":{}}";
        String colours = "\"theme\":{\"color_1\":\"2E7D32\",\"color_2\":\"A5D6A7\",\"login_text_color\":\"FFFFFF\"},";
        // The theme carries the brand's google_client_id block, active and with an android client
        // id, which is how this world offers Google sign-in; the accepted answer repeats the same
        // world and colours, so the world in the answer matches the one kept.
        String theme = "{\"success\":true,\"result\":{" + colours + world + ",\"reset_password_url\":\"x\","
                + "\"brand\":{\"google_client_id\":{\"active\":true,\"platforms\":{\"android\":\"client-1\"}}}}}";
        String accepted = "{\"success\":true,\"result\":{" + colours + world + ",\"user\":{\"user_world_id\":41,"
                + "\"username\":\"ana\",\"email\":\"ana@example.org\",\"level\":{\"level\":1}}}}";
        // This runs before the service starts and the screen is built, because the registration
        // screen is launched directly and no world form runs to fetch and keep the world first.
        LocalService.keepWorld(theme, "abc12");
        try (LocalService service = new LocalService(Map.of("themes/abc12", theme, "google/token", accepted))) {
            // The countries extra is present but null, so the screen gets no country list.
            Intent start = new Intent().putExtra("countries", (HashMap<String, String>) null);
            RegistryActivity screen = Robolectric.buildActivity(RegistryActivity.class, start).setup().get();
            // The user taps the button that Google's SignInButton draws inside itself.
            ((ViewGroup) screen.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
            ShadowActivity shadow = Shadows.shadowOf(screen);
            // Google's sign-in screen answers with the account, as the library's result intent carries it.
            GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"tokenId\":\"google-id-token\","
                    + "\"email\":\"ana@example.org\",\"expirationTime\":\"4102444800\",\"obfuscatedIdentifier\":\"g-41\",\"grantedScopes\":[]}");
            // The first started activity is Google's sign-in intent, fired by the click. Answering
            // it with RESULT_OK and the account under "googleSignInAccount" feeds it back through
            // the screen's activity result.
            shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("googleSignInAccount", account));

            // getNextStartedActivity takes entries off a queue, and the sign-in intent was already
            // taken above, so this poll only sees what starts later. While it waits, await keeps
            // running the main looper, so the token request's callback can run.
            Intent next = LocalService.await(() -> shadow.getNextStartedActivity());
            // On failure the message lists every recorded request, which shows how far the flow
            // got.
            assertNotNull(service.asked.toString(), next);
            assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
            // Each recorded entry is method, path and body, so this checks that the account's id
            // token reached the service as token_id.
            assertTrue(service.asked.stream().anyMatch(r -> r.startsWith("POST /api/v3/google/token ")
                    && r.contains("\"token_id\":\"google-id-token\"")));
            assertTrue(SessionManager.getInstance().isLoggedIn());
            assertEquals("ana", SessionManager.getInstance().getCurrentUser().getUsername());
        } finally {
            // The app's static Google client outlives this test's app, as it would the process.
            WikiQuizApplication.sharedState = null;
        }
    }
}
