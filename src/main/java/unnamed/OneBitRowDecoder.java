/*
 * Decodes 1-bit indexed rows into palette indices of 0 or 1, eight pixels per byte, most
 * significant bit first.
 */
package unnamed;

import java.io.IOException;

public final class OneBitRowDecoder
        extends IndexedDecoder {

    public OneBitRowDecoder(ImageHeader header) {
        super(header);
    }

    // Rows are stored bottom-up, so each one is written from the last row upwards.
    @Override
    final void readRows(EndianReader reader)
            throws IOException {
        int rowBytes = rowLength(this.getWidth(), 1);

        for (int i = 0; i < this.getHeight(); i++) {
            byte[] image = reader.readBytesAt(rowBytes, null);
            int index = 0;
            // The mask restarts at the top bit for each row, since every row is read into a fresh
            // array.
            int bitMask = 128;
            int offset = (this.getHeight() - 1 - i) * this.getWidth();

            for (int j = 0; j < this.getWidth(); j++) {
                // Dividing the masked byte by the mask yields 0 or 1; byte 0x40 with mask 64 gives
                // 1.
                this.indices[offset++] = ((int) image[index]
                        & bitMask) / bitMask & 255;

                // After the lowest bit the mask wraps to 128 and moves to the next byte, so pixel
                // 8 reads that byte's top bit.
                if (bitMask == 1) {
                    bitMask = 128;
                    index++;
                } else {
                    bitMask >>= 1;
                }
            }
        }
    }
}
