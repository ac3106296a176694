/*
 * Thin wrapper that sets string properties on the Properties object it was given, not a copy, and
 * writes it out with Properties.store, which adds the comment and a date header.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Fills a Properties object and writes it out.
 */
public final class PropertyWriter {
    private final Properties props;

    public PropertyWriter(Properties props) {
        this.props = props;
    }

    public void setProperty(String key, String value) {
        props.setProperty(key, value);
    }

    public void store(OutputStream out, String comment) throws IOException {
        props.store(out, comment);
    }
}
