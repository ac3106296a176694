/*
 * Fans each status message out to a list of registered ActivityListener collectors after writing
 * it to the debug log. Collectors can be added, removed by identity, or removed by the StatusSink
 * that a TextPaneLogCollector is bound to. The five notification methods are synchronized on this
 * group, but the add, remove and clear methods are not.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CollectorGroup implements ActivityListener
{
	private static Log log =
		LogFactory.getLog(CollectorGroup.class);
	private List<ActivityListener> collectors = new ArrayList<ActivityListener>();

	public final void addCollector(ActivityListener c)
	{
	    // Null collectors are refused with a debug line, so the dispatch loops never call through
	    // a null entry.
	    if(c != null)
	        collectors.add(c);
	    else
			log.debug("Collector is null!");
	}
	
	public final void removeCollector(ActivityListener c)
	{
	    // List.remove matches by equals and drops only the first match; a collector that is not
	    // present just logs a warning.
	    if(!collectors.remove(c))
	        log.warn("Failed to remove the collector");
	}

	public final void removeCollectorForSource(StatusSink sink)
	{
	    for(Iterator i = collectors.iterator(); i.hasNext(); )
	    {
	        ActivityListener c = null;
	        // Only TextPaneLogCollector entries carry a source, so other listeners are skipped,
	        // and the sink is compared by reference.
	        if((c = (ActivityListener)i.next()) instanceof TextPaneLogCollector)
	        {
	            if(sink == ((TextPaneLogCollector)c).source)
	            {
	                i.remove();
	                // Returns after the first match, so if several collectors share one sink only
	                // one is removed; the warning below is reached only when none matched.
	                return;
	            }
	        }
	    }
	    log.warn("Failed to remove the collector");
	}

	public final void clearCollectors()
	{
		collectors.clear();
	}

	public final synchronized void message (String s)
	{
		// Every level is written at debug level here; each collector decides how to show it.
		log.debug (s) ;
		for (Iterator<ActivityListener> i = collectors.iterator();
			i.hasNext(); )
			i.next().message (s);
	}
	
	public final synchronized void success (String s)
	{
		log.debug (s) ;
		for (Iterator<ActivityListener> i = collectors.iterator();
			i.hasNext();)
			i.next().success (s);
	}
	
	public final synchronized void warning (String s)
	{
		log.debug (s) ;
		for (Iterator<ActivityListener> i = collectors.iterator();
			i.hasNext(); )
			i.next().warning (s);
	}
	
	public final synchronized void error (String s)
	{
		log.debug (s);
		for (Iterator<ActivityListener> i = collectors.iterator();
			i.hasNext(); )
			i.next().error (s);
	}
	public final synchronized void fatal (String s)
	{
		log.debug (s)	;
		for (Iterator<ActivityListener> i = collectors.iterator();
			i.hasNext(); )
			i.next().fatal (s);
	}
}
