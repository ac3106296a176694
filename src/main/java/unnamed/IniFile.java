package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** INI file parser. It is designed to 
 * parse simple INI files without losing comments/formatting;
 * toString writes the parsed content back.
 */
public class IniFile {

	private static Log LOG = LogFactory.getLog(IniFile.class);
	
	private File file;

	// root section holding all top-level nodes
	public Section root = null;

	/**
	 * Parses the file into sections, key/value pairs and raw lines, keeping text so toString can
	 * write it back.
	 */
	public IniFile(File file, String encoding) throws IOException {
		this.file = file;
		root = new Section();
		
		String encoding2 = encoding;
		File file2 = file;
		
		List nodes = new LinkedList();
		
		LOG.debug("Reading INI file " + file2.getAbsolutePath() + "...");
		if (file2 != null) {
			BufferedReader fread = new BufferedReader(new InputStreamReader(new FileInputStream(file2), encoding2));
			try {
			String line = fread.readLine();
			// Null and blank lines give '?', which isCommentStart also accepts, so blank lines end
			// up in a preamble.
			char firstChar = firstSignificantChar(line);
			String currentPreamble = null;
			while (line != null) {
				// Lines before the first section header become top-level RawLine nodes.
				if (firstChar == '[') {
					// new section
					Section currentSection = new Section(line.substring(1, line.indexOf(']')), new ArrayList(),
							line.substring(line.indexOf(']') +1, line.length()));
					// Comment and blank lines at the end of the previous section are attached to
					// this section and written before its header.
					currentSection.preamble = currentPreamble;
					currentPreamble = null;
					nodes.add(currentSection);
					// get next line
					line = fread.readLine();
					firstChar =  firstSignificantChar(line);
					while (firstChar != '[' && line != null) {
						// We consider that lines containing 'xxx=' or 'xxx-' i.e. with a '=' or '-' are key=value
						// lines. If none of that is the case, or the line is a comment, we add it
						// to the preamble. If several lines are consecutive,
						// they will be merged into one string of lines separated by '\n'
						if (firstChar == '?' || isCommentStart(firstChar) || (line.indexOf('=') == -1 && line.indexOf('-') == -1)) {
							// add to preamble section
							if (currentPreamble == null) {
								currentPreamble = line;
							}
							else {
								currentPreamble += "\n" + line;
							}
							// get next line
							line = fread.readLine();
							firstChar =  firstSignificantChar(line);
							continue;
						}
						// A pending preamble is flushed as a RawLine before the next key, keeping
						// its position.
						if (currentPreamble != null) {
							currentSection.addEntry(new RawLine(currentPreamble));
							currentPreamble = null;
						}
						// get key
						int eqPosition = line.indexOf('=');
						// Find comment start
						String comment = "";
						int lineComment = -1;
						for (int i=0; line != null && i<line.length(); i++) {
							if (isCommentStart(line.charAt(i))) {
								lineComment = i;
								break;
							}
						}
						
						// Hyphen fallback: "a-b" gives key "a" and value "b".
						if (eqPosition == -1) {
							// Special format some configurations where equal sign is a hyphen
							eqPosition = line.indexOf('-');
						}
						String key = line.substring(0, eqPosition);
						String value;
						int subLineComment = lineComment;
						// When a comment follows the value, the value ends at the first space
						// after the separator or at the comment, whichever comes first. "k=v ;c"
						// gives value "v" and trailer " ;c".
						if (subLineComment > 1) {
							if (line.indexOf(' ', eqPosition) >= 0) {
								subLineComment = Math.min(lineComment, line.indexOf(' ', eqPosition));	
							}
							value = line.substring(eqPosition + 1, subLineComment);
							comment = line.substring(subLineComment, line.length());
						}
						else {
							value = line.substring(eqPosition + 1, line.length());
						}
						currentSection.addEntry(new KeyValue(key, value, comment));
						// get next line
						line = fread.readLine();
						firstChar =  firstSignificantChar(line);
					}
				}
				else {
					// line outside of any section is kept as raw text
					nodes.add(new RawLine(line));
					line = fread.readLine();
				}
				firstChar =  firstSignificantChar(line);
			}
			if (currentPreamble != null) {
				nodes.add(new RawLine(currentPreamble));
			}
			} finally {
				fread.close();
			}
		}
		final List nodes2 = nodes;
		// Nodes go into the root section in file order.
		for (int i=0; i<nodes2.size(); i++) {
			Node node = (Node)nodes2.get(i);
			try {
				root.addEntry(node);
			}
			catch (NullPointerException ex) {
				// ignore
			}
		}
	}

	/**
	 * '?' doubles as the sentinel for end of input and for blank lines.
	 */
	private static char firstSignificantChar(String s) {
		if (s == null) return '?';
		for (int i=0 ; i<s.length() ; i++)
			if (s.charAt(i) != ' '  &&  s.charAt(i) != '\t')  return s.charAt(i);
		return '?';
	}

	private static boolean isCommentStart(char c)
	{
		return ((c == ';') || (c == '*') || (c == '?')) ? true : false;
	}

	public String toString() {
		return (root.toString());
	}




	public static final class Section extends Node
	{		
		public List entries;

		public String preamble = null;

		public Section() {
			entries = new ArrayList();
			name = null;
			trailer = null;
		}

		public Section(String name, List entries, String value) {
			this.entries = entries;
			this.name = name;
			this.trailer = value;
		}

		public final void addEntry(Node entry) {
			entries.add(entry);
		}

		/**
		 * Case-insensitive; returns the first direct entry with that name and throws when none
		 * matches. On root, this finds sections by name.
		 */
		private Node findEntry(String key) throws ParseException2 {
			final List entries2 = entries;
			Node node;
			final String key2 = key;
			for (int i=0; i<entries2.size(); i++) {
				node = (Node) entries2.get(i);
				if (node.name != null) {
					if (node.name.equalsIgnoreCase(key2)) return node;
				}
			}
			throw new ParseException2();
		}

		/**
		 * A missing key, or a match that is not a KeyValue, returns the default.
		 */
		public final String getString(String key, String defaultValue2) {
			try {
				KeyValue entry = (KeyValue) findEntry(key);
				return entry.value;
			} catch (Exception e) {
				return defaultValue2;
			}
		}


		/**
		 * Values are not trimmed: "k= 5" stores " 5", which fails parsing and returns the default.
		 */
		public final int getInt(String key, int defaultValue2) {
			try {
				KeyValue entry = (KeyValue) findEntry(key);
				return Integer.parseInt(entry.value);
			} catch (Exception e) {
				return defaultValue2;
			}
		}

		/**
		 * The root has a null name, so only its entries are written.
		 */
		public final String toString() {
			String s = "";
			if (preamble != null) {
				s += preamble + "\n";
			}
			if (name != null) {
				s += "[" + name + "]" + trailer + "\n";
			}
			for (int i=0 ; i<entries.size() ; i++) {
				s += ((Node)entries.get(i)).toString();
			}
			return s;
		}
	}

	// parent class for an entry (a key/value pair), a raw line or a section ([section] in the config file)


	public abstract static class Node
	{
		public String name;
		/**
		 * Text written after a node: the rest of a header line, a raw line's text, or a value's
		 * comment.
		 */
		public String trailer;

		public Node() {
			name = null;
			trailer = "";
		}

		public abstract String toString();
	}

	// node containing raw text (comment or just some line with no 'key=value')

	public static final class RawLine extends Node
	{
		public RawLine(String value) {
			name = null;
			trailer = value;
		}

		public final String toString() {
			return trailer + "\n";
		}
	}

	// node containing pair key=value

	public static final class KeyValue extends Node
	{
		public String value;

		public KeyValue(String key, String value, String comment) {
			name = key;
			this.value = value;
			this.trailer = comment;
		}

		public final String toString() {
			return name + "=" + value + trailer + "\n";
		}
	}

	public static final class ParseException2 extends Exception
	{}

}
