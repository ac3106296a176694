/*
 * Builds the modal site manager window, with a site tree on the left, a settings panel in the
 * center and a row of buttons underneath. The new-site, new-category, delete and apply buttons
 * take their actions from the site tree panel. The window's close box and the Close button both
 * end in close(), and the Connect button ends in connect(). Both look up the selected site in
 * AppContext, ask whether to save edits the settings panel reports as modified, and apply pending
 * tree changes before disposing. connect() also opens the site in a browser tab, creating a tab
 * when none is active.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SiteManagerDialog extends JDialog {

    private static Log LOG = LogFactory.getLog(SiteManagerDialog.class);

    private JFrame parentFrame = null;
    /**
     * Set only at the very end of close(), after every prompt has passed, so a cancelled close
     * leaves it false and a later close can still run.
     */
    private boolean closing = false;
    private JButton disconnectButton;
    private JButton closeButton;
    private JButton connectButton;
    private JButton deleteButton;
    private JButton helpButton;
    private JButton editButton;
    private JButton newButton;
    private JPanel actionPanel;
    private JPanel westPanel;
    private JPanel southPanel;
    private JPanel centerPanel;
    private SiteSettingsPanel siteList;
    private SitePanel sitePanel;

    private CloseAction closeAction = new CloseAction();

    private ConnectAction connectAction = new ConnectAction();
    private HelpAction helpAction = new HelpAction();

    public SiteManagerDialog(JFrame parentFrame) {
        super(parentFrame, Messages.get("Site Manager"), true);
        this.parentFrame = parentFrame;
        // The settings panel is created first because the site tree panel is given it as a
        // constructor argument.
        this.siteList = new SiteSettingsPanel(this);
        this.sitePanel = new SitePanel(this,
                BookmarkTreeModel.getInstance(), this.siteList, false);
        this.sitePanel.setPreferredSize(new Dimension(240, 550));
        // The anonymous window listener needs a reference to the dialog itself, since inside it
        // "this" names the listener.
        final SiteManagerDialog d = this;
        this.southPanel = new JPanel();
        this.westPanel = new JPanel();
        this.newButton = new JButton();
        this.editButton = new JButton();
        this.deleteButton = new JButton();
        this.actionPanel = new JPanel();
        this.helpButton = new JButton();
        this.disconnectButton = new JButton();
        this.connectButton = new JButton();
        this.closeButton = new JButton();
        this.centerPanel = new JPanel();
        // Closing the window does nothing by itself, so the close box goes through close(), where
        // the user can still cancel from the save prompt.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                d.close();
            }
        });

        this.southPanel.setLayout(new BorderLayout());
        // Each button takes its text and behavior from the action set on it, so the labels come
        // from the site panel's actions and not from the field names.
        this.newButton.setAction(this.sitePanel.getNewSiteAction());
        this.westPanel.add(this.newButton);
        this.editButton.setAction(this.sitePanel.getNewCategoryAction());
        this.westPanel.add(this.editButton);
        this.deleteButton.setAction(this.sitePanel.getDeleteAction());
        this.westPanel.add(this.deleteButton);
        this.southPanel.add(this.westPanel, BorderLayout.WEST);
        this.helpButton.setAction(this.helpAction);
        this.actionPanel.add(this.helpButton);
        this.disconnectButton.setAction(this.sitePanel.getApplyAction());
        this.actionPanel.add(this.disconnectButton);
        this.connectButton.setAction(this.connectAction);
        this.actionPanel.add(this.connectButton);
        this.closeButton.setAction(this.closeAction);
        this.actionPanel.add(this.closeButton);
        this.southPanel.add(this.actionPanel, BorderLayout.EAST);
        this.getContentPane().add(this.southPanel, BorderLayout.SOUTH);
        this.centerPanel.setLayout(new BorderLayout());
        this.getContentPane().add(this.centerPanel, BorderLayout.CENTER);
        this.pack();
        this.connectAction.setEnabled(this.connectAction.isEnabled());
        this.centerPanel.add(this.sitePanel, BorderLayout.WEST);
        StatusSink sink = AppContext.getInstance().activeTab;
        if (sink == null || sink instanceof FileBrowserPanel) {
            sink = AppContext.getInstance().activeTab;
        }

        this.centerPanel.add(this.siteList, BorderLayout.CENTER);
        // Registers the close action on the center panel through CommandAction.bind, so it can
        // fire from within that panel as well as from the Close button.
        CommandAction.bind(this.centerPanel, this.closeAction, 1);

        // The placeholder is shown, and a site preselected, only when the active tab is a
        // RemoteDirectoryPanel whose currentDirectory is not null. Otherwise the panel stays
        // unselected.
        boolean showPanel = false;
        if (sink != null && sink instanceof RemoteDirectoryPanel) {
            RemoteDirectoryPanel rdpanel = (RemoteDirectoryPanel) sink;
            AccountConfig c = rdpanel.currentDirectory;
            if (c != null) {
                this.sitePanel.selectSite(c.getSite());
                showPanel = true;
            }
        }

        this.siteList.setPlaceholderVisible(showPanel);
        // Runs after pack(), so the fixed 800 by 540 size replaces the packed size before the
        // window is positioned.
        this.setSize(800, 540);
        DialogHelper.positionWindow(parentFrame, this);
    }

    /**
     * Shows the dialog relative to its parent.
     */
    public final void centerOnParent() {
        DialogHelper.showDialog(this, this.parentFrame);
    }

    /**
     * @return Returns the site tree panel.
     */
    public final SitePanel getSitePanel() {
        return this.sitePanel;
    }

    public final void display() {
        centerOnParent();
    }

    public final SiteSettingsPanel getTabPanel() {
        return this.siteList;
    }

    public final SiteSettingsPanel getSiteList() {
        return this.siteList;
    }

    protected final void showHelp() {
        String url = AppContext.HELP_URL;
        // Points the help link at the open settings tab when the tabs are visible. For example,
        // selected index 0 gives the suffix "#2_5_1", and hidden tabs give "#2_5".
        if (this.siteList.tabbedPane.isVisible()) {
            url += "#2_5_" + (this.siteList.tabbedPane.getSelectedIndex() + 1);
        } else {
            url += "#2_5";
        }
        BrowserLauncher.openUrl(url);
    }

    protected final void connect() {
        // With no selected site, the method skips straight to applying pending tree changes and
        // disposing.
        SiteProperties selected = this.sitePanel.getSelectedSite();
        if (selected != null) {
            String siteID = selected.getId();
            // A missing id logs and returns without disposing, so the dialog stays open.
            if (siteID == null) {
                LOG.error("Ftp site id is null!");
                return;
            }

            AwsContext ftpSite = AppContext.getInstance().getSite(siteID);
            if (this.siteList.isModified(ftpSite)) {
                // Confirm the saving of the site.

                int result =
                        DialogHelper.showOptionDialog(this,
                                Messages.get("Do you want to save the changes for the site?"),
                                Messages.get("Confirm Saving") + ": "
                        + ftpSite.getDisplayName(), 1);

                if (result == JOptionPane.YES_OPTION) {
                    this.siteList.saveSite(ftpSite);
                    ftpSite.copyTo(selected, true);
                    this.sitePanel.markChanged(true);
                } else if (result == JOptionPane.CANCEL_OPTION) {
                    // Don't close.
                    return;
                }
            }

            AppContext.getInstance();
            // With no active tab, a new tab is added and the active tab read again. If there is
            // still none, the method returns and the dialog stays open.
            BaseFileBrowser browser = AppContext.getInstance().activeTab;
            if (browser == null) {
                StatusSink statusSink = AppContext.getInstance().activeTab;
                AppContext.getInstance().mainContainer.addTab(true, statusSink != null && statusSink.isFinished(), null, null, false);
                AppContext.getInstance();
                browser = AppContext.getInstance().activeTab;
                if (browser == null) {
                    return;
                }
            }
            // A local tab is swapped for the other tab when one exists, so the site opens on the
            // remote side. Its starting directory is the site's remotePath.
            if (!browser.isRemote() && AppContext.getInstance().getOtherTab() != null) browser = AppContext.getInstance().getOtherTab();
            browser.enterDirectory(AccountConfig.create(ftpSite, ftpSite.remotePath), false);
        }
        // Applies unsaved tree edits before disposing, so they are not lost when the window goes
        // away.
        if (this.sitePanel.unsaved) {
            this.sitePanel.getApplyAction().actionPerformed(null);
        }
        this.dispose();
    }

    /**
     * Exits the bookmark manager.
     */
    protected final void close() {
        // Guards against running the save prompts again once the dialog has begun disposing.
        if (this.closing) {
            // Closing already.
            return;
        }
        SiteProperties selected = this.sitePanel.getSelectedSite();
        if (selected != null) {
            String siteID = selected.getId();
            if (siteID == null) {
                LOG.error("Ftp site id is null!");
                return;
            }
            AwsContext ftpSite = AppContext.getInstance().getSite(siteID);
            if (this.siteList.isModified(ftpSite)) {
                // Confirm the saving of the site.
                int result =
                        DialogHelper.showOptionDialog(this,
                                Messages.get("Do you want to save the changes for the site?"),
                                Messages.get("Confirm Saving") + ": "
                                        + ftpSite.getDisplayName(),
                                JOptionPane.YES_NO_CANCEL_OPTION);

                // Here Yes applies the changes through the site panel, unlike connect(), which
                // saves through the settings panel and copies the result back.
                if (result == JOptionPane.YES_OPTION) {
                    // Save site value.
                    this.sitePanel.applyChanges();
                } else if (result == JOptionPane.CANCEL_OPTION) {
                    // Don't close.
                    return;
                }
            }
        }
        if (this.sitePanel.unsaved) {
            this.sitePanel.getApplyAction().actionPerformed(null);
        }
        // When the site panel has set reload, the shared bookmark tree model is rebuilt with
        // initTree() before the window goes away.
        if (this.sitePanel.reload) {
            BookmarkTreeModel.getInstance().initTree();
        }
        this.closing = true;
        // Close the window here.
        this.dispose();
    }

    /**
     * CloseAction closes the dialog.
     */
    protected final class CloseAction extends CommandAction {
        /**
         * Holds the enclosing dialog so actionPerformed can delegate to close(). The other two
         * actions delegate the same way to connect() and showHelp().
         */
        private SiteManagerDialog owner;

        protected CloseAction() {
            super(Messages.get("Close"), null, Messages.get("Close the bookmark manager"), 69, "close");
            this.owner = SiteManagerDialog.this;
        }

        @Override
        public final void actionPerformed(ActionEvent e) {
            this.owner.close();
        }
    }

    protected final class ConnectAction extends CommandAction {
        private SiteManagerDialog owner;

        protected ConnectAction() {
            super(Messages.get("Connect"), null, null, 78, "bookmark_connect");
            this.owner = SiteManagerDialog.this;
        }

        @Override
        public final void actionPerformed(ActionEvent e) {
            this.owner.connect();
        }
    }

    protected final class HelpAction extends CommandAction {
        private SiteManagerDialog owner;

        protected HelpAction() {
            super(Messages.get("help"), null, null, 72, "bookmark_help");
            owner = SiteManagerDialog.this;
        }

        @Override
        public final void actionPerformed(ActionEvent e) {
            this.owner.showHelp();
        }
    }
}
