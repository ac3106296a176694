/*
 * Edits Preferences fields through reflection instead of one hand-written control per setting. The
 * constructor looks up each name in FIELDS as a public field and shows a check box for a boolean
 * field and a text field for anything else, keeping field-to-editor pairs in a map. OK runs apply,
 * which reads each editor back, converts int and long text, and sets the fields. Only when every
 * value is accepted does it save the preferences, refresh the thread panel's tabs and close;
 * otherwise an error message is shown and the dialog stays open.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Tools > Global Options: the program-wide preferences, each field edited under its label and
 * saved on OK.
 */
public final class GlobalOptionsDialog extends JDialog
{
	/**
	 * Each pair is a public Preferences field name and its label key for Messages. A misspelled
	 * name makes getField fail and the constructor throw IllegalStateException. Field types must
	 * be boolean, int, long or String, the only types apply produces.
	 */
	private static final String[][] FIELDS = { { "threadCount", "Threads" },
			{ "timeoutSeconds", "Timeout (seconds)" }, { "maxRetryCount", "Retries" },
			{ "reconnectDelay", "Retry delay (seconds)" }, { "downloadPath", "Download folder" },
			{ "tempDirectory", "Temporary folder" }, { "dateFormat", "Date format" },
			{ "downloadLimited", "Limit downloads" }, { "downloadLimit", "Download limit (KB/s)" },
			{ "uploadLimited", "Limit uploads" }, { "uploadLimit", "Upload limit (KB/s)" },
			{ "showHiddenFiles", "Show hidden files" }, { "restoreTabsOnStart", "Restore tabs on start" },
			{ "checkUpdate", "Check for updates" }, { "shellCommand", "Shell command" },
			{ "shellArguments", "Shell arguments" } };

	/**
	 * A LinkedHashMap keeps the FIELDS order, so the form rows and apply both follow that order.
	 */
	private final Map<Field, JComponent> editors = new LinkedHashMap<Field, JComponent>();

	public GlobalOptionsDialog(JFrame owner)
	{
		super(owner, Messages.get("Global Options"), true);
		Preferences prefs = Preferences.getInstance();
		JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
		form.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		try
		{
			for (String[] f : FIELDS)
			{
				Field field = Preferences.class.getField(f[0]);
				Object value = field.get(prefs);
				JComponent editor = field.getType() == boolean.class ? new JCheckBox("", (Boolean) value)
						: new JTextField(String.valueOf(value), 20);
				this.editors.put(field, editor);
				form.add(new JLabel(Messages.get(f[1])));
				form.add(editor);
			}
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
		JButton ok = new JButton(Messages.get("ok"));
		ok.addActionListener(e -> {
			// apply returns false on a bad number, so nothing is saved and the dialog stays open
			// for correction.
			if (apply(prefs))
			{
				prefs.save();
				// The tab refresh is skipped when the context has no thread panel.
				if (AppContext.getInstance().threadPanel != null)
					AppContext.getInstance().threadPanel.refreshTabs();
				dispose();
			}
		});
		JButton cancel = new JButton(Messages.get("cancel"));
		cancel.addActionListener(e -> dispose());
		JButton email = new JButton(Messages.get("Email Notifications") + "...");
		email.addActionListener(e -> DialogHelper.showDialog(new EmailSettingsDialog(this, prefs.emailSettings), this));
		JPanel buttons = new JPanel();
		buttons.add(email);
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(form, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	/**
	 * Puts the focus on a group of settings; 3 is the shell a local folder is opened in.
	 */
	public void selectTab(int group)
	{
		// Only group 3 has an effect: it focuses the shell command field. Any other group does
		// nothing.
		for (Map.Entry<Field, JComponent> e : this.editors.entrySet())
			if (group == 3 && e.getKey().getName().equals("shellCommand"))
				e.getValue().requestFocusInWindow();
	}

	public void display()
	{
		DialogHelper.showDialog(this, getOwner());
	}

	private boolean apply(Preferences prefs)
	{
		try
		{
			for (Map.Entry<Field, JComponent> e : this.editors.entrySet())
			{
				Class<?> type = e.getKey().getType();
				// Check boxes give a Boolean and text is trimmed, so " 8 " in an int field is
				// stored as 8.
				Object value = e.getValue() instanceof JCheckBox ? (Object) ((JCheckBox) e.getValue()).isSelected()
						: ((JTextField) e.getValue()).getText().trim();
				// Integer.valueOf("abc") throws NumberFormatException, which is caught below;
				// String fields receive the trimmed text unchanged.
				if (type == int.class)
					value = Integer.valueOf((String) value);
				else if (type == long.class)
					value = Long.valueOf((String) value);
				e.getKey().set(prefs, value);
			}
			return true;
		}
		catch (NumberFormatException ex)
		{
			DialogHelper.showMessageDialog(this, Messages.get("Not a number") + ": " + ex.getMessage(), getTitle(), 0);
			return false;
		}
		catch (IllegalAccessException ex)
		{
			throw new IllegalStateException(ex);
		}
	}
}
