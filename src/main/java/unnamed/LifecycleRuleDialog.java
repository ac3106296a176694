package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jets3t.service.model.LifecycleConfig;

/**
 * Edits one lifecycle rule in place: id, prefix, enabled, expiration days and a transition (days
 * and storage class). A blank days field removes that action. OK sets confirmed.
 */
public final class LifecycleRuleDialog extends JDialog {
    boolean confirmed = false;
    LifecycleConfig.Rule rule;

    private final JTextField idField = new JTextField(20);
    private final JTextField prefixField = new JTextField(20);
    private final JCheckBox enabledBox = new JCheckBox(Messages.get("Enabled"));
    private final JTextField expirationField = new JTextField(6);
    private final JTextField transitionField = new JTextField(6);
    private final JComboBox<String> classBox = new JComboBox<>(new String[] {
        S3StorageService.STORAGE_CLASS_GLACIER, S3StorageService.STORAGE_CLASS_DEEP_ARCHIVE,
        S3StorageService.STORAGE_CLASS_INFREQUENT_ACCESS, S3StorageService.STORAGE_CLASS_ONE_ZONE_INFREQUENT_ACCESS,
        S3StorageService.STORAGE_CLASS_INTELLIGENT_TIERING, S3StorageService.STORAGE_CLASS_GLACIER_INSTANT_RETRIEVAL});

    public LifecycleRuleDialog(LifecycleRulesDialog owner, LifecycleConfig.Rule rule) {
        super(owner, Messages.get("Lifecycle Rule"), true);
        this.rule = rule;
        idField.setText(rule.getId());
        prefixField.setText(rule.getPrefix());
        enabledBox.setSelected(Boolean.TRUE.equals(rule.getEnabled()));
        if (rule.getExpiration() != null && rule.getExpiration().getDays() != null) {
            expirationField.setText(String.valueOf(rule.getExpiration().getDays()));
        }
        if (rule.getTransition() != null) {
            if (rule.getTransition().getDays() != null) {
                transitionField.setText(String.valueOf(rule.getTransition().getDays()));
            }
            classBox.setSelectedItem(rule.getTransition().getStorageClass());
        }

        JPanel form = new JPanel(new GridBagLayout());
        form.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        addRow(form, 0, Messages.get("ID"), idField);
        addRow(form, 1, Messages.get("Prefix"), prefixField);
        addRow(form, 2, "", enabledBox);
        addRow(form, 3, Messages.get("Expire after days"), expirationField);
        JPanel transition = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        transition.add(transitionField);
        transition.add(classBox);
        addRow(form, 4, Messages.get("Transition after days"), transition);

        JButton ok = new JButton(Messages.get("OK"));
        JButton cancel = new JButton(Messages.get("Cancel"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                apply();
            }
        });
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);
        pack();
        DialogHelper.positionWindow(owner, this);
    }

    private static void addRow(JPanel form, int row, String label, JComponent field) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(3, 3, 3, 3);
        form.add(new JLabel(label), c);
        c.gridx = 1;
        form.add(field, c);
    }

    /** A days field that is not blank must hold a positive number; else it is marked and nothing is saved. */
    private Integer days(JTextField field) {
        String s = field.getText().trim();
        if (s.equals("")) {
            return null;
        }
        try {
            int days = Integer.parseInt(s);
            if (days > 0) {
                return days;
            }
        } catch (NumberFormatException e) {
        }
        field.setBackground(AppContext.warningColor);
        throw new IllegalArgumentException(s);
    }

    private void apply() {
        if (idField.getText().trim().equals("")) {
            idField.setBackground(AppContext.warningColor);
            return;
        }
        Integer expiration;
        Integer transition;
        try {
            expiration = days(expirationField);
            transition = days(transitionField);
        } catch (IllegalArgumentException e) {
            return;
        }
        rule.setId(idField.getText().trim());
        rule.setPrefix(prefixField.getText().trim());
        rule.setEnabled(enabledBox.isSelected());
        if (expiration == null) {
            rule.setExpiration(null);
        } else {
            rule.newExpiration().setDays(expiration);
        }
        if (transition == null) {
            rule.setTransition(null);
        } else {
            rule.newTransition().setDays(transition);
            rule.getTransition().setStorageClass((String) classBox.getSelectedItem());
        }
        confirmed = true;
        dispose();
    }
}
