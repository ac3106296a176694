package unnamed;

/**
 * A permission value of a remote entry, in the form of the site's protocol. The value string is
 * how it is queued and saved.
 */
public abstract class Origin2 {

    public abstract String getValue();

    public abstract void setValue(String value);

    public void copyFrom(Origin2 other) {
        setValue(other.getValue());
    }

    public String toPermissionString() {
        return getValue();
    }

    @Override
    public String toString() {
        return getValue();
    }
}
