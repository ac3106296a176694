/*
 * Wraps one object for Swing drag and drop. It offers only BookmarkTree.bookmarkFlavor and hands
 * back the wrapped object unchanged for that flavour.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/** Carries a dragged bookmark node's user object in BookmarkTree.bookmarkFlavor. */
public final class NodeTransferable implements Transferable {

	private final Object data;

	public NodeTransferable(Object data) {
		this.data = data;
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { BookmarkTree.bookmarkFlavor };
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		// A null flavour never matches, so getTransferData answers it with the exception like any
		// other flavour.
		return flavor != null && flavor.equals(BookmarkTree.bookmarkFlavor);
	}

	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		return data;
	}
}
