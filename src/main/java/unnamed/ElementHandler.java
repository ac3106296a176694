/*
 * Chains element handlers: each knows its parent and can pass events on to a delegate.
 */
package unnamed;

import org.xml.sax.ContentHandler;

/** A handler of one element of sites.xml in the delegate chain of the parse. */
public interface ElementHandler extends ContentHandler {

	ElementHandler getParentHandler();

	void setDelegate(ElementHandler delegate);
}
