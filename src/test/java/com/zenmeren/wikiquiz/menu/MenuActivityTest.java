package com.zenmeren.wikiquiz.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.model.UserSession;
import app.ui.SessionManager;

/**
 * The logged-in home: after a login, the menu shows the world's tabs from the stored session and
 * its first tab (the rankings) shows what the services answer.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void menuShowsTheWorldsTabsAndTheFirstTabsRankings() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(Collections.singletonMap("/api/v3/ranking/general",
                "{\"success\":true,\"result\":{\"rankings\":[{\"ranking_id\":\"1\",\"title\":\"Best players\","
                        + "\"subtitle\":\"This month\",\"top\":[{\"user\":{\"id\":9,\"username\":\"maria\",\"points\":120,\"level\":\"2\"}}]}]}}"),
                asked);
        try {
            LoggedInWorld.logIn();
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
            View ranking = menu.findViewById(R.id.specific_ranking_1);
            TextView title = ranking.findViewById(R.id.tv_specific_ranking_title);
            for (int i = 0; i < 250 && title.getText().length() == 0; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            TabLayout tabs = menu.findViewById(R.id.tablayout_menu);
            assertEquals(2, tabs.getTabCount());
            assertEquals("Ranking", tabTitle(tabs, 0));
            assertEquals("Wiki", tabTitle(tabs, 1));
            assertEquals("Best players", title.getText().toString());
            assertEquals("This month", ((TextView) ranking.findViewById(R.id.tv_specific_ranking_description)).getText().toString());
            assertEquals("maria", ((TextView) menu.findViewById(R.id.tv_specific_ranking_top_username)).getText().toString());
            assertTrue(asked.toString(), asked.contains("POST /api/v3/ranking/general"));
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void menuOfAWorldWhosePlayTimeHasEndedLogsOutAndRestarts() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), asked);
        try {
            LoggedInWorld.logIn(System.currentTimeMillis() / 1000 - 60);
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).create().start().resume().get();
            Intent next = null;
            for (int i = 0; i < 250 && next == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                next = Shadows.shadowOf(menu).getNextStartedActivity();
            }
            // The logout's callback starts the splash screen and then finishes the menu, on the request's thread.
            for (int i = 0; i < 250 && !menu.isFinishing(); i++) {
                Thread.sleep(20);
            }
            assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(menu.isFinishing());
            assertFalse(SessionManager.getInstance().isLoggedIn());
            assertNull(UserSession.getCurrent());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void menuOfAWorldWithHelpSlidesShowsTheFirstSlide() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(Collections.singletonMap("/api/v3/help/local",
                "{\"success\":true,\"result\":{\"slides\":[{\"id\":2,\"type\":1,\"background_type\":1,\"sort_order\":2,\"title\":\"Second\","
                        + "\"text_color\":\"#000000\",\"background_color\":\"#FFFFFF\"},"
                        + "{\"id\":1,\"type\":1,\"background_type\":1,\"sort_order\":1,\"title\":\"Welcome\",\"screen_description\":\"Read and play.\","
                        + "\"text_color\":\"#FFFFFF\",\"background_color\":\"#2E7D32\"}]}}"),
                asked);
        try {
            LoggedInWorld.logIn();
            Robolectric.buildActivity(MenuActivity.class).setup();
            Dialog help = null;
            for (int i = 0; i < 250 && help == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                help = ShadowDialog.getLatestDialog();
            }
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            assertTrue(asked.toString(), asked.contains("GET /api/v3/help/local"));
            RecyclerView slides = help.findViewById(R.id.recycler_dialog_help);
            assertEquals(2, slides.getAdapter().getItemCount());
            assertEquals("Welcome", ((TextView) slides.getChildAt(0).findViewById(R.id.tv_fragment_help_title)).getText().toString());
            assertEquals("Read and play.", ((TextView) slides.getChildAt(0).findViewById(R.id.tv_fragment_help_description)).getText().toString());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    private static String tabTitle(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_item_tablayout_title)).getText().toString();
    }
}
