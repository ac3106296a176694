/*
 * A WebRequest with the method fixed to GET.
 */
package unnamed;

/**
 * An HTTP GET request.
 */
public final class WebGetRequest extends WebRequest
{
	public WebGetRequest(String url)
	{
		super("GET", url);
	}
}
