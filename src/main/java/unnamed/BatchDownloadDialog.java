/*
 * Builds a modal dialog that turns a newline-separated list of remote paths or URLs into download
 * tasks on the queue panel. The constructor lays out the widgets. It then presets two pieces of
 * state from the application's tabs: the site comes from the remote panel's current directory. The
 * destination comes from the local panel's current directory, falling back to the saved preference
 * and then the file system's default directory. The OK handler needs both a site and a non-blank
 * destination. It resolves each line to an AccountConfig on the selected site, enqueues all of
 * them in one call and then disposes the dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dialog window for adding batch download task.
 */
public class BatchDownloadDialog extends JDialog {
    /**
     * Shared logger for URL parse failures, unresolvable lines and canonical-path errors.
     */
    private static Log log = LogFactory.getLog(BatchDownloadDialog.class);

    private JFrame parentFrame = null;
    /**
     * Site every listed path is resolved against; set by the select button or preset from the
     * remote tab, and while null the OK handler refuses to proceed.
     */
    private AwsContext site = null;
    /**
     * Default destination worked out in the constructor and copied into pathField; the OK handler
     * reads pathField, not this field.
     */
    private String downloadPath = null;
    /**
     * Created on the first browse click and reused on later clicks.
     */
    private FileChooser fileChooser = null;

    private JButton cancelButton;
    private JButton browseDirButton;
    private JButton okButton;
    private JButton selectSiteButton;
    private JLabel destinationLabel;
    private JLabel filesLabel;
    private JLabel siteLabel;
    private JPanel buttonPanel;
    private JPanel contentPanel;
    private JScrollPane scrollPane;
    private JTextArea urlsArea;
    private JTextField pathField;
    private JTextField siteField;

    public BatchDownloadDialog(JFrame parentFrame) {
        // The third argument makes the dialog modal, so the parent frame is blocked until it is
        // disposed.
        super(parentFrame, ResourceBundle.getBundle("resources/bundle/strings").getString("Add_Batch_Download"), true);
        this.parentFrame = parentFrame;

        // Listeners below reach the dialog through this final alias, because inside an anonymous
        // class this means the listener.
        final BatchDownloadDialog dialog = this;

        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        contentPanel = new JPanel();
        filesLabel = new JLabel();
        scrollPane = new JScrollPane();
        urlsArea = new JTextArea();
        destinationLabel = new JLabel();
        pathField = new JTextField();
        browseDirButton = new JButton();
        siteLabel = new JLabel();
        siteField = new JTextField();
        selectSiteButton = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        okButton.setText(ResourceBundle.getBundle("resources/bundle/strings").getString("ok"));
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Site is checked before the path, so with both missing only the site warning is
                // shown and the dialog stays open.
                if (site == null) {
                    DialogHelper.showMessageDialog(dialog, "The site is not selected", "Warn", JOptionPane.WARNING_MESSAGE);
                    return;
                }

                // A whitespace-only destination counts as empty.
                if (pathField.getText().trim().equals("")) {
                    DialogHelper.showMessageDialog(dialog, "The download path is not selected", "Warn", JOptionPane.WARNING_MESSAGE);
                    return;
                }

                String urlsText = urlsArea.getText();
                // Splits on newline only; StringTokenizer skips empty tokens, so runs of blank
                // lines produce nothing, and trim below strips a trailing carriage return from
                // pasted CRLF text.
                StringTokenizer st = new StringTokenizer(urlsText, "\n");
                ArrayList<AccountConfig> paths = new ArrayList<>();
                while (st.hasMoreTokens()) {
                    String line = st.nextToken();
                    String pathString = line.trim();
                    AccountConfig path = null;
                    if (!pathString.equals("")) {
                        // A line without "//" is taken as a path on the selected site unchanged,
                        // e.g. "/bucket/a.txt".
                        int idx = pathString.indexOf("//");
                        if (idx < 0) {  // maybe this is not a url
                            path = AccountConfig.create(
                                    site, pathString);
                        } else {
                            // Only the parsed URL's path is kept; whatever host it names, the path
                            // is bound to the dialog's selected site.
                            AwsContext url = new AwsContext();
                            try {
                                url.parse(pathString);
                                path = AccountConfig.create(
                                        site, url.path);
                            } catch (MalformedURLException e) {
                                log.error(e);
                                idx = pathString.indexOf("/", idx + 2);
                                if (idx >= 0) {
                                    String localString = pathString.substring(idx);
                                    path = AccountConfig.create(
                                            site, localString);
                                } else {
                                    log.error("cannot find the proper files");
                                }
                            }
                        }

                        // Lines that resolved to nothing are dropped, so a bad line does not stop
                        // the others from being queued.
                        if (path != null) {
                            paths.add(path);
                        }
                    }
                }

                // If every line was blank or dropped, enqueueItems still receives an empty array.
                AccountConfig[] cs =
                        new AccountConfig[paths.size()];
                for (int i = 0; i < paths.size(); i++) {
                    cs[i] = paths.get(i);
                }

                final AppContext appContext = AppContext.getInstance();
                try {
                    // All resolved paths go to the queue in one call, with the destination folder
                    // as a FileEntry built from the field text; the remaining arguments are null,
                    // zero or false.
                    appContext.queuePanel.enqueueItems(cs,
                            null,
                            FileEntry.fromFile(new File(pathField.getText())),
                            null, (short) 0, null, false);
                } catch (UnsupportedOperationException usoe) {
                    // On failure the message goes to the log collector and the method returns
                    // early, so the dialog stays open with the user's input intact.
                    appContext.getLogCollector(
                            (StatusSink) null).error(usoe.getMessage());
                    return;
                } catch (TransferException ce) {
                    appContext.getLogCollector(
                            (StatusSink) null).error(ce.getMessage());
                    return;
                }

                // Reached only after a successful enqueue.
                dialog.dispose();
            }
        });
        buttonPanel.add(okButton);

        cancelButton.setText(ResourceBundle.getBundle("resources/bundle/strings").getString("cancel"));
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                dialog.dispose();
            }
        });
        buttonPanel.add(cancelButton);

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        contentPanel.setLayout(new GridBagLayout());

        filesLabel.setText(ResourceBundle.getBundle("resources/bundle/strings").getString("FTP_Files_on_this_site"));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.gridwidth = 3;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.insets = new java.awt.Insets(3, 3, 3, 3);
        contentPanel.add(filesLabel, gridBagConstraints6);

        // Fixed preferred size keeps the text area from collapsing in the grid layout.
        scrollPane.setPreferredSize(new java.awt.Dimension(164, 150));

        urlsArea.setColumns(20);
        urlsArea.setRows(5);
        scrollPane.setViewportView(urlsArea);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.gridwidth = 3;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.insets = new java.awt.Insets(3, 3, 3, 3);
        contentPanel.add(scrollPane, gridBagConstraints5);

        destinationLabel.setText(ResourceBundle.getBundle("resources/bundle/strings").getString("Destination_Path"));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 3;
        gridBagConstraints4.gridwidth = 3;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.insets = new java.awt.Insets(3, 3, 3, 3);
        contentPanel.add(destinationLabel, gridBagConstraints4);

        pathField.setPreferredSize(new java.awt.Dimension(150, 22));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(3, 3, 3, 3);
        contentPanel.add(pathField, gridBagConstraints1);

        browseDirButton.setText("....");
        browseDirButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // The starting directory is taken from pathField only when the chooser is created;
                // later edits to the field do not move an existing chooser.
                if (fileChooser == null) {
                    fileChooser = new FileChooser();
                    if (!pathField.getText().trim().equals("")) {
                        fileChooser.setCurrentDirectory(new File(pathField.getText()));
                    }
                    // Only folders can be chosen, since the destination is a directory.
                    fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                }

                int option = fileChooser.showOpenDialog(dialog);
                if (option == JFileChooser.APPROVE_OPTION) {
                    File file = fileChooser.getSelectedFile();
                    try {
                        // The canonical path resolves "." and ".." segments; if that throws, the
                        // absolute path is used instead.
                        pathField.setText(file.getCanonicalPath());
                    } catch (IOException e) {
                        pathField.setText(file.getAbsolutePath());
                    }
                }
            }
        });
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 4;
        gridBagConstraints2.insets = new java.awt.Insets(3, 3, 3, 3);
        contentPanel.add(browseDirButton, gridBagConstraints2);

        siteLabel.setText(ResourceBundle.getBundle("resources/bundle/strings").getString("Site"));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.insets = new java.awt.Insets(3, 3, 3, 3);
        contentPanel.add(siteLabel, gridBagConstraints7);

        // Not editable, so the shown name only changes when site changes through the selection
        // button or the preset below.
        siteField.setEditable(false);
        siteField.setPreferredSize(new java.awt.Dimension(130, 22));
        GridBagConstraints gridBagConstraintsEast = new GridBagConstraints();
        gridBagConstraintsEast.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraintsEast.insets = new java.awt.Insets(3, 3, 3, 3);
        contentPanel.add(siteField, gridBagConstraintsEast);

        selectSiteButton.setText("...");
        selectSiteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // The current site is handed in, and result and the chosen site are read once
                // centerOnParent returns.
                SiteSelectionDialog selectSiteDlg = new SiteSelectionDialog(dialog, dialog.site, false);
                selectSiteDlg.centerOnParent();
                if (selectSiteDlg.result == JOptionPane.OK_OPTION) {
                    SiteProperties props = selectSiteDlg.sitePanel.getSelectedSite();
                    if (props != null) {
                        AppContext appContext = AppContext.getInstance();
                        // The site object is fetched from AppContext by the selected properties'
                        // id rather than built from the properties.
                        dialog.site = appContext.getSite(props.getId());

                        siteField.setText(site.getDisplayName());
                    }
                }
            }
        });
        GridBagConstraints gridBagConstraintsEast3 = new GridBagConstraints();
        gridBagConstraintsEast3.insets = new java.awt.Insets(3, 3, 3, 3);
        contentPanel.add(selectSiteButton, gridBagConstraintsEast3);

        getContentPane().add(contentPanel, BorderLayout.CENTER);
        pack();

        // Attaches the popup menu handler to the text area.
        urlsArea.addMouseListener(new TextPopupHandler(urlsArea));

        // If the active panel is local, look at the other panel to find the remote one. The site
        // of its current directory, looked up by id, becomes the default.
        final AppContext appContext = AppContext.getInstance();
        StatusSink activePanel = appContext.activeTab;
        if (activePanel instanceof FileBrowserPanel) {
            activePanel = AppContext.getInstance().getOtherTab();
        }

        if (activePanel instanceof RemoteDirectoryPanel) {
            RemoteDirectoryPanel dir = (RemoteDirectoryPanel) activePanel;
            AccountConfig file = dir.currentDirectory;
            if (file != null) {
                AwsContext fileSite = file.getSite();
                String siteName =
                    fileSite.getName();
                // The site is looked up in siteMap by id; if absent, site stays null, the field
                // stays empty and OK warns.
                site = appContext.siteMap.get(fileSite.getSiteId());
                if (site != null) {
                    siteField.setText(site.getDisplayName());
                }
            }
        }

        // Mirror of the block above: if the active tab is remote, the other tab is used so a local
        // browser panel can supply the destination.
        StatusSink statusSink = AppContext.getInstance().activeTab;
        if (statusSink instanceof RemoteDirectoryPanel) {
            statusSink = AppContext.getInstance().getOtherTab();
        }

        if (statusSink instanceof FileBrowserPanel) {
            FileBrowserPanel fb = (FileBrowserPanel) statusSink;
            FileEntry currentDir = fb.currentDir;
            try {
                // An IOException leaves downloadPath null, which triggers the fallbacks below.
                downloadPath = currentDir.getCanonicalPath();
            } catch (IOException e) {
                log.error(e);
            }

            // Fallback order: local panel's directory, then the saved download preference, then
            // the file system view's default directory.
            if (downloadPath == null) {
                downloadPath = Preferences.getInstance().getDownloadPath();
                if (downloadPath == null) {
                    FileSystemView fsv = AppContext.getInstance().getFileSystem().getFileSystemView();
                    downloadPath = fsv.getDefaultDirectory().getPath();
                }
            }

            // If no local browser panel is found, this whole block is skipped and pathField stays
            // empty, so OK will warn.
            if (downloadPath != null) {
                pathField.setText(downloadPath);
            }
        }

        // Called after pack, so this fixed size replaces the packed size.
        setSize(350, 400);

        // Places the dialog relative to the parent frame.
        DialogHelper.positionWindow(parentFrame, this);
    }
}
