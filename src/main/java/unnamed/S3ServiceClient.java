/*
 * Wraps the JetS3t REST S3 service for one site. The constructor builds JetS3t properties from the
 * site before the superclass gets them, so the endpoint, https flag, port and bucket addressing
 * style are fixed when the client is made. setProxy and setKeepAlive change the HTTP client
 * afterwards. Uploads through putObject and multipartUploadPart get their data stream wrapped, so
 * progressMonitor receives a running byte count. The multipart methods convert between the
 * program's handle and result types and JetS3t's. Every request passes through performRequest,
 * which fixes the spelling of the Last-Modified header name, and restoreObject builds and sends
 * its own POST.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.NoConnectionReuseStrategy;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.jets3t.service.Jets3tProperties;
import org.jets3t.service.S3ServiceException;
import org.jets3t.service.ServiceException;
import org.jets3t.service.impl.rest.httpclient.RestS3Service;
import org.jets3t.service.model.MultipartCompleted;
import org.jets3t.service.model.MultipartPart;
import org.jets3t.service.model.MultipartUpload;
import org.jets3t.service.model.S3Bucket;
import org.jets3t.service.model.S3Object;
import org.jets3t.service.model.S3Owner;
import org.jets3t.service.model.StorageOwner;
import org.jets3t.service.security.ProviderCredentials;

import com.jamesmurty.utils.XMLBuilder;

/**
 * The JetS3t REST client of one S3 site: the endpoint, port and https come from the site, uploads
 * report to progressMonitor, and an archived object can be restored.
 */
public class S3ServiceClient extends RestS3Service {

    /**
     * Read once per upload in monitor, where null leaves the stream unwrapped. A later change does
     * not affect streams that are already wrapped.
     */
    public ProgressMonitor progressMonitor;
    /** Set when a bucket is reached only through the second (path-style) check. */
    public boolean alternateAccess;

    public S3ServiceClient(ProviderCredentials credentials, String userAgent,
                           CredentialsProvider credentialsProvider, Jets3tProperties properties,
                           AwsContext site) {
        super(credentials, userAgent, credentialsProvider, forSite(properties, site));
    }

    /**
     * The site settings are written into a new Jets3tProperties, so the properties object passed
     * in gets none of the site overrides.
     */
    private static Jets3tProperties forSite(Jets3tProperties properties, AwsContext site) {
        Jets3tProperties props = new Jets3tProperties();
        if (properties != null) {
            props.loadAndReplaceProperties(properties, "jets3t.properties");
        }
        // With a null site or an empty host, the endpoint stays as the passed properties or
        // JetS3t's defaults give it. The https and port settings are only changed together with
        // the host.
        if (site != null && site.getHost() != null && !site.getHost().equals("")) {
            props.setProperty("s3service.s3-endpoint", site.getHost());
            props.setProperty("s3service.https-only", String.valueOf(site.isSecure()));
            // A port of 0 or less keeps the default. The secure flag picks which of the two port
            // properties is set, e.g. secure with 8443 sets only the https port.
            if (site.getPort() > 0) {
                props.setProperty(site.isSecure() ? "s3service.s3-endpoint-https-port"
                        : "s3service.s3-endpoint-http-port", String.valueOf(site.getPort()));
            }
            // Without virtual hosting, DNS-style bucket names are turned off, so the bucket goes
            // in the request path.
            props.setProperty("s3service.disable-dns-buckets", String.valueOf(!site.virtualHosting));
        }
        return props;
    }

    public Jets3tProperties getProperties() {
        return getJetS3tProperties();
    }

    public void setProxy(ProxyConfig proxy) {
        Jets3tProperties props = getJetS3tProperties();
        // Only the HTTP proxy type is applied. Any other type, or null, takes the else branch.
        if (proxy != null && proxy.getProxyType() == ProxyConfig.USE_HTTP_PROXY) {
            props.setProperty("httpclient.proxy-autodetect", "false");
            props.setProperty("httpclient.proxy-host", proxy.getHost());
            props.setProperty("httpclient.proxy-port", String.valueOf(proxy.getPort()));
            props.setProperty("httpclient.proxy-user", proxy.getUserName());
            props.setProperty("httpclient.proxy-password", proxy.getPassword());
        } else {
            // Only the host is removed. Port, user and password stay in the properties.
            props.clearProperty("httpclient.proxy-host");
        }
        // Called after the properties are written, so that it works from the new values.
        initializeProxy();
    }

    public void setKeepAlive(boolean keepAlive) {
        // Only an AbstractHttpClient can take a reuse strategy. For any other client this call
        // does nothing.
        if (getHttpClient() instanceof AbstractHttpClient) {
            ((AbstractHttpClient) getHttpClient()).setReuseStrategy(keepAlive
                    ? new DefaultConnectionReuseStrategy() : new NoConnectionReuseStrategy());
        }
    }

    /** JetS3t reads dates only from "Last-Modified" spelt so; some servers send it in lower case. */
    @Override
    protected HttpResponse performRequest(HttpUriRequest request, int[] expected, HttpContext context)
            throws ServiceException {
        HttpResponse response = super.performRequest(request, expected, context);
        Header date = response.getFirstHeader("Last-Modified");
        // HttpCore's getFirstHeader matches names without regard to case, so a lower-case header
        // is found here and replaced by one with the exact spelling and the same value.
        if (date != null && !"Last-Modified".equals(date.getName())) {
            response.removeHeaders("Last-Modified");
            response.addHeader("Last-Modified", date.getValue());
        }
        return response;
    }

    @Override
    public S3Owner getAccountOwner() throws S3ServiceException {
        try {
            StorageOwner owner = super.getAccountOwner();
            // A plain StorageOwner is rebuilt as an S3Owner from its id and display name, and null
            // passes through as null.
            return owner == null || owner instanceof S3Owner ? (S3Owner) owner
                    : new S3Owner(owner.getId(), owner.getDisplayName());
        } catch (ServiceException e) {
            // Failures from the superclass are wrapped, so callers only see S3ServiceException.
            throw new S3ServiceException(e);
        }
    }

    @Override
    public S3Object putObject(S3Bucket bucket, S3Object object) throws S3ServiceException {
        // Wrapped before the superclass reads the stream, so every byte sent is counted.
        monitor(object);
        return super.putObject(bucket, object);
    }

    public MultipartPartResult multipartUploadPart(MultipartUploadHandle handle, Integer partNumber,
                                                   S3Object part) throws S3ServiceException {
        monitor(part);
        // Goes to the JetS3t overload that takes a MultipartUpload built from the handle, then
        // copies number, date, ETag and size into the program's own result type.
        MultipartPart result = multipartUploadPart(toUpload(handle), partNumber, part);
        return new MultipartPartResult(result.getPartNumber(), result.getLastModified(),
                result.getEtag(), result.getSize());
    }

    public MultipartCompleteResult multipartCompleteUpload(MultipartUploadHandle handle)
            throws S3ServiceException {
        MultipartCompleted done = multipartCompleteUpload(toUpload(handle));
        return new MultipartCompleteResult(done.getLocation(), done.getBucketName(),
                done.getObjectKey(), done.getEtag());
    }

    public void multipartAbortUpload(MultipartUploadHandle handle) throws S3ServiceException {
        multipartAbortUpload(toUpload(handle));
    }

    /**
     * The id, container and key must be those of the upload already started on the server, because
     * every multipart call here identifies the upload only by these three values.
     */
    private static MultipartUpload toUpload(MultipartUploadHandle handle) {
        return new MultipartUpload(handle.uploadId, handle.containerName, handle.objectKey);
    }

    /** POST ?restore: a temporary copy of an archived object for config.days days. */
    public void restoreObject(String bucketName, String objectKey, RestoreRequest config)
            throws S3ServiceException {
        try {
            XMLBuilder xml = XMLBuilder.create("RestoreRequest")
                    .attr("xmlns", "http://s3.amazonaws.com/doc/2006-03-01/")
                    .elem("Days").text(String.valueOf(config.days)).up();
            // The tier is optional, and without it the body holds only Days.
            if (config.tier != null) {
                xml = xml.elem("GlacierJobParameters").elem("Tier").text(config.tier).up().up();
            }
            Map<String, String> params = new HashMap<String, String>();
            // The restore parameter, which has an empty value, is what makes this POST a restore
            // request.
            params.put("restore", "");
            // 202 starts a restore, 200 extends one that is done; JetS3t's own POST takes 200 only.
            HttpPost post = (HttpPost) setupConnection(HTTP_METHOD.POST, bucketName, objectKey, params);
            post.setEntity(new StringEntity(xml.asString(), ContentType.APPLICATION_XML));
            // The response entity is consumed so the connection can be released.
            EntityUtils.consume(performRequest(post, new int[] {200, 202}).getEntity());
        } catch (S3ServiceException e) {
            // An S3ServiceException passes through unchanged. Any other failure, for example while
            // building the XML, is wrapped below.
            throw e;
        } catch (Exception e) {
            throw new S3ServiceException(e);
        }
    }

    /**
     * Replaces the object's data stream with one that reports the total bytes read so far. Nothing
     * is wrapped when there is no monitor, no stream, or the stream cannot be got.
     */
    private void monitor(S3Object object) {
        // A final local copy, so the anonymous stream keeps reporting to the monitor that was set
        // when it was wrapped.
        final ProgressMonitor monitor = progressMonitor;
        InputStream in;
        try {
            in = object.getDataInputStream();
        } catch (ServiceException e) {
            return;
        }
        if (monitor == null || in == null) {
            return;
        }
        object.setDataInputStream(new FilterInputStream(in) {
            private long count;

            @Override
            public int read() throws IOException {
                int b = super.read();
                if (b >= 0) {
                    // Reports the running total, not the step: three single-byte reads report 1, 2
                    // and 3.
                    monitor.update(++count);
                }
                return b;
            }

            @Override
            public int read(byte[] buf, int off, int len) throws IOException {
                int n = super.read(buf, off, len);
                if (n > 0) {
                    // E.g. reads of 4096 and then 1000 bytes report 4096 and then 5096. End of
                    // stream (-1) and zero-length reads report nothing.
                    monitor.update(count += n);
                }
                return n;
            }

            @Override
            public synchronized void reset() throws IOException {
                super.reset();
                // The count goes back to zero on every reset, so a body that is sent again is
                // counted again from zero.
                count = 0;
            }
        });
    }
}
