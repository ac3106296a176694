/*
 * Decodes 8-bit indexed rows, one byte per pixel, into palette indices, filling the index array
 * bottom-up.
 */
package unnamed;

import java.io.IOException;

public final class EightBitRowDecoder
        extends IndexedDecoder {

    public EightBitRowDecoder(ImageHeader header) {
        super(header);
    }

    @Override
    final void readRows(EndianReader reader)
            throws IOException {
        int rowBytes = rowLength(this.getWidth(), 8);

        for (int i = 0; i < this.getHeight(); i++) {
            byte[] img = reader.readBytesAt(rowBytes, null);
            int index = 0;
            // Source row 0 lands on the last output row; with height 4 and width 10 it starts at
            // offset 30.
            int offset = (this.getHeight() - i - 1) * this.getWidth();

            for (int j = 0; j < this.getWidth(); j++) {
                this.indices[offset++] = (int) img[index++] & 255;
            }
        }
    }
}
