package unnamed;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ImageUtils {

	/**
	 * Calculates the scaling coefficient for fitting width
	 * and height of a given viewport within width and height
	 * of a given rectangle keeping their aspect ratios.
	 * 
	 * @param rectangleSize		rectangle size
	 * @param viewPortSize		viewport size
	 * @return					scaling coefficient to fit viewport 
	 * 							within rectangle
	 */
	public static double fitScale(Dimension rectangleSize, Dimension viewPortSize) {
		double scale = 1;
		
		double w = rectangleSize.getWidth();
		double h = rectangleSize.getHeight();
		double W = viewPortSize.getWidth();
		double H = viewPortSize.getHeight();
		
		// Fit the longer side of the rectangle first, then shrink again if the other side still
		// overflows. Scale starts at 1, so it never enlarges. Example: 400x300 into 200x100 gives
		// 0.5, then 150 > 100, so 0.5 * 100/150 = 1/3.
		if (w > h) {
			if (w > W) {
				scale = W / w;
			}
			
			double eh = h * scale;
			if (eh > H) {
				scale *= (H / eh);
			}
			
		} else {
			if (h > H) {
				scale = H / h;
			}
			
			double ew = w * scale;
			if (ew > W) {
				scale *= (W / ew);
			}
		}
		
		return scale;
	}
	
	/**
	 * Converts Icon to Image, returns null for null and
	 * the wrapped image if given an ImageIcon instance.
	 */
	private static Image toImage(Icon icon) {
		if (icon == null) {
			return null;
		} else if (icon instanceof ImageIcon) {
			return ((ImageIcon) icon).getImage();
		}

		Icon _icon = icon;
		if (_icon == null) {
			return null;
		}

		// Other icons are painted at their own size into an ARGB buffer, so transparency is kept.
		BufferedImage image = new BufferedImage(_icon.getIconWidth(),
				_icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		_icon.paintIcon(null, image.getGraphics(), 0, 0);

		return image;
	}
	
	/**
	 * Overlay smaller image over larger one top-left corner.
	 */
	public static Icon overlay(Icon bottom, Icon top) {

		return new ImageIcon(composite(toImage(bottom), toImage(top)));
	}
	
	/**
	 * Overlay smaller image over larger one top-left corner.
	 */
	private static BufferedImage composite(Image bottom, Image top) {
		// The result has the bottom image's size. Parts of the top image beyond it are clipped.
		BufferedImage bufferedImage = new BufferedImage(bottom.getWidth(null), bottom.getHeight(null), BufferedImage.TYPE_INT_ARGB);
		Graphics2D	Graphics2D = bufferedImage.createGraphics();
			
		Graphics2D.drawImage(bottom, 0, 0, null);
		Graphics2D.drawImage(top, 0, 0, null);
		Graphics2D.dispose();
 
	    return bufferedImage;
	}
}
