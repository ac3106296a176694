/*
 * Draws one glyph of an icon font, loaded from the classpath, as a square Swing Icon whose width
 * and height both equal the given size. Static factories pair a code point with a size and a
 * default dark color. paintIcon fetches the font through loadFont, which tries to read the
 * resource only once and caches the result in static fields shared by all instances. If the font
 * cannot be loaded, painting draws nothing, but the reported size stays the same.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.Icon;
import javax.swing.UIManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MaterialIcon implements Icon {
	
	private static Log log = LogFactory.getLog(MaterialIcon.class);

    public static final int ARROW_BACK = 0xe5c4;
    public static final int ARROW_FORWARD = 0xe5c8;
    public static final int ARROW_UPWARD = 0xe5d8;
    public static final int STAR = 0xe838;
    public static final int ARROW_DROP_DOWN = 0xe5c5;
    public static final int EXPAND_LESS = 0xe5ce;
    public static final int EXPAND_MORE = 0xe5cf;
    
    private static Font font;
    /**
     * Set before the load is attempted, so a missing or broken font is not retried on later
     * paints; font then stays null.
     */
    private static boolean fontLoaded;

    private final int codePoint;
    private final int size;
    private final Color color;
    
    private MaterialIcon(int codePoint, int size) {

        this(codePoint, size, new Color(0x201f1e));
    }

    private MaterialIcon(int codePoint, int size, Color color) {

        this.codePoint = codePoint;
        this.size = size;
        this.color = color;
    }

    public static MaterialIcon arrowBack(int size) {

        return new MaterialIcon(ARROW_BACK, size);
    }

    public static MaterialIcon arrowForward(int size) {

        return new MaterialIcon(ARROW_FORWARD, size);
    }

    public static MaterialIcon arrowUpward(int size) {

        return new MaterialIcon(ARROW_UPWARD, size);
    }

    public static MaterialIcon star(int size) {
    	
    	return new MaterialIcon(STAR, size);
    }

    public static MaterialIcon arrowDropDown(int size) {
    	
    	return new MaterialIcon(ARROW_DROP_DOWN, size);
    }

    public static MaterialIcon expandLess(int size) {
    	
    	return new MaterialIcon(EXPAND_LESS, size);
    }

    public static MaterialIcon expandMore(int size) {
    	
    	return new MaterialIcon(EXPAND_MORE, size);
    }

    private static Font loadFont() {

        if (!fontLoaded) {
            fontLoaded = true;
            InputStream in = null;
            try {
                in = MaterialIcon.class.getResourceAsStream("/resources/fonts/MaterialIcons-Regular.ttf");
                // A missing resource yields a null stream, which leaves font null without logging
                // anything.
                if (in != null) {
                    font = Font.createFont(Font.TRUETYPE_FONT, in);
                }
            } catch (final FontFormatException e) {
            	
            	log.warn("Couldn't load Material Icons font", e);
            } catch (final IOException e) {
            	
            	log.warn("Couldn't load Material Icons font", e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (final IOException e) {
                    }
                }
            }
        }

        return font;
    }

    @Override
    public void paintIcon(Component component, Graphics g, int x, int y) {
        final Font font = loadFont();
        if (font == null) {
            return;
        }
        
        // Works on a copy so that the font, hints and color set below do not leak into the
        // caller's Graphics; the finally block disposes of the copy.
        final Graphics2D graphics = (Graphics2D) g.create();
        
        try {
            graphics.setFont(font.deriveFont(Font.PLAIN, size));
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            Color color = this.color;
            // A disabled component switches to the look-and-feel's disabled text color, or to gray
            // if none is defined.
            if (component != null && !component.isEnabled()) {
                final Color disabledColor = UIManager.getColor("Button.disabledText");
                if (disabledColor != null) {
                    color = disabledColor;
                } else {
                    color = Color.GRAY;
                }
            }
            graphics.setColor(color);
            // Character.toChars turns a code point into one or two UTF-16 chars; each constant
            // above fits in one.
            String codePointStr = new String(Character.toChars(codePoint));
            // Centers the glyph: horizontally by half the spare width, and vertically by putting
            // the baseline where ascent minus descent sits mid-square. For example, size 24, glyph
            // width 24, ascent 20 and descent 4 give an x offset of 0 and a baseline at y +
            // (24+20-4)/2 = y + 20.
            graphics.drawString(codePointStr,
                    x + (getIconWidth() - graphics.getFontMetrics().stringWidth(codePointStr)) / 2,
                    y + (getIconHeight() + graphics.getFontMetrics().getAscent() - graphics.getFontMetrics().getDescent()) / 2);
        } finally {
        	graphics.dispose();
        }
    }

    @Override
    public int getIconWidth() {

        return size;
    }

    @Override
    public int getIconHeight() {

        return size;
    }
}
