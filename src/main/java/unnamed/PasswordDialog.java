/*
 * A modal dialog that asks for a password and, when showUpdate is set, whether it applies to the
 * session or the site manager. The results are left in the public fields password, updateType and
 * cancelled, for the caller to read after the dialog closes. OK or Enter in either input commits
 * the password field and combo choice and then disposes the dialog. Cancel and the window's close
 * box leave password null and cancelled true. create builds and shows the dialog on the event
 * thread through DialogHelper.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public final class PasswordDialog extends JDialog
{
	/**
	 * Option order must match UPDATE_TYPE_SESSION (0) and UPDATE_TYPE_SITE_MANAGER (1), because
	 * updateType is taken from the combo's selected index.
	 */
	public static String[] UPDATE_OPTIONS = new String[]{Messages.get("Session"), 
			                                                 Messages.get("Site_Manager")};
	public static int UPDATE_TYPE_SESSION = 0;
	public static int UPDATE_TYPE_SITE_MANAGER = 1;

	public String password = null;
	public int updateType = UPDATE_TYPE_SESSION;
	/**
	 * Starts true, so any close path other than OK or Enter reads as cancelled.
	 */
	public boolean cancelled = true;

	private JButton cancelButton;
	private JButton okButton;
	private JComboBox updateCombo;
	private JLabel passwordLabel;
	private JLabel updateLabel;
	private JPanel buttonPanel;
	private JPanel formPanel;
	private JPasswordField passwordField;

	/**
	 * Construction and showing both run inside the Callable handed to
	 * DialogHelper.callOnEventThread, and callers read the result fields from the returned dialog.
	 */
	public static PasswordDialog create(final String title, final boolean showUpdate)
	{
		return DialogHelper.callOnEventThread(
			new Callable<PasswordDialog>(){
				@Override
				public final PasswordDialog call() throws Exception
				{
					PasswordDialog dlg = new PasswordDialog(title, showUpdate);
					AppContext ctx = AppContext.getInstance();
					DialogHelper.showDialog(dlg, ctx.parentFrame);
					return dlg;
				}
			}
		);
	}
	
	public PasswordDialog(final String title, final boolean showUpdate)
	{
		// Modal, owned by the application frame; the title gets the localized "Input_Password"
		// prefix only when showUpdate is true.
		super(AppContext.getInstance().parentFrame,  
			    (showUpdate ? 
			    ResourceBundle.getBundle("resources/bundle/strings").getString("Input_Password") + " : " : "") + title, true);

		// Captured so the anonymous listeners below can write the result fields.
		final PasswordDialog dialog = this;

		buttonPanel = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		formPanel = new JPanel();
		passwordField = new JPasswordField();
		passwordLabel = new JLabel();
		updateLabel = new JLabel();
		updateCombo = new JComboBox(UPDATE_OPTIONS);

		// Closing the window disposes it without touching the fields, so password stays null and
		// cancelled stays true, as after Cancel.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		okButton.setText(ResourceBundle.getBundle("resources/bundle/strings").getString("ok"));
		okButton.addActionListener(new ActionListener(){
			@Override
			public final void actionPerformed(ActionEvent e)
			{
				dialog.cancelled = false;
				// The char array from getPassword is turned into a String for the public field.
				dialog.password = String.valueOf(dialog.passwordField.getPassword());
				dialog.updateType = dialog.updateCombo.getSelectedIndex();
				// getSelectedIndex returns -1 when nothing is selected, which falls back to the
				// session choice.
				if (dialog.updateType < 0)
				{
					dialog.updateType = UPDATE_TYPE_SESSION;
				}
				dialog.dispose();
			}
		});

		buttonPanel.add(okButton);

		cancelButton.setText(ResourceBundle.getBundle("resources/bundle/strings").getString("cancel"));
		cancelButton.addActionListener(new ActionListener(){
			@Override
			public final void actionPerformed(ActionEvent e)
			{
				dialog.password = null;
				dialog.cancelled = true;
				dialog.dispose();
			}
		});

		buttonPanel.add(cancelButton);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		formPanel.setLayout(new GridBagLayout());
		formPanel.setBorder(BorderFactory.createEmptyBorder(5,10,5,10));

		passwordField.setPreferredSize(new Dimension(200, 24));
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.insets = new Insets(3, 3, 3, 3);
		formPanel.add(passwordField, gridBagConstraints3);

		passwordLabel.setText(ResourceBundle.getBundle("resources/bundle/strings").getString("Password"));
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.anchor = GridBagConstraints.EAST;
		gridBagConstraints2.insets = new Insets(3, 3, 3, 3);
		formPanel.add(passwordLabel, gridBagConstraints2);


		updateLabel.setText(ResourceBundle.getBundle("resources/bundle/strings").getString("Update"));
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.anchor = GridBagConstraints.EAST;
		gridBagConstraints4.insets = new Insets(3, 3, 3, 3);
		formPanel.add(updateLabel, gridBagConstraints4);

		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 1;
		gridBagConstraints6.gridy = 1;
		gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints6.insets = new Insets(3, 3, 3, 3);
		formPanel.add(updateCombo, gridBagConstraints6);


		getContentPane().add(formPanel, BorderLayout.CENTER);
		pack();

		// Enter in the password field or combo commits exactly as the OK button does; the two code
		// paths must be kept in step.
		KeyListener kl = new KeyListener(){
			@Override
			public final void keyTyped (KeyEvent e){}
			@Override
			public final void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_ENTER){
					dialog.cancelled = false;
					dialog.password = String.valueOf(dialog.passwordField.getPassword());
					dialog.updateType = dialog.updateCombo.getSelectedIndex();
					if (dialog.updateType < 0)
					{
						dialog.updateType = UPDATE_TYPE_SESSION;
					}
					dialog.dispose();
				}
			}
			@Override
			public final void keyReleased(KeyEvent e){}
		};

		passwordField.addKeyListener(kl);
		updateCombo.addKeyListener(kl);

		// When hidden, the combo keeps its default first item, so updateType still comes out as
		// session.
		if (!showUpdate)
		{
			updateCombo.setVisible(false);
			updateLabel.setVisible(false);
		}

		// Fixed size replaces the packed size, and centring happens after it so it uses the final
		// dimensions.
		setSize(350, 180);
		DialogHelper.centerWindow(this);
	}
}
