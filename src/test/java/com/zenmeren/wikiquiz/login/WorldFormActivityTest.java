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
 * kept, and a public world opens its registration screen. A token that the service refuses
 * shows the service's message and keeps the user on the form.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldFormActivityTest {

    @Test
    public void typedTokenFetchesTheThemeKeepsTheWorldAndOpensRegistration() throws Exception {
        String theme = "{\"success\":true,\"result\":{\"theme\":{},\"world\":{\"id\":7,\"name\":\"ESG\","
                + "\"world_token\":\"abc12\"},\"reset_password_url\":\"http://localhost:8089/reset\"}}";
        try (LocalService service = new LocalService(Map.of("themes/abc12", theme))) {
            WorldFormActivity form = Robolectric.buildActivity(WorldFormActivity.class).setup().get();
            EditText token = form.findViewById(R.id.edit_world_form_token);
            token.setText("abc 12");
            form.findViewById(R.id.btn_world_form_accept).performClick();

            Intent next = LocalService.await(() -> Shadows.shadowOf(form).getNextStartedActivity());
            assertNotNull(next);
            assertEquals(RegistryActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("[POST /v3/themes/abc12 {}]", service.asked.toString());
            assertEquals("abc12", SessionManager.getInstance().getStoredValue());
            assertEquals("ESG", UserSession.getCurrent().getScreenName());
            assertNotNull(CurrentColorRecord.findCurrent());
        }
    }

    @Test
    public void refusedTokenShowsTheServiceMessageAndStays() throws Exception {
        try (LocalService service = new LocalService(
                Map.of("themes/nope", "{\"success\":false,\"message\":\"Unknown world\"}"))) {
            WorldFormActivity form = Robolectric.buildActivity(WorldFormActivity.class).setup().get();
            ((EditText) form.findViewById(R.id.edit_world_form_token)).setText("nope");
            form.findViewById(R.id.btn_world_form_accept).performClick();

            String shown = LocalService.await(() -> {
                Dialog latest = ShadowDialog.getLatestDialog();
                TextView message = latest == null || latest instanceof ProgressDialog ? null : latest.findViewById(android.R.id.message);
                return message != null && message.getText().length() > 0 && latest.isShowing() ? message.getText().toString() : null;
            });
            assertEquals("Unknown world", shown);
            assertNull(Shadows.shadowOf(form).getNextStartedActivity());
            assertTrue(StringUtils.isEmpty(SessionManager.getInstance().getStoredValue()));
        }
    }
}
