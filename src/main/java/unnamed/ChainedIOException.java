/*
 * Exception that links to an earlier ChainedIOException; its constructors forward that link, plus
 * a description, an IOException, or both, to ViewerException.
 */
package unnamed;

import java.io.IOException;

public class ChainedIOException extends ViewerException {
	public ChainedIOException(ChainedIOException ce, String desc) {
		super(ce, desc);
	}

	public ChainedIOException(ChainedIOException ce, IOException e) {
		super(ce, e);
	}
	
	public ChainedIOException(ChainedIOException ce, String desc, IOException e) {
		super(ce, desc, e);
	}
}
