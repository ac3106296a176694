/*
 * Turns a BufferedReader into rows of fields. Each readCsvLine call reads one text line and splits
 * it with a CsvParser, returning null once the reader has no more lines, and close closes the
 * wrapped reader.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;

/** Reads the rows of a CSV file written by CsvWriter, one line per row. */
public class LineReader {
	private final BufferedReader reader;
	private final CsvParser parser = new CsvParser();

	public LineReader(BufferedReader reader) {
		this.reader = reader;
	}

	/** The next row's fields, or null at the end of the file. */
	public String[] readCsvLine() throws IOException {
		String line = reader.readLine();
		return line == null ? null : parser.splitFields(line);
	}

	public void close() throws IOException {
		reader.close();
	}
}
