/*
 * Toolbar panel that turns a typed URL and an optional password into a temporary site, records it
 * under the bookmarks' quick node when there is one, and opens it in a new tab. Pressing Enter in
 * either field or clicking Connect runs the same connect step.
 */
package unnamed;

import java.awt.FlowLayout;
import java.net.MalformedURLException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The quick-connect bar: a server URL (such as ftp://user@host:21/path) and a password, opened
 * in a new remote tab without saving a site.
 */
public final class QuickConnectBar extends JPanel
{
	private final JTextField url = new JTextField(30);
	private final JPasswordField password = new JPasswordField(10);
	private final JButton connect = new JButton(Messages.get("Connect"));

	public QuickConnectBar()
	{
		super(new FlowLayout(FlowLayout.LEFT));
		add(new JLabel(Messages.get("URL")));
		add(this.url);
		add(new JLabel(Messages.get("Password")));
		add(this.password);
		add(this.connect);
		this.url.addActionListener(e -> connect());
		this.password.addActionListener(e -> connect());
		this.connect.addActionListener(e -> connect());
	}

	public void refresh()
	{
		// The button mirrors the main container's quick-connect action, which must be a Swing
		// Action; call this after that action's state changes.
		this.connect.setEnabled(((javax.swing.Action) AppContext.getInstance().mainContainer.quickConnectAction).isEnabled());
	}

	private void connect()
	{
		AwsContext site = AwsContext.create();
		try
		{
			site.parseUrl(this.url.getText());
		}
		catch (MalformedURLException e)
		{
			DialogHelper.showMessageDialog(this, e.getMessage(), Messages.get("Connect"), 0);
			return;
		}
		// An empty password field leaves whatever password parseUrl set on the site.
		if (this.password.getPassword().length > 0)
			site.setPassword(new String(this.password.getPassword()));
		// The host serves as the display name, since no site name is entered here.
		site.name = site.getHost();
		// kept in the Quick History, so a tab of it comes back at the next start
		BookmarkTreeModel bookmarks = BookmarkTreeModel.getInstance();
		if (bookmarks.getQuickNode() != null)
		{
			bookmarks.insertSite((javax.swing.tree.MutableTreeNode) bookmarks.getQuickNode(), site);
			bookmarks.store(false);
		}
		AppContext.getInstance().mainContainer.addTab(true, false, AccountConfig.create(site, site.remotePath), null,
				false);
	}
}
