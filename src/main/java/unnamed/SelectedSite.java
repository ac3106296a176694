package unnamed;

/** The stored entry of a site as the site tree holds it (the <site> element of sites.xml). */
public interface SelectedSite extends SiteProperties {
}
