/*
 * Maps an input of type R to a result of type T, letting apply throw checked exceptions.
 */
package unnamed;

public interface ThrowingFunction<T, R>
{
    public T apply(R object) throws Exception;
}
