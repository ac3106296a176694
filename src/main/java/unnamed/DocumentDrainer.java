/*
 * Reads and discards every remaining event from an XmlPathReader up to the end of the document,
 * then returns null.
 */
package unnamed;

public final class DocumentDrainer<T> implements ThrowingFunction<T, XmlPathReader>
{
    @Override
    @SuppressWarnings("unused")
	public final T apply(XmlPathReader reader) throws Exception
    {
        while (!reader.nextEvent().isEndDocument())
        {
        	
        }

        return null;
    }
}
