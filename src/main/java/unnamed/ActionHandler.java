/*
 * Applies one RemotePermission to each entry it is given, using the session the ExecutionContext
 * holds for the current folder, and reports each success as a status message. Whether it recurses
 * is chosen once, at construction, and exposed through getMaxDepth.
 */
package unnamed;

import java.io.IOException;

public final class ActionHandler implements FileOperation
{
    private int depth = Integer.MAX_VALUE;
    private RemotePermission action = null;

    /**
     * A recursive handler reports Integer.MAX_VALUE as its depth, and a non-recursive one reports
     * 1.
     */
    public ActionHandler(RemotePermission action, boolean recursive)
    {
        this.action = action;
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
        // The cast throws ClassCastException for any FileEntry that is not an AccountConfig.
        cs.setPermissions((AccountConfig) file, this.action);
        context.notifyMessage(Messages.get("ok") + " " + file);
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

    @Override
    public final boolean isConcurrent()
    {
        return true;
    }
}
