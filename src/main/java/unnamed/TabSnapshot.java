/*
 * Plain serializable record of one file pane tab: site id, folder path, sort column and sort
 * direction. The fields are public and set once by the constructor.
 */
package unnamed;

import java.io.Serializable;

/**
 * A file pane tab as saved on exit and restored on the next start: its site, folder and sort.
 */
public final class TabSnapshot implements Serializable
{
	public String siteId;
	public String path;
	public int sortColumn;
	public boolean ascending;

	public TabSnapshot(String siteId, String path, int sortColumn, boolean ascending)
	{
		this.siteId = siteId;
		this.path = path;
		this.sortColumn = sortColumn;
		this.ascending = ascending;
	}
}
