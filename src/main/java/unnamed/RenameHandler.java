/*
 * Moves each entry to a target folder taken from a FolderStack that the caller places in the
 * context's renameStack field, using the current session. The stack starts with a root folder.
 * push adds a child of the top folder named after an entry, and pop drops the top, so the top
 * follows the folders entered below the root. Any failed rename ends processing with a
 * ClientException.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class RenameHandler implements FileOperation
{
    
    private int depth = Integer.MAX_VALUE;

    public RenameHandler(boolean recursive)
    {
        if (recursive)
        {
            this.depth = Integer.MAX_VALUE;
        }
        else
        {
            this.depth = 1;
        }
    }

    @Override
    public final void process(FileEntry file, ExecutionContext context) throws IOException, ClientException
    {
        SessionHolder cs = context.current;

        // The cast throws ClassCastException if some other FolderStackListener is stored there.
        FolderStack stack = (FolderStack) context.renameStack;
        // Without a stack there is no target, so the entry fails with ClientException.
        if (stack != null)
        {
            // The top of the stack is the destination folder, and renameTo reports failure through
            // its return value.
            if (!file.renameTo(stack.peek(), cs))
            {
                throw new ClientException("Failed to rename " + file.getPath());
            }
            
            context.notifyMessage(Messages.get("ok") + " " + file.getPath());
        }
        else
        {
            throw new ClientException("Failed to calculate the rename target file");
        }
    }

    @Override
    public final void complete(ExecutionContext context) throws IOException, ClientException
    {
        // Nothing to do here
    }

    @Override
    public final int getMaxDepth()
    {
        return this.depth;
    }

    @Override
    public final boolean isConcurrent()
    {
        return false;
    }

    @Override
    public final boolean hasFailed()
    {
        return false;
    }

    @Override
    public final boolean isDryRun()
    {
        return false;
    }

    @Override
    public final boolean requiresRefresh()
    {
        return true;
    }

    /**
     * An inner class, so it is created from a RenameHandler instance, for example handler.new
     * FolderStack(root).
     */
    public final class FolderStack implements FolderStackListener
    {
        private List<AccountConfig> folders;

        public FolderStack(AccountConfig rootFolder)
        {
            this.folders = new ArrayList<AccountConfig>();
            this.folders.add(rootFolder);
        }

        @Override
        public final void push(FileEntry child)
        {
            // If the stack is empty, the push is dropped with a warning, so it adds no level for a
            // later pop to remove.
            AccountConfig parentDir = this.peek();
            if (parentDir == null)
            {
                Cleanup.warn("Context folder is null during rename");

                return;
            }

            AccountConfig folder = AccountConfig.child(parentDir, child.getName());
            this.folders.add(folder);
        }

        @Override
        public final void pop()
        {
            // After the root is popped, peek returns null with a warning.
            if (this.folders.size() > 0)
            {
                this.folders.remove(this.folders.size() - 1);
            }
            else
            {
                Cleanup.warn("Context folder stack is empty during rename");
            }
        }

        public final AccountConfig peek()
        {
            if (this.folders.size() > 0)
            {
                return this.folders.get(this.folders.size() - 1);
            }

            Cleanup.warn("Context folder stack is empty during rename");

            return null;
        }
    }
}
