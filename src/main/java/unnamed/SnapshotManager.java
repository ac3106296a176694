/*
 * Keeps one in-memory GlacierCache per "site" or "site/path" key and persists each as timestamped
 * dump files in that site's cache folder. Changes come from transfer-log lines in the reports
 * folder, which are replayed on load and applied as they arrive. The list and get calls load a
 * host lazily through loadHost and loadVolumn: they read the newest dump, replay newer logs,
 * follow any other hosts those logs name, and delete older dumps. importCsvSnapshot rebuilds a
 * cache from a CSV inventory, and dumpChangedHosts writes loaded caches out again. A single
 * read-write lock guards both the key map and every cache's contents; a set dirty flag marks a
 * cache as already loaded.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The comparators and the entry-set copy below use raw types, so their casts are unchecked.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class SnapshotManager {
	private static Log log = LogFactory.getLog(SnapshotManager.class);
	public static final String DUMP_EXT = ".dmp";
	public static final String CSV_EXT = ".csv";
	public static final String LOG_EXT = ".log";
	public static final String LOG_CSV_EXT = ".log.csv";
	// Every formatted timestamp in a snapshot file name is assumed to take exactly 16 characters;
	// the name slicing below depends on it.
	public static final int strTimestampLength = 16;
	// Suffix after the prefix for a one-timestamp name: 'T', 16 timestamp characters and a
	// 4-character extension such as ".csv" or ".dmp", so 21 characters in all.
	public static final int postfixStartOnlyTimeStampLength = 1 + strTimestampLength + 4;
	// Suffix for a two-timestamp name: 'T' + 16 + '-' + 16 + 4 = 38 characters. For example,
	// prefix "v1" gives a 40-character name.
	public static final int postfixStartAndEndTimeStampLength = 1 + strTimestampLength + 1 + strTimestampLength + 4;

	private static SnapshotManager instance = new SnapshotManager();

	// Cache per joinHostPath key, such as "s1/v1". It is read and written only under the lock
	// below.
	private List<GlacierCache> hostList = new ArrayList<GlacierCache>();
	private CsvParser csvReader = new CsvParser();

	private HashMap<String, GlacierCache> hostCaches = new HashMap<String, GlacierCache>();
	// This one lock covers both the map and the contents of every GlacierCache in it. Callers that
	// mutate a cache take the write lock.
	private ReadWriteLock lock = new ReentrantReadWriteLock();
	// Session start time, fixed on first use. It becomes the first timestamp of every dump name
	// written in this session.
	private Date startTime = null;

	public FileAgeComparator fileComparator = new FileAgeComparator();
	// Orders files newest first by lastModified, and nulls come first. The log-replay loops rely
	// on this order when they stop at the first log that is not newer than their cutoff.
	final class FileAgeComparator implements java.util.Comparator {
		private SnapshotManager owner = SnapshotManager.this;
		FileAgeComparator() {}

		@Override
		public int compare(Object left, Object right) {
			if (left == null) {
				return right == null ? 0 : -1;
			} else if (right == null) {
				return 1;
			}

			File leftFile = (File) left;
			File rightFile = (File) right;
			if (leftFile.lastModified() > rightFile.lastModified()) {
				return -1;
			} else if (leftFile.lastModified() == rightFile.lastModified()) {
				return 0;
			} else {
				return 1;
			}
		}
	}

	// Orders snapshots by descending end timestamp, so index 0 of a sorted list is the snapshot
	// that ends last.
	private Comparator snapshotComparator = new Comparator() {
		@Override
		public final int compare(Object left, Object right) {
			SnapshotFile leftFile = (SnapshotFile) left;
			SnapshotFile rightFile = (SnapshotFile) right;
			if (leftFile == null) { return -1; }
			if (rightFile == null) { return 1; }

			if (leftFile.endTimestamp.before(rightFile.endTimestamp)) {
				return 1;
			} else if (leftFile.endTimestamp.equals(rightFile.endTimestamp)) {
				return 0;
			} else {
				return -1;
			}
		}
	};

	// One parsed log record. The type is 1 for upload, 2 for delete and 3 for modify, and the key
	// is the cache key that the record belongs to.
	public final class LogEntry {
		private SnapshotManager owner = SnapshotManager.this;
		short type;
		String key;
		VaultArchive entry;
		Date time;
		public LogEntry(short type, String key, VaultArchive entry, Date time) {
			this.type = type;
			this.key = key;
			this.entry = entry;
			this.time = time;
		}
	}

	// Pieces of a parsed snapshot file name. The end timestamp is null for one-timestamp names.
	public final class SnapshotFile {
		private SnapshotManager owner = SnapshotManager.this;
		private String prefix;
		Date timestamp;
		Date endTimestamp;
		File file;
		public SnapshotFile(final String prefix, final Date timestamp, final Date endTimestamp, final File file) {
			this.prefix = prefix;
			this.timestamp = timestamp;
			this.endTimestamp = endTimestamp;
			this.file = file;
		}
	}

	public static SnapshotManager getInstance() {
		return instance;
	}

	// Synchronized lazy start, so every caller in a session sees the same instant. This matters
	// because dump and CSV names are matched on it.
	public final synchronized Date getStartTime() {
		if (startTime == null) {
			resetStartTime();
		}
		return startTime;
	}

	public final synchronized void resetStartTime() {
		startTime = new Date();
	}

	// Never returns null. A null key from joinHostPath is stored under HashMap's null key.
	private GlacierCache getOrCreateHostEntry(final String volumnUrl) {
		// The lookup and the creation of a new empty cache both run under the write lock.
		GlacierCache hostEntry;
		lock.writeLock().lock();
		try {
			hostEntry = hostCaches.get(volumnUrl);
			if (hostEntry == null) {
				hostEntry = new GlacierCache();
				hostCaches.put(volumnUrl, hostEntry);
			}
		} finally {
			lock.writeLock().unlock();
		}
		return hostEntry;
	}

	// Splits a cache key at its first '/'. For example, "s1/v1" gives ("s1","v1"), "s1/a/b" gives
	// ("s1","a/b"), "s1" gives ("s1",""), and "/v1" is logged and gives null.
	private static Pair<String, String> parseVolumnUrl(final String volumnUrl) {
		String site = null;
		String path = "";
		int first = volumnUrl.indexOf("/");
		if (first == 0) {
			log.error(new StringBuilder().append("Failed to parse volumnUrl, error volumnUrl format: ").append(volumnUrl).toString());
			return null;
		} else  if (first <= 0) {
			site = volumnUrl;
		} else {
			site = volumnUrl.substring(0, first);
			path = volumnUrl.substring(first + 1);
		}
		return new Pair<String, String>(site, path);
	}

	public static File createTimestampedCsvFile(final File folder, final String prefix) {
		final String fileName = buildTimestampedName(prefix, CSV_EXT, new Date(), null);
		if (fileName == null) { return null; };
		return new File(folder, fileName);
	}

	// Plain string test: the path must begin with the cache root's absolute path and end with
	// ".csv".
	public static boolean isCsvInHostFolder(final String absolutePath) {
		if (absolutePath.startsWith(ConfigPaths.getCacheDir(null).getAbsolutePath()) && absolutePath.endsWith(CSV_EXT)) {
			return true;
		} else {
			return false;
		}
	}

	// Builds prefix + "T" + a, then optionally "-" + b, then the extension. For example, ("v1",
	// ".dmp", a, b) gives "v1T<a>-<b>.dmp", and a null b gives "v1T<a>.dmp".
	private static String buildTimestampedName(final String prefix, final String extension, final Date a, final Date b) {
		String fileName = prefix;
		fileName = fileName + "T" + DateUtil.formatTimestamp(a);
		if (b != null) {
			fileName = fileName + "-" + DateUtil.formatTimestamp(b);
		}
		fileName = fileName + extension;
		return fileName;
	}

	// Returns null when the host folder cannot be resolved, and an empty list when the folder
	// lists nothing or cannot be read. Names whose timestamps fail to parse are dropped.
	private List<SnapshotFile> listSnapshots(final String host, final String prefix, final String suffix, final Comparator comparator) {
		File hostFolder = ConfigPaths.getCacheDir(host);
		if (hostFolder == null) {
			log.error(new StringBuilder().append("Fail to get hostFolder when dumping cache, host: ").append(host).toString());
			return null;
		}

		File[] files = hostFolder.listFiles(new FileFilter() {
			@Override
			public final boolean accept(final File pathname) {
				String simpleName = pathname.getName();
				if (!simpleName.endsWith(suffix))                         { return false; }
				if (!simpleName.startsWith(prefix))                       { return false; }
				// The exact-length test keeps out longer prefixes that share a start. With prefix
				// "v1", a file such as "v10T...-....dmp" is 41 characters long, not 40, so it is
				// rejected.
				if (simpleName.length() != prefix.length() + postfixStartAndEndTimeStampLength) { return false; }
				return true;
			}
		});
		List<SnapshotFile> snapshots = new ArrayList<SnapshotFile>();
		// listFiles returns null when the folder is missing or unreadable.
		if (files == null) { return snapshots; }
		for (int i = 0; i < files.length; ++i) {
			SnapshotFile snapFile = parseDualTimestampFile(files[i]);
			if (snapFile != null) {
				snapshots.add(snapFile);
			}
		}
		if (snapshots.size() > 0) { Collections.sort(snapshots, comparator); }
		return snapshots;
	}

	// Collects ".log" and ".log.csv" files from the reports folder, newest first. Returns null
	// when that folder is unavailable or cannot be listed.
	private File[] listLogFiles() {
		File folder = ConfigPaths.getReportsDir();
		if (folder != null) {
			File[] logFiles = folder.listFiles(new FileFilter() {
				@Override
				public boolean accept(final File pathname) {
					if (!pathname.getName().endsWith(LOG_EXT) && !pathname.getName().endsWith(LOG_CSV_EXT)) { return false; }
					return true;
				}
			});
			if (logFiles != null) {
				Arrays.sort(logFiles, fileComparator);
			} else {
				return null;
			}
			return logFiles;
		} else {
			return null;
		}
	}

	// Walks a copy of the map's entries so that no lock is held across the file work, and saves
	// each loaded cache to a new dump named by session start and cutoffDate. Returns false only
	// when a host folder cannot be resolved.
	public final boolean dumpChangedHosts(final AwsContext aws, final Date cutoffDate) {
		boolean ret = true;
		List hostEntries;
		this.lock.readLock().lock();
		try {
			hostEntries = new ArrayList(hostCaches.entrySet());
		} finally {
			this.lock.readLock().unlock();
		}
		Iterator it = hostEntries.iterator();
		while (it.hasNext()) {
			Map.Entry<String, GlacierCache> entry = (Map.Entry<String, GlacierCache>) it.next();
			GlacierCache cache = entry.getValue();
			// Only caches already loaded in this session are written out.
			if (cache.dirty == false) { continue; };

			String volumnUrl = entry.getKey();
			Pair<String, String> host = parseVolumnUrl(volumnUrl);  // host == (site, path)
			// A malformed key is skipped without changing the result.
			if (host == null) { continue; }
			File hostFolder = ConfigPaths.getCacheDir(host.first);
			if (hostFolder == null) {
				log.error(new StringBuilder().append("Fail to get hostFolder when dumping cache, volumnUrl: ").append(volumnUrl).toString());
				ret = false;
				continue;
			}

			// Find the last DMP file
			List<SnapshotFile> dumps = listSnapshots(host.first, host.second, DUMP_EXT, snapshotComparator);
			SnapshotFile latestDump = null;
			if (dumps != null && dumps.size() > 0) {
				latestDump = dumps.get(0);
			}

			// Try to find its corresponding CSV file, and then load the dump
			if (latestDump != null && latestDump.endTimestamp != null &&
				latestDump.endTimestamp.after(getStartTime()) && !latestDump.timestamp.equals(getStartTime())) {
				// Reached only when the newest dump ends after this session started but was not
				// started at the session's start time, so it comes from another writer since then.
				SnapshotFile latestCsv = null;
				List<SnapshotFile> csvs = listSnapshots(host.first, host.second, CSV_EXT, snapshotComparator);
				if (csvs != null && csvs.size() > 0) {
					for (int i=0; i < csvs.size(); ++i) {
						SnapshotFile csv = csvs.get(i);
						// importSnapshot renames a CSV so that its end is the session start, and
						// importCsvSnapshot names the matching dump with that same start. So a CSV
						// whose end equals the dump's start is that dump's source.
						if (csv.endTimestamp != null && csv.endTimestamp.equals(latestDump.timestamp)) {
							latestCsv = csv;
							break;
						}
					}
				}
				this.lock.writeLock().lock();
				try {
					if (latestCsv != null) {
						entry.getValue().clear();
						entry.getValue().loadDump(null, latestDump.file);

						// Later log entries older than the CSV's own timestamp are then skipped by
						// applyLogEntry.
						entry.getValue().cutoffDate = latestCsv.timestamp;
					}

					// Logs newer than the dump's start are replayed whether or not a CSV matched.
					// The newest-first order lets the loop stop at the first older log.
					File[] logs = listLogFiles();
					if (logs != null) {
						for (int i=0; i < logs.length; ++i) {
							Date logTime = new Date(logs[i].lastModified());
							if (logTime.after(latestDump.timestamp)) {
								// A null set means records for other hosts are ignored here.
								loadLogFile(logs[i], volumnUrl, entry.getValue(), null);
							} else {
								break;
							}
						}
					}
				} finally {
					this.lock.writeLock().unlock();
				}
			}

			// Write in-memory cache to dump file
			String dumpName = buildTimestampedName(host.second, DUMP_EXT, getStartTime(), cutoffDate);
			// The write lock keeps the cache from changing while it is being saved.
			this.lock.writeLock().lock();
			try {
				entry.getValue().save(new File(hostFolder, dumpName));
			} finally {
				this.lock.writeLock().unlock();
			}
		}
		return ret;
	}

	// Reads the log as UTF-8 lines and applies the records keyed to host to hostEntry, while
	// adding other record keys to otherHosts when that set is given. Every caller holds the write
	// lock, because entries are applied to the cache directly. An Exception closes the reader and
	// yields false, and any other Throwable is rethrown after closing.
	private boolean loadLogFile(final File logFile, final String host, final GlacierCache hostEntry, final Set<String> otherHosts) {
		InputStream inStream = null;
		BufferedReader reader = null;

		try {
			inStream = new LogFileInputStream(logFile);
			reader = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				LogEntry entry = parseLogLine(line);
				if (entry != null) {
					if (entry.key.equals(host)) {
						applyLogEntry(entry, hostEntry);
					} else if (otherHosts != null) {
						otherHosts.add(entry.key);
					}
				}
			}
		} catch(Exception e) {
			try {
				if (reader != null) { reader.close(); }
				else if (inStream != null) { inStream.close(); }
			} catch (IOException e1) {};
			return false;
		} catch (Throwable e) {
			try {
				if (reader != null) { reader.close(); }
				else if (inStream != null) { inStream.close(); }
			} catch (IOException e1) {};
			throw e;
		}
		// Failing to close the reader still counts as a successful load.
		try {
			reader.close();
		} catch (IOException e) {
			return true;
		}
		return true;
	}

	// The last 38 characters hold the timestamps and extension, and everything before them is the
	// prefix. For example, "v1T<start>-<end>.dmp" gives prefix "v1", with start at offset 3 and
	// end at offset 20. The 'T' and '-' characters themselves are not checked.
	private SnapshotFile parseDualTimestampFile(final File snapshotFile) {
		final int startCut = postfixStartAndEndTimeStampLength;
		String simpleName = snapshotFile.getName();
		if (simpleName.length() < startCut) { return null; }
		String prefix = simpleName.substring(0, simpleName.length() - startCut);
		String startStr = simpleName.substring(prefix.length() + 1, prefix.length() + 1 + strTimestampLength);
		String endStr = simpleName.substring(
			prefix.length() + 1 + strTimestampLength + 1,
			prefix.length() + 1 + strTimestampLength + 1 + strTimestampLength);
		Date startTimestamp = null, endTimestamp = null;
		try {
			startTimestamp = DateUtil.parseTimestamp(startStr);
			endTimestamp = DateUtil.parseTimestamp(endStr);
		} catch (ParseException e) {
			log.warn(new StringBuilder().append("Error timestamp format on file ").append(snapshotFile.getAbsolutePath()).toString());
			return null;
		}
		return new SnapshotFile(prefix, startTimestamp, endTimestamp, snapshotFile);
	}

	// Same slicing over the last 21 characters; the end timestamp stays null.
	private SnapshotFile parseSingleTimestampFile(final File snapshotFile) {
		final int startCut = postfixStartOnlyTimeStampLength;
		String simpleName = snapshotFile.getName();
		if (simpleName.length() < startCut) { return null; }
		String prefix = simpleName.substring(0, simpleName.length() - startCut);
		String startStr = simpleName.substring(prefix.length() + 1, prefix.length() + 1 + strTimestampLength);
		Date startTimestamp = null;
		try {
			startTimestamp = DateUtil.parseTimestamp(startStr);
		} catch (ParseException e) {
			log.warn(new StringBuilder().append("Error timestamp format on file ").append(snapshotFile.getAbsolutePath()).toString());
			return null;
		}
		return new SnapshotFile(prefix, startTimestamp, null, snapshotFile);
	}

	// Tries the two-timestamp layout first and falls back to one timestamp. A failed first attempt
	// may log a warning.
	private SnapshotFile parseAnyFileName(final File snapshotFile) {
		SnapshotFile file = parseDualTimestampFile(snapshotFile);
		if (file == null) {
			file = parseSingleTimestampFile(snapshotFile);
		}
		return file;
	}

	// Works through a set of hosts that starts with site/path. Each round takes a fresh iterator,
	// because loadVolumn adds newly seen hosts to the set. The finally block marks each chosen
	// host dirty, so no host is chosen twice and the loop ends once every host in the set is
	// dirty.
	private boolean loadHost(final AwsContext aws, final String site, final String path) {
		boolean ret = true;
		Set<String> todoHosts = new HashSet<String>();
		todoHosts.add(joinHostPath(site, path));
		while (true) {
			String crtHost = null;
			Iterator it = todoHosts.iterator();
			while (it.hasNext()) {
				String hostName = (String) it.next();
				GlacierCache crtHostCache = getOrCreateHostEntry(hostName);
				if (crtHostCache.dirty == false) {
					crtHost = hostName;
					break;
				}
			}
			if (crtHost != null) {
				GlacierCache crtHostCache = getOrCreateHostEntry(crtHost);
				try {
					Pair<String, String> host = parseVolumnUrl(crtHost);
					if (host == null) {
						ret = false;
						// The continue passes through the finally block first, which marks this
						// host as handled.
						continue;   // Try next host
					}
					if (!loadVolumn(aws, host.first, host.second, todoHosts)) {
						ret = false;
						continue;  // Try next host
					}
				} finally {
					// Reached when loadVolumn found no dump, because it marks the cache only when
					// a dump exists. The host is then marked anyway and counted as a failure.
					if (crtHostCache.dirty == false) {
						crtHostCache.dirty = true;
						ret = false;
					}
				}
			} else {
				break;
			}
		}
		return ret;
	}

	// With no dump, the method returns true without touching the cache. Otherwise it loads the
	// newest dump, replays every log modified after the dump's start, and marks the cache dirty
	// even if something failed.
	private boolean loadVolumn(final AwsContext aws, final String site, final String path, final Set<String> otherHosts) {
		boolean ret = true;
		List<SnapshotFile> dumps = listSnapshots(site, path, DUMP_EXT, snapshotComparator);
		if (dumps != null && dumps.size() > 0) {
			SnapshotFile dump = dumps.get(0);
			String hostname = joinHostPath(site, path);
			GlacierCache hostEntry = getOrCreateHostEntry(hostname);

			this.lock.writeLock().lock();
			try {
				if (hostEntry.loadDump(aws, dump.file)) {
					// Start applying the logs.
					File[] logs = listLogFiles();
					if (logs != null) {
						Arrays.sort(logs, fileComparator);
						for (int i=0; i < logs.length; ++i) {
							Date logTime = new Date(logs[i].lastModified());
							// Unlike the other replay loops, this one checks every log instead of
							// stopping at the first older one.
							if (logTime.after(dump.timestamp) && !loadLogFile(logs[i], hostname, hostEntry, otherHosts)) {
									log.error(new StringBuilder().append("Failed to load log file: ").append(logs[i].getAbsolutePath()).toString());
									ret = false;
							}
						}
					}
				} else {
					log.error(new StringBuilder().append("Failed to load volumn cache: ").append(dump.file.getAbsolutePath()).toString());
					ret = false;
				}
			} finally {
				this.lock.writeLock().unlock();
				hostEntry.dirty = true;
			}
		}
		// Older dumps are deleted only when loading and replay fully succeeded.
		if (ret && dumps != null) {
			for (int i=1; i < dumps.size(); ++i) {   // Delete older versions
				dumps.get(i).file.delete();
			}
		}
		return ret;
	}

	// Imports a finished CSV transfer for the source's host and bucket. On success, the file is
	// moved into the site's cache folder as path + "T" + snapshot time + "-" + session start +
	// ".csv", which is the name dumpChangedHosts pairs with the new dump. The transfer target is
	// updated only if the rename works, but the result is true either way.
	public final boolean importSnapshot(final Transfer transfer) {
		if (transfer != null && transfer.source != null && transfer.target != null && transfer.source.getSite() != null) {
			String site = transfer.source.getSite().getHost();
			String path = BaseBlobStore.getBucketName(transfer.source.getPath());
			File snapFile = transfer.target.getFile();
			if (importCsvSnapshot(transfer.source.getSite(), site, path, snapFile)) {
				File hostFolder = ConfigPaths.getCacheDir(site);
				FileEntry target;
				SnapshotFile snap = parseAnyFileName(snapFile);
				String snapName = buildTimestampedName(path, CSV_EXT, snap != null ? snap.timestamp : null, getStartTime());
				File newFile = new File(hostFolder, snapName);
				if (snapFile.renameTo(newFile)) {
					target = FileEntry.fromFile(newFile);
					transfer.target = target;
				}
				return true;
			}
		}
		return false;
	}

	// Clears the cache, loads the CSV, replays newer logs and saves a dump, all under the write
	// lock. Each later step still runs after an earlier failure, and any failure makes the result
	// false. A null file returns false after the cache entry has already been created.
	public final boolean importCsvSnapshot(final AwsContext aws, final String site, final String path, final File snapshotFile) {
		boolean ret = true;
		String hostname = joinHostPath(site, path);
		GlacierCache hostEntry = getOrCreateHostEntry(hostname);
		Date cutoff = null;

		if (snapshotFile == null) {
			return false;
		}
		SnapshotFile snap = parseAnyFileName(snapshotFile);

		this.lock.writeLock().lock();
		try {
			// In-memory changes will be discarded ...
			hostEntry.clear();
			if (!hostEntry.loadCsvSnapshot(aws, snapshotFile)) {
				log.error(new StringBuilder().append("Failed to load glacier csv snapshot: ").append(snapshotFile.getAbsolutePath()).toString());
				ret = false;
			}
			// For example, a file named "v1T<t>.csv" sets the cutoff to t. An unparsable name uses
			// the current time, so that only logs modified later are replayed.
			cutoff = snap != null ? snap.timestamp : new Date();
			hostEntry.cutoffDate = cutoff;

			// Start applying the logs.
			File[] logs = listLogFiles();
			if (logs != null) {
				for (int i=0; i < logs.length; ++i) {
					Date logTime = new Date(logs[i].lastModified());
					if (logTime.after(cutoff)) {
						if (!loadLogFile(logs[i], hostname, hostEntry, null)) {
							log.error(new StringBuilder().append("Failed to load log file: ").append(logs[i].getAbsolutePath()).toString());
							ret = false;
						}
					} else {
						break;
					}
				}
			}
			hostEntry.dirty = true;
			File hostFolder = ConfigPaths.getCacheDir(site);
			if (hostFolder != null) {
				// The dump starts at the session start and ends now. Its start is the value
				// importSnapshot later uses as the CSV's end.
				String dumpName = buildTimestampedName(path, DUMP_EXT, getStartTime(), new Date());
				if (!hostEntry.save(new File(hostFolder, dumpName))) {
					log.error("Failed to save the imported snapshot as dump");
					ret = false;
				}
			}
		} finally {
			this.lock.writeLock().unlock();
		}
		return ret;
	}

	// For example, ("s1","v1") gives "s1/v1", ("s1","") or ("s1",null) gives "s1", and a null host
	// gives null.
	private static String joinHostPath(final String host, final String path) {
		if (host == null) { return null; }
		return ((path == null || path.equals("")) ? host : (host + "/" + path));
	}

	// Loads the host on first access without holding the lock, since loadHost locks per step. It
	// then reads entries under the prefix with '/' as the split character, ignoring the delimiter
	// argument. Each result is the value's copy() with its storage key set.
	public final List<VaultArchive> listEntries(final AwsContext aws, final String site, final String path, final String prefix, final char delimiter) {
		String hostName = joinHostPath(site, path);
		GlacierCache hostEntry = getOrCreateHostEntry(hostName);
		if (hostEntry.dirty == false) {
			loadHost(aws, site, path);
		}
		if (hostEntry != null) {
			lock.readLock().lock();
			try {
				String storagePrefix = BaseBlobStore.toStoragePath(prefix);
				List<Pair<String, VaultArchive>> keyvalues = hostEntry.entries.entriesWithPrefix(storagePrefix, '/');
				List<VaultArchive> results = new ArrayList<VaultArchive>(keyvalues.size());
				for (int i=0; i < keyvalues.size(); ++i) {
					Pair<String, VaultArchive> value = keyvalues.get(i);
					results.add(value.second.copy().setKey(value.first));
				}
				return results;
			} finally {
				lock.readLock().unlock();
			}
		} else {
			return new ArrayList<VaultArchive>();
		}
	}

	// Same lazy load as listEntries, then returns keysWithPrefix's list as is.
	public final List<String> listKeys(final AwsContext aws, final String site, final String path, final String prefix, final char delimiter) {
		GlacierCache hostEntry = getOrCreateHostEntry(joinHostPath(site, path));
		if (hostEntry.dirty == false) {
			loadHost(aws, site, path);
		}
		if (hostEntry != null) {
			lock.readLock().lock();
			try {
				String storagePrefix = BaseBlobStore.toStoragePath(prefix);
				List<String> results = hostEntry.entries.keysWithPrefix(storagePrefix, '/');
				return results;
			} finally {
				lock.readLock().unlock();
			}
		} else {
			return new ArrayList<String>();
		}
	}

	// A null name gives null. The name is converted to its storage path, and a match is returned
	// as a copy with that key set.
	public final VaultArchive getEntry(final AwsContext aws, final String site, final String path, final String name) {
		if (name == null) { return null; }
		String hostName = joinHostPath(site, path);
		GlacierCache hostEntry = getOrCreateHostEntry(hostName);
		if (hostEntry.dirty == false) {
			loadHost(aws, site, path);
		}
		if (hostEntry != null) {
			VaultArchive target, result;
			lock.readLock().lock();
			try {
				String storageName = BaseBlobStore.toStoragePath(name);
				target = hostEntry.entries.get(storageName);
				if (target == null) {
					result = null;
				} else {
					result = target.copy();
					result.setKey(storageName);
				}
			} finally {
				lock.readLock().unlock();
			}
			return result;
		} else {
			return null;
		}
	}

	// Does not trigger loading. It adds the entry under the write lock and returns true for any
	// non-null name.
	public final boolean putEntry(final AwsContext aws, final String site, final String path, final String name, final VaultArchive entry) {
		if (name == null) { return false; }
		GlacierCache hostEntry = getOrCreateHostEntry(joinHostPath(site, path));
		if (hostEntry != null) {
			lock.writeLock().lock();
			try {
				hostEntry.addEntry(name, entry);
			} finally {
				lock.writeLock().unlock();
			}
			return true;
		} else {
			return false;
		}
	}

	/*
	 * Parses an upload, delete or modify log line into a LogEntry.
	 * Returns null for any other line or on a parse error.
	 */
	private LogEntry parseLogLine(final String line) {
		try {
			if (line.startsWith("^a") || line.startsWith("da") || line.startsWith("ma")) {
				String[] columns = csvReader.splitFields(line);
				// Eight columns are expected, matching the layout that logChange writes.
				if (columns.length != 8) {
					log.error(new StringBuilder().append("Column number does not match: ").append(line).toString());
					return null;
				}
				switch (line.charAt(0)) {
					case '^' :
						{
							String key = extractKey(columns, true); if (key == null) { return null; }
							VaultArchive entry = parseEntry(columns); if (entry == null) { return null; }
							Date time = DateUtil.parseLogDate(columns[1]);
							return new LogEntry((short) 1, key, entry, time);
						}
					case 'd' :
						{
							String key = extractKey(columns, true); if (key == null) { return null; }
							// A delete entry carries only the object key, taken from column 3.
							String storageName = BaseBlobStore.toStoragePath(BaseBlobStore.getObjectKey(BaseBlobStore.decodePath(columns[3])));
							VaultArchive entry = new VaultArchive();
							entry.setKey(storageName);
							Date time = DateUtil.parseLogDate(columns[1]);
							return new LogEntry((short) 2, key, entry, time);
						}
					case 'm' :
						{
							String key = extractKey(columns, true); if (key == null) { return null; }
							String storageName = BaseBlobStore.toStoragePath(BaseBlobStore.getObjectKey(BaseBlobStore.decodePath(columns[3])));
							VaultArchive entry = new VaultArchive();
							entry.setKey(storageName);
							Date time = DateUtil.parseLogDate(columns[1]);
							// A metadata parse error is logged and the modify entry is still
							// returned.
							String meta = columns[7];
							if (meta != null) {
								try {
									ExtraMetadata.parseExtra(meta, entry);
								} catch (IOException e) {
									log.error(e);
								}
							}
							return new LogEntry((short) 3, key, entry, time);
						}
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			// Exceptions such as date-parse failures are logged and turned into null.
			log.error("Failed to parse log line", e);
		}
		return null;
	}

	/**
	 * Records a change a session made itself (status "m": modify) as a transfer-log line, which
	 * the queue writes to the log and applies to the caches, and which later loads replay.
	 */
	public static void logChange(final String status, final AwsContext site, final String path, final boolean success, final long size, final String meta) {
		// Failed operations leave no log line.
		if (!success) { return; }
		// Columns 4 and 5 stay null; delete and modify records are keyed from columns 2 and 3.
		String[] columns = new String[8];
		columns[0] = status + site.getSiteName();
		columns[1] = DateUtil.format(new Date());
		columns[2] = site.getHost();
		columns[3] = path;
		columns[6] = Long.toString(size);
		columns[7] = meta;
		AppContext.getInstance().queueModel.addLog(new CsvWriter().toCsvLine(columns));
	}

	// Applies one live log line to its cache under the write lock. Returns false when the line
	// does not parse or the cache reports no change.
	public final boolean applyLogLine(final String line) {
		LogEntry entry = parseLogLine(line);
		if (entry != null) {
			GlacierCache cache = getOrCreateHostEntry(entry.key);
			lock.writeLock().lock();
			try {
				return applyLogEntry(entry, cache);
			} finally {
				lock.writeLock().unlock();
			}
		}
		return false;
	}

	// Entries not after the cache's cutoff are ignored. Uploads and modifies both go through
	// addEntry, and deletes go through delete. Callers hold the write lock.
	private static boolean applyLogEntry(final LogEntry entry, final GlacierCache cache) {
		if (cache.isAfterCutoff(entry.time)) {
			if (entry.type == 1) {
				return cache.addEntry(entry.entry.key, entry.entry);
			} else if (entry.type == 2) {
				return cache.delete(entry.entry.key);
			} else if (entry.type == 3) {
				return cache.addEntry(entry.entry.key, entry.entry);
			}
		}
		return false;
	}

	/*
	 * Builds the host key from the site and path columns of an upload, delete or modify record.
	 * Returns null if the path is blank.
	 */
	private static String extractKey(final String[] columns, final boolean requireDecode) {
		String status = columns[0];
		// A missing status gives no key.
		if (status == null) { return null; }
		String site = null;
		String path = null;
		// Upload records carry site and path in columns 4 and 5, and delete records carry them in
		// columns 2 and 3, as modify records do. The key is the site and the path's vault. Other
		// statuses leave the path null.
		if (status.startsWith("^")) {
			site = columns[4];
			path = BaseBlobStore.getBucketName(columns[5]);
		} else if (status.startsWith("d") || status.startsWith("m")) {
			site = columns[2];
			path = BaseBlobStore.getBucketName(columns[3]);
		}
		if (BaseBlobStore.isBlank(path)) {
			return null;
		}
		return joinHostPath(site, path);
	}

	/*
	 * Builds the archive entry of an upload or delete record.
	 */
	private static VaultArchive parseEntry(final String[] columns) {
		// Only upload and delete statuses whose second character is 'a' produce an entry; anything
		// else gives null. For uploads, the size comes from column 6 (default 0) and metadata from
		// column 7, and the key is taken from the decoded column 5 only when the metadata set
		// none.
		VaultArchive entry = null;

		String status = columns[0];
		switch (status.charAt(0)) {
			case '^': {
				String name = columns[5];
				if (status.length() < 2 || status.charAt(1) != 'a') {
					break;
				}
				entry = new VaultArchive();
				String sizeStr = columns[6];
				if (sizeStr != null) {
					entry.size = LongParser.parseLongOrDefault(sizeStr, 0L);
				}
				String extra = columns[7];
				if (extra != null) {
					try {
						ExtraMetadata.parseMetadata(extra, entry);
					} catch (IOException e) {
						log.error(e);
					}
				}
				if (entry.key == null) {
					name = BaseBlobStore.getObjectKey(BaseBlobStore.decodePath(name));
					if (name == null) { return null; }
					entry.setKey(name);
				}
				break;
			}

			case 'd': {
				String name = columns[3];
				if (status.length() < 2 || status.charAt(1) != 'a') {
					break;
				}
				// Returns null when no object key can be derived from the decoded path.
				name = BaseBlobStore.getObjectKey(BaseBlobStore.decodePath(name));
				if (name == null) { return null; }

				entry = new VaultArchive();
				entry.setKey(name);
				break;
			}
		}
		return entry;
	}
}
