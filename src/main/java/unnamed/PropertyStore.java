/*
 * Typed key-value property access with caller-supplied defaults, plus writing all properties to a
 * stream; the getters without a default declare WrappedException for values that cannot be
 * returned.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public interface PropertyStore {
   public String getString(String key, String def);
   public int getInt(String key) throws WrappedException;
   public int getInt(String key, int def);
   public short getShort(String key, short def);
   public long getLong(String key) throws WrappedException;
   public long getLong(String key, long def);
   public boolean getBoolean(String key, boolean def);
   public void store(OutputStream out, String comment) throws IOException;
   public void setProperty(String key, String value);
}
