/*
 * Translates file names between a side that stores files with a ".aes" suffix and one that does
 * not. Folders, and names between sides of equal encryption, pass through unchanged.
 */
package unnamed;

/**
 * Maps a file name of one sync side to the form of the other for comparing, when only one side
 * keeps its files encrypted as "name.aes".
 */
public final class NameResolver {

	public static String resolve(String path, FileEntry file1, FileEntry file2, boolean lRemote, boolean lEnc,
			boolean rRemote, boolean rEnc, boolean sortBySide, boolean remoteFirst) {
		boolean ownEncrypted = remoteFirst ? lEnc : rEnc;
		boolean otherEncrypted = remoteFirst ? rEnc : lEnc;
		// remoteFirst selects file1 and the left flag as the name's own side, else file2 and the
		// right flag.
		FileEntry file = remoteFirst ? file1 : file2;
		if (ownEncrypted == otherEncrypted || file == null || file.isDirectory()) {
			return path;
		}
		if (!ownEncrypted) {
			return path + ".aes";
		}
		if (!path.toLowerCase().endsWith(".aes")) {
			throw new IllegalArgumentException("not an encrypted name: " + path);
		}
		// The suffix matches in any case and four characters are cut, e.g. doc.txt.AES gives
		// doc.txt.
		return path.substring(0, path.length() - 4);
	}

	/**
	 * The name src gets in targetDir: ".aes" is added toward an encrypted site and removed from one;
	 * null skips a file of an encrypted site that is not encrypted.
	 */
	public static String resolve(String name, FileEntry src, FileEntry targetDir, boolean siteLocal) {
		boolean srcEncrypted = src.isRemote() && src.getSite() != null && src.getSite().isEncrypted();
		boolean dstEncrypted = targetDir.isRemote() && targetDir.getSite() != null && targetDir.getSite().isEncrypted();
		if (src.isDirectory() || srcEncrypted == dstEncrypted) {
			return name;
		}
		if (dstEncrypted) {
			// E.g. toward an encrypted site report.pdf becomes report.pdf.aes.
			return name + ".aes";
		}
		return name.toLowerCase().endsWith(".aes") ? name.substring(0, name.length() - 4) : null;
	}
}
