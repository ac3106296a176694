/*
 * Parses a JSON string into a Jackson tree and writes it back compactly, throwing IOException on
 * invalid input.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public final class JsonFormatter
{
	
	public static String format(String toFormat)
		throws IOException
	{
		ObjectMapper mapper = new ObjectMapper();
		JsonNode json = mapper.readTree(toFormat);
		String formatted = mapper.writeValueAsString(json);
		return formatted;
	}	
}
