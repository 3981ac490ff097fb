package app.util2;

import ak.h_2;

import dk.i_2;

import java.util.Objects;

import org.apache.http.client.HttpClient;

public final class HttpClientFactory {

	public static i_2 connectionManager;
	public static HttpClientFactory instance;

	public HttpClientFactory() {
		connectionManager = new i_2();
	}

	/**
	 * Builds the singleton on the first call. The constructor also replaces the static
	 * connectionManager, so creating another instance resets it.
	 */
	public static HttpClient createHttpClient() {
		if (instance == null)
			instance = new HttpClientFactory();

		Objects.requireNonNull(instance);
		Objects.requireNonNull(connectionManager);

		// A default client supplies the params and registry for the returned client's connection manager
		yj.b_2 defaultClient = new yj.g_2();
		oj.b_2 defaultManager = defaultClient.h();

		return new yj.g_2(new h_2(defaultClient.i(), defaultManager.a()),
									defaultClient.i());
	}
}
