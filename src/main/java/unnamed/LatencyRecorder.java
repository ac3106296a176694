/*
 * Collects AWS SDK request metrics and writes them as a single info log line. Start times are kept
 * per metric name in startTimes. endEvent closes the matching timing and stores a frozen copy as a
 * sub-measurement on the inherited timingInfo. Counters go straight to timingInfo, while
 * properties pile up in lists in valuesByName. log() then joins properties, counters and
 * sub-measurements, in that order, as key=value pairs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.amazonaws.metrics.MetricType;
import com.amazonaws.util.AWSRequestMetrics;
import com.amazonaws.util.TimingInfo;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class LatencyRecorder extends AWSRequestMetrics
{
    private final Map<String, List<Object>> valuesByName;
    
    private final Map<String, TimingInfo> startTimes;
    
    private static final Log log;
    
    private static final Object KEY_VALUE_SEPARATOR;
    
    private static final Object PAIR_SEPARATOR;

    public LatencyRecorder()
    {
    	super(TimingInfo.startTimingFullSupport());
    	this.valuesByName = new HashMap<>();
    	this.startTimes = new HashMap<>();
    }

    @Override
    public final void startEvent(MetricType event)
    {
    	String eventName = event.name();
        
        // Starting the same event name again replaces the earlier start, so only the latest start
        // is ended.
        this.startTimes.put(eventName, TimingInfo.startTimingFullSupport(System.nanoTime()));
    }
    
    @Override
    public final void endEvent(MetricType event)
    {
    	String eventName = event.name();
    	
    	TimingInfo stats = this.startTimes.get(eventName);
        
        // An endEvent without a prior startEvent only logs a warning and records nothing.
        if (stats == null)
        {
        	LogFactory.getLog(this.getClass()).warn("Trying to end an event which was never started: " + eventName);
            return;
        }

        stats.endTiming();
        
        // An end time that is still unknown is stored as -1 in the unmodifiable copy.
        TimingInfo timing = TimingInfo.unmodifiableTimingInfo(stats.getStartTimeNano(), Long.valueOf(stats.getEndTimeNanoIfKnown() == null ? -1L : stats.getEndTimeNanoIfKnown().longValue()));

        super.timingInfo.addSubMeasurement(eventName, timing);
    }
    
    @Override
    public final void incrementCounter(MetricType metric)
    {
	    String eventName = metric.name();
	    
	    super.timingInfo.incrementCounter(eventName);
    }
    
    @Override
    public final void setCounter(MetricType metric, long timing)
    {
        String eventName = metric.name();
    	
    	super.timingInfo.setCounter(eventName, timing);
    }
    
    @Override
    public final void addProperty(MetricType metric, Object value)
    {
    	String eventName = metric.name();
    	
    	// Every value added under one name is kept in call order. For example, adding "a" then "b"
    	// under NAME logs as "NAME=[a, b], ".
    	List<Object> values = this.valuesByName.get(eventName);
        
        if (values == null)
        {
        	values = new ArrayList<Object>();
        	
        	this.valuesByName.put(eventName, values);
        }
            
        values.add(value);
    }
    
    @Override
    public final void log()
    {
        // The text is built only when info is enabled for the "com.amazonaws.latency" logger, so
        // disabled logging costs no string work.
        if (LatencyRecorder.log.isInfoEnabled())
        {
        	StringBuilder values = new StringBuilder();
            
            for (Map.Entry<String, List<Object>> each : this.valuesByName.entrySet())
            {
            	LatencyRecorder.appendPair(each.getKey(), each.getValue(), values);
            }
            
            for (Map.Entry<?, ?> each : super.timingInfo.getAllCounters().entrySet())
            {
            	LatencyRecorder.appendPair(each.getKey(), each.getValue(), values);
            }
            
            for (Map.Entry<?, ?> each : super.timingInfo.getSubMeasurementsByName().entrySet())
            {
            	LatencyRecorder.appendPair(each.getKey(), each.getValue(), values);
            }

            LatencyRecorder.log.info(values.toString());
        }
    }
    
    private static void appendPair(Object key, Object value, StringBuilder builder)
    {
    	// Every pair, the last included, ends with ", ", so the logged line always finishes with
    	// that separator unless it is empty.
    	builder.append(key).append(LatencyRecorder.KEY_VALUE_SEPARATOR).append(value).append(LatencyRecorder.PAIR_SEPARATOR);
    }
    
    @Override
    public final boolean isEnabled()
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
