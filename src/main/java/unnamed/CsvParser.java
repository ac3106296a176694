/*
 * Parses one line character by character while tracking whether it is inside quotes. The separator
 * ends a field only outside quotes. A pair of quotes inside quotes adds one quote, and a single
 * quote opens or closes quoting.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits one line written by CsvWriter back into its fields: quoted fields may hold the
 * separator, and a doubled quote inside them stands for one quote.
 */
public class CsvParser
{
	private final char separator;
	private final char quote = CsvWriter.DEFAULT_QUOTE_CHARACTER;

	public CsvParser() {
		this(CsvWriter.DEFAULT_SEPARATOR);
	}

	public CsvParser(char separator) {
		this.separator = separator;
	}

	/** An unterminated quoted field is an IOException. */
	public final String[] splitFields(String line) throws IOException
	{
		List<String> fields = new ArrayList<String>();
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (quoted) {
				// Inside quotes, a doubled quote adds one quote and skips its twin, so "a""b"
				// gives a"b.
				if (c == quote && i + 1 < line.length() && line.charAt(i + 1) == quote) {
					field.append(c);
					i++;
				} else if (c == quote) {
					quoted = false;
				} else {
					field.append(c);
				}
			} else if (c == quote) {
				// A quote anywhere in an unquoted field starts quoting, so x"y,z" gives the single
				// field xy,z.
				quoted = true;
			} else if (c == separator) {
				fields.add(field.toString());
				field.setLength(0);
			} else {
				field.append(c);
			}
		}
		if (quoted) {
			throw new IOException("Unterminated quoted field: " + line);
		}
		// The last field is always added, so "" gives one empty field and "a," gives "a" and "".
		fields.add(field.toString());
		return fields.toArray(new String[fields.size()]);
	}
}
