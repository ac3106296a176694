/*
 * Holds a one-bit row decoder built from the given image header.
 */
package unnamed;

public final class DecoderHolder {

    final OneBitRowDecoder decoder;

    public DecoderHolder(ImageHeader header) {
        this.decoder = new OneBitRowDecoder(header);
    }
}
