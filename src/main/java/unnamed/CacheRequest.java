package unnamed;

public final class CacheRequest {

	Origin2 origin = null;
	FileEntry behavior = null;
	/**
	 * Not set by the constructor; it stays null until assigned afterwards.
	 */
	public String path = null;

	public CacheRequest(Origin2 origin, FileEntry behavior) {
		this.origin = origin;
		this.behavior = behavior;
	}
}
