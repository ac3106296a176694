/*
 * Tallies a dry run over entries: it counts folders and files, adds file sizes to a byte total and
 * keeps the largest file size. summarize then formats the totals for display. It writes nothing
 * and has no work at completion.
 */
package unnamed;

import java.io.IOException;

public final class UsageTally implements FileOperation
{
    public static long KB = 1024 * 1024;
        
    private long totalBytes = 0;
    private long largestFile = 0;
    private long folderCount = 0;
    private long fileCount = 0;
    
    private long perFileOverhead = 0;
    private long perFolderOverhead = 0;

    /**
     * Public so a caller can set it; hasFailed returns it.
     */
    public boolean failed = false;

    @Override
    public final void process(FileEntry file, ExecutionContext context)
    {
        if (file.isDirectory())
        {
            this.folderCount++;
            // Folders add only the per-folder overhead, which starts at 0, so with no overhead
            // they leave the total unchanged.
            this.totalBytes += this.perFolderOverhead;    
        }
        else
        {
            this.fileCount++;
            
            long size = file.getSize();
            this.totalBytes += size + this.perFileOverhead;
            
            if (size > this.largestFile)
            {
                this.largestFile = size;
            }
        }
    }

    @Override
    public final int getMaxDepth()
    {
        return Integer.MAX_VALUE;
    }

    /**
     * Example: one folder and files of 10 and 20 bytes give a total of 30, shown both formatted
     * and raw, followed by 1 folder and 2 files.
     */
    public final String summarize()
    {
        StringBuilder buff = new StringBuilder();
        buff.append(AppUtils.formatSize(this.totalBytes)).append(" (");
        buff.append(this.totalBytes).append("), ");
        buff.append(this.folderCount).append(" ").append(Messages.get("Folders"));
        buff.append(", ");
        buff.append(this.fileCount).append(" ").append(Messages.get("Files"));
        
        return buff.toString();
    }

    @Override
    public final boolean hasFailed()
    {
        return this.failed;
    }

    @Override
    public final boolean isDryRun()
    {
        return true;
    }

    @Override
    public final boolean requiresRefresh()
    {
        return false;
    }

    @Override
    public final void complete(ExecutionContext context) throws IOException, ClientException
    {
    }

    @Override
    public final boolean isConcurrent()
    {
        return false;
    }
}
