/*
 * Records each Transfer into a caller's TransferStats and into the period statistics of the site
 * involved, and remembers every site touched in one static set shared by all callers. The
 * direction code picks what is counted: 0 counts the source as a download, 1 the target as an
 * upload, 2 the source as a local transfer against RootNode.current(), and 3 the source and target
 * as FXP download and upload. collectStats sums the session counters of the remembered sites, and
 * clearTracked resets those counters and forgets the sites.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class SiteTracker
{
    private static final Set<AwsContext> trackedSites = new HashSet<AwsContext>();

    public static Set<AwsContext> getTrackedSites()
    {
        // Returns the live set, so changes made by a caller affect what collectStats sums.
        return trackedSites;
    }

    public static void recordTask(Transfer task, TransferStats stats)
    {
        switch (task.getDirection())
        {
            case 0:
                if (task.source != null && task.source.getSite() != null)
                {
                    stats.recordDownload(task.source);
                    AwsContext s = task.source.getSite();
                    s.periodStats.recordDownload(task.source);
                    trackedSites.add(s);
                }
                
                break;
            
            case 1:
                if (task.target != null && task.target.getSite() != null)
                {
                    AwsContext s = task.target.getSite();
                    // An upload whose type is EXTENSION_MULTI_UPLOAD_CHILD is not counted, and its
                    // site is not remembered.
                    if (task.type != Transfer.EXTENSION_MULTI_UPLOAD_CHILD)
                    {
                        stats.recordUpload(task.target);
                        s.periodStats.recordUpload(task.target);
                        trackedSites.add(s);
                    }
                }
                
                break;
                
            case 2:
                // Both entries must be present, although only the source is counted.
                if (task.source != null && task.target != null)
                {
                    stats.recordLocalTransfer(task.source);
                    RootNode.current().periodStats.recordLocalTransfer(task.source);
                    trackedSites.add(RootNode.current());
                }

                break;
    
            case 3:
                if (task.source != null && task.source.getSite() != null)
                {
                    stats.recordFxpDownload(task.source);
                    AwsContext s = task.source.getSite();
                    s.periodStats.recordFxpDownload(task.source);
                    trackedSites.add(s);
                }
                    
                // The two sides are checked separately, so a transfer where only one side has a
                // site is still counted for that side.
                if (task.target != null && task.target.getSite() != null)
                {
                    stats.recordFxpUpload(task.target);
                    AwsContext s = task.target.getSite();
                    s.periodStats.recordFxpUpload(task.target);
                    trackedSites.add(s);
                }

                break;
    
            default:
                break;
        }
    }

    public static void resetContext(QueueTableModel context)
    {
        context.stats.reset();
        context.resetLogCount();
        context.logBuffer.clear();
    }

    public static void clearTracked()
    {
        for (AwsContext s : trackedSites)
        {
            s.periodStats.getSessionStats().reset();
        }
        
        trackedSites.clear();
    }

    public static TransferStats collectStats()
    {
        TransferStats stats = new TransferStats();
        for (AwsContext s : trackedSites)
        {
            // Counter indexes 0 to 15 are summed. Each site's counters are added once, because the
            // set holds no duplicates.
            for (int i = 0; i < 16; i++)
            {
                stats.addToCount(i, s.periodStats.getSessionStats().getCount(i));
            }
        }
        
        return stats;
    }
}
