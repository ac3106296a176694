/*
 * Holds a set of entry names and lists them as names or as File objects, filtered on each call.
 * The set exists only when the constructor's ArchiveEntry is a directory; otherwise names stays
 * null. Each listing method borrows a per-thread scratch list and clears it on exit.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import de.schlichtherle.io.FileFactory;
import de.schlichtherle.io.archive.spi.ArchiveEntry;

/**
 * Collects names or files before listing. Filters can be applied for each
 * invocatation.
 *
 */
public class FileListCollector {
	
	/**
	 * There is one reusable list per thread. Each listing method fills it and clears it in
	 * finally, so the next call on that thread finds it empty, which the asserts check.
	 */
	private static final ThreadLocal listPool;
	
	/**
	 * A set, so a duplicate name is kept once.
	 */
	final Set names;
	
	static {
		listPool = new ThreadLocal() {
			protected final Object initialValue() {
				return new ArrayList(64);
			}
		};
	}
	
	FileListCollector(ArchiveEntry options) {
		this.names =
			(options.isDirectory())
				? (Set) new HashSet()
				: null;
		return;
	}
	
	/**
	 * The array order follows HashSet iteration, not the order in which names were added.
	 */
	final String[] getNames() {
		String[] list = new String[this.names.size()];
		this.names.toArray((Object[]) list);
		return list;
	}
	
	/**
	 * The filter is called without a null check, unlike in the two File-returning methods.
	 */
	final String[] listNames(FilenameFilter filter, File parent) {
		List list = (List) this.listPool.get();
		assert list.isEmpty();
		try {
			Iterator nodes = this.names.iterator();
			while (nodes.hasNext()) {
				String name = (String) nodes.next();
				if (filter.accept(parent, name)) {
					list.add(name);
				}
			}
			String[] acceptedNodes = new String[list.size()];
			list.toArray((Object[]) acceptedNodes);
			return acceptedNodes;
		} finally {
			list.clear();
		}
	}
	
	/**
	 * The filter sees only the bare name, so resolver creates a File only for accepted names. A
	 * null filter accepts every name.
	 */
	final File[] listFiles(
		FilenameFilter filter, File parent, FileFactory resolver) {

		List list = (List) this.listPool.get();
		assert list.isEmpty();
		try {
			Iterator nodes = this.names.iterator();
			while (nodes.hasNext()) {
				String name = (String) nodes.next();
				if (filter == null || filter.accept(parent, name)) {
					File node = resolver.createFile(parent, name);
					list.add(node);
				}
			}
			File[] acceptedNodes = new File[list.size()];
			list.toArray((Object[]) acceptedNodes);
			return acceptedNodes;
		} finally {
			list.clear();
		}
	}
	
	/**
	 * A File is created for every name before filtering, because FileFilter tests File objects.
	 */
	final File[] listFilteredFiles(
		FileFilter filter, File parent, FileFactory resolver) {

		List list = (List) this.listPool.get();
		assert list.isEmpty();
		try {
			Iterator nodes = this.names.iterator();
			while (nodes.hasNext()) {
				String name = (String) nodes.next();
				File node = resolver.createFile(parent, name);
				if (filter == null || filter.accept(node)) {
					list.add(node);
				}
			}
			File[] acceptedNodes = new File[list.size()];
			list.toArray((Object[]) acceptedNodes);
			return acceptedNodes;
		} finally {
			list.clear();
		}
	}
	
}
