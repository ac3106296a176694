/*
 * The top of the bookmark tree: it holds the categories, an id and a name, takes an encoding and
 * writes the tree as XML.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

/** The root element of sites.xml; its id holds the sample of the master password. */
public interface BookmarkRoot {

	/**
	 * Element name of the root in the written XML.
	 */
	String ZEUS_XML_NAME = "bookmarks";

	List<Bookmark> getCategories();

	void addCategory(Bookmark category);

	String getId();

	void setId(String id);

	String getName();

	void setName(String name);

	void setEncoding(String encoding);

	void writeXml(Writer writer) throws IOException;
}
