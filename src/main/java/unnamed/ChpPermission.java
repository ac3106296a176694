/*
 * Stores a Unix mode as the text it was given and converts it on demand. getMode reads either
 * octal digits or the nine-letter listing form into bits, and toPermissionString and
 * getPermissionValue write those bits back out. getTableModel shows the same bits as a
 * three-by-three grid of check boxes, and edits in the grid rewrite mode as octal text.
 */
package unnamed;

import javax.swing.table.DefaultTableModel;

/** A Unix mode: octal digits ("755") or the listing form ("rwxr-xr-x", "-rwxr-xr-x"). */
public final class ChpPermission extends RemotePermission {
    private String mode;

    public ChpPermission(String mode) {
        this.mode = mode;
    }

    @Override
    public ChpPermission clone() {
        ChpPermission copy = (ChpPermission) super.clone();
        // The grid reads and writes the instance that created it, so the copy drops it and builds
        // its own on first use.
        copy.gridModel = null;
        return copy;
    }

    public static ChpPermission create() {
        return new ChpPermission(null);
    }

    @Override
    public String getValue() {
        return mode;
    }

    @Override
    public void setValue(String value) {
        this.mode = value;
    }

    public String getModeString() {
        return Integer.toOctalString(getMode());
    }

    /** The mode bits; throws NumberFormatException when the value is neither form. */
    public int getMode() {
        String m = mode == null ? "" : mode.trim();
        // Nine or more characters not starting with a digit are read as the listing form. Only the
        // last nine count, so a leading type letter such as "-" or "d" is skipped.
        if (m.length() >= 9 && !Character.isDigit(m.charAt(0))) {
            String rwx = m.substring(m.length() - 9);
            int bits = 0;
            for (int i = 0; i < 9; i++) {
                char c = rwx.charAt(i);
                if (c != '-') {
                    // Each position accepts only its own letter, and execute positions also accept
                    // "s" or "t", which set the execute bit. "rwxr-xr-x" gives 111101101, which is
                    // 0755.
                    if (c != "rwxrwxrwx".charAt(i) && !(i % 3 == 2 && (c == 's' || c == 't'))) {
                        throw new NumberFormatException("Invalid mode: " + mode);
                    }
                    bits |= 1 << (8 - i);
                }
            }
            return bits;
        }
        // Otherwise the text is read as octal, so "755" also gives 0755 and "abc" throws
        // NumberFormatException.
        return Integer.parseInt(m, 8);
    }

    @Override
    public String toPermissionString() {
        int bits = getMode();
        StringBuilder sb = new StringBuilder(9);
        for (int i = 0; i < 9; i++) {
            sb.append((bits & (1 << (8 - i))) != 0 ? "rwxrwxrwx".charAt(i) : '-');
        }
        return sb.toString();
    }

    private DefaultTableModel gridModel;

    /** Digits typed as a number, 755 for rwxr-xr-x; a value that is not an octal mode is ignored. */
    public void setValue(int digits) {
        try {
            // The decimal digits are read as octal: 755 gives 0755 and is kept, while 789 fails to
            // parse and is ignored.
            if (Integer.parseInt(String.valueOf(digits), 8) <= 0777) {
                this.mode = String.valueOf(digits);
            }
        } catch (NumberFormatException e) {
            return;
        }
    }

    /** The mode as three octal digits, "000" when it cannot be read. */
    public String getPermissionValue() {
        // Padded to three digits, so mode "5" gives "005".
        return String.format("%03o", bits());
    }

    private int bits() {
        try {
            return getMode();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Rows owner, group and others; columns read, write and execute as check boxes. */
    @Override
    public DefaultTableModel getTableModel() {
        if (gridModel == null) {
            gridModel = new DefaultTableModel() {
                private final String[] rows = {Messages.get("Owner"), Messages.get("Group"), Messages.get("Others")};
                private final String[] cols = {"", Messages.get("Read"), Messages.get("Write"), Messages.get("Execute")};

                public int getRowCount() {
                    return 3;
                }

                public int getColumnCount() {
                    return 4;
                }

                public String getColumnName(int col) {
                    return cols[col];
                }

                public Class getColumnClass(int col) {
                    return col == 0 ? String.class : Boolean.class;
                }

                public boolean isCellEditable(int row, int col) {
                    return col > 0;
                }

                public Object getValueAt(int row, int col) {
                    // Cells compute from the current mode on each read, so the grid always
                    // reflects mode when it is read.
                    return col == 0 ? rows[row] : (bits() & bit(row, col)) != 0;
                }

                public void setValueAt(Object value, int row, int col) {
                    int b = Boolean.TRUE.equals(value) ? bits() | bit(row, col) : bits() & ~bit(row, col);
                    // mode becomes octal text without a leading zero; clearing others' execute on
                    // 0755 stores "754".
                    mode = Integer.toOctalString(b);
                    fireTableDataChanged();
                }

                private int bit(int row, int col) {
                    // Row 0 column 1 is bit 8, owner read; row 2 column 3 is bit 0, others
                    // execute.
                    return 1 << (8 - row * 3 - (col - 1));
                }
            };
        }
        return gridModel;
    }
}
