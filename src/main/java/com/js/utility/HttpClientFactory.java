/*
 * Builds a new HttpClient on every call from three parts: a registry that maps URL schemes to
 * socket factories, a request config holding the timeouts, and a single-connection manager.
 */
package com.js.utility;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

/**
 * Makes the HttpClient behind HttpRequester: 20 s to connect, 10 s per read, like the
 * HttpURLConnection requests in HttpHelper. It speaks plain http, the scheme of the hosts
 * HttpRequester reaches (weather service, indoor air sensor); the TLS requests of the app go
 * through HttpHelper.
 */
public final class HttpClientFactory {

	/**
	 * HttpRequester only asks for type 0, the plain client; there is no other type.
	 */
	public static HttpClient createHttpClient(int clientType) {
		// Only the http scheme is registered, so an https URL given to this client fails when it
		// tries to connect.
		Registry<ConnectionSocketFactory> registry = RegistryBuilder
				.<ConnectionSocketFactory> create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory())
				.build();
		// The connect timeout is 20000 ms. The socket timeout of 10000 ms limits each wait for
		// data, not the whole request.
		RequestConfig config = RequestConfig.custom()
				.setConnectTimeout(20000)
				.setSocketTimeout(10000)
				.build();
		// BasicHttpClientConnectionManager keeps a single connection, so one client serves one
		// request at a time.
		return HttpClientBuilder.create()
				.setConnectionManager(new BasicHttpClientConnectionManager(registry))
				.setDefaultRequestConfig(config)
				.build();
	}
}
