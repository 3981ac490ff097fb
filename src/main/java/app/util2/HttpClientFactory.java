/*
 * Builds Apache HttpClient instances backed by a thread-safe connection manager. createHttpClient
 * lazily creates the singleton on its first call, whose constructor fills the static
 * connectionManager, then borrows a throwaway DefaultHttpClient's params and scheme registry to
 * set up a new ThreadSafeClientConnManager for the returned client.
 */
package app.util2;

import java.util.Objects;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;

public final class HttpClientFactory {

	public static PoolingClientConnectionManager connectionManager;
	public static HttpClientFactory instance;

	public HttpClientFactory() {
		connectionManager = new PoolingClientConnectionManager();
	}

	public static HttpClient createHttpClient() {
		if (instance == null)
			instance = new HttpClientFactory();

		Objects.requireNonNull(instance);
		Objects.requireNonNull(connectionManager);

		// A default client supplies the params and registry for the returned client's connection manager
		DefaultHttpClient defaultClient = new DefaultHttpClient();
		ClientConnectionManager defaultManager = defaultClient.getConnectionManager();

		// Each call returns a new client with its own connection manager, so connections are
		// pooled per client, not shared across calls.
		return new DefaultHttpClient(new ThreadSafeClientConnManager(defaultClient.getParams(), defaultManager.getSchemeRegistry()),
									defaultClient.getParams());
	}
}
