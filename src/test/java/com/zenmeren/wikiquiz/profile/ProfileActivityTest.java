package com.zenmeren.wikiquiz.profile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.model.User;

/** The user's own profile, as the PROFILE request answers it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Test
    public void profileShowsTheUserFromTheProfileRequest() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(Collections.singletonMap("/api/v3/profile",
                "{\"success\":true,\"result\":{\"total_players\":12,\"followers\":3,\"categories\":[],\"rankings\":[],\"groups\":[],"
                        + "\"user\":{\"user_world_id\":420,\"username\":\"ana\",\"name\":\"Ana\",\"last_name\":\"Ruiz\","
                        + "\"email\":\"ana@example.com\",\"level\":{\"level\":1,\"name\":\"First\"}}}}"),
                asked);
        try {
            User user = LoggedInWorld.logIn();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                    .putExtra("USER_ID_PROFILE", user.getId().longValue());
            ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
            TextView name = profile.findViewById(R.id.tv_profile_user_name_lastname);
            for (int i = 0; i < 250 && name.getText().length() == 0; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            assertEquals("[POST /api/v3/profile]", asked.toString());
            assertEquals("Ana Ruiz", name.getText().toString());
            assertEquals("ana", ((TextView) profile.findViewById(R.id.tv_profile_username)).getText().toString());
            assertEquals("ana@example.com", ((TextView) profile.findViewById(R.id.tv_profile_user_email)).getText().toString());
        } finally {
            server.stop(0);
        }
    }
}
