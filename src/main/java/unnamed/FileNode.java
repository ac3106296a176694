/*
 * Adds only constructors. Each one passes its arguments unchanged to the superclass constructor of
 * the same shape, with a NodeFactory in the detector position.
 */
package unnamed;

import java.io.File;

/** TrueZIP 6's archive-aware File under the name AbstractNodeFactory creates. */
public class FileNode extends de.schlichtherle.io.File {

	public FileNode(File file, NodeFactory detector) {
		super(file, detector);
	}

	public FileNode(File file, FileNode root, NodeFactory detector) {
		super(file, root, detector);
	}

	public FileNode(FileNode parent, File file, FileNode root) {
		super(parent, file, root);
	}

	public FileNode(File parent, String child, NodeFactory detector) {
		super(parent, child, detector);
	}

	public FileNode(String path, NodeFactory detector) {
		super(path, detector);
	}
}
