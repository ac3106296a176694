/*
 * Named integer settings with a default for names never set; setting a name again replaces its
 * value.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Connection parameters of a {@link WebClient} by name: "http.connection.timeout" and
 * "http.socket.timeout" in milliseconds.
 */
public final class WebConnectionParams
{
	private final Map<String, Integer> values = new HashMap<String, Integer>();

	public void setIntParameter(String name, int value)
	{
		this.values.put(name, value);
	}

	public int getIntParameter(String name, int defaultValue)
	{
		Integer value = this.values.get(name);
		// For "http.socket.timeout" never set and a default of 0, the result is 0.
		return value == null ? defaultValue : value;
	}
}
