/*
 * Keeps the full distribution list and a filtered copy, rows, which is all the table sees. After
 * changing the list or any public filter field, refresh must be called: it rebuilds rows and fires
 * a full data change. Setting a filter field by itself changes nothing on screen.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The distributions of the list dialog, shown through the delivery (0 any, 1 streaming,
 * 2 download), status (0 any, 1 enabled, 2 disabled) and search-text filters. Every cell is the
 * row's Distribution; DistributionTableCellRenderer draws the columns.
 */
public class DistributionTableModel extends AbstractTableModel {
    public List<Distribution> distributions = new ArrayList<Distribution>();
    public int deliveryFilter;
    public int statusFilter;
    public String searchText = "";

    private List<Distribution> rows = new ArrayList<Distribution>();

    public void setDistributions(List<Distribution> list) {
        distributions.clear();
        distributions.addAll(list);
        refresh();
    }

    public void refresh() {
        rows = new ArrayList<Distribution>();
        for (Distribution d : distributions) {
            // Streaming is decided by the StreamingDistributionEntry type, not by the config.
            boolean streaming = d instanceof StreamingDistributionEntry;
            if ((deliveryFilter == 1 && !streaming) || (deliveryFilter == 2 && streaming)) {
                continue;
            }
            // A distribution without a config counts as disabled.
            boolean enabled = d.config != null && d.config.enabled;
            if ((statusFilter == 1 && !enabled) || (statusFilter == 2 && enabled)) {
                continue;
            }
            // Null or empty search text matches everything; the text is lowercased once for each
            // distribution tested.
            if (searchText != null && !searchText.equals("") && !matches(d, searchText.toLowerCase())) {
                continue;
            }
            rows.add(d);
        }
        fireTableDataChanged();
    }

    private boolean matches(Distribution d, String text) {
        for (int col = 0; col < getColumnCount(); col++) {
            // Columns from index 2 on need a config, so they are skipped for a distribution that
            // has none.
            String s = d.config == null && col >= 2 ? null : DistributionTableCellRenderer.columnText(d, col);
            if (s != null && s.toLowerCase().contains(text)) {
                return true;
            }
        }
        // The id is also searched, whatever the columns show.
        return d.id != null && d.id.toLowerCase().contains(text);
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return DistributionListDialog.DISTRIBUTION_TABLE_COLUMN_NAMES.length;
    }

    @Override
    public String getColumnName(int col) {
        return DistributionListDialog.DISTRIBUTION_TABLE_COLUMN_NAMES[col];
    }

    public Object getValueAt(int row, int col) {
        // col is ignored: every cell of a row holds the same Distribution.
        return rows.get(row);
    }
}
