/*
 * Abstract decoder base that allocates one int slot per pixel, sized from the header that the
 * superclass constructor has already stored.
 */
package unnamed;

public abstract class BufferedRaster extends ImageDecoder {

    protected int[] pixels = new int[pixelCount(getWidth(), getHeight())];


    public BufferedRaster(ImageHeader header) {
        super(header);
    }

    private static int pixelCount(int width, int height) {
        // Rejects negative sizes and products above Integer.MAX_VALUE by dividing before
        // multiplying, so 70000x70000 throws instead of wrapping; height zero skips the division.
        if (width < 0 || height < 0
                || (height != 0 && width > Integer.MAX_VALUE / height))
            throw new IllegalArgumentException("Invalid image size: " + width + "x" + height);
        return width * height;
    }
}
