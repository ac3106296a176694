/*
 * Implements the node-creation methods of NodeFactory by calling the matching FileNode
 * constructor. The methods are final, so subclasses add only the remaining members such as
 * lookupNode.
 */
package unnamed;

import java.io.File;

/**
 * Basic functionality of node factories. Should be extended in order to
 * has easier code.
 *
 */
public abstract class AbstractNodeFactory
implements NodeFactory {
	
	public final FileNode newNode(File abstractPathname) {
		return new FileNode(abstractPathname, this);
	}
	
	public final FileNode newNode(File abstractPathname, FileNode parent) {
		return new FileNode(abstractPathname, parent, this);
	}
	
	/**
	 * Unlike the other overloads, this one passes no factory to FileNode, only the parent and root
	 * nodes.
	 */
	public final FileNode newNode(FileNode parent, File abstractPathname, FileNode root) {
		return new FileNode(parent, abstractPathname, root);
	}
	
	public final FileNode newNode(File parent, String child) {
		return new FileNode(parent, child, this);
	}

	public final FileNode newNode(String pathname) {
		return new FileNode(pathname, this);
	}
	
}
