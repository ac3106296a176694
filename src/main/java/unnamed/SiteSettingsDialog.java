/*
 * Opens the inherited overwrite-rules dialog for one site, passing the parent, modality and site
 * straight through.
 */
package unnamed;

import java.awt.Dialog;

/** The site's "file exists" rule as the overwrite prompt opens it (OverwriteRulesDialog). */
public final class SiteSettingsDialog extends OverwriteRulesDialog {

	public SiteSettingsDialog(Dialog parent, boolean modal, AwsContext site) {
		super(parent, modal, site);
	}
}
