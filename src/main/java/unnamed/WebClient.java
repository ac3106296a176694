/*
 * Sends the program's own HTTP requests with java.net.HttpURLConnection. A WebClient takes its
 * timeouts from the WebConnectionParams of its config and its proxy and proxy credentials from
 * package-level fields set elsewhere in the package. execute opens and sends a WebRequest, stores
 * the connection on it and returns the status code; the caller then reads the body from the
 * request and calls release.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/**
 * A small HTTP client over the JDK's HttpURLConnection for the program's own requests (evaluation
 * licence, update check): a proxy set by {@link HttpClientUtils} and connection parameters.
 */
public final class WebClient
{
	/**
	 * Holds the parameters connections are opened with.
	 */
	public static final class ConnectionManager
	{
		private final WebConnectionParams params;

		ConnectionManager(WebConnectionParams params)
		{
			this.params = params;
		}

		public WebConnectionParams getParams()
		{
			return this.params;
		}
	}

	private final ConnectionManager manager;
	/**
	 * Direct connection until another class of the package sets a proxy.
	 */
	Proxy proxy = Proxy.NO_PROXY;
	/**
	 * Sent verbatim as the Proxy-Authorization header when not null.
	 */
	String proxyAuthorization = null;

	public WebClient(WebClientConfig config)
	{
		this.manager = new ConnectionManager(config.params);
	}

	public ConnectionManager getConnectionManager()
	{
		return this.manager;
	}

	/**
	 * Sends the request and returns the response's status code.
	 */
	public int execute(WebRequest request) throws IOException
	{
		// A malformed url throws MalformedURLException, an IOException, before anything is sent.
		HttpURLConnection c = (HttpURLConnection) new URL(request.url).openConnection(this.proxy);
		c.setRequestMethod(request.method);
		c.setInstanceFollowRedirects(request.followRedirects);
		// A missing parameter gives 0, which HttpURLConnection takes as no time limit.
		c.setConnectTimeout(this.manager.params.getIntParameter("http.connection.timeout", 0));
		c.setReadTimeout(this.manager.params.getIntParameter("http.socket.timeout", 0));
		if (this.proxyAuthorization != null)
			c.setRequestProperty("Proxy-Authorization", this.proxyAuthorization);
		request.connection = c;
		// getResponseCode is what sends the request and waits for the status line; the body stays
		// unread on the stored connection.
		return c.getResponseCode();
	}
}
