/*
 * Declares the node-creation overloads and lookupNode by child name, plus three shared SuffixSet
 * constants built from null, the default suffixes and all suffixes.
 */
package unnamed;

import java.io.File;

/**
 * Factory for FileNodes.
 */
public interface NodeFactory
extends NodeResolver {
	
	public static SuffixSet NULL =
		new SuffixSet( null );
		
	public static SuffixSet DEFAULT =
		new SuffixSet( SuffixSet.DEFAULT_SUFFIXES );

	public static SuffixSet ALL =
		new SuffixSet( SuffixSet.ALL_SUFFIXES );
	
	public FileNode newNode( File file );
	
	public FileNode newNode( File file, FileNode root );
	
	public FileNode newNode( FileNode parent, File file, FileNode root );
	
	public FileNode newNode( File file, String child );
	
	public FileNode newNode( String file );
	
	public NodeHandle lookupNode(String childName);
	
}
