/*
 * Builds a modal dialog in one constructor. The known keys fill an editable key box in sorted
 * order, and choosing a key runs showKey, which lists that key's suggested values and description.
 * OK copies the typed key and value into the package fields and disposes. To edit a header,
 * callers pass isNew false, which disables the key box, then call setKey and setValue. key and
 * value are read after the dialog closes.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Asks for one header: its key (one of the known keys or any text; fixed when editing) and its
 * value, with the known key's description and suggested values. OK sets key and value; key stays
 * null when the dialog is cancelled.
 */
public final class MetadataInputDialog extends JDialog {
    /**
     * Set only by OK; value is then never null, being "" for an empty box.
     */
    String key = null;
    String value = null;

    /**
     * Each value must be a String array with the description first, as showKey casts it.
     */
    private final Map keys;
    private final JComboBox<String> keyBox = new JComboBox<>();
    private final JComboBox<String> valueBox = new JComboBox<>();
    private final JLabel descriptionLabel = new JLabel(" ");

    /** keys maps a header name to {description, suggested values...} (MetadataTableModel.addDefaults). */
    public MetadataInputDialog(Dialog owner, String title, Map keys, boolean isNew) {
        super(owner, title, true);
        this.keys = keys;
        // A TreeSet copy sorts the names without touching the map.
        for (Object k : new TreeSet(keys.keySet())) {
            keyBox.addItem((String) k);
        }
        keyBox.setEditable(true);
        keyBox.setEnabled(isNew);
        // The empty selection leaves the key box blank at start.
        keyBox.setSelectedItem("");
        valueBox.setEditable(true);
        keyBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showKey((String) keyBox.getSelectedItem());
            }
        });

        JPanel form = new JPanel(new GridBagLayout());
        form.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 3, 3, 3);
        c.anchor = GridBagConstraints.WEST;
        form.add(new JLabel(Messages.get("Key")), c);
        c.gridx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        form.add(keyBox, c);
        c.gridx = 0;
        c.gridy = 1;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        form.add(new JLabel(Messages.get("Value")), c);
        c.gridx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        form.add(valueBox, c);
        c.gridy = 2;
        form.add(descriptionLabel, c);

        JButton ok = new JButton(Messages.get("OK"));
        JButton cancel = new JButton(Messages.get("Cancel"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The editor text is read rather than the selected item, so a key typed but not
                // committed with Enter still counts.
                Object k = keyBox.getEditor().getItem();
                // A blank key leaves the dialog open and both fields unset.
                if (k != null && !k.toString().trim().equals("")) {
                    key = k.toString().trim();
                    Object v = valueBox.getEditor().getItem();
                    value = v == null ? "" : v.toString().trim();
                    dispose();
                }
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
        // Enter runs OK.
        getRootPane().setDefaultButton(ok);
        setSize(450, 180);
    }

    public void setKey(String key) {
        keyBox.setSelectedItem(key);
        // showKey also runs directly so the description and suggestions follow the given key.
        showKey(key);
    }

    public void setValue(String value) {
        valueBox.setSelectedItem(value);
    }

    /** Lists the suggested values of a known key and shows its description. */
    private void showKey(String k) {
        // The typed value is saved and set back after the list is refilled, so changing the key
        // keeps what the user entered.
        Object v = valueBox.getEditor().getItem();
        valueBox.removeAllItems();
        String[] info = k == null ? null : (String[]) keys.get(k);
        // A single space keeps the label's line height; an unknown or null key clears the
        // suggestions.
        descriptionLabel.setText(info == null ? " " : info[0]);
        for (int i = 1; info != null && i < info.length; i++) {
            valueBox.addItem(info[i]);
        }
        valueBox.setSelectedItem(v);
    }
}
