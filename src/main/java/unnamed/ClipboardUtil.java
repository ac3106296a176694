/*
 * Copies text to the system clipboard, with the StringSelection also acting as the owner of its
 * own contents.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

/** Puts text on the system clipboard. */
public final class ClipboardUtil {

	public final void copy(String text) {
		StringSelection selection = new StringSelection(text);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
	}
}
