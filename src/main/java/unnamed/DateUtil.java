/*
 * Collects static helpers that turn dates to and from text in three ways. The program's own
 * timestamp and log formats are handled in UTC through a fresh SimpleDateFormat on each call. ISO
 * 8601 and RFC 822 dates, hex and Base64 go through the jets3t ServiceUtils. Two MD5 helpers read
 * a stream to its end in 16 KiB blocks; one reports progress and one can be cancelled.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.jets3t.service.utils.ServiceUtils;

/**
 * Date formats of the program's own files (snapshot and log names, log and dump columns), the
 * formats of Glacier and HTTP dates, and the digest and encoding helpers used beside them.
 */
public final class DateUtil {
    /** 16 chars, safe in file names: 20261215T032400Z. */
    private static final String TIMESTAMP_PATTERN = "yyyyMMdd'T'HHmmss'Z'";
    private static final String LOG_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtil() {
    }

    /**
     * Creating a new format on each call means no SimpleDateFormat, which is not thread-safe, is
     * ever shared between threads. The fixed UTC zone makes one instant give the same text on any
     * machine.
     */
    private static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    public static String formatTimestamp(Date date) {
        return utc(TIMESTAMP_PATTERN).format(date);
    }

    public static Date parseTimestamp(String text) throws ParseException {
        return utc(TIMESTAMP_PATTERN).parse(text);
    }

    public static String formatDate(Date date) {
        // formatDate and parseDate are the same as the timestamp pair and share its pattern.
        return formatTimestamp(date);
    }

    public static Date parseDate(String text) throws ParseException {
        return parseTimestamp(text);
    }

    /** The time column of a transfer-log line. */
    public static String format(Date date) {
        // The result is 19 characters with no zone marker, and parseLogDate reads it back as UTC.
        return utc(LOG_PATTERN).format(date);
    }

    public static Date parseLogDate(String text) throws ParseException {
        return utc(LOG_PATTERN).parse(text);
    }

    /** ISO 8601 with or without milliseconds, as Glacier and S3 send it. */
    public static Date parseIsoDate(String text) throws ParseException {
        return ServiceUtils.parseIso8601Date(text);
    }

    public static Date parseHttpDate(String text) throws ParseException {
        return ServiceUtils.parseRfc822Date(text);
    }

    /** The bytes of an encoded name (hex, as names are written into archive descriptions). */
    public static byte[] decodeBytes(String text) {
        return ServiceUtils.fromHex(text);
    }

    public static String toHex(byte[] bytes) {
        return ServiceUtils.toHex(bytes);
    }

    public static String toBase64(byte[] bytes) {
        return ServiceUtils.toBase64(bytes);
    }

    /** MD5 of the stream read to its end; each block read is reported to the monitor. */
    public static byte[] computeMd5(InputStream in, ProgressMonitor monitor)
            throws NoSuchAlgorithmException, IOException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] buffer = new byte[16384];
        long done = 0;
        // The monitor receives the running total of bytes read so far, not the size of each block.
        for (int n; (n = in.read(buffer)) != -1;) {
            md5.update(buffer, 0, n);
            done += n;
            if (monitor != null) {
                monitor.update(done);
            }
        }
        return md5.digest();
    }

    /** MD5 of the stream; stops with an IOException once the handler is finished (cancelled). */
    public static byte[] digest(InputStream in, StreamHandler handler)
            throws NoSuchAlgorithmException, IOException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] buffer = new byte[16384];
        for (int n; (n = in.read(buffer)) != -1;) {
            // Cancellation is checked once per block, after the block is read, and the partial
            // digest is never returned.
            if (handler != null && handler.isFinished()) {
                throw new IOException("Cancelled");
            }
            md5.update(buffer, 0, n);
        }
        return md5.digest();
    }
}
