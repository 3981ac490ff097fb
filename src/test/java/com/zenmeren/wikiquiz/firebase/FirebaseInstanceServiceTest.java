/*
 * Drives the app's FirebaseMessagingService through two token refreshes against a local HttpServer
 * on port 8089 and checks which requests reach it. The server handler records each request as its
 * path, a space and its body. Meanwhile the test thread logs in through SettingsStore, hands the
 * service a token, polls until that token is saved, and only then hands on the next one. The
 * waiting orders the two calls, so the second request can carry the first token as the old one.
 */
package com.zenmeren.wikiquiz.firebase;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import storage.SettingsStore;

/**
 * A new push token, as Firebase hands it on, goes to the services while a user is logged in: the
 * first one creates the push endpoint, a later one replaces the saved token with the new.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseInstanceServiceTest {

    @Test
    public void newTokenIsSentWhileLoggedIn() throws Exception {
        // Written by the server's handler thread and read by the test thread, hence a concurrent
        // list.
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/", exchange -> {
            // Socket requests get a 404 with no body (-1) and go unrecorded, so they never count
            // towards the two expected requests.
            if (exchange.getRequestURI().getPath().startsWith("/socket.io")) {
                exchange.sendResponseHeaders(404, -1); // no socket here
                exchange.close();
                return;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                // The whole body is read before the answer is sent, so the recorded entry holds it
                // complete.
                in.transferTo(body);
            }
            asked.add(exchange.getRequestURI().getPath() + " " + body.toString(StandardCharsets.UTF_8));
            byte[] bytes = "{\"success\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            SettingsStore.instance = null; // the store of this test's app, not of an earlier test's
            SettingsStore settings = SettingsStore.getInstance();
            settings.setWorldToken("local");
            settings.saveValue("KEY_LOGIN_USERNAME", "ana");
            settings.setUserPassword("secret");

            FirebaseNotificationReceiverTest.messagingService(app).onNewToken("tok-1");
            // Polling here before the second call means tok-1 is already saved when tok-2 arrives.
            waitForToken(settings, "tok-1");
            FirebaseNotificationReceiverTest.messagingService(app).onNewToken("tok-2");
            waitForToken(settings, "tok-2");

            assertEquals(2, asked.size());
            // sent reduces each entry to path, token and old_token; the first request has no
            // old_token, which prints as null.
            assertEquals("/api/v3/sns/endpoint tok-1 null", sent(asked.get(0)));
            assertEquals("/api/v3/sns/update tok-2 tok-1", sent(asked.get(1)));
        } finally {
            server.stop(0);
            SettingsStore.instance = null; // the next test's app keeps its own store
        }
    }

    private static String sent(String request) throws Exception {
        // The path holds no space, so the first space splits it from the JSON body:
        // "/api/v3/sns/update {...}" gives the path and the object to read.
        JSONObject json = new JSONObject(request.substring(request.indexOf(' ') + 1));
        // opt yields null for a missing key, and string concatenation writes it as "null".
        return request.substring(0, request.indexOf(' ')) + " " + json.opt("token") + " " + json.opt("old_token");
    }

    private static void waitForToken(SettingsStore settings, String token) throws InterruptedException {
        // Gives up after 250 rounds of 20 ms, about 5 s; the assert then fails, showing the
        // expected and the saved token.
        for (int i = 0; i < 250 && !token.equals(settings.getFirebaseToken()); i++) {
            Thread.sleep(20);
        }
        assertEquals(token, settings.getFirebaseToken());
    }
}
