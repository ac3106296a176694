/*
 * A panel with an icon label on the west and a borderless text field in the centre, used as the
 * editor component by FileTableCellEditor. Most methods forward to the inner field, including
 * setEnabled, requestFocus and addKeyListener, so focus and key events reach the text field
 * instead of the panel.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LabeledTextField extends JPanel
{
	protected JLabel iconLabel = new JLabel();
	protected JTextField textField = new JTextField();
	
	public LabeledTextField()
	{
		textField.setBackground(Preferences.getInstance().getBackgroundColor());
		iconLabel.setBackground(Preferences.getInstance().getBackgroundColor());
		// Makes the label's background and foreground match the field's.
		iconLabel.setBackground(textField.getBackground());
		iconLabel.setForeground(textField.getForeground());
		iconLabel.setOpaque(true);
		textField.setFont(Preferences.getInstance().getTableFont());
        textField.addMouseListener(new TextPopupHandler(textField));
		textField.setBorder(null);
		setLayout(new BorderLayout());
		add(iconLabel, BorderLayout.WEST);
		add(textField, BorderLayout.CENTER);
	}
	
	public void setEnabled(boolean b)
	{ 
		// Only toggles editability, not the panel's enabled state; the label then copies the
		// field's colours again.
		textField.setEditable(b);
		iconLabel.setBackground(textField.getBackground());
		iconLabel.setForeground(textField.getForeground());
	}
	
	public final JTextField getTextField()
    { return textField; }

	public final void setText2(String text) 
	{ textField.setText(text); }

	public final String getText()
	{ return textField.getText(); }
	
	public final void setIcon2(Icon icon)
	{ 
		iconLabel.setIcon(icon);
		repaint();
	}

	public final void selectAllText()
	{ textField.selectAll(); }

	public final void selectBaseName()
	{
		String filename = textField.getText();
		int separator = filename.lastIndexOf(".");
		textField.setSelectionStart(0);
		// For example, "report.tar.gz" selects "report.tar"; a name with no dot, or with only a
		// leading dot such as ".bashrc", is selected in full.
		textField.setSelectionEnd((separator > 0)?separator:filename.length());
		// Moves focus to the field, so typing replaces the selection.
		textField.requestFocus();
	}
	
	public void requestFocus()
	{ textField.requestFocus(); }

	public final void addActionListener2(ActionListener al)
	{ textField.addActionListener(al); }	
	
	public final void removeActionListener2(ActionListener al)
	{ textField.removeActionListener(al); }

	public void addKeyListener(KeyListener l)
	{ textField.addKeyListener(l); }

	public final void addLabelMouseListener(MouseListener ml)
	{ iconLabel.addMouseListener(ml); }
}
