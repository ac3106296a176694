/*
 * Offers a modal dialog and a static helper that rebuild one file from numbered parts. The dialog
 * pre-fills the first-part and target fields from a chosen entry, and OK passes both paths to
 * combine. combine finds the base name, gathers the consecutive parts starting at .001, and
 * concatenates them into the target in that order. Any IOException is shown in an error box and
 * leaves the dialog open.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Joins the parts name.001, name.002, ... (as SplitFileDialog writes them) into one file.
 */
public class CombineFilesDialog extends JDialog {
    private final JTextField partField = new JTextField(30);
    private final JTextField targetField = new JTextField(30);

    public CombineFilesDialog(JFrame owner, FileEntry part) {
        super(owner, Messages.get("Combine Files"), true);
        if (part != null) {
            partField.setText(part.getPath());
            String path = part.getPath();
            // The default target strips a trailing ".NNN" suffix, so "/tmp/movie.avi.003" gives
            // "/tmp/movie.avi". A path without such a suffix is used unchanged as the target.
            targetField.setText(path.matches(".*\\.\\d{3}") ? path.substring(0, path.length() - 4) : path);
        }
        JPanel form = new JPanel(new GridLayout(0, 2, 4, 4));
        form.add(new JLabel(Messages.get("First part") + ":"));
        form.add(partField);
        form.add(new JLabel(Messages.get("Save file to") + ":"));
        form.add(targetField);
        JButton ok = new JButton(Messages.get("ok"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // The join runs on the event thread, so the dialog blocks until it finishes.
                    // The dialog is disposed only when combine returns normally.
                    combine(FileEntry.fromPath(partField.getText().trim()), FileEntry.fromPath(targetField.getText().trim()));
                    dispose();
                } catch (IOException ex) {
                    DialogHelper.showMessageDialog(CombineFilesDialog.this, ex.getMessage(), Messages.get("Error"),
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        JButton cancel = new JButton(Messages.get("cancel"));
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    /**
     * Joins part (any of name.NNN) and its numbered siblings from .001 up to the first missing
     * number into target, and returns the parts joined.
     */
    public static List<FileEntry> combine(FileEntry part, FileEntry target) throws IOException {
        String name = part.getName();
        // The name must end in a dot and exactly three digits. "x.01" and "x.0001" are both
        // refused.
        if (!name.matches(".*\\.\\d{3}")) {
            throw new IOException(Messages.get("Not a part file") + ": " + part.getPath());
        }
        // Dropping the four characters ".NNN" gives the base, so "movie.avi.002" gives
        // "movie.avi". The search then starts at .001 whichever part was chosen.
        String base = name.substring(0, name.length() - 4);
        List<FileEntry> parts = new ArrayList<FileEntry>();
        // Only numbers .001 to .999 are tried, and the first missing number ends the search. With
        // .001, .002 and .004 present, only the first two are joined.
        for (int i = 1; i < 1000; i++) {
            FileEntry p = FileEntry.child(part.getParent(), String.format("%s.%03d", base, i));
            if (!p.exists()) {
                break;
            }
            parts.add(p);
        }
        // This is reached when .001 itself does not exist, even if the chosen part does.
        if (parts.isEmpty()) {
            throw new IOException(Messages.get("File Not Exist Error") + ": " + base + ".001");
        }
        // The parts are joined in list order, .001 first.
        new FileCopier().concatFiles(parts, target, false, false);
        return parts;
    }
}
