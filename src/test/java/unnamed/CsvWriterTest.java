/*
 * Checks that a CSV line quotes only fields holding a comma or a quote, doubles inner quotes,
 * writes null as an empty field and leaves semicolons bare.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CsvWriterTest {
    @Test
    public void quotesOnlyFieldsHoldingSeparatorOrQuote() {
        String line = new CsvWriter().toCsvLine(new String[] {"a", "b,c", "d\"e", null, "f;g"});
        assertEquals("a,\"b,c\",\"d\"\"e\",,f;g", line);
    }

}
