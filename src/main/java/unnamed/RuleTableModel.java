/*
 * Table model reading its rows live from a jets3t lifecycle configuration; column 2 gives the
 * Boolean enabled flag and columns 3 and 4 the expiration and transition events, which
 * RuleCellRenderer formats.
 */
package unnamed;

import javax.swing.table.AbstractTableModel;

import org.jets3t.service.model.LifecycleConfig;

/**
 * Rows of the lifecycle rules dialog: one per rule of the store, in store order.
 */
public final class RuleTableModel extends AbstractTableModel {
    /**
     * Headers are translated once, when the class loads.
     */
    public static final String[] COL_NAMES = {Messages.get("ID"), Messages.get("Prefix"),
        Messages.get("Enabled"), Messages.get("Expiration"), Messages.get("Transition")};

    /**
     * Replacing this field does not notify the table; whoever replaces it must fire a data change.
     */
    LifecycleConfig rules = new LifecycleConfig();

    @Override
    public int getRowCount() {
        return rules.getRules().size();
    }

    @Override
    public int getColumnCount() {
        return COL_NAMES.length;
    }

    @Override
    public String getColumnName(int col) {
        return COL_NAMES[col];
    }

    @Override
    public Object getValueAt(int row, int col) {
        LifecycleConfig.Rule rule = rules.getRules().get(row);
        switch (col) {
            case 0: return rule.getId();
            case 1: return rule.getPrefix();
            case 2: return rule.getEnabled();
            case 3: return rule.getExpiration();
            default: return rule.getTransition();
        }
    }

    public void removeRow(int row) {
        rules.getRules().remove(row);
        fireTableRowsDeleted(row, row);
    }
}
