/*
 * A bookmark entry that exposes only the id of its site.
 */
package unnamed;

/** A site entry of the bookmark tree as the launch options look it up by site id. */
public interface BookmarkNode {
	String getSiteId();
}
