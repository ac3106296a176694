/*
 * A modal Swing dialog shows the properties of one or more selected file entries on three tabs:
 * general facts with a permission editor, a metadata table, and a storage-service tab for access
 * logging and requester-pays. The constructor picks a permission object from the kind of site
 * behind the first selection, builds the widgets through initComponents, and then may start one
 * background loader thread (S3, GCS, basic or vault). That loader opens a SessionHolder, copies
 * remote permissions into the shared session object, fills info rows through addInfoRow and the
 * metadata table through setMetadata, and refreshes the table models. Permission and metadata
 * edits are committed either straight through the remote DirectoryModel or as Transfer items added
 * to the application queue, after which the dialog disposes itself. Checksums and single headers
 * are fetched on their own threads when the user clicks a "Click to retrieve" cell.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.TransferHandler;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jclouds.blobstore.domain.StorageMetadata;
import org.jets3t.service.acl.CanonicalGrantee;
import org.jets3t.service.model.GSBucketLoggingStatus;
import org.jets3t.service.model.S3BucketLoggingStatus;
import org.jets3t.service.model.StorageBucketLoggingStatus;

/**
 * Final dialog whose owner is the application's parent frame; passing true to the JDialog
 * constructor makes it modal, so the opening code blocks until it is disposed.
 */
public final class PropertiesDialog extends JDialog {

   /**
    * Tab indexes in the order initComponents adds the tabs. TAB_S3 is removed for sites that are
    * neither Google nor S3, and the GCS loader renames that tab, so the indexes must stay in step
    * with the addTab calls.
    */
   public static final int TAB_GENERAL = 0;
   public static final int TAB_METADATA = 1;
   public static final int TAB_S3 = 2;

   /**
    * Row captions for three-row permission grids. The S3 variant shows an authenticated-users row
    * where the Unix variant shows a group row.
    */
   public static final String[] PERMISSION_UNIX_ROW_NAMES = {Messages.get("Owner"), Messages.get("Group"),
      Messages.get("Public")};
   public static final String[] PERMISSION_S3_ROW_NAMES = {Messages.get("Owner"), Messages.get("Authenticated"),
      Messages.get("Public")};
   /**
    * Column captions begin with a blank header, which leaves the first column for the row captions
    * above. The S3 set has five permission columns, the Unix set three.
    */
   public static final String[] PERMISSION_COL_NAMES = {" ", Messages.get("Read"), Messages.get("Write"),
      Messages.get("Execute")};
   public static final String[] PERMISSION_S3_COL_NAMES = {" ", Messages.get("Full Control"), Messages.get("Read"),
      Messages.get("Write"), Messages.get("Read ACP"), Messages.get("Write ACP")};

   /**
    * Permission object shared by the permission panel, the loader threads (which copyFrom remote
    * values into it) and commit(). It stays null when a remote entry reports no permission string,
    * and then no commit buttons are added.
    */
   RemotePermission session = null;
   /**
    * Owner reported by OwnerMetadata, written by the loader threads when they find one.
    */
   String owner = null;
   /**
    * Set by cancel() before disposal, so progress callbacks that read it can stop work after the
    * window is closed.
    */
   private boolean cancelled = false;
   BaseFileBrowser connection = null;
   List<FileEntry> selectedItems = null;
   /**
    * Site of the first selected entry. getItem() hands it out, and every site-type decision in the
    * constructor is made from it.
    */
   private AwsContext firstItem = null;
   /**
    * Stays null until a loader creates a MetadataCollector or ChecksumThread creates a
    * ChecksumProviderImpl. commitMetadata queues nothing while it is still null.
    */
   MetadataProvider checksumProvider = null;
   /**
    * addedMetadata keeps a copy of the full map last passed to setMetadata. metadataKeys holds key
    * suggestions for MetadataInputDialog and is seeded with defaults for S3 sites only.
    */
   private Map addedMetadata = new LinkedHashMap(), metadataKeys = new HashMap();
   private MetadataTableModel tableModel = new MetadataTableModel();
   /**
    * The table takes its span provider from tableModel, so rows can span columns such as the
    * section label rows.
    */
   private SpanTable metadataTable = new SpanTable(tableModel.spanProvider, tableModel);
   /**
    * Emptied and refilled with a fresh CopyAction on every popup trigger.
    */
   private JPopupMenu popupMenu = null;
   /**
    * Stays null until a loader finds logging enabled on the account. commitLogging dereferences
    * it, and its Commit button sits in logsPanel, which is shown only after this panel has been
    * added.
    */
   private AccessLogPanel loggingPanel = null;
   private CloseAction closeAction = new CloseAction();
   /**
    * The two permission commit actions differ only in the queue flag, which chooses between a
    * direct change and queued PermissionMask transfers.
    */
   private CommitAction commitAction = new CommitAction(false);
   private CommitAction queueCommitAction = new CommitAction(true);

   private JButton addButton;
   private JButton calculateButton;
   private JCheckBox applySubfoldersBox;
   private JButton commitButton;
   private JButton commitQueueButton;
   private JButton commitLogButton;
   private JButton editButton;
   private JPanel applyPanel;
   private JPanel basicsPanel;
   private JPanel buttonRow;
   private JPanel generalPanel;
   private JPanel logButtonPanel;
   private JPanel logsPanel;
   private JPanel metadataPanel;
   private JPanel metadataSouthPanel;
   private JPanel metadataBorderPanel;
   private JPanel attributesPanel;
   private JLabel blankLabel;
   private JLabel extra1Label;
   private JLabel extra2Label;
   private JLabel iconLabel;
   private JLabel lastModifiedLabel;
   private JLabel noteLabel;
   private JLabel pathLabel;
   private JLabel sizeLabel;
   private JLabel typeLabel;
   private JLabel typeValueLabel;
   private JTextField extra1Field;
   private JTextField extra2Field;
   private JTextField lastModifiedField;
   private JPanel requesterPanel;
   private JPanel requesterInnerPanel;
   private JPanel requesterButtonPanel;
   private JPanel s3Panel;
   private JButton s3CommitButton;
   private JButton removeButton;
   private JCheckBox requesterPayBox;
   private JScrollPane metadataScrollPane;
   private PermissionEditPanel permissionPanel;
   JTabbedPane tabbedPane;
   private JTextField nameField;
   private JTextField pathField;
   private JTextField sizeField;
   private JTextField typeField;
   private JButton commitActionButton;
   private JButton queueActionButton;

   /**
    * selectedItems is raw; entries are read as FileEntry, and for remote sites several branches
    * cast them to AccountConfig.
    */
   public PropertiesDialog(BaseFileBrowser connection, List selectedItems) {
      super(AppContext.getInstance().parentFrame, Messages.get("Properties"), true);

      this.connection = connection;
      this.selectedItems = selectedItems;
      // A null or empty selection disposes the dialog and returns before initComponents, so no
      // widgets are built and none of the later setup runs.
      if (this.selectedItems != null && this.selectedItems.size() > 0) {
         firstItem = this.selectedItems.get(0).getSite();
      } else {
         this.dispose();
         return;
      }
      // Must come before every line below, since it creates the labels, fields and panels they
      // touch.
      initComponents();

      // the extra info rows and the S3 panels stay hidden until they are filled
      JLabel[] labels = {extra1Label, extra2Label};
      JTextField[] fields = {extra1Field, extra2Field};
      for (int i = 0; i < fields.length; i++) {
         labels[i].setVisible(false);
         fields[i].setVisible(false);
      }
      logsPanel.setVisible(false);
      requesterPanel.setVisible(false);

      // The checks run in order: Google, then S3 (which also seeds the metadata key suggestions),
      // then a site that is not remote, then a remote entry with a permission string, and finally
      // a plain FolderPermission. For a remote entry whose getPermissions() returns null, acl
      // stays null.
      RemotePermission acl = null;
      FileEntry file = this.selectedItems.get(0);
      if (getItem() != null && getItem().isGoogle()) {
         acl = GspPermission.getDefault();
      } else if (getItem() != null && getItem().isS3()) {
         acl = S3Permission.getDefault();
         MetadataTableModel.addDefaults(metadataKeys);
      } else if (getItem() != null && !getItem().isRemote()) {
         acl = JcpPermission.create();
      } else if (file.isRemote()) {
         String permission;
         if ((permission = ((AccountConfig) file).getPermissions()) != null) {
            // A permission string that setValue rejects with NumberFormatException is replaced by
            // the all-dash string, so the editor shows no bits set instead of failing.
            try {
               acl = ChpPermission.create();
               acl.setValue(permission);
            } catch (NumberFormatException e2) {
               acl.setValue("---------");
            }
         }
      } else {
         acl = new FolderPermission();
      }
      this.session = acl;

      // The panel edits this.session in place, so a later copyFrom by a loader thread shows up
      // once its table model fires a change. It fills row 0 of the attributes panel across all
      // three columns and grows in both directions.
      permissionPanel = new PermissionEditPanel(this.session, true, closeAction);
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 0;
      gridBagConstraints6.gridy = 0;
      gridBagConstraints6.gridwidth = 3;
      gridBagConstraints6.fill = GridBagConstraints.BOTH;
      gridBagConstraints6.weightx = 1.0;
      gridBagConstraints6.weighty = 1.0;
      gridBagConstraints6.insets = new Insets(3, 3, 3, 3);
      attributesPanel.add(permissionPanel, gridBagConstraints6);

      // Marks the metadata tab with the application's pro icon.
      tabbedPane.setIconAt(TAB_METADATA, AppContext.proIcon);

      DateFormat formatter = Preferences.getInstance().getDateFormat();

      FileEntry smartFolder = null;
      boolean local = false;
      // A FileBrowserPanel connection means a local listing. That removes the permission commit
      // buttons and changes how the type field is filled.
      if (this.connection instanceof FileBrowserPanel) {
         local = true;
      }

      // Widths are taken by column index, so METADATA_COL_WIDTHS needs at least as many entries as
      // the table has columns.
      TableColumnModel tcm = metadataTable.getColumnModel();
      for (int i = 0; i < tcm.getColumnCount(); i++) {
         TableColumn column = tcm.getColumn(i);
         column.setPreferredWidth(MetadataTableModel.METADATA_COL_WIDTHS[i]);
      }

      // A single renderer, built from the commit button's background colour, is registered for the
      // class of each column. Columns that share a class register the same renderer again.
      MetadataTableModel.HeaderCellRenderer renderer = tableModel.createCellRenderer(commitButton.getBackground());
      for (int i = 0; i < tcm.getColumnCount(); i++) {
         metadataTable.setDefaultRenderer(tableModel.getColumnClass(i), renderer);
      }
      metadataScrollPane.setViewportView(metadataTable);
      // Paints the viewport in the table's background colour, so the empty area below the rows
      // matches the rows.
      metadataScrollPane.getViewport().setBackground(metadataTable.getBackground());

      popupMenu = new JPopupMenu();
      metadataTable.addMouseListener(new TableMouseListener());

      // The commit buttons need a remote connection and a non-null permission object. They go in
      // row 1 under the permission panel, right-aligned.
      boolean supportsACL = (!local && session != null);
      if (supportsACL) {
         JPanel buttonRowPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 3, 0));

         this.commitActionButton = new JButton(commitAction);
         commitActionButton.setText(Messages.get("Commit"));
         buttonRowPanel.add(commitActionButton);

         this.queueActionButton = new JButton(queueCommitAction);
         queueActionButton.setText(Messages.get("Commit in Queue"));
         buttonRowPanel.add(queueActionButton);

         GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
         gridBagConstraints20.gridx = 0;
         gridBagConstraints20.gridy = 1;
         gridBagConstraints20.gridwidth = 3;
         gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints20.anchor = GridBagConstraints.EAST;
         gridBagConstraints20.insets = new Insets(3, 3, 3, 3);
         attributesPanel.add(buttonRowPanel, gridBagConstraints20);
      }

      // Google and S3 sites keep the storage tab and start their loader. Other sites lose that
      // tab. In every loaded case the header label reads "Added Headers" for a multi-selection and
      // "Modifiable Headers" for a single entry.
      if (getItem() != null && getItem().isGoogle()) {
         if (this.selectedItems.size() > 1) {
            tableModel.modifiableHeadersLabel = Messages.get("Added Headers");
         } else {
            tableModel.modifiableHeadersLabel = Messages.get("Modifiable Headers");
         }
         LoadGcsPropertiesThread loadTask = new LoadGcsPropertiesThread((AccountConfig) file);
         loadTask.start();
      } else if (getItem() != null && getItem().isS3()) {
         if (this.selectedItems.size() > 1) {
            tableModel.modifiableHeadersLabel = Messages.get("Added Headers");
         } else {
            tableModel.modifiableHeadersLabel = Messages.get("Modifiable Headers");
         }
         LoadS3PropertiesThread loadTask = new LoadS3PropertiesThread((AccountConfig) file);
         loadTask.start();
      } else {
         tabbedPane.removeTabAt(TAB_S3);

         // Protocol types 14, 15 and 16 keep the metadata edit and commit controls and load
         // through LoadBasicPropertiesThread. For any other site type the south panel holding
         // those controls is removed below.
         if (getItem() != null && (getItem().protocolType == 14 || getItem().protocolType == 15 || getItem().protocolType == 16)) {
            if (this.selectedItems.size() > 1) {
               tableModel.modifiableHeadersLabel = Messages.get("Added Headers");
            } else {
               tableModel.modifiableHeadersLabel = Messages.get("Modifiable Headers");
            }
            LoadBasicPropertiesThread loadTask = new LoadBasicPropertiesThread((AccountConfig) file);
            loadTask.start();
         } else {
            metadataBorderPanel.remove(metadataSouthPanel);
            if (getItem() != null && getItem().isVault()) {
               if (this.selectedItems.size() > 1) {
                  tableModel.modifiableHeadersLabel = Messages.get("Added Headers");
               } else {
                  tableModel.modifiableHeadersLabel = Messages.get("Modifiable Headers");
               }
               // A null object key means the path names a vault itself, and its details are
               // fetched remotely. Otherwise the archive's metadata comes synchronously from the
               // SnapshotManager cache and is shown as constant rows, because the modifiable map
               // passed in is empty.
               AccountConfig vault = (AccountConfig) file;
               String arn = vault.getSite().getEndpoint();
               String parentKey = GlacierBlobStore.getBucketName(vault.getRemotePath());
               String key = GlacierBlobStore.getObjectKey(vault.getRemotePath());
               if (key == null) {
                  LoadVaultThread loadTask = new LoadVaultThread(vault);
                  loadTask.start();
               } else {
                  VaultArchive entry = SnapshotManager.getInstance().getEntry(
                     vault.getSite(), arn, parentKey, key);
                  if (entry != null) {
                     setMetadata(entry.getMetadata(), new HashMap());
                  }
               }
            } else if (file.isFile()) {
               // The prompt text matters beyond display: TableMouseListener starts a retrieval
               // only when a cell equals "Click to retrieve", so without a valid licence the rows
               // appear but clicking does nothing.
               String retrievePrompt = Messages.get("Click to retrieve");
               LicenseInfo license = LicenseInfo.getInstance();
               if (!license.valid) {
                  retrievePrompt = Messages.get("DalriNex Pro only");
               }
               // Local files get six checksum rows. Remote files get MD5, SHA-1 and CRC32 only
               // when the site's protocolType lies between 1 and 4 inclusive; for example, 3 gives
               // three rows, while 0 or 5 gives none.
               if (!file.isRemote()) {
                  tableModel.constantHeadersLabel = Messages.get("Checksum");
                  tableModel.constantHeaders.put("MD5", retrievePrompt);
                  tableModel.constantHeaders.put("SHA-1", retrievePrompt);
                  tableModel.constantHeaders.put("SHA-256", retrievePrompt);
                  tableModel.constantHeaders.put("SHA-384", retrievePrompt);
                  tableModel.constantHeaders.put("SHA-512", retrievePrompt);
                  tableModel.constantHeaders.put("CRC32", retrievePrompt);
                  tableModel.fireTableDataChanged();
               } else {
                  AwsContext acct = file.getSite();
                  if (acct.protocolType > 0) {
                     if (acct.protocolType <= 4) {
                        tableModel.constantHeadersLabel = Messages.get("Checksum");
                        tableModel.constantHeaders.put("MD5", retrievePrompt);
                        tableModel.constantHeaders.put("SHA-1", retrievePrompt);
                        tableModel.constantHeaders.put("CRC32", retrievePrompt);
                        tableModel.fireTableDataChanged();
                     }
                  }
               }
            }
         }
      }

      // With one entry the loop runs once. A directory sets hasFolder and leaves both the size
      // field empty and the Calculate button visible; a file shows its size as formatted text
      // followed by the raw byte count.
      if (this.selectedItems.size() == 1) {
         smartFolder = file;
         iconLabel.setIcon(AppContext.getInstance().getIconProvider().getIcon(smartFolder));
         iconLabel.setText("");
         nameField.setText(smartFolder.getName());
         if (smartFolder.getLastModified() != null) {
            lastModifiedField.setText(formatter.format(smartFolder.getLastModified()));
         }
         long size = 0;
         boolean hasFolder = false;
         for (int i = 0; i < this.selectedItems.size(); i++) {
            FileEntry sel = this.selectedItems.get(i);
            if (sel != null && sel.isDirectory()) {
               hasFolder = true;
               break;
            }
            size += sel.getSize();
         }
         if (!hasFolder) {
            sizeField.setText(AppUtils.formatSize(size) + " (" + size + ')');
            calculateButton.setVisible(false);
         }
         // For local listings the type description is filled only for bundled entries; remote
         // listings show Directory or File.
         if (local) {
            if (smartFolder.isBundled()) {
               String kind = AppContext.getInstance().getIconProvider().getTypeDescription(smartFolder);
               typeField.setText(kind);
            }
         } else {
            typeField.setText(smartFolder.isDirectory() ? Messages.get("Directory") : Messages.get("File"));
         }
      } else if (this.selectedItems.size() > 1) {
         int numDir = 0;
         int numFile = 0;
         long size = 0;
         String kind = null;
         boolean differentRenderer = false;
         smartFolder = file;
         iconLabel.setIcon(AppContext.getInstance().getIconProvider().getIcon(smartFolder));
         iconLabel.setText("");
         nameField.setText(Messages.get("Multiple Values"));
         for (int i = 0; i < this.selectedItems.size(); i++) {
            FileEntry f = this.selectedItems.get(i);
            if (f.isDirectory()) {
               numDir++;
            } else if (f.isFile()) {
               numFile++;
            }
            size += f.getSize();
            if (!differentRenderer) {
               if (kind == null) {
                  kind = AppContext.getInstance().getIconProvider().getTypeDescription(f);
               } else {
                  if (!kind.equals(AppContext.getInstance().getIconProvider().getTypeDescription(f))) {
                     differentRenderer = true;
                  }
               }
            }
         }
         // Replaces the "Multiple Values" text set above with counts, for example "2 Files, 1
         // Folders".
         nameField.setText(numFile + " " + Messages.get("Files") + ", " + numDir + " " + Messages.get("Folders"));
         lastModifiedField.setText(Messages.get("Multiple Values"));
         sizeField.setText(AppUtils.formatSize(size));
         if (local) {
            typeField.setText(differentRenderer ? Messages.get("Multiple_Values") : kind);
         } else {
            typeField.setText(differentRenderer ? Messages.get("Multiple_Values") : kind);
         }
      }

      // The path shows the parent of the first selected entry, or stays empty when it has no
      // parent.
      FileEntry parent = file.getParent();
      pathField.setText(parent == null ? "" : parent.getPath());

      // Gives each read-only field its own TextPopupHandler mouse listener.
      nameField.addMouseListener(new TextPopupHandler(nameField));
      lastModifiedField.addMouseListener(new TextPopupHandler(lastModifiedField));
      pathField.addMouseListener(new TextPopupHandler(pathField));
      sizeField.addMouseListener(new TextPopupHandler(sizeField));
      typeField.addMouseListener(new TextPopupHandler(typeField));

      // Binds the close action to the root pane and to the general panel, metadata panel and
      // metadata table, so it fires whenever focus is inside them.
      CommandAction.bind(this.getRootPane(), closeAction, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      CommandAction.bind(generalPanel, closeAction, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      CommandAction.bind(metadataPanel, closeAction, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      CommandAction.bind(metadataTable, closeAction, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

      // Without a valid licence every commit button that exists is disabled and prefixed. The null
      // checks are needed because the two permission buttons exist only when the permission commit
      // row was added.
      LicenseInfo license = LicenseInfo.getInstance();
      if (!license.valid) {
         if (this.commitActionButton != null) {
            this.commitActionButton.setEnabled(false);
            this.commitActionButton.setText(Messages.PRO_PREFIX + this.commitActionButton.getText());
         }
         if (this.queueActionButton != null) {
            this.queueActionButton.setEnabled(false);
            this.queueActionButton.setText(Messages.PRO_PREFIX + this.queueActionButton.getText());
         }
         if (this.commitButton != null) {
            this.commitButton.setEnabled(false);
            this.commitButton.setText(Messages.PRO_PREFIX + this.commitButton.getText());
         }
         if (this.commitQueueButton != null) {
            this.commitQueueButton.setEnabled(false);
            this.commitQueueButton.setText(Messages.PRO_PREFIX + this.commitQueueButton.getText());
         }
         if (this.s3CommitButton != null) {
            this.s3CommitButton.setEnabled(false);
            this.s3CommitButton.setText(Messages.PRO_PREFIX + this.s3CommitButton.getText());
         }
         if (this.commitLogButton != null) {
            this.commitLogButton.setEnabled(false);
            this.commitLogButton.setText(Messages.PRO_PREFIX + this.commitLogButton.getText());
         }
      }

      // A fixed size replaces the size pack() set in initComponents, and the window is then
      // positioned relative to the parent frame.
      this.setSize(510, 580);
      AppContext context = AppContext.getInstance();
      DialogHelper.positionWindow(context.parentFrame, this);
   }

   /**
    * Builds the whole widget tree. Tabs are added as General, Metadata and then S3, which is the
    * order the TAB_ constants rely on. Captions come from a ResourceBundle instead of Messages, so
    * a missing key throws MissingResourceException.
    */
   private void initComponents() {
      java.awt.GridBagConstraints gridBagConstraints;

      tabbedPane = new JTabbedPane();
      generalPanel = new JPanel();
      basicsPanel = new JPanel();
      typeLabel = new JLabel();
      pathLabel = new JLabel();
      sizeLabel = new JLabel();
      lastModifiedLabel = new JLabel();
      typeField = new JTextField();
      pathField = new JTextField();
      sizeField = new JTextField();
      lastModifiedField = new JTextField();
      iconLabel = new JLabel();
      nameField = new JTextField();
      typeValueLabel = new JLabel();
      extra1Label = new JLabel();
      extra1Field = new JTextField();
      blankLabel = new JLabel();
      extra2Label = new JLabel();
      extra2Field = new JTextField();
      calculateButton = new JButton();
      attributesPanel = new JPanel();
      metadataPanel = new JPanel();
      metadataBorderPanel = new JPanel();
      metadataSouthPanel = new JPanel();
      buttonRow = new JPanel();
      addButton = new JButton();
      removeButton = new JButton();
      editButton = new JButton();
      applyPanel = new JPanel();
      applySubfoldersBox = new JCheckBox();
      commitButton = new JButton();
      commitQueueButton = new JButton();
      metadataScrollPane = new JScrollPane(metadataTable);
      s3Panel = new JPanel();
      logsPanel = new JPanel();
      logButtonPanel = new JPanel();
      commitLogButton = new JButton();
      requesterPanel = new JPanel();
      requesterInnerPanel = new JPanel();
      requesterPayBox = new JCheckBox();
      noteLabel = new JLabel();
      requesterButtonPanel = new JPanel();
      s3CommitButton = new JButton();

      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      // Closing the window from its frame goes through cancel(), so the cancelled flag is set
      // before the DISPOSE_ON_CLOSE disposal.
      addWindowListener(new java.awt.event.WindowAdapter() {
         @Override
         public void windowClosing(java.awt.event.WindowEvent evt) {
            cancel();
         }
      });

      generalPanel.setLayout(new java.awt.BorderLayout());

      ResourceBundle strings = ResourceBundle.getBundle("resources/bundle/strings");
      basicsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(
         strings.getString("Basics")));
      basicsPanel.setLayout(new java.awt.GridBagLayout());

      // The basics grid puts captions in column 0 and read-only values in column 1. Rows 2 to 5
      // hold type, path, size and last modified, rows 6 and 7 the hidden extra rows, and row 8 a
      // blank spacer.
      typeLabel.setText(strings.getString("Type"));
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
      basicsPanel.add(typeLabel, gridBagConstraints);

      pathLabel.setText(strings.getString("Path"));
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
      basicsPanel.add(pathLabel, gridBagConstraints);

      sizeLabel.setText(strings.getString("Size"));
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
      basicsPanel.add(sizeLabel, gridBagConstraints);

      lastModifiedLabel.setText(strings.getString("Last_Modified"));
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 5;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
      basicsPanel.add(lastModifiedLabel, gridBagConstraints);

      // The value fields are non-editable and borderless, so they read like labels but still allow
      // text selection and the copy popup.
      typeField.setEditable(false);
      typeField.setColumns(20);
      typeField.setBorder(null);
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(2, 10, 2, 2);
      basicsPanel.add(typeField, gridBagConstraints);

      pathField.setEditable(false);
      pathField.setColumns(20);
      pathField.setBorder(null);
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(2, 10, 2, 2);
      basicsPanel.add(pathField, gridBagConstraints);

      sizeField.setEditable(false);
      sizeField.setColumns(20);
      sizeField.setBorder(null);
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(2, 10, 2, 2);
      basicsPanel.add(sizeField, gridBagConstraints);
      lastModifiedField.setEditable(false);
      lastModifiedField.setColumns(20);
      lastModifiedField.setBorder(null);
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 5;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(2, 10, 2, 2);
      basicsPanel.add(lastModifiedField, gridBagConstraints);

      // The icon and name use default constraints, so GridBagLayout places them relative to the
      // components already added instead of at fixed cells.
      iconLabel.setText("Icon");
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
      basicsPanel.add(iconLabel, gridBagConstraints);

      nameField.setEditable(false);
      nameField.setColumns(20);
      nameField.setBorder(null);
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(2, 10, 2, 2);
      basicsPanel.add(nameField, gridBagConstraints);

      // A three-space placeholder that reserves row 1 in the value column.
      typeValueLabel.setText("   ");
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new java.awt.Insets(2, 10, 2, 2);
      basicsPanel.add(typeValueLabel, gridBagConstraints);

      extra1Label.setText("Extra1:");
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 6;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
      basicsPanel.add(extra1Label, gridBagConstraints);

      extra1Field.setEditable(false);
      extra1Field.setColumns(20);
      extra1Field.setBorder(null);
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 6;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(2, 10, 2, 2);
      basicsPanel.add(extra1Field, gridBagConstraints);

      blankLabel.setText(" ");
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 8;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      basicsPanel.add(blankLabel, gridBagConstraints);

      extra2Label.setText("Extra2:");
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 7;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
      basicsPanel.add(extra2Label, gridBagConstraints);

      extra2Field.setEditable(false);
      extra2Field.setColumns(20);
      extra2Field.setBorder(null);
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 7;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(2, 10, 2, 2);
      basicsPanel.add(extra2Field, gridBagConstraints);

      // Sits in column 2 beside the size row. The constructor hides it once a size is known for a
      // single non-folder entry.
      calculateButton.setText(strings.getString("Calculate"));
      calculateButton.addActionListener(new java.awt.event.ActionListener() {
         @Override
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            calculate(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 4;
      basicsPanel.add(calculateButton, gridBagConstraints);

      generalPanel.add(basicsPanel, java.awt.BorderLayout.NORTH);

      attributesPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(
         strings.getString("Attributes")));
      // Preferred size for the permission area; the constructor adds the permission panel and
      // commit row into this grid.
      attributesPanel.setPreferredSize(new java.awt.Dimension(350, 230));
      attributesPanel.setLayout(new java.awt.GridBagLayout());

      generalPanel.add(attributesPanel, java.awt.BorderLayout.CENTER);

      tabbedPane.addTab(strings.getString("General"), generalPanel);

      metadataPanel.setLayout(new java.awt.BorderLayout());

      metadataBorderPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(
         strings.getString("Metadata")));
      metadataBorderPanel.setLayout(new java.awt.BorderLayout());

      metadataSouthPanel.setLayout(new java.awt.BorderLayout());

      // The add, remove and edit buttons work only on tableModel's pending maps; nothing reaches
      // the server until one of the commit buttons below is pressed.
      buttonRow.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));
      addButton.setText("+");
      addButton.addActionListener(new java.awt.event.ActionListener() {
         @Override
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            add(evt);
         }
      });
      buttonRow.add(addButton);
      removeButton.setText("-");
      removeButton.addActionListener(new java.awt.event.ActionListener() {
         @Override
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            remove(evt);
         }
      });
      buttonRow.add(removeButton);

      editButton.setText(strings.getString("Edit"));
      editButton.addActionListener(new java.awt.event.ActionListener() {
         @Override
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            edit(evt);
         }
      });
      buttonRow.add(editButton);

      metadataSouthPanel.add(buttonRow, java.awt.BorderLayout.CENTER);

      applyPanel.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT));
      // Starts checked, so metadata changes are marked recursive unless the user clears it.
      // Permission commits read the permission panel's own checkbox, not this one.
      applySubfoldersBox.setSelected(true);
      applySubfoldersBox.setText(strings.getString("Apply_changes_to_subfolders"));
      applyPanel.add(applySubfoldersBox);

      commitButton.setText(strings.getString("Commit"));
      commitButton.addActionListener(new java.awt.event.ActionListener() {
         @Override
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            commitMetadata(evt);
         }
      });
      applyPanel.add(commitButton);

      commitQueueButton.setText(strings.getString("Commit_in_Queue"));
      commitQueueButton.addActionListener(new java.awt.event.ActionListener() {
         @Override
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            commitMetadataToQueue(evt);
         }
      });
      applyPanel.add(commitQueueButton);

      metadataSouthPanel.add(applyPanel, java.awt.BorderLayout.SOUTH);

      // The constructor may remove this south panel again, leaving only the read-only table.
      metadataBorderPanel.add(metadataSouthPanel, java.awt.BorderLayout.PAGE_END);

      metadataBorderPanel.add(metadataScrollPane, java.awt.BorderLayout.CENTER);

      metadataPanel.add(metadataBorderPanel, java.awt.BorderLayout.CENTER);

      tabbedPane.addTab(strings.getString("Metadata"), metadataPanel);

      // A one-column grid with a variable row count stacks the logging panel and the
      // requester-pays panel in equal-height rows.
      s3Panel.setLayout(new java.awt.GridLayout(0, 1));

      logsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(
         strings.getString("Logs")));
      logsPanel.setLayout(new java.awt.BorderLayout());

      logButtonPanel.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT));

      commitLogButton.setText(strings.getString("Commit"));
      commitLogButton.addActionListener(new java.awt.event.ActionListener() {
         @Override
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            commitLogging(evt);
         }
      });
      logButtonPanel.add(commitLogButton);

      logsPanel.add(logButtonPanel, java.awt.BorderLayout.SOUTH);

      s3Panel.add(logsPanel);

      requesterPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(
         strings.getString("Requester_pay")));
      requesterPanel.setLayout(new java.awt.BorderLayout());

      requesterInnerPanel.setLayout(new java.awt.GridBagLayout());

      requesterPayBox.setText(strings.getString("Requester_pay"));
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
      requesterInnerPanel.add(requesterPayBox, gridBagConstraints);

      noteLabel.setText(strings.getString("NoteRequesterPay"));
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
      requesterInnerPanel.add(noteLabel, gridBagConstraints);

      requesterPanel.add(requesterInnerPanel, java.awt.BorderLayout.CENTER);

      requesterButtonPanel.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT));

      s3CommitButton.setText(strings.getString("Commit"));
      s3CommitButton.addActionListener(new java.awt.event.ActionListener() {
         @Override
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            commitRequesterPay(evt);
         }
      });
      requesterButtonPanel.add(s3CommitButton);

      requesterPanel.add(requesterButtonPanel, java.awt.BorderLayout.SOUTH);

      s3Panel.add(requesterPanel);

      tabbedPane.addTab(strings.getString("S3"), s3Panel);

      getContentPane().add(tabbedPane, java.awt.BorderLayout.CENTER);

      pack();
   }

   /**
    * Returns null when the selection had no site, and the callers test for that before asking
    * about the site type.
    */
   private AwsContext getItem() {
      if (firstItem != null) {
         if (firstItem instanceof AwsContext) {
            return firstItem;
         }
      }
      return null;
   }

   /**
    * Null entries are skipped. The progress dialog is created on the event thread, and its
    * UsageTally is shared with the worker, which updates it while the dialog shows
    * tally.summarize().
    */
   private void calculate(final java.awt.event.ActionEvent evt) {
      List list = new ArrayList();
      for (int i = 0; i < selectedItems.size(); i++) {
         FileEntry entry = selectedItems.get(i);
         if (entry != null) {
            list.add(entry);
         }
      }

      final UsageTally tally = new UsageTally();
      final SizeCalculatorTask task = DialogHelper.callOnEventThread(new Callable<SizeCalculatorTask>() {
         @Override
         public SizeCalculatorTask call() throws Exception {
            SizeCalculatorTask task = new SizeCalculatorTask(tally);
            DialogHelper.centerWindow(task);
            task.setVisible(true);
            task.toFront();
            return task;
         }
      });
      // Remote connections hand the work to FileOperationThread and return here. The casts to
      // RemoteDirectoryPanel and FileBrowserPanel assume those are the two kinds of connection.
      if (connection.isRemote()) {
         FileOperationThread.start2((RemoteDirectoryPanel) connection, list, tally, task, true);
         return;
      }
      // Only the first entry is checked; when it is virtual the tally is marked failed, but
      // the local calculation still runs.
      if (list.size() > 0 && ((FileEntry) list.get(0)).isVirtual()) {
         tally.failed = true;
      }
      FileBrowserPanel browser = (FileBrowserPanel) connection;
      browser.directoryModel.runOperation(list, tally, task);
   }
   /**
    * A null key means the input dialog was dismissed. A confirmed key goes into headersToAdd,
    * so the commit confirmation lists it under add or update.
    */
   private void add(final java.awt.event.ActionEvent evt) {
      MetadataInputDialog dlg = new MetadataInputDialog(this, Messages.get("Input Metadata"), metadataKeys, true);
      DialogHelper.showDialog(dlg, this);
      if (dlg.key != null) {
         tableModel.headersToAdd.put(dlg.key, dlg.value);
         // Notifies listeners of one row inserted at the table's current row count.
         tableModel.fireTableRowsInserted(metadataTable.getRowCount(), metadataTable.getRowCount());
      }
   }
   private void remove(final java.awt.event.ActionEvent evt) {
      // getSelectedRow returns -1 when nothing is selected; removeHeader receives that value
      // unchanged.
      int row = metadataTable.getSelectedRow();
      tableModel.removeHeader(this, row);
   }

   /**
    * Modifiable rows are edited through the input dialog, prefilled from tableModel.modifiableHeaders,
    * and a confirmed key moves from modifiableHeaders to headersToAdd. Other rows fall back to
    * editing the value cell in place.
    */
   private void edit(final java.awt.event.ActionEvent evt) {
      int row = metadataTable.getSelectedRow();
      String p = (String) metadataTable.getValueAt(row, 0);
      if (tableModel.isModifiableRow(row)) {
         MetadataInputDialog dlg = new MetadataInputDialog(this, Messages.get("Input Metadata"), metadataKeys, false);
         dlg.setKey(p);
         dlg.setValue((String) tableModel.modifiableHeaders.get(p));
         DialogHelper.showDialog(dlg, this);
         if (dlg.key != null) {
            tableModel.headersToAdd.put(dlg.key, dlg.value);
            tableModel.modifiableHeaders.remove(dlg.key);
            tableModel.fireTableDataChanged();
         }
         return;
      }
      // Any other row is edited in place, but only when its value cell is editable and no other
      // edit is in progress.
      if (metadataTable.isCellEditable(row, 1) && !metadataTable.isEditing()) {
         metadataTable.editCellAt(row, 1);
      }
   }
   /**
    * The direct path calls changePermissions once for the whole selection on the remote directory
    * model. The queued path builds one PermissionMask per entry, and every mask points at
    * this.session itself, so a later change to that object is seen by all of them. Both paths read
    * recursion from the permission panel's checkbox and dispose the dialog.
    */
   protected final void commit(boolean queue) {
      if (!queue) {
         RemoteDirectoryPanel mainWindow = ((RemoteDirectoryPanel) connection);
         List list = selectedItems;
         RemotePermission entity = this.session;
         boolean recursive = permissionPanel.applySubfoldersCheckBox.isSelected();
         DirectoryModel model = mainWindow.directoryModel;
         model.changePermissions(list, entity, recursive);
      } else {
         Transfer[] array = new Transfer[selectedItems.size()];
         for (int i = 0; i < selectedItems.size(); i++) {
            FileEntry f = selectedItems.get(i);
            PermissionMask w = new PermissionMask();
            w.source = f;
            w.source2 = this.session;
            w.recursive = permissionPanel.applySubfoldersCheckBox.isSelected();
            w.sourceLimiter = connection;
            array[i] = w;
         }
         AppContext context = AppContext.getInstance();
         context.queueModel.addItemsByPriority((Object[]) array);
      }
      this.dispose();
   }

   /**
    * The confirmation lists removals first, then additions. For example, removing a and adding b=1
    * gives a removal line for "a", a blank line, then an add/update line for "b=1". Transfers are
    * queued only when there is some change, the user picks the first option, checksumProvider is
    * set and the selection is not empty. The dialog is disposed whatever the choice.
    */
   private void commitMetadata(final java.awt.event.ActionEvent evt) {
      String message = "";
      if (tableModel.headersToRemove.size() > 0) {
         String text = message + Messages.get("Remove the following Metadata keys") + ":\n";
         for (Map.Entry entry : (Set<Map.Entry>) tableModel.headersToRemove.entrySet()) {
            text = text + "    " + entry.getKey() + "\n";
         }
         message = text + "\n";
      }
      if (tableModel.headersToAdd.size() > 0) {
         message = message + Messages.get("Add_Update_the_following_Metadata_keys") + ":\n";
         for (Map.Entry entry : (Set<Map.Entry>) tableModel.headersToAdd.entrySet()) {
            message = message + "    " + entry.getKey() + "=" + entry.getValue() + "\n";
         }
      }
      if (!message.equals("") && DialogHelper.showOptionDialog(this, message, Messages.get("Confirm"), 1) == 0
         && checksumProvider != null && selectedItems.size() > 0) {
         RemoteDirectoryPanel mainWindow = (RemoteDirectoryPanel) connection;
         DirectoryModel model = mainWindow.directoryModel;
         boolean recursive = applySubfoldersBox.isSelected();
         List transfers = new ArrayList();
         for (int i = 0; i < selectedItems.size(); i++) {
            // Removals go into repeatMetadata and additions into metadata. Here sourceLimiter is
            // the directory model's owner, while the queue variant uses the connection itself.
            MetadataItem transfer = new MetadataItem();
            transfer.source = selectedItems.get(i);
            transfer.sourceLimiter = model.owner;
            transfer.repeatMetadata.putAll(tableModel.headersToRemove);
            transfer.metadata.putAll(tableModel.headersToAdd);
            transfer.recursive = recursive;
            transfers.add(transfer);
         }
         AppContext.getInstance().queueModel.addItems(transfers);
         AppContext.getInstance().queueModel.repaintVisible();
      }
      dispose();
   }
   /**
    * Unlike commitMetadata there is no confirmation and no checksumProvider check. With nothing
    * pending the dialog just closes; otherwise one MetadataItem per entry is added to the queue by
    * priority.
    */
   private void commitMetadataToQueue(final java.awt.event.ActionEvent evt) {
      if (tableModel.headersToRemove.isEmpty() && tableModel.headersToAdd.isEmpty()) {
         dispose();
         return;
      }
      Transfer[] array = new Transfer[selectedItems.size()];
      for (int i = 0; i < selectedItems.size(); i++) {
         FileEntry f = selectedItems.get(i);
         MetadataItem transfer = new MetadataItem();
         transfer.source = f;
         transfer.metadata.putAll(tableModel.headersToAdd);
         transfer.repeatMetadata.putAll(tableModel.headersToRemove);
         transfer.recursive = applySubfoldersBox.isSelected();
         transfer.sourceLimiter = connection;
         array[i] = transfer;
      }
      AppContext.getInstance().queueModel.addItemsByPriority((Object[]) array);
      dispose();
   }
   /**
    * With logging enabled, an unselected target falls back to defaultPrefix. A blank prefix
    * colours the field and throws, which stops the commit with the dialog still open. The status
    * type follows the profile; for a profile that is neither S3 nor Google the config is null.
    * With logging disabled, a status with no target bucket is sent.
    */
   private void commitLogging(final java.awt.event.ActionEvent evt) {
      StorageBucketLoggingStatus config;
      if (loggingPanel.accessLogCheckBox.isSelected()) {
         String targetBucket;
         if ((targetBucket = (String) loggingPanel.logTargetCombo.getSelectedItem()) == null) {
            targetBucket = loggingPanel.defaultPrefix;
         }
         if (loggingPanel.prefixField.getText().trim().equals("")) {
            loggingPanel.prefixField.setBackground(AppContext.warningColor);
            throw new RuntimeException("Prefix is empty");
         }
         StorageBucketLoggingStatus settings = null;
         if (loggingPanel.profile.isS3()) {
            settings = new S3BucketLoggingStatus(targetBucket, loggingPanel.prefixField.getText().trim());
         } else if (loggingPanel.profile.isGoogle()) {
            settings = new GSBucketLoggingStatus(targetBucket, loggingPanel.prefixField.getText().trim());
         }
         config = settings;
      } else {
         config = loggingPanel.profile.isS3() ? new S3BucketLoggingStatus()
            : loggingPanel.profile.isGoogle() ? new GSBucketLoggingStatus() : null;
      }
      RemoteDirectoryPanel mainWindow = (RemoteDirectoryPanel) connection;
      mainWindow.directoryModel.setLogging(loggingPanel.defaultPrefix, config, true);
      dispose();
   }
   /**
    * Runs the requester-pays update on a background thread and leaves the dialog open.
    */
   private void commitRequesterPay(final java.awt.event.ActionEvent evt) {
      AccountConfig file = (AccountConfig) selectedItems.get(0);
      RemoteLogThread thread = new RemoteLogThread(file);
      thread.start();
   }
   /**
    * Marks the dialog cancelled before disposing it; close bindings, CloseAction and the window
    * listener all come here.
    */
   public final void cancel() {
      cancelled = true;
      dispose();
   }

   /**
    * Fills the first extra row that is still hidden. With two rows, a third call is ignored. For
    * example, the S3 loader's storage class goes into row 1 and its location into row 2.
    */
   protected final void addInfoRow(String k, String v) {
      JLabel labels[] = {extra1Label, extra2Label};
      JTextField fields[] = {extra1Field, extra2Field};
      for (int i = 0; i < fields.length; i++) {
         if (!fields[i].isVisible()) {
            labels[i].setText(k);
            labels[i].setVisible(true);
            fields[i].setText(v);
            fields[i].setVisible(true);
            break;
         }
      }
   }

   /**
    * The first argument is the full header map and the second the modifiable subset. Both tables
    * are cleared, a null first map counts as empty, and constant rows become the full map minus
    * the modifiable keys. For example, {Content-Type=a, x-foo=1} with {x-foo=1} leaves
    * Content-Type constant and x-foo modifiable. No change event is fired here.
    */
   public final void setMetadata(Map addedMetadata, Map metadata) {
      this.addedMetadata.clear();
      this.tableModel.clearAll();
      if (addedMetadata == null) {
         addedMetadata = new HashMap();
      }
      this.addedMetadata.putAll(addedMetadata);
      tableModel.modifiableHeaders.putAll(metadata);
      tableModel.constantHeaders.putAll(this.addedMetadata);
      Iterator i = tableModel.modifiableHeaders.keySet().iterator();
      while (i.hasNext()) {
         tableModel.constantHeaders.remove(i.next());
      }
   }

   /**
    * Popup copy action, enabled only while a row is selected. It exports the selection through the
    * table's TransferHandler to the system clipboard and does nothing when the table has no
    * handler.
    */
   final class CopyAction extends CommandAction {

      private JTable table;

      public CopyAction(SpanTable table) {
         super(Messages.get("Copy"), null, null, null, "copy");
         this.table = table;
      }

      @Override
      public boolean isEnabled() {
         if (table.getSelectedRow() >= 0) {
            return true;
         }
         return false;
      }

      @Override
      public void actionPerformed(ActionEvent e) {
         TransferHandler handler = null;
         if ((handler = table.getTransferHandler()) != null) {
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            handler.exportToClipboard(table, clipboard, TransferHandler.COPY);
         }
      }
   }

   /**
    * Action wrapper so key bindings and the permission panel can close the dialog through
    * cancel().
    */
   protected final class CloseAction extends CommandAction {

      protected CloseAction() {
         super(Messages.get("Close"), null, null, null, "close");
      }

      @Override
      public void actionPerformed(ActionEvent evt) {
         cancel();
      }
   }

   /**
    * Both variants show "CHMOD" with the same tooltip; only the direct one gets the "chmod"
    * command key. The constructor replaces the button captions afterwards.
    */
   protected final class CommitAction extends CommandAction {

      private final boolean queue;

      protected CommitAction(boolean queue) {
         super("CHMOD", null, Messages.get("Change the files permission"), null, ((queue == true) ? null : "chmod"));
         this.queue = queue;
      }

      @Override
      public void actionPerformed(ActionEvent evt) {
         commit(queue);
      }
   }

   /**
    * Progress dialog for the size calculation, built in the non-expanded state. Each transfer
    * callback throws CancelledException once the cancelled flag is set, and otherwise shows the
    * tally's running summary.
    */
   final class SizeCalculatorTask extends ProgressDialog {

      private UsageTally usage = null;

      public SizeCalculatorTask(UsageTally usage) {
         super(PropertiesDialog.this, Messages.get("Calculate"), Messages.get("Size"));
         this.setExpanded(false, true);
         this.usage = usage;
      }

      @Override
      public void onTransfer(FileEntry file) throws CancelledException {
         if (cancelled) {
            throw new CancelledException(Messages.get("User Canceled"));
         }
         setStatusText(usage.summarize());
      }

      @Override
      public void setBusy(boolean success) {
         // On success the summary goes into the size field with the caret at 0, so its start is
         // visible, and the progress dialog closes. On failure it stays open with the failure
         // text.
         if (success) {
            sizeField.setText(usage.summarize());
            sizeField.setCaretPosition(0);
            this.dispose();
         } else {
            setStatusText("Failed to calculate the size.");
         }
      }

      @Override
      public void onError(FileEntry file, Exception ex) {
         super.onError(file, ex);
      }
   }

   /**
    * Computes six checksums in one pass over the file. If the DigestCalculator cannot be created,
    * digest stays null and every row reads "Failed to retrieve".
    */
   final class ChecksumProviderImpl implements MetadataProvider {

      private DigestCalculator digest = null;

      public ChecksumProviderImpl() {
         try {
            digest = new DigestCalculator();
         } catch (NoSuchAlgorithmException ex) {
            AppContext.getInstance().getLogCollector(null).error(ex.getMessage());
         }
      }

      @Override
      public Map collect(SessionHolder holder, FileEntry file) {
         // A LinkedHashMap keeps the digests in the same order as the constant rows they replace.
         Map md = new LinkedHashMap();
         if (digest != null) {
            final ProgressDialog dlg = DialogHelper.callOnEventThread(new Callable<ProgressDialog>() {
               @Override
               public ProgressDialog call() {
                  ProgressDialog progress = new ProgressDialog(PropertiesDialog.this, Messages.get("Compute checksum"), Messages.get("Compute checksum"));
                  progress.setExpanded(false, true);
                  DialogHelper.centerWindow(progress);
                  progress.setVisible(true);
                  progress.toFront();
                  return progress;
               }
            });
            // The progress dialog is attached to the calculator before calculate(file, true) runs.
            // On cancel or an I/O error the exception is logged and the map is returned empty,
            // because the puts come after calculate.
            try {
               digest.progress = dlg;
               digest.calculate(file, true);
               md.put("MD5", digest.digest("MD5"));
               md.put("SHA-1", digest.digest("SHA-1"));
               md.put("SHA-256", digest.digest("SHA-256"));
               md.put("SHA-384", digest.digest("SHA-384"));
               md.put("SHA-512", digest.digest("SHA-512"));
               md.put("CRC32", digest.digest("CRC32"));
               dlg.dispose();
            } catch (CancelledException ex) {
               AppContext.getInstance().getLogCollector(null).error(Messages.get("User canceled"));
            } catch (IOException ioe) {
               AppContext.getInstance().getLogCollector(null).error(ioe.getMessage());
            }
         } else {
            String prompt = Messages.get("Failed to retrieve");
            md.put("MD5", prompt);
            md.put("SHA-1", prompt);
            md.put("SHA-256", prompt);
            md.put("SHA-384", prompt);
            md.put("SHA-512", prompt);
            md.put("CRC32", prompt);
            tableModel.fireTableDataChanged();
         }
         return md;
      }

      /**
       * Checksums are read-only; storing them throws.
       */
      @Override
      public void store(SessionHolder holder, FileEntry file, Map metadata) {
         throw new UnsupportedOperationException("Not supported yet.");
      }
   }

   /**
    * Shows "Retrieving..." in all six checksum rows, then swaps in whatever map the provider
    * returns. It also sets checksumProvider, which is one of the conditions commitMetadata checks.
    */
   final class ChecksumThread extends Thread {

      private FileEntry file = null;

      public ChecksumThread(FileEntry file) {
         this.file = file;
      }

      @Override
      public void run() {
         String prompt = Messages.get("Retrieving") + "...";
         tableModel.constantHeaders.put("MD5", prompt);
         tableModel.constantHeaders.put("SHA-1", prompt);
         tableModel.constantHeaders.put("SHA-256", prompt);
         tableModel.constantHeaders.put("SHA-384", prompt);
         tableModel.constantHeaders.put("SHA-512", prompt);
         tableModel.constantHeaders.put("CRC32", prompt);
         tableModel.fireTableDataChanged();
         checksumProvider = new ChecksumProviderImpl();
         try {
            Map md = checksumProvider.collect(null, file);
            // The constant rows are cleared before the new map is added, so an empty result
            // removes the checksum rows instead of keeping the placeholders.
            tableModel.constantHeaders.clear();
            tableModel.constantHeaders.putAll(md);
         } catch (Exception e) {
            AppContext.getInstance().getLogCollector(null).error(e.getMessage());
         }
         tableModel.fireTableDataChanged();
      }
   }

   final class TableMouseListener extends MouseAdapter {

      /**
       * The popup trigger is checked on both press and release because Swing platforms differ on
       * which of the two events reports isPopupTrigger.
       */
      @Override
      public void mousePressed(MouseEvent e) {
         this.showPopup(e);
      }

      @Override
      public void mouseReleased(MouseEvent e) {
         this.showPopup(e);
      }

      private void showPopup(MouseEvent e) {
         if (e.isPopupTrigger()) {
            popupMenu.removeAll();
            popupMenu.add(new CopyAction(metadataTable));
            popupMenu.show(e.getComponent(), e.getX(), e.getY());
            return;
         }
         // Clicks only start retrievals when exactly one entry is selected, and they never start
         // one on a popup trigger.
         if (selectedItems.size() != 1) {
            return;
         }
         FileEntry file;
         if (!(file = selectedItems.get(0)).isRemote() && file.isFile()) {
            int rowId = metadataTable.rowAtPoint(e.getPoint());
            int colId = metadataTable.columnAtPoint(e.getPoint());
            Object value = null;
            // Rows 1 to constantHeaders.size() in column 1 count as constant-header cells. For
            // example, with six checksum rows, a click on row 3 showing "Click to retrieve" starts
            // one ChecksumThread that computes all six.
            if (colId == 1
               && tableModel.constantHeaders.size() > 0
               && rowId > 0
               && rowId < tableModel.constantHeaders.size() + 1
               && (value = metadataTable.getValueAt(rowId, 1)) != null
               && value.equals(Messages.get("Click to retrieve"))) {
               ChecksumThread thread = new ChecksumThread(file);
               thread.start();
            }
         } else if (file.isRemote() && file.isFile()) {
            int rowId = metadataTable.rowAtPoint(e.getPoint());
            int colId = metadataTable.columnAtPoint(e.getPoint());
            Object key = null;
            Object value = null;
            // For a remote file only the clicked header is fetched. Its cell is first set to
            // "Retrieving..." and then RetrieveHeaderThread replaces it.
            if (colId == 1
               && tableModel.constantHeaders.size() > 0
               && rowId > 0
               && rowId < tableModel.constantHeaders.size() + 1) {
               key = metadataTable.getValueAt(rowId, 0);
               value = metadataTable.getValueAt(rowId, 1);
               if (value != null && value.equals(Messages.get("Click to retrieve"))) {
                  tableModel.constantHeaders.put(key, Messages.get("Retrieving") + "...");
                  RetrieveHeaderThread thread = new RetrieveHeaderThread(key.toString(), (AccountConfig) file);
                  thread.start();
               }
            }
         }
      }
   }

   final class RetrieveHeaderThread extends Thread {

      private AccountConfig file = null;
      private String header = null;

      public RetrieveHeaderThread(String header, AccountConfig file) {
         this.file = file;
         this.header = header;
      }

      /**
       * If SessionHolder.open returns null, nothing else happens and the cell keeps its
       * "Retrieving..." text. Otherwise the result is merged into constantHeaders after
       * PathUtil.sort, and the finally block clears the status sink and closes the session.
       */
      @Override
      public void run() {
         SessionHolder holder = null;
         if ((holder = SessionHolder.open(file, connection)) != null) {
            try {
               SingleHeaderProvider provider = new SingleHeaderProvider(header);
               Map md = null;
               if ((md = provider.collect(holder, file)) != null) {
                  tableModel.constantHeaders.putAll(PathUtil.sort(md));
                  tableModel.fireTableDataChanged();
               }
            } finally {
               holder.setStatusSink(null);
               holder.close();
            }
         }
      }
   }

   /**
    * Wraps one header lookup as a MetadataProvider that returns a single-entry map; a null value
    * becomes "Failed to retrieve", so the cell never stays at "Retrieving...".
    */
   final class SingleHeaderProvider implements MetadataProvider {

      private String header = null;

      public SingleHeaderProvider(String header) {
         this.header = header;
      }

      @Override
      public Map collect(SessionHolder holder, FileEntry file) {
         String val = holder.getHeader(header, file);
         Map md = new LinkedHashMap();
         if (val != null) {
            md.put(header, val);
         } else {
            md.put(header, Messages.get("Failed to retrieve"));
         }
         return md;
      }

      @Override
      public void store(SessionHolder holder, FileEntry file, Map metadata) {
         throw new UnsupportedOperationException("Not supported yet.");
      }
   }

   /**
    * Sends the checkbox state for the bucket named in the entry's path, but skips the request when
    * that bucket equals the site's own bucket name or the path has none. IOException and
    * ClientException end the thread quietly; the finally block still closes the session.
    */
   final class RemoteLogThread extends Thread {

      private AccountConfig file = null;

      public RemoteLogThread(AccountConfig file) {
         this.file = file;
      }

      @Override
      public void run() {
         SessionHolder holder = null;
         if ((holder = SessionHolder.open(file, connection)) != null) {
            try {
               String prefix = null;
               if ((prefix = BaseBlobStore.getBucketName(file.getRemotePath())) != null
                  && !prefix.equals(file.getSite().getBucketName())) {
                  holder.setRequesterPays(prefix, requesterPayBox.isSelected());
               }
            } catch (IOException e) {
               return;
            } catch (ClientException e) {
               return;
            } finally {
               holder.setStatusSink(null);
               holder.close();
            }
         }
      }
   }

   final class LoadGcsPropertiesThread extends Thread {

      private AccountConfig file = null;

      public LoadGcsPropertiesThread(AccountConfig file) {
         this.file = file;
      }

      /**
       * The steps are permissions, storage class, location and owner, logging, then metadata, and
       * all of them share one session and one progress dialog. An exception at any step stops the
       * rest, shows the error on the progress dialog and expands it; the finally block closes the
       * session in every case.
       */
      @Override
      public void run() {
         tabbedPane.setTitleAt(TAB_S3, "GCS");
         final ProgressDialog dlg = DialogHelper.callOnEventThread(new Callable<ProgressDialog>() {
            @Override
            public ProgressDialog call() {
               ProgressDialog progress = new ProgressDialog(PropertiesDialog.this, Messages.get("Get Properties"), Messages.get("Get Properties"));
               progress.setExpanded(false, true);
               DialogHelper.centerWindow(progress);
               progress.setVisible(true);
               progress.toFront();
               return progress;
            }
         });
         SessionHolder holder = null;
         if ((holder = SessionHolder.open(file, connection)) != null) {
            try {
               dlg.setTitle(Messages.get("Get Permission"));
               RemotePermission acl = null;
               // The remote ACL is copied into the shared session object so the permission panel
               // redraws it. The entry's permission string gets a "d" or "-" prefix from its
               // directory flag, in ls style.
               if ((acl = holder.getPermissions(file)) != null) {
                  session.copyFrom(acl);
                  permissionPanel.tableModel.fireTableDataChanged();
                  String str = acl.toPermissionString();
                  if (file.isDirectory()) {
                     file.setPermissions("d" + str);
                  } else {
                     file.setPermissions("-" + str);
                  }
               }

               String className = file.getStorageClass();
               // A null storage class is described as STANDARD.
               addInfoRow(Messages.get("Storage Class"),
                  S3StorageService.describeStorageClass(className == null ? "STANDARD" : className));

               String key = BaseBlobStore.getBucketName(file.getRemotePath());
               StorageMetadata obj = holder.getObjectMetadata(file.getRemotePath());
               AwsContext account = file.getSite();
               if (obj != null) {
                  // A null or empty location id becomes "US" before the name lookup; an id that
                  // GoogleRegions cannot name is shown as an empty value.
                  String location = null;
                  if ((location = obj.getLocation().getId()) == null
                     || location.equals("")) {
                     location = "US";
                  }
                  if ((location = GoogleRegions.locationName(location)) == null) {
                     location = "";
                  }
                  addInfoRow(Messages.get("Location") + ":", location);

                  if (obj instanceof OwnerMetadata) {
                     OwnerMetadata gcsObj = (OwnerMetadata) obj;
                     if (gcsObj.owner != null) {
                        owner = gcsObj.owner;
                     }
                  }
               }

               // Logging needs the bucket list for the target combo and the current config for the
               // bucket in the path. Adding the panel and showing logsPanel is what makes
               // commitLogging reachable.
               if (account.logging) {
                  dlg.setTitle(Messages.get("Get Log"));
                  String buckets[] = holder.listBucketNames(true);
                  GSBucketLoggingStatus config = (GSBucketLoggingStatus) holder.getLogConfig(key);
                  loggingPanel = new AccessLogPanel(account, Messages.get("Enable Bucket Access Logging"), buckets, key);
                  loggingPanel.setLogConfig(config);
                  logsPanel.add(loggingPanel, BorderLayout.CENTER);
                  logsPanel.setVisible(true);
               }

               // Setting checksumProvider here also enables commitMetadata. The full map feeds
               // setMetadata, and PathUtil.getDefault picks the modifiable subset.
               if (account.fetchMetadata) {
                  dlg.setTitle(Messages.get("Get Metadata"));
                  checksumProvider = new MetadataCollector();
                  Map metadata;
                  if (selectedItems.size() > 0) {
                     String bucketName = BaseBlobStore.getBucketName(file.getRemotePath());
                     if (bucketName != null) {
                        metadata = checksumProvider.collect(holder, file);
                        if (metadata != null) {
                           setMetadata(metadata, PathUtil.getDefault(metadata));
                           tableModel.fireTableDataChanged();
                        }
                     }
                  }
               }

               // On success the progress dialog is marked done, cancelled and disposed, in that
               // order.
               dlg.setBusy(true);
               dlg.cancel();
               dlg.dispose();
            } catch (Exception e) {
               dlg.setStatus(Messages.get("Error") + ' ' + e.getMessage());
               dlg.setBusy(true);
               dlg.setExpanded(true, true);
            } finally {
               holder.setStatusSink(null);
               holder.close();
            }
         } else {
            dlg.setStatus(Messages.get("Error") + ' ' + Messages.get("Failed to create connection session"));
            dlg.setBusy(true);
            dlg.setExpanded(true, true);
         }
      }
   }

   final class LoadS3PropertiesThread extends Thread {

      private AccountConfig file = null;

      public LoadS3PropertiesThread(AccountConfig file) {
         this.file = file;
      }

      /**
       * Follows the GCS loader, with two differences: the storage class can come from bucket
       * metadata, and CloudFront origin-access grants and requester-pays state are also loaded.
       */
      @Override
      public void run() {
         final ProgressDialog dlg = DialogHelper.callOnEventThread(new Callable<ProgressDialog>() {
            @Override
            public ProgressDialog call() {
               ProgressDialog progress = new ProgressDialog(PropertiesDialog.this, Messages.get("Get Properties"), Messages.get("Get Properties"));
               progress.setExpanded(false, true);
               DialogHelper.centerWindow(progress);
               progress.setVisible(true);
               progress.toFront();
               return progress;
            }
         });
         SessionHolder holder = null;
         if ((holder = SessionHolder.open(file, connection)) != null) {
            try {
               dlg.setTitle(Messages.get("Get Permission"));
               RemotePermission acl = null;
               if ((acl = holder.getPermissions(file)) != null) {
                  session.copyFrom(acl);
                  permissionPanel.tableModel.fireTableDataChanged();
                  String str = acl.toPermissionString();
                  if (file.isDirectory()) {
                     file.setPermissions('d' + str);
                  } else {
                     file.setPermissions('-' + str);
                  }
               }

               /* S3 specific */
               String className = file.getStorageClass();
               // A directory path gets a trailing '/' before the bucket metadata lookup. An
               // x-amz-storage-class user metadata value overrides the entry's class; for example,
               // a null class with REDUCED_REDUNDANCY in the metadata shows that class, and with
               // neither it shows STANDARD.
               String path = file.getRemotePath();
               if (file.isDirectory()) {
                  path += '/';
               }
               if (BaseBlobStore.getBucketName(path) != null) {
                  StorageMetadata meta = holder.getBucketMetadata(path);
                  if (meta != null) {
                     if (meta.getUserMetadata() != null) {
                        String str = null;
                        if ((str = meta.getUserMetadata().get("x-amz-storage-class")) != null) {
                           className = str;
                        }
                     }
                  }
               }
               addInfoRow(
                  Messages.get("Storage Class"),
                  S3StorageService.describeStorageClass(className == null ? "STANDARD" : className));

               String key = BaseBlobStore.getBucketName(file.getRemotePath());
               StorageMetadata obj = holder.getObjectMetadata(file.getRemotePath());
               AwsContext account = file.getSite();
               if (obj != null) {
                  // A null or empty location id falls back to S3Regions.LOCATION_US_STANDARD; an
                  // id that S3Regions cannot name shows as empty.
                  String location = null;
                  if ((location = obj.getLocation().getId()) == null
                     || location.equals("")) {
                     location = S3Regions.LOCATION_US_STANDARD;
                  }
                  if ((location = S3Regions.locationName(location)) == null) {
                     location = "";
                  }
                  addInfoRow(Messages.get("Location") + ":", location);

                  if (obj instanceof OwnerMetadata) {
                     OwnerMetadata s3Obj = (OwnerMetadata) obj;
                     if (s3Obj.owner != null) {
                        owner = s3Obj.owner;
                     }
                  }
                  // Distributions are looked up by the object name in account.metadataMap. An
                  // identity id such as ABC is cached under
                  // "origin-access-identity/cloudfront/ABC", which is the form the S3 origin's
                  // identity field is matched against.
                  if (account.acl) {
                     List ds = account.metadataMap.get(obj.getName());
                     CloudFront service = null;
                     if (ds != null && ds.size() > 0) {
                        // Identities are listed once per account and cached in identities,
                        // with keys stored under the "origin-access-identity/cloudfront/" prefix.
                        if (account.identities.isEmpty()) {
                           if ((service = holder.getCloudFrontService()) != null) {
                              List identities = null;
                              if ((identities = service.listIdentities()) != null
                                 && identities.size() > 0) {
                                 OriginIdentity id = null;
                                 for (int i = 0; i < identities.size(); i++) {
                                    id = (OriginIdentity) identities.get(i);
                                    String key2 = id.id;
                                    if (!key2.startsWith("origin-access-identity/cloudfront/")) {
                                       key2 = "origin-access-identity/cloudfront/" + key2;
                                    }
                                    account.identities.put(key2, id);
                                 }
                              }
                           }
                        }
                        // A missing distribution config is fetched once and kept on the
                        // distribution, with streaming distributions using their own call. The
                        // CloudFront service is created only when needed.
                        for (Distribution d : (List<Distribution>) ds) {
                           if (d.config == null) {
                              if (service == null) {
                                 service = holder.getCloudFrontService();
                              }
                              if (d instanceof StreamingDistributionEntry) {
                                 d.config = service.getStreamingDistributionConfig(d.id);
                              } else {
                                 d.config = service.getDistributionConfig(d.id);
                              }
                           }
                           if (d.config != null) {
                              // Only the first origin is checked. When it is an S3 origin whose
                              // identity is cached, a canonical grant for that identity is added
                              // to the session; the cast assumes the S3 permission object the
                              // constructor picked for S3 sites.
                              if (d.config.isOriginAccess()) {
                                 Origin origin = d.config.origins[0];
                                 if (origin instanceof S3Origin) {
                                    String identity = ((S3Origin) origin).identity;
                                    OriginIdentity id = null;
                                    if ((id = account.identities.get(identity)) != null) {
                                       CanonicalGrantee group = new CanonicalGrantee(id.canonicalId);
                                       group.setDisplayName("CloudFront Origin Access ID " + id.id);
                                       ((S3Permission) session).addGrant(group);
                                       permissionPanel.tableModel.fireTableDataChanged();
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }

               if (account.logging) {
                  dlg.setTitle(Messages.get("Get Log"));
                  String buckets[] = holder.listBucketNames(true);
                  S3BucketLoggingStatus config = (S3BucketLoggingStatus) holder.getLogConfig(key);
                  loggingPanel = new AccessLogPanel(account, Messages.get("Enable Bucket Access Logging"), buckets, key);
                  loggingPanel.setLogConfig(config);
                  logsPanel.add(loggingPanel, BorderLayout.CENTER);
                  logsPanel.setVisible(true);
               }

               if (account.fetchMetadata) {
                  dlg.setTitle(Messages.get("Get Metadata"));
                  checksumProvider = new MetadataCollector();
                  Map metadata;
                  if (selectedItems.size() > 0) {
                     String bucketName = BaseBlobStore.getBucketName(file.getRemotePath());
                     if (bucketName != null) {
                        metadata = checksumProvider.collect(holder, file);
                        if (metadata != null) {
                           setMetadata(metadata, PathUtil.getDefault(metadata));
                           tableModel.fireTableDataChanged();
                        }
                     }
                  }
               }

               // Requester-pays is read only when the account enables it and the path names a
               // bucket other than the account's default bucket. Showing the panel makes its
               // Commit button reachable.
               if (account.requesterPays && key != null && !key.equals(account.getDefaultBucket())) {
                  dlg.setTitle(Messages.get("Requester Pay"));
                  boolean p = false;
                  p = holder.isRequesterPays(key);
                  requesterPayBox.setSelected(p);
                  requesterPanel.setVisible(true);
               }

               dlg.setBusy(true);
               dlg.cancel();
               dlg.dispose();
            } catch (Exception e) {
               dlg.setStatus(Messages.get("Error") + ' ' + e.getMessage());
               dlg.setBusy(true);
               dlg.setExpanded(true, true);
            } finally {
               holder.setStatusSink(null);
               holder.close();
            }
         } else {
            dlg.setStatus(Messages.get("Error") + ' ' + Messages.get("Failed to create connection session"));
            dlg.setBusy(true);
            dlg.setExpanded(true, true);
         }
      }
   }

   final class LoadBasicPropertiesThread extends Thread {

      private AccountConfig file = null;

      public LoadBasicPropertiesThread(AccountConfig file) {
         this.file = file;
      }

      /**
       * A reduced loader: permissions, location and owner, then metadata, with no storage class,
       * logging or requester-pays.
       */
      @Override
      public void run() {
         final ProgressDialog dlg = DialogHelper.callOnEventThread(new Callable<ProgressDialog>() {
            @Override
            public ProgressDialog call() {
               ProgressDialog progress = new ProgressDialog(PropertiesDialog.this, Messages.get("Get Properties"), Messages.get("Get Properties"));
               progress.setExpanded(false, true);
               DialogHelper.centerWindow(progress);
               progress.setVisible(true);
               progress.toFront();
               return progress;
            }
         });
         SessionHolder holder = null;
         if ((holder = SessionHolder.open(file, connection)) != null) {
            try {
               dlg.setTitle(Messages.get("Get Permission"));
               RemotePermission acl = null;
               if ((acl = holder.getPermissions(file)) != null) {
                  session.copyFrom(acl);
                  permissionPanel.tableModel.fireTableDataChanged();
                  String str = acl.toPermissionString();
                  if (file.isDirectory()) {
                     file.setPermissions("d" + str);
                  } else {
                     file.setPermissions("-" + str);
                  }
               }

               StorageMetadata obj = holder.getObjectMetadata(file.getRemotePath());
               AwsContext account = file.getSite();
               if (obj != null) {
                  String location = null;
                  // The location description is used as given and shown only when it is not blank,
                  // with no region lookup.
                  if (!BaseBlobStore.isBlank(location = obj.getLocation().getDescription())) {
                     addInfoRow(Messages.get("Location") + ":", location);
                  }

                  if (obj instanceof OwnerMetadata) {
                     OwnerMetadata gcsObj = (OwnerMetadata) obj;
                     if (gcsObj.owner != null) {
                        owner = gcsObj.owner;
                     }
                  }
               }

               if (account.fetchMetadata) {
                  dlg.setTitle(Messages.get("Get Metadata"));
                  checksumProvider = new MetadataCollector();
                  Map metadata;
                  if (selectedItems.size() > 0) {
                     // The metadata check uses PathUtil.getName on the path instead of a bucket
                     // name, since these sites are not bucket-based.
                     String bucketName = PathUtil.getName(file.getRemotePath());
                     if (bucketName != null) {
                        metadata = checksumProvider.collect(holder, file);
                        if (metadata != null) {
                           setMetadata(metadata, PathUtil.getDefault(metadata));
                           tableModel.fireTableDataChanged();
                        }
                     }
                  }
               }

               dlg.setBusy(true);
               dlg.cancel();
               dlg.dispose();
            } catch (Exception e) {
               dlg.setStatus(Messages.get("Error") + ' ' + e.getMessage());
               dlg.setBusy(true);
               dlg.setExpanded(true, true);
            } finally {
               holder.setStatusSink(null);
               holder.close();
            }
         } else {
            dlg.setStatus(Messages.get("Error") + ' ' + Messages.get("Failed to create connection session"));
            dlg.setBusy(true);
            dlg.setExpanded(true, true);
         }
      }
   }

   final class LoadVaultThread extends Thread {

      private AccountConfig file;

      public LoadVaultThread(AccountConfig vault) {
         this.file = vault;
      }

      /**
       * Fills the vault rows only when the session's store is a GlacierBlobStore and the path
       * resolves to a vault. The endpoint row shows the region name derived from the site
       * endpoint, or the site name when none is found.
       */
      @Override
      public void run() {
         final ProgressDialog dlg = DialogHelper.callOnEventThread(new Callable<ProgressDialog>() {
            @Override
            public ProgressDialog call() {
               ProgressDialog progress = new ProgressDialog(PropertiesDialog.this, Messages.get("Get Properties"), Messages.get("Get Properties"));
               progress.setExpanded(false, true);
               DialogHelper.centerWindow(progress);
               progress.setVisible(true);
               progress.toFront();
               return progress;
            }
         });
         SessionHolder holder = null;
         if ((holder = SessionHolder.open(file, connection)) != null) {
            try {
               if (holder.store instanceof GlacierBlobStore) {
                  GlacierBlobStore glacierStore = (GlacierBlobStore) holder.store;
                  VaultInfo vault = null;
                  if ((vault = glacierStore.findVault(file.getRemotePath())) != null) {
                     String endpoint = GlacierBlobStore.regionNameOf(file.getSite().getEndpoint());
                     addInfoRow("Endpoint", endpoint == null ? file.getSite().getName() : endpoint);
                     // All six vault fields go in as the full map with an empty modifiable map, so
                     // every row is constant. Counts and sizes are converted with String.valueOf.
                     Map<String, String> map = new HashMap<String, String>();
                     map.put("VaultName", vault.vaultName);
                     map.put("VaultARN", vault.arn);
                     map.put("LastInventoryDate", vault.lastInventoryDate);
                     map.put("CreationDate", vault.creationDate);
                     map.put("NumberOfArchives", String.valueOf(vault.archiveCount));
                     map.put("SizeInBytes", String.valueOf(vault.sizeInBytes));
                     setMetadata(map, new HashMap<String, String>());
                  }
               }

               dlg.setBusy(true);
               dlg.cancel();
               dlg.dispose();
            } catch (Exception e) {
               dlg.setStatus(Messages.get("Error") + ' ' + e.getMessage());
               dlg.setBusy(true);
               dlg.setExpanded(true, true);
            } finally {
               holder.setStatusSink(null);
               holder.close();
            }
         }
      }
   }
}
