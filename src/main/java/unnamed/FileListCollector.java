package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Collects names or files before listing. Filters can be applied for each
 * invocatation.
 *
 */
public class FileListCollector {
	
	private static final ThreadLocal listPool;
	
	final Set names;
	
	static {
		// Each thread reuses one list for all collectors. It is cleared in finally so it is empty
		// on the next call, as the asserts check; a nested call on the same thread would share it.
		listPool = new ThreadLocal() {
			protected final Object initialValue() {
				return new ArrayList(64);
			}
		};
	}
	
	FileListCollector(ListOptions options) {
		// names is null unless the options collect names; the listing methods and getNames need it
		// set.
		this.names =
			(options.collectNames())
				? (Set) new HashSet()
				: null;
		return;
	}
	
	final String[] getNames() {
		String[] list = new String[this.names.size()];
		this.names.toArray((Object[]) list);
		return list;
	}
	
	final String[] listNames(FilenameFilter filter, FileNode parent) {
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
	
	final File[] listFiles(
		FilenameFilter filter, FileNode parent, NodeResolver resolver) {

		List list = (List) this.listPool.get();
		assert list.isEmpty();
		try {
			Iterator nodes = this.names.iterator();
			while (nodes.hasNext()) {
				String name = (String) nodes.next();
				// A null filter accepts every name here; listNames needs a filter.
				if (filter == null || filter.accept(parent, name)) {
					FileNode node = resolver.resolve(parent, name);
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
	
	final File[] listFilteredFiles(
		FileFilter filter, FileNode parent, NodeResolver resolver) {

		List list = (List) this.listPool.get();
		assert list.isEmpty();
		try {
			Iterator nodes = this.names.iterator();
			while (nodes.hasNext()) {
				String name = (String) nodes.next();
				// Every name is resolved before filtering, since the FileFilter tests the node.
				FileNode node = resolver.resolve(parent, name);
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
