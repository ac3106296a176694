/*
 * Base for protocol-specific permissions: subclasses supply the value string, and copying,
 * printing and a lazily created one-cell table model are built on top of it. The table model reads
 * and writes through getValue and setValue, so edits in the table change this object directly.
 */
package unnamed;

import javax.swing.table.DefaultTableModel;

/**
 * A permission value of a remote entry, in the form of the site's protocol. The value string is
 * how it is queued and saved.
 */
public abstract class RemotePermission implements Cloneable {

    public abstract String getValue();

    public abstract void setValue(String value);

    public void copyFrom(RemotePermission other) {
        setValue(other.getValue());
    }

    /** A copy that can be changed without changing this one. */
    @Override
    public RemotePermission clone() {
        try {
            RemotePermission copy = (RemotePermission) super.clone();
            // Object.clone copies this field, and the anonymous model stays bound to the original,
            // so without clearing it the copy's table would edit the original.
            copy.valueModel = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public String toPermissionString() {
        return getValue();
    }

    @Override
    public String toString() {
        return getValue();
    }

    private DefaultTableModel valueModel;

    /** The permission as the rows the permission panel shows and edits; here one row with the value. */
    public DefaultTableModel getTableModel() {
        if (valueModel == null) {
            valueModel = new DefaultTableModel() {
                public int getRowCount() {
                    return 1;
                }

                public int getColumnCount() {
                    return 1;
                }

                public String getColumnName(int col) {
                    return Messages.get("Permission");
                }

                public Object getValueAt(int row, int col) {
                    return getValue();
                }

                public void setValueAt(Object value, int row, int col) {
                    try {
                        setValue(String.valueOf(value).trim());
                    } catch (IllegalArgumentException e) {
                        return;
                    }
                    fireTableDataChanged();
                }
            };
        }
        return valueModel;
    }
}
