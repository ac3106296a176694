/*
 * Makes a BookmarkTree a drop target for bookmark drags. On entry it saves the user's selection,
 * then borrows the selection to highlight the row under the cursor while dragging, and puts the
 * saved selection back on exit or drop. A bookmark node hovered for a second or more has its
 * children shown. A drop asks the tree's bookmark model to move the tree's recorded drag path to
 * the node under the drop point. Changes to the tree's enabled property switch the drop target on
 * or off.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
* This class handles the drop target responsibilities for navigation tree.
*/

final class TreeDropHandler implements DropTargetListener, PropertyChangeListener {
  /**
   * Starts active only if the tree is enabled at construction; propertyChange keeps it in step
   * afterwards.
   */
  private DropTarget dropTarget;
  private BookmarkTree tree;
  /**
   * Set once per drag in dragEnter and reused by canAcceptDrag on every later event of the same
   * drag.
   */
  private boolean acceptable;
  private TreePath[] savedSelection;
  private TreePath savedLeadSelection;
  //last highliting bookamk on drop
  private Bookmark hoverBookmark = null;
  //time when the hover bookmark was first reached
  private long hoverTime = 0;
  
  /**
   * Listening for property changes lets the drop target follow the tree's enabled state.
   */
  public TreeDropHandler(BookmarkTree target) {
    tree = target;
    tree.addPropertyChangeListener(this);
    dropTarget = new DropTarget(tree, DnDConstants.ACTION_MOVE | DnDConstants.ACTION_COPY, this, target.isEnabled(), null);
  }

  /**
   * saveSelection has to come before updateSelection, because updateSelection overwrites the
   * tree's selection to mark the target row.
   */
  public final void dragEnter(DropTargetDragEvent event) {
    DebugLog.log("dragEnter, drop action = "+DebugLog.describeAction(event.getDropAction()));
    saveSelection();
    if (event.isDataFlavorSupported(BookmarkTree.bookmarkFlavor)) {
      acceptable = true;
    } else {
      acceptable = false;
    }
    DebugLog.log("Data type acceptable - "+acceptable);
    boolean canDrop = canAcceptDrag(event);
    updateSelection(event, canDrop);
  }

  public final void dragExit(DropTargetEvent event) {
    DebugLog.log("DropTarget dragExit");
    updateSelection(null, false);
    restoreSelection();
  }

  /**
   * Hover expansion: while the cursor stays on the same bookmark, a node with children has its
   * first child made visible, which expands it, once 1000 ms have passed. For example, if the
   * bookmark is reached at 5000 ms, an event at 5400 does nothing and one at 6000 expands it.
   * Moving onto a different bookmark restarts the timer, while non-bookmark rows leave it running.
   */
  public final void dragOver(DropTargetDragEvent event) {
    Point coordinates = event.getLocation();
    TreePath path = tree.getPathForLocation(coordinates.x, coordinates.y);
    if (path != null) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
      Object data = node.getUserObject();
      if (data instanceof Bookmark) {
        if (data.equals(hoverBookmark)) {
          if (System.currentTimeMillis() - hoverTime >= 1000) {
            Bookmark bookmark = (Bookmark)data;
            if (node.getChildCount() > 0) {
              Object child = node.getFirstChild();
              TreePath newPath = path.pathByAddingChild(child);
              tree.makeVisible(newPath);
            }
          }
        } else {
          //reset
          hoverBookmark = (Bookmark)data;
          hoverTime = System.currentTimeMillis();
        }
      }
    }
    
    DebugLog.log("DropTarget dragOver, drop action = "+DebugLog.describeAction(event.getDropAction()));
    boolean canDrop = canAcceptDrag(event);
    updateSelection(event, canDrop);
  }

  public final void dropActionChanged(DropTargetDragEvent event) {
    DebugLog.log("DropTarget dropActionChanged, drop action = "+DebugLog.describeAction(event.getDropAction()));
    boolean a = canAcceptDrag(event);
    updateSelection(event, a);
  }

  /**
   * Only copy or move drops are accepted, and both end in moveNode. The source is tree.dragPath,
   * not the transferred object; the transferred data only has to be non-null. Any exception leaves
   * success false. The finally block always resets the cursor, restores the selection and reports
   * completion.
   */
  public final void drop(DropTargetDropEvent event) {
    DebugLog.log("DropTarget drop, drop action = "+DebugLog.describeAction(event.getDropAction()));
    boolean success = false;
    if ((event.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) != 0) {
      event.acceptDrop(event.getDropAction());
      Transferable transferable = event.getTransferable();
      try {
        tree.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        tree.clearSelection();
        int action = event.getDropAction();
        Point location = event.getLocation();
        Object data = transferable.getTransferData(BookmarkTree.bookmarkFlavor);
        if (data == null) {
          success = false;
        } else {
          TreePath path = tree.dragPath;
          TreePath newPath = tree.getPathForLocation(location.x, location.y);
          success = tree.getBookmarkModel().moveNode(newPath, path);
        }
        DebugLog.log("Drop completed, success: "+success);
      } catch (Exception e) {
        DebugLog.log("Exception while handling drop "+e);
      } finally {
        tree.setCursor(Cursor.getDefaultCursor());
        restoreSelection();
        event.dropComplete(success);
      }
    } else {
      DebugLog.log("Drop target rejected drop");
      event.dropComplete(false);
    }
  }

  public final void propertyChange(PropertyChangeEvent event) {
    String propertyName = event.getPropertyName();
    if (propertyName.equals("enabled")) {
      dropTarget.setActive(tree.isEnabled());
    }
  }
  
  /**
   * Rejects the drag when the data type is wrong, the source allows neither copy nor move, the
   * tree is not editable, or the cursor is off a non-root node. If the suggested action is neither
   * copy nor move, for example a link while the source allows both, it offers COPY instead;
   * otherwise it accepts the suggested action.
   */
  private boolean canAcceptDrag(DropTargetDragEvent event) {
    int acceptableActions = DnDConstants.ACTION_COPY_OR_MOVE;
    int suggestedAction = event.getDropAction();
    int sourceActions = event.getSourceActions();
    boolean ok = false;
    DebugLog.log("\tSource actions are " + DebugLog.describeAction(sourceActions) + ", drop action is " + DebugLog.describeAction(suggestedAction));
    Point location = event.getLocation();
    boolean onNode = isOverNode(location);
    if (acceptable && (sourceActions & DnDConstants.ACTION_COPY_OR_MOVE) != 0) {
      if (!tree.isEditable()) {
        DebugLog.log("Drop target rejecting drag #2");
        event.rejectDrag();
      } else if (!onNode) {
        DebugLog.log("Drop target rejecting drag #3");
        event.rejectDrag();
      } else if ((suggestedAction & acceptableActions) == 0) {
        DebugLog.log("Drop target offering COPY");
        event.acceptDrag(DnDConstants.ACTION_COPY);
        ok = true;
      } else {
        DebugLog.log("Drop target accepting drag");
        event.acceptDrag(suggestedAction);
        ok = true;
      }
    } else {
      DebugLog.log("Drop target rejecting drag #1, acceptableType: "+acceptable);
      event.rejectDrag();
    }
    return ok;
  }

  /**
   * Selects the row under the cursor only when the drag is acceptable and over a node. Otherwise
   * it clears the selection, so a highlighted row always marks a valid target.
   */
  private void updateSelection(DropTargetDragEvent event, boolean ok) {
    if (event == null || !ok) {
      tree.clearSelection();
    } else {
      Point location = event.getLocation();
      if (!isOverNode(location)) {
        tree.clearSelection();
      } else {
        int row = tree.getRowForLocation(location.x, location.y);
        tree.setSelectionRow(row);
      }
    }
  }

  /**
   * A path count of 1 is the root row alone, so the root is never treated as a drop target.
   */
  private boolean isOverNode(Point location) {
    TreePath path = tree.getPathForLocation(location.x, location.y);
    if (path != null && path.getPathCount() > 1) {
      return true;
    }
    return false;
  }

  private void saveSelection() {
    savedSelection = tree.getSelectionPaths();
    savedLeadSelection = tree.getLeadSelectionPath();
    tree.clearSelection();
  }

  /**
   * The lead path is removed and added back last so it becomes the lead selection again.
   */
  private void restoreSelection() {
    tree.setSelectionPaths(savedSelection);
    if (savedLeadSelection != null) {
      tree.removeSelectionPath(savedLeadSelection);
      tree.addSelectionPath(savedLeadSelection);
    }
  }
}
