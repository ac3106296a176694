package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * Palette images: reads the palette, then the rows of colour indices that a subclass decodes.
 */
public abstract class IndexedDecoder extends ImageDecoder {
    protected int[] indices;
    private int[] palette = new int[0];

    public IndexedDecoder(ImageHeader header) {
        super(header);
        indices = new int[getWidth() * getHeight()];
    }

    /** Bytes in one stored row: rows are padded to whole 32-bit words. */
    static int rowLength(int width, int bpp) {
        return (width * bpp + 31) / 32 * 4;
    }

    abstract void readRows(EndianReader reader) throws IOException;

    @Override
    void readPixels(EndianReader reader) throws IOException {
        palette = new int[getColorCount()];
        for (int i = 0; i < palette.length; i++) {
            int b = reader.readUnsignedByte(), g = reader.readUnsignedByte(), r = reader.readUnsignedByte();
            reader.readUnsignedByte();
            palette[i] = 0xff000000 | r << 16 | g << 8 | b;
        }
        readRows(reader);
    }

    @Override
    public BufferedImage createImage() {
        BufferedImage image = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < indices.length; i++)
            image.setRGB(i % getWidth(), i / getWidth(), indices[i] < palette.length ? palette[indices[i]] : 0);
        return image;
    }
}
