/*
 * Opens a transfer-log file for byte reading from its first byte, adding nothing to
 * FileInputStream but its type.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/** Reads a transfer-log file (reports folder, UTF-8 CSV lines) from its start. */
public class LogFileInputStream extends FileInputStream {
	public LogFileInputStream(File logFile) throws FileNotFoundException {
		super(logFile);
	}
}
