package unnamed;

/**
 * Accepts a Message2 and always returns null.
 */
public final class MessageIgnorer<T> implements ThrowingFunction<T, Message2>
{
    @Override
    @SuppressWarnings("unused")
    public final T apply(Message2 message) throws Exception
    {
        return null;
    }
}
