package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Image viewer: shows an image file (Windows icons through IconReader), steps through the other
 * images of the file list, zooms, fits to the window and rotates.
 */
public class ImageViewer extends BaseWindow implements FileViewer {
	private static Log log = LogFactory.getLog(ImageViewer.class);
	private static final String[] EXTENSIONS = { ".png", ".gif", ".jpg", ".jpeg", ".bmp", ".ico", ".wbmp" };
	private final JLabel label = new JLabel("", SwingConstants.CENTER);
	private final JScrollPane scrollPane = new JScrollPane(label);
	private final ProgressPanel progressPanel = new ProgressPanel();
	private List files;
	private FileEntry current;
	private BufferedImage image;
	private double scale = 1;

	public static boolean isImage(String name) {
		String n = name.toLowerCase();
		for (String ext : EXTENSIONS)
			if (n.endsWith(ext))
				return true;
		return false;
	}

	public final boolean confirmLoad(FileEntry file) {
		return true;
	}

	public final FileViewer createViewer() {
		return new ImageViewer();
	}

	public final boolean load(FileEntry file, List files, String charset) {
		if (file == null)
			return false;
		this.files = files;
		try (InputStream in = file.openInputStream()) {
			BufferedImage read = file.getName().toLowerCase().endsWith(".ico") ? IconReader.read(in) : ImageIO.read(in);
			if (read == null)
				throw new IOException(Messages.get("Unsupported image format"));
			image = read;
		} catch (IOException e) {
			log.error(e.getMessage(), e);
			DialogHelper.showMessageDialog(frame, e.getMessage(), Messages.get("Error"), 0);
			return false;
		}
		current = file;
		model.setFile(file.getFile());
		progressPanel.setItemText(1, image.getWidth() + " x " + image.getHeight());
		progressPanel.setItemText(2, AppUtils.formatSize(file.getSize()));
		scale = 1;
		show();
		return true;
	}

	private void show() {
		int w = Math.max(1, (int) (image.getWidth() * scale)), h = Math.max(1, (int) (image.getHeight() * scale));
		label.setIcon(new ImageIcon(image.getScaledInstance(w, h, java.awt.Image.SCALE_SMOOTH)));
		label.revalidate();
	}

	/** Loads the image step places away in the file list, skipping files that are not images. */
	private void step(int step) {
		if (files == null || current == null)
			return;
		int i = files.indexOf(current);
		for (int n = 0; n < files.size(); n++) {
			i = (i + step + files.size()) % files.size();
			FileEntry f = (FileEntry) files.get(i);
			if (isImage(f.getName())) {
				load(f, files, null);
				return;
			}
		}
	}

	private void rotate(boolean right) {
		BufferedImage r = new BufferedImage(image.getHeight(), image.getWidth(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = r.createGraphics();
		AffineTransform t = new AffineTransform();
		t.translate(right ? image.getHeight() : 0, right ? 0 : image.getWidth());
		t.rotate(right ? Math.PI / 2 : -Math.PI / 2);
		g.drawImage(image, t, null);
		g.dispose();
		image = r;
		show();
	}

	public final void dispose() {
		image = null;
	}

	public final void requestFocus() {
		scrollPane.requestFocus();
	}

	public final JMenu[] getMenus() {
		JMenu menu = new JMenu(Messages.get("Image"));
		menu.add(new ImageAction("Previous Image", ShortcutProfiles.PREVIOUS_IMAGE) {
			public void actionPerformed(ActionEvent e) { step(-1); }
		});
		menu.add(new ImageAction("Next Image", ShortcutProfiles.NEXT_IMAGE) {
			public void actionPerformed(ActionEvent e) { step(1); }
		});
		menu.add(new ImageAction("Reload", ShortcutProfiles.RELOAD_IMAGE) {
			public void actionPerformed(ActionEvent e) { if (current != null) load(current, files, null); }
		});
		menu.addSeparator();
		menu.add(new ImageAction("Zoom In", ShortcutProfiles.ZOOM_IN) {
			public void actionPerformed(ActionEvent e) { scale *= 1.25; show(); }
		});
		menu.add(new ImageAction("Zoom Out", ShortcutProfiles.ZOOM_OUT) {
			public void actionPerformed(ActionEvent e) { scale /= 1.25; show(); }
		});
		menu.add(new ImageAction("Fit to Screen", ShortcutProfiles.FIT_TO_SCREEN) {
			public void actionPerformed(ActionEvent e) {
				Dimension view = scrollPane.getViewport().getExtentSize();
				scale = ImageUtils.fitScale(new Dimension(image.getWidth(), image.getHeight()), view);
				show();
			}
		});
		menu.add(new ImageAction("Rotate Left", ShortcutProfiles.ROTATE_LEFT) {
			public void actionPerformed(ActionEvent e) { rotate(false); }
		});
		menu.add(new ImageAction("Rotate Right", ShortcutProfiles.ROTATE_RIGHT) {
			public void actionPerformed(ActionEvent e) { rotate(true); }
		});
		return new JMenu[] { menu };
	}

	public final Component getComponent() {
		return scrollPane;
	}

	public final JToolBar getToolBar() {
		return null;
	}

	public final ProgressPanel getStatusBar() {
		return progressPanel;
	}

	private abstract class ImageAction extends CommandAction {
		ImageAction(String name, String commandId) {
			super(Messages.get(name), null, null, null, commandId);
			CommandAction.bind(scrollPane, this, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
		}
	}
}
