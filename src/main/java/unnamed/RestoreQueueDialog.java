/*
 * Shows the queue files saved by earlier sessions and lets the user preview one, restore it into
 * the main queue panel, or delete it from the list. A QueueScanner thread lists the queue store
 * folder, sorts the matches and hands them to a QueueListener, which pushes the list into
 * queueModel on the event thread and then selects and previews the first entry. Previewing clears
 * the queueManager table and starts a QueueLoader thread that fills it from the chosen file. The
 * checkboxes write their state straight into Preferences, and toggling the crashed-queues option
 * rescans with the new filter.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Non-modal dialog whose left side lists recoverable queue files and whose right side previews the
 * selected one in a sortable table.
 */
public class RestoreQueueDialog extends JDialog {
    private static Log log = LogFactory.getLog(RestoreQueueDialog.class);
    /**
     * Main queue panel: it supplies the current session timestamp for scans and receives the file
     * on restore.
     */
    private QueuePanel queuePanel = null;
    private CloseAction closeAction = new CloseAction();
//recovered queues model
    private RecoveryListModel queueModel = new RecoveryListModel(new Vector<>());
    /**
     * Shared by every dialog and scanner; created lazily on the first getComparator call.
     */
    private static ModifiedDateComparator queueComparator = null;
    //true after queue loaded with loadQueue()
    private boolean restoring = false;
    /**
     * Returns the same comparator on every call after the first, so all scans sort their file
     * lists the same way.
     */
    public static Comparator getComparator() {
        if (queueComparator == null)
            queueComparator = new ModifiedDateComparator();
        return queueComparator;
    }

    /**
     * jbInit must run first, because the scan, the option loading and the positioning below all
     * use components it builds.
     */
    public RestoreQueueDialog(QueuePanel queuePanel) {

        // The false argument makes the dialog non-modal, so the main window stays usable while
        // scans and loads run on background threads.
        super(AppContext.getInstance().parentFrame, Messages.get("Restore Queue"), false);
        this.queuePanel = queuePanel;
        jbInit();
//register the close action on the root pane
        CommandAction.bind(getRootPane(),closeAction,1);
        // Forced scan: the list is refreshed and the first entry previewed even when nothing
        // changed since the last scan. The panel's current millisecond value is the prefix whose
        // files are skipped, which keeps the running session's own store out of the list.
        new QueueScanner(queuePanel.queueModel.getNowMillis(), createRefreshTask(), true).start();
//load options
        crashedCheckBox.setSelected(Preferences.getInstance().showCrashedQueues);
        startupCheckBox.setSelected(Preferences.getInstance().showOnStartup);
        tableScroll.getViewport().setBackground(Preferences.getInstance().getBackgroundColor());
        queueList.setBackground(Preferences.getInstance().getBackgroundColor());
        DialogHelper.positionWindow(AppContext.getInstance().parentFrame, this);

    }

//cancel action
    protected final class CloseAction extends CommandAction {
        /**
         * Captured at construction so actionPerformed can dispose the enclosing dialog.
         */
        private RestoreQueueDialog owner = RestoreQueueDialog.this;
        protected CloseAction() { super(Messages.get("Close"), null, null, null, "close"); }
        public void actionPerformed(ActionEvent evt) {
            owner.dispose();
        }
    }
//queueLoader
    final class QueueLoader extends Thread {
        private FileEntry file = null;
        private RestoreQueueDialog owner = RestoreQueueDialog.this;
        public QueueLoader(FileEntry file) {
            super();
            this.file = file;
        }

        /**
         * restoring becomes true and focus moves to the restore button only when loadQueue returns
         * normally. On an I/O error the failure is only logged, restoring stays false and the
         * table keeps whatever was loaded before the failure.
         */
        public void run() {
            try {
                owner.queueManager.loadQueue(file);
                owner.restoring = true;
                owner.restoreButton.requestFocus();
            } catch (FileNotFoundException e) {
                log.error(e);
            } catch (IOException e) {
                log.error(e);
            }
        }
    }
    /**
     * Resets state before loading, so a null file only clears the preview and starts no load. The
     * preview's items are only dropped: their temp and part files belong to the real queue.
     */
    protected final void loadQueue(FileEntry file) {
        restoring = false;
        queueManager.items.clear();
        queueManager.fireTableDataChanged();
        if (file==null)
            return;
        QueueLoader loader = new QueueLoader(file);
        loader.start();
    }

    /**
     * onQueuesLoaded replaces the list, then run selects and loads the first entry. The scanner
     * calls them in that order; each passes its work to the event thread in turn, so run sees the
     * new list.
     */
    private QueueListener createRefreshTask() {
        return new QueueListener() {
            public void run() {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        queueList.setBackground(Preferences.getInstance().getBackgroundColor());
                        if (queueList.getModel().getSize() > 0) {
                            queueList.setSelectedIndex(0);
                            loadQueue(((RecoveryListModel) queueList.getModel()).getItemAt(0));
                        }
                    }
                });
            }

            public void onQueuesLoaded(final List<FileEntry> files) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        queueModel.setItems(files);
                    }
                });
            }
        };
    }

    public interface QueueListener extends Runnable {
        void onQueuesLoaded(List<FileEntry> files);
    }

    /**
     * Background scan of the queue store folder. Files whose names start with the given timestamp
     * prefix are excluded, and with force false the listener is skipped when nothing new appeared.
     */
    public static final class QueueScanner extends Thread {
        private String prefix = null;
        private boolean force = false;
        private QueueListener listener = null;

        /**
         * now becomes the name prefix to skip. force makes the listener get notified even for an
         * empty folder or an unchanged newest entry.
         */
        public QueueScanner(long now, QueueListener listener, boolean force) {
            prefix = String.valueOf(now);
            this.force = force;
            this.listener = listener;
        }

        public void run() {
            // With no store folder there is nothing to list and the listener is never called.
            FileEntry folder = FileEntry.fromFile(QueueStore.getFolder());
            if (folder == null)
                return;
            FileEntry[] files = folder.listFiles(new FilenameFilter() {
                // The crashed-queues preference is read while the filter runs, so callers must
                // save a changed preference before starting a scan.
                public boolean accept(File dir, String name) {
//skip files named with the current prefix
                    if (name.startsWith(prefix))
                        return false;
//plain extension
                    if (name.endsWith("." + QueuePanel.QUEUE_STORE_POSTFIX))
                        return true;
//optionaly abnormaly terminated extension
                    if (Preferences.getInstance().showCrashedQueues
                            && name.endsWith("." + QueuePanel.QUEUE_RECOVERY_STORE_POSTFIX))
                        return true;
                    return false;
                }
            });
            // With force set, an empty result still reaches the listener as an empty list, which
            // empties the dialog's list.
            if (files.length == 0) {
                if (!force)
                    return;
            }
            List<FileEntry> list = new ArrayList<FileEntry>();
            list.addAll(Arrays.asList(files));
            Collections.sort(list, getComparator());
            if (list.size() > 0) {
                FileEntry last = list.get(0);
                // The first sorted entry's base name, parsed as a number with 0 as the fallback,
                // identifies the newest queue. For example, a base name of 12345 gives 12345. If
                // lastQueueDate already equals 12345 and force is false, the scan ends silently,
                // so unforced scans only report when a different queue comes first.
                long date = LongParser.parseLong(FileNames.getBaseName(last.getPath()), 0);
                if (!force)
                    if (date == Preferences.getInstance().lastQueueDate)
                        return;
                // Stored even on forced scans, so the next unforced scan compares against what was
                // shown here.
                Preferences.getInstance().lastQueueDate = date;
            }
            if (listener != null) {
                // The list must be delivered before run, since run selects and previews entry 0 of
                // the updated model.
                listener.onQueuesLoaded(list);
                listener.run();
            }
        }
    }

//dialog layout
    private JSplitPane splitPane = new JSplitPane();
    private JPanel leftPanel = new JPanel();
    private JPanel optionsPanel = new JPanel();
    private JCheckBox startupCheckBox = new JCheckBox();
    private JCheckBox crashedCheckBox = new JCheckBox();
    private JPanel listPanel = new JPanel();
    private JScrollPane listScroll = new JScrollPane();
    private JList queueList = new JList(queueModel);
    private JScrollPane tableScroll = new JScrollPane();
    /**
     * Preview model filled by QueueLoader; it has no owning queue, so previewed items are never
     * started.
     */
    private QueueTableModel queueManager = new QueueTableModel(null);
    private JTable queueTable = new SortableTable(queueManager);
    private JPanel buttonPanel = new JPanel();
    private JPanel rightButtonPanel = new JPanel();
    private JButton closeButton = new JButton();
    private JButton restoreButton = new JButton();
    private JPanel leftButtonPanel = new JPanel();
    private JButton helpButton = new JButton();
    private JButton deleteButton = new JButton();

    /**
     * Builds the table, split pane, option checkboxes and button row. Each listener here works
     * through loadQueue, Preferences or queuePanel.
     */
    private void jbInit() {
// initialize layout
        queueTable.setComponentOrientation(AppContext.getInstance().parentFrame.getComponentOrientation());
        queueTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        queueTable.setShowGrid(false);
        DefaultListSelectionModel lm = new DefaultListSelectionModel();
        queueTable.setSelectionModel(lm);
        queueTable.setRowMargin(0);
        queueTable.setBackground(Preferences.getInstance().getBackgroundColor());
        queueTable.setFont(Preferences.getInstance().getFont()); 
        TableColumnModel tm = queueTable.getColumnModel();
        tm.setColumnMargin(0);
        // Assumes the table model has at least as many columns as queueColumnNames; each gets its
        // preferred width from QUEUE_COLUMN_WIDTHS at the same index.
        TableColumn[] columns = new TableColumn[AppContext.queueColumnNames.length];
        // Empty, so the sort header renderer is given no column indexes to treat as numeric.
        int[] numeric = {  };
        SortHeaderRenderer renderer = new SortHeaderRenderer(numeric);
        for (int i = 0; i < AppContext.queueColumnNames.length; i++) {
            columns[i] = tm.getColumn(i);
            columns[i].setPreferredWidth(AppContext.QUEUE_COLUMN_WIDTHS[i]);
        }
        JTableHeader header = queueTable.getTableHeader();
        header.addMouseListener(new HeaderSortListener(header, renderer));
        TransferTableRenderer tdr = new TransferTableRenderer(queueTable);
        // Registered per column class, so every column that shares a class shares one
        // TransferTableRenderer.
        for (int i = 0; i < AppContext.queueColumnNames.length; i++) {
            queueTable.setDefaultRenderer(queueTable.getModel().getColumnClass(i), tdr);
        }
//to save color control
        final JTable lock = queueTable;
        // Repaints on focus loss so the rows are redrawn in the colors the renderer uses for an
        // unfocused table.
        queueTable.addFocusListener(new FocusListener() {
            public void focusLost(FocusEvent e) {
                lock.repaint();
            }

            public void focusGained(FocusEvent e) {
            }
        });
        queueTable = lock;

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        splitPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // The list side starts 180 pixels wide; the 2-pixel divider keeps the split nearly
        // invisible.
        splitPane.setDividerLocation(180);
        splitPane.setDividerSize(2);
        leftPanel.setLayout(new BorderLayout());
        ResourceBundle strings = ResourceBundle.getBundle("resources/bundle/strings");
        optionsPanel.setBorder(BorderFactory.createTitledBorder(strings.getString("Options")));
        optionsPanel.setLayout(new BorderLayout());
        startupCheckBox.setText(strings.getString("Show_on_startup"));
        startupCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {

                Preferences pr = Preferences.getInstance();
                //reverse value
                if (pr.showOnStartup != startupCheckBox.isSelected()){
                    Preferences.getInstance().showOnStartup= startupCheckBox.isSelected();
                    Preferences.getInstance().save();
                }
            }
        });
        optionsPanel.add(startupCheckBox, BorderLayout.PAGE_END);
        crashedCheckBox.setSelected(true);
        crashedCheckBox.setText(strings.getString("Show_crashed"));
        crashedCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {

                // when state changed, resend request to get new list
                Preferences.getInstance().showCrashedQueues = crashedCheckBox.isSelected();
                Preferences.getInstance().save();
                QueuePanel parent = queuePanel;
                new QueueScanner(parent.queueModel.getNowMillis(), createRefreshTask(), true).start();


            }
        });
        optionsPanel.add(crashedCheckBox, BorderLayout.PAGE_START);
        leftPanel.add(optionsPanel, BorderLayout.SOUTH);
        listPanel.setLayout(new BorderLayout());
        listScroll.setPreferredSize(new Dimension(250, 200));
        queueList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int which = queueList.getSelectedIndex();
                // The index is checked because a click on empty list space can leave no selection,
                // which gives -1.
                if (which >= 0 && which < queueList.getModel().getSize())
                    loadQueue(((RecoveryListModel) queueList.getModel()).getItemAt(which));
            }
        });
        listScroll.setViewportView(queueList);
        listPanel.add(listScroll, java.awt.BorderLayout.CENTER);
        leftPanel.add(listPanel, BorderLayout.CENTER);
        splitPane.setLeftComponent(leftPanel);
        tableScroll.setPreferredSize(new java.awt.Dimension(350, 200));
        queueTable.setModel(queueTable.getModel());
        tableScroll.setViewportView(queueTable);
        splitPane.setRightComponent(tableScroll);
        getContentPane().add(splitPane, BorderLayout.CENTER);
        buttonPanel.setLayout(new BorderLayout());
        closeButton.setText(strings.getString("Close"));
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                dispose();
            }
        });
        rightButtonPanel.add(closeButton);
        restoreButton.setText(strings.getString("Restore"));
        restoreButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Hands the selected file to the main queue panel, then drops that entry from the
                // recovery list. Any exception is reported to the log collector and the log, and
                // the dialog closes in both cases.
                try {
                    int which = queueList.getSelectedIndex();
                    if (which >= 0 && which < queueList.getModel().getSize()) {
                        FileEntry file = ((RecoveryListModel) queueList.getModel()).getItemAt(which);
                        queuePanel.loadQueue(file);
                    }

//delete from recovery
                    RecoveryListModel model = (RecoveryListModel) queueList.getModel();
                    model.removeItem(which);
                } catch (Exception ex) {
                    AppContext.getInstance().getLogCollector((StatusSink) null).message(ex.getMessage());
                     log.error(ex);
                }
                dispose();
            }
        });
        rightButtonPanel.add(restoreButton);
        buttonPanel.add(rightButtonPanel, BorderLayout.EAST);
        helpButton.setText(strings.getString("help"));
        helpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Opens the help page at the anchor for this dialog.
                BrowserLauncher.openUrl(AppContext.HELP_URL + "#2_11");
            }
        });
        leftButtonPanel.add(helpButton);
        deleteButton.setText(strings.getString("Delete"));
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Only a YES answer removes the entry; any other choice leaves the list unchanged.
                int choice = DialogHelper.showOptionDialog(RestoreQueueDialog.this, Messages.get("Do you really want to delete the queue file?"), Messages.get("Confirm"), 1);
                if (choice == JOptionPane.YES_OPTION) {
                    int which = queueList.getSelectedIndex();
                    if (which >= 0) {
                        RecoveryListModel model = (RecoveryListModel) queueList.getModel();
                        model.removeItem(which);
                        // After removal the preview moves to the new first entry. If the list is
                        // now empty, loadQueue(null) clears the preview table and starts no load.
                        model.fireContentsChanged(RestoreQueueDialog.this, 0, model.getSize());
                        if (model.getSize() > 0) {
                            queueList.setSelectedIndex(0);
                            loadQueue(model.getItemAt(0));
                        } else {
                            loadQueue(null);
                        }
                    }
                }
            }
        });
        leftButtonPanel.add(deleteButton);
        buttonPanel.add(leftButtonPanel, BorderLayout.WEST);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        pack();

        //End of layout initializing
    }


}
