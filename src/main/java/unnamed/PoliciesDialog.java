/*
 * Loads the policies file into a RecordTableModel when opened and lets the user add, edit and
 * delete entries in memory. Nothing reaches disk until OK writes the whole model back to the same
 * file. A failed save shows an error and keeps the dialog open, while Cancel drops every change by
 * disposing. Add and Edit both go through edit, which changes a Policy only when its confirm
 * dialog ends with OK. A cancelled add therefore never enters the list.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * The CloudFront URL-signing policies of the policies file: add, edit and delete them, and save
 * the file on OK.
 */
public class PoliciesDialog extends JDialog {
    /**
     * Index 0 is the type a new policy starts with, and edit offers both types in this order.
     */
    static final String[] POLICY_TYPES = {"Canned Policy", "Custom Policy"};

    final RecordTableModel model = new RecordTableModel();
    private final JTable table = new JTable(model);

    public PoliciesDialog(Window owner) {
        super(owner, Messages.get("Policies"), ModalityType.APPLICATION_MODAL);
        model.load(FileEntry.fromFile(ConfigPaths.getPolicyFile()));

        JButton add = new JButton(Messages.get("Add"));
        add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Policy policy = PolicyElement.newInstance();
                policy.setType(POLICY_TYPES[0]);
                // The new policy joins the store only when the user confirms, and the table is
                // then told to reread everything.
                if (edit(policy)) {
                    model.store.addPolicy(policy);
                    model.fireTableDataChanged();
                }
            }
        });
        JButton editButton = new JButton(Messages.get("Edit"));
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int row = table.getSelectedRow();
                // Relies on the selected table row being the policy's index in the store's list. A
                // row of -1, meaning nothing is selected, skips the edit.
                if (row >= 0 && edit((Policy) model.store.getPolicies().get(row))) {
                    model.fireTableDataChanged();
                }
            }
        });
        JButton delete = new JButton(Messages.get("Delete"));
        delete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                model.removeRow(table.getSelectedRow());
            }
        });
        JButton ok = new JButton(Messages.get("OK"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // save reports success as a boolean rather than throwing, and the dialog closes
                // only when it is true.
                if (model.save(FileEntry.fromFile(ConfigPaths.getPolicyFile()))) {
                    dispose();
                } else {
                    DialogHelper.showMessageDialog(PoliciesDialog.this, Messages.get("Failed to save the policies"),
                            Messages.get("Error"), 0);
                }
            }
        });
        JButton cancel = new JButton(Messages.get("Cancel"));
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(add);
        buttons.add(editButton);
        buttons.add(delete);
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    /** Shows the policy's fields; true (and the policy updated) on OK. */
    private boolean edit(Policy policy) {
        JTextField name = new JTextField(policy.getName());
        JComboBox type = new JComboBox(POLICY_TYPES);
        // A stored type that is not in POLICY_TYPES leaves the combo on its first item, so
        // pressing OK turns it into "Canned Policy".
        type.setSelectedItem(policy.getType());
        JTextField description = new JTextField(policy.getDescription());
        JTextField keyPairId = new JTextField(policy.getKeyPairId());
        JTextField keyFile = new JTextField(policy.getPrivateKeyFile());
        JTextField resource = new JTextField(policy.getResourcePath());
        JTextField cidr = new JTextField(policy.getLimitToIpAddressCIDR());
        JPanel panel = new JPanel(new GridLayout(0, 2, 6, 3));
        panel.add(new JLabel(Messages.get("Name")));
        panel.add(name);
        panel.add(new JLabel(Messages.get("Type")));
        panel.add(type);
        panel.add(new JLabel(Messages.get("Description")));
        panel.add(description);
        panel.add(new JLabel(Messages.get("Key Pair ID")));
        panel.add(keyPairId);
        panel.add(new JLabel(Messages.get("Private Key File (DER)")));
        panel.add(keyFile);
        panel.add(new JLabel(Messages.get("Resource Path (custom policy)")));
        panel.add(resource);
        panel.add(new JLabel(Messages.get("IP Address CIDR (custom policy)")));
        panel.add(cidr);
        // Any answer but OK, including closing the window, returns false and leaves the policy
        // untouched.
        if (JOptionPane.showConfirmDialog(this, panel, Messages.get("Policy"), JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            return false;
        }
        // Every field is trimmed, and an empty field stores an empty string.
        policy.setName(name.getText().trim());
        policy.setType((String) type.getSelectedItem());
        policy.setDescription(description.getText().trim());
        policy.setKeyPairId(keyPairId.getText().trim());
        policy.setPrivateKeyFile(keyFile.getText().trim());
        policy.setResourcePath(resource.getText().trim());
        policy.setLimitToIpAddressCIDR(cidr.getText().trim());
        return true;
    }
}
