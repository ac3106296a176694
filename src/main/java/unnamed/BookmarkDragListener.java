/*
 * Starts move-only drags of selected bookmark tree nodes. The constructor registers this object
 * with the default drag source as the gesture listener for the tree. dragGestureRecognized wraps
 * the dragged node's user object in a NodeTransferable and records the path in the tree's dragPath
 * field. The remaining DragSourceListener callbacks only write debug log lines.
 */
package unnamed;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class BookmarkDragListener implements DragGestureListener,
		DragSourceListener {
	private BookmarkTree tree;

	public BookmarkDragListener(BookmarkTree t) {
		tree = t;
		DragSource dragSource = DragSource.getDefaultDragSource();
		dragSource.createDefaultDragGestureRecognizer(t, DnDConstants.ACTION_MOVE, this);
	}

	public final void dragGestureRecognized(DragGestureEvent dge) {
		Point ptDragOrigin = dge.getDragOrigin();
		TreePath path = tree.getPathForLocation(ptDragOrigin.x, ptDragOrigin.y);
		// A drag starts only from a selected row under the pointer, and a path count above one
		// excludes the root, so the root can never be dragged.
		if (path != null && tree.isPathSelected(path) && path.getPathCount() > 1) {
			DefaultMutableTreeNode dmtr = (DefaultMutableTreeNode) path
					.getLastPathComponent();
			tree.getBookmarkModel().getTreePath(dmtr);
			Object obj = dmtr.getUserObject();
			NodeTransferable tran = new NodeTransferable(obj);
			// The tree keeps the dragged path while the drag runs; every gesture that starts no
			// drag resets it to null, so no earlier path is left behind.
			tree.dragPath = path;
			// A null cursor makes the drag source use its default drag cursor for the move action.
			dge.startDrag(null, tran, this);
		} else {
			tree.dragPath = null;
		}
	}

	// DragSourceListener events
	public final void dragEnter(DragSourceDragEvent e) {
		DebugLog.log("Drag Source: dragEnter, drop action = "
				+ DebugLog.describeAction(e.getDropAction()));
	}

	public final void dragOver(DragSourceDragEvent e) {
		DebugLog.log("Drag Source: dragOver, drop action = "
				+ DebugLog.describeAction(e.getDropAction()));
	}

	public final void dragExit(DragSourceEvent e) {
		DebugLog.log("Drag Source: dragExit");
	}

	public final void dropActionChanged(DragSourceDragEvent e) {
		DebugLog.log("Drag Source: dropActionChanged, drop action = "
				+ DebugLog.describeAction(e.getDropAction()));
	}

	public final void dragDropEnd(DragSourceDropEvent e) {
		DebugLog.log("Drag Source: drop completed, drop action = "
				+ DebugLog.describeAction(e.getDropAction()) + ", success: "
				+ e.getDropSuccess());
		e.getDropAction();
	}
}
