/*
 * Carries the input and output buffers of an inflate call, with their positions, remaining counts
 * and running totals, plus the InflateBlocks and Adler-32 checksum state. flush moves decoded
 * bytes from the blocks' buffer into the output buffer. copyInput hands raw input bytes to a
 * caller's buffer. Both advance the same position, remaining and total counters, so those counts
 * stay consistent.
 */
package unnamed;

public final class InflateStream
{
  // next input byte
  public byte[] inputBuffer;

  // index of next input byte
  public int inputPos;

  // number of bytes available at next_in
  public int availableIn;

  public long totalIn;

  // next output byte should be put there
  public byte[] outputBuffer;

  // index of next output byte
  public int outputPos;

  // remaining free space at next_out
  public int availableOut;

  public long totalOut;

  public String message;

  public InflateBlocks blocks;
  public InflateState codes;

  public int mode;

  // calculated checksum
  public long checksum;

  public Adler32 adler = new Adler32();

  /**
   * Copies as much pending output as fits from the blocks' buffer
   * into the output buffer.
   */
  public final void flush()
  {
      int n;
      // The amount moved is the smaller of the pending bytes and the free output space. For
      // example, 500 pending and 200 free moves 200 and leaves 300 pending.
      if ((blocks).available > (this.availableOut)) {
          n = this.availableOut;
      } else {
          n = (blocks).available;
      }

      if (n == 0) return;

      if(blocks.buffer.length <= blocks.readPos
        || outputBuffer.length <= outputPos
        || blocks.buffer.length < blocks.readPos + n
        || outputBuffer.length < outputPos + n) {
        System.out.println(blocks.buffer.length + ", " + blocks.readPos + ", " + outputBuffer.length
          + ", " + outputPos + ", " + n);
        System.out.println("avail_out=" + this.availableOut);
      }
      System.arraycopy(blocks.buffer, blocks.readPos, outputBuffer, outputPos, n);

      outputPos += n;
      blocks.readPos += n;

      this.totalOut += (n);
      this.availableOut -= n;

      blocks.available -= n;
      // Once the blocks' buffer is drained, its read position goes back to 0 so later output fills
      // it from the start.
      if (blocks.available == 0) {
          blocks.readPos = 0;
      }
  }


  /**
   * Copies up to maxLen available input bytes into buff,
   * updating the checksum while the blocks are in mode 0.
   */
  final int copyInput(byte[] buff, int buff_index, int maxLen) {
    // input data size
    int copyLen = this.availableIn;

    // The copy is limited by both available input and maxLen. For example, 100 available and
    // maxLen 30 copies 30 and leaves 70.
    if (copyLen > maxLen) {
        copyLen = maxLen;
    }

    if (copyLen == 0) {
        return 0;
    }

    this.availableIn -= copyLen;

    if (this.blocks.mode == 0) {
        // The checksum is updated over the bytes before they are copied and only while blocks.mode
        // is 0; otherwise the bytes pass through unchecked.
        checksum = adler.update(checksum, inputBuffer, inputPos, copyLen);
    }

    System.arraycopy(inputBuffer, inputPos, buff, buff_index, copyLen);
    inputPos += copyLen;
    totalIn += copyLen;
    return copyLen;
  }
}
