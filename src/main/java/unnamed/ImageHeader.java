package unnamed;

/**
 * Size and colour depth of one image in an icon file.
 */
public final class ImageHeader {
    public int width, height;
    public final Info info = new Info();

    public ImageHeader(int width, int height, int bitCount) {
        this.width = width;
        this.height = height;
        info.bitCount = bitCount;
    }

    public static final class Info {
        public int bitCount;
    }
}
