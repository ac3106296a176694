/*
 * Edits one RemotePermission in a panel whose controls are chosen once, in the constructor, from
 * the target's runtime type. Table-based targets share a JTable over the target's own table model.
 * Add and remove handlers change the target first and then call fireTableDataChanged, so that the
 * table rereads it. Gsp targets add grantees through a popup of AddPrincipalAction items that is
 * rebuilt on each left press of the add button, and S3 targets add them through an input dialog.
 * For Chp targets the numeric field and the table model stay in step: typing pushes a parsed
 * integer to the target, and each model change rewrites the field from getPermissionValue.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import org.jets3t.service.acl.CanonicalGrantee;
import org.jets3t.service.acl.EmailAddressGrantee;
import org.jets3t.service.acl.GranteeInterface;
import org.jets3t.service.acl.gs.AllAuthenticatedUsersGrantee;
import org.jets3t.service.acl.gs.AllUsersGrantee;
import org.jets3t.service.acl.gs.GroupByDomainGrantee;
import org.jets3t.service.acl.gs.GroupByEmailAddressGrantee;
import org.jets3t.service.acl.gs.GroupByIdGrantee;
import org.jets3t.service.acl.gs.UserByEmailAddressGrantee;
import org.jets3t.service.acl.gs.UserByIdGrantee;

/**
 * The layout depends on the runtime type of permissionTarget. FolderPermission gets two check
 * boxes. GspPermission and S3Permission get a table with add and remove buttons, and JcpPermission
 * gets the table alone. ChpPermission gets the table plus an editable numeric field. A null target
 * leaves the panel empty.
 */
public final class PermissionEditPanel extends JPanel {

    /**
     * Taken from the target rather than created here; it stays null for folder and null targets,
     * and every table listener and refresh call below relies on it being set.
     */
    DefaultTableModel tableModel = null;
    /**
     * Its runtime type is fixed at construction, and each handler casts it to the type its branch
     * was built for.
     */
    RemotePermission permissionTarget;
    /**
     * When true, the table-based layouts add the apply-to-subfolders check box.
     */
    private boolean recursive;

    /**
     * Opens the grantee popup under the add button on a left press; attached only for
     * GspPermission targets.
     */
    final class PopupMouseAdapter extends MouseAdapter {
        private PermissionEditPanel panel;
        PopupMouseAdapter() {
            this.panel = PermissionEditPanel.this;
        }
        public final void mousePressed(MouseEvent pe) {
            MouseEvent e = pe;
            PermissionEditPanel p = this.panel;
            if (e.getButton() == MouseEvent.BUTTON1) {
               // The menu is rebuilt on every press, and buildPopupMenu leaves popupMenu untouched
               // for non-Gsp targets, hence the null check.
               p.buildPopupMenu();
               if (p.popupMenu != null) {
                  // Shown at x 0 and y equal to the button height, which places it just below the
                  // button's lower edge.
                  p.popupMenu.show(e.getComponent(), 0, p.addButton.getHeight());
               }
            }
         }
         public final void mouseReleased(MouseEvent e) { }

    }

    /**
     * Popup menu item that asks for an identifier and adds a grantee of the kind named by
     * actionCommand to the GspPermission target.
     */
    protected final class AddPrincipalAction extends CommandAction {
        private String actionCommand;
        private PermissionEditPanel panel;
        private String label;
        protected AddPrincipalAction(String label, String actionCommand) {
            // Only the label reaches CommandAction; its other arguments are null.
            super(label, null, null, null, null);
            this.panel = PermissionEditPanel.this;
            this.actionCommand = actionCommand;
            this.label = label;
        }
        public final void actionPerformed(ActionEvent pe) {
           String command = this.actionCommand;
           String lab = this.label;
           String s = null;
           PermissionEditPanel p = this.panel;
           // The cast holds because these actions are created only by buildPopupMenu, after its
           // GspPermission check.
           GspPermission gsp = (GspPermission) p.permissionTarget;
           // A cancelled dialog returns null and blank input fails the trim check, so neither adds
           // a grant.
           if ((s = DialogHelper.showInputDialogWithType(p,
                 lab, Messages.get("Input"), JOptionPane.INFORMATION_MESSAGE)) != null) {
              if (!s.trim().equals("")) {
                 GranteeInterface query = null;
                 // The command string picks the grantee class; an unrecognised command leaves
                 // query null and nothing is added.
                 if (command.equals("UserById")) {
                    query = new UserByIdGrantee();
                 } else if (command.equals("UserByEmail")) {
                    query = new UserByEmailAddressGrantee();
                 } else if (command.equals("GroupById")) {
                    query = new GroupByIdGrantee();
                 } else if (command.equals("GroupByEmail")) {
                    query = new GroupByEmailAddressGrantee();
                 } else if (command.equals("GroupByDomain")) {
                    query = new GroupByDomainGrantee();
                 } else if (command.equals("AllUsers")) {
                    query = new AllUsersGrantee();
                 } else if (command.equals("AllAuthenticatedUsers")) {
                    query = new AllAuthenticatedUsersGrantee();
                 }
                 if (query != null) {
                    // The trimmed input becomes the identifier, for example "  id7 " is stored as
                    // "id7".
                    query.setIdentifier(s.trim());
                    gsp.addGrant(query);
                    // The grant goes into the target first; firing data-changed then makes the
                    // JTable reread the whole shared model.
                    p.tableModel.fireTableDataChanged();
                 }
              }
           }
        }
    }

    /**
     * Created only for non-folder targets, and placed on screen only when recursive is true.
     */
    JCheckBox applySubfoldersCheckBox;
    private JLabel permissionLabel;
    private JTextField permissionField;
    private JButton addButton;
    private JButton removeButton;
    private CommandAction tableAction;

    // Read-Only hidden
    private JCheckBox readOnlyCheckBox;
    private JCheckBox hiddenCheckBox;

    private JScrollPane tableScrollPane;
    JTable table;
    /**
     * Stays null until the first left press on a Gsp add button builds it.
     */
    private JPopupMenu popupMenu = null;

    public PermissionEditPanel(RemotePermission permissionTarget, boolean recursive,
                               CommandAction tableAction) {
        // The fields are assigned before any branching because the anonymous listeners below read
        // them through panel.
        this.permissionTarget = permissionTarget;
        this.recursive = recursive;
        this.tableAction = tableAction;
        final PermissionEditPanel panel = this;
        this.setLayout(new GridBagLayout());
        // A null target builds no components at all. Folder targets create only the two check
        // boxes, and every other target creates the table set.
        if (this.permissionTarget != null) {
            if (this.permissionTarget instanceof FolderPermission) {
                this.readOnlyCheckBox = new JCheckBox();
                this.hiddenCheckBox = new JCheckBox();
            } else {
                // The JTable and the target share this model, so edits through either are seen by
                // both.
                this.tableModel = this.permissionTarget.getTableModel();
                this.tableScrollPane = new JScrollPane();
                this.table = new JTable();
                this.applySubfoldersCheckBox = new JCheckBox();
                this.permissionLabel = new JLabel();
                this.permissionField = new JTextField();
                this.addButton = new JButton();
                this.removeButton = new JButton();

                // Preferred size is 430 by 120 pixels, and the pane may shrink to 200 by 80 when
                // space is short.
                this.tableScrollPane.setPreferredSize(new Dimension(430, 120));
                this.tableScrollPane.setMinimumSize(new Dimension(200, 80));
                this.tableScrollPane.setBorder(null);
                this.table.setModel(this.tableModel);
                this.table.getTableHeader().setBorder(null);
                this.table.setBorder(null);
                this.table.setShowGrid(false);
                this.table.setIntercellSpacing(new Dimension(0, 0));

                // The tooltip follows the hovered cell and shows String.valueOf of its value, so a
                // null cell shows the text null.
                this.table.addMouseMotionListener(new MouseMotionAdapter() {
                    public final void mouseMoved(MouseEvent e) {
                        Point p = e.getPoint();
                        int row = panel.table.rowAtPoint(p);
                        int col = panel.table.columnAtPoint(p);
                        Object o = panel.table.getValueAt(row, col);
                        panel.table.setToolTipText(String.valueOf(o));
                    }
                });

                this.tableScrollPane.setViewportView(this.table);
                // Painting the viewport in the table's background keeps the area below the last
                // row the same colour as the rows.
                this.tableScrollPane.getViewport().setBackground(this.table.getBackground());
                CommandAction.bind(this.table, this.tableAction, 1);
            }
            GridBagConstraints c = new GridBagConstraints();
            // The two boxes mirror the target's readOnly and hidden flags as they are at
            // construction.
            if (this.permissionTarget instanceof FolderPermission) {
                FolderPermission permission = (FolderPermission) this.permissionTarget;
                c.gridx = 0;
                c.gridy = 0;
                this.readOnlyCheckBox.setText(Messages.get("Read Only"));
                this.readOnlyCheckBox.setSelected(permission.readOnly);
                this.readOnlyCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                this.readOnlyCheckBox.setMargin(new Insets(0, 0, 0, 0));
                c = new GridBagConstraints();
                c.insets = new Insets(3, 3, 3, 3);
                this.add(this.readOnlyCheckBox, c);
                c.gridx = 1;
                c.gridy = 0;
                this.hiddenCheckBox.setText(Messages.get("Hidden"));
                this.hiddenCheckBox.setSelected(permission.hidden);
                this.hiddenCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                this.hiddenCheckBox.setMargin(new Insets(0, 0, 0, 0));
                c = new GridBagConstraints();
                c.insets = new Insets(3, 3, 3, 3);
                this.add(this.hiddenCheckBox, c);
            } else if (this.permissionTarget instanceof GspPermission ||
                       this.permissionTarget instanceof S3Permission ||
                       this.permissionTarget instanceof JcpPermission) {
                    // The table spans three columns and takes all extra space, leaving row 1 for
                    // the buttons and the optional check box.
                    c.gridx = 0;
                    c.gridy = 0;
                    c.gridwidth = 3;
                    c.fill = GridBagConstraints.BOTH;
                    c.weightx = 1;
                    c.weighty = 1;
                    c.insets = new Insets(3, 3, 3, 3);
                    this.add(this.tableScrollPane, c);
                    // In this layout the subfolder box sits right-aligned in column 2, beside the
                    // + and - buttons in columns 0 and 1.
                    if (this.recursive) {
                        this.applySubfoldersCheckBox.setText(Messages.get("Apply changes to subfolders"));
                        this.applySubfoldersCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                        this.applySubfoldersCheckBox.setMargin(new Insets(0, 0, 0, 0));
                        c = new GridBagConstraints();
                        c.gridx = 2;
                        c.gridy = 1;
                        c.anchor = GridBagConstraints.EAST;
                        c.insets = new Insets(3,3,3,3);
                        this.add(this.applySubfoldersCheckBox, c);
                    }
                    // The add button gets a different handler per type below, while both types
                    // share one remove listener.
                    if (this.permissionTarget instanceof GspPermission ||
                        this.permissionTarget instanceof S3Permission) {
                       this.addButton.setText("+");
                       c = new GridBagConstraints();
                       c.gridx = 0;
                       c.gridy = 1;
                       this.add(this.addButton, c);
                       this.removeButton.setText("-");
                       c = new GridBagConstraints();
                       c.gridx = 1;
                       c.gridy = 1;
                       this.add(this.removeButton, c);
                       if (this.permissionTarget instanceof GspPermission) {
                          // Gsp adds only through the mouse listener's popup; no action listener
                          // is attached for this type.
                          this.addButton.addMouseListener(new PopupMouseAdapter());
                       } else if (this.permissionTarget instanceof S3Permission) {
                          this.addButton.addActionListener(new ActionListener() {
                             public final void actionPerformed(ActionEvent e) {
                                PermissionEditPanel p = panel;
								String s = null;
								S3Permission target = (S3Permission) p.permissionTarget;
                                if ((s = DialogHelper.showInputDialogWithType(
                                                   p,
                                                   Messages.get("User Email/ID"),
                                                   Messages.get("Add User"),
                                                   JOptionPane.QUESTION_MESSAGE)) != null) {
                                    // Text that LongParser.isNumeric accepts becomes a
                                    // CanonicalGrantee with that id. Any other text becomes an
                                    // EmailAddressGrantee whose identifier is set to the same
                                    // text.
                                    if (LongParser.isNumeric(s)) {
                                       target.addGrant(new CanonicalGrantee(s));
                                    } else {
                                       EmailAddressGrantee user = new EmailAddressGrantee(s);
                                       user.setIdentifier(s);
                                       target.addGrant(user);
                                    }
                                    // The target is changed before the model is told to refresh,
                                    // so the table reads the new grant.
                                    panel.tableModel.fireTableDataChanged();
                                }
                             }
                          });
                       }
                       // Acts only when a row is selected, because getSelectedRow returns -1 when
                       // none is, and it refreshes the table only if removeRow reports success.
                       this.removeButton.addActionListener(new ActionListener() {
                           public final void actionPerformed(ActionEvent e) {
                               PermissionEditPanel p = panel;
                               S3Permission target = (S3Permission) p.permissionTarget;
                               int row;
                               if ((row = p.table.getSelectedRow()) >= 0) {
                                   if (target.removeRow(row)) {
                                       p.tableModel.fireTableDataChanged();
                                   }
                               }
                           }
                       });
                    }
            } else if (this.permissionTarget instanceof ChpPermission) {
                    // The table spans three columns on row 0. When the subfolder box is shown, it
                    // spans row 1 left-aligned, and the label and numeric field share row 2.
                    c.gridx = 0;
                    c.gridy = 0;
                    c.gridwidth = 3;
                    c.fill = GridBagConstraints.BOTH;
                    c.weightx = 1;
                    c.weighty = 1;
                    c.insets = new Insets(3, 3, 3, 3);
                    this.add(this.tableScrollPane, c);
                    if (this.recursive) {
                        this.applySubfoldersCheckBox.setText(Messages.get("Apply changes to subfolders"));
                        this.applySubfoldersCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                        this.applySubfoldersCheckBox.setMargin(new Insets(0, 0, 0, 0));
                        c = new GridBagConstraints();
                        c.gridx = 0;
                        c.gridy = 1;
                        c.gridwidth = 3;
                        c.anchor = GridBagConstraints.WEST;
                        c.insets = new Insets(3,3,3,3);
                        this.add(this.applySubfoldersCheckBox, c);
                    }
                    this.permissionLabel.setText(Messages.get("Permission"));
                    c = new GridBagConstraints();
                    c.gridx = 0;
                    c.gridy = 2;
                    c.insets = new Insets(3,3,3,3);
                    this.add(this.permissionLabel, c);
                    this.permissionField.setPreferredSize(new Dimension(60, 20));
                    c = new GridBagConstraints();
                    c.gridx = 1;
                    c.gridy = 2;
                    c.insets = new Insets(3,3,3,3);
                    this.add(this.permissionField, c);
                    this.permissionField.setHorizontalAlignment(SwingConstants.TRAILING);

                    // On each key release the trimmed text is parsed and pushed to the target.
                    // Empty text counts as 0, and text that does not parse as an int is ignored,
                    // so the target keeps its last value.
                    this.permissionField.addKeyListener(new KeyAdapter() {
                       public final void keyReleased(KeyEvent e) {
                          try {
                              PermissionEditPanel p = panel;
                              String s;
                              if ((s = p.permissionField.getText().trim()).equals(""))
                                  s = "0";
                              if (p.permissionTarget != null && p.permissionTarget instanceof ChpPermission) {
                                  ((ChpPermission) p.permissionTarget).setValue(Integer.parseInt(s));
                              }
                          } catch (NumberFormatException ne) { }
                       }
                    });

                    // Keeps the field in step with table edits by reading the value back from the
                    // target after every model event.
                    this.tableModel.addTableModelListener(new TableModelListener() {
                        public final void tableChanged(TableModelEvent tme) {
                           PermissionEditPanel p = panel;
                           p.permissionField.setText(p.getPermissionValue());
                        }
                    });
                    this.permissionField.addMouseListener(new TextPopupHandler(this.permissionField));
                    // The initial text comes from the target at construction; later changes arrive
                    // through the two listeners above.
                    this.permissionField.setText(this.getPermissionValue());
            }
        }
    }

    /**
     * Only for Gsp targets, replaces popupMenu with a new menu of five grantee-kind items; for any
     * other target the existing menu, normally null, is kept.
     */
    protected final void buildPopupMenu() {
        if (this.permissionTarget != null && this.permissionTarget instanceof GspPermission) {
            this.popupMenu = new JPopupMenu();
            this.popupMenu.add(new AddPrincipalAction("User By Id", "UserById"));
            this.popupMenu.add(new AddPrincipalAction("User By Email", "UserByEmail"));
            this.popupMenu.add(new AddPrincipalAction("Group By Id", "GroupById"));
            this.popupMenu.add(new AddPrincipalAction("Group By Email", "GroupByEmail"));
            this.popupMenu.add(new AddPrincipalAction("Group By Domain", "GroupByDomain"));
        }
    }

    /**
     * Returns the Chp target's own value, or the fixed string 000 for any other or null target.
     */
    public final String getPermissionValue() {
        String value = "000";
        if (this.permissionTarget != null && this.permissionTarget instanceof ChpPermission) {
            value = ((ChpPermission) this.permissionTarget).getPermissionValue();
        }
        return value;
    }
}
