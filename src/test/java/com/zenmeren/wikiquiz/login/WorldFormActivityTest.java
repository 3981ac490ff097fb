package com.zenmeren.wikiquiz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;

import com.iseazy.esgapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Map;

import app.model.CurrentColorRecord;
import app.model.UserSession;
import app.ui.SessionManager;

/**
 * Getting into a world: the user types the world's token (spaces are dropped as typed) and
 * accepts; the world's theme is fetched for that token, the theme, the world and the token are
 * kept, and a public world opens its registration screen.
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
}
