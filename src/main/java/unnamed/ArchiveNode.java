package unnamed;

/**
 * Directory node for a named entry of a parent node.
 *
 */
public class ArchiveNode
extends DirectoryNode {
	
	/**
	 * Creates a new archive node.
	 *
	 * @param parent Parent node.
	 * @param name Name of entry this node is representing.
	 */
	ArchiveNode(BaseNode parent, String name) {
		// Adds no state; all behaviour comes from DirectoryNode.
		super(parent, name);
	}
	
}
