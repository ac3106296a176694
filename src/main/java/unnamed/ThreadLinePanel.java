/*
 * Keeps a single-column grid of labels, one per transfer thread, each with its thread's color
 * icon.
 */
package unnamed;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One line per transfer thread beside the queue, showing what the thread is doing. Row n is
 * thread n, counted from 1.
 */
public final class ThreadLinePanel extends JPanel {
    private final List<JLabel> rows = new ArrayList<JLabel>();

    public ThreadLinePanel() {
        super(new GridLayout(0, 1));
    }

    public void setRow(final int row, final String text) {
        // Callers may be worker threads, so label creation and text updates are queued onto the
        // Swing event thread.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Grows lazily. For example, setRow(3, text) on an empty panel adds labels colored
                // for indexes 0, 1 and 2, then writes the label at index 2.
                while (rows.size() < row) {
                    JLabel label = new JLabel(new ColorIcon(Preferences.getInstance().getThreadColor(rows.size()), ThreadTabPanel.TAB_ICON_SIZE));
                    rows.add(label);
                    add(label);
                    revalidate();
                }
                rows.get(row - 1).setText(text);
                // Empty text clears the tooltip so that no blank tip pops up.
                rows.get(row - 1).setToolTipText(text == null || text.isEmpty() ? null : text);
            }
        });
    }
}
