/*
 * Window for one file viewer. It gets a viewer from the mode's handler and builds a menu bar of
 * File, the viewer's menus and Help. It then places the viewer's component, tool bar and status
 * bar, loads the file, and sizes itself to the screen. If the handler gives no viewer, the
 * constructor disposes the frame and leaves initialized false, which callers check before showing
 * it. Closing disposes both the viewer and the frame.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public final class ViewerFrame extends JFrame
{
	private FileViewer controller = null;
	
	private JMenuBar menuBar = new JMenuBar();    
	private JToolBar toolBar = null;    
    private JPanel statusPanel = null;
    
    boolean initialized = false;
    private CloseAction closeAction = new CloseAction();
    private AboutAction aboutAction = new AboutAction();

public ViewerFrame(ModeEntry m, FileEntry fs, List list)
{
	super();
	
	setIconImage(AppContext.logoIcon.getImage());

	controller = m.handler.createViewer();
	if(controller != null)
	{
		controller.addTitleListener(new TitleListener()
		{
			public final void onTitleChanged(String title)
			{
				// For example, the title Notes.txt becomes "Notes.txt - " followed by the
				// application name.
				ViewerFrame.this.setTitle(title + " - " + AppContext.getInstance().appName);
			}
		});
	    controller.setFrame(this);
	    
	    JMenu fileMenu = new JMenu("File");
	    fileMenu.add(closeAction);
	    menuBar.add(fileMenu);
	    
	    JMenu[] menus = controller.getMenus();
	    for(int i=0; i < menus.length; i++)
	    {
	    	menuBar.add(menus[i]);
	    }
	    JMenu helpMenu = new JMenu("Help");
	    helpMenu.add(aboutAction);
	    menuBar.add(helpMenu);
	    setJMenuBar(menuBar);
	    
	    Component view = controller.getComponent();
	    // The cast throws ClassCastException unless the viewer's component is a JComponent.
	    CommandAction.bind((JComponent)view, closeAction);
	    getContentPane().add(view, BorderLayout.CENTER);
	    
	    toolBar = controller.getToolBar();
	    
	    // The tool bar and status bar are optional: a null from the viewer leaves that border area
	    // empty.
	    if(toolBar != null) getContentPane().add(toolBar, BorderLayout.NORTH);
	    statusPanel = controller.getStatusBar();
	    if(statusPanel != null) getContentPane().add(statusPanel, BorderLayout.SOUTH);
	    this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	    // The window's close button disposes the viewer too, as the Close action does.
	    this.addWindowListener(new java.awt.event.WindowAdapter()
	    {
	    	public final void windowClosing(java.awt.event.WindowEvent e)
	    	{
	    		close();
	    	}
	    });
	    pack();
	    // Set before loading, so a frame whose load fails is still shown. Only a missing viewer
	    // leaves this false.
	    initialized = true;
	    // A null list is replaced with an empty one before it is passed to the viewer's load.
	    if(list == null) list = new Vector();
	    if(controller.load(fs, list, Preferences.getInstance().encoding)) controller.requestFocus();

	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	    // Leaves 50 pixels of the screen height unused and places the window 20 pixels below the
	    // top.
	    screenSize.height = screenSize.height - 50;
	    this.setSize(screenSize);
	    this.setLocation(0, 20);
	}

	// Only reached with initialized false when the handler returned no viewer.
	if(!initialized)
	{
		if(controller != null) controller.dispose();
		this.dispose();
	}
}

protected final void close()
{
	// Disposes the viewer before the frame, for both the Close action and the window's close
	// button.
	if(controller != null) controller.dispose();
	this.dispose();

}
protected final class CloseAction extends CommandAction
{
	private ViewerFrame owner = ViewerFrame.this;
	
	protected CloseAction()
    {
        super(Messages.get("Close"), null, null, null, "close");
    }

	public final void actionPerformed(ActionEvent ae)
    {
		owner.close();
	}
}

protected final class AboutAction extends CommandAction
{
	private ViewerFrame owner = ViewerFrame.this;
	
	protected AboutAction()
    {
        super(Messages.get("About"), null, null, null, "about");
    }

	public final void actionPerformed(ActionEvent ae)
    {
		AboutDialog about = new AboutDialog(owner);
		about.setVisible(true);
	}
}
}
