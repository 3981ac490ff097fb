/*
 * Opens a GET connection through New Relic's URLConnection instrumentation, connects, and wraps it
 * so callers can read error text and close it.
 */
package network;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

@Instrumented
public final class UrlFetcher {

    public UrlFetcher() {
    }

    public HttpConnectionWrapper open(String url) throws IOException {
        // A malformed URL or a failed connect throws an IOException to the caller.
        HttpURLConnection connection = (HttpURLConnection) URLConnectionInstrumentation.openConnection(new URL(url).openConnection());
        connection.setRequestMethod("GET");
        connection.connect();
        return new HttpConnectionWrapper(connection);
    }
}
