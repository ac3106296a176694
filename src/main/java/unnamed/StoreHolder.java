/*
 * Exposes one static PartFileManager as the process-wide TransferStore.
 */
package unnamed;

public final class StoreHolder {
    private static PartFileManager store = new PartFileManager();

    public static TransferStore getStore() {
        return store;
    }
}
