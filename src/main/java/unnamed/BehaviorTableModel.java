/*
 * Table model of a distribution's cache behaviours. The listed behaviours come first and the
 * default one is added as the extra last row, so the row count is always one more than the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/** The cache behaviours of a distribution in order; the default behaviour is always the last row. */
public class BehaviorTableModel extends AbstractTableModel {
    public static final String[] COL_NAMES = {Messages.get("Path Pattern"), Messages.get("Origin ID"),
            Messages.get("Viewer Protocol Policy"), Messages.get("Min TTL"), Messages.get("Trusted Signers")};

    public List<CacheBehavior> behaviors = new ArrayList<CacheBehavior>();
    public CacheBehavior defaultBehavior = new CacheBehavior();

    /**
     * With 2 listed behaviours, rows 0 and 1 are those, row 2 is the default, and any other row
     * gives null.
     */
    public CacheBehavior behaviorAt(int row) {
        if (row >= 0 && row < behaviors.size()) {
            return behaviors.get(row);
        }
        return row == behaviors.size() ? defaultBehavior : null;
    }

    /** The listed behaviours followed by the default one. */
    public CacheBehavior[] getAllBehaviors() {
        // A fresh array each call; changing it does not change the model.
        List<CacheBehavior> all = new ArrayList<CacheBehavior>(behaviors);
        all.add(defaultBehavior);
        return all.toArray(new CacheBehavior[all.size()]);
    }

    public int getRowCount() {
        return behaviors.size() + 1;
    }

    public int getColumnCount() {
        return COL_NAMES.length;
    }

    @Override
    public String getColumnName(int col) {
        return COL_NAMES[col];
    }

    @Override
    public Class<?> getColumnClass(int col) {
        return String.class;
    }

    public Object getValueAt(int row, int col) {
        CacheBehavior b = behaviorAt(row);
        if (b == null) {
            return null;
        }
        switch (col) {
            case 0:
                // The default row shows a fixed "Default (*)" label instead of a path pattern.
                return row == behaviors.size() ? Messages.get("Default") + " (*)" : b.pathPattern;
            case 1:
                return b.originId;
            case 2:
                return b.viewerProtocolPolicy == null ? "" : b.viewerProtocolPolicy.toString();
            case 3:
                return b.minTtl == null ? "" : b.minTtl.toString();
            default:
                // Column 4 and any higher index give the trusted signers joined by ", ".
                return b.trustedSigners == null ? "" : String.join(", ", b.trustedSigners);
        }
    }
}
