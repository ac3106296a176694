/*
 * Per-request state shared with WebClient: the method and URL it opens, the redirect choice it
 * applies, and the connection it stores after execute. getResponseStream works only after execute
 * has stored a connection, and release disconnects it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * One HTTP request made by {@link WebClient}: its URL and method, whether redirects are followed,
 * and after execution the response stream, given back with release().
 */
public abstract class WebRequest
{
	final String url;
	final String method;
	/**
	 * Redirects are not followed unless setFollowRedirects(true) is called before execute.
	 */
	boolean followRedirects = false;
	HttpURLConnection connection;

	protected WebRequest(String method, String url)
	{
		this.method = method;
		this.url = url;
	}

	public void setFollowRedirects(boolean follow)
	{
		this.followRedirects = follow;
	}

	public InputStream getResponseStream() throws IOException
	{
		// Before execute connection is null and this throws NullPointerException.
		return this.connection.getInputStream();
	}

	public void release()
	{
		// release before execute, or twice, does nothing harmful because of this check.
		if (this.connection != null)
			this.connection.disconnect();
	}
}
