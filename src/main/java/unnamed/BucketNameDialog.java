/*
 * Lays out a name field, a location list and a hidden hint label in a grid, with OK and Cancel
 * below. OK with a blank name keeps the dialog open; otherwise it stores the trimmed name and the
 * selected location and closes. Callers read result and location after the modal dialog returns.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for a new bucket's name and location. OK with a name sets result (the trimmed name) and
 * location; result stays null when cancelled.
 */
final class BucketNameDialog extends JDialog {
    String result = null;
    String location = null;
    /**
     * Hidden at first; it is package-visible so the caller can set a hint and show it across both
     * columns.
     */
    final JLabel hintLabel = new JLabel();

    private final JTextField nameField = new JTextField(24);
    private final JComboBox<String> locationBox;

    BucketNameDialog(Frame owner, String title, String nameLabel, String locationLabel, String[] locations) {
        super(owner, title, true);
        // The locations appear in the given order with the first one selected; an empty array
        // leaves location null after OK.
        locationBox = new JComboBox<>(locations);
        hintLabel.setVisible(false);
        JPanel form = new JPanel(new GridBagLayout());
        form.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 3, 3, 3);
        c.anchor = GridBagConstraints.WEST;
        form.add(new JLabel(nameLabel), c);
        c.gridx = 1;
        form.add(nameField, c);
        c.gridx = 0;
        c.gridy = 1;
        form.add(new JLabel(locationLabel), c);
        c.gridx = 1;
        form.add(locationBox, c);
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 2;
        form.add(hintLabel, c);

        JButton ok = new JButton(Messages.get("OK"));
        JButton cancel = new JButton(Messages.get("Cancel"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String name = nameField.getText().trim();
                // A name made only of spaces counts as blank.
                if (!name.equals("")) {
                    result = name;
                    location = (String) locationBox.getSelectedItem();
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
        // Pressing Enter in the name field triggers OK.
        getRootPane().setDefaultButton(ok);
        pack();
    }
}
