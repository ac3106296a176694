/*
 * Mutable record of one vault archive with public fields, a metadata map kept in insertion order,
 * and a shallow copy. The tree hash arrives as a hex column of an inventory row, and parseMetadata
 * turns it into bytes.
 */
package unnamed;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One archive of a Glacier vault as the local inventory cache (GlacierCache) holds it: its key
 * (the file path it stands for), archive id, size, dates, SHA-256 tree hash and metadata.
 */
public class VaultArchive {
	public String key;
	public String archiveId;
	public long size;
	public Date lastModified;
	public Date creationDate;
	public byte[] hash;
	private Map<String, String> metadata = new LinkedHashMap<String, String>();

	/**
	 * Returns this, so a new archive can be keyed and used in one expression.
	 */
	public final VaultArchive setKey(String key) {
		this.key = key;
		return this;
	}

	/**
	 * Only the metadata map is new; hash and both dates are the same objects, so changing the
	 * bytes of c.hash also changes them in this archive.
	 */
	public final VaultArchive copy() {
		VaultArchive c = new VaultArchive();
		c.key = key;
		c.archiveId = archiveId;
		c.size = size;
		c.lastModified = lastModified;
		c.creationDate = creationDate;
		c.hash = hash;
		c.metadata = new LinkedHashMap<String, String>(metadata);
		return c;
	}

	public final Map<String, String> getMetadata() {
		return metadata;
	}

	public final void putMetadata(String key, String value) {
		metadata.put(key, value);
	}

	/** Takes the SHA-256 tree hash column of an inventory row (hex). */
	public final void parseMetadata(String treeHash) {
		// A null or empty column leaves hash null rather than an empty array.
		hash = (treeHash == null || treeHash.isEmpty()) ? null : DateUtil.decodeBytes(treeHash);
	}
}
