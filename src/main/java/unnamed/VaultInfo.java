/*
 * Plain holder of one vault's listing fields; toString shows the ARN, or the vault name when no
 * ARN was set.
 */
package unnamed;

/** A Glacier vault as listVaults reports it (dates are the API's ISO 8601 strings). */
public class VaultInfo {
    public String vaultName;
    public String arn;
    public String creationDate;
    public String lastInventoryDate;
    public long archiveCount;
    public long sizeInBytes;

    @Override
    public String toString() {
        return arn != null ? arn : vaultName;
    }
}
