/*
 * Collects a source file, a part size with its unit, and a destination folder, then splits the
 * file when OK is pressed by calling the static split method. split copies the file sequentially
 * into numbered parts and can also be called without the dialog. On success the OK handler logs
 * how many parts were written and closes. On IOException it shows the message and keeps the dialog
 * open so the input can be corrected.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Splits a local file into parts of a chosen size, named name.001, name.002, ... in a chosen
 * folder; CombineFilesDialog joins them again.
 */
public class SplitFileDialog extends JDialog {
    /**
     * Multipliers that match unitCombo's entries by index: bytes, KB, MB.
     */
    private static final long[] UNITS = {1L, 1024L, 1024L * 1024L};

    private final JTextField fileField = new JTextField(30);
    private final JTextField folderField = new JTextField(30);
    /**
     * The minimum of 1 means the dialog never passes a size of zero or less to split.
     */
    private final JSpinner sizeSpinner = new JSpinner(new SpinnerNumberModel(1, 1, Integer.MAX_VALUE, 1));
    private final JComboBox unitCombo = new JComboBox(new String[] {"bytes", "KB", "MB"});

    public SplitFileDialog(JFrame owner, FileEntry file) {
        super(owner, Messages.get("Split File"), true);
        if (file != null) {
            fileField.setText(file.getPath());
            folderField.setText(file.getParentPath());
        }
        // Defaults the unit to MB, so the initial part size is 1 MB.
        unitCombo.setSelectedIndex(2);
        JPanel form = new JPanel(new GridLayout(0, 2, 4, 4));
        form.add(new JLabel(Messages.get("File") + ":"));
        form.add(fileField);
        form.add(new JLabel(Messages.get("Part size") + ":"));
        JPanel size = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        size.add(sizeSpinner);
        size.add(unitCombo);
        form.add(size);
        form.add(new JLabel(Messages.get("Save parts to") + ":"));
        form.add(folderField);
        JButton ok = new JButton(Messages.get("ok"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The product is computed in long so large sizes do not overflow. For example,
                // 5000 MB gives 5000 × 1048576 = 5242880000 bytes.
                long partSize = ((Integer) sizeSpinner.getValue()).longValue() * UNITS[unitCombo.getSelectedIndex()];
                try {
                    List<FileEntry> parts = split(FileEntry.fromPath(fileField.getText().trim()), partSize,
                            FileEntry.fromPath(folderField.getText().trim()));
                    AppContext.getInstance().getLogCollector(null).message(parts.size() + " " + Messages.get("Files"));
                    dispose();
                } catch (IOException ex) {
                    DialogHelper.showMessageDialog(SplitFileDialog.this, ex.getMessage(), Messages.get("Error"),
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

    /** Writes the parts of file into folder and returns them in order. */
    public static List<FileEntry> split(FileEntry file, long partSize, FileEntry folder) throws IOException {
        // Rejects an entry whose isFile is false before any stream is opened.
        if (!file.isFile()) {
            throw new IOException(Messages.get("File Not Exist Error") + ": " + file.getPath());
        }
        // This check matters for direct callers, because a zero size would otherwise make each
        // part copy nothing.
        if (partSize <= 0) {
            throw new IOException("Part size must be positive");
        }
        List<FileEntry> parts = new ArrayList<FileEntry>();
        byte[] buf = new byte[65536];
        InputStream in = file.openInputStream();
        try {
            // left counts the bytes still to copy, starting from the reported size. The outer loop
            // ends when it reaches 0.
            long left = file.getSize();
            // A do-while, so an empty file still yields one empty part named name.001.
            do {
                // Parts are numbered from 1 with at least three digits. The 12th part of a.bin is
                // a.bin.012, and part 1000 becomes a.bin.1000.
                FileEntry part = FileEntry.child(folder, String.format("%s.%03d", file.getName(), parts.size() + 1));
                OutputStream out = part.openOutputStream();
                try {
                    // Each part takes partSize bytes or whatever remains. For example, 2500 bytes
                    // with a size of 1000 gives parts of 1000, 1000 and 500.
                    long size = Math.min(partSize, left);
                    while (size > 0) {
                        // Reads at most 64 KB and never past the current part's end, so no bytes
                        // spill into the next part.
                        int n = in.read(buf, 0, (int) Math.min(buf.length, size));
                        // A stream that ends before the reported size is reached raises an error
                        // instead of producing a short last part.
                        if (n < 0) {
                            throw new IOException("Unexpected end of " + file.getPath());
                        }
                        out.write(buf, 0, n);
                        size -= n;
                        left -= n;
                    }
                } finally {
                    // Each part's stream is closed even when copying fails. Parts written before
                    // the failure remain in the folder.
                    out.close();
                }
                // A part joins the result only after it has been fully written and closed.
                parts.add(part);
            } while (left > 0);
        } finally {
            in.close();
        }
        return parts;
    }
}
