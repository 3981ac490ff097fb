/*
 * Runs a real HTTP server on the port the app's services are pointed at, so the app's own network
 * code runs unchanged. The constructor binds and starts the server and close stops it, so
 * try-with-resources ties its life to one test. The handler thread writes asked and wsse while the
 * test thread reads them. keepWorld seeds the stores the way the world form would. await runs the
 * main looper while a test waits for that thread's work to land.
 */
package com.zenmeren.wikiquiz.login;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import app.config.ConfigProfileParser;
import app.config.ConfigResult;
import app.ui.SessionManager;

/**
 * The web services on localhost:8089 (where the manifest points them) for the login tests: each
 * path is answered with the JSON given for its part after "/v3/" ("themes/local", "login", ...),
 * any other with a plain success; every request is noted with its body.
 */
final class LocalService implements AutoCloseable {
    /** Copied on each write: a test reads it while the app's late requests still come in. */
    final List<String> asked = new CopyOnWriteArrayList<>();
    /** The X-WSSE header of each request that has one. */
    final List<String> wsse = Collections.synchronizedList(new ArrayList<>());
    /**
     * Keys are path suffixes after "/v3/": for "/api/v3/themes/abc12" the key "themes/abc12"
     * matches.
     */
    final Map<String, String> answers;
    private final HttpServer server;

    LocalService(Map<String, String> answers) throws IOException {
        this.answers = answers;
        server = bind();
        // A single context on "/" catches every path, and each exchange is read, recorded,
        // answered and closed.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The body is read in full as UTF-8; a GET has an empty body, so nothing is recorded
            // after its path.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // socket.io paths get a 404 with no body (length -1) and are neither recorded nor
            // scanned for headers, so asked only holds the REST calls the tests assert on.
            if (path.startsWith("/socket.io")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            String header = exchange.getRequestHeaders().getFirst("X-WSSE");
            if (header != null) wsse.add(header);
            // Entries look like "POST /api/v3/themes/abc12 {}", which tests compare whole or cut
            // by prefix.
            asked.add(exchange.getRequestMethod() + " " + path + (body.isEmpty() ? "" : " " + body));
            // This plain success is the answer for any path that no key matches.
            String answer = "{\"success\":true}";
            for (Map.Entry<String, String> entry : answers.entrySet()) {
                // Every key is checked, and a later match overwrites an earlier one; Map.of fixes
                // no iteration order, so if two keys matched one path, either answer could win.
                if (path.endsWith("/v3/" + entry.getKey())) answer = entry.getValue();
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The length is counted in bytes, not chars, so non-ASCII answers still get the right
            // Content-Length.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    /** Keeps the theme and the world of a themes answer and the world's token, as the world form leaves them. */
    static void keepWorld(String theme, String token) {
        // The parser turns the themes answer into the ConfigResult whose theme and world records
        // are stored below.
        ConfigResult kept = (ConfigResult) new ConfigProfileParser(0).convert(theme);
        // Long.MAX_VALUE is the furthest expiration a long can hold.
        kept.theme.setExpiration(Long.MAX_VALUE);
        kept.theme.markPersisted();
        kept.theme.save();
        kept.world.setExpiration(Long.MAX_VALUE);
        kept.world.markPersisted();
        kept.world.save();
        SessionManager.getInstance().saveWorldToken(token);
    }

    /** The port may still be held by another test run on this machine: waits for it, 2 min at most. */
    private static HttpServer bind() throws IOException {
        // i counts failed binds: 1200 retries with 100 ms sleeps is about 120 s, the two minutes
        // stated above. An interrupt rethrows the bind error at once.
        for (int i = 0; ; i++) {
            try {
                return HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
            } catch (BindException e) {
                if (i == 1200) throw e;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException stop) {
                    throw e;
                }
            }
        }
    }

    /** Runs the main looper until what gives a value (null for not yet) gives one, for 4 s at most. */
    static <T> T await(Supplier<T> what) throws InterruptedException {
        T value = null;
        // 200 rounds of 20 ms sleep make about 4 s of real time. Each round also runs the main
        // looper 200 ms forward on its clock, so delayed posts get to run. If time runs out it
        // returns null, which the tests then fail with assertNotNull.
        for (int i = 0; i < 200 && value == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            value = what.get();
        }
        return value;
    }

    @Override
    public void close() {
        // Stops with no delay, freeing the port for the next test's bind.
        server.stop(0);
    }
}
