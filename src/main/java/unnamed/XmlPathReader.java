/*
 * Wraps a StAX XMLEventReader, tracks the current element path, and returns each start element's
 * attributes as separate events. On every event, nextEvent calls updatePath to rebuild
 * elementStack and currentPath. It then checks each registered watch with matchesPath and stores
 * the attribute value, or the character data that follows, in values under the watch's key.
 * getText reads the current attribute, or collects text up to the closing tag. Before any event is
 * read, it falls back to the replacements map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.XMLEvent;

public final class XmlPathReader
{
    /**
     * Null until the first nextEvent call.
     */
    private XMLEvent currentEvent;
    
    private final XMLEventReader reader;
    
    public final Stack<String> elementStack;
    
    private String currentPath;
    
    public Map<String, String> values;
    
    private List<WatchEntry> watches;
    
    private Iterator<?> attributeIterator;
    
    private final Map<String, String> replacements;
    private String pendingKey;
    
    private boolean hasNoEvent()
    {
    	if (this.currentEvent == null)
    	{
    		return true;
    	}
        
        return false;
    }
    
    public XmlPathReader(XMLEventReader reader, Map<String, String> replacements)
    {
    	this.elementStack = new Stack<>();
    	this.currentPath = "";
    	this.values = new HashMap<>();
    	this.watches = new ArrayList<>();
    	this.reader = reader;
    	this.replacements = replacements;
    }
    
    private String lookup(String key)
    {
    	// With no replacements map, lookup always yields null.
    	if (this.replacements == null)
    	{
    		return null;
    	}
    	
    	return this.replacements.get(key);
    }
    
    public final String getText() throws XMLStreamException
    {
    	if (this.hasNoEvent())
    	{
    		return this.lookup(this.pendingKey);
    	}
    	
        if (this.currentEvent.isAttribute())
        {
        	Attribute attribute = (Attribute)this.currentEvent;
            
            return attribute.getValue();
        }
        else
        {
        	// Collect character events until the next non-character event
        	
            StringBuilder characters = new StringBuilder();
            XMLEvent event;
            
            // Consumes consecutive character events so that text split across several of them is
            // joined; the END_ELEMENT is only peeked and is left for the next nextEvent.
            while ((event = this.reader.peek()).getEventType() == XMLStreamConstants.CHARACTERS)
            {
                this.reader.nextEvent();
                characters.append(event.asCharacters().getData());
            }
            
            // Any other following event, such as a nested start element, raises RuntimeException
            // after the text before it has already been consumed, so this suits text-only
            // elements.
            if (event.getEventType() == XMLStreamConstants.END_ELEMENT)
            {
                return characters.toString();
            }
            else
            {
                throw new RuntimeException("Encountered unexpected event: " + event.toString());
            }
        }
    }
    
    public final boolean matchesPath(String path, int depth)
    {
        // "." matches at any position and depth.
        if (path.equals("."))
        {
            return true;
        }
        
        // Every path segment that is not an attribute adds one level of depth

        int depthAddition = -1;
        
        // Each "/" not followed by "@" adds a level. For example, "b/c" with depth 1 gives 2 and
        // matches stack [a, b, c]? No: it needs stack size 2 and a path ending "/b/c". "b/@id"
        // with depth 2 stays 2 and matches "/a/b/@id". A path ending in "/" makes charAt throw.
        while ((depthAddition = path.indexOf("/", depthAddition + 1)) >= 0)
        {
        	if (path.charAt(depthAddition + 1) != '@')
        	{
        		depth++;
        	}
        }
        
        if (depth != this.elementStack.size())
        {
            return false;
        }

        return this.currentPath.endsWith("/" + path);
    }
    
    public final boolean atStartDocument() throws XMLStreamException
    {
        return this.reader.peek().isStartDocument();
    }
    
    public final XMLEvent nextEvent() throws XMLStreamException
    {
        // Once a start element is read, its attributes are returned one per call before the
        // underlying reader advances again.
        if (this.attributeIterator != null && this.attributeIterator.hasNext())
        {
            this.currentEvent = (XMLEvent)this.attributeIterator.next();
        }
        else
        {
            this.currentEvent = this.reader.nextEvent();
        }

        // The iterator is taken before updatePath pushes the element, and attribute events later
        // extend that element's path with "/@name".
        if (this.currentEvent.isStartElement())
        {
        	this.attributeIterator = this.currentEvent.asStartElement().getAttributes();
        }

        this.updatePath(this.currentEvent);

        if (this.currentEvent.isAttribute())
        {
            for (WatchEntry w : this.watches)
            {
                if (this.matchesPath(w.path, w.depth))
                {
                    this.values.put(w.key, ((Attribute)this.currentEvent).getValue());
                }
            }
        }
        else if (this.reader.hasNext())
        {
            XMLEvent nextEvent = this.reader.peek();
            
            if (nextEvent != null && nextEvent.isCharacters())
            {
            	for (WatchEntry w : this.watches)
            	{
            		if (this.matchesPath(w.path, w.depth))
            		{
	                    this.values.put(w.key, nextEvent.asCharacters().getData());
            		}
            	}
            }
        }
        
        return this.currentEvent;
    }
    
    public final void addWatch(String path, int depth, String key)
    {
    	// Watches are never removed and duplicates are allowed; when several watches share a key,
    	// the last match written wins.
    	this.watches.add(new WatchEntry(path, depth, key));
    }
    
    private void updatePath(XMLEvent event)
    {
        if (event == null)
        {
            return;
        }

        if (event.isEndElement())
        {
            // Pop assumes a matching start element was read; starting mid-document would make
            // Stack.pop throw EmptyStackException.
            this.elementStack.pop();
            this.currentPath = "";
            
            for (String element : this.elementStack)
            {
                this.currentPath += "/" + element;
            }
        }
        else if (event.isStartElement())
        {
            this.elementStack.push(event.asStartElement().getName().getLocalPart());
            this.currentPath = "";
            
            for (String element : this.elementStack)
            {
                this.currentPath += "/" + element;
            }
        }
        else if (event.isAttribute())
        {
        	Attribute attribute = (Attribute)event;
        	this.currentPath = "";
        	
            for (String element : this.elementStack)
            {
            	this.currentPath += "/" + element;
            }
            
        	// Only the local name is used, so "p:id" on /a/b becomes "/a/b/@id".
        	this.currentPath += "/@" + attribute.getName().getLocalPart();
        }
    }
    
    /**
     * depth is the element depth of the first segment of path, and key names the entry in values
     * that receives matches.
     */
    static final class WatchEntry
    {
        public String path;
        public int depth;
        public String key;
        
        public WatchEntry(String path, int depth, String key)
        {
            this.path = path;
            this.depth = depth;
            this.key = key;
        }
    }
}
