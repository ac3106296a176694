/*
 * Keeps visited entries on a back stack, ignoring null and an immediate repeat of the newest
 * entry; the forward stack is only queried here.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;

public final class NavigationHistory
{
	final Deque<FileEntry> backStack = new ArrayDeque<FileEntry>();
	final Deque<FileEntry> forwardStack = new ArrayDeque<FileEntry>();

	public final void addEntry(FileEntry entry)
	{
		if (entry == null) return;

		if (!backStack.isEmpty() && entry.equals(backStack.peekLast())){
				return;
		}

		backStack.addLast(entry);
	}

	public final boolean hasBack()
	{
		return !backStack.isEmpty();
	}

	public final boolean hasForward()
	{
		return !forwardStack.isEmpty();
	}
}
