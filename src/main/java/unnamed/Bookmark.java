/*
 * A category of the bookmark tree with its own id and name, holding sub-categories and sites that
 * can be added and removed.
 */
package unnamed;

import java.util.List;

/** A category of sites.xml: sub-categories first, then sites. */
public interface Bookmark {

	List<Bookmark> getCategories();

	void addCategory(Bookmark category);

	void removeCategory(Bookmark category);

	List<SiteProperties> getSites();

	void addSite(SiteProperties site);

	void removeSite(SiteProperties site);

	String getName();

	void setName(String name);

	String getId();

	void setId(String id);
}
