/*
 * WebDAV client that extends webdavlib's WebdavResource with file uploads and downloads that can
 * resume or cover a byte range, and adjusts a few inherited calls. Every request built here goes
 * through the private execute, which applies the timeout and records the status code and text in
 * latestStatusCode and latestStatusMessage for callers to read after a false result. putFile and
 * downloadFile report bytes to a ProgressMonitor, and a download GET is retried as often as
 * setRetries allows. Children read from PROPFIND answers are renamed so that collections do not
 * end in "/".
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import org.apache.commons.httpclient.DefaultMethodRetryHandler;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnection;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.HttpURL;
import org.apache.commons.httpclient.methods.EntityEnclosingMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.util.URIUtil;
import org.apache.webdav.lib.ResponseEntity;
import org.apache.webdav.lib.WebdavResource;
import org.apache.webdav.lib.methods.CopyMethod;

/**
 * A WebDAV resource of a site (webdavlib's WebdavResource) that also puts and gets files with
 * progress, resume and byte ranges.
 */
public class WebDavClient extends WebdavResource {
    /** 2 = binary. */
    public int transferType = 2;
    public String lineSeparator = "\n";
    private final AwsContext site;
    /**
     * Optional; a null listener only means the skipped-overwrite warning is not reported.
     */
    private final ActivityListener log;
    /**
     * Applied only to download GETs, as their retry count.
     */
    private int retries;
    /**
     * Kept so execute can apply it to the session client of every request, not just to one already
     * present.
     */
    private long timeout;

    public WebDavClient(HttpURL url, AwsContext site, ActivityListener listener) throws HttpException, IOException {
        super(url);
        this.site = site;
        this.log = listener;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public void setTimeout(long millis) {
        this.timeout = millis;
        // The inherited client may not exist yet; execute applies the stored value later in that
        // case.
        if (client != null) {
            client.setTimeout((int) millis);
        }
    }

    /** Sends OPTIONS; "*" asks only whether the server answers it, else whether it allows the method. */
    public boolean supportsMethod(String method) throws IOException {
        // A failed OPTIONS request means no method counts as supported, "*" included.
        if (!optionsMethod(getPath())) {
            return false;
        }
        if ("*".equals(method)) {
            return true;
        }
        // Compares case-insensitively against each method the server listed in its OPTIONS answer.
        for (java.util.Enumeration e = getAllowedMethods(); e.hasMoreElements();) {
            if (method.equalsIgnoreCase(e.nextElement().toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * UNLOCK. Where the server holds no lock of the owner (the login when null) on path, none is
     * sent, and that is the status rather than the one of the request before.
     */
    @Override
    public boolean unlockMethod(String path, String owner) throws HttpException, IOException {
        // The status is filled in before the call, so these values are what callers read when no
        // request goes out.
        latestStatusCode = 0;
        latestStatusMessage = "no lock of " + (owner == null ? "this login" : owner) + " on " + path;
        return super.unlockMethod(path, owner);
    }

    /** COPY with the Depth value written as the protocol spells it ("infinity"). */
    @Override
    public boolean copyMethod(String source, String destination) throws HttpException, IOException {
        // The overwrite flag is the inherited setting of this resource.
        CopyMethod copy = new CopyMethod(URIUtil.encodePath(source), URIUtil.encodePath(destination), overwrite) {
            @Override
            public void addRequestHeaders(HttpState state, HttpConnection conn) throws IOException, HttpException {
                super.addRequestHeaders(state, conn);
                // With depth 0 the header set by CopyMethod stays as it is.
                if (getDepth() != 0) {
                    // the Header form, since CopyMethod reads a Depth set by name back into "Infinity"
                    setRequestHeader(new Header("Depth", "infinity"));
                }
            }
        };
        int code = execute(copy);
        // Any 2xx counts, such as 201 for a new target or 204 for a replaced one.
        return code >= 200 && code < 300;
    }

    /**
     * Names each child by its href without the trailing "/" that servers write for collections,
     * which would otherwise leave the child an empty name and the folder's own URL.
     */
    @Override
    protected void setWebdavProperties(final Enumeration responses) throws HttpException, IOException {
        // The wrapper adjusts each response lazily, as the inherited code asks for it.
        super.setWebdavProperties(new Enumeration() {
            public boolean hasMoreElements() {
                return responses.hasMoreElements();
            }

            public Object nextElement() {
                final ResponseEntity r = (ResponseEntity) responses.nextElement();
                final String href = r.getHref();
                // The length guard keeps "/" itself unchanged, which would otherwise become an
                // empty href.
                if (href.length() < 2 || !href.endsWith("/")) {
                    return r;
                }
                // "/dav/docs/" becomes "/dav/docs"; status, properties, histories and workspaces
                // are still read from the original response.
                return new ResponseEntity() {
                    public String getHref() {
                        return href.substring(0, href.length() - 1);
                    }

                    public int getStatusCode() {
                        return r.getStatusCode();
                    }

                    public Enumeration getProperties() {
                        return r.getProperties();
                    }

                    public Enumeration getHistories() {
                        return r.getHistories();
                    }

                    public Enumeration getWorkspaces() {
                        return r.getWorkspaces();
                    }
                };
            }
        });
    }

    private int execute(HttpMethodBase method) throws IOException {
        // The session client for this resource's URL.
        HttpClient c = getSessionInstance(httpURL);
        // A timeout of 0 or less leaves the client's current timeout unchanged.
        if (timeout > 0) {
            c.setTimeout((int) timeout);
        }
        generateIfHeader(method);
        int code = c.executeMethod(method);
        latestStatusCode = code;
        // A 404 with text "Not Found" is recorded as "404 Not Found".
        latestStatusMessage = code + " " + method.getStatusText();
        return code;
    }

    /**
     * PUTs size bytes of in to path. On resume the first pos bytes are on the server already and
     * only the rest is sent (Content-Range). Without overwrite an existing target is left alone.
     */
    public boolean putFile(InputStream in, String path, ProgressMonitor progress, boolean autoClose, boolean resume,
                           long pos, long size, boolean overwrite, CacheRequest request) throws IOException {
        PutMethod put = null;
        try {
            // The HEAD check is made only when neither overwriting nor resuming; a resume always
            // writes into the existing target.
            if (!overwrite && !resume && headMethod(path)) {
                // 412 is recorded by hand because no request is sent on this path.
                latestStatusCode = 412;
                latestStatusMessage = "412 Target exists";
                if (log != null) {
                    log.warning(path + " exists and is not overwritten");
                }
                return false;
            }
            put = new PutMethod(URIUtil.encodePath(path));
            // Whether to send "Expect: 100-continue" comes from the site settings.
            put.setUseExpectHeader(site.send100Continue);
            long offset = 0;
            // A resume with pos 0 sends the whole stream with no Content-Range.
            if (resume && pos > 0) {
                offset = pos;
                long skipped = 0;
                // skip may skip fewer bytes than asked, so it is repeated until pos bytes are
                // gone; a result of 0 or less means the stream ended first.
                while (skipped < offset) {
                    long n = in.skip(offset - skipped);
                    if (n <= 0) {
                        throw new IOException("Local file is shorter than the remote one");
                    }
                    skipped += n;
                }
                // With pos 1000 and size 5000 the header is "bytes 1000-4999/5000" and 4000 bytes
                // are sent.
                put.setRequestHeader("Content-Range", "bytes " + offset + "-" + (size - 1) + "/" + size);
            }
            if (progress != null) {
                // Progress starts at the offset, so a resumed upload shows the bytes already on
                // the server.
                progress.start(size, offset);
            }
            put.setRequestBody(new RangeInputStream(in, progress));
            long length = size - offset;
            // setRequestContentLength takes an int, so a body above Integer.MAX_VALUE bytes is
            // sent chunked instead.
            put.setRequestContentLength(length > Integer.MAX_VALUE
                    ? EntityEnclosingMethod.CONTENT_LENGTH_CHUNKED : (int) length);
            int code = execute(put);
            // Any other code, redirects included, is reported as a failure.
            return code == 200 || code == 201 || code == 204;
        } finally {
            // put is still null on the 412 path; the stream is still closed there when autoClose
            // is set.
            if (put != null) {
                put.releaseConnection();
            }
            if (autoClose) {
                in.close();
            }
        }
    }

    /**
     * GETs src into the file target: from the start of the listener's range (or of the file)
     * plus, on resume, the bytes the file already has, up to the range's end.
     */
    public boolean downloadFile(String src, String target, ProgressMonitor progress, boolean resume,
                                DownloadListener listener) throws IOException {
        File file = new File(target);
        // The returned offset is where the GET starts on the server.
        long offset = TransferUtils.prepareLocalFile(file, resume, listener);
        // Bytes already in the local file; they set where progress starts.
        long have = resume && file.exists() ? file.length() : 0;
        // An inclusive last byte, or null to read to the end of the file.
        Long end = listener == null ? null : listener.getRangeEnd();
        GetMethod get = new GetMethod(URIUtil.encodePath(src));
        // The retry handler is set on this GET only, with the count from setRetries.
        DefaultMethodRetryHandler retry = new DefaultMethodRetryHandler();
        retry.setRetryCount(retries);
        get.setMethodRetryHandler(retry);
        // Offset 100 and end 199 send "bytes=100-199"; offset 100 with no end sends "bytes=100-";
        // offset 0 with no end sends no Range header.
        if (offset > 0 || end != null) {
            get.setRequestHeader("Range", "bytes=" + offset + "-" + (end == null ? "" : end.toString()));
        }
        try {
            int code = execute(get);
            // 200 is the whole file and 206 a partial answer; anything else returns false before
            // the local file is opened for writing.
            if (code != 200 && code != 206) {
                return false;
            }
            InputStream in = get.getResponseBodyAsStream();
            // With offset 100 and end 199 the limit is 100 bytes; with no end the stream is read
            // until it ends.
            long limit = end == null ? Long.MAX_VALUE : end - offset + 1;
            // A 200 answer to a request with an offset means the server ignored Range, so the
            // offset bytes are skipped locally.
            if (code == 200 && offset > 0) {
                // the server sent the whole file
                long skipped = 0;
                while (skipped < offset) {
                    long n = in.skip(offset - skipped);
                    if (n <= 0) {
                        throw new IOException("Remote file is shorter than the local one");
                    }
                    skipped += n;
                }
            }
            if (progress != null) {
                // -1 is passed as the total when there is no listener.
                progress.start(listener == null ? -1 : listener.totalSize, have);
            }
            // The second argument tells whether the file already holds bytes to continue after.
            OutputStream out = TransferUtils.openOutputStream(file, have > 0);
            try {
                byte[] buf = new byte[32768];
                long count = 0;
                int n;
                // Each read is capped at the bytes left in the limit, so no more than the range is
                // written even if the server sends more.
                while (count < limit && (n = in.read(buf, 0, (int) Math.min(buf.length, limit - count))) >= 0) {
                    out.write(buf, 0, n);
                    count += n;
                    if (progress != null) {
                        progress.update(count);
                    }
                }
                // A stream that ends before the range is complete is a failure, though the bytes
                // received are already written to the file.
                if (end != null && count < limit) {
                    return false;
                }
            } finally {
                out.close();
            }
            return true;
        } finally {
            // Released on every path, failing status codes included.
            get.releaseConnection();
        }
    }
}
