/*
 * Decodes deflate-style compressed data, turning Huffman literal/length and distance codes into
 * literal bytes and back-reference copies inside an InflateWindow's circular buffer. The static
 * inflateFast loop reads input from an InflateStream. It keeps the bit buffer, input position and
 * window write position in locals and stores them back into the window and stream on every exit.
 * Code tables are flat int arrays of triples (operation, bit count, base value), indexed by the
 * low bits of the bit buffer. The instance fields hold per-block state set by init.
 */
package unnamed;

public final class InflateCodes
{

  // bit masks for 0 to 16 bits
  public static final int[] MASKS = { 0x0000,
    0x0001, 0x0003, 0x0007, 0x000f, 0x001f, 0x003f, 0x007f, 0x00ff,
    0x01ff, 0x03ff, 0x07ff, 0x0fff, 0x1fff, 0x3fff, 0x7fff, 0xffff
  };

  public int mode;                         // current mode

  public int bitCount;
  public int[] tree;                           // pointer into tree
  public int tlOff;
  public byte literalBits;                             // literal/length table bits
  public int[] literalTable;                          // pointer into literal/length table
  public byte distanceBits;                            // distance table bits

  public int[] distanceTable;                         // pointer into distance table

  public int lookupMask;

  public int writePos;

  public int remaining;

  public int distanceBase;

  public int bitBuffer;

  public int blockCount;



  InflateCodes() {
  }

  /**
   * Sets mode back to 0 and stores the arguments. blockCount and extraBits are narrowed to byte as
   * literalBits and distanceBits, tree becomes literalTable, tdOff becomes distanceBase, and the
   * tree field is cleared.
   */
  public final void init(int blockCount, int extraBits, int[] tree, int tdOff, int[] distanceTable, int lookupMask) {
    mode = 0;
    literalBits = (byte)blockCount;
    distanceBits = (byte)extraBits;
    literalTable = tree;
    distanceBase = tdOff;
    this.distanceTable = distanceTable;
    this.lookupMask = lookupMask;
    this.tree = null;
  }



  /**
   * Fast decoding loop for literal/length and distance codes,
   * copying matches directly inside the window.
   *
   * @param bl                  literal bits
   * @param bd                  distance bits
   * @param tl                  literal tree
   * @param tl_index            Literal offset
   * @param td                  distance tree
   * @param td_index            Distance offset
   * @param s                   output window
   * @param z                   input stream
   *
   * @return                    0 when input or output space runs low
   *                            1 at the end of the block
   *                            -3 on an invalid code
   */
  public static int inflateFast(int bl, int bd, int[] tl, int tl_index,
                               int[] td, int td_index,
                               InflateWindow s,
                               InflateStream z) {
      int t;        // temporary pointer
      int[] tp;
      int tp_index;     // temporary pointer
      int e;        // extra bits or operation
      int b;        // bit buffer
      int k;        // bits in bit buffer
      int p;        // input data pointer
      int n;        // bytes available there
      int q;        // output window write pointer
      int m;        // bytes to end of window or read pointer
      int ml;           // mask for literal/length tree
      int md;           // mask for distance tree
      int c;        // bytes to copy
      int d;        // distance back to copy from
      int r;        // copy source pointer

      int tp_index_t_3; // (tp_index+t)*3

      // load input pointer
      p = z.inputPos;
      n = z.availableIn;

      // load bit buffer
      b = s.bitBuffer;
      k = s.bitCount;

      // load output window pointer
      q = s.writePos;
      // m is the free space that can be written without passing the read position. With q=10 and
      // readPos=40, m=29, leaving one byte so write never catches up to read. With q at or past
      // readPos, m runs to the buffer end.
      m = q < s.readPos ? s.readPos - q - 1 : s.end - q;

      // load length/literal and distance tree masks
      ml = MASKS[bl];
      // The masks cut the bit buffer to the root table widths; bl=9 gives ml=0x1ff, so 512 root
      // entries can be addressed.
      md = MASKS[bd];

      // do until not enough input or output space for fast loop
      do {      // assume called with m >= 258 && n >= 10
                // get literal/length code
          while(k < (20)) {           // max bits for literal/length code
              // Bits are consumed lowest first, so each new byte is shifted above the k bits
              // already held. 20 bits cover a literal/length code plus its extra bits.
              n--;
              b |= (z.inputBuffer[p++] & 0xff) << k;
              k += 8;
          }

          // Entry t sits at ints (tp_index + t) * 3 through +2. Operation 0 marks a literal whose
          // byte is the base value, written straight out.
          t = b & ml;
          tp = tl;
          tp_index = tl_index;
          tp_index_t_3 = (tp_index+t)*3;
          if ((e = tp[tp_index_t_3]) == 0) {
              b >>= (tp[tp_index_t_3 + 1]);
              k -= (tp[tp_index_t_3 + 1]);

              s.data[q++] = (byte) tp[tp_index_t_3 + 2];
              m--;
              continue;
          }
          // Each pass drops the current entry's code bits and then branches on its operation
          // flags: 16 for a length base, no 16 and no 64 for a subtable link, 32 for end of block.
          do {
              b >>= (tp[tp_index_t_3 + 1]);
              k -= (tp[tp_index_t_3 + 1]);

              // The low four bits of the operation count the extra bits added to the base. For
              // example, base 11 with e=1 and a next bit of 1 gives a length of 12.
              if ((e & 16) !=0) {
                  e &= 15;
                  c = tp[tp_index_t_3 + 2] + (b & MASKS[e]);

                  b >>= e;
                  k -= e;

                  // decode distance base of block to copy
                  while (k < 15) {      // max bits for distance code
                      // At least 15 bits must be buffered before the distance table lookup.
                      n--;
                      b |= (z.inputBuffer[p++] & 0xff) << k;
                      k += 8;
                  }

                  t = b & md;
                  tp = td;


                  // The distance table uses the same triple layout, indexed from td_index.
                  tp_index_t_3 = (td_index+t)*3;
                  tp_index = td_index;
                  e = tp[tp_index_t_3];

                  do {
                      b >>= (tp[tp_index_t_3 + 1]);
                      k -= (tp[tp_index_t_3 + 1]);

                      if ((e & 16) !=0) {
                          // get extra bits to add to distance base
                          e &= 15;
                          while (k < e) {       // get extra bits (up to 13)
                              n--;
                              b |= (z.inputBuffer[p++]&0xff) << k;
                              k += 8;
                          }

                          // The distance is the table base plus the next e bits; the copy then
                          // reads d bytes back from the write position.
                          d = tp[tp_index_t_3 + 2] + (b & MASKS[e]);

                          b >>= (e);
                          k -= (e);

                          // do the copy
                          m -= c;
                          // When the source r = q - d does not fall before the buffer start, it is
                          // a plain offset behind q. m was already lowered by the whole length.
                          // The first two bytes go out separately: with d=1 each byte depends on
                          // the one just written, so they are copied singly rather than with
                          // arraycopy.
                          if (q >= d) {    // offset before dest
                                            //  just copy
                              r = q - d;

                              if(q - r > 0 && 2 > (q - r)) {
                                  s.data[q++] = s.data[r++];
                                  s.data[q++] = s.data[r++];
                                  c -= 2;
                              }
                              else
                              {
                                  System.arraycopy(s.data, r, s.data, q, 2);
                                  q += 2;
                                  r += 2;
                                  c -= 2;
                               }


                          } else {                  // else offset after destination
                              // A source before the buffer start is wrapped by adding end until it
                              // is non-negative. For example, end=32768, q=100 and d=300 give
                              // r=32568.
                              r = q - d;
                              do {
                                  r += s.end;          // force pointer in window
                              } while (r < 0);       // covers invalid distances

                              // e is the number of source bytes before the buffer end. A copy
                              // longer than that takes e bytes first, then restarts the source at
                              // 0 for the remaining c.
                              e = s.end - r;
                              if (c > e) {             // if source crosses,
                                  c -= e;             // wrapped copy
                                  if (q - r > 0 && e > (q - r))
                                  {
                                      do
                                      {
                                          s.data[q++] = s.data[r++];
                                      }
                                      while (--e != 0);
                                  }
                                  else
                                  {
                                      System.arraycopy(s.data, r, s.data, q, e);
                                      q += e;
                                  }
                                  r = 0;
                              }
                          }

                          // When the distance is shorter than the remaining length, source and
                          // destination overlap, so bytes go one at a time and later bytes repeat
                          // ones just written. For example, d=3 and c=9 repeat the last three
                          // bytes three times. arraycopy would copy as if through a temporary
                          // buffer and lose that repetition.
                          if (q - r > 0 && c > (q - r))
                          {
                              do
                              {
                                  s.data[q++] = s.data[r++];
                              }
                              while (--c != 0);
                          }
                          else
                          {
                              System.arraycopy(s.data, r, s.data, q, c);
                              q += c;
                          }

                          // The match is done, so the loop leaves the distance decoding and goes
                          // on to the next code of the outer loop.
                          break;
                      } else if ((e & 64) == 0) {
                          // A distance entry with neither flag 16 nor flag 64 links to a subtable:
                          // its base plus the next e bits pick the entry relative to tp_index.
                          t += tp[tp_index_t_3 + 2];
                          t += (b & MASKS[e]);
                          tp_index_t_3 = (tp_index + t)*3;
                          e = tp[tp_index_t_3];
                          continue;
                      } else {
                          z.message = "invalid distance code";

                          // Returns to the input any whole bytes still unread in the bit buffer,
                          // capped by the bytes taken in this call. For example, k=20 with 5 bytes
                          // read gives back 2 bytes and leaves k=4, so the next decoder resumes at
                          // the right bit.
                          c = z.availableIn - n;
                          c = (k >> 3) < c ? k >> 3 : c;
                          n += c;
                          p -= c;
                          k -= (c << 3);

                          s.bitBuffer = b;
                          s.bitCount = k;
                          z.availableIn = n;
                          z.totalIn += p - z.inputPos;
                          z.inputPos = p;
                          s.writePos = q;

                          return -3;
                      }
                  } while (true);
                  // Reached only after a completed copy, and it leaves the length resolution loop
                  // as well.
                  break;
              }

              // A literal/length subtable link is followed the same way; a literal found there is
              // written at once and ends this code.
              if ((e & 64) == 0) {
                  t += tp[tp_index_t_3 + 2];
                  t += (b & MASKS[e]);
                  tp_index_t_3 = (tp_index+t)*3;
                  e = tp[tp_index_t_3];
                  if (e == 0) {
                      b >>= (tp[tp_index_t_3 + 1]);
                      k -= (tp[tp_index_t_3 + 1]);

                      s.data[q++] = (byte) tp[tp_index_t_3 + 2];
                      m--;
                      break;
                  }
              } else if ((e&32) !=0) {

                  // Flag 32 marks the end of the block. Unused buffered bytes are handed back and
                  // 1 is returned so the caller moves on to the next block.
                  c = z.availableIn - n;
                  c = (k >> 3) < c ? k >> 3 : c;
                  n += c;
                  p -= c;
                  k -= (c << 3);

                  s.bitBuffer = b;
                  s.bitCount = k;
                  z.availableIn = n;
                  z.totalIn += p - z.inputPos;
                  z.inputPos = p;
                  s.writePos = q;

                  return 1;
              } else {
                  // Any other operation (flag 64 without 32) is an invalid code; the stream
                  // message is set and state is saved before returning -3.
                  z.message = "invalid literal/length code";

                  c = z.availableIn - n;
                  c = (k >> 3) < c ? k >> 3 : c;
                  n += c;
                  p -= c;
                  k -= (c << 3);

                  s.bitBuffer = b;
                  s.bitCount = k;
                  z.availableIn = n;
                  z.totalIn += p - z.inputPos;
                  z.inputPos = p;
                  s.writePos = q;

                  return -3;
              }
          } while (true);
      } while (m >= 258 && n >= 10);

    // not enough input or output--restore pointers and return
    c = z.availableIn - n;
    // The loop stops once fewer than 258 output bytes (the longest match) or 10 input bytes
    // remain. Whole unread bytes are returned so a slower, fully checked decoder can continue
    // exactly where this one stopped.
    c = (k >> 3) < c ? k >> 3 : c;
    n += c;
    p -= c;
    k -= (c << 3);

    // Every exit writes the same four pieces of state back; skipping any of them would
    // desynchronize the next call.
    s.bitBuffer = b;
    s.bitCount = k;
    z.availableIn = n;
    z.totalIn += p - z.inputPos;
    z.inputPos = p;
    s.writePos = q;

    return 0;
  }

}
