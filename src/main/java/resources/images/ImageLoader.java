/*
 * Looks up an icon by name next to this class on the class path, so a missing image never stops
 * the caller.
 */
package resources.images;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads the program's icons from this package on the class path. An image that is not there
 * gives a blank 16x16 icon.
 */
public final class ImageLoader {
    public static ImageIcon installIcon(String name) {
        URL url = ImageLoader.class.getResource(name);
        if (url != null)
            return new ImageIcon(url);
        // A new ARGB image is fully transparent, so a missing icon still takes the normal 16x16
        // space.
        return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
    }
}
