/*
 * Holds inflater state: mode, tree and bit counts, window, check value holder and block flags.
 */
package unnamed;

public final class InflateState
{
  public int mode;

  public int trees;
  public int tableBits;
  public long totalBytes;
  public InflateWindow window;
  /**
   * A one-element array lets callers receive the check value through a shared reference.
   */
  public long[] checksumHolder = new long[1];           // holder for a check value


  public int lastBlock;
  public int bitCount;
}
