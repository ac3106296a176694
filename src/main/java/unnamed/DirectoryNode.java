/*
 * A BaseNode subclass that only passes its parent and name to the superclass.
 */
package unnamed;

/** A node that stands for a folder. */
public class DirectoryNode extends BaseNode {

	DirectoryNode(BaseNode parent, String name) {
		super(parent, name);
	}
}
