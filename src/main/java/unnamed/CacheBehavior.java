/*
 * Holds one CloudFront cache behavior's settings; the signer array decides whether URLs must be
 * signed and whether the distribution's own account is among the signers.
 */
package unnamed;

/** How CloudFront serves the paths matching pathPattern (null for the default behaviour). */
public class CacheBehavior {
    public enum ViewerProtocolPolicy {
        ALLOW_ALL, HTTPS_ONLY, REDIRECT_TO_HTTPS
    }

    public String pathPattern;
    public String originId;
    public ViewerProtocolPolicy viewerProtocolPolicy = ViewerProtocolPolicy.ALLOW_ALL;
    public Long minTtl = 0L;
    public boolean forwardQueryString;
    /** Account numbers allowed to sign URLs; "self" is the distribution's own account. */
    public String[] trustedSigners;

    public boolean isSelfSigner() {
        // A null array means no signers, the same as an empty one.
        if (trustedSigners != null) {
            for (String s : trustedSigners) {
                if ("self".equals(s)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** URLs of these paths must be signed. */
    public boolean isPrivate() {
        // Any signer at all, the own account or another, makes the paths private.
        return trustedSigners != null && trustedSigners.length > 0;
    }

    public boolean supportsTrustedSigners() {
        return true;
    }

    public boolean canAddSelf() {
        // Answers the same as isSelfSigner.
        return isSelfSigner();
    }
}
