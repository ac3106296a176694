package unnamed;

/**
 * A transfer's choice of a site-local copy (source and target on the same remote site, copied
 * there without passing through this machine) and, for restores, of an inventory retrieval
 * (flagged).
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

    public void updateSiteLocal(FileEntry source, FileEntry target) {
        siteLocal = source != null && target != null && source.isRemote() && target.isRemote()
                && source.getSite() == target.getSite();
    }
}
