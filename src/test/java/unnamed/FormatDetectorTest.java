package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class FormatDetectorTest {
    @Test
    public void detectsProtoTextAndUnknownAndLeavesStreamAtStart() throws Exception {
        InputStream proto = new ByteArrayInputStream(new byte[] {'C', 'F', 'Q', 1, 9});
        assertEquals(FormatDetector.FORMAT_V2_PROTO, FormatDetector.detectFormat(proto));
        assertEquals('C', proto.read());
        assertEquals(FormatDetector.FORMAT_V1_TEXT,
            FormatDetector.detectFormat(new ByteArrayInputStream("-1,a\n".getBytes(StandardCharsets.US_ASCII))));
        assertEquals(FormatDetector.FORMAT_UNKNOWN,
            FormatDetector.detectFormat(new ByteArrayInputStream("<xml>".getBytes(StandardCharsets.US_ASCII))));
    }

    @Test
    public void shortOrEmptyInputIsNotProto() throws Exception {
        assertEquals(FormatDetector.FORMAT_UNKNOWN, FormatDetector.detectFormat(new ByteArrayInputStream(new byte[] {'C', 'F', 'Q'})));
        assertEquals(FormatDetector.FORMAT_UNKNOWN, FormatDetector.detectFormat(new ByteArrayInputStream(new byte[0])));
    }
}
