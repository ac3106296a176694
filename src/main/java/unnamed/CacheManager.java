/*
 * A lazily created singleton maps a key built from site id and folder path to a CacheEntry holding
 * that folder's file list. store replaces a listing with a growable copy, and load lists local
 * folders on demand. getChecksum reads a file's ETag from its parent's cached listing. Manager
 * methods synchronize on the manager, but CacheEntry.add synchronizes on the entry, so the two
 * locks are separate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Directory listings kept for the session, so workers and panes need not list a folder again.
 * Listings are keyed by the folder's site and path.
 */
public final class CacheManager {

	/** One cached folder listing. */
	public static final class CacheEntry {
		public final List<FileEntry> entries;

		CacheEntry(List<FileEntry> entries) {
			this.entries = entries;
		}

		/** Adds a file, replacing a listed file of the same name. */
		public synchronized void add(FileEntry file) {
			// Names compare exactly, so "a.txt" and "A.txt" are separate entries.
			for (int i = 0; i < entries.size(); i++) {
				if (entries.get(i).getName().equals(file.getName())) {
					entries.set(i, file);
					return;
				}
			}
			entries.add(file);
		}
	}

	private static CacheManager instance = null;

	private final Map<String, CacheEntry> listings = new HashMap<String, CacheEntry>();

	public static synchronized CacheManager getInstance() {
		if (instance == null) {
			instance = new CacheManager();
		}
		return instance;
	}

	/** Drops every listing when the program ends. */
	public static synchronized void cleanup() {
		if (instance != null) {
			instance.clear();
		}
	}

	private static String keyOf(FileEntry dir) {
		AwsContext site = dir.getSite();
		// The bar separates site id from path; a folder with no site gets nothing before the bar.
		return (site == null ? "" : site.getId()) + "|" + dir.getPath();
	}

	public synchronized CacheEntry get(FileEntry dir) {
		return listings.get(keyOf(dir));
	}

	public synchronized List<FileEntry> lookup(FileEntry dir) {
		CacheEntry entry = get(dir);
		// The cached list itself is returned, so callers share it and see later adds.
		return entry == null ? null : entry.entries;
	}

	public synchronized void store(FileEntry dir, FileEntry[] files) {
		// The array is copied into an ArrayList because the list view of an array cannot grow, and
		// add needs it to grow.
		listings.put(keyOf(dir), new CacheEntry(new ArrayList<FileEntry>(Arrays.asList(files))));
	}

	public synchronized void remove(FileEntry dir) {
		listings.remove(keyOf(dir));
	}

	public synchronized void clear() {
		listings.clear();
	}

	/** Lists a local folder into the cache unless it is there already; remote folders are cached by their listings. */
	public synchronized void load(FileEntry dir) {
		if (get(dir) == null && !dir.isRemote()) {
			FileEntry[] files = dir.listFiles();
			// A folder that cannot be listed is not stored, so a later load tries again.
			if (files != null) {
				store(dir, files);
			}
		}
	}

	/** The checksum (ETag) the cached listing of the file's folder gives for it, or null. */
	public synchronized String getChecksum(FileEntry file) {
		FileEntry parent = file.getParent();
		List<FileEntry> files = parent == null ? null : lookup(parent);
		if (files != null) {
			for (FileEntry f : files) {
				if (f.getName().equals(file.getName())) {
					// Only entries that are AccountConfig carry an ETag; a matching plain entry
					// gives null.
					return f instanceof AccountConfig ? ((AccountConfig) f).getETag() : null;
				}
			}
		}
		return null;
	}
}
