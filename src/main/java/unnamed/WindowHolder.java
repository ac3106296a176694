/*
 * One shared, eagerly created JFrame held in a public field for code that needs an owner window.
 */
package unnamed;

import javax.swing.JFrame;

/**
 * Owner frame for dialogs when the main container is hosted by an applet rather than a frame.
 */
public final class WindowHolder
{
	private static final WindowHolder instance = new WindowHolder();
	public JFrame frame = new JFrame();

	public static WindowHolder getInstance()
	{
		return instance;
	}
}
