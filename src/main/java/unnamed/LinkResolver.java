/*
 * Before a download, checks whether the source is a symbolic link. A plain source passes unchanged
 * with code 0, and a link is swapped for its target on the item.
 */
package unnamed;

/**
 * Replaces a symbolic-link source by the entry it points to before a download starts.
 */
public final class LinkResolver {

	/** resultCode 0: go on with the source; 1: the item now holds the link's target and is run again; 2: message. */
	public static final class LinkResult {
		public final int resultCode;
		public final String message;

		LinkResult(int resultCode, String message) {
			this.resultCode = resultCode;
			this.message = message;
		}
	}

	public static LinkResult resolveLink(Transfer item, FileEntry source) {
		if (!source.isSymlink()) {
			return new LinkResult(0, null);
		}
		FileEntry target = source.getLinkTarget();
		if (target == null) {
			return new LinkResult(2, "Failed to resolve the link " + source.getPath());
		}
		// The item is changed in place, so after code 1 the caller must run it again rather than
		// go on with the old source.
		item.source = target;
		return new LinkResult(1, null);
	}
}
