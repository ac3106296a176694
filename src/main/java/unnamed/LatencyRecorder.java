package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Keeps event durations, counters and free-form values per name, and logs them as one line to
 * "com.amazonaws.latency" at info level.
 */
public final class LatencyRecorder extends TimingCollector
{
    private final Map<String, List<Object>> valuesByName;
    
    private final Map<String, TimingStats> startTimes;
    
    private static final Log log;
    
    private static final Object KEY_VALUE_SEPARATOR;
    
    private static final Object PAIR_SEPARATOR;

    public LatencyRecorder()
    {
    	super(TimingStats.create());
    	this.valuesByName = new HashMap<>();
    	this.startTimes = new HashMap<>();
    }

    @Override
    public final void beginEvent(TimingCollector.Event event)
    {
    	String eventName = event.name();
        
        // Beginning a name that is already running replaces its start time, so only the latest
        // start is measured.
        this.startTimes.put(eventName, TimingStats.startedAt(System.nanoTime()));
    }
    
    @Override
    public final void endEvent(TimingCollector.Event event)
    {
    	String eventName = event.name();
    	
    	TimingStats stats = this.startTimes.get(eventName);
        
        // An end with no matching begin is logged and ignored.
        if (stats == null)
        {
        	LogFactory.getLog(this.getClass()).warn("Trying to end an event which was never started: " + eventName);
            return;
        }

        stats.end();
        
        // If no end time was set, -1 is recorded in its place.
        TimingStats timing = TimingStats.of(stats.startTime, Long.valueOf(stats.endTime == null ? -1L : stats.endTime.longValue()));

        super.timing.addTiming(eventName, timing);
    }
    
    @Override
    public final void incrementCounter(Metric metric)
    {
	    String eventName = metric.name();
	    
	    super.timing.incrementCounter(eventName);
    }
    
    @Override
    public final void addTiming(Metric metric, long timing)
    {
        String eventName = metric.name();
    	
    	// Goes through setCounter under the metric name, not into the timings.
    	super.timing.setCounter(eventName, timing);
    }
    
    @Override
    public final void addValue(Metric metric, Object value)
    {
    	String eventName = metric.name();
    	
    	// Values pile up per name in call order, and the list is created on first use.
    	List<Object> values = this.valuesByName.get(eventName);
        
        if (values == null)
        {
        	values = new ArrayList<Object>();
        	
        	this.valuesByName.put(eventName, values);
        }
            
        values.add(value);
    }
    
    @Override
    public final void logStats()
    {
        // The line is built only when info is enabled. It holds values, then counters, then
        // timings, each as "key=value, " with a trailing separator, e.g. "hits=[1, 2], ".
        if (LatencyRecorder.log.isInfoEnabled())
        {
        	StringBuilder values = new StringBuilder();
            
            for (Map.Entry<String, List<Object>> each : this.valuesByName.entrySet())
            {
            	LatencyRecorder.appendPair(each.getKey(), each.getValue(), values);
            }
            
            for (Map.Entry<?, ?> each : super.timing.getCounters().entrySet())
            {
            	LatencyRecorder.appendPair(each.getKey(), each.getValue(), values);
            }
            
            for (Map.Entry<?, ?> each : super.timing.getTimings().entrySet())
            {
            	LatencyRecorder.appendPair(each.getKey(), each.getValue(), values);
            }

            LatencyRecorder.log.info(values.toString());
        }
    }
    
    private static void appendPair(Object key, Object value, StringBuilder builder)
    {
    	builder.append(key).append(LatencyRecorder.KEY_VALUE_SEPARATOR).append(value).append(LatencyRecorder.PAIR_SEPARATOR);
    }
    
    @Override
    public final boolean isTracing()
    {
        return true;
    }

	static
	{
		log = LogFactory.getLog("com.amazonaws.latency");
		KEY_VALUE_SEPARATOR = "=";
		PAIR_SEPARATOR = ", ";
	}
}
