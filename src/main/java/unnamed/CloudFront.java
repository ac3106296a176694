/*
 * Talks to CloudFront through the AWS SDK while the rest of the program works with its own model
 * of DistributionSpec, Origin, CacheBehavior and LogSettings. Every public call gets the SDK
 * client from client(), which builds it lazily and rebuilds it whenever the proxy field points at
 * another object. Requests are converted with toConfig or toStreamingConfig, and replies are
 * converted back with toSpec, toOrigin and toBehavior. Updates and deletes first read the current
 * config to obtain its ETag, and list calls follow the marker of each truncated page until the
 * last one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jets3t.service.Jets3tProperties;
import org.jets3t.service.security.ProviderCredentials;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.Protocol;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;
import com.amazonaws.services.cloudfront.AmazonCloudFront;
import com.amazonaws.services.cloudfront.AmazonCloudFrontClientBuilder;
import com.amazonaws.services.cloudfront.model.Aliases;
import com.amazonaws.services.cloudfront.model.CacheBehaviors;
import com.amazonaws.services.cloudfront.model.CloudFrontOriginAccessIdentityConfig;
import com.amazonaws.services.cloudfront.model.CloudFrontOriginAccessIdentitySummary;
import com.amazonaws.services.cloudfront.model.CookiePreference;
import com.amazonaws.services.cloudfront.model.CreateCloudFrontOriginAccessIdentityRequest;
import com.amazonaws.services.cloudfront.model.CreateDistributionRequest;
import com.amazonaws.services.cloudfront.model.CreateInvalidationRequest;
import com.amazonaws.services.cloudfront.model.CreateStreamingDistributionRequest;
import com.amazonaws.services.cloudfront.model.CustomOriginConfig;
import com.amazonaws.services.cloudfront.model.DefaultCacheBehavior;
import com.amazonaws.services.cloudfront.model.DeleteDistributionRequest;
import com.amazonaws.services.cloudfront.model.DeleteStreamingDistributionRequest;
import com.amazonaws.services.cloudfront.model.DistributionConfig;
import com.amazonaws.services.cloudfront.model.DistributionList;
import com.amazonaws.services.cloudfront.model.DistributionSummary;
import com.amazonaws.services.cloudfront.model.ForwardedValues;
import com.amazonaws.services.cloudfront.model.GetDistributionConfigRequest;
import com.amazonaws.services.cloudfront.model.GetDistributionConfigResult;
import com.amazonaws.services.cloudfront.model.GetStreamingDistributionConfigRequest;
import com.amazonaws.services.cloudfront.model.GetStreamingDistributionConfigResult;
import com.amazonaws.services.cloudfront.model.Invalidation;
import com.amazonaws.services.cloudfront.model.InvalidationBatch;
import com.amazonaws.services.cloudfront.model.ItemSelection;
import com.amazonaws.services.cloudfront.model.ListCloudFrontOriginAccessIdentitiesRequest;
import com.amazonaws.services.cloudfront.model.ListDistributionsRequest;
import com.amazonaws.services.cloudfront.model.ListStreamingDistributionsRequest;
import com.amazonaws.services.cloudfront.model.LoggingConfig;
import com.amazonaws.services.cloudfront.model.OriginProtocolPolicy;
import com.amazonaws.services.cloudfront.model.Origins;
import com.amazonaws.services.cloudfront.model.Paths;
import com.amazonaws.services.cloudfront.model.S3OriginConfig;
import com.amazonaws.services.cloudfront.model.StreamingDistributionList;
import com.amazonaws.services.cloudfront.model.StreamingDistributionSummary;
import com.amazonaws.services.cloudfront.model.StreamingLoggingConfig;
import com.amazonaws.services.cloudfront.model.TrustedSigners;
import com.amazonaws.services.cloudfront.model.UpdateDistributionRequest;
import com.amazonaws.services.cloudfront.model.UpdateStreamingDistributionRequest;
import com.amazonaws.services.cloudfront.model.ViewerProtocolPolicy;

/**
 * The CloudFront service of an AWS account (REST API 2020-05-31). The endpoint is the site's API
 * endpoint, else its host and port when not an AWS host, else the program setting
 * "cloudfront-service.endpoint" of jets3t.properties (AWS's own when unset).
 */
public class CloudFront {
    /**
     * Key read from the JetS3t properties when the site gives no endpoint of its own.
     */
    public static final String ENDPOINT_PROPERTY = "cloudfront-service.endpoint";

    /**
     * Proxy for the next client that is built. client() compares it by reference, so a new object
     * must be assigned to take effect; changing fields of the current one does not rebuild the
     * client.
     */
    public ProxyConfig proxy;

    private final BasicAWSCredentials credentials;
    private final String endpoint;
    private AmazonCloudFront client;
    /**
     * The proxy object the cached client was built with.
     */
    private ProxyConfig clientProxy;

    public CloudFront(ProviderCredentials credentials, Jets3tProperties properties, AwsContext site) {
        this.credentials = new BasicAWSCredentials(credentials.getAccessKey(), credentials.getSecretKey());
        String fromSite = siteEndpoint(site);
        // A site-derived endpoint wins over the property. With no properties and no site endpoint
        // this stays null, and client() then uses the us-east-1 region.
        this.endpoint = fromSite != null ? fromSite
                : properties == null ? null : properties.getStringProperty(ENDPOINT_PROPERTY, null);
    }

    /** The site's API endpoint, else its host and port when not an AWS host; null when neither. */
    private static String siteEndpoint(AwsContext site) {
        if (site == null) {
            return null;
        }
        // An explicit API endpoint is used unchanged apart from gaining a scheme; the site's port
        // is added only to a host read from getHost.
        String host = site.apiEndpoint;
        if (host == null || host.equals("")) {
            host = site.getHost();
            // AWS hosts give null, so the property or the SDK's own endpoint is used instead of
            // the site host.
            if (host == null || host.equals("") || host.endsWith("amazonaws.com")) {
                return null;
            }
            // A port of zero or less is left out, keeping the scheme's default port.
            if (site.getPort() > 0) {
                host = host + ":" + site.getPort();
            }
        }
        return host.contains("://") ? host : (site.isSecure() ? "https://" : "http://") + host;
    }

    /**
     * Synchronized so concurrent callers share one client and never build two at once.
     */
    private synchronized AmazonCloudFront client() {
        if (client == null || clientProxy != proxy) {
            clientProxy = proxy;
            ClientConfiguration config = new ClientConfiguration();
            // Only an HTTP proxy is passed to the SDK; any other proxy type leaves the
            // configuration without a proxy.
            if (proxy != null && proxy.getProxyType() == ProxyConfig.USE_HTTP_PROXY) {
                config.setProxyHost(proxy.getHost());
                config.setProxyPort(proxy.getPort());
                config.setProxyUsername(proxy.getUserName());
                config.setProxyPassword(proxy.getPassword());
            }
            AmazonCloudFrontClientBuilder builder = AmazonCloudFrontClientBuilder.standard()
                    .withCredentials(new AWSStaticCredentialsProvider(credentials));
            if (endpoint != null && !endpoint.equals("")) {
                // A plain-http endpoint also switches the client protocol to HTTP; the signing
                // region stays us-east-1 either way.
                if (endpoint.startsWith("http:")) {
                    config.setProtocol(Protocol.HTTP);
                }
                builder.withEndpointConfiguration(new EndpointConfiguration(endpoint, "us-east-1"));
            } else {
                builder.withRegion("us-east-1");
            }
            client = builder.withClientConfiguration(config).build();
        }
        return client;
    }

    public DistributionSpec getDistributionConfig(String id) {
        GetDistributionConfigResult r = client().getDistributionConfig(new GetDistributionConfigRequest(id));
        return toSpec(r.getDistributionConfig());
    }

    public DistributionSpec getStreamingDistributionConfig(String id) {
        GetStreamingDistributionConfigResult r = client().getStreamingDistributionConfig(
                new GetStreamingDistributionConfigRequest(id));
        return toSpec(r.getStreamingDistributionConfig());
    }

    public Distribution createDistribution(DistributionSpec config) {
        // Streaming specs go to the streaming API through toStreamingConfig. The reply's config is
        // converted back, so the result reflects what the service stored.
        if (config.isStreaming()) {
            com.amazonaws.services.cloudfront.model.StreamingDistribution d = client().createStreamingDistribution(
                    new CreateStreamingDistributionRequest(toStreamingConfig(config))).getStreamingDistribution();
            return new StreamingDistributionEntry(d.getId(), d.getStatus(), d.getLastModifiedTime(),
                    d.getDomainName(), null, toSpec(d.getStreamingDistributionConfig()));
        }
        com.amazonaws.services.cloudfront.model.Distribution d = client().createDistribution(
                new CreateDistributionRequest(toConfig(config))).getDistribution();
        return new Distribution(d.getId(), d.getStatus(), d.getLastModifiedTime(),
                Long.valueOf(d.getInProgressInvalidationBatches()), d.getDomainName(),
                toSpec(d.getDistributionConfig()));
    }

    /** Sends config in place of the distribution's (its caller reference kept). */
    public DistributionSpec updateDistributionConfig(String id, DistributionSpec config) {
        // Both branches read the current config first. Its ETag is sent with the update as the
        // version being replaced. Its caller reference is written into config.identity, which
        // changes the caller's spec, so that toConfig sends the existing reference instead of a
        // new timestamp.
        if (config.isStreaming()) {
            GetStreamingDistributionConfigResult old = client().getStreamingDistributionConfig(
                    new GetStreamingDistributionConfigRequest(id));
            config.identity = old.getStreamingDistributionConfig().getCallerReference();
            return toSpec(client().updateStreamingDistribution(new UpdateStreamingDistributionRequest(
                    toStreamingConfig(config), id, old.getETag())).getStreamingDistribution()
                    .getStreamingDistributionConfig());
        }
        GetDistributionConfigResult old = client().getDistributionConfig(new GetDistributionConfigRequest(id));
        config.identity = old.getDistributionConfig().getCallerReference();
        return toSpec(client().updateDistribution(new UpdateDistributionRequest(toConfig(config), id,
                old.getETag())).getDistribution().getDistributionConfig());
    }

    /**
     * Reads every page, passing the previous page's NextMarker until a page is not truncated.
     * In-progress invalidation counts are not part of the listing and are reported as 0.
     */
    public Distribution[] listDistributions() {
        List<Distribution> result = new ArrayList<Distribution>();
        String marker = null;
        do {
            DistributionList list = client().listDistributions(new ListDistributionsRequest().withMarker(marker))
                    .getDistributionList();
            if (list.getItems() != null) {
                for (DistributionSummary s : list.getItems()) {
                    if (s.getOrigins() == null) {
                        // A listing without each distribution's settings (moto's): they are read one by one.
                        result.add(new Distribution(s.getId(), s.getStatus(), s.getLastModifiedTime(), 0L,
                                s.getDomainName(), getDistributionConfig(s.getId())));
                        // The fetched config already holds the full spec, caller reference
                        // included, so the summary conversion below is skipped.
                        continue;
                    }
                    List<Origin> origins = new ArrayList<Origin>();
                    if (s.getOrigins() != null && s.getOrigins().getItems() != null) {
                        for (com.amazonaws.services.cloudfront.model.Origin o : s.getOrigins().getItems()) {
                            origins.add(toOrigin(o));
                        }
                    }
                    List<CacheBehavior> behaviors = new ArrayList<CacheBehavior>();
                    if (s.getCacheBehaviors() != null && s.getCacheBehaviors().getItems() != null) {
                        for (com.amazonaws.services.cloudfront.model.CacheBehavior b : s.getCacheBehaviors().getItems()) {
                            behaviors.add(toBehavior(b));
                        }
                    }
                    // A summary carries no caller reference, logging or default root object, so
                    // those are null here; a missing enabled flag counts as false.
                    DistributionSpec spec = new DistributionSpec(origins.toArray(new Origin[0]), null,
                            aliases(s.getAliases()), s.getComment(), Boolean.TRUE.equals(s.getEnabled()), null, null,
                            toBehavior(s.getDefaultCacheBehavior()), behaviors.toArray(new CacheBehavior[0]));
                    result.add(new Distribution(s.getId(), s.getStatus(), s.getLastModifiedTime(), 0L,
                            s.getDomainName(), spec));
                }
            }
            // A truncated page without a NextMarker also ends the loop, because the marker becomes
            // null.
            marker = Boolean.TRUE.equals(list.getIsTruncated()) ? list.getNextMarker() : null;
        } while (marker != null);
        return result.toArray(new Distribution[0]);
    }

    /**
     * Builds each entry from the summary alone, with the S3 origin as its only origin and the
     * trusted signers held on a single CacheBehavior.
     */
    public Distribution[] listStreamingDistributions() {
        List<Distribution> result = new ArrayList<Distribution>();
        String marker = null;
        do {
            StreamingDistributionList list;
            try {
                list = client().listStreamingDistributions(
                        new ListStreamingDistributionsRequest().withMarker(marker)).getStreamingDistributionList();
            } catch (AmazonServiceException e) {
                // An endpoint without the retired streaming API (404) holds no streaming distributions.
                if (e.getStatusCode() == 404 && marker == null) {
                    break;
                }
                // Other errors, and a 404 after the first page, propagate to the caller.
                throw e;
            }
            if (list.getItems() != null) {
                for (StreamingDistributionSummary s : list.getItems()) {
                    CacheBehavior behavior = new CacheBehavior();
                    behavior.trustedSigners = signers(s.getTrustedSigners());
                    DistributionSpec spec = new StreamingDistributionConfig(new Origin[] {toOrigin(s.getS3Origin())},
                            null, aliases(s.getAliases()), s.getComment(), Boolean.TRUE.equals(s.getEnabled()), null,
                            new CacheBehavior[] {behavior});
                    result.add(new StreamingDistributionEntry(s.getId(), s.getStatus(), s.getLastModifiedTime(),
                            s.getDomainName(), null, spec));
                }
            }
            marker = Boolean.TRUE.equals(list.getIsTruncated()) ? list.getNextMarker() : null;
        } while (marker != null);
        // The array's runtime type is StreamingDistributionEntry[], so every element added above
        // must be one, or toArray throws ArrayStoreException.
        return result.toArray(new StreamingDistributionEntry[0]);
    }

    /** The distributions with an S3 origin on the bucket. */
    public List<Distribution> listDistributionsByBucket(boolean streaming, String bucket) {
        List<Distribution> result = new ArrayList<Distribution>();
        // Lists every distribution of the account before filtering, including all the paging and
        // per-item reads that listing implies.
        for (Distribution d : streaming ? listStreamingDistributions() : listDistributions()) {
            for (Origin o : d.config.origins) {
                // Matching is by domain prefix. For bucket "media", an origin domain starting
                // "media.s3" counts, while bucket "med" does not match it because "med.s3" is not
                // its prefix. Custom origins never match.
                if (o instanceof S3Origin && o.domainName != null && o.domainName.startsWith(bucket + ".s3")) {
                    result.add(d);
                    // One matching origin is enough, so a distribution is added at most once.
                    break;
                }
            }
        }
        return result;
    }

    public void deleteDistribution(String id) {
        // The delete must name the current ETag, so it costs a config read first.
        String etag = client().getDistributionConfig(new GetDistributionConfigRequest(id)).getETag();
        client().deleteDistribution(new DeleteDistributionRequest(id, etag));
    }

    public void deleteStreamingDistribution(String id) {
        String etag = client().getStreamingDistributionConfig(new GetStreamingDistributionConfigRequest(id)).getETag();
        client().deleteStreamingDistribution(new DeleteStreamingDistributionRequest(id, etag));
    }

    /** Paths are the object keys with a leading "/"; callerReference names the batch (now when null). */
    public InvalidationResult invalidateObjects(String distributionId, String[] objectKeys, String callerReference) {
        List<String> paths = new ArrayList<String>();
        for (String key : objectKeys) {
            // Example: "a/b.txt" becomes "/a/b.txt", while "/x" is sent as is. The quantity is the
            // number of keys, duplicates included.
            paths.add(key.startsWith("/") ? key : "/" + key);
        }
        InvalidationBatch batch = new InvalidationBatch(new Paths().withQuantity(paths.size()).withItems(paths),
                callerReference != null ? callerReference : String.valueOf(System.currentTimeMillis()));
        Invalidation inv = client().createInvalidation(new CreateInvalidationRequest(distributionId, batch))
                .getInvalidation();
        // The result carries only the invalidation's id and status.
        return new InvalidationResult(inv.getId(), inv.getStatus());
    }

    public List<OriginIdentity> listIdentities() {
        List<OriginIdentity> result = new ArrayList<OriginIdentity>();
        List<CloudFrontOriginAccessIdentitySummary> items;
        try {
            items = client().listCloudFrontOriginAccessIdentities(
                    new ListCloudFrontOriginAccessIdentitiesRequest()).getCloudFrontOriginAccessIdentityList().getItems();
        } catch (AmazonServiceException e) {
            // An endpoint without the identity API (404) holds no identities.
            if (e.getStatusCode() != 404) {
                throw e;
            }
            // Treated like an empty listing, so the caller gets an empty list rather than an
            // error.
            items = null;
        }
        if (items != null) {
            for (CloudFrontOriginAccessIdentitySummary s : items) {
                result.add(new OriginIdentity(s.getId(), s.getS3CanonicalUserId(), s.getComment()));
            }
        }
        return result;
    }

    /**
     * A null caller reference becomes the current time in milliseconds.
     */
    public OriginIdentity createIdentity(String callerReference, String comment) {
        com.amazonaws.services.cloudfront.model.CloudFrontOriginAccessIdentity i = client()
                .createCloudFrontOriginAccessIdentity(new CreateCloudFrontOriginAccessIdentityRequest(
                        new CloudFrontOriginAccessIdentityConfig(callerReference != null ? callerReference
                                : String.valueOf(System.currentTimeMillis())).withComment(comment)))
                .getCloudFrontOriginAccessIdentity();
        // The returned comment is the one passed in, not one read back from the reply.
        return new OriginIdentity(i.getId(), i.getS3CanonicalUserId(), comment);
    }

    /**
     * A missing list, or one without items, reads as no aliases rather than null.
     */
    private static String[] aliases(Aliases aliases) {
        return aliases == null || aliases.getItems() == null ? new String[0]
                : aliases.getItems().toArray(new String[0]);
    }

    /**
     * The SDK form always carries a quantity matching its items, which is zero for null input.
     */
    private static Aliases aliases(String[] cnames) {
        List<String> items = cnames == null ? Collections.<String>emptyList() : Arrays.asList(cnames);
        return new Aliases().withQuantity(items.size()).withItems(items);
    }

    /**
     * Unlike aliases, missing signers read as null, which signers(String[]) turns back into a
     * disabled empty list.
     */
    private static String[] signers(TrustedSigners signers) {
        return signers == null || signers.getItems() == null ? null : signers.getItems().toArray(new String[0]);
    }

    private static TrustedSigners signers(String[] signers) {
        List<String> items = signers == null ? Collections.<String>emptyList() : Arrays.asList(signers);
        // Signing is enabled exactly when at least one signer is listed; a null or empty array
        // gives enabled false and quantity 0.
        return new TrustedSigners().withEnabled(!items.isEmpty()).withQuantity(items.size()).withItems(items);
    }

    private static Origin toOrigin(com.amazonaws.services.cloudfront.model.Origin o) {
        // A custom-origin config marks a custom origin; everything else is read as S3, with or
        // without an S3 config.
        if (o.getCustomOriginConfig() != null) {
            CustomOriginConfig c = o.getCustomOriginConfig();
            CustomOrigin custom = new CustomOrigin(o.getId(), o.getDomainName(),
                    OriginProtocolPolicy.HttpOnly.toString().equals(c.getOriginProtocolPolicy())
                            ? CustomOrigin.ProtocolPolicy.HTTP_ONLY : CustomOrigin.ProtocolPolicy.MATCH_VIEWER);
            custom.httpPort = c.getHTTPPort();
            custom.httpsPort = c.getHTTPSPort();
            return custom;
        }
        String identity = o.getS3OriginConfig() == null ? null : o.getS3OriginConfig().getOriginAccessIdentity();
        // An empty access identity is stored as null. toSdk turns null back into an empty string,
        // so a round trip keeps it.
        return new S3Origin(o.getId(), o.getDomainName(), identity == null || identity.equals("") ? null : identity);
    }

    private static Origin toOrigin(com.amazonaws.services.cloudfront.model.S3Origin o) {
        String identity = o.getOriginAccessIdentity();
        // Streaming S3 origins carry no id, so it is null.
        return new S3Origin(null, o.getDomainName(), identity == null || identity.equals("") ? null : identity);
    }

    private static com.amazonaws.services.cloudfront.model.Origin toSdk(Origin o) {
        com.amazonaws.services.cloudfront.model.Origin origin = new com.amazonaws.services.cloudfront.model.Origin()
                .withId(o.id).withDomainName(o.domainName);
        // Any origin that is not a CustomOrigin is sent as an S3 origin, with an empty identity
        // unless it is an S3Origin that has one.
        if (o instanceof CustomOrigin) {
            CustomOrigin c = (CustomOrigin) o;
            origin.withCustomOriginConfig(new CustomOriginConfig().withHTTPPort(c.httpPort).withHTTPSPort(c.httpsPort)
                    .withOriginProtocolPolicy(c.protocolPolicy == CustomOrigin.ProtocolPolicy.HTTP_ONLY
                            ? OriginProtocolPolicy.HttpOnly : OriginProtocolPolicy.MatchViewer));
        } else {
            String identity = o instanceof S3Origin ? ((S3Origin) o).identity : null;
            origin.withS3OriginConfig(new S3OriginConfig().withOriginAccessIdentity(identity == null ? "" : identity));
        }
        return origin;
    }

    /**
     * Unknown or null policy strings fall back to ALLOW_ALL.
     */
    private static CacheBehavior.ViewerProtocolPolicy toPolicy(String policy) {
        if (ViewerProtocolPolicy.HttpsOnly.toString().equals(policy)) {
            return CacheBehavior.ViewerProtocolPolicy.HTTPS_ONLY;
        }
        if (ViewerProtocolPolicy.RedirectToHttps.toString().equals(policy)) {
            return CacheBehavior.ViewerProtocolPolicy.REDIRECT_TO_HTTPS;
        }
        return CacheBehavior.ViewerProtocolPolicy.ALLOW_ALL;
    }

    /**
     * The reverse mapping; a null policy also becomes AllowAll.
     */
    private static ViewerProtocolPolicy toSdk(CacheBehavior.ViewerProtocolPolicy policy) {
        if (policy == CacheBehavior.ViewerProtocolPolicy.HTTPS_ONLY) {
            return ViewerProtocolPolicy.HttpsOnly;
        }
        if (policy == CacheBehavior.ViewerProtocolPolicy.REDIRECT_TO_HTTPS) {
            return ViewerProtocolPolicy.RedirectToHttps;
        }
        return ViewerProtocolPolicy.AllowAll;
    }

    /**
     * The default behavior has no path pattern, so pathPattern stays unset; a missing default
     * behavior gives null.
     */
    private static CacheBehavior toBehavior(DefaultCacheBehavior b) {
        if (b == null) {
            return null;
        }
        CacheBehavior behavior = new CacheBehavior();
        behavior.originId = b.getTargetOriginId();
        behavior.viewerProtocolPolicy = toPolicy(b.getViewerProtocolPolicy());
        behavior.minTtl = b.getMinTTL();
        // Query strings count as forwarded only when explicitly true; missing forwarded values
        // mean false.
        behavior.forwardQueryString = b.getForwardedValues() != null
                && Boolean.TRUE.equals(b.getForwardedValues().getQueryString());
        behavior.trustedSigners = signers(b.getTrustedSigners());
        return behavior;
    }

    private static CacheBehavior toBehavior(com.amazonaws.services.cloudfront.model.CacheBehavior b) {
        CacheBehavior behavior = new CacheBehavior();
        behavior.pathPattern = b.getPathPattern();
        behavior.originId = b.getTargetOriginId();
        behavior.viewerProtocolPolicy = toPolicy(b.getViewerProtocolPolicy());
        behavior.minTtl = b.getMinTTL();
        behavior.forwardQueryString = b.getForwardedValues() != null
                && Boolean.TRUE.equals(b.getForwardedValues().getQueryString());
        behavior.trustedSigners = signers(b.getTrustedSigners());
        return behavior;
    }

    /**
     * Every behavior sent forwards no cookies; only the query-string flag comes from the model.
     */
    private static ForwardedValues forwarded(boolean queryString) {
        return new ForwardedValues().withQueryString(queryString)
                .withCookies(new CookiePreference().withForward(ItemSelection.None));
    }

    /**
     * Converts a full config and keeps the caller reference as the spec's identity, so a later
     * update can reuse it.
     */
    private static DistributionSpec toSpec(DistributionConfig c) {
        List<Origin> origins = new ArrayList<Origin>();
        // Expects the config to list its origins, whereas cache behaviors may be absent.
        for (com.amazonaws.services.cloudfront.model.Origin o : c.getOrigins().getItems()) {
            origins.add(toOrigin(o));
        }
        List<CacheBehavior> behaviors = new ArrayList<CacheBehavior>();
        if (c.getCacheBehaviors() != null && c.getCacheBehaviors().getItems() != null) {
            for (com.amazonaws.services.cloudfront.model.CacheBehavior b : c.getCacheBehaviors().getItems()) {
                behaviors.add(toBehavior(b));
            }
        }
        LoggingConfig l = c.getLogging();
        LogSettings logging = null;
        // Disabled or missing logging becomes null settings, so the bucket and prefix are dropped.
        if (l != null && Boolean.TRUE.equals(l.getEnabled())) {
            logging = new LogSettings(l.getBucket(), l.getPrefix());
        }
        String root = c.getDefaultRootObject();
        // An empty default root object is stored as null.
        return new DistributionSpec(origins.toArray(new Origin[0]), c.getCallerReference(), aliases(c.getAliases()),
                c.getComment(), Boolean.TRUE.equals(c.getEnabled()), logging,
                root == null || root.equals("") ? null : root, toBehavior(c.getDefaultCacheBehavior()),
                behaviors.toArray(new CacheBehavior[0]));
    }

    private static DistributionSpec toSpec(com.amazonaws.services.cloudfront.model.StreamingDistributionConfig c) {
        StreamingLoggingConfig l = c.getLogging();
        LogSettings logging = null;
        if (l != null && Boolean.TRUE.equals(l.getEnabled())) {
            logging = new LogSettings(l.getBucket(), l.getPrefix());
        }
        // Streaming distributions have no behaviors of their own; this single CacheBehavior only
        // carries the trusted signers.
        CacheBehavior behavior = new CacheBehavior();
        behavior.trustedSigners = signers(c.getTrustedSigners());
        DistributionSpec spec = new StreamingDistributionConfig(new Origin[] {toOrigin(c.getS3Origin())}, null,
                aliases(c.getAliases()), c.getComment(), Boolean.TRUE.equals(c.getEnabled()), logging,
                new CacheBehavior[] {behavior});
        // Set after construction because the constructor is given null for it.
        spec.identity = c.getCallerReference();
        return spec;
    }

    /**
     * Requires non-null behaviors and defaultBehavior in the spec. Origins and behaviors are sent
     * with quantities matching their lists.
     */
    private static DistributionConfig toConfig(DistributionSpec s) {
        List<com.amazonaws.services.cloudfront.model.Origin> origins =
                new ArrayList<com.amazonaws.services.cloudfront.model.Origin>();
        for (Origin o : s.origins) {
            origins.add(toSdk(o));
        }
        List<com.amazonaws.services.cloudfront.model.CacheBehavior> behaviors =
                new ArrayList<com.amazonaws.services.cloudfront.model.CacheBehavior>();
        for (CacheBehavior b : s.behaviors) {
            // Each behavior is rebuilt from the model; a null minimum TTL is sent as 0, and
            // cookies are never forwarded.
            behaviors.add(new com.amazonaws.services.cloudfront.model.CacheBehavior().withPathPattern(b.pathPattern)
                    .withTargetOriginId(b.originId).withViewerProtocolPolicy(toSdk(b.viewerProtocolPolicy))
                    .withMinTTL(b.minTtl == null ? 0L : b.minTtl).withForwardedValues(forwarded(b.forwardQueryString))
                    .withTrustedSigners(signers(b.trustedSigners)));
        }
        CacheBehavior d = s.defaultBehavior;
        DefaultCacheBehavior defaultBehavior = new DefaultCacheBehavior().withTargetOriginId(d.originId)
                .withViewerProtocolPolicy(toSdk(d.viewerProtocolPolicy)).withMinTTL(d.minTtl == null ? 0L : d.minTtl)
                .withForwardedValues(forwarded(d.forwardQueryString)).withTrustedSigners(signers(d.trustedSigners));
        LogSettings l = s.logSettings;
        // A spec without identity gets the current time in milliseconds as its caller reference,
        // as on create; an update has already set identity from the service. Missing logging is
        // sent disabled with an empty bucket and prefix, and a null comment or root object is sent
        // as an empty string.
        return new DistributionConfig()
                .withCallerReference(s.identity != null ? s.identity : String.valueOf(System.currentTimeMillis()))
                .withAliases(aliases(s.cnames)).withDefaultRootObject(s.defaultRoot == null ? "" : s.defaultRoot)
                .withOrigins(new Origins().withQuantity(origins.size()).withItems(origins))
                .withDefaultCacheBehavior(defaultBehavior)
                .withCacheBehaviors(new CacheBehaviors().withQuantity(behaviors.size()).withItems(behaviors))
                .withComment(s.comment == null ? "" : s.comment)
                .withLogging(new LoggingConfig().withEnabled(l != null && l.enabled).withIncludeCookies(false)
                        .withBucket(l == null ? "" : l.targetDomain).withPrefix(l == null ? "" : l.prefix))
                .withEnabled(s.enabled);
    }

    private static com.amazonaws.services.cloudfront.model.StreamingDistributionConfig toStreamingConfig(
            DistributionSpec s) {
        // The first origin must be an S3Origin, or the cast throws ClassCastException; any further
        // origins are not sent.
        S3Origin origin = (S3Origin) s.origins[0];
        LogSettings l = s.logSettings;
        // Trusted signers come from defaultBehavior; without one, the signer list is sent disabled
        // and empty.
        return new com.amazonaws.services.cloudfront.model.StreamingDistributionConfig()
                .withCallerReference(s.identity != null ? s.identity : String.valueOf(System.currentTimeMillis()))
                .withS3Origin(new com.amazonaws.services.cloudfront.model.S3Origin(origin.domainName,
                        origin.identity == null ? "" : origin.identity))
                .withAliases(aliases(s.cnames)).withComment(s.comment == null ? "" : s.comment)
                .withLogging(new StreamingLoggingConfig().withEnabled(l != null && l.enabled)
                        .withBucket(l == null ? "" : l.targetDomain).withPrefix(l == null ? "" : l.prefix))
                .withTrustedSigners(signers(s.defaultBehavior == null ? null : s.defaultBehavior.trustedSigners))
                .withEnabled(s.enabled);
    }
}
