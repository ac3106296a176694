/*
 * Bundles path helpers, which defer to BaseBlobStore for cleaning and root checks, with filters
 * that decide which entries of an object's metadata a user may edit and write back. getDefault
 * drops the server-set headers and the x-amz-/x-goog- entries except the storage class.
 * normalize(Map) builds on getDefault and respells the standard HTTP headers.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.jets3t.service.Jets3tProperties;

/**
 * Helpers for remote "/" paths and for object metadata maps.
 */
public final class PathUtil {
    /** Headers the server sets; every other entry of an object's metadata may be changed. */
    private static final String[] SERVER_HEADERS = {"ETag", "Last-Modified", "Content-Length", "Date",
        "Server", "Accept-Ranges", "Connection"};
    private static final String[] HTTP_HEADERS = {"Cache-Control", "Content-Type", "Content-Disposition",
        "Content-Encoding", "Content-Language", "Expires"};

    /** One leading slash and no doubled slashes, as the archive catalogue keys its entries. */
    public static String normalize(String path) {
        return BaseBlobStore.cleanPath(path);
    }

    public static boolean isRootPath(String path) {
        return BaseBlobStore.isRoot(path);
    }

    /** "/a/b/c" (or "/a/b/c/") gives "c". */
    public static String getName(String path) {
        // For "/a/b/c/", stripSlash gives "/a/b/c", the last slash is at index 4, and the result
        // is "c". "a" with no slash gives "a", and "/" gives "".
        String p = stripSlash(path);
        return p.substring(p.lastIndexOf('/') + 1);
    }

    private static String stripSlash(String path) {
        // A lone "/" keeps its slash.
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    /** A copy ordered by key. */
    public static Map sort(Map metadata) {
        // Keys must be mutually comparable, for example all Strings, and are ordered
        // case-sensitively.
        return new TreeMap(metadata);
    }

    /** The entries a user may change: all but the server's headers and its x-amz-/x-goog- ones (the storage class stays). */
    public static Map getDefault(Map metadata) {
        // A LinkedHashMap keeps the input's order.
        Map result = new LinkedHashMap();
        for (Object o : metadata.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            if (isModifiable(String.valueOf(e.getKey()))) {
                result.put(e.getKey(), e.getValue());
            }
        }
        return result;
    }

    /**
     * A new map of the entries a metadata update writes back: those of getDefault, with the HTTP
     * headers spelled as the store expects ("content-type" becomes "Content-Type").
     */
    public static Map normalize(Map metadata) {
        Map result = new LinkedHashMap();
        for (Object o : getDefault(metadata).entrySet()) {
            Map.Entry e = (Map.Entry) o;
            // Two keys differing only in case, such as "content-type" and "Content-Type", end as
            // one entry, and the later one in iteration wins.
            result.put(headerName(String.valueOf(e.getKey())), e.getValue());
        }
        return result;
    }

    /** An HTTP header's name spelled as the store expects ("content-type" gives "Content-Type"); others as given. */
    public static String headerName(String key) {
        for (String h : HTTP_HEADERS) {
            if (h.equalsIgnoreCase(key)) {
                return h;
            }
        }
        return key;
    }

    private static boolean isModifiable(String key) {
        for (String h : SERVER_HEADERS) {
            if (h.equalsIgnoreCase(key)) {
                return false;
            }
        }
        String k = key.toLowerCase();
        // Checked before the prefix test, so the storage class entry survives.
        if (k.equals(S3StorageService.HEADER_STORAGE_CLASS)) {
            return true;
        }
        return !k.startsWith("x-amz-") && !k.startsWith("x-goog-");
    }

    /** Keep-alive connections unless the properties turn them off. */
    public static boolean isKeepAlive(Jets3tProperties props, ProxyConfig proxy) {
        // A null properties object counts as keep-alive on.
        return props == null || props.getBoolProperty("httpclient.connection-keep-alive", true);
    }
}
