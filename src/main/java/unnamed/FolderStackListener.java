/*
 * Stack callbacks: push adds a level for a child entry, and pop removes the newest level.
 */
package unnamed;

public interface FolderStackListener
{
    public void push(FileEntry child);
    public void pop();
}
