/*
 * Called once per search with the text, the direction (true for forward) and the case flag.
 */
package unnamed;

/** Receives the searches typed in a SearchBar. */
public interface SearchListener {
	void onSearch(String text, boolean forward, boolean caseSensitive);
}
