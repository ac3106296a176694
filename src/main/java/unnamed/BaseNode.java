/*
 * A named node that keeps a reference to its parent node.
 */
package unnamed;

/** A named node under a parent node. */
public class BaseNode {

	final BaseNode parent;
	final String name;

	BaseNode(BaseNode parent, String name) {
		this.parent = parent;
		this.name = name;
	}
}
