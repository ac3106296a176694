/*
 * Builds a password-change form on top of OptionDialog: an icon, explanatory labels, then the old,
 * new and confirm password fields stacked in the content panel, with no Help button. The first
 * constructor always shows the old-password field. The second takes its own title and message
 * lines. When readOldPassword is false, it fills oldPassword from BookmarkTreeModel's
 * masterPassword without adding that field to the form. The three public fields hold whatever the
 * user typed.
 */
package unnamed;

import java.awt.Frame;

import javax.swing.JLabel;
import javax.swing.JPasswordField;

import resources.images.ImageLoader;

/**
 * A dialog for entering and confirming a new key store password.
 */
public final class PasswordChangeDialog extends OptionDialog
{
	public JPasswordField oldPassword;

	public JPasswordField newPassword;

	public JPasswordField confirmPassword;

	public PasswordChangeDialog(Frame frame)
	{
		super(frame, Messages.get("Change the Key Store Password") + ".", null);

		// Add the icon

		this.addContent(new JLabel(ImageLoader.installIcon("sslpassword.gif")));

		// Display information about what we are doing

		this.addContent(new JLabel(Messages.get("This screen allows you to enter")));
		this.addContent(new JLabel(Messages.get("a new key store password")));

		// Create text fields

		this.addContent(new JLabel(" "));

		this.addContent(new JLabel(Messages.get("Enter the old Password")));
		this.oldPassword = new JPasswordField();
		this.addContent(this.oldPassword);

		this.addContent(new JLabel(Messages.get("The new Password") + ":"));
		this.newPassword = new JPasswordField();
		this.addContent(this.newPassword);

		this.addContent(new JLabel(Messages.get("Confirm the new Password") + ":"));
		this.confirmPassword = new JPasswordField();
		this.addContent(this.confirmPassword);

		// Set size and position window

		this.setSize(240, 320);
		DialogHelper.positionWindow(frame, this);
	}

	public PasswordChangeDialog(Frame owner, String title, String[] message, boolean readOldPassword)
	{
		super(owner, title, null);

		// Add the icon

		this.addContent(new JLabel(ImageLoader.installIcon("sslpassword.gif")));

		// Display information about what we are doing

		for (int i = 0; i < message.length; i++)
		{
			this.addContent(new JLabel(message[i]));
		}

		// Create text fields

		this.addContent(new JLabel(" "));

		if (readOldPassword)
		{
			this.addContent(new JLabel(Messages.get("Enter the old Password")));
			this.oldPassword = new JPasswordField();
			this.addContent(this.oldPassword);
		}
		else
		{
			// Never added to the panel, so the old password is taken from the master password and
			// cannot be edited.
			this.oldPassword = new JPasswordField(BookmarkTreeModel.getInstance().masterPassword);
		}

		this.addContent(new JLabel(Messages.get("The new Password") + ":"));
		this.newPassword = new JPasswordField();
		this.addContent(this.newPassword);

		this.addContent(new JLabel(Messages.get("Confirm the new Password") + ":"));
		this.confirmPassword = new JPasswordField();
		this.addContent(this.confirmPassword);

		// Set size and position window

		this.setSize(240, 320);
		DialogHelper.positionWindow(owner, this);
	}
}
