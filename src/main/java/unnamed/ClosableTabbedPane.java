/*
 * Tabbed pane that puts a close icon on each closable tab and removes the selected tab when that
 * icon is clicked. addTab wraps the tab icon in a CloseIcon unless the component's "isClosable"
 * client property is false. Each CloseIcon records where it was last painted, so handleMouse can
 * hit-test against it. The pane listens to its own mouse events: moves and drags set the icon's
 * hover and pressed flags, and clicks consult every TabCloseListener through canCloseTab.
 * hoveredTab is -1 for 500 ms after each selection change and then holds the selected index, so
 * only the selected tab's icon reacts.
 */
package unnamed;


import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public final class ClosableTabbedPane extends JTabbedPane implements MouseListener, MouseMotionListener
{
	/**
	 * Registry of TabCloseListener instances; when it is empty, an allowed click makes the pane
	 * remove the tab itself.
	 */
	private EventListenerList listeners = null;
	
	/**
	 * Found by name in addTab; its view position offsets mouse points in handleMouse, and it stays
	 * null (offset 0,0) if no child has that name.
	 */
	private JViewport viewport = null;

	/**
	 * Stays null after construction, so a non-hovered icon falls through to its delegate.
	 */
	private Icon normalIcon = null;
	private Icon hoverIcon = null;
	private Icon pressedIcon = null;

	/**
	 * Index of the one tab whose close icon reacts, or -1 for none; it is written from the
	 * background thread started on selection change.
	 */
	int hoveredTab = -1;

	public ClosableTabbedPane()
	{
		listeners = new EventListenerList();
		this.addMouseListener(this);
		this.addMouseMotionListener(this);

		// Default icons
		Icon normalIcon = null;
		Icon hoverIcon = AppContext.closeHooveredIcon;
		Icon pressedIcon = AppContext.closePressedIcon;

		this.normalIcon = normalIcon;
		this.hoverIcon = hoverIcon;
		this.pressedIcon = pressedIcon;

		this.addChangeListener(new ChangeListener() {
			public final void stateChanged(ChangeEvent e) {
				ClosableTabbedPane tc = (ClosableTabbedPane) e.getSource();
				int selectedIndex = tc.getSelectedIndex();
				// While this is -1, handleMouse ignores events on every tab.
				hoveredTab = -1;
				// the newly selected tab becomes active for the close icon after a short delay
				new Thread(new Runnable() {
					public final void run() {
						// Waits up to 500 ms on the lock; an interrupt ends the wait early and the
						// index is still set.
						synchronized ("") {
							try {
								"".wait(500);
							}
							catch (InterruptedException e) {}
							hoveredTab = selectedIndex;
						}
					}
				}).start();
			}
		});
	}

	/**
	 * Wrapping keeps the CloseIcon casts in handleMouse and mouseExited valid for this tab.
	 */
	public final void setIconAt(int index, Icon fakeIcon)
	{
		super.setIconAt(index, new CloseIcon(fakeIcon));
	}

	public final void addTab(String title, Component component)
	{
		boolean isClosable;
		try {
			// A component that is not a JComponent, or a non-Boolean property value, throws here
			// and falls back to closable.
			Object obj = ((JComponent) component).getClientProperty("isClosable");
			isClosable = (obj != null) ? (Boolean) obj : true;
		}
		catch (Exception ex) {
			isClosable = true;
		}
		// Non-closable tabs get a null icon, which handleMouse and mouseExited check for.
		super.addTab(title, isClosable ? new CloseIcon(null) : null, component);

		// The lookup repeats on each addTab until a child named "TabbedPane.scrollableViewport" is
		// found.
		if (this.viewport == null) {
			for (Component obj : this.getComponents()) {
				if ("TabbedPane.scrollableViewport".equals(obj.getName())) {
					this.viewport = (JViewport) obj;
				}
			}
		}
	}

	// Mouse Listener Methods
	public final void mouseClicked(MouseEvent evt)
	{
		handleMouse(evt);
	}

	public final void mouseEntered(MouseEvent e)
	{
		// do nothing
	}

	public final void mouseExited(MouseEvent e)
	{
		// Clears hover on every icon but leaves pressed flags as they are.
		for (int i = 0; i < getTabCount(); i++) {
			CloseIcon icon = (CloseIcon) getIconAt(i);
			if (icon != null) {
				icon.hovered = false;
			}
		}
		repaint();
	}

	public final void mousePressed(MouseEvent e)
	{
		handleMouse(e);
	}

	public final void mouseReleased(MouseEvent e)
	{
		// Do nothing
	}

	public final void mouseDragged(MouseEvent evt)
	{
		handleMouse(evt);
	}

	public final void mouseMoved(MouseEvent evt)
	{
		handleMouse(evt);
	}

	private void handleMouse(MouseEvent evt)
	{
		int tabNumber = this.getUI().tabForCoordinate(this, evt.getX(), evt.getY());
		// Events on other tabs, or during the selection delay, return without repainting.
		if (tabNumber < 0 || tabNumber != this.hoveredTab) {
			return;
		}
		CloseIcon icon = (CloseIcon) getIconAt(tabNumber);
		if (icon == null) {
			return;
		}
		Rectangle iconBounds = icon.getBounds();
		// Adds the viewport's view position to the event point before the bounds test, e.g. view x
		// 40 and event x 10 give x 50.
		Point screenPos = (viewport != null) ? viewport.getViewPosition() : new Point();
		Rectangle realBounds = iconBounds;
		if (evt.getID() == MouseEvent.MOUSE_PRESSED) {
			// Only exactly BUTTON1_MASK counts, so button 1 with Shift held leaves pressed false.
			icon.pressed = (evt.getModifiers() == InputEvent.BUTTON1_MASK);
		}
		else if  (evt.getID() == MouseEvent.MOUSE_MOVED ||
				  evt.getID() == MouseEvent.MOUSE_DRAGGED ||
				  evt.getID() == MouseEvent.MOUSE_CLICKED
		) {
			screenPos.x += evt.getX();
			screenPos.y += evt.getY();
			if (iconBounds.contains(screenPos)) {
				int selectedTab = this.getSelectedIndex();
				if (this.hoveredTab == selectedTab) {
					if (evt.getID() == MouseEvent.MOUSE_CLICKED) {
						// A vetoed close resets the icon to its plain look.
						if (!canCloseTab(selectedTab)) {
							icon.hovered = false;
							icon.pressed = false;
							repaint(realBounds);
						}
						else {
							// With no close listeners the pane closes the tab itself. First
							// MOUSE_CLICKED + 1 (MOUSE_PRESSED) is sent at the previous tab's
							// top-left corner, which selects that tab; back in handleMouse it hits
							// a tab other than hoveredTab and returns early.
							if (listeners.getListenerCount() == 0) {
								if (selectedTab > 0) {
					    			final Rectangle tmpRect = this.getUI().getTabBounds(this, selectedTab - 1);
					    			MouseEvent newMouseEvent = new MouseEvent((Component) evt.getSource(), evt.getID() + 1, System.currentTimeMillis(), evt.getModifiers(), tmpRect.x, tmpRect.y, evt.getClickCount(), evt.isPopupTrigger(), evt.getButton());
						    		this.dispatchEvent(newMouseEvent);
								}
								// With listeners present and all agreeing, no removal happens
								// here.
								this.removeTabAt(selectedTab);
							}
						}
					}
					else {
						icon.hovered = true;
						// During a drag with button 1 this selects the pressed icon; on a plain
						// move the modifiers lack the mask, so the hover icon is shown.
						icon.pressed = (evt.getModifiers() == InputEvent.BUTTON1_MASK);
					}					
				}
				else {
					icon.hovered = false;
				}					
			}
			else {
				icon.hovered = false;
			}
		}
		else {
			return;
		}
		// Repaints only the icon's rectangle.
		repaint(realBounds);
	}

	public final void addCloseListener(TabCloseListener listener)
	{
		listeners.add(TabCloseListener.class, listener);
	}

	/**
	 * The raw listener list holds class/listener pairs, and instanceof keeps only the listeners.
	 * The first veto returns false, and with no listeners the result is true.
	 */
	private boolean canCloseTab(int tabNumber)
	{
		boolean doit = true;
		Object[] listeners = this.listeners.getListenerList();
		for (Object obj : listeners) {
			if (obj instanceof TabCloseListener) {
				if (!((TabCloseListener) obj).canClose(tabNumber)) {
					doit = false;
					break;
				}
			}
		}
		return doit;
	}

	/**
	 * An ImageIcon with no image; its size comes from the delegate and is 0x0 without one.
	 */
	final class CloseIcon extends ImageIcon implements Icon
	{
		/**
		 * Last paint position read by getBounds; it is 0,0 until the first paint.
		 */
		private int pointX;
		private int pointY;
		private Icon delegate;
		private boolean hovered = false;
		private boolean pressed = false;

		public CloseIcon(Icon icon)
		{
			delegate = icon;
		}

		public final void paintIcon(Component c, Graphics g, int x, int y)
		{
			boolean isClosable;
			try {
				JTabbedPane tabbedPane = (JTabbedPane) c;
				// Looks up the tab at the paint point to re-check isClosable; any failure, such as
				// index -1, counts as closable.
				int tabNumber = tabbedPane.getUI().tabForCoordinate(tabbedPane, x, y);
				JComponent tab = (JComponent) tabbedPane.getComponentAt(tabNumber);
				Object obj = tab.getClientProperty("isClosable");
				isClosable = (obj != null) ? (Boolean) obj : true;
			}
			catch (Exception e) {
				isClosable = true;
			}
			if (isClosable) {
				pointX = x;
				pointY = y;
				int iconY = y + 1;
				// Normal icon when not hovered, hover icon when hovered but not pressed, pressed
				// icon when both; the delegate is used when the matching icon is null.
				if (normalIcon != null && !hovered) {
					normalIcon.paintIcon(c, g, x, iconY);
				}
				else if (hoverIcon != null && hovered && !pressed) {
					hoverIcon.paintIcon(c, g, x, iconY);
				}
				else if (pressedIcon != null && hovered && pressed) {
					pressedIcon.paintIcon(c, g, x, iconY);
				}
				else if (delegate != null) {
					delegate.paintIcon(c, g, x, y);
				}				
			}
		}

		public final int getIconWidth()
		{
			return (delegate != null) ? delegate.getIconWidth() : 0;
		}

		public final int getIconHeight()
		{
			return (delegate != null) ? delegate.getIconHeight() : 0;
		}

		public final Rectangle getBounds()
		{
			// Bounds combine the last paint point with the delegate's size.
			return new Rectangle(pointX, pointY, getIconWidth(), getIconHeight());
		}
	}
}
