/*
 * Builds a 2x2, 8-bit palette icon in memory and checks that IconReader decodes its colours and
 * applies its AND mask, which leaves one pixel fully transparent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

public class IconReaderTest {
    @Test
    public void paletteIconIsDecodedWithItsMask() throws Exception {
        // The buffer holds a 6-byte header and one 16-byte directory entry (22 bytes), a 40-byte
        // bitmap header, 256 four-byte palette entries (1024 bytes), two padded 4-byte pixel rows
        // and two 4-byte mask rows.
        ByteBuffer b = ByteBuffer.allocate(22 + 40 + 1024 + 8 + 8).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) 0).putShort((short) 1).putShort((short) 1);
        b.put((byte) 2).put((byte) 2).put((byte) 0).put((byte) 0).putShort((short) 1).putShort((short) 8)
                .putInt(40 + 1024 + 16).putInt(22);
        // The height of 4 is twice the image height, because icon bitmaps count the colour rows
        // and mask rows together.
        b.putInt(40).putInt(2).putInt(4).putShort((short) 1).putShort((short) 8).putInt(0).putInt(0).putInt(0).putInt(0)
                .putInt(0).putInt(0);
        // Palette entry 0 is black and entry 1 is red in BGR order. The other 254 entries are
        // skipped and stay zero.
        b.putInt(0).put(new byte[] { 0, 0, (byte) 255, 0 }).position(b.position() + 254 * 4);
        // Rows are stored bottom-up. The bottom row (y=1) holds indices 1 and 0, giving red then
        // black. The top row (y=0) holds 0 and 1.
        b.put(new byte[] { 1, 0, 0, 0 }).put(new byte[] { 0, 1, 0, 0 });
        // The mask is also bottom-up with the most significant bit first. 0x40 sets the second
        // pixel of the top row, so (1,0) becomes 0 even though its index is red.
        b.put(new byte[] { 0, 0, 0, 0 }).put(new byte[] { 0x40, 0, 0, 0 });

        BufferedImage image = IconReader.read(new ByteArrayInputStream(b.array()));

        assertEquals(2, image.getWidth());
        assertEquals(2, image.getHeight());
        assertEquals(0xffff0000, image.getRGB(0, 1));
        assertEquals(0xff000000, image.getRGB(1, 1));
        assertEquals(0xff000000, image.getRGB(0, 0));
        assertEquals(0, image.getRGB(1, 0));
    }
}
