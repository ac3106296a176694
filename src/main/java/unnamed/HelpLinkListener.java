/*
 * Turns a label into a link. The caller registers this listener on the label; hovering shows a
 * hand cursor, and a click with exactly the configured count opens the current url.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/** Makes a label a link: clicking it clickCount times opens url in the browser. */
public final class HelpLinkListener extends MouseAdapter {

	private final JLabel label;
	private final int clickCount;
	/**
	 * Public and read at click time, so it can be changed later; a null url turns clicks into
	 * no-ops.
	 */
	public String url;

	public HelpLinkListener(JLabel label, int clickCount, String url) {
		this.label = label;
		this.clickCount = clickCount;
		this.url = url;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// The count must match exactly: with clickCount 2, a single click or a triple click opens
		// nothing.
		if (e.getClickCount() == clickCount && url != null) {
			BrowserLauncher.openUrl(url);
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// Restores the default cursor so the hand cursor shows only while the pointer is over the
		// label.
		label.setCursor(Cursor.getDefaultCursor());
	}
}
