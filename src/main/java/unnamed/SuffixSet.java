/*
 * Gives TrueZIP's archive detector, built from a suffix list, a local type name.
 */
package unnamed;

import de.schlichtherle.io.DefaultArchiveDetector;

/** TrueZIP 6's DefaultArchiveDetector (archive suffix set) under the name NodeFactory uses. */
public class SuffixSet extends DefaultArchiveDetector {

	public SuffixSet(String suffixes) {
		super(suffixes);
	}
}
