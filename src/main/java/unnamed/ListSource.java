/*
 * Serves as the list model of the sync dialog. setSides and setDiffs store the two roots and the
 * comparison result, and setFlags with rebuild set turns the diffs into rows, counting each action
 * as it goes. rows mixes folder path Strings with DiffEntry objects, and getElementAt hands them
 * out as they are. setChecked marks rows to leave out, and buildTransfers and buildEntries read
 * only rows, so they see just what the last rebuild showed.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractListModel;

/**
 * The rows of a folder comparison as the sync dialog lists them: a folder path row (String) before
 * the entries of each folder, then its DiffEntry rows, filtered by the shown actions and the
 * modified-time window. It also builds the queue items of the shown rows.
 */
public final class ListSource extends AbstractListModel {

	public FolderSync sync;
	/** The left root; the renderer indents folder rows below it. */
	public FileEntry homeFolder;
	private FileEntry leftRoot;
	private FileEntry rightRoot;
	/**
	 * Number of leading path characters that relative cuts from an entry of that side.
	 */
	private int leftPrefix;
	private int rightPrefix;
	private List<DiffEntry> diffs = new ArrayList<DiffEntry>();
	private final List<Object> rows = new ArrayList<Object>();
	/**
	 * Kept across rebuilds and emptied only by clear; lookups go by DiffEntry's equals and
	 * hashCode.
	 */
	private final Set<DiffEntry> unchecked = new HashSet<DiffEntry>();
	private boolean hideLeft, hideRight, hideDelete, hideEqual;
	/**
	 * Epoch milliseconds; 0 or less turns the time filter off.
	 */
	private long modifiedAfter;

	/**
	 * Counts from the last rebuild, taken over entries inside the time window whether or not their
	 * action is hidden.
	 */
	public int leftCopies, rightCopies, deletes, conflicts, equals;

	public final void setSides(int leftPrefix, int rightPrefix, FileEntry leftRoot, FileEntry rightRoot) {
		this.leftPrefix = leftPrefix;
		this.rightPrefix = rightPrefix;
		this.leftRoot = leftRoot;
		this.rightRoot = rightRoot;
		this.homeFolder = leftRoot;
	}

	/**
	 * Only stores the list; the rows change at the next rebuild, which setFlags runs when its
	 * rebuild flag is set.
	 */
	public final void setDiffs(List<DiffEntry> diffs) {
		this.diffs = diffs;
	}

	/** Hides the rows of the given actions and, with modifiedAfter > 0, entries not modified since. */
	public final void setFlags(boolean hideLeft, boolean hideRight, boolean hideDelete, boolean hideEqual,
			long modifiedAfter, boolean rebuild) {
		this.hideLeft = hideLeft;
		this.hideRight = hideRight;
		this.hideDelete = hideDelete;
		this.hideEqual = hideEqual;
		this.modifiedAfter = modifiedAfter;
		if (rebuild) {
			rebuild();
		}
	}

	/** Forgets the rows the user took out of the transfer. */
	public final void clear() {
		unchecked.clear();
	}

	/** Takes a row out of (or back into) the queued transfers. */
	public final void setChecked(DiffEntry diff, boolean checked) {
		if (checked) {
			unchecked.remove(diff);
		} else {
			unchecked.add(diff);
		}
	}

	private boolean inWindow(DiffEntry d) {
		if (modifiedAfter <= 0) {
			return true;
		}
		// An entry passes when either side was modified at or after modifiedAfter, so an entry
		// with no date on both sides is dropped while the window is on.
		return (d.leftFile != null && d.leftFile.getLastModified() != null
				&& d.leftFile.getLastModified().getTime() >= modifiedAfter)
				|| (d.rightFile != null && d.rightFile.getLastModified() != null
						&& d.rightFile.getLastModified().getTime() >= modifiedAfter);
	}

	private boolean shown(DiffEntry d) {
		switch (d.action) {
		case DiffEntry.TO_LEFT:
			return !hideLeft;
		case DiffEntry.TO_RIGHT:
			return !hideRight;
		case DiffEntry.DELETE:
			return !hideDelete;
		case DiffEntry.EQUAL:
			return !hideEqual;
		// Actions other than these four, such as UNEQUAL, are never hidden.
		default:
			return true;
		}
	}

	private void rebuild() {
		int old = rows.size();
		rows.clear();
		leftCopies = rightCopies = deletes = conflicts = equals = 0;
		String folder = null;
		for (DiffEntry d : diffs) {
			if (!inWindow(d)) {
				continue;
			}
			switch (d.action) {
			case DiffEntry.TO_LEFT: leftCopies++; break;
			case DiffEntry.TO_RIGHT: rightCopies++; break;
			case DiffEntry.DELETE: deletes++; break;
			case DiffEntry.UNEQUAL: conflicts++; break;
			// EQUAL and any action not named above count as equals.
			default: equals++;
			}
			if (!shown(d)) {
				continue;
			}
			FileEntry f = d.leftFile != null ? d.leftFile : d.rightFile;
			String path = f.getPath();
			// The parent is the path minus the name, e.g. /a/b/c.txt with name c.txt gives /a/b/;
			// Math.max keeps the end index from going negative.
			String parent = path.substring(0, Math.max(0, path.length() - f.getName().length()));
			// A header row is added whenever the parent differs from the last shown row's, so a
			// folder whose entries are not adjacent in diffs gets more than one header.
			if (!parent.equals(folder)) {
				folder = parent;
				rows.add(parent);
			}
			rows.add(d);
		}
		// The whole old range is reported removed and the whole new range added, so listeners drop
		// every index they held.
		if (old > 0) {
			fireIntervalRemoved(this, 0, old - 1);
		}
		if (rows.size() > 0) {
			fireIntervalAdded(this, 0, rows.size() - 1);
		}
	}

	@Override
	public int getSize() {
		return rows.size();
	}

	@Override
	public Object getElementAt(int index) {
		return rows.get(index);
	}

	/** The path of f below its side's root, without a leading separator. */
	private String relative(FileEntry f, boolean left) {
		// Math.min gives an empty path when the path is shorter than the prefix; e.g.
		// C:\data\sub\f.txt with prefix 7 gives \sub\f.txt, then sub\f.txt after the loop.
		String rel = f.getPath().substring(Math.min(f.getPath().length(), left ? leftPrefix : rightPrefix));
		while (rel.startsWith("/") || rel.startsWith("\\")) {
			rel = rel.substring(1);
		}
		return rel;
	}

	/** The entry at rel below root, which need not exist yet. */
	private static FileEntry counterpart(FileEntry root, String rel) {
		if (root.isRemote()) {
			// Remote paths use slashes, so sub\f.txt becomes sub/f.txt.
			return AccountConfig.resolve((AccountConfig) root, rel.replace('\\', '/'));
		}
		return FileEntry.fromFile(new File(root.getPath(), rel));
	}

	/** The queue items of the shown, checked rows: copies across and deletes. */
	public final Transfer[] buildTransfers(FolderSync sync) {
		List<Transfer> list = new ArrayList<Transfer>();
		for (Object row : rows) {
			// Folder header Strings and unchecked rows are skipped; hidden entries are not in rows
			// at all.
			if (!(row instanceof DiffEntry) || unchecked.contains(row)) {
				continue;
			}
			DiffEntry d = (DiffEntry) row;
			Transfer t = new Transfer();
			if (d.action == DiffEntry.TO_RIGHT || d.action == DiffEntry.TO_LEFT) {
				boolean toRight = d.action == DiffEntry.TO_RIGHT;
				// The source is the side the action copies from, and its path below that root is
				// rebuilt below the other root.
				FileEntry from = toRight ? d.leftFile : d.rightFile;
				FileEntry target = counterpart(toRight ? rightRoot : leftRoot, relative(from, toRight));
				if (from.isDirectory()) {
					// A folder is created; its entries have rows of their own.
					if (target instanceof AccountConfig) {
						((AccountConfig) target).setType((short) 2);
					}
					t.source = target;
					t.type = Transfer.EXTENSION_TYPE_MKDIR;
				} else {
					t.source = from;
					t.target = target;
				}
			} else if (d.action == DiffEntry.DELETE) {
				// A delete acts on whichever side holds the entry, the left one first.
				t.source = d.leftFile != null ? d.leftFile : d.rightFile;
				t.type = Transfer.EXTENSION_TYPE_DELETE;
			} else {
				// EQUAL and UNEQUAL rows queue nothing.
				continue;
			}
			list.add(t);
		}
		return list.toArray(new Transfer[list.size()]);
	}

	/** A line per queued row for the transfer log: "<=", "=>" or "Delete" and the path. */
	public final String buildEntries(boolean queuedOnly) {
		StringBuilder sb = new StringBuilder();
		for (Object row : rows) {
			if (!(row instanceof DiffEntry)) {
				continue;
			}
			DiffEntry d = (DiffEntry) row;
			// With queuedOnly the lines match buildTransfers: unchecked, EQUAL and UNEQUAL rows
			// are left out.
			if (queuedOnly && (unchecked.contains(d) || d.action == DiffEntry.EQUAL || d.action == DiffEntry.UNEQUAL)) {
				continue;
			}
			String[] marks = { "==", "<=", "=>", "!=", "Delete" };
			FileEntry f = d.leftFile != null ? d.leftFile : d.rightFile;
			// The action is the index into marks, so an action outside 0 to 4 throws
			// ArrayIndexOutOfBoundsException.
			sb.append(marks[d.action]).append(' ').append(f.getPath()).append('\n');
		}
		return sb.toString();
	}
}
