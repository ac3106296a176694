package unnamed;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.Autoscroll;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JTree over the settings that drags bookmark nodes and scrolls while a drag nears an edge.
 */
public class BookmarkTree extends JTree implements Autoscroll {
    private static Log log = LogFactory.getLog(BookmarkTree.class);
	public static DataFlavor bookmarkFlavor = null;

	public BookmarkTree(BookmarkTreeModel settings, SitePanel model) {
		super(settings);
		this.bookmarkModel = model;

		try {
			// The flavor is static but rebuilt by every constructor. On failure it keeps its
			// previous value, null if never built, and the error is only logged.
			bookmarkFlavor = new DataFlavor("application/x-dalrinex-bookmark");
		} catch (ClassNotFoundException ex) {
			log.error(ex.getMessage(), ex);
		}

		new TreeDropHandler(this);
		// Registers itself with the default DragSource in its constructor, so no reference is kept
		// here.
		new BookmarkDragListener(this);
	}

    public final SitePanel getBookmarkModel() {
        return bookmarkModel;
	}

	// ----------------------
	// Auto-scrolling Support
	// ----------------------

	// Default inset spacing for autoscroll
	public static final Insets defaultScrollInsets = new Insets(8, 8, 8, 8);

	// Inset spacing for autoscrolling
	private Insets autoscrollInsets = defaultScrollInsets;

	/**
	 * Returns the insets of the region that triggers autoscrolling.
	 */
	public Insets getAutoscrollInsets() {
		// Get the size of the entire tree
		Dimension size = getSize();

		// Get the size of the visible part
		Rectangle vis = getVisibleRect();

		// Create a new Insets object with appropriate spacing
		// to detect an autoscroll operation.
		Insets scrollInsets = new Insets(vis.y + autoscrollInsets.top, vis.x
				+ autoscrollInsets.left, size.height - vis.y - vis.height
				+ autoscrollInsets.bottom, size.width - vis.x - vis.width
				+ autoscrollInsets.right);

		// Return the new Insets value
		return scrollInsets;
	}

	// Auto-scrolls the JTree in response to a drag gesture.
	public void autoscroll(Point p) {
		// Without an enclosing JScrollPane there is nothing to scroll.
		JScrollPane scroller = (JScrollPane) SwingUtilities
				.getAncestorOfClass(JScrollPane.class, this);

		// Ignore if no scroll pane exists
		if (scroller == null) {
			return;
		}
		JScrollBar hScrollBar = scroller.getHorizontalScrollBar();
		JScrollBar vScrollBar = scroller.getVerticalScrollBar();

		Rectangle vis = getVisibleRect();

		// Is leftward or rightward horizontal autoscroll necessary?
		if (p.x <= vis.x + autoscrollInsets.left) {
			// Each call moves one unit toward any edge whose 8-pixel band holds the point. In a
			// corner, both axes scroll.
			hScrollBar.setValue(hScrollBar.getValue()
					- hScrollBar.getUnitIncrement(-1));
		}
		if (p.y <= vis.y + autoscrollInsets.top) {
			vScrollBar.setValue(vScrollBar.getValue()
					- vScrollBar.getUnitIncrement(-1));
		}
		if (p.x >= vis.x + vis.width - autoscrollInsets.right) {
			hScrollBar.setValue(hScrollBar.getValue()
					+ hScrollBar.getUnitIncrement(1));
		}
		if (p.y >= vis.y + vis.height - autoscrollInsets.bottom) {
			vScrollBar.setValue(vScrollBar.getValue()
					+ vScrollBar.getUnitIncrement(1));
		}
	}

	private SitePanel bookmarkModel = null;
	/**
	 * Path of the node being dragged, set by BookmarkDragListener. It is null when the last
	 * gesture started no drag.
	 */
	TreePath dragPath = null;
}
