/*
 * Immutable pair returned from a download lookup such as ExtraMetadata.createDownloadHandler,
 * which sets key only when the object was stored encrypted.
 */
package unnamed;

/**
 * What a blob store tells about a downloaded object: how its stored bytes were transformed
 * (compression, encryption) and the key to undo the encryption. Null where nothing was applied.
 */
public final class DownloadResult {
    public final TransferOptions options;
    public final CipherKey key;

    public DownloadResult(TransferOptions options, CipherKey key) {
        this.options = options;
        this.key = key;
    }
}
