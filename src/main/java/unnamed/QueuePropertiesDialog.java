/*
 * Modal dialog that tallies the transfer queue by item type. StatsTableModel walks the queue on a
 * background thread, groups items by describe() into 3x3 matrices and then fires a data change.
 * The table shows each group as four rows: a header spanning every column (via SpanProvider), then
 * the queued, failed and selected rows. QueueCellRenderer gives header rows the OK button's
 * background. The close action is bound through CommandAction to both the table and the root pane,
 * and both it and the OK button dispose the dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class QueuePropertiesDialog extends JDialog {
    private static Log log = LogFactory.getLog(QueuePropertiesDialog.class);
    /**
     * COLUMN_NAMES and COLUMN_WIDTHS are parallel arrays: the constructor indexes both with the
     * same column number.
     */
    public static final String[] COLUMN_NAMES = {Messages.get("Types"), Messages.get("Files"), Messages.get("Folders"), Messages.get("Size")};
    public static final int[] COLUMN_WIDTHS = {100, 30, 30, 30};
    QueuePanel queue = null;
    private SpanTable table = null;

    private CloseAction closeAction = new CloseAction();

    protected final class CloseAction extends CommandAction {
        private QueuePropertiesDialog owner;

        protected CloseAction() {
            super(Messages.get("Close"), null, null, null, "close");
            this.owner = QueuePropertiesDialog.this;
        }

        public final void actionPerformed(ActionEvent evt) {
            this.owner.dispose();
        }
    }

    public QueuePropertiesDialog(Frame parent, boolean modal, QueuePanel queue) {
        super(parent, Messages.get("Queue Properties"), true);
        this.queue = queue;
        QueuePropertiesDialog dialog = this;
        // okButton must exist before any cell renders, because QueueCellRenderer copies its
        // background onto header rows.
        okButton = new JButton();

        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("resources/bundle/strings");
        dialog.okButton.setText(bundle.getString("ok"));
        dialog.okButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event) {
              dialog.dispose();
            }
        });
        dialog.getContentPane().add(dialog.okButton, BorderLayout.SOUTH);

        dialog.pack();
        // Creating the model starts the background statistics pass immediately, before the table
        // is attached to it.
        StatsTableModel model = dialog.new StatsTableModel();
        dialog.table = new SpanTable(dialog.new SpanProvider(), model);
        JScrollPane scrollPane = new JScrollPane(dialog.table);
        SpanTable spanTable = dialog.table;
        CommandAction.bind(spanTable, dialog.closeAction, 1);
        JRootPane rootPane = dialog.getRootPane();
        CommandAction.bind(rootPane, dialog.closeAction, 1);
        scrollPane.getViewport().setBackground(Preferences.getInstance().getBackgroundColor());
        dialog.table.setBackground(Preferences.getInstance().getBackgroundColor());
        TableColumnModel columnModel;
        (columnModel = dialog.table.getColumnModel()).setColumnMargin(0);
        TableColumn[] columns = new TableColumn[COLUMN_NAMES.length];

        for(int c = 0; c < COLUMN_NAMES.length; ++c) {
            columns[c] = columnModel.getColumn(c);
            columns[c].setPreferredWidth(COLUMN_WIDTHS[c]);
        }

        QueueCellRenderer renderer = dialog.new QueueCellRenderer();
        // Every column class is String, so this loop installs the same renderer for String cells
        // four times.
        for(int i = 0; i < COLUMN_NAMES.length; ++i) {
            dialog.table.setDefaultRenderer(model.getColumnClass(i), renderer);
        }

        dialog.getContentPane().add(scrollPane, "Center");
        this.okButton.requestFocus();
        // This fixed size replaces the size computed by the earlier pack call.
        setSize(350, 280);
    }

    final class QueueCellRenderer extends DefaultTableCellRenderer {
        private QueuePropertiesDialog owner;

        QueueCellRenderer() {
            this.owner = QueuePropertiesDialog.this;
        }

        public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.setText((String)value);
            super.setToolTipText((String)value);
            int rowIndex;
            // A row where row % 4 == 0 is a group header and gets centered text and the OK
            // button's background; the three data rows are trailing-aligned.
            if ((rowIndex = row % 4) == 0) {
                super.setHorizontalAlignment(SwingConstants.CENTER);
            } else {
                super.setHorizontalAlignment(SwingConstants.TRAILING);
            }

            if (!isSelected) {
                this.setForeground(table.getForeground());
                if (rowIndex == 0) {
                    this.setBackground(this.owner.okButton.getBackground());
                } else {
                    this.setBackground(table.getBackground());
                }
            } else if (rowIndex == 0) {
                this.setForeground(table.getForeground());
                this.setBackground(this.owner.okButton.getBackground());
            } else {
                this.setForeground(table.getSelectionForeground());
                this.setBackground(table.getSelectionBackground());
            }

            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    }

    final class SpanProvider implements SpanModel {
        private QueuePropertiesDialog owner;

        SpanProvider() {
            this.owner = QueuePropertiesDialog.this;
        }

        @Override
        public final int getColumnSpan(int row) {
            if (row % 4 == 0) {
                return 4;
            } else {
                return 1;
            }
        }

        @Override
        public final int getStartColumn(int row, int column) {
            if (row % 4 == 0) {
                return 0;
            } else {
                return column;
            }
        }
    }

    private JButton okButton;

    final class StatsTableModel extends DefaultTableModel {
        private String[] columnLabels = {Messages.get("Queue"), Messages.get("Failed"), Messages.get("Selected")};
        /**
         * Each matrix row is a category: 0 is queued and not failed, 1 is failed (status 4), 2 is
         * selected. Each matrix column is a measure: 0 is file count, 1 is folder count, 2 is
         * remaining bytes. getValueAt maps table rows 1 to 3 and table columns 1 to 3 onto these
         * indexes.
         */
        private Map<String, long[][]> statsByKey = new HashMap<>();
        private List keys = new ArrayList<>();
        /**
         * totals holds the same tallies across all types and backs the All group.
         */
        private long[][] totals = new long[3][3];
        private QueuePropertiesDialog owner;

        private static void clearMatrix(long[][] matrix) {
            for(int i = 0; i < matrix.length; ++i) {
                for(int j = 0; j < matrix[i].length; ++j) {
                    matrix[i][j] = 0L;
                }
            }

        }

        protected final void updateStats() {
            String key;
            long remaining;
            AppContext ctx;
            QueueTableModel queueModel;
            // The items list reference is read before the lock is taken; the counting pass and the
            // selection pass both run while holding the queue model's monitor.
            List items = (queueModel = (ctx = AppContext.getInstance()).queueModel).items;
            synchronized((ctx = AppContext.getInstance()).queueModel) {

                for(int i = 0; i < items.size(); ++i) {
                    Transfer item;
                    if ((item = (Transfer)items.get(i)) != null && (key = item.describe()) != null) {
                        long[][] stats;
                        if ((stats = this.statsByKey.get(key)) == null) {
                            clearMatrix(stats = new long[3][3]);
                            this.statsByKey.put(key, stats);
                        }

                        // A failed item is counted only in row 1 and a non-failed one only in row
                        // 0, so those two rows together cover the whole queue.
                        if (item.status == 4) {
                            if (item.source.isDirectory()) {
                                ++this.totals[1][1];
                                ++stats[1][1];
                            } else {
                                // Remaining bytes are the source size minus the transferred
                                // position; for example, a 10000-byte file at position 2500 adds
                                // 7500.
                                remaining = item.source.getSize() - item.position;
                                ++this.totals[1][0];
                                this.totals[1][2] += remaining;
                                ++stats[1][0];
                                stats[1][2] += remaining;
                            }
                        } else if (item.source.isDirectory()) {
                            ++this.totals[0][1];
                            ++stats[0][1];
                        } else {
                            remaining = item.source.getSize() - item.position;
                            ++this.totals[0][0];
                            this.totals[0][2] += remaining;
                            ++stats[0][0];
                            stats[0][2] += remaining;
                        }
                    }
                }

                // Selected items are counted a second time in row 2, on top of their queued or
                // failed tally.
                int[] selectedRows = this.owner.queue.table.getSelectedRows();

                for(int i = 0; i < selectedRows.length; ++i) {
                    // A selected index past the end of the queue stops the selection pass; counts
                    // from earlier selected rows are kept.
                    if (selectedRows[i] < items.size()) {
                        Transfer item;
                        if ((item = (Transfer)items.get(selectedRows[i])) != null && (key = item.describe()) != null) {
                            long[][] stats;
                            if ((stats = this.statsByKey.get(key)) == null) {
                                clearMatrix(stats = new long[3][3]);
                                this.statsByKey.put(key, stats);
                            }

                            if (item.source.isDirectory()) {
                                ++this.totals[2][1];
                                ++stats[2][1];
                            } else {
                                remaining = item.source.getSize() - item.position;
                                ++this.totals[2][0];
                                this.totals[2][2] += remaining;
                                ++stats[2][0];
                                stats[2][2] += remaining;
                            }
                        }
                    } else {
                        log.error("selected row bigger than the queue size");
                        break;
                    }
                }
            }

            // Keys are sorted in natural String order, and the group index used in getValueAt is a
            // position in this sorted list.
            Set keySet = this.statsByKey.keySet();
            this.keys.clear();
            this.keys.addAll(keySet);
            Collections.sort(this.keys);
            // This runs on the background thread started by the constructor, after all counting is
            // done.
            super.fireTableDataChanged();
        }

        public StatsTableModel() {
            this.owner = QueuePropertiesDialog.this;
            // updateStats runs once per model. totals and statsByKey are never cleared, so any
            // further call would add to the existing counts.
            Runnable runnable = new Runnable() {
                public final void run() {
                  StatsTableModel.this.updateStats();
                }
            };
            Thread thread;
            (thread = new Thread(runnable)).start();
        }

        // Four rows per group (header, queue, failed, selected); an extra "All" group precedes several types.
        public final int getRowCount() {
            if (this.keys == null || this.keys.size() == 0) {
                return 0;
            } else {
                // Example: one type gives 4 rows and no separate All group; three types give 16
                // rows, the first four being All.
                return this.keys.size() <= 1 ? 4 : 4 * (this.keys.size() + 1);
            }
        }

        public final int getColumnCount() {
            return 4;
        }

        public final String getColumnName(int i) {
            return QueuePropertiesDialog.COLUMN_NAMES[i];
        }

        public final Class getColumnClass(int i) {
            return String.class;
        }

        public final boolean isCellEditable(int row, int column) {
            return false;
        }

        public final Object getValueAt(int row, int column) {
            int matrixType = row % 4;
            // textIndex is -1 for the first group. Example with three types: row 9 gives
            // matrixType 1 and textIndex 1, so it shows the queued row of keys[1]. With a single
            // type, rows 0 to 3 have textIndex -1, so that group is labelled All and reads totals,
            // which equal that type's counts.
            int textIndex = row / 4 - 1;
            if (column == 0) {
                if (matrixType == 0) {
                    return textIndex < 0 ? Messages.get("All") : keys.get(textIndex);
                } else {
                    return this.columnLabels[matrixType - 1];
                }
            } else if (matrixType == 0) {
                return "";
            } else {
                long[][] matrix;
                long value;
                matrix = this.totals;
                if (textIndex >= 0) {
                    matrix = this.statsByKey.get(this.keys.get(textIndex));
                }

                // A missing matrix is logged and shown as zeros instead of throwing.
                if (matrix == null) {
                    log.error("Item Property Matrix not found!");
                    matrix = new long[3][3];
                }

                // Table column 3 (Size) is formatted with AppUtils.formatSize; columns 1 and 2 are
                // plain counts.
                value = matrix[matrixType - 1][column - 1];
                return column == 3 ? AppUtils.formatSize(value) : String.valueOf(value);
            }
        }
    }
}
