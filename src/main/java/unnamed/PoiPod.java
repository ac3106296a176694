/*
 * Pairs a grantee's id with the name it is shown by, both as plain mutable fields.
 */
package unnamed;

/**
 * A permission grantee: its id (poi) and the name it is shown by (pod).
 */
public class PoiPod {
    public String poi;
    public String pod;

    public PoiPod(String poi, String pod) {
        this.poi = poi;
        this.pod = pod;
    }
}
