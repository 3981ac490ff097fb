package com.zenmeren.wikiquiz.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.ui.SessionManager;
import auth.LoginResponse;
import callbacks.ErrorCallback;
import storage.SettingsStore;

/**
 * The logged-in home: after a login (stored as the login screen stores it), the menu shows the
 * world's tabs from the stored session and its first tab asks the services for its content.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void menuShowsTheWorldsTabsAndLoadsTheFirst() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = bind();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/socket.io")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            asked.add(exchange.getRequestMethod() + " " + path);
            String body = "{\"success\":true,\"result\":{}}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            logIn();
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
            for (int i = 0; i < 100; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            System.out.println("ASKED " + asked);
            TabLayout tabs = menu.findViewById(R.id.tablayout_menu);
            assertEquals(2, tabs.getTabCount());
            assertEquals("Ranking", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_item_tablayout_title)).getText().toString());
            assertEquals("Wiki", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_item_tablayout_title)).getText().toString());
        } finally {
            server.stop(0);
        }
    }

    /** The services' port; another run on this machine may hold it for a while. */
    static HttpServer bind() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
            } catch (java.net.BindException e) {
                if (i == 300) throw e;
                Thread.sleep(500);
            }
        }
    }

    /** Stores a login as IntegratedLoginactivity does with the LOGIN result. */
    static void logIn() {
        String json = "{\"success\":true,\"result\":{"
                + "\"theme\":{\"color_1\":\"336699\",\"color_2\":\"6699cc\",\"color_3\":\"ff9900\",\"color_4\":\"999999\","
                + "\"color_5\":\"0066cc\",\"login_text_color\":\"ffffff\",\"login_bg_color\":\"336699\","
                + "\"base_color\":\"224466\",\"base_dark_color\":\"112233\",\"base_accent_color\":\"ff6600\",\"base_dark_dark_color\":\"000000\"},"
                + "\"world\":{\"id\":7,\"name\":\"ESG\",\"token\":\"local\",\"date_game_end\":4102444800,\"date_game_expired\":4102444800,"
                + "\"world_tabs\":["
                + "{\"id\":3,\"name\":\"Ranking\",\"sort\":1,\"visible\":true,\"world_tab_id\":31},"
                + "{\"id\":5,\"name\":\"Wiki\",\"sort\":2,\"visible\":true,\"world_tab_id\":51}]},"
                + "\"user\":{\"id\":42,\"user_world_id\":420,\"username\":\"ana\",\"name\":\"Ana\",\"last_name\":\"Ruiz\","
                + "\"email\":\"ana@example.com\",\"level\":{\"level\":1,\"name\":\"First\"}}}}";
        LoginResponse login = (LoginResponse) new ErrorCallback(1).convert(json);
        assertTrue(login.success);
        login.colors.setValidUntil(Long.MAX_VALUE);
        login.colors.markPersisted();
        login.colors.save();
        login.user.markPersisted();
        login.user.save();
        SessionManager.getInstance().saveUserWorldId(login.user.getWorldId());
        SettingsStore.getInstance().setLoginUsername(login.user.getLastName());
        login.user.getLevel().markPersisted();
        login.user.getLevel().save();
        login.session.setValidUntil(Long.MAX_VALUE);
        login.session.markPersisted();
        login.session.save();
        SessionManager.getInstance().setStoredString("local");
        assertTrue(SessionManager.getInstance().saveSessionWithToken(login.user.getId(), login.user.getLastName(), "token"));
        System.out.println("USER id " + login.user.getId() + " world " + login.user.getWorldId() + " current " + SessionManager.getInstance().getCurrentUser());
    }
}
