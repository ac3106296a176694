package unnamed;

/** A Unix mode: octal digits ("755") or the listing form ("rwxr-xr-x", "-rwxr-xr-x"). */
public final class ChpPermission extends Origin2 {
    private String mode;

    public ChpPermission(String mode) {
        this.mode = mode;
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
        if (m.length() >= 9 && !Character.isDigit(m.charAt(0))) {
            String rwx = m.substring(m.length() - 9);
            int bits = 0;
            for (int i = 0; i < 9; i++) {
                char c = rwx.charAt(i);
                if (c != '-') {
                    if (c != "rwxrwxrwx".charAt(i) && !(i % 3 == 2 && (c == 's' || c == 't'))) {
                        throw new NumberFormatException("Invalid mode: " + mode);
                    }
                    bits |= 1 << (8 - i);
                }
            }
            return bits;
        }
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
}
