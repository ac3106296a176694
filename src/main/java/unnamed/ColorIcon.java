/*
 * Swing icon that fills a square of one color at a fixed size, or paints nothing while no color is
 * set. The no-argument form gives an empty 11-pixel icon.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The color icon.
 */
public final class ColorIcon implements Icon
{
    private Color color;
    private int size;

    public ColorIcon()
    {
        this(null, 11);
    }
    
    public ColorIcon(Color c, int s)
    {
        color = c;
        size = s;
    }

    public final void paintIcon(Component c, Graphics g, int x, int y)
    {
        if(color != null)
        {
            g.setColor(color);
            // Fills size - 1 pixels each way, so an 11-pixel icon paints a 10 by 10 square inside
            // its reported bounds.
            g.fillRect(x, y, size - 1, size - 1);
        }
    }

    public final int getIconWidth()
    {
        return size;
    }

    public final int getIconHeight()
    {
        return size;
    }
}
