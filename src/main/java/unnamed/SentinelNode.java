/*
 * A BaseNode whose getIndex always returns -2.
 */
package unnamed;

/**
 * Sentinel node.
 *
 */
public class SentinelNode extends BaseNode {

	SentinelNode(BaseNode file, String name) {
		super(file, name);
	}
	
	public final int getIndex() {
		return -2;
	}
	
}
