/*
 * Checks the static columnText mapping of the distribution table renderer for one Distribution
 * built by hand: the Domain Name, Status and Origin columns.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Date;

import org.junit.Test;

/** The distribution list's Domain Name and Status columns. */
public class DistributionTableCellRendererTest {
    @Test
    public void domainNameAndStatusColumnsShowThem() {
        DistributionSpec spec = new DistributionSpec(new Origin[] {new S3Origin("S3-a", "a.s3.amazonaws.com", null)},
                null, null, "c", true, null, null, new CacheBehavior(), null);
        Distribution d = new Distribution("E1", "Deployed", new Date(), 0L, "d1.cloudfront.net", spec);

        assertEquals("d1.cloudfront.net",
                DistributionTableCellRenderer.columnText(d, DistributionListDialog.COL_DOMAIN_NAME));
        assertEquals("Deployed", DistributionTableCellRenderer.columnText(d, DistributionListDialog.COL_STATUS));
        // The Origin column shows the domain name of the first origin in the distribution's
        // config.
        assertEquals("a.s3.amazonaws.com", DistributionTableCellRenderer.columnText(d, DistributionListDialog.COL_ORIGIN));
    }
}
