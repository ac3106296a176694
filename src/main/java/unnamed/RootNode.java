/*
 * Eagerly created singleton for the local file system as a site; all four static accessors return
 * the same instance, whose protocol type 0 and name are set once in the private constructor.
 */
package unnamed;

/** The local machine as a site (protocol type 0): its statistics, overwrite choices and separator. */
public final class RootNode extends AwsContext {

	private static final RootNode instance = new RootNode();

	private RootNode() {
		protocolType = 0;
		setName("Local");
	}

	public static RootNode getInstance() {
		return instance;
	}

	public static RootNode get() {
		return instance;
	}

	public static RootNode current() {
		return instance;
	}

	public static RootNode getRoot() {
		return instance;
	}
}
