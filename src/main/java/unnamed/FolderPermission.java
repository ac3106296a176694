/*
 * setValue looks for 'r' and 'h' anywhere in the string, so "hr" sets both flags and null clears
 * both. getValue always writes "r" before "h".
 */
package unnamed;

/**
 * Attributes of a local entry: read-only and hidden. The value holds "r" and "h" for the set ones.
 */
public final class FolderPermission extends RemotePermission {
    public boolean readOnly;
    public boolean hidden;

    @Override
    public String getValue() {
        return (readOnly ? "r" : "") + (hidden ? "h" : "");
    }

    @Override
    public void setValue(String value) {
        readOnly = value != null && value.indexOf('r') >= 0;
        hidden = value != null && value.indexOf('h') >= 0;
    }
}
