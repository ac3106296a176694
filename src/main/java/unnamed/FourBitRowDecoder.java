/*
 * Decodes 4-bit indexed rows into palette indices, two pixels per byte, filling the index array
 * from the last row upwards.
 */
package unnamed;

import java.io.IOException;

public final class FourBitRowDecoder
        extends IndexedDecoder {

    public FourBitRowDecoder(ImageHeader header) {
        super(header);
    }

    @Override
    final void readRows(EndianReader reader)
            throws IOException {
        int rowBytes = rowLength(this.getWidth(), 4);

        for (int i = 0; i < this.getHeight(); i++) {
            byte[] image = reader.readBytesAt(rowBytes, null);
            int index = 0;
            // flag restarts for each row, which is read into its own array. The byte index
            // advances only after a low nibble, so with an odd width the last byte's low nibble is
            // unused.
            boolean flag = true;
            int offset = (this.getHeight() - i - 1) * this.getWidth();

            for (int j = 0; j < this.getWidth(); j++) {
                int n;
                // High nibble first, then low nibble.
                if (flag) {
                    // Masking with 240 and shifting takes the high nibble: byte 0xA7 yields 10
                    // here and 7 for the next pixel.
                    n = ((int) image[index] & 240) >> 4;
                } else {
                    n = (int) image[index] & 15;
                    index++;
                }

                this.indices[offset++] = n & 255;
                flag = !flag;
            }
        }
    }
}
