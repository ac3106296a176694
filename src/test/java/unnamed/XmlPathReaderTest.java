/*
 * Asserts that an XmlPathReader, drained by DocumentDrainer, stores text under each watch's key
 * only for elements whose path and depth both match.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;

import javax.xml.stream.XMLInputFactory;

import org.junit.Test;

public class XmlPathReaderTest {
    @Test
    public void watchesTakeTextAtTheirOwnDepth() throws Exception {
        XmlPathReader r = new XmlPathReader(XMLInputFactory.newInstance().createXMLEventReader(
            new StringReader("<job><id>7</id><part><id>9</id></part></job>")), null);
        r.addWatch("job", 1, "root");
        r.addWatch("job/id", 1, "jobId");
        r.addWatch("id", 3, "partId");
        new DocumentDrainer<Object>().apply(r);
        // The job element has only child elements and no direct text, so its watch records
        // nothing.
        assertNull(r.values.get("root"));
        assertEquals("7", r.values.get("jobId"));
        assertEquals("9", r.values.get("partId"));
    }
}
