/*
 * PathDetailActivity is driven on a phone-sized screen for each navigation type, opened the way
 * the app opens it. The open helper puts the path answer in the served bodies and gives the item
 * the parsed path. DocumentNavigator then picks and starts the screen from a bare host activity,
 * and the helper waits for the progress text. Most tests loop over navigation types 1 and 0, so
 * that the wall layout and the index layout face the same gestures; the progress test loops over 1
 * and 2 instead. Every test logs in first, then stops the server and forgets the login in finally.
 */
package com.zenmeren.wikiquiz.document_path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.Finger;
import com.zenmeren.wikiquiz.docs.details.WebDetailActivity;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.document.DocumentNavigator;
import app.model.ContentItem;
import tiles.TileParser;
import tiles.TilePath;

/**
 * A path opened by the navigator, as a wall (navigation type 1) and in order (2): the first of its
 * three steps is completed, so it shows 1/3, and its main button opens the second step. On a
 * phone, the wall and the contents tab list the steps, and a finger on a step's name opens it,
 * its page taking the screen; a finger on the details sheet's peek and its Comments tab shows the
 * path's comments, and one on its index button opens its drawer; the wall card's back arrow
 * leaves the path.
 */
@RunWith(RobolectricTestRunner.class)
public class PathDetailActivityTest {

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aTapOnAListedStepOpensIt() throws Exception {
        Map<String, String> bodies = new HashMap<>();
        // bodies starts empty and open fills it before each screen starts, so one server answers
        // every navigation pass.
        HttpServer server = LoggedInWorld.serve(bodies, new CopyOnWriteArrayList<>());
        try {
            LoggedInWorld.logIn();
            // Type 1 lists the steps on the wall in fragment_container, while type 0 lists them
            // inside viewpager_index, so the list is looked up per type.
            for (int navigation = 1; navigation >= 0; navigation--) {
                PathDetailActivity detail = open(bodies, navigation);
                // A finger on the step's name, once the list is swiped to show it above the details sheet
                RecyclerView list = detail.findViewById(navigation == 1 ? R.id.fragment_container : R.id.viewpager_index).findViewById(R.id.recycler_smart_list);
                // The sheet's top edge is the lowest y a tap can reach without landing on the
                // collapsed details sheet.
                int sheetTop = detail.findViewById(R.id.view_bottom_sheet_document_details).getTop();
                Rect at = new Rect();
                TextView stepTwo = null;
                // At most 20 rounds. Each round looks for a row whose name reads Step two and
                // whose visible rect ends above the sheet; if none does, the list scrolls 100 px
                // and the looper runs so that new rows bind. For example, a name ending at y 950
                // with the sheet at 800 needs two scrolls, ending at 850 and then 750.
                for (int i = 0; i < 20 && (at.isEmpty() || at.bottom > sheetTop); i++) {
                    at.setEmpty();
                    for (int row = 0; row < list.getChildCount(); row++) {
                        stepTwo = list.getChildAt(row).findViewById(R.id.tv_item_document_name);
                        // getGlobalVisibleRect returns false for a row that is off screen, so a
                        // row that is bound but hidden is never chosen.
                        if (stepTwo != null && stepTwo.getText().toString().equals("Step two") && stepTwo.getGlobalVisibleRect(at)) break;
                        // Cleared after each miss, so a rect filled for another row cannot end the
                        // search.
                        at.setEmpty();
                    }
                    if (at.isEmpty() || at.bottom > sheetTop) list.scrollBy(0, 100);
                    ShadowLooper.idleMainLooper();
                }
                Finger.tap(stepTwo);
                // The path screen's window height is kept so the step's page can be compared
                // against it.
                View root = detail.getWindow().getDecorView();
                Intent step = Shadows.shadowOf(detail).getNextStartedActivity();
                assertEquals("navigation " + navigation, WebDetailActivity.class.getName(), step.getComponent().getClassName());
                // 202 is Step two's id, and the step arrives as a parcelable under DOCUMENT.
                assertEquals(Long.valueOf(202), ((ContentItem) step.getParcelableExtra("DOCUMENT")).getId());
                // The step's page takes the screen above its action bar; no empty PDF view shares it
                WebDetailActivity screen = Robolectric.buildActivity(WebDetailActivity.class, step).setup().get();
                ShadowLooper.idleMainLooper();
                assertFalse(screen.findViewById(R.id.pdfView).isShown());
                // The browser's container must be taller than half the path window, so the page
                // holds most of the screen.
                assertTrue(((View) screen.findViewById(R.id.web_activity_browser).getParent()).getHeight() > root.getHeight() / 2);
            }
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aFingerOpensThePathsDetailsAndItsCommentsAndClosesThem() throws Exception {
        Map<String, String> bodies = new HashMap<>();
        HttpServer server = LoggedInWorld.serve(bodies, new CopyOnWriteArrayList<>());
        try {
            LoggedInWorld.logIn();
            for (int navigation = 1; navigation >= 0; navigation--) {
                PathDetailActivity detail = open(bodies, navigation);
                View sheet = detail.findViewById(R.id.view_bottom_sheet_document_details);
                // A tap on the peek raises the sheet. Twenty idles of 100 ms give its animation
                // two seconds of looper time before a tab is touched.
                Finger.tap(sheet.findViewById(R.id.view_peek));
                for (int i = 0; i < 20; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                ArrayList<View> comments = new ArrayList<>();
                // The Comments tab is found by its text inside the sheet's tab layout.
                sheet.findViewById(R.id.tablayout_doc_info).findViewsWithText(comments, "Comments", View.FIND_VIEWS_WITH_TEXT);
                Finger.tap(comments.get(0));
                // Comments is the pager's second page, at index 1.
                assertEquals("navigation " + navigation, 1, ((ViewPager) sheet.findViewById(R.id.viewpager_doc_info)).getCurrentItem());
                // Its close icon lowers it again.
                Finger.tap(sheet.findViewById(R.id.iv_additional_data_close_sheet));
                assertEquals(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.from(sheet).getState());
            }
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aFingerOnTheIndexButtonOpensThePathsDrawer() throws Exception {
        Map<String, String> bodies = new HashMap<>();
        HttpServer server = LoggedInWorld.serve(bodies, new CopyOnWriteArrayList<>());
        try {
            LoggedInWorld.logIn();
            for (int navigation = 1; navigation >= 0; navigation--) {
                PathDetailActivity detail = open(bodies, navigation);
                // The wall shows the path's card, with its index button, as the list's first row
                Finger.tap(detail.findViewById(navigation == 1 ? R.id.fragment_container : R.id.path_content).findViewById(R.id.iv_index));
                // Robolectric draws no frame by itself: one drawn frame, a second on, ends the drawer's slide
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                detail.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
                ShadowLooper.idleMainLooper();
                // The message names the navigation type, so a failure shows which layout broke.
                assertTrue("navigation " + navigation, detail.drawerLayout.isDrawerOpen(GravityCompat.START));
            }
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aFingerOnTheWallCardsBackArrowLeavesThePath() throws Exception {
        Map<String, String> bodies = new HashMap<>();
        HttpServer server = LoggedInWorld.serve(bodies, new CopyOnWriteArrayList<>());
        try {
            LoggedInWorld.logIn();
            PathDetailActivity wall = open(bodies, 1);
            // Only the wall, type 1, shows this card, so this test opens type 1 alone.
            Finger.tap(wall.findViewById(R.id.fragment_container).findViewById(R.id.iv_back));
            assertTrue(wall.isFinishing());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void showsItsProgressAndOpensTheNextStep() throws Exception {
        Map<String, String> bodies = new HashMap<>();
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(bodies, asked);
        try {
            LoggedInWorld.logIn();
            // Unlike the other tests, this one loops over types 1 and 2, since both must show the
            // same progress and the same next step.
            for (int navigation = 1; navigation <= 2; navigation++) {
                PathDetailActivity detail = open(bodies, navigation);
                TextView progress = detail.findViewById(R.id.tv_text);
                // One of three steps completed reads as 1/3.
                assertEquals("1/3", progress.getText().toString());

                // The main button must open the first step not yet completed, id 202, rather than
                // the first step.
                detail.accessCourseView.performClick();
                Intent step = Shadows.shadowOf(detail).getNextStartedActivity();
                assertEquals(WebDetailActivity.class.getName(), step.getComponent().getClassName());
                assertEquals(Long.valueOf(202), ((ContentItem) step.getParcelableExtra("DOCUMENT")).getId());
            }
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    /**
     * Opens a plain path (mode 0) of three steps, the first completed, through the navigator with
     * the path that the folder list gets for it (GET_PATH), once the screen shows its progress.
     */
    private static PathDetailActivity open(Map<String, String> bodies, int navigation) throws Exception {
        // Only the first step carries completed true; the other two leave it out and count as not
        // done.
        String path = "{\"success\":true,\"result\":{\"path\":{\"id\":\"9\",\"navigation_type\":" + navigation + ",\"mode\":0,"
                + "\"sections\":[{\"id\":\"s1\",\"header\":{\"title\":\"Basics\"},\"order\":1,\"items\":["
                + "{\"id\":201,\"name\":\"Step one\",\"type\":\"URL\",\"url\":\"http://localhost:8089/a\",\"completed\":true},"
                + "{\"id\":202,\"name\":\"Step two\",\"type\":\"URL\",\"url\":\"http://localhost:8089/b\"},"
                + "{\"id\":203,\"name\":\"Step three\",\"type\":\"URL\",\"url\":\"http://localhost:8089/c\"}]}]}}}";
        // Stored under the request path the screen uses for path 9, so the server answers with the
        // same JSON the item was given.
        bodies.put("/api/v3/paths/local/9", path);
        ContentItem item = new ContentItem(new JSONObject("{\"id\":90,\"name\":\"Onboarding\",\"type\":\"PATH\",\"path_id\":\"9\"}"), false);
        // The list gives the item the path that the service sends for it (GET_PATH).
        item.pathData = ((TilePath) new TileParser().convert(path)).path;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DocumentNavigator.openDocument(item, host, 0, false);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        // The class is read from the started intent and narrowed to PathDetailActivity, so
        // whichever subclass the navigator picked is built as such.
        PathDetailActivity detail = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(PathDetailActivity.class), intent).setup().get();
        TextView progress = detail.findViewById(R.id.tv_text);
        // Waits up to 200 × 20 ms, idling the looper, until tv_text is filled. Callers then rely
        // on the path having loaded.
        for (int i = 0; i < 200 && progress.getText().length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        return detail;
    }
}
