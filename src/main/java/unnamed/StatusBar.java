/*
 * A panel with an empty border around one label, which shows the main window's status text.
 * setText replaces the whole line.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The status line at the bottom of the main window.
 */
public final class StatusBar extends JPanel
{
	/**
	 * Starts as a single space so the label keeps its text height before any message arrives.
	 */
	private final JLabel label = new JLabel(" ");

	public StatusBar()
	{
		super(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		add(this.label, BorderLayout.CENTER);
	}

	public void setText(String text)
	{
		this.label.setText(text);
	}
}
