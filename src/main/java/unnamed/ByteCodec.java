/*
 * Replaces the path separator in a path with a caller-given string, taking the separator from the
 * root path.
 */
package unnamed;

/** Sort keys for paths: the path separator becomes sep, so a folder's entries sort together. */
public final class ByteCodec {

	/** The separator is the last character of rootPath ("/" or "C:\"), or "/" for no root. */
	public static String encode(String path, String rootPath, String sep) {
		char separator = rootPath == null || rootPath.length() == 0 ? '/' : rootPath.charAt(rootPath.length() - 1);
		if (separator != '/' && separator != '\\') {
			// Any other last character falls back to '/': "C:\" picks backslash, while "D:" picks
			// '/'.
			separator = '/';
		}
		return path.replace(String.valueOf(separator), sep);
	}
}
