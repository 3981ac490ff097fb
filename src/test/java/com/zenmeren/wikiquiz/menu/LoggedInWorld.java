package com.zenmeren.wikiquiz.menu;

import static org.junit.Assert.assertTrue;

import androidx.core.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import app.model.User;
import app.ui.SessionManager;
import auth.LoginResponse;
import callbacks.ErrorCallback;
import storage.SettingsStore;

/**
 * For the tests of the logged-in screens: a login stored as IntegratedLoginactivity stores its
 * LOGIN result (the app's own parser reads the JSON), and the services on localhost:8089.
 */
public final class LoggedInWorld {

    /** Stores the colours, the user, the level and the world of a login and opens its session. */
    public static User logIn() {
        return logIn(4102444800L);
    }

    /** The same, for a world whose play time ends at gameEnd (seconds). */
    public static User logIn(long gameEnd) {
        return logIn(gameEnd, "");
    }

    /** The same, with more fields of the world's JSON (each followed by a comma). */
    public static User logIn(long gameEnd, String worldFields) {
        return logIn(gameEnd, "", worldFields, "{\"id\":3,\"name\":\"Ranking\",\"sort\":1,\"visible\":true,\"world_tab_id\":31},"
                + "{\"id\":5,\"name\":\"Wiki\",\"sort\":2,\"visible\":true,\"world_tab_id\":51}", "");
    }

    /** The same, with more fields of the theme's, the world's and the user's JSON (each followed by a comma) and the world's tabs. */
    public static User logIn(long gameEnd, String themeFields, String worldFields, String worldTabs, String userFields) {
        String json = "{\"success\":true,\"result\":{"
                + "\"theme\":{" + themeFields + "\"color_1\":\"336699\",\"color_2\":\"6699cc\",\"color_3\":\"ff9900\",\"color_4\":\"999999\","
                + "\"color_5\":\"0066cc\",\"login_text_color\":\"ffffff\",\"login_bg_color\":\"336699\","
                + "\"base_color\":\"224466\",\"base_dark_color\":\"112233\",\"base_accent_color\":\"ff6600\",\"base_dark_dark_color\":\"000000\"},"
                + "\"world\":{" + worldFields + "\"id\":7,\"name\":\"ESG\",\"token\":\"local\",\"date_game_end\":" + gameEnd + ",\"date_game_expired\":4102444800,"
                + "\"profile_customization\":{\"show_profile_summary\":true},\"user_privacy_configuration\":{},"
                + "\"world_tabs\":[" + worldTabs + "]},"
                + "\"user\":{" + userFields + "\"user_world_id\":420,\"username\":\"ana\",\"name\":\"Ana\",\"last_name\":\"Ruiz\","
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
        return login.user;
    }

    /**
     * The settings stay with the app's static store, which outlives each test's app: a fresh
     * store reads the next test's own (empty) settings.
     */
    public static void forget() {
        SettingsStore.instance = null;
    }

    /** The file provider keeps the folders that it serves for the process, which on a device is each run's own. */
    public static void forgetFileProviderRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Answers each request with the body given for its path ({"success":true,"result":{}} for the
     * others) and notes it in asked; the socket finds nothing here. Another run on this machine
     * may hold the port for a while.
     */
    public static HttpServer serve(Map<String, String> bodies, List<String> asked) throws Exception {
        return serve(bodies, asked, null);
    }

    /** The same, noting each request's body in sent (when given), in the order of asked. */
    public static HttpServer serve(Map<String, String> bodies, List<String> asked, List<String> sent) throws Exception {
        HttpServer server = null;
        for (int i = 0; server == null; i++) {
            try {
                server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
            } catch (BindException e) {
                if (i == 300) throw e;
                Thread.sleep(500);
            }
        }
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/socket.io")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            if (sent != null) sent.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            asked.add(exchange.getRequestMethod() + " " + path);
            byte[] bytes = bodies.getOrDefault(path, "{\"success\":true,\"result\":{}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }
}
