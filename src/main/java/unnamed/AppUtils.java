package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSplitPane;
import javax.swing.JTable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * General collection of application-wide utility methods.
 *
 */
public class AppUtils {

	/** Usual logger. */
	private static Log log =
		LogFactory.getLog(unnamed.AppUtils.class);

	/**
	 * Currently playing sound clips.
	 */
	private static List sounds = Collections.synchronizedList(new Vector());
	
	/**
	 * All JButtons and derivatives are styled with this Insets.
	 */
	public static Insets buttonInsets =
		new Insets( 0, 0, 0, 0 );
	
	/**
	 * Main URL for Google inquires.
	 */
	public static String INQUIRY_GOOGLE =
		"http://www.google.com/custom?"
		+ "sa=Search&client=YOUR_CLIENT_ID"
		+ "&forid=1&ie=UTF-8&oe=UTF-8"
		+ "&cof=GALT%3A%23008000%3BGL%3A1%3BDIV%3A%23336699"
		+ "%3BVLC%3A663399%3BAH%3Acenter%3BBGC%3AFFFFFF"
		+ "%3BLBGC%3A336699%3BALC%3A0000FF%3BLC%3A0000FF"
		+ "%3BT%3A000000%3BGFNT%3A0000FF%3BGIMP%3A0000FF"
		+ "%3BLH%3A32%3BLW%3A75%3BL%3Ahttp%3A%2F%2Fwww.google.com"
		+ "%2Flogos%2FLogo_25wht.gif%3BS%3Ahttp%3A%2F%2Fwww.google.com"
		+ "%3BLP%3A1%3BFORID%3A1&q=";

	/**
	 * Encoding used for Google inquires.
	 */
	public static String INQUIRY_ENCODING = "UTF-8";

	/** Holds cached NumberFormat instance. */
	private static DecimalFormat sizeFormat =
		new DecimalFormat(".0");

	/**
	 * Frees all sounds that are not active anymore.
	 */
	public static void freeSounds() {
		// While the browser is disabled nothing is freed; playSound makes the same check, so no
		// sound is added in that state either.
		if (BrowserLauncher.isDisabled()) {
			return;
		}
		// Index-based iteration over the synchronized list needs its lock for the whole loop, not
		// only for each single call.
		synchronized (sounds) {
			for (int i = 0; i < sounds.size(); i++) {
				SoundClip sound =
					(SoundClip) sounds.get(i);
				try {
					if (sound.clip != null
						&& sound.clip.isActive()) {
						continue;
					}
					if (sound.clip != null
						&& !sound.clip.isActive()) {

						sound.clip.close();
						sound.clip = null;
					}
					if (sound.stream != null) {
						sound.stream.close();
						sound.stream = null;
					}
					sounds.remove(i);
					// Removing shifts the next entry into slot i, so the index steps back to avoid
					// skipping it.
					--i;
					log.debug("sound freed.");
				} catch (IOException e) {
					// A failing close leaves the entry in the list, so it is tried again on the
					// next call.
					log.error(e);
				}
			}
		}
	}

	/**
	 * Plays a sound clip. Only supports sound clips the JVM can handle.
	 *
	 * @return true if the sound was started, false if anything went wrong
	 */
	public static boolean playSound(String filename) {
		if (BrowserLauncher.isDisabled()) {
			return false;
		}
		// Sounds of earlier calls that have finished are freed first.
		freeSounds();
		// On any failure the finally block closes whatever was opened; on success the clip and
		// stream stay open and are kept in sounds for freeSounds.
		boolean ok = true;
		AudioInputStream stream = null;
		Clip clip = null;
		try {
			// plain wave data
			AudioInputStream ais = AudioSystem.getAudioInputStream(
				new File(filename) );
			stream = ais;
			AudioFormat format = stream.getFormat();
			DataLine.Info info = new DataLine.Info( Clip.class, format );
			clip = (Clip) AudioSystem.getLine( info );
			clip.open( stream );
			clip.start();
			SoundClip sound = new SoundClip( stream, clip );
			synchronized (sounds) {
				sounds.add(sound);
			}
		} catch (MalformedURLException e) {
			ok = false;
			log.error(e);
		} catch (IOException e) {
			ok = false;
			log.error(e);
		} catch (LineUnavailableException e) {
			ok = false;
			log.error(e);
		} catch (UnsupportedAudioFileException e) {
			ok = false;
			log.error(e);
		} catch (Exception e) {
			ok = false;
			log.error(e);
		} finally {
			if (!ok) {
				if (clip != null) {
					clip.close();
				}
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						log.error("Sound stream free error in sound()");
					}
				}
			}
		}
		return ok;
	}

	/**
	 * Performs styling on an AbstractButton. General type instead of
	 * JButton-specific types.
	 */
	public static void styleButton(AbstractButton button) {
		// An icon replaces the text; buttons without an icon keep theirs.
		if (button.getIcon() != null) {
			button.setText(null);
		}
		button.setBorder(UiBorders.DEFAULT_BORDER);
		button.addMouseListener(
			ButtonMouseListeners.create());
		button.setMargin(buttonInsets);
		button.setRequestFocusEnabled(false);
		button.setContentAreaFilled(false);
	}
	
	/**
	 * Fixes the button at 20x20 by giving preferred, minimum and maximum size the same value,
	 * after the common styling.
	 */
	public static void styleIconButton(AbstractButton button) {
		styleButton(button);
		Dimension dim = new Dimension(20, 20);
		button.setPreferredSize(dim);
		button.setMinimumSize(dim);
		button.setMaximumSize(dim);
	}

	/**
	 * Styles JComboBoxes by setting the minimum height of them to 20.
	 */
	public static void sizeComboBox(JComboBox box) {
		if (box == null) {
			return;
		}
		box.setMinimumSize(
			new Dimension(20, 20));
		// A box may have no editor, or an editor without a component; then only the box minimum is
		// set.
		Component editorCompo = (box.getEditor() != null)
			? box.getEditor().getEditorComponent()
			: null;
		if (editorCompo != null) {
			Dimension dim = editorCompo.getPreferredSize();
			// Keeps the editor's preferred width if it is at least 20 but forces the height to 20;
			// minimum width 0 lets it shrink sideways.
			editorCompo.setPreferredSize(
				new Dimension(Math.max(dim.width, 20), 20));
			editorCompo.setMinimumSize(
				new Dimension(0, 20));
		}
	}

	/**
	 * Modifies a JSplitPane so it looks better in our application.
	 */
	public static void styleSplitPane(JSplitPane splitPane) {
		if (splitPane == null) {
			return;
		}
		splitPane.setDividerSize(8);
		splitPane.setOneTouchExpandable(false);
		splitPane.setBorder(null);
	}
	
	/**
	 * Concatenates digits to one string.
	 * Counterpart to splitDigits. See there for details.
	 */
	public static String joinDigits( int[][] zahlen ) {
		// Every row is read with the length of row 0, so all rows must be at least that long.
		// Example: {{2,3,4,5},{6,7,8,9}} gives "23456789".
		String res = "";
		for ( int i=0; i<zahlen.length; i++ ) {
			for ( int n=0; n<zahlen[0].length; n++ ) {
				res += zahlen[ i ][ n ];
			}
		}
		return res;
	}

	/**
	 * Splits a String of digits into rows of four digits each.
	 * The given column count is ignored, rows always hold 4 digits.
	 * Trailing digits that do not fill a whole row are dropped. Example:
	 *   <code>splitDigits( "234561" , 4 )</code>
	 * returns a 2D Array holding the numbers:
	 *   <code>{{2,3,4,5}}</code>
	 */
	public static int[][] splitDigits( String digits, int k ) {
		int length = digits.length();
		k = 4;
		// Integer division drops a partial row: 6 digits give z = 1, 10 digits give z = 2.
		int z = length / k;
		int[][] res = new int[ z ][ k ];
		try {
			for ( int i=0; i<z; i++ ) {
				for ( int n=0; n<k; n++ ) {
					res[ i ][ n ] =
						Integer.valueOf(
							"" + digits.charAt( i*k+n ) );
				}
			}
			
		} catch( Exception e ) {
			// A non-digit character ends parsing there; the remaining cells stay 0 and the array
			// is still returned.
			log.error( e );
		}
		return res;
	}
	
	/**
	 * If the given files exists, a confirmation dialog is shown.
	 * The user can decide whether to overwrite the file. If the given target
	 * is a directory, no question is asked but the user is informed about
	 * the problem.
	 *
	 * @param parent Parent frame.
	 * @param target File/dir that must not exist.
	 * @return true if the given file/dir can be overwritten (i.e. does not
	 *         exist or the user decided to overwrite it), otherwise false.
	 *         Also see method description.
	 */
	public static boolean confirmOverwrite(Frame parent, String target) {
		File targetFile = new File(target);
		// A null parent falls back to the main frame.
		parent = (parent != null)
			? parent
			: AppContext.getInstance().parentFrame;
		
		if (targetFile.isDirectory()) {
			DialogHelper.showMessageDialog( parent,
				target + " is a directory.",
				"Error!",
				JOptionPane.ERROR_MESSAGE );
			return false;
		}
		if ( targetFile.exists() ) {
			int ans = DialogHelper.showOptionDialog( parent,
				"File " + target + " already exists.\n"
				+ "Do you want to overwrite?",
				"Question",
				JOptionPane.OK_CANCEL_OPTION );
			// The dialog offers OK/Cancel; OK_OPTION and YES_OPTION are both 0 in JOptionPane, so
			// this matches OK.
			if (ans == JOptionPane.YES_OPTION) {
				return true;
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * Get a parent frame for a child component.
	 *
	 * @param child Search parent frame for this child.
	 * @return Parent frame for the given child or the application's main frame
	 *         if there is no parent frame for the given child.
	 */
	public static Frame findFrame(Component child) {
		Frame contxt = null;
		Component parent = child.getParent();
		// Walks up the container chain until a Frame or the top is reached; a child outside any
		// Frame gets the main frame.
		while (!(parent instanceof Frame) && parent != null) {
			parent = parent.getParent();
		}
		if (parent == null) {
			contxt = AppContext.getInstance()
				.parentFrame;
		} else {
			contxt = (Frame) parent;
		}
		return contxt;
	}

	/**
	 * Easy way to show a message to the user and log information at the
	 * same time. Main frame is used as parent.
	 *
	 * @param msg Message that is shown to the user (will even log a warning
	 *            if the error display has not yet been initiated).
	 * @param error Probably thrown error/exception to print to log. If <code>
	 *              error</code> is <code>null</code> no stack trace is logged,
	 *              only the message.
	 * @return false
	 */
	public static boolean showError(String msg, Exception error) {
		return showError(null, msg, error);
	}

	/**
	 * Easy way to show a message to the user and log information at the
	 * same time.
	 *
	 * @param msg Message that is shown to the user (will even log a warning
	 *            if the error display has not yet been initiated).
	 * @param error Probably thrown error/exception to print to log. If <code>
	 *              error</code> is <code>null</code> no stack trace is logged.
	 * @param parentFrame parent frame that will be blocked by the dialog or
	 *        <code>null</code> if the main frame should be blocked.
	 * @return false
	 */
	public static boolean showError(Frame parentFrame,
		String msg, Exception error) {

		if (parentFrame == null) {
			AppContext contxt = AppContext.getInstance();
			// Without a main frame the message is still shown with a null parent, but only the
			// message is logged, not the exception.
			if ( (parentFrame = contxt.parentFrame) == null) {
				log.warn(
					"error display not initialised! (error was: "
					+ msg + ")");
				DialogHelper.showMessageDialog( parentFrame,
						msg, "Error Message",
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		DialogHelper.showMessageDialog( parentFrame, msg,
			"Error Message", JOptionPane.ERROR_MESSAGE );
		log.warn( "error displayed to user: " + msg, error );
		return false;
	}

	/**
	 * Opens a browser window with a google search for the given argument.
	 *
	 * @return <code>false</code> if the browser could not be opened or if
	 *         <code>pathOrUrl</code> could not be URL-encoded.
	 */
	public static boolean searchGoogle(String pathOrUrl) {
		String finalUrl = null;
		try {
			// The query is URL-encoded and appended to the trailing "q=" of the base URL.
			finalUrl = INQUIRY_GOOGLE
				+ URLEncoder.encode(pathOrUrl, INQUIRY_ENCODING);
		} catch (UnsupportedEncodingException e) {
			log.error(e);
			return false;
		}
		return BrowserLauncher.openUrl(finalUrl);
	}
	
	/**
	 * If <code>str.length() != length</code>, then <code>str</code>
	 * will be extended/shrinked to the given length by padding it with
	 * spaces (if it's too short) or by cutting it and adding "..." (if it's
	 * too long).
	 *
	 * @param str String
	 * @param length Length (length of result is <code>length</code>)
	 * @param toRight true: cuts/pads at the start, false: cuts/pads at the end
	 */
	public static String fitText(String str, int length, boolean toRight) {
		// Null text and non-positive lengths are returned unchanged.
		if ( str == null || length <= 0 ) {
			return str;
		}
		// Cutting keeps length - 3 characters plus "...", so the result is exactly length long.
		// Example: "abcdefgh" with length 6 gives "...fgh" when toRight, "abc..." otherwise.
		if ( str.length() > length ) {
			if (toRight) {
				str = "..."
				+ str.substring( str.length() - length + 3 );
			} else {
				str = str.substring( 0, length-3 ) + "...";
			}
		} else if ( str.length() < length ) {
			// toRight pads on the left, so the text ends flush right.
			if (toRight) {
				while( str.length() < length ) {
					str = " " + str;
				}
			} else {
				while( str.length() < length ) {
					str += " ";
				}
			}
		}
		return str;
	}

	/**
	 * Formats seconds to a nice looking string like "23:00:45".
	 */
	public static String formatDuration(double dSeconds) {
		// The names are crossed: after these steps minutes holds the leftover seconds and seconds
		// the minutes, and the output order is hours, minutes, seconds. Example: 3725 gives
		// "01:02:05".
		long secondsLong = Math.round(dSeconds);
		long hours = secondsLong / (60 * 60);
		long minutes = (secondsLong % (60 * 60));
		long seconds = minutes / 60;
		minutes %= 60;
	
		String ret = "";
		// More than 1000 hours is shown as placeholders instead of a longer hour field.
		if (hours > 1000) {
			return "??:??:??";
		}
		if (hours < 10) {
			ret += "0" + hours + ":";
		} else {
			ret += hours + ":";
		}
	
		if (seconds < 10) {
			ret += "0" + seconds + ":";
		} else {
			ret += seconds + ":";
		}
	
		if (minutes < 10) {
			ret += "0" + minutes;
		} else {
			ret += minutes;
		}
		return ret;
	}

	/**
	 * Pads a number with leading zeros according to given padding number.
	 * This does not work for negative numbers.
	 * 
	 * @param iNumber
	 *            Number to pad, has to be greater or equal to 0.
	 * @param iPadding
	 *            Number whose count of digits is the minimum length of the
	 *            padded number, has to be greater or equal to 0.
	 * @return The padded number or the given number as String if it already
	 *         has more digits than iPadding.
	 */
	public static String padNumber(int iNumber, int iPadding) {
		// If parameters are correct then the length of the number
		// decides if we have to pad it with leading zeros.
		if (iNumber >= 0 && iPadding >= 0) {
			// Counts the digits of iPadding: 100 has three, 0 has none.
			int iPadLength = 0;
			while (iPadding > 0) {
				iPadding = iPadding / 10;
				iPadLength++;
			}
	
			int iNumLength = 0;
			int iMyNumber = iNumber;
			// Zero counts as having no digits, so padNumber(0, 100) gives "000" and padNumber(0,
			// 0) an empty string.
			while (iMyNumber > 0) {
				iMyNumber = iMyNumber / 10;
				iNumLength++;
			}
	
			// pad with zeros up to the digit count of the padding number
			// (e.g. 1 -> 01 for padding = 10)
			if (iNumLength <= iPadLength) {
				String sPad = "";
				// Example: padNumber(7, 100) adds two zeros and gives "007".
				for (int i = iNumLength; i < iPadLength; i++) {
					sPad += "0";
				}
				sPad += (iNumber > 0 ? String.valueOf(iNumber) : "");
				return sPad;
			} else {
				return String.valueOf(iNumber);
			}
		} else {
			// Negative input is logged and yields an empty string.
			Cleanup.warn("Wrong input number");
		}
	
		return "";
	}

	/**
	 * Formats a byte count as a short size string with the unit
	 * "G", "M", "k" or "B". Negative sizes give "unknown".
	 */
	public static final String formatSize(long totalSize) {
		String toLengthStr;
		// Thresholds are 2^30, 2^20 and 2^10 bytes; the ".0" pattern gives one fractional digit,
		// so 1536 becomes "1.5k" while 512 stays "512B".
		if (totalSize >= 1073741824L) {
			toLengthStr = sizeFormat
				.format(totalSize / 1073741824d) + "G";
		} else if (totalSize >= 1048576) {
			toLengthStr = sizeFormat
				.format(totalSize / 1048576d) + "M";
		} else if (totalSize >= 1024) {
			toLengthStr = sizeFormat
				.format(totalSize / 1024d) + "k";
		} else if ( totalSize < 0 ) {
			toLengthStr = "unknown";
		} else {
			toLengthStr = totalSize + "B";
		}
		return toLengthStr;
	}

	/**
	 * Updates the selection of the primary and the active sink if they are
	 * file browser panels.
	 */
	public static void repaintPanels() {
		AppContext contxt = AppContext.getInstance();
		StatusSink primary = contxt.leftTab;
		StatusSink secondary =
			AppContext.getInstance().activeTab;
		// If primary and active sink are the same panel, it is updated twice.
		if (primary != null && primary instanceof FileBrowserPanel) {
			((FileBrowserPanel) primary).updateSelection();
		}
		if (secondary != null && secondary instanceof FileBrowserPanel) {
			((FileBrowserPanel) secondary).updateSelection();
		}
	}

	/** Inserts the given String to a JComboBox. */
	public static void addToHistory(JComboBox box, String url) {
		if (url == null || url.equals("")) {
			return;
		}
		// Removing the existing entry first keeps the URL once, moved to the top as the newest
		// entry.
		box.removeItem(url);
		box.insertItemAt(url, 0);
		box.getEditor().setItem(url);
	}
	
	/**
	 * Selects the given row. If the table does not display this row, the
	 * table is scrolled to it.
	 */
	public static void scrollToRow(JTable table, int row) {
		if (table == null) {
			return;
		}
		// Rows at or past the row count are ignored.
		if (row < table.getRowCount()) {
			table.getSelectionModel().setSelectionInterval(row, row);
		
			// no scroll if the selected row is already there
			Rectangle visibleRect = table.getVisibleRect();
			int visibleRowY = visibleRect.y + (visibleRect.height / 2);
			Rectangle r = table.getCellRect(row, 0, true);
			if (visibleRect.contains(r)) {
				return;
			} else if (visibleRowY < r.y) {
				// Shifting the target by half the visible height makes the scroll put the row near
				// the middle. Example: view y 0, height 200, row at y 300 is moved to 400.
				r.y = (r.y - visibleRect.y) + visibleRowY;
			} else {
				// Rows above the middle are shifted up by the same amount.
				r.y = (r.y + visibleRect.y) - visibleRowY;
			}
			table.scrollRectToVisible(r);
		}
	}
	
	/**
	 * Shows a password prompt. User can enter a password and the
	 * password will be returned if user selected <code>OK</code>.
	 * Otherwise null is returned.
	 */
	public static String promptPassword(Component compo) {
		final Component parent =
			(compo != null)
				? compo
				: AppContext.getInstance().parentFrame;
		// The dialog is built and shown inside the Callable given to
		// DialogHelper.callOnEventThread; its result is returned here.
		String ret = (String) DialogHelper.callOnEventThread(new Callable(){
			public Object call() throws Exception {
				JPanel prompt = new JPanel(new BorderLayout(5, 5));
				JLabel label = new JLabel(Messages.get("Enter password"));
				JPasswordField pwdField = new JPasswordField();
				prompt.add(label, BorderLayout.WEST);
				prompt.add(pwdField, BorderLayout.CENTER);
			
				String[] optionNames = new String[] {Messages.get("ok"),
					Messages.get("cancel")};
			
				// Cancel is the default button; OK is the first option, which JOptionPane reports
				// as YES_OPTION.
				int ans = DialogHelper.showFullOptionDialog(
					parent, prompt,
					Messages.get("Enter password"),
					JOptionPane.YES_NO_CANCEL_OPTION,
					JOptionPane.PLAIN_MESSAGE,
					null,
					optionNames,
					optionNames[1]);
				if (ans == JOptionPane.YES_OPTION ) {
					// Cancel or closing the dialog gives null; OK with an empty field gives an
					// empty string.
					return new String(pwdField.getPassword());
				} else {
					return null;
				}
			}
		});
		return ret;
	}
	
	/**
	 * Decides between a FXP and a Site-Local-Site transfer. If source or
	 * target is not connected and the two contexts are neither the same
	 * image directory, both remote, both links nor both internal of the
	 * same kind, a site-local-site transfer is chosen without asking.
	 * Otherwise the user is asked, unless running in console mode.
	 *
	 * @return <code>true</code> if a site-local-site transfer should be carried
	 * out, <code>false</code> if FXP was chosen, the question dialog was
	 * closed or the application runs in console mode.
	 */
	public static boolean confirmTransferMode( AwsContext source,
		AwsContext target ) {

		// With both contexts connected the user is always asked, outside console mode.
		if ( !source.isConnected() || !target.isConnected() ) {
			// Only for kinds 6 and 7 does passing the same object as source and target skip the
			// automatic choice.
			boolean imageDir = ((source.protocolType == 6)
				|| (source.protocolType == 7));
			boolean sameTarget = imageDir && (source == target );
			if ( !sameTarget
					&& !( source.isRemote() && target.isRemote() )
					&& !( source.isLink() && target.isLink() ) ) {
				boolean similarStatics = source.isInternal()
					&& target.isInternal()
					&& (source.protocolType == target.protocolType);
				if ( !similarStatics ) {
					return true;
				}
			}
		}
		// Console mode never asks and picks FXP.
		if ( ConfigPaths.isConsoleMode() ) {
			return false;
		}
		AppContext contxt = AppContext.getInstance();
		int status = DialogHelper.showFullOptionDialog(
			contxt.parentFrame,
			Messages.get( "Site-to-site (FXP) or Site-local-site?" ),
			Messages.get( "Site-to-site (FXP) or Site-local-site?" ),
			JOptionPane.OK_CANCEL_OPTION,
			JOptionPane.QUESTION_MESSAGE,
			null,
			new Object[] {
				Messages.get( "Site-to-site (FXP) [Default]" ),
				Messages.get( "Site-local-site" )
			},
			Messages.get( "Site-to-site (FXP) [Default]" ) );
		// Options come back by index: NO_OPTION (1) is Site-local-site, YES_OPTION (0) the FXP
		// default.
		if ( status == JOptionPane.CLOSED_OPTION ) {
			return false;
		} else if ( status == JOptionPane.NO_OPTION ) {
			// second option: Site-local-site
			return true;
		}
		return false;
	}
	
}
