/*
 * Plain mutable holder whose three fields are package-private and have no accessors.
 */
package unnamed;

/**
 * One running queue item as shown on its worker's row: queue position, text and worker index.
 */
public final class ThreadItem {
	int position;
	String line;
	short threadIndex;
}
