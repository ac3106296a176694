/*
 * Receives a trie key path builder and its value during Trie.writeTo traversal.
 */
package unnamed;

import java.io.IOException;

public
interface ValueWriter<T>
{
   void
   write(StringBuilder b, T s)
      throws
      IOException
   ;
}
