package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * Subclasses read pixel data with readPixels and then build the image with createImage.
 */
public abstract class ImageDecoder {

    protected ImageHeader header;

    /**
     * Constructs a new <code>ImageDecoder</code> for the given image header.
     *
     * @param header an <code>ImageHeader</code> instance representing the image header.
     */
    public ImageDecoder(ImageHeader header) {
        this.header = header;
    }

    /**
     * Returns a <code>BufferedImage</code> built from the data this decoder
     * has read.
     *
     * @return <code>BufferedImage</code>.
     */
    public abstract BufferedImage createImage();

    /**
     * Reads this decoder's image data from the provided {@link
     * EndianReader} instance.
     *
     * @param reader an {@code EndianReader} instance.
     * @throws java.io.IOException if an error occurs during
     *             reading.
     */
    abstract void readPixels(EndianReader reader) throws IOException;


    // The stored height may be twice the width; the width is used then.
    protected final int getHeight() {
        // Width 32 with stored height 64 gives 32. Integer division means a stored height of 65
        // also gives 32.
        return header.width == header.height / 2 ?
                header.width : header.height;
    }

    protected final int getWidth() {
        return header.width;
    }

    protected final int getColorCount() {
        // bitCount 1 gives 2 colours, 4 gives 16, 8 gives 256.
        return 1 << header.info.bitCount;
    }

    @Override
    public String toString() {
        return this.getClass().toString();
    }
}
