/*
 * Holds an HttpURLConnection, turns a failed response into a readable message, and disconnects on
 * close, so it can be used in try-with-resources.
 */
package network;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public final class HttpConnectionWrapper implements Closeable {

    public final HttpURLConnection connection;

    public HttpConnectionWrapper(HttpURLConnection connection) {
        this.connection = connection;
    }

    /**
     * Returns null for 2xx responses; otherwise the URL, the status code and the error body. For
     * example, a 404 gives "Unable to fetch <url>. Failed with 404" followed by the body lines.
     */
    public String getErrorMessage() {
        boolean isSuccessful = false;
        try {
            // Integer division groups status codes by hundreds, e.g. 204 / 100 == 2. A failure
            // leaves the response unsuccessful.
            isSuccessful = connection.getResponseCode() / 100 == 2;
        } catch (IOException ignored) {
        }
        try {
            return isSuccessful ? null
                    : ("Unable to fetch " + connection.getURL() + ". Failed with " + connection.getResponseCode() + '\n'
                    + readErrorStream(connection));
        } catch (IOException e) {
            // If reading the code or the body fails, the exception is logged and its message is
            // returned.
            logging.Logger.log("get error failed ", e);
            return e.getMessage();
        }
    }

    public String readErrorStream(HttpURLConnection connection) throws IOException {
        InputStream errorStream = connection.getErrorStream();
        if (errorStream == null) {
            // When the connection has no error stream, the body is empty.
            return "";
        }
        BufferedReader bReader = new BufferedReader(new InputStreamReader(errorStream));
        StringBuilder sBuilder = new StringBuilder();
        try {
            String errorLine = bReader.readLine();
            // Each line is re-terminated with '\n'. Read errors are rethrown, but the reader is
            // closed either way.
            while (errorLine != null) {
                sBuilder.append(errorLine);
                sBuilder.append('\n');
                errorLine = bReader.readLine();
            }
        } catch (Exception e) {
            throw e;
        } finally {
            try {
                bReader.close();
            } catch (Exception ex) {
            }
        }
        return sBuilder.toString();
    }

    @Override
    public void close() {
        connection.disconnect();
    }
}
