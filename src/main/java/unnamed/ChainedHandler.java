package unnamed;

import org.xml.sax.ContentHandler;

/**
 * An interface that supports handler chaining. This interface extends the
 * {@link org.xml.sax.ContentHandler} interface and provides methods that
 * ensure handler chaining.
 */
public interface ChainedHandler extends ContentHandler {

    /**
     * Registers a delegate handler. This method is used to indicate that
     * the current handler is delegating {@link #startElement} and
     * {@link #endElement} to a child handler.
     *
     * @param h the delegate child handler.
     */
    void setDelegate(ChainedHandler h);

    /**
     * Returns the parent handler.
     * 
     * @return the parent handler managing this chained handler. The
     *         returned value is <code>null</code> if this
     *         handler is at the root level.
     */
    ChainedHandler getParentHandler();

}
