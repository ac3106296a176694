/*
 * An IOException that also carries a ChainedIOException in previous; description and cause go to
 * IOException as usual, so getCause and previous stay separate links.
 */
package unnamed;

import java.io.IOException;

/**
 * I/O failure of a viewer or decoder; keeps the exception it follows in the chain.
 */
public class ViewerException extends IOException {
	public final ChainedIOException previous;

	public ViewerException(ChainedIOException previous, String desc) {
		super(desc);
		this.previous = previous;
	}

	public ViewerException(ChainedIOException previous, IOException cause) {
		super(cause);
		this.previous = previous;
	}

	public ViewerException(ChainedIOException previous, String desc, IOException cause) {
		super(desc, cause);
		this.previous = previous;
	}
}
