/*
 * Holds a RemotePermission and FileEntry pair, plus a path set after construction.
 */
package unnamed;

public final class CacheRequest {

	RemotePermission origin = null;
	FileEntry behavior = null;
	public String path = null;

	public CacheRequest(RemotePermission origin, FileEntry behavior) {
		this.origin = origin;
		this.behavior = behavior;
	}
}
