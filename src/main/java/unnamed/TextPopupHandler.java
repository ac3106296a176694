/*
 * A mouse listener that pops up a context menu with cut, copy, paste, delete and select all for a
 * text component. It only acts if the component passed in is a JTextComponent. It builds a new
 * menu and new actions on each popup trigger, leaving out cut and copy for password fields. Each
 * action checks selection, editability or clipboard contents in its own isEnabled.
 */
package unnamed;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public class TextPopupHandler extends MouseAdapter
{

	JPopupMenu popupMenu = null;

	JTextComponent textComponent = null;

  protected CutAction cutAction = null;
  protected CopyAction copyAction = null;
  protected PasteAction pasteAction = null;
  protected DeleteAction deleteAction = null;
  protected SelectAllAction selectAllAction = null;

	public TextPopupHandler(Component c)
	{
		// For any other component textComponent stays null, which makes showPopup do nothing.
		if (c instanceof JTextComponent){
			popupMenu = new JPopupMenu();
			this.textComponent = (JTextComponent)c;
		}
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		// Press is checked too because some platforms report the popup trigger on press rather
		// than release.
		showPopup(e);
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		// On Windows the popup trigger comes with the release.
		showPopup(e);
	}

	protected void showPopup(MouseEvent e)
	{
		if (this.textComponent == null || !e.isPopupTrigger()) return;

	  // A new menu and new actions are built on each trigger, replacing the ones from the previous
	  // popup.
	  popupMenu = new JPopupMenu();
		copyAction = new CopyAction(this.textComponent);
		pasteAction = new PasteAction(this.textComponent);
		cutAction = new CutAction(this.textComponent);
    deleteAction = new DeleteAction(this.textComponent);
	  selectAllAction = new SelectAllAction(this.textComponent);

		// Password fields get no cut or copy entries, so their hidden text is not put on the
		// clipboard from this menu.
		if (!(this.textComponent instanceof JPasswordField)){
			popupMenu.add(cutAction);
			popupMenu.add(copyAction);
		}
		popupMenu.add(pasteAction);
		popupMenu.add(deleteAction);
		popupMenu.addSeparator();
		popupMenu.add(selectAllAction);

		popupMenu.show(e.getComponent(), e.getX(), e.getY());
	}

  final class CopyAction extends CommandAction
  {
    private JTextComponent target;
    private TextPopupHandler owner;

		public CopyAction(JTextComponent c)
		{
			super(Messages.get("Copy"),null,null, null,"copy");
			this.owner = TextPopupHandler.this;
			this.target = c;
		}

    @Override
    public final void actionPerformed(ActionEvent e)
    {
      target.copy();
    }

    @Override
    public final boolean isEnabled()
    {
      // Copy needs a selection and an enabled component, but not an editable one.
      return (target.getSelectedText() != null && target.isEnabled());
    }
	}

  final class PasteAction extends CommandAction
  {
       private JTextComponent target;
       private TextPopupHandler owner;

		public PasteAction(JTextComponent c)
		{
			super(Messages.get("Paste"),null,null, null, "paste");
			this.owner = TextPopupHandler.this;
			this.target = c;
		} 

    @Override
    public final void actionPerformed(ActionEvent e)
    {
      target.paste();
    }

    @Override
    public final boolean isEnabled()
    {
  		// Paste requires an editable, enabled component and clipboard contents that offer a string
  		// flavor.
  		if (target.isEditable() && target.isEnabled())
  		{
        Transferable clipData = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);
  		  return clipData != null && clipData.isDataFlavorSupported(DataFlavor.stringFlavor);
  	  }
    
      return false;
    }
	}

  final class CutAction extends CommandAction
  {
       private JTextComponent target;
       private TextPopupHandler owner;

		public CutAction(JTextComponent c)
		{
			super(Messages.get("Cut"),null,null, null,"cut");
			this.owner = TextPopupHandler.this;
			this.target = c;
		}

    @Override
    public final void actionPerformed(ActionEvent e)
    {
      target.cut();
    }

    @Override
    public final boolean isEnabled()
    {
      // Cut needs editable text with a selection.
      return (target.isEditable() && target.getSelectedText() != null);
    }
	}

  final class DeleteAction extends CommandAction
  {
      private JTextComponent target;
      private TextPopupHandler owner;

		public DeleteAction(JTextComponent c)
		{
			super(Messages.get("Delete"),null,null, null,"delete");
			this.owner = TextPopupHandler.this;
			this.target = c;
		}

    @Override
    public final void actionPerformed(ActionEvent e)
    {
      // Replacing the selection with null deletes the selected text without inserting anything.
      target.replaceSelection(null);
    }

    @Override
    public final boolean isEnabled()
    {
      return (target.isEditable() && target.isEnabled() && target.getSelectedText() != null);
    }
	}


  final class SelectAllAction extends CommandAction
  {
      protected JTextComponent target;
      private TextPopupHandler owner;

		public SelectAllAction(JTextComponent c)
		{
			super(Messages.get("Select All"),null,null, null,"select_all");
			this.owner = TextPopupHandler.this;
			this.target = c;
		}

    @Override
    public final void actionPerformed(ActionEvent e)
    {
      // The first select-all takes effect immediately.
      target.selectAll();

      // Select again once pending events have been processed
      SwingUtilities.invokeLater(
        new Runnable(){
          @Override
          public final void run()
          {
            target.selectAll();
          }
        }
      );
    }

    @Override
    public final boolean isEnabled()
    {
      // Select all is offered whenever the component holds any text.
      return (target.getText().length() > 0);
    }
	}
}
