/*
 * Starts from SplashActivity with its own HTTP server on the same local port LocalService uses.
 * LocalService is package-private to the login package, so it cannot be used from here. The server
 * answers the global background request with a bare success, answers every other path with a theme
 * whose world token is "local", and records only method and path. The test runs the main looper
 * until the splash starts an activity. It then checks that the activity is registration, that the
 * two requests arrived in that order, and that UserSession holds the world's name.
 */
package com.zenmeren.wikiquiz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.login.RegistryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.model.UserSession;

/**
 * The start: the app comes up, the splash screen asks the services (the manifest points them at
 * this machine) for the global background and the world's theme, keeps the world and opens the
 * registration screen for a user who has none yet.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLoadsTheWorldAndOpensRegistration() throws Exception {
        List<String> asked = new ArrayList<>();
        // The bind is tried once; a port still in use throws BindException here and ends the test.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/socket.io")) {
                // No socket here: the app's socket client gives up on its own.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            asked.add(exchange.getRequestMethod() + " " + path);
            // Every path other than backgrounds/global, including themes/local, gets the theme
            // answer.
            String body = path.endsWith("/backgrounds/global") ? "{\"success\":true}"
                    : "{\"success\":true,\"result\":{\"theme\":{},\"world\":{\"id\":7,\"name\":\"ESG\",\"world_token\":\"local\"},"
                    + "\"reset_password_url\":\"http://localhost:8089/reset\"}}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = null;
            // This is the same wait as LocalService.await: 200 rounds of 20 ms sleep, about 4 s,
            // each also running the main looper 200 ms forward.
            for (int i = 0; i < 200 && next == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                next = Shadows.shadowOf(splash).getNextStartedActivity();
            }
            assertNotNull(next);
            assertEquals(RegistryActivity.class.getName(), next.getComponent().getClassName());
            // The GET for the background must come before the POST for the theme, and no other
            // REST call may be made.
            assertEquals("[GET /api/v3/backgrounds/global, POST /api/v3/themes/local]", asked.toString());
            assertEquals("ESG", UserSession.getCurrent().getScreenName());
        } finally {
            // The server is stopped in finally, so the port is freed for the next test even after
            // a failed assertion.
            server.stop(0);
        }
    }
}
