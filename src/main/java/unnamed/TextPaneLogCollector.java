/*
 * Writes status messages into a JTextPane through AppContext.appendText, tagging each with a level
 * code and a label for its source panel. The label is built from panel and the public source
 * field: "[L]" or "[R]" when no tab index can be found, "[L2]" style labels when one can, and ""
 * for no panel.
 */
package unnamed;

import javax.swing.JTextPane;

public final class TextPaneLogCollector implements ActivityListener
{
	public static int NO_SOURCE_PANEL	= 0;
	public static int LEFT_SOURCE_PANEL	= 1;
	public static int RIGHT_SOURCE_PANEL= 2;
	private JTextPane textPane = null;
	public StatusSink source = null;
	public int panel = NO_SOURCE_PANEL;

	public TextPaneLogCollector(JTextPane textPane)
	{ this.textPane = textPane; }
	
	public final void setSourcePanel(boolean left, boolean visible)
	{
		if(visible)
			panel = (left?LEFT_SOURCE_PANEL:RIGHT_SOURCE_PANEL);
		else
			panel = NO_SOURCE_PANEL;
	}

	public final void message(String s)
	{
		// Messages starting with "--->" lose their first five characters, the arrow plus one more,
		// before being appended; both branches use level 1.
		if (s.startsWith("--->"))
        {
			s = s.substring(5);
			AppContext.getInstance().appendText(textPane, s,
               1, panel, panelLabel(panel, source));
		}
        else
        {
			AppContext.getInstance().appendText(textPane, s,
              1, panel, panelLabel(panel, source));
		}
	}
						 
	/**
	 * Level codes used here: 1 for message, 5 for success, 2 for warning and 3 for error; fatal
	 * reuses error.
	 */
	public final void success(String mess)
	{
		AppContext.getInstance().appendText(textPane, mess,
            5, panel, panelLabel(panel, source));
	}
						 
	public final void warning(String mess)
	{
		AppContext.getInstance().appendText(textPane, mess,
            2, panel, panelLabel(panel, source));
	}
						 
	public final void error(String mess)
	{
		AppContext.getInstance().appendText(textPane, mess,
            3, panel, panelLabel(panel, source));
	}

	public final void fatal(String mess)
	{ error(mess); }

	public static String sourceLabel(BaseFileBrowser browser)
	{
		// A null browser maps to NO_SOURCE_PANEL, which yields "".
		if(browser == null)
			return panelLabel(NO_SOURCE_PANEL, browser);
		else if(browser.isLeft())
			return panelLabel(LEFT_SOURCE_PANEL, browser);
		else
			return panelLabel(RIGHT_SOURCE_PANEL, browser);
	}

	public static String panelLabel(int panel, StatusSink source)
	{
		String label = "";
		// With no source or no main container, the label names only the side.
		if(source == null || AppContext.getInstance().mainContainer == null)
		{
			switch(panel)
			{
				case 1: // LEFT
					label = "[L]";
					break;
				case 2: // RIGHT
					label = "[R]";
					break;
			}
			return label;
		}
		
		int id = AppContext.getInstance().
				 mainContainer.getTabIndex((BaseFileBrowser)source);
		switch(panel)
		{
			case 1: // LEFT
				label = "[L";
				// Tab indexes are shown 1-based, so index 0 on the left gives "[L1]"; a negative
				// index gives "[L]".
				if(id >= 0) label += (id+1);
				label += "]";
				break;
			case 2: // RIGHT
				label = "[R";
				if(id >= 0) label += (id+1);
				label += "]";
				break;
		}
		return label;
	}
}
