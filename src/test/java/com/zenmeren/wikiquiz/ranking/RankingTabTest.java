/*
 * Opens MenuActivity against LoggedInWorld's local server with only the general-ranking path
 * answered, runs the main looper until the ranking tab is filled, and checks what it shows. The
 * group test then taps the title, builds RankingDetailActivity from the intent the menu started,
 * and counts its tabs. The request lists are passed in but never read.
 */
package com.zenmeren.wikiquiz.ranking;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.Finger;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * The menu's ranking tab for what MenuActivityTest leaves out: a world with no rankings, and the
 * detail of a world that plays in groups, opened by a tap on the ranking's title, which shows only
 * the user's own group.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingTabTest {

    @Test
    public void aWorldWithNoRankingsSaysSo() throws Exception {
        // An empty rankings array is the whole answer.
        HttpServer server = LoggedInWorld.serve(Collections.singletonMap("/api/v3/ranking/general",
                "{\"success\":true,\"result\":{\"rankings\":[]}}"), new ArrayList<>());
        try {
            LoggedInWorld.logIn();
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
            View empty = menu.findViewById(R.id.frg_ranking_empty_msg);
            // Waits up to about 5 s, in passes of a 20 ms sleep and 200 ms of looper time, for the
            // empty message to become visible.
            for (int i = 0; i < 250 && empty.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            assertEquals(View.VISIBLE, empty.getVisibility());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aWorldThatPlaysInGroupsShowsTheUsersGroupInTheDetail() throws Exception {
        // One ranking with two categories: 4 Sales and 5 Finance.
        HttpServer server = LoggedInWorld.serve(Collections.singletonMap("/api/v3/ranking/general",
                "{\"success\":true,\"result\":{\"rankings\":[{\"ranking_id\":\"1\",\"title\":\"Groups\",\"top\":[],"
                        + "\"ranking_categories\":[{\"ranking_category\":{\"id\":4,\"name\":\"Sales\"}},"
                        + "{\"ranking_category\":{\"id\":5,\"name\":\"Finance\"}}]}]}}"), new ArrayList<>());
        try {
            // The user plays in group 5 and may not inspect other groups, so the detail should
            // keep only the category whose id matches, Finance.
            LoggedInWorld.logIn(4102444800L, "\"play_in_groups\":true,\"inspect_other_groups\":false,\"ranking_group_id\":5,");
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
            // The title inside specific_ranking_1 stays empty until the ranking answer is applied,
            // which is what the loop waits for.
            TextView title = menu.findViewById(R.id.specific_ranking_1).findViewById(R.id.tv_specific_ranking_title);
            for (int i = 0; i < 250 && title.getText().length() == 0; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            Finger.tap(title);
            Intent detail = Shadows.shadowOf(menu).getNextStartedActivity();
            TabLayout tabs = Robolectric.buildActivity(RankingDetailActivity.class, detail).setup().get().findViewById(R.id.ranking_detail_tabmenu);
            // Only one of the two categories gets a tab: 5 matches ranking_group_id and 4 does
            // not.
            assertEquals(1, tabs.getTabCount());
            assertEquals("Finance", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_item_tablayout_title)).getText().toString());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }
}
