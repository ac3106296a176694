/*
 * Two transfer modes, each returning its upper-case label through getName.
 */
package unnamed;

public enum TransferMode {
    ASCII("ASCII"), BINARY("BINARY");

    private final String name;

    TransferMode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
