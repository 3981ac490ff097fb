/*
 * Robolectric tests of MenuActivity and the screens it opens. Each test follows the same order:
 * start LoggedInWorld.serve with the bodies it needs, log in with the tabs and fields under test,
 * and build the activity. It then alternates real sleeps with main-looper idling while the server
 * thread answers the app's requests, and finally stops the server and clears the settings store.
 * The helpers read what is on screen: shownText flattens the visible TextViews into bar-delimited
 * text, so a test can search for a whole value. openFromSideMenu follows a side-menu entry into
 * the screen it starts. A tab's JSON id is also the side menu's item id.
 */
package com.zenmeren.wikiquiz.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.Finger;
import com.zenmeren.wikiquiz.main.SplashActivity;
import com.zenmeren.wikiquiz.play.SelectPlayCategoryActivity;
import com.zenmeren.wikiquiz.tokens.TokensActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.model.UserSession;
import app.ui.SessionManager;

/**
 * The logged-in home: after a login, the menu shows the world's tabs from the stored session and
 * each tab, and each entry of its side menu, shows what the services answer.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void menuShowsTheWorldsTabsAndTheFirstTabsRankings() throws Exception {
        // The server thread appends while the test thread reads, hence a CopyOnWriteArrayList.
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
            // Polls up to 250 rounds until the ranking title is filled. Each round sleeps 20 ms so
            // the request can be answered off the main thread, then runs 200 ms of main-looper
            // time so the posted results reach the views.
            for (int i = 0; i < 250 && title.getText().length() == 0; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            TabLayout tabs = menu.findViewById(R.id.tablayout_menu);
            // Two tabs come from LoggedInWorld's default world tabs, in their sort order.
            assertEquals(2, tabs.getTabCount());
            assertEquals("Ranking", tabTitle(tabs, 0));
            assertEquals("Wiki", tabTitle(tabs, 1));
            assertEquals("Best players", title.getText().toString());
            assertEquals("This month", ((TextView) ranking.findViewById(R.id.tv_specific_ranking_description)).getText().toString());
            assertEquals("maria", ((TextView) menu.findViewById(R.id.tv_specific_ranking_top_username)).getText().toString());
            // The ranking is requested with POST; passing asked as the message lists every request
            // seen if the assertion fails.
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
            // The play time ended 60 s before now, in seconds, as currentTimeMillis / 1000 gives.
            LoggedInWorld.logIn(System.currentTimeMillis() / 1000 - 60);
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).create().start().resume().get();
            Intent next = null;
            // The splash start comes from the logout's request thread, so it is polled for up to
            // 250 rounds rather than read once.
            for (int i = 0; i < 250 && next == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                next = Shadows.shadowOf(menu).getNextStartedActivity();
            }
            assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
            // The logout's request thread starts the splash screen, then finishes the menu.
            for (int i = 0; i < 250 && !menu.isFinishing(); i++) Thread.sleep(20);
            assertTrue(menu.isFinishing());
            // After the logout, SessionManager reports no login and there is no current
            // UserSession.
            assertFalse(SessionManager.getInstance().isLoggedIn());
            assertNull(UserSession.getCurrent());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    /**
     * Every body built on OK needs one extra closing brace for the result object it opens.
     */
    private static final String OK = "{\"success\":true,\"result\":";
    private static final String LEVEL = "{\"level\":2,\"name\":\"Second\",\"color\":\"6699cc\",\"icon\":\"\"}";
    /**
     * A field, not an object: it is spliced into folder JSON between commas.
     */
    private static final String STYLE = "\"visual_mode\":{\"icon_type\":4,\"show_more_info\":true,\"tile_background_opacity\":50,\"show_lines\":true,\"show_background_image\":false}";
    private static final String RANKING = OK + "{\"rankings\":[{\"ranking_id\":\"1\",\"title\":\"Best players\",\"subtitle\":\"This month\","
            + "\"top\":[{\"user\":{\"id\":9,\"username\":\"maria\",\"points\":120,\"level\":\"2\"}}]}]}}";

    /**
     * Bodies for the friends tab: one friend, whose name and last name are expected on screen
     * joined by a space. The map also includes the directory configuration path with an empty
     * filter list.
     */
    private static final Map<String, String> FRIENDS = Map.of(
            "/api/v3/friends", OK + "{\"friends\":[{\"friend\":{\"user_world_id\":11,\"username\":\"carla\",\"name\":\"Carla\",\"last_name\":\"Gil\",\"points\":50,\"level\":" + LEVEL + "}}]}}",
            "/api/v3/directory/local/configuration", OK + "{\"user_directory_configuration\":{\"visible_category_filters\":[]}}}");

    @Test
    @Config(qualifiers = "w400dp-h900dp")
    public void everyTabTypeOpensItsScreenWithTheServicesData() throws Exception {
        // A ConcurrentHashMap, because the test replaces a body later while the server thread may
        // be reading the map.
        Map<String, String> bodies = new ConcurrentHashMap<>();
        bodies.put("/api/v3/profile", OK + "{\"total_players\":9,\"categories\":[],\"rankings\":[],\"groups\":[],\"user\":{\"user_world_id\":420,\"username\":\"ana\",\"points\":777,\"level\":" + LEVEL + "}}}");
        bodies.put("/api/v3/challenges/local", OK + "{\"challenges\":[{\"game\":{\"game_id\":5,\"user_world_creator_id\":9,\"stars\":1,\"points\":0,\"start_date\":1700000000,"
                + "\"category\":{\"id\":3,\"name\":\"Water\",\"subcategories\":[]},\"opponent\":{\"user_world_id\":9,\"username\":\"bruno\",\"level\":" + LEVEL + "}}}]}}");
        bodies.put("/api/v3/challenges/history", OK + "{\"games\":[]}}");
        bodies.put("/api/v3/ranking/general", RANKING);
        bodies.putAll(FRIENDS);
        bodies.put("/api/v3/statistics/local", OK + "{\"total_questions_pending\":17}}");
        bodies.put("/api/v3/folders/local/documents", OK + "{\"id\":1,\"name\":\"Library\",\"color\":\"336699\",\"total_folder_children\":2," + STYLE + ",\"documents\":[],\"folders\":["
                + "{\"id\":2,\"name\":\"Reports\",\"parent_id\":1," + STYLE + "},{\"id\":3,\"name\":\"Guides\",\"parent_id\":1," + STYLE + "}]}}");
        bodies.put("/api/v3/chat/rooms/local", "{\"success\":true,\"rooms\":[{\"id\":4,\"type\":1,\"write_enabled\":true,"
                + "\"user\":{\"id\":12,\"user_world_id\":12,\"username\":\"dora\",\"name\":\"Dora\",\"last_name\":\"Paz\"}}]}");
        bodies.put("/api/v3/documents/drafts", OK + "{\"documents\":[]}}");
        bodies.put("/api/v3/documents/published", OK + "{\"documents\":[{\"id\":31,\"name\":\"My note\",\"type\":\"URL\",\"url\":\"http://localhost:8089/n\",\"images\":[],\"is_compact_view\":false}]}}");
        HttpServer server = LoggedInWorld.serve(bodies, new CopyOnWriteArrayList<>());
        try {
            // One tab of each type that the menu makes, and the entries that only its side menu shows.
            String tabs = "";
            // sort follows the array index. The first eight entries become the tabs, in this
            // order, and the pages below are matched to shown by the same index. The remaining
            // entries appear only in the side menu.
            int[] types = {1, 2, 3, 4, 5, 6, 19, 20, 7, 8, 9, 10, 11, 12, 17, 18};
            // For i = 0 this gives
            // {"id":1,"name":"Tab1","sort":0,"visible":true,"visible_in_menu":true,"world_tab_id":101};
            // later entries are prefixed with a comma.
            for (int i = 0; i < types.length; i++) tabs += (i == 0 ? "" : ",") + "{\"id\":" + types[i] + ",\"name\":\"Tab" + types[i] + "\",\"sort\":" + i
                    + ",\"visible\":true,\"visible_in_menu\":true,\"world_tab_id\":" + (100 + types[i]) + "}";
            // The theme's support colour and the world's chat-support and support-email fields are
            // added for the entries that only the side menu shows.
            LoggedInWorld.logIn(4102444800L, "\"support_color\":\"00aa00\",", "\"chat_support_enabled\":true,\"support_email\":\"help@example.com\",", tabs, "");
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
            idle(100);
            // Only 8 of the 16 entries become tabs.
            assertEquals(8, ((TabLayout) menu.findViewById(R.id.tablayout_menu)).getTabCount());
            // The expected text for each page, in tab order: the profile's points, the pending
            // challenge's opponent, the ranking's top user, the friend's full name, the
            // pending-question count, a subfolder, the chat partner's full name and the published
            // document.
            String[] shown = {"777", "bruno", "maria", "Carla Gil", "17", "Reports", "Dora Paz", "My note"};
            List<Fragment> pages = menu.getSupportFragmentManager().getFragments();
            for (int i = 0; i < shown.length; i++) {
                String text = shownText(pages.get(i).getView());
                // The bars make each check match a whole TextView: "|17|" is not found in a
                // TextView reading "177".
                assertTrue(pages.get(i) + ": " + text, text.contains("|" + shown[i] + "|"));
            }
            // A folder of the documents tab opens and lists its documents.
            bodies.put("/api/v3/folders/local/documents", OK + "{\"id\":2,\"name\":\"Reports\",\"parent_id\":1,\"total_document_children\":1," + STYLE + ",\"folders\":[],"
                    + "\"documents\":[{\"id\":30,\"name\":\"Annual report\",\"type\":\"URL\",\"url\":\"http://localhost:8089/r\",\"images\":[],\"is_compact_view\":false}]}}");
            // The folder request reuses the same path, so the body replaced above is what the
            // click below receives.
            ViewGroup folders = pages.get(5).getView().findViewById(R.id.recycler_folders);
            // The two folder rows may come in either order, so the test taps whichever child shows
            // Reports.
            folders.getChildAt(shownText(folders.getChildAt(0)).contains("|Reports|") ? 0 : 1).performClick();
            idle(50);
            assertTrue(shownText(pages.get(5).getView()).contains("|Annual report|"));
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void aTabChosenFromTheSideMenuOpensInItsOwnScreen() throws Exception {
        HttpServer server = LoggedInWorld.serve(FRIENDS, new CopyOnWriteArrayList<>());
        try {
            LoggedInWorld.logIn(4102444800L, "", "", "{\"id\":4,\"name\":\"Friends\",\"sort\":1,\"visible\":true,\"visible_in_menu\":true,\"world_tab_id\":41}", "");
            // Tab id 4 is also the friends entry of the side menu, which opens in a
            // FragmentContainerActivity rather than in the menu.
            Activity screen = openFromSideMenu(4, FragmentContainerActivity.class);
            assertFalse(screen.isFinishing());
            assertTrue(shownText(screen.getWindow().getDecorView()).contains("|Carla Gil|"));
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void theTokensEntryListsTheWorldsThatTheLoginCarries() throws Exception {
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), new CopyOnWriteArrayList<>());
        try {
            // The user's tokens field carries a second world, which the tokens screen is expected
            // to list by name.
            LoggedInWorld.logIn(4102444800L, "", "", "{\"id\":10,\"name\":\"My worlds\",\"sort\":1,\"visible\":true,\"visible_in_menu\":true,\"world_tab_id\":110}",
                    "\"tokens\":[{\"world_id\":8,\"name\":\"Second world\",\"base_color\":\"336699\",\"token\":\"w8\",\"access_token\":\"a8\"}],");
            Activity tokens = openFromSideMenu(10, TokensActivity.class);
            assertTrue(shownText(tokens.getWindow().getDecorView()).contains("|Second world|"));
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void aUserBehindTheWorldsPrivacyVersionIsAskedForConsentAtOpen() throws Exception {
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), new CopyOnWriteArrayList<>());
        try {
            // The world's last privacy version is 2 and the user accepted version 1, so the
            // consent dialog with the world's policy title is expected at open.
            LoggedInWorld.logIn(4102444800L, "", "\"privacy_policy_enabled\":true,\"last_version_privacy_policy\":2,\"privacy_policy_title\":\"Privacy v2\",",
                    "{\"id\":3,\"name\":\"Ranking\",\"sort\":1,\"visible\":true,\"world_tab_id\":31}", "\"accepted_version_privacy_policy\":1,");
            Robolectric.buildActivity(MenuActivity.class).setup();
            idle(20);
            Dialog consent = ShadowDialog.getLatestDialog();
            assertTrue(consent.isShowing());
            assertTrue(shownText(consent.getWindow().getDecorView()).contains("|Privacy v2|"));
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void aLevelUpNoticeShowsTheNewLevelInItsColour() throws Exception {
        HttpServer server = LoggedInWorld.serve(Collections.singletonMap("/api/v3/levels/up",
                OK + "{\"level\":{\"level\":3,\"name\":\"Expert\",\"color\":\"6699cc\",\"icon\":\"\"}}}"), new CopyOnWriteArrayList<>());
        try {
            LoggedInWorld.logIn();
            // The notice's extras are the LEVEL_UP type and a long level id of 3.
            Intent notice = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class)
                    .putExtra("EXTRA_NOTIFICATION_TYPE", "LEVEL_UP").putExtra("EXTRA_NOTIFICATION_LEVEL_ID", 3L);
            Robolectric.buildActivity(MenuActivity.class, notice).setup();
            idle(50);
            TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_level_up_level_name);
            assertEquals("Expert", name.getText().toString());
            // 0xff6699cc is the level's colour "6699cc" with full alpha.
            assertEquals(0xff6699cc, name.getCurrentTextColor());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aPlayedChallengeLeavesThePendingSection() throws Exception {
        // The same game is used twice: first as a pending challenge, then, with a game_result, in
        // the history.
        String game = "{\"game\":{\"game_id\":5,\"user_world_creator_id\":9,\"stars\":1,\"points\":0,\"start_date\":1700000000,"
                + "\"category\":{\"id\":3,\"name\":\"Water\",\"subcategories\":[]},\"opponent\":{\"user_world_id\":9,\"username\":\"bruno\",\"level\":" + LEVEL + "}}}";
        Map<String, String> bodies = new ConcurrentHashMap<>();
        bodies.put("/api/v3/challenges/local", OK + "{\"challenges\":[" + game + "]}}");
        bodies.put("/api/v3/challenges/history", OK + "{\"games\":[]}}");
        HttpServer server = LoggedInWorld.serve(bodies, new CopyOnWriteArrayList<>());
        try {
            LoggedInWorld.logIn(4102444800L, "", "", "{\"id\":2,\"name\":\"Challenges\",\"sort\":1,\"visible\":true,\"world_tab_id\":21}", "");
            ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
            idle(50);
            RecyclerView challenges = menu.get().findViewById(R.id.recycler_challenges);
            assertTrue(shownText(challenges.getChildAt(0)).contains("|bruno|"));
            // Played, it is in the history when the menu comes back to the front.
            bodies.put("/api/v3/challenges/local", OK + "{\"challenges\":[]}}");
            // The replace inserts the result right after points, giving
            // ..."points":0,"game_result":1,"start_date":....
            bodies.put("/api/v3/challenges/history", OK + "{\"games\":[" + game.replace("\"points\":0,", "\"points\":0,\"game_result\":1,") + "]}}");
            // Pausing and resuming brings the menu back to the front and reloads both lists from
            // the bodies just replaced. The game then moves from the first row to the second.
            menu.pause().resume();
            idle(50);
            assertFalse(shownText(challenges.getChildAt(0)).contains("|bruno|"));
            assertTrue(shownText(challenges.getChildAt(1)).contains("|bruno|"));
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theLegalNoticeClosesOnATapOnItsOkOrItsCloseIcon() throws Exception {
        HttpServer server = LoggedInWorld.serve(Collections.singletonMap("/api/v3/legal/info/local",
                OK + "{\"title\":\"Legal notice\",\"subtitle\":\"ESG\",\"text\":\"<p>No data is kept.</p>\"}}"), new CopyOnWriteArrayList<>());
        try {
            LoggedInWorld.logIn(4102444800L, "", "", "{\"id\":3,\"name\":\"Ranking\",\"sort\":1,\"visible\":true,\"world_tab_id\":31},"
                    + "{\"id\":11,\"name\":\"Legal\",\"sort\":2,\"visible\":true,\"visible_in_menu\":true,\"world_tab_id\":111}", "");
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
            idle(20);
            // The side-menu entry is picked by passing the toolbar menu's item with the tab's id
            // straight to onOptionsItemSelected.
            menu.onOptionsItemSelected(((Toolbar) menu.findViewById(R.id.toolbar_menu)).getMenu().findItem(11));
            idle(20);
            Dialog legal = ShadowDialog.getLatestDialog();
            assertTrue(shownText(legal.getWindow().getDecorView()).contains("|Legal notice|"));
            // The notice is opened twice, so that both ways out are checked: its OK button now,
            // and its close icon after reopening.
            Finger.tap(legal.findViewById(R.id.tv_dialog_legal_accept));
            assertFalse(legal.isShowing());
            menu.onOptionsItemSelected(((Toolbar) menu.findViewById(R.id.toolbar_menu)).getMenu().findItem(11));
            idle(20);
            Dialog again = ShadowDialog.getLatestDialog();
            Finger.tap(again.findViewById(R.id.img_dialog_help_close));
            assertFalse(again.isShowing());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void thePrivacyPolicyFromTheMenuClosesOnATapOnItsCloseIcon() throws Exception {
        HttpServer server = LoggedInWorld.serve(Collections.singletonMap("/api/v3/legal/gdpr",
                OK + "{\"privacy_policy_title\":\"Privacy policy\",\"privacy_policy_acceptance\":\"I accept\",\"privacy_policy\":\"<p>No data is sold.</p>\"}}"), new CopyOnWriteArrayList<>());
        try {
            LoggedInWorld.logIn(4102444800L, "", "\"privacy_policy_enabled\":true,\"last_version_privacy_policy\":1,", "{\"id\":3,\"name\":\"Ranking\",\"sort\":1,\"visible\":true,\"world_tab_id\":31},"
                    + "{\"id\":18,\"name\":\"Privacy\",\"sort\":2,\"visible\":true,\"visible_in_menu\":true,\"world_tab_id\":118}", "\"accepted_version_privacy_policy\":1,");
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
            idle(20);
            menu.onOptionsItemSelected(((Toolbar) menu.findViewById(R.id.toolbar_menu)).getMenu().findItem(18));
            idle(20);
            Dialog privacy = ShadowDialog.getLatestDialog();
            assertTrue(shownText(privacy.getWindow().getDecorView()).contains("|Privacy policy|"));
            // It can't be cancelled: its close icon is the way out.
            Finger.tap(privacy.findViewById(R.id.img_dialog_help_close));
            assertFalse(privacy.isShowing());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aFingerOnThePlayTabsPlayButtonOpensTheCategories() throws Exception {
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), new CopyOnWriteArrayList<>());
        try {
            LoggedInWorld.logIn(4102444800L, "", "", "{\"id\":3,\"name\":\"Ranking\",\"sort\":1,\"visible\":true,\"world_tab_id\":31},"
                    + "{\"id\":1,\"name\":\"Play\",\"sort\":2,\"visible\":true,\"world_tab_id\":11}", "");
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
            idle(50);
            TabLayout tabs = menu.findViewById(R.id.tablayout_menu);
            Finger.tap(tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_item_tablayout_title));
            // The pager slides to the tab's page as the screen draws.
            Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
            for (int i = 0; i < 30; i++) {
                idle(1);
                menu.getWindow().getDecorView().draw(frame);
            }
            // Below the header, the page takes the rest of the screen.
            View header = menu.findViewById(R.id.activity_menu_main_header), pager = menu.findViewById(R.id.viewpager_menu);
            int[] headerAt = new int[2], pagerAt = new int[2];
            header.getLocationInWindow(headerAt);
            pager.getLocationInWindow(pagerAt);
            // The pager's top must equal the header's bottom, and its bottom must equal the
            // window's height.
            assertEquals(headerAt[1] + header.getHeight(), pagerAt[1]);
            assertEquals(menu.getWindow().getDecorView().getHeight(), pagerAt[1] + pager.getHeight());
            Finger.tap(menu.findViewById(R.id.tv_fragment_play_play));
            // The tap's start of SelectPlayCategoryActivity is read from the shadow rather than
            // waited for.
            assertEquals(SelectPlayCategoryActivity.class.getName(), Shadows.shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    /** Opens the menu, picks the side menu's entry with that id and builds the screen it starts. */
    private static <T extends Activity> T openFromSideMenu(int id, Class<T> screen) throws Exception {
        // Uses the same build-and-idle steps as the tests, so the entries that the world's tabs
        // add are present before one is picked.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        idle(20);
        menu.onOptionsItemSelected(((Toolbar) menu.findViewById(R.id.toolbar_menu)).getMenu().findItem(id));
        // The assertion checks that the side menu started the expected screen. That screen is then
        // built from the same intent, so the extras the menu put in reach it.
        Intent next = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, next).setup().get();
        idle(20);
        return opened;
    }

    /** The texts that a view shows, each between bars. */
    private static String shownText(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden texts are left
        // out. For example, a layout holding a visible "A" and a hidden "B" gives "|A|".
        if (view instanceof TextView && view.isShown()) return "|" + ((TextView) view).getText() + "|";
        String text = "";
        // Children are visited depth first, in child order. A view that is neither a TextView nor
        // a ViewGroup adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) text += shownText(((ViewGroup) view).getChildAt(i));
        return text;
    }

    /**
     * Each round is a 20 ms real sleep followed by 200 ms of main-looper time, so idle(50) takes
     * about 1 s of real time.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void menuOfAWorldWithHelpSlidesShowsTheFirstSlide() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        // The slides arrive in reverse sort_order. The test expects the one with sort_order 1 as
        // the first child, so the dialog must order them by sort_order.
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
            // One more idle after the dialog appears lets its RecyclerView lay out its children
            // before they are read.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            // The help slides are requested with GET.
            assertTrue(asked.toString(), asked.contains("GET /api/v3/help/local"));
            RecyclerView slides = help.findViewById(R.id.recycler_dialog_help);
            assertEquals(2, slides.getAdapter().getItemCount());
            assertEquals("Welcome", ((TextView) slides.getChildAt(0).findViewById(R.id.tv_fragment_help_title)).getText().toString());
            assertEquals("Read and play.", ((TextView) slides.getChildAt(0).findViewById(R.id.tv_fragment_help_description)).getText().toString());
            Finger.tap(help.findViewById(R.id.img_dialog_help_close));
            assertFalse(help.isShowing());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    /**
     * Throws NullPointerException if the tab at i has no custom view.
     */
    private static String tabTitle(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_item_tablayout_title)).getText().toString();
    }
}
