/*
 * A modal dialog base with a content panel in the centre and OK, Cancel and optional Help buttons
 * along the bottom. The Cancel button, closing the window and the cancel key binding all run
 * onCancel, which sets cancelled and then hides the dialog. OK runs onOk, which only hides it.
 * Both paths dispose the dialog. Subclasses put their fields into the content panel and read
 * cancelled once the modal dialog has returned.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class OptionDialog extends JDialog
{
	/**
	 * Stays false unless onCancel runs; because the dialog is modal, callers can check it right
	 * after setVisible(true) returns.
	 */
	public boolean cancelled = false;

	protected Frame owner;
	protected JPanel buttonPanel;
	private JButton okButton;
	public JButton cancelButton;
	private JButton helpButton;
	public ContentPanel contentPanel;

	public OptionDialog(Frame owner, String title, String url)
	{
		super(owner);

		// Set owner

		this.owner = owner;
		this.setModal(true);
		this.setTitle(title);

		// Panel where content can be added.

		contentPanel = new ContentPanel();
		Container contentPane = this.getContentPane();
		contentPane.setLayout(new BorderLayout());

		// Create Button panel

		buttonPanel = new JPanel();

		// Create OK button

		okButton = new JButton(ResourceBundle.getBundle("resources/bundle/strings").getString("ok"));
		buttonPanel.add(okButton);

		// Create cancel button

		cancelButton = new JButton(ResourceBundle.getBundle("resources/bundle/strings").getString("cancel"));
		buttonPanel.add(cancelButton);

		// Create help button

		if (url != null)
		{
			helpButton = new JButton(ResourceBundle.getBundle("resources/bundle/strings").getString("Help"));
			helpButton.addActionListener(new ActionListener()
			{
				@Override
				public final void actionPerformed(ActionEvent event)
				{
					BrowserLauncher.openUrl(url);
				}
			});
			buttonPanel.add(helpButton);
		}

		contentPane.add(contentPanel);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);

		CommandAction cancelAction = new CancelAction();
		// Binding for the whole focused window lets the cancel key work whichever component in the
		// dialog has focus, not only the content panel.
		CommandAction.bind(contentPanel, cancelAction, JComponent.WHEN_IN_FOCUSED_WINDOW);

		cancelButton.addActionListener(new ActionListener()
		{
			@Override
			public final void actionPerformed(ActionEvent event)
			{
				onCancel();
			}
		});

		okButton.addActionListener(new ActionListener()
		{
			@Override
			public final void actionPerformed(ActionEvent event)
			{
				onOk();
			}
		});

		this.addWindowListener(new WindowAdapter()
		{
			@Override
			public final void windowClosing(WindowEvent event)
			{
				onCancel();
			}
		});
	}

	/**
	 * Redirects plain add calls into contentPanel, so callers cannot disturb the BorderLayout of
	 * the content pane.
	 */
	@Override
	public Component add(Component component)
	{
		contentPanel.add(component);

		return component;
	}

	public final void addContent(Component component)
	{
		contentPanel.addContent(component);
	}

	/**
	 * An override that does not call this method leaves the dialog open and cancelled still false.
	 */
	public void onCancel()
	{
		cancelled = true;

		hideDialog();
	}

	public void onOk()
	{
		hideDialog();
	}

	private void hideDialog()
	{
		setVisible(false);
		dispose();
	}

	protected final class CancelAction extends CommandAction
	{
		private OptionDialog dialog;

		protected CancelAction()
		{
			super(Messages.get("cancel"), null, null, null, "cancel");

			// Holds the enclosing dialog so that subclass overrides of onCancel are the ones
			// called.
			dialog = OptionDialog.this;
		}

		@Override
		public final void actionPerformed(ActionEvent event)
		{
			dialog.onCancel();
		}
	}
}
