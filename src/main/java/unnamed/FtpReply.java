/*
 * Holds one reply as FtpClient read it; replyText keeps every line, codes included, joined by
 * newlines.
 */
package unnamed;

/** One reply on an FTP control connection: its three-digit code and the whole text. */
public final class FtpReply {
    public final String replyCode;
    public final String replyText;

    public FtpReply(String replyCode, String replyText) {
        this.replyCode = replyCode;
        this.replyText = replyText;
    }
}
