/*
 * Sorts by lastModified descending, comparing b with a, so newer entries come first and equal
 * times tie.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders files newest first by modification time.
 */
public final class ModifiedDateComparator implements Comparator<FileEntry> {

	public int compare(FileEntry a, FileEntry b) {
		return Long.compare(b.lastModified(), a.lastModified());
	}
}
