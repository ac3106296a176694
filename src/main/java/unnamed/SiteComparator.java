/*
 * Sorts sites by name using the shared bookmarks collator, so site lists follow the same order as
 * the bookmark tree.
 */
package unnamed;

import java.util.Comparator;

/** Orders sites by name with the bookmarks collator, as CollatorComparator does categories. */
public final class SiteComparator implements Comparator<SiteProperties> {

	@Override
	public int compare(SiteProperties a, SiteProperties b) {
		// A null name counts as empty, so the collator is never given null.
		String na = a.getName() == null ? "" : a.getName();
		String nb = b.getName() == null ? "" : b.getName();
		return BookmarkTreeModel.collator.compare(na, nb);
	}
}
