package unnamed;

import com.amazonaws.transform.JsonUnmarshallerContext;

/**
 * Accepts a JSON unmarshaller context and always returns null.
 */
public final class MessageIgnorer<T> implements ThrowingFunction<T, JsonUnmarshallerContext>
{
    @Override
    @SuppressWarnings("unused")
    public final T apply(JsonUnmarshallerContext message) throws Exception
    {
        return null;
    }
}
