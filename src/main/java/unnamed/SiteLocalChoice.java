/*
 * Holds two transfer flags. updateSiteLocal derives the site-local-site flag from the two
 * endpoints, and callers set the public flagged field directly.
 */
package unnamed;

/**
 * A transfer's choice of a site-local-site copy (from the source site to a local temp file, then
 * up to the target site) and, for restores, of an inventory retrieval (flagged).
 */
public class SiteLocalChoice {
    public boolean flagged;
    private boolean siteLocal;

    public void setSiteLocal(boolean siteLocal) {
        this.siteLocal = siteLocal;
    }

    public boolean isSiteLocal() {
        return siteLocal;
    }

    /** Between two sites, the user chooses FXP or site-local-site (the only way between protocols). */
    public void updateSiteLocal(FileEntry source, FileEntry target) {
        // True only when both entries exist and are remote. If both share the same site object, no
        // prompt is shown. Two different sites ask the user through confirmTransferMode, and that
        // answer decides.
        siteLocal = source != null && target != null && source.isRemote() && target.isRemote()
                && (source.getSite() == target.getSite() || AppUtils.confirmTransferMode(source.getSite(), target.getSite()));
    }
}
