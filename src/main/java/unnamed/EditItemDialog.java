/*
 * Lets a user inspect and edit one or more selected queue transfers in a modal tabbed dialog with
 * General, Source and Target tabs. The constructor builds the form and wires each button to an
 * anonymous listener. It then compares every selected item with the first one, showing a shared
 * value or a "Multiple Values" marker and recording which fields differ in the *Mixed flags. Those
 * flags, and any sites chosen through the site buttons, are read later by the OK handler, which
 * rewrites source, target and overwrite mode on each item that accepts tryStart and then calls
 * reset on it. The reset and properties buttons edit the same shared item array in place, and
 * splitPathAndName supplies the path/name split used both for display and for change detection.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EditItemDialog extends JDialog
{
  /**
   * Shared by all instances; records remote-button use on a local entry, directory
   * canonicalisation failures, the chosen site's description and paths that splitPathAndName
   * cannot split.
   */
  private static Log log = LogFactory.getLog(EditItemDialog.class);
  /**
   * The caller's array, kept by reference: every handler writes straight into these Transfer
   * objects, so edits reach the queue without any copying back. Element 0 is the reference item
   * whose values fill the form and whose type and separators steer validation.
   */
  private Transfer[] items = null;
  /**
   * Used here only to repaint the visible rows after the reset, OK and properties handlers have
   * changed items.
   */
  private QueueTableModel queue = null;
  /**
   * Created at field initialisation so its constructor can capture this dialog; it is bound to the
   * root pane near the end of the constructor.
   */
  private CloseAction closeAction = new CloseAction();
  /**
   * Null until a site is picked with the target remote button; the OK handler then compares its
   * site id with the first item's target site and, if they differ, sets it on every editable
   * item's target.
   */
  private AwsContext targetSite = null;
  /**
   * Same role as targetSite for the source side, filled by the source remote button.
   */
  private AwsContext sourceSite = null;
  private QueuePanel queuePanel = null;
  private JFrame ownerFrame = null;

  /**
   * Cleared when the selection mixes directions or archive flags; the dialog then disposes itself
   * during construction, so a caller can read this to know nothing was offered for editing.
   */
  boolean accepted = true;

  /**
   * Set during loading when any item differs from the first in that field. A mixed field shows
   * "Multiple Values", and the OK handler treats it as changed only once its text no longer equals
   * the bundle's Multiple_Values string; an unmixed field is compared with the first item's own
   * value instead.
   */
  private boolean sourceNameMixed = false;
  private boolean targetNameMixed = false;
  private boolean overwriteMixed = false;
  private boolean sourcePathMixed = false;
  private boolean targetPathMixed = false;
  private boolean sourceSiteMixed = false;
  private boolean targetSiteMixed = false;

  /**
   * True when at least one selected item has status 4, the status the reset handler treats as
   * failed; it decides whether the reset button is visible.
   */
  private boolean hasFailed = false;

  private JButton cancelButton;
  private JButton okButton;
  private JButton propertiesButton;
  private JButton resetStatusButton;
  private JButton sourceBrowseButton;
  private JButton sourceLocalButton;
  private JButton sourceRemoteButton;
  private JButton targetBrowseButton;
  private JButton targetLocalButton;
  private JButton targetRemoteButton;
  private JCheckBox sourceArchiveCheck;
  private JCheckBox targetArchiveCheck;
  private JComboBox overwriteCombo;
  private JLabel nameLabel;
  private JLabel overwriteLabel;
  private JLabel remarksLabel;
  private JLabel statusLabel;
  private JLabel sourceNameLabel;
  private JLabel sourcePathLabel;
  private JLabel sourceSiteLabel;
  private JLabel statusInfoLabel;
  private JLabel targetNameLabel;
  private JLabel targetPathLabel;
  private JLabel targetSiteLabel;
  private JPanel buttonPanel;
  private JPanel generalPanel;
  private JPanel sourcePanel;
  private JPanel targetPanel;
  private JPanel generalFormPanel;
  private JScrollPane scrollPane;
  private JTabbedPane tabbedPane;
  private JTextField nameField;
  private JTextField remarksField;
  private JTextField sourceNameField;
  private JTextField sourcePathField;
  private JTextField sourceSiteField;
  private JTextField targetNameField;
  private JTextField targetPathField;
  private JTextField targetSiteField;
  private JTextPane errorPane;

  /**
   * Keyboard-bindable close command: disposes the enclosing dialog without applying any field
   * changes, like the cancel button.
   */
  protected final class CloseAction extends CommandAction
  {
    private EditItemDialog dialog = null;

    protected CloseAction()
    {
      super(Messages.get("Close"), null, null, null, "close");
      dialog = EditItemDialog.this;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) { dialog.dispose(); }
  }

  /**
   * Decides whether an item has no target side to edit. The listed type codes always count as
   * target-less, type 19 counts only when its target is null, and every other type has a target.
   * The result disables the Target tab, hides the overwrite controls, and skips target validation
   * and target updates in the OK handler.
   */
  private static boolean isNoTargetItem(Transfer i)
  {
    switch (i.type) {
      case 2:
      case 7:
      case 9:
      case 10:
      case 18: return true;
      case 19: {
        if (i.target == null) return true;
        else return false;
      }
    }
    return false;
  }

  /**
   * Builds and fills the dialog in one pass. items[0] is read unconditionally, so the array must
   * hold at least one element, and all items must share direction and archive flags or the dialog
   * disposes itself while loading.
   */
  public EditItemDialog(JFrame frame, QueuePanel p, Transfer[] items, QueueTableModel q)
  {
    // The final argument makes the dialog modal, so showing it blocks the owner frame until it is
    // disposed.
    super(frame, Messages.get("Edit selected queue item"), true);

    ownerFrame = frame;
    queue = q;
    this.items = items;
    queuePanel = p;

    //{{INIT_CONTROLS
    tabbedPane = new JTabbedPane();
    generalPanel = new JPanel();
    scrollPane = new JScrollPane();
    errorPane = new JTextPane();
    generalFormPanel = new JPanel();
    resetStatusButton = new JButton();
    statusInfoLabel = new JLabel();
    remarksLabel = new JLabel();
    statusLabel = new JLabel();
    overwriteLabel = new JLabel();
    overwriteCombo = new JComboBox();
    nameLabel = new JLabel();
    nameField = new JTextField();
    remarksField = new JTextField();
    sourcePanel = new JPanel();
    sourceNameLabel = new JLabel();
    sourceNameField = new JTextField();
    sourcePathLabel = new JLabel();
    sourceSiteLabel = new JLabel();
    sourcePathField = new JTextField();
    sourceSiteField = new JTextField();
    sourceRemoteButton = new JButton();
    sourceBrowseButton = new JButton();
    sourceLocalButton = new JButton();
    sourceArchiveCheck = new JCheckBox();
    targetPanel = new JPanel();
    targetNameLabel = new JLabel();
    targetPathLabel = new JLabel();
    targetSiteLabel = new JLabel();
    targetNameField = new JTextField();
    targetPathField = new JTextField();
    targetSiteField = new JTextField();
    targetRemoteButton = new JButton();
    targetBrowseButton = new JButton();
    targetLocalButton = new JButton();
    targetArchiveCheck = new JCheckBox();
    buttonPanel = new JPanel();
    propertiesButton = new JButton();
    okButton = new JButton();
    cancelButton = new JButton();
    // Closing from the window frame disposes the dialog, as cancel and CloseAction do; none of
    // them apply edits.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    generalPanel.setLayout(new BorderLayout());
    scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(10,10,10,10));
    scrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
    scrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    scrollPane.setPreferredSize(new java.awt.Dimension(220,100));
    errorPane.setEditable(false);
    errorPane.setPreferredSize(new java.awt.Dimension(200,80));
    // The read-only error pane fills the top of the General tab; it is hidden later when more than
    // one item is selected or the item has no error details.
    scrollPane.setViewportView(errorPane);
    generalPanel.add(scrollPane, BorderLayout.CENTER);
    generalFormPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(8,3,3,3));
    generalFormPanel.setLayout(new GridBagLayout());
    resetStatusButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    // Label texts come from this bundle; the OK handler fetches the same bundle again for its
    // error messages and for the Multiple_Values marker it compares fields against.
    java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/bundle/strings");
    resetStatusButton.setText(bundle.getString("Reset_Fail_Status"));
    // Puts failed items back into a runnable state. Only items with status 4 are touched, and only
    // if tryStart(false, now) succeeds for them; the rest are skipped silently, unlike the OK
    // handler, which warns.
    resetStatusButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public final void actionPerformed(java.awt.event.ActionEvent event)
      {
        Date now = new Date();

        for (int i = 0; i < items.length; i++) {
          Transfer t = items[i];

          // only failed items are reset
          if (t.status != 4) continue;

          // All items share one timestamp taken before the loop, so each tryStart call sees the
          // same time.
          if (t.tryStart(false, now.getTime())) {
            // The status becomes 2, and type-specific retrieval or restore state is cleared
            // through a cast before the generic counters are reset.
            t.status = 2;

            if (t.type == Transfer.EXTENSION_GLACIER_DOWNLOAD) {
              ((RetrievalOptions) t).resetFailed();
            } else if (t.type == Transfer.EXTENSION_RESTORE_OBJECT) {
              ((GlacierRestoreOptions) t).resetJob();
            }

            // Clearing the retry count before reset means the item starts its retries from zero
            // rather than continuing the old count.
            t.retryCount = 0;
            t.reset();
          }
        }
        // One repaint after the whole loop rather than one per item.
        queue.repaintVisible();
      }
    });
    // The General form is a two-column grid: labels in column 0 anchored east, values in column 1;
    // rows run name (1), status (2), remarks (3), overwrite (4) and the reset button (5).
    GridBagConstraints gbc;
    gbc = new GridBagConstraints();
    gbc.gridx = 1; gbc.gridy = 5;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.WEST; gbc.insets = new Insets(3,3,3,3);
    generalFormPanel.add(resetStatusButton, gbc);
    statusInfoLabel.setText("Status Info");
    gbc = new GridBagConstraints();
    gbc.gridx = 1; gbc.gridy = 2;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(3,3,3,3);
    generalFormPanel.add(statusInfoLabel, gbc);
    remarksLabel.setText(bundle.getString("Remarks"));
    gbc = new GridBagConstraints();
    gbc.gridx = 0; gbc.gridy = 3;
    gbc.anchor = GridBagConstraints.EAST; gbc.insets = new Insets(3,3,3,3);
    generalFormPanel.add(remarksLabel, gbc);
    statusLabel.setText(bundle.getString("Status"));
    gbc = new GridBagConstraints();
    gbc.gridx = 0; gbc.gridy = 2;
    gbc.anchor = GridBagConstraints.EAST; gbc.insets = new Insets(3,3,3,3);
    generalFormPanel.add(statusLabel, gbc);
    overwriteLabel.setText(bundle.getString("Overwrite"));
    gbc = new GridBagConstraints();
    gbc.gridx = 0; gbc.gridy = 4;
    gbc.anchor = GridBagConstraints.EAST; gbc.insets = new Insets(3,3,3,3);
    generalFormPanel.add(overwriteLabel, gbc);
    gbc = new GridBagConstraints();
    gbc.gridx = 1; gbc.gridy = 4;
    gbc.anchor = GridBagConstraints.WEST; gbc.insets = new Insets(3,3,3,3);
    generalFormPanel.add(overwriteCombo, gbc);
    nameLabel.setText(bundle.getString("Name"));
    gbc = new GridBagConstraints();
    gbc.gridx = 0; gbc.gridy = 1;
    gbc.anchor = GridBagConstraints.EAST; gbc.insets = new Insets(3,3,3,3);
    generalFormPanel.add(nameLabel, gbc);
    nameField.setEditable(false);
    nameField.setColumns(25);
    nameField.setBorder(null);
    gbc = new GridBagConstraints();
    gbc.gridx = 1; gbc.gridy = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(3,3,3,3);
    generalFormPanel.add(nameField, gbc);
    remarksField.setEditable(false);
    remarksField.setColumns(25);
    remarksField.setBorder(null);
    gbc = new GridBagConstraints();
    gbc.gridx = 1; gbc.gridy = 3;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(3,3,3,3);
    generalFormPanel.add(remarksField, gbc);
    generalPanel.add(generalFormPanel, BorderLayout.CENTER);
    // Tabs are added in the order General, Source, Target, giving indices 0, 1 and 2; the loading
    // code disables index 2 for target-less items, so this order must stay.
    tabbedPane.addTab(bundle.getString("General"), generalPanel);
    sourcePanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(8,3,3,3));
    sourcePanel.setLayout(new GridBagLayout());
    sourceNameLabel.setText(bundle.getString("Name"));
    gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.EAST; gbc.insets = new Insets(3,3,3,3);
    sourcePanel.add(sourceNameLabel, gbc);
    sourceNameField.setColumns(25);
    gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(3,3,3,3);
    sourcePanel.add(sourceNameField, gbc);
    sourcePathLabel.setText(bundle.getString("Path"));
    gbc = new GridBagConstraints();
    gbc.gridx = 0; gbc.gridy = 1;
    gbc.anchor = GridBagConstraints.EAST; gbc.insets = new Insets(3,3,3,3);
    sourcePanel.add(sourcePathLabel, gbc);
    sourceSiteLabel.setText(bundle.getString("Site"));
    gbc = new GridBagConstraints();
    gbc.gridx = 0; gbc.gridy = 2;
    gbc.anchor = GridBagConstraints.EAST; gbc.insets = new Insets(3,3,3,3);
    sourcePanel.add(sourceSiteLabel, gbc);
    sourcePathField.setColumns(25);
    gbc = new GridBagConstraints();
    gbc.gridx = 1; gbc.gridy = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(3,3,3,3);
    sourcePanel.add(sourcePathField, gbc);
    sourceSiteField.setColumns(25);
    gbc = new GridBagConstraints();
    gbc.gridx = 1; gbc.gridy = 2;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(3,3,3,3);
    sourcePanel.add(sourceSiteField, gbc);
    sourceRemoteButton.setText("...");
    // Picks a different site for the source. It only acts when items[0] has a remote source; the
    // chosen site is stored in sourceSite and shown in the site field, but no item changes until
    // OK.
    sourceRemoteButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public final void actionPerformed(java.awt.event.ActionEvent event)
      {
        Transfer item = items[0];

        // Local sources have no site to change, so the handler only logs.
        if (item == null || !item.source.isRemote()) {
          log.error("No remote site was found!");
        }
        else {
          // The selection dialog starts on the first item's current site; a result of 0 is what
          // this code accepts as a confirmed choice.
          SiteSelectionDialog dialog = new SiteSelectionDialog(EditItemDialog.this, item.source.getSite(), false);
          DialogHelper.showDialog((JDialog) dialog, (Component) EditItemDialog.this);
          if (dialog.result == 0) {
            SiteProperties props = dialog.sitePanel.getSelectedSite();

            if (props != null) {
              // The selected properties are turned into a live context by looking up their id; the
              // OK handler later compares this context by site id.
              AwsContext context = AppContext.getInstance().getSite(props.getId());

              log.info(context.describe(false, true));
              sourceSite = context;
              sourceSiteField.setText(context.getDisplayName());
            }
          }
        }
      }
    });

    gbc = new GridBagConstraints();
    gbc.gridx = 2; gbc.gridy = 2;
    gbc.insets = new Insets(3,3,3,3);
    sourcePanel.add(sourceRemoteButton, gbc);
    sourceBrowseButton.setText("...");
    // Fills both the source name and path fields from one chosen file; loading disables the button
    // for a mixed name and enables it only for local sources.
    sourceBrowseButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public final void actionPerformed(java.awt.event.ActionEvent event)
      {
        FileChooser fileSelection = new FileChooser();
        int result = fileSelection.showDialog(EditItemDialog.this);

        if (result == 0) {
          File f = fileSelection.getSelectedFile();
          FileEntry entry = FileEntry.fromFile(f);
          // splitPathAndName gives the same path-with-trailing-separator form the fields were
          // loaded with, so the OK handler can compare them directly.
          String[] t = splitPathAndName(entry);

          sourceNameField.setText(t[1]);
          sourcePathField.setText(t[0]);
        }
      }
    });

    gbc = new GridBagConstraints();
    gbc.insets = new Insets(3,3,3,3);
    sourcePanel.add(sourceBrowseButton, gbc);
    sourceLocalButton.setText("...");
    // Chooses a directory for the source path only, leaving the name field as it is.
    sourceLocalButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public final void actionPerformed(java.awt.event.ActionEvent event)
      {
        FileChooser chooser = new FileChooser();
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int result = chooser.showDialog(EditItemDialog.this);
        if (result == 0) {
          File path = chooser.getSelectedFile();
          try {
            // The canonical form resolves relative parts before the path is stored; an IOException
            // leaves the field unchanged and is only logged.
            String entry = path.getCanonicalPath();
            // A trailing separator is added because the path fields hold the directory part as
            // splitPathAndName returns it, ending with the separator; with "/" as separator,
            // "/home/data" becomes "/home/data/".
            if (!entry.endsWith(RootNode.getInstance().getSeparator())) {
              entry += RootNode.getInstance().getSeparator();
            }
            sourcePathField.setText(entry);
          }
          catch (IOException e) { log.error(e); }
        }
      }
    });

    gbc = new GridBagConstraints();
    gbc.gridx = 2; gbc.gridy = 1;
    gbc.insets = new Insets(3,3,3,3);
    sourcePanel.add(sourceLocalButton, gbc);
    // Loading enables it only for local sources; toggling it alone is enough for the OK handler to
    // rebuild each source as an archive or plain entry.
    sourceArchiveCheck.setText(bundle.getString("Archive_File"));
    sourceArchiveCheck.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,0,0,0));
    sourceArchiveCheck.setMargin(new Insets(0,0,0,0));
    gbc = new GridBagConstraints();
    gbc.gridx = 1; gbc.gridy = 3;
    gbc.anchor = GridBagConstraints.WEST; gbc.insets = new Insets(3,3,3,3);
    sourcePanel.add(sourceArchiveCheck, gbc);
    tabbedPane.addTab(bundle.getString("Source"), sourcePanel);
    targetPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(8,3,3,3));
    targetPanel.setLayout(new GridBagLayout());
    targetNameLabel.setText(bundle.getString("Name"));
    gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.EAST; gbc.insets = new Insets(3,3,3,3);
    targetPanel.add(targetNameLabel, gbc);
    targetPathLabel.setText(bundle.getString("Path"));
    gbc = new GridBagConstraints();
    gbc.gridx = 0; gbc.gridy = 1;
    gbc.anchor = GridBagConstraints.EAST; gbc.insets = new Insets(3,3,3,3);
    targetPanel.add(targetPathLabel, gbc);
    targetSiteLabel.setText(bundle.getString("Site"));
    gbc = new GridBagConstraints();
    gbc.gridx = 0; gbc.gridy = 2;
    gbc.anchor = GridBagConstraints.EAST; gbc.insets = new Insets(3,3,3,3);
    targetPanel.add(targetSiteLabel, gbc);
    targetNameField.setColumns(25);
    gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(3,3,3,3);
    targetPanel.add(targetNameField, gbc);
    targetPathField.setColumns(25);
    gbc = new GridBagConstraints();
    gbc.gridx = 1; gbc.gridy = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(3,3,3,3);
    targetPanel.add(targetPathField, gbc);
    targetSiteField.setColumns(25);
    gbc = new GridBagConstraints();
    gbc.gridx = 1; gbc.gridy = 2;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(3,3,3,3);
    targetPanel.add(targetSiteField, gbc);
    targetRemoteButton.setText("...");
    // Target counterpart of the source site button: it requires a remote target on items[0] and
    // stores the pick in targetSite.
    targetRemoteButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public final void actionPerformed(java.awt.event.ActionEvent event)
      {
        Transfer item = items[0];

        if (item == null || !item.target.isRemote()) {
          log.error("No remote site was found!");
        }
        else {
          SiteSelectionDialog dialog = new SiteSelectionDialog(EditItemDialog.this, item.target.getSite(), false);
          DialogHelper.showDialog((JDialog) dialog, (Component) EditItemDialog.this);
          if (dialog.result == 0) {
            SiteProperties props = dialog.sitePanel.getSelectedSite();

            if (props != null) {
              AwsContext context = AppContext.getInstance().getSite(props.getId());

              log.info(context.describe(false, true));
              targetSite = context;
              targetSiteField.setText(context.getDisplayName());
            }
          }
        }
      }
    });

    gbc = new GridBagConstraints();
    gbc.gridx = 2; gbc.gridy = 2;
    gbc.insets = new Insets(3,3,3,3);
    targetPanel.add(targetRemoteButton, gbc);
    targetBrowseButton.setText("...");
    // Target counterpart of the source browse button: one chosen file sets both the target name
    // and path fields.
    targetBrowseButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public final void actionPerformed(java.awt.event.ActionEvent event)
      {
        FileChooser fileSelection = new FileChooser();
        int result = fileSelection.showDialog(EditItemDialog.this);

        if (result == 0) {
          File f = fileSelection.getSelectedFile();
          FileEntry entry = FileEntry.fromFile(f);
          String[] t = splitPathAndName(entry);

          targetNameField.setText(t[1]);
          targetPathField.setText(t[0]);
        }
      }
    });

    gbc = new GridBagConstraints();
    gbc.insets = new Insets(3,3,3,3);
    targetPanel.add(targetBrowseButton, gbc);
    targetLocalButton.setText("...");
    // Target counterpart of the source directory button; the same trailing-separator rule applies
    // to the target path field.
    targetLocalButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public final void actionPerformed(java.awt.event.ActionEvent event)
      {
        FileChooser chooser = new FileChooser();
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int result = chooser.showDialog(EditItemDialog.this);
        if (result == 0) {
          File path = chooser.getSelectedFile();
          try {
            String entry = path.getCanonicalPath();
            if (!entry.endsWith(RootNode.getInstance().getSeparator())) {
              entry += RootNode.getInstance().getSeparator();
            }
            targetPathField.setText(entry);
          }
          catch (IOException e) { log.error(e); }
        }
      }
    });

    gbc = new GridBagConstraints();
    gbc.gridx = 2; gbc.gridy = 1;
    gbc.insets = new Insets(3,3,3,3);
    targetPanel.add(targetLocalButton, gbc);
    targetArchiveCheck.setText(bundle.getString("Archive_File"));
    targetArchiveCheck.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,0,0,0));
    targetArchiveCheck.setMargin(new Insets(0,0,0,0));
    gbc = new GridBagConstraints();
    gbc.gridx = 1; gbc.gridy = 3;
    gbc.anchor = GridBagConstraints.WEST; gbc.insets = new Insets(3,3,3,3);
    targetPanel.add(targetArchiveCheck, gbc);
    // Index 2, the tab disabled when the first item has no target.
    tabbedPane.addTab(bundle.getString("Target"), targetPanel);
    getContentPane().add(tabbedPane, BorderLayout.CENTER);
    propertiesButton.setText(Messages.get("Properties") + "...");
    // Opens the metadata or permission editor for the first item and, on confirmation, applies the
    // edited values to every selected item of the same class. Items of another class are skipped
    // without a warning; items of the right class that refuse tryStart set the warning.
    propertiesButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent event)
      {
        // Only the first item's type decides which editor opens; for any other type the button is
        // hidden during loading, so neither branch runs.
        Transfer item = items[0];
        boolean warning = false; // a warning will be shown if needed

        if (item.type == Transfer.EXTENSION_METADATA) {
          MetadataItem metaItem = (MetadataItem) item;
          Map meta = metaItem.metadata;
          Map repeat = metaItem.repeatMetadata;
          // The editor is seeded from the first item's maps and recursive flag only; other items'
          // existing metadata is not shown.
          MetadataDialog dialog = new MetadataDialog(EditItemDialog.this, meta, repeat, metaItem.recursive);

          DialogHelper.showDialog((JDialog) dialog, (Component) EditItemDialog.this);

          if (dialog.confirmed) {
            Date now = new Date();

            for (int i = 0; i < items.length; i++) {
              if (items[i] instanceof MetadataItem) {
                if (items[i].tryStart(false, now.getTime())) {
                  MetadataItem mi = (MetadataItem) items[i];

                  mi.recursive = dialog.flagCheckBox.isSelected();
                  // The maps are cleared and refilled in place rather than replaced, so each item
                  // keeps its own map objects; headersToAdd goes into metadata and headersToRemove
                  // into repeatMetadata.
                  mi.metadata.clear();
                  mi.metadata.putAll(dialog.tableModel.headersToAdd);
                  mi.repeatMetadata.clear();
                  mi.repeatMetadata.putAll(dialog.tableModel.headersToRemove);
                  // reset follows the edit so the item is handled afresh with its new values.
                  mi.reset();
                }
                else warning = true;
              }
            }
          }
        }
        else if (item.type == Transfer.EXTENSION_TYPE_CHMOD) {
          // The permission editor starts from the first item's source2 mask and recursive flag.
          PermissionMask pi = (PermissionMask) item;
          RemotePermission mask = pi.source2;
          PermissionDialog dialog = new PermissionDialog(EditItemDialog.this, mask, pi.recursive);

          DialogHelper.showDialog(dialog, EditItemDialog.this);

          if (dialog.confirmed) {
            Date now = new Date();

            for (int i = 0; i < items.length; i++) {
              if (items[i] instanceof PermissionMask) {
                if (items[i].tryStart(false, now.getTime())) {
                  PermissionMask mi = (PermissionMask) items[i];

                  // Each accepted item receives the permission returned by the editor and the
                  // editor's recursive setting.
                  mi.source2 = dialog.getPermission();
                  mi.recursive = dialog.recursiveCheckBox.isSelected();
                  mi.reset();
                }
                else warning = true;
              }
            }
          }
        }

        // A single warning covers all refused items from either branch.
        if (warning) {
          DialogHelper.showMessageDialog(EditItemDialog.this,
            Messages.get("We cannot change some items"),
            Messages.get("Edit Warning"), JOptionPane.WARNING_MESSAGE);
        }
      }
    });
    buttonPanel.add(propertiesButton);
    okButton.setText(bundle.getString("ok"));
    // Validates the name fields, works out which fields differ from their loaded values, then
    // applies only those changes to every item that accepts tryStart. The dialog closes after a
    // valid pass even when nothing changed, and stays open only when a name check fails.
    okButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public final void actionPerformed(java.awt.event.ActionEvent event)
      {
        Transfer[] curItems = items;
        Transfer first = curItems[0];
        // Names are checked against the first item's separators only: the source name first, and
        // the target name only if the source name passed and the item has a target. With a "/"
        // separator, a source name of "a/b.txt" is rejected and the dialog stays open.
        boolean valid = true;

        // names must not contain the path separator
        if (sourceNameField.getText().indexOf(first.source.getPathSeparator()) >= 0) {
          DialogHelper.showMessageDialog(EditItemDialog.this,
            ResourceBundle.getBundle("resources/bundle/strings").getString("Source_Name_cannot_contain_path_seperatar") + " " + first.source.getPathSeparator(),
            ResourceBundle.getBundle("resources/bundle/strings").getString("Edit_Warning"),
            JOptionPane.ERROR_MESSAGE);
          valid = false;
        }
        else if (!isNoTargetItem(first) && targetNameField.getText().indexOf(first.target.getPathSeparator()) >= 0) {
          DialogHelper.showMessageDialog(EditItemDialog.this,
            ResourceBundle.getBundle("resources/bundle/strings").getString("Target_Name_cannot_contain_path_seperatar") + " " + first.target.getPathSeparator(),
            ResourceBundle.getBundle("resources/bundle/strings").getString("Edit_Warning"),
            JOptionPane.ERROR_MESSAGE);
          valid = false;
        }

        if (valid)
        {
          // With an empty array nothing is updated, but the dialog is still disposed below.
          if (curItems != null && curItems.length != 0)
          {
            boolean warning = false; // if trying to update items that cannot be changed
            boolean updatePaths = false;
            boolean updateSource = false;
            boolean updateSomething = false;
            // Target-less items never have their target fields examined, so every target flag
            // stays false for them.
            boolean dirOp = true;

            if (isNoTargetItem(first)) dirOp = false;
            // When the loaded overwrite modes differed, any selection other than the trailing
            // "Multiple Values" entry counts as a change.
            boolean updateOverwrite = overwriteMixed && hasOverwriteChoice();

            // With one shared mode the combo is compared with it. Index i stands for mode i for
            // modes 0 to 3, and the last entry stands for mode 5; a first mode of 5 with index 2
            // selected is a change, while mode 5 with the last entry selected is not.
            if (!overwriteMixed) {
              // not the same as before
              if (first.overwriteMode <= 3) {
                if (first.overwriteMode != overwriteCombo.getSelectedIndex()) {
                  updateOverwrite = true;
                }
              }

              if (first.overwriteMode == 5) {
                if (overwriteCombo.getSelectedIndex() != overwriteCombo.getItemCount() - 1) {
                  updateOverwrite = true;
                }
              }
            }

            // Always true here because the enclosing check already rejected an empty array.
            if (curItems.length > 0)
            {
              boolean updateSourcePath = false;
              // A mixed path counts as edited only once its text no longer matches the marker; an
              // unmixed path is compared, trimmed, with the first item's directory part.
              if (sourcePathMixed) {
                if (!sourcePathField.getText().equals(
                  ResourceBundle.getBundle("resources/bundle/strings").getString("Multiple_Values"))) {
                  updateSource = true;
                  updateSourcePath = true;
                }
              }
              else {
                // Comparing with the first item is enough when not mixed, since loading found
                // every item to have the same directory part.
                String[] t = splitPathAndName(first.source);
                if (!t[0].equals(sourcePathField.getText().trim())) {
                  updateSource = true;
                  updateSourcePath = true;
                }
              }

              // Same rule for the name as for the path.
              boolean updateSourceName = false;
              if (sourceNameMixed) {
                if (!sourceNameField.getText().equals(
                  ResourceBundle.getBundle("resources/bundle/strings").getString("Multiple_Values"))) {
                  updateSource = true;
                  updateSourceName = true;
                }
              }
              else {
                String[] t = splitPathAndName(first.source);
                if (!t[1].equals(sourceNameField.getText().trim())) {
                  updateSource = true;
                  updateSourceName = true;
                }
              }

              // target items update
              boolean updateTargetPath = false;
              // Target path and name follow the source rules but set updatePaths instead of
              // updateSource.
              if (dirOp) {
                if (targetPathMixed) {
                  if (!targetPathField.getText().equals(
                    ResourceBundle.getBundle("resources/bundle/strings").getString("Multiple_Values"))) {
                    updatePaths = true;
                    updateTargetPath = true;
                  }
                }
                else {
                  String[] t = splitPathAndName(first.target);
                  if (!t[0].equals(targetPathField.getText().trim())) {
                    updatePaths = true;
                    updateTargetPath = true;
                  }
                }
              }

              boolean updateTargetName = false;
              if (dirOp) {
                if (targetNameMixed) {
                  if (!targetNameField.getText().equals(
                    ResourceBundle.getBundle("resources/bundle/strings").getString("Multiple_Values"))) {
                    updatePaths = true;
                    updateTargetName = true;
                  }
                }
                else {
                  String[] t = splitPathAndName(first.target);
                  if (!t[1].equals(targetNameField.getText().trim())) {
                    updatePaths = true;
                    updateTargetName = true;
                  }
                }
              }

              // The archive checkbox is compared with the first item only; loading already
              // required all items to share the archive flag.
              boolean updateSourceArchive = false;
              if (first.source.isArchive() != sourceArchiveCheck.isSelected()) {
                updateSource = true;
                updateSourceArchive = true;
              }

              boolean updateTargetArchive = false;
              // For target-less items dirOp is false, so the target is never dereferenced here.
              if (dirOp && (first.target.isArchive() != targetArchiveCheck.isSelected())) {
                updatePaths = true;
                updateTargetArchive = true;
              }

              boolean updateSourceSite = false;
              // A site change is only considered for remote entries and only after a site was
              // picked; a first item with no site counts as changed as soon as any site is picked.
              if (first.source.isRemote() && sourceSite != null) {
                if (first.source.getSite() == null
                  || !sourceSite.getSiteId().equals(first.source.getSite().getSiteId())) {
                  updateSource = true;
                  updateSourceSite = true;
                }
              }

              boolean updateTargetSite = false;
              if (dirOp && first.target.isRemote() && targetSite != null) {
                if (first.target.getSite() == null
                  || !targetSite.getSiteId().equals(first.target.getSite().getSiteId())) {
                  updatePaths = true;
                  updateTargetSite = true;
                }
              }

              // If nothing changed the loop is skipped entirely, so no item is touched or reset.
              updateSomething = updateSource || updatePaths;
              updateSomething = updateSomething || updateOverwrite;
              if (updateSomething) {
                Date now = new Date();

                // Each item is rebuilt from its own current entries, so per-item names or paths
                // survive an edit to the other field.
                for (int i = 0; i < curItems.length; i++)
                {
                  Transfer item = curItems[i];
                  item.getDirection();

                  // Items refused by tryStart are left untouched and only raise the warning shown
                  // after the loop.
                  if (!item.tryStart(false, now.getTime())) {
                    warning = true;
                    continue;
                  }

                  // At most one of the path, name or archive branches builds a new source entry,
                  // tested in that order; an archive toggle on its own is handled only when
                  // neither path nor name changed, yet the checkbox still decides the entry kind
                  // inside the path and name branches.
                  if (updateSource)
                  {
                    FileEntry source = null;
                    // Path changed, name kept: each item moves into the new directory under its
                    // own name. With items "/a/x.txt" and "/b/y.txt" and "/c/" entered, the new
                    // entries are built from the container "/c/" and the names "x.txt" and
                    // "y.txt".
                    if (updateSourcePath && !updateSourceName)
                    {
                      if (!item.source.isRemote()) {
                        if (sourceArchiveCheck.isSelected()) {
                          ArchiveEntry container = ArchiveEntry.fromPath(sourcePathField.getText().trim());
                          source = ArchiveEntry.childOf(container, item.source.getName(), false);
                        }
                        else {
                          FileEntry container = FileEntry.fromPath(sourcePathField.getText().trim());
                          source = FileEntry.child(container, item.source.getName());
                        }
                      }
                      else {
                        // For remote sources the new entry is resolved relative to the old one,
                        // and copyFrom then carries the old entry's state across to it.
                        AccountConfig path = AccountConfig.resolve(
                          (AccountConfig) item.source, sourcePathField.getText().trim());
                        source = AccountConfig.resolve(path, item.source.getName());
                        ((AccountConfig) source).copyFrom((AccountConfig) item.source);
                      }
                    }
                    else if (!updateSourcePath && updateSourceName)
                    {
                      String[] t = null;

                      // Name only. Local items stay in their own directory. Remote items keep
                      // their own parent, or resolve against the site separator when they have
                      // no parent.
                      if (!item.source.isRemote()) {
                        // The item's own directory part from splitPathAndName keeps it in place
                        // while only the name changes.
                        t = splitPathAndName(item.source);
                        if (sourceArchiveCheck.isSelected()) {
                          ArchiveEntry container = ArchiveEntry.fromPath(t[0]);
                          source = ArchiveEntry.childOf(container, sourceNameField.getText().trim(), false);
                        }
                        else {
                          FileEntry target = FileEntry.fromPath(t[0]);
                          source = FileEntry.child(target, sourceNameField.getText().trim());
                        }
                      }
                      else {
                        AccountConfig prefixMsg = (AccountConfig) ((AccountConfig) item.source).getParent();

                        if (prefixMsg == null) {
                          prefixMsg = AccountConfig.resolve(
                            (AccountConfig) item.source, item.source.getSite().getSeparator());
                        }

                        source = AccountConfig.resolve(prefixMsg, sourceNameField.getText().trim());
                        ((AccountConfig) source).copyFrom((AccountConfig) item.source);
                      }
                    }
                    else if (updateSourcePath && updateSourceName)
                    {
                      // Both changed: every item gets the same path and name from the fields.
                      if (!item.source.isRemote()) {
                        if (sourceArchiveCheck.isSelected()) {
                          ArchiveEntry container = ArchiveEntry.fromPath(sourcePathField.getText().trim());
                          source = ArchiveEntry.childOf(container, sourceNameField.getText().trim(), false);
                        }
                        else {
                          FileEntry container = FileEntry.fromPath(sourcePathField.getText().trim());
                          source = FileEntry.child(container, sourceNameField.getText().trim());
                        }
                      }
                      else {
                        AccountConfig path = AccountConfig.resolve(
                          (AccountConfig) item.source, sourcePathField.getText().trim());
                        source = AccountConfig.resolve(path, sourceNameField.getText().trim());
                        ((AccountConfig) source).copyFrom((AccountConfig) item.source);
                      }
                    }
                    else if (updateSourceArchive)
                    {
                      // Archive flag alone changed: the item's own path and name are rebuilt as an
                      // archive child or a plain file child according to the checkbox. Remote
                      // sources only log a warning here and keep their entry.
                      if (!item.source.isRemote()) {
                        FileEntry path;
                        String[] t = splitPathAndName(item.source);

                        if (sourceArchiveCheck.isSelected()) {
                          ArchiveEntry entry = ArchiveEntry.fromPath(t[0]);
                          source = ArchiveEntry.childOf(entry, t[1], false);
                        }
                        else {
                          path = FileEntry.fromPath(t[0]);
                          source = FileEntry.child(path, t[1]);
                        }
                      }
                      else {
                        Cleanup.warn("The item is not on the local site");
                      }
                    }

                    // A site pick is applied after any rebuild; with no rebuild it is set directly
                    // on the item's existing source entry, which must then be an AccountConfig.
                    if (updateSourceSite) {
                      if (source == null) source = item.source;
                      ((AccountConfig) source).setSite(sourceSite);
                    }

                    // A null source means no branch produced an entry, so the item keeps its
                    // original source.
                    if (source != null) item.source = source;
                  } // changed source

                  // Mirrors the source block for the target, driven by updatePaths.
                  if (updatePaths)
                  {
                    FileEntry target = null;

                    // Path changed, name kept: each target keeps its own name under the new
                    // directory.
                    if (updateTargetPath && !updateTargetName)
                    {
                      if (!item.target.isRemote()) {
                        if (targetArchiveCheck.isSelected()) {
                          ArchiveEntry container = ArchiveEntry.fromPath(targetPathField.getText().trim());
                          target = ArchiveEntry.childOf(container, item.target.getName(), false);
                        }
                        else {
                          FileEntry container = FileEntry.fromPath(targetPathField.getText().trim());
                          target = FileEntry.child(container, item.target.getName());
                        }
                      }
                      else {
                        AccountConfig ac = AccountConfig.resolve(
                          (AccountConfig) item.target, targetPathField.getText().trim());
                        target = AccountConfig.resolve(ac, item.target.getName());
                        ((AccountConfig) target).copyFrom((AccountConfig) item.target);
                      }
                    }
                    else if (!updateTargetPath && updateTargetName)
                    {
                      // Name only. Local targets stay in their own target directory.
                      if (!item.target.isRemote()) {
                        // The item's own target directory is kept while only its name changes.
                        String[] t = splitPathAndName(item.target);
                        if (targetArchiveCheck.isSelected()) {
                          ArchiveEntry container = ArchiveEntry.fromPath(t[0]);
                          target = ArchiveEntry.childOf(container, targetNameField.getText().trim(), false);
                        }
                        else {
                          FileEntry path = FileEntry.fromPath(t[0]);
                          target = FileEntry.child(path, targetNameField.getText().trim());
                        }
                      }
                      else {
                        // A remote target without a parent is resolved against its site's
                        // separator, as for sources.
                        AccountConfig prefixMsg = (AccountConfig) ((AccountConfig) item.target).getParent();
                        if (prefixMsg == null) {
                          prefixMsg = AccountConfig.resolve(
                            (AccountConfig) item.target, item.target.getSite().getSeparator());
                        }
                        target = AccountConfig.resolve(prefixMsg, targetNameField.getText().trim());
                        ((AccountConfig) target).copyFrom((AccountConfig) item.target);
                      }
                    }
                    else if (updateTargetPath && updateTargetName)
                    {
                      // Both changed: all targets receive the same path and name from the fields.
                      if (!item.target.isRemote()) {
                        if (targetArchiveCheck.isSelected()) {
                          ArchiveEntry container = ArchiveEntry.fromPath(targetPathField.getText().trim());
                          target = ArchiveEntry.childOf(container, targetNameField.getText().trim(), false);
                        }
                        else {
                          FileEntry container = FileEntry.fromPath(targetPathField.getText().trim());
                          target = FileEntry.child(container, targetNameField.getText().trim());
                        }
                      }
                      else {
                        AccountConfig ac = AccountConfig.resolve(
                          (AccountConfig) item.target, targetPathField.getText().trim());
                        target = AccountConfig.resolve(ac, targetNameField.getText().trim());
                        ((AccountConfig) target).copyFrom((AccountConfig) item.target);
                      }
                    }
                    else if (updateTargetArchive)
                    {
                      // Archive flag alone changed for the target; remote targets only log and
                      // stay as they are.
                      if (!item.target.isRemote()) {
                        String[] t = splitPathAndName(item.target);
                        if (targetArchiveCheck.isSelected()) {
                          ArchiveEntry container = ArchiveEntry.fromPath(t[0]);
                          target = ArchiveEntry.childOf(container, t[1], false);
                        }
                        else {
                          FileEntry path = FileEntry.fromPath(t[0]);
                          target = FileEntry.child(path, t[1]);
                        }
                      }
                      else {
                        Cleanup.warn("The item is not on the local site");
                      }
                    }

                    // As for the source, a site pick with no other target change edits the
                    // existing target entry in place.
                    if (updateTargetSite) {
                      if (target == null) target = item.target;
                      ((AccountConfig) target).setSite(targetSite);
                    }

                    // if name/path, or just site changes up there
                    if (target != null) item.target = target;
                  } // target changed

                  // modify overwrite mode
                  if (updateOverwrite) {
                    // With one shared mode the combo maps straight back: indices 0 to 3 become
                    // modes 0 to 3 and the last entry becomes mode 5. A selection of -1 matches
                    // neither test and leaves the mode as is.
                    if (!overwriteMixed)
                    {
                      if (overwriteCombo.getSelectedIndex() < (overwriteCombo.getItemCount() - 1)
                        && overwriteCombo.getSelectedIndex() >= 0)
                      {
                        item.overwriteMode = (short) overwriteCombo.getSelectedIndex();
                      }
                      else if (overwriteCombo.getSelectedIndex() == (overwriteCombo.getItemCount() - 1)) {
                        item.overwriteMode = 5;
                      }
                    }
                    else if (hasOverwriteChoice()) {
                      // When modes were mixed, the trailing "Multiple Values" entry shifts mode 5
                      // to second-to-last. With six entries, index 2 gives mode 2, index 4 gives
                      // mode 5, and index 5, the marker, was already excluded by
                      // hasOverwriteChoice.
                      if ((overwriteCombo.getSelectedIndex() < (overwriteCombo.getItemCount() - 2))
                        && (overwriteCombo.getSelectedIndex() >= 0))
                      {
                        item.overwriteMode = (short) overwriteCombo.getSelectedIndex();
                      }
                      else if (overwriteCombo.getSelectedIndex() == (overwriteCombo.getItemCount() - 2)) {
                        item.overwriteMode = 5;
                      }
                    }
                  } // overwrite mode change

                  // Called for every item that passed tryStart, even if only some of the changes
                  // applied to it.
                  item.reset();
                } // all items updated
              } // modification requested
            }
            // The repaint happens whether or not anything was changed.
            queue.repaintVisible();

            // show warning if we need
            if (warning) {
              DialogHelper.showMessageDialog(EditItemDialog.this,
                Messages.get("We cannot change some items"),
                Messages.get("Edit Warning"), JOptionPane.WARNING_MESSAGE);
            }
          }
          // Reached only when validation passed; the dialog closes after applying.
          dispose();
        } // path checked
      }
    });

    buttonPanel.add(okButton);
    cancelButton.setText(bundle.getString("cancel"));
    // Discards all field edits; items change only through OK, the reset button or the properties
    // editor.
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public final void actionPerformed(java.awt.event.ActionEvent event) { dispose(); }
    });

    buttonPanel.add(cancelButton);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    // pack sizes the dialog to the form, but the setSize call at the end of the constructor
    // overrides it.
    pack();
    //}}

    overwriteCombo.addItem(AppContext.FILE_EXIST_STRING_USE_SITE);
    // Five entries: the "use site" text at index 0, entries 1 to 3 of FILE_EXIST_STRINGS at
    // indices 1 to 3, and entry 5 at index 4. Combo index thus equals overwrite mode for modes 0
    // to 3, and the last index stands for mode 5; a sixth entry may be appended for mixed
    // selections.
    for (int i = 1; i <= 3; i ++) {
      overwriteCombo.addItem(AppContext.FILE_EXIST_STRINGS[i]);
    }
    overwriteCombo.addItem(AppContext.FILE_EXIST_STRINGS[5]);

    // Only the path, name and site fields take the preferred font; the General tab fields keep the
    // default.
    Font f = Preferences.getInstance().getFont();

    sourceNameField.setFont(f);
    sourcePathField.setFont(f);
    sourceSiteField.setFont(f);
    targetNameField.setFont(f);
    targetPathField.setFont(f);
    targetSiteField.setFont(f);

    // Adds a text popup to the editable text fields, the read-only name field and the error pane;
    // the site fields get none.
    nameField.addMouseListener(new TextPopupHandler(nameField));
    sourceNameField.addMouseListener(new TextPopupHandler(sourceNameField));
    sourcePathField.addMouseListener(new TextPopupHandler(sourcePathField));
    targetNameField.addMouseListener(new TextPopupHandler(targetNameField));
    targetPathField.addMouseListener(new TextPopupHandler(targetPathField));
    errorPane.addMouseListener(new TextPopupHandler(errorPane));

    // Gives these fields horizontal weight so they take up extra width when the dialog is wider
    // than the packed size.
    stretchComponent(generalFormPanel, nameField);
    stretchComponent(generalFormPanel, remarksField);
    stretchComponent(generalFormPanel, overwriteCombo);
    stretchComponent(sourcePanel, sourceNameField);
    stretchComponent(sourcePanel, sourcePathField);
    stretchComponent(sourcePanel, sourceSiteField);
    stretchComponent(targetPanel, targetNameField);
    stretchComponent(targetPanel, targetPathField);
    stretchComponent(targetPanel, targetSiteField);

    // Binding with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets the close action's binding fire while
    // focus is on any control inside the dialog.
    JRootPane root = getRootPane();
    // bind the close action to the root pane
    CommandAction.bind(root, closeAction, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

    // Labeled block, so any inconsistency or null entry can break out and skip the rest of
    // loading; the window size is still set after it.
    load:
    if (items.length != 0)
    {
      Transfer item = items[0];

      // The properties button is offered only when the first item is a metadata or permission
      // transfer, and its text names the editor it will open.
      if (item.type == Transfer.EXTENSION_METADATA || item.type == Transfer.EXTENSION_TYPE_CHMOD)
      {
        propertiesButton.setVisible(true);
        if (item.type == Transfer.EXTENSION_TYPE_CHMOD)
        {
          propertiesButton.setText(Messages.get("Permission") + "...");
        }
        else if (item.type == Transfer.EXTENSION_METADATA) {
          propertiesButton.setText(Messages.get("Metadata") + "...");
        }
      }
      else {
        propertiesButton.setVisible(false);
      }

      // The first item's direction is the reference that every other item must match.
      short direction = item.getDirection();
      boolean noTarget = false;

      if (isNoTargetItem(item)) {
        noTarget = true;
      }

      // A null source stops loading with a warning; most fields keep their empty defaults, but the
      // dialog is not disposed.
      if (item.source == null) {
        DialogHelper.showOptionDialog(EditItemDialog.this,
          Messages.get("Item's source is null"),
          Messages.get("Error"),
          JOptionPane.WARNING_MESSAGE);
        break load;
      }

      // The first item's path/name split, compared with each other item's split to set the mixed
      // flags.
      String[] source = splitPathAndName(item.source);
      String[] target = null;

      // A target is required when the type has one; a null target stops loading the same way a
      // null source does.
      if (!noTarget) {
        if (item.target == null) {
          DialogHelper.showOptionDialog(EditItemDialog.this,
            Messages.get("Item's target is null"),
            Messages.get("Error"),
            JOptionPane.WARNING_MESSAGE);

          break load;
        }

        target = splitPathAndName(item.target);
      }

      // These start as the first item's texts and are replaced by "Multiple Values" if any item
      // differs.
      String statusInfo = item.getStatusText();
      String remark = item.getFullDescription();

      // Target-less items get the Target tab (index 2) disabled and the overwrite row hidden.
      if (noTarget) {
        tabbedPane.setEnabledAt(2, false);
        overwriteLabel.setVisible(false);
        overwriteCombo.setVisible(false);
      }

      // first here is always the item we display
      if (items.length > 0)
      {
        // Index 0 is compared with itself, which never sets a flag; each mixed check stops
        // re-testing once its flag is set.
        for (int i = 0; i < items.length; i++)
        {
          Transfer lineItem = items[i];

          // Mixed directions, or mixed archive flags below, cannot be edited together: the dialog
          // warns, sets accepted to false and disposes itself.
          if (lineItem.getDirection() != direction)
          {
            DialogHelper.showMessageDialog(EditItemDialog.this,
              Messages.get("Queue items are not of same type"),
              Messages.get("Edit Warning"),
              JOptionPane.WARNING_MESSAGE);

            accepted = false;
            dispose();
            break load;
          }

          // The archive check is only made when both the first item and the current item have the
          // entry.
          if (item.source != null) {
            if (lineItem.source != null) {
              boolean sourceArchive = lineItem.source.isArchive();
              if (sourceArchive != item.source.isArchive()) {
                DialogHelper.showMessageDialog(EditItemDialog.this,
                  Messages.get("Queue items are not of same type"),
                  Messages.get("Edit Warning"),
                  JOptionPane.WARNING_MESSAGE);

                accepted = false;
                dispose();
                break load;
              }
            }
          }

          if (item.target != null) {
            if (lineItem.target != null) {
              boolean targetArchive = lineItem.target.isArchive();
              if (targetArchive != item.target.isArchive()) {
                DialogHelper.showMessageDialog(EditItemDialog.this,
                  Messages.get("Queue items are not of same type"),
                  Messages.get("Edit Warning"),
                  JOptionPane.WARNING_MESSAGE);

                accepted = false;
                dispose();
                break load;
              }
            }
          }

          // Status and remark mixing only changes the displayed text; the OK handler never reads
          // them.
          if (lineItem.status != item.status) {
            statusInfo = Messages.get("Multiple Values");
          }

          String itemRemark = lineItem.getFullDescription();
          if (!itemRemark.equals(item.getFullDescription())) {
            remark = Messages.get("Multiple Values");
          }

          // see if we can modify the overwrite mode option
          if (lineItem.overwriteMode != item.overwriteMode) overwriteMixed = true;

          // Any failed item makes the reset button visible.
          if (lineItem.status == 4) hasFailed = true;

          // A local entry has no site; siteId gives it an empty id.
          if (!sourceSiteMixed) {
            // Site ids are compared as strings; two local entries both give "" and so match.
            String lineSite = siteId(lineItem.source);
            if (!lineSite.equals(siteId(item.source))) {
              sourceSiteMixed = true;
            }
          }

          // Name and path are mixed independently, so items in one directory with different names
          // mix only the name.
          String[] lineSource = splitPathAndName(lineItem.source);

          if (!sourceNameMixed && !lineSource[1].equals(source[1]))
          {
            sourceNameMixed = true;
          }

          if (!sourcePathMixed && !lineSource[0].equals(source[0]))
          {
            sourcePathMixed = true;
          }

          // Target mixing is only tracked when the first item has a target.
          if (!noTarget) {
            if (!targetSiteMixed) {
              String lineSite = siteId(lineItem.target);
              if (!lineSite.equals(siteId(item.target))) {
                targetSiteMixed = true;
              }
            }

            String[] lineTarget = splitPathAndName(lineItem.target);

            if (!targetNameMixed && !lineTarget[1].equals(target[1]))
            {
              targetNameMixed = true;
            }

            if (!targetPathMixed && !lineTarget[0].equals(target[0]))
            {
              targetPathMixed = true;
            }
          }
        }
      }

      // The General name shows the first source name only when neither source nor target names
      // differ.
      if (!sourceNameMixed && !targetNameMixed) {
        nameField.setText(source[1]);
      }
      else {
        nameField.setText(Messages.get("Multiple Values"));
      }

      // A mixed source name is made read-only and its browse button disabled, so the marker stays
      // and the OK handler leaves names alone; the source path field stays editable even when
      // mixed.
      if (sourceNameMixed) {
        sourceNameField.setText(Messages.get("Multiple Values"));
        sourceNameField.setEditable(false);
        sourceBrowseButton.setEnabled(false);
      }
      else {
        sourceNameField.setText(source[1]);
        sourceBrowseButton.setEnabled(!item.source.isRemote());
      }
      // The directory button is for local paths, so it is disabled for remote sources regardless
      // of mixing.
      sourceLocalButton.setEnabled(!item.source.isRemote());

      if (!noTarget) {
        if (targetNameMixed) {
          targetNameField.setText(Messages.get("Multiple Values"));
          targetNameField.setEditable(false);
          targetBrowseButton.setEnabled(false);
        }
        else {
          targetNameField.setText(target[1]);
          targetBrowseButton.setEnabled(!item.target.isRemote());
        }
        targetLocalButton.setEnabled(!item.target.isRemote());
      }

      if (sourcePathMixed)
        sourcePathField.setText(Messages.get("Multiple Values"));
      else
        sourcePathField.setText(source[0]);

      if (!noTarget) {
        if (targetPathMixed)
          targetPathField.setText(Messages.get("Multiple Values"));
        else
          targetPathField.setText(target[0]);
      }

      // A "Multiple Values" entry is appended last and selected; leaving it selected means the
      // overwrite mode is not changed on OK.
      if (overwriteMixed) {
        overwriteCombo.addItem(Messages.get("Multiple Values"));
        overwriteCombo.setSelectedItem(Messages.get("Multiple Values"));
      }
      else {
        // Index equals mode for 0 to 3, mode 5 selects the last entry, and any other mode falls
        // back to index 0.
        if (item.overwriteMode <= 3 && item.overwriteMode >= 0) {
          overwriteCombo.setSelectedIndex(item.overwriteMode);
        }
        else if (item.overwriteMode == 5) {
          overwriteCombo.setSelectedIndex(overwriteCombo.getItemCount() - 1);
        }
        else {
          overwriteCombo.setSelectedIndex(0);
        }
      }

      if (!hasFailed) resetStatusButton.setVisible(false);
      else resetStatusButton.setVisible(true);

      // the error details are only shown for a single item
      if (items.length > 1 || (item.getName() == null || item.getName().equals(""))
        && (item.getDestination() == null || item.getDestination().equals("")))
      {
        // The error pane is filled only for a single item with a name or destination; otherwise it
        // is hidden.
        scrollPane.setVisible(false);
      }
      else {
        AppContext appContext = AppContext.getInstance();
        // The pane is cleared first so only this item's last error is shown.
        AppContext.clearPane(errorPane, false);

        appContext.appendText(errorPane,
          Messages.get("Last error from") + " " + Transfer.describeThread(item.details != null ? item.details.priority : -1) + ":",
          3, 0, "");

        // Destination-side details are written under the right source panel label in the order
        // timestamp, tag, destination; empty parts are skipped.
        if (item.getDestination() != null && !item.getDestination().equals("")) {
          if (item.getTimestamp() != null && !item.getTimestamp().equals("")) {
            appContext.appendText(errorPane, item.getTimestamp(), 1, TextPaneLogCollector.RIGHT_SOURCE_PANEL,
              TextPaneLogCollector.panelLabel(TextPaneLogCollector.RIGHT_SOURCE_PANEL, null));
          }
          if (item.getTag() != null && !item.getTag().equals("")) {
            appContext.appendText(errorPane, item.getTag(), 2, TextPaneLogCollector.RIGHT_SOURCE_PANEL,
              TextPaneLogCollector.panelLabel(TextPaneLogCollector.RIGHT_SOURCE_PANEL, null));
          }
          appContext.appendText(errorPane, item.getDestination(), 5, TextPaneLogCollector.RIGHT_SOURCE_PANEL,
            TextPaneLogCollector.panelLabel(TextPaneLogCollector.RIGHT_SOURCE_PANEL, null));
        }

        // Name-side details use the left source panel label in the order path, comment, name.
        if (item.getName() != null && !item.getName().equals("")) {
          if (item.getPath() != null && !item.getPath().equals("")) {
            appContext.appendText(errorPane, item.getPath(), 1, TextPaneLogCollector.LEFT_SOURCE_PANEL,
              TextPaneLogCollector.panelLabel(TextPaneLogCollector.LEFT_SOURCE_PANEL, null));
          }
          if (item.getComment() != null && !item.getComment().equals("")) {
            appContext.appendText(errorPane, item.getComment(), 2, TextPaneLogCollector.LEFT_SOURCE_PANEL,
              TextPaneLogCollector.panelLabel(TextPaneLogCollector.LEFT_SOURCE_PANEL, null));
          }
          appContext.appendText(errorPane, item.getName(), 5, TextPaneLogCollector.LEFT_SOURCE_PANEL,
            TextPaneLogCollector.panelLabel(TextPaneLogCollector.LEFT_SOURCE_PANEL, null));
        }
      }

      // Status and remark are set after the loop so a "Multiple Values" result replaces the first
      // item's text.
      statusInfoLabel.setText(statusInfo);
      remarksField.setText(remark);

      // Archive files are only possible for local entries, so the checkbox is disabled for remote
      // ones but still shows the current flag.
      sourceArchiveCheck.setEnabled(!item.source.isRemote());
      sourceArchiveCheck.setSelected(item.source.isArchive());

      if (!noTarget) {
        targetArchiveCheck.setEnabled(!item.target.isRemote());
        targetArchiveCheck.setSelected(item.target.isArchive());
      }

      // Site fields are display-only (disabled); the remote buttons are the only way to change a
      // site.
      if (item.source.getSite() == null) {
        sourceSiteField.setText("");
      }
      else {
        sourceSiteField.setText(item.source.getSite().getDisplayName());
      }
      sourceSiteField.setEnabled(false);

      // Site selection is offered only for remote sources.
      sourceRemoteButton.setEnabled(item.source.isRemote());

      if (!noTarget) {
        if (item.target.getSite() == null) {
          targetSiteField.setText("");
        }
        else {
          targetSiteField.setText(item.target.getSite().getDisplayName());
        }
        targetSiteField.setEnabled(false);

        targetRemoteButton.setEnabled(item.target.isRemote());
      }
    }

    // the dialog is taller when the first item has error details
    boolean descriptionShown = false;
    // Runs outside the load block, so the first item is read here even when loading was cut short.
    if (items[0].getName() != null && !items[0].getName().equals("")) descriptionShown = true;

    // Base size 450 by 300, or 350 tall when the first item has a name; this replaces the packed
    // size.
    int windowHeight = 300;
    if (descriptionShown) windowHeight += 50;
    setSize(450, windowHeight);
  }

  /**
   * Copies the component's constraints, gives them horizontal weight 1 and horizontal fill, then
   * stores them back; GridBagLayout.getConstraints returns a copy, so setConstraints is needed for
   * the change to take effect. The container must use a GridBagLayout.
   */
  static private void stretchComponent(Container c, Component k)
  {
    GridBagLayout gridbag = (GridBagLayout) c.getLayout();
    GridBagConstraints gbc = gridbag.getConstraints(k);

    gbc.weightx = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;

    gridbag.setConstraints(k, gbc);
  }

  /**
   * True when the combo's selection is anything but its last entry. The OK handler calls it only
   * for mixed selections, where the last entry is the "Multiple Values" marker, so true means a
   * real mode was picked.
   */
  private boolean hasOverwriteChoice()
  {
    if (overwriteCombo.getSelectedIndex() != overwriteCombo.getItemCount() - 1) return true;
    else return false;
  }

  /**
   * Local entries without a site yield "", so they compare equal to each other and differ from any
   * remote site id.
   */
  private static String siteId(FileEntry entry)
  {
    return entry.getSite() == null ? "" : entry.getSite().getSiteId();
  }

  // returns { path, name } of the entry
  private static String[] splitPathAndName(FileEntry source)
  {
    // Splits an entry's path at its last separator into a directory part that keeps the trailing
    // separator and a name. With "/" as separator, "/a/b/c.txt" gives { "/a/b/", "c.txt" } and
    // "/a/b/" gives { "/a/b/", "" }.
    String sourcePath = source.getPath();
    String[] strings = new String[2];
    strings[0] = strings[1] = "";

    String sep = null;

    // The separator comes from the entry's own site, or from the default context for entries
    // without one.
    if (source.getSite() != null) sep = source.getSite().getSeparator();
    else sep = AwsContext.getDefault().getSeparator();

    // A null path or the bare root separator gives two empty strings.
    if (sourcePath == null || sourcePath.equals(sep)) return strings;

    int index = sourcePath.lastIndexOf(sep);
    // A path without any separator cannot be split; it logs and returns two empty strings rather
    // than treating the whole path as a name.
    if (index < 0) {
      log.error("Failed to find the proper pathname");
      return strings;
    }
    // index + 1 keeps the separator on the path part, the form the path fields and the directory
    // buttons use.
    strings[0] = sourcePath.substring(0, index + 1);
    strings[1] = sourcePath.substring(index + 1);

    return strings;
  }

}
