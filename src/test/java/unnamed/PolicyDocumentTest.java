/*
 * Parses a policies XML document into Policy objects, writes it out, and parses the output again
 * to confirm nothing is lost. It also checks that validation requires a DOCTYPE. The write and
 * re-parse both use the one document built from the constant.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

public class PolicyDocumentTest {
    /**
     * The first policy's name carries an escaped ampersand and JSON text as content. The second is
     * self-closing, has no type attribute, and has subType and CIDR attributes instead.
     */
    private static final String XML = "<?xml version=\"1.0\"?>\n<policies>\n"
        + "  <policy name=\"a&amp;b\" type=\"canned\" keyPairId=\"K1\">{\"x\":1}</policy>\n"
        + "  <policy name=\"second\" subType=\"ip\" limitToIpAddressCIDR=\"10.0.0.0/8\"/>\n</policies>\n";

    @Test
    public void parseAndWriteKeepThePolicies() throws Exception {
        PolicyDocument doc = PolicyDocument.parse(new StringReader(XML), false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.write(out);
        String written = out.toString(StandardCharsets.UTF_8.name());
        // The written XML must escape the ampersand again; otherwise the second parse would fail
        // or change the name.
        assertTrue(written, written.contains("name=\"a&amp;b\""));
        List<?> policies = PolicyDocument.parse(new StringReader(written), false).getPolicies();
        assertEquals(2, policies.size());
        Policy first = (Policy) policies.get(0);
        // After two parse passes the name reads as the unescaped "a&b".
        assertEquals("a&b", first.getName());
        assertEquals("canned", first.getType());
        assertEquals("K1", first.getKeyPairId());
        Policy second = (Policy) policies.get(1);
        assertEquals("ip", second.getSubType());
        assertEquals("10.0.0.0/8", second.getLimitToIpAddressCIDR());
        // An attribute missing from the element is read back as null, not as an empty string.
        assertEquals(null, second.getType());
    }

    @Test(expected = IOException.class)
    public void validatingWithoutDoctypeFails() throws Exception {
        // The constant has no DOCTYPE, so the parse with validation on (true) is expected to end
        // in an IOException.
        PolicyDocument.parse(new StringReader(XML), true);
    }
}
