/*
 * Keeps an in-memory index of Glacier vault archives, keyed by normalized path, built either from
 * a vault inventory (CSV or JSON) or from a dump this class writes itself. loadCsvSnapshot derives
 * each archive's path from its description, trying several encodings and falling back to the
 * archive id. loadDump reads back the five-column lines that save writes through SnapshotWriter.
 * Both loaders hand each record to addEntry, which renames on collision instead of overwriting.
 * The entries trie, cutoffDate and dirty flag are shared state, and clear resets the trie and the
 * flag.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.Date;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.amazonaws.util.json.Jackson;
import com.fasterxml.jackson.databind.JsonNode;

public class GlacierCache
{
	private static Log log = LogFactory.getLog(GlacierCache.class);

	/**
	 * Column positions of an inventory row. MAX is the exact field count a row must have, and rows
	 * with any other count are skipped.
	 */
	public static final int COL_GLACIER_CSV_ARCHIVE_ID          = 0;
	public static final int COL_GLACIER_CSV_ARCHIVE_DESCRIPTION = 1;
	public static final int COL_GLACIER_CSV_CREATION_DATE       = 2;
	public static final int COL_GLACIER_CSV_SIZE                = 3;
	public static final int COL_GLACIER_CSV_SHA256_TREEHASH     = 4;
	public static final int COL_GLACIER_CSV_MAX                 = 5;

	/**
	 * Column positions of a dump line, written by SnapshotWriter and read by loadDump. The
	 * metadata column itself holds a semicolon-joined list of key=value pairs.
	 */
	public static final int COL_DUMP_CSV_KEY           = 0;
	public static final int COL_DUMP_CSV_LAST_MODIFIED = 1;
	public static final int COL_DUMP_CSV_LENGTH        = 2;
	public static final int COL_DUMP_CSV_ARCHIVE_ID    = 3;
	public static final int COL_DUMP_CSV_METADATA      = 4;
	public static final int COL_DUMP_CSV_MAX           = 5;

	/**
	 * addEntry loops while put returns false, so it relies on put refusing a name that is already
	 * taken.
	 */
	Trie<String, VaultArchive> entries = new Trie<String, VaultArchive>();

	Date cutoffDate = null;
	/**
	 * Returns true when no cutoff is set, when the date is null, or when the date is strictly
	 * after the cutoff. A date equal to the cutoff gives false.
	 */
	public final boolean isAfterCutoff(Date d)
	{
		if (cutoffDate == null) return true;
		if (d == null) return true;
		if (cutoffDate.before(d)) return true;
		return false;
	}

	boolean dirty = false;

	/**
	 * Two formatters are kept because metadata pairs are joined with semicolons into a single
	 * field, and that field then becomes one column of the comma-separated line.
	 */
	private CsvWriter lineFormatter = new CsvWriter();
	private CsvWriter semicolonFormatter = new CsvWriter(';');

	/**
	 * Callback handed to entries.writeTo. Each call turns one stored archive into one dump line.
	 */
	public final class SnapshotWriter implements ValueWriter
	{
		private Writer out = null;
		private GlacierCache owner;

		public SnapshotWriter(Writer out) { this.owner = GlacierCache.this; this.out = out; }

		private static String nullToEmpty(String s) {if (s == null) return ""; else return s;}

		@Override
		public final void write(StringBuilder key, Object obj)
				throws IOException
		{
			VaultArchive c = (VaultArchive) obj;
			if (c == null) return;
			
            String[] tokens = new String[COL_DUMP_CSV_MAX];
            // The path comes from the trie key, not from the archive, because addEntry clears the
            // archive's own key when storing it.
            tokens[COL_DUMP_CSV_KEY] = nullToEmpty(key.toString());
            // A missing date is written as an empty column, which loadDump skips rather than
            // trying to parse.
            tokens[COL_DUMP_CSV_LAST_MODIFIED] = ((c.lastModified == null) ? "" : DateUtil.formatDate(c.lastModified));
            tokens[COL_DUMP_CSV_LENGTH] = String.valueOf(c.size);
            tokens[COL_DUMP_CSV_ARCHIVE_ID] = nullToEmpty(c.archiveId);

            Map<String, String> metadata = c.getMetadata();
        	// Each pair becomes "k=v". loadDump splits at the first '=', so a value may contain
        	// '=' but a key may not, and an empty key is dropped on reload.
        	String[] strings = new String[metadata.size()];
        	int i = 0;
        	for (Map.Entry<String, String> pair : metadata.entrySet()) {
        		strings[i++] = pair.getKey() + "=" + pair.getValue();
        	}
        	tokens[COL_DUMP_CSV_METADATA] = owner.semicolonFormatter.toCsvLine(strings);
        	
            try {
            	out.write(owner.lineFormatter.toCsvLine(tokens));
            	out.write("\n");
			} catch (IOException e) {
				throw e;
			}
		}
	};

	/**
	 * Writes all entries to the given file as CSV.
	 * @param file
	 * @return true on success
	 */
	public final boolean save(File file)
	{
		// The result becomes true only after writeTo completes. It is reset to false if close
		// fails, since close flushes the buffered writer and a failure there may lose data.
		boolean result = false;
		OutputStream oStream = null;
		Writer out = null;
		try {
			oStream = new FileOutputStream(file);
			out = new BufferedWriter(new OutputStreamWriter(oStream, "UTF-8"));
			
			entries.writeTo(new SnapshotWriter(out));
			
			result = true;
		} catch (IOException ex) {
			log.error(ex);
		} finally {
			// Closing the writer also closes the file stream. The stream is closed directly only
			// when wrapping it in the writer threw.
			if (out != null) try { out.close(); } catch (IOException e) { log.error(e); result = false; }
			else if (oStream != null) try { oStream.close(); } catch (IOException e) {}
		}
		
		return result;
	}
	
	public final void clear()
	{
		entries.clear();
		dirty = false;
	}

	/**
	 * Loads an Amazon Glacier dump
	 * @param file
	 * @return true on success
	 */
	public final boolean loadDump(AwsContext context, File file)
	{
		// Any exception ends the load with false, but entries added before the failing line stay
		// in the cache. Lines with the wrong column count or an unparsable length are skipped
		// without failing the load.
		boolean result = true;
		
		LineReader lineReader = null;
		InputStream iStream = null;
		long lineNum = 0;
		
		try {
			log.info("Load Amazon Glacier dump from file " + file.getAbsolutePath());
			
			iStream = new FileInputStream(file);
			lineReader = new LineReader(new BufferedReader(new InputStreamReader(iStream, "UTF-8")));

			CsvParser semicolonParser = new CsvParser(';');
			
			for (; ;) {
				String[] tokens = lineReader.readCsvLine();
				if (tokens == null) break;

				// Counts records returned by the reader. It is used only in the log messages.
				lineNum++;

				if (tokens.length != COL_DUMP_CSV_MAX) {
					continue;
				}

				VaultArchive entry = new VaultArchive();

                entry.setKey(tokens[COL_DUMP_CSV_KEY]);
                entry.archiveId = tokens[COL_DUMP_CSV_ARCHIVE_ID];

				try {
					long length = Long.parseLong(tokens[COL_DUMP_CSV_LENGTH]);
					entry.size = length;
				} catch (NumberFormatException e) {
					log.error(e);
					continue;
				}

				// Column 1 is the last-modified column. An empty value leaves the date unset, and
				// an unparsable one is logged while the entry is still kept.
				if (!tokens[1].equals("")) {
					try {
						Date d = DateUtil.parseDate(tokens[COL_DUMP_CSV_LAST_MODIFIED]);
						entry.lastModified = d;
					} catch (ParseException e) {
						log.error(e);
					}
				}

				if (!tokens[COL_DUMP_CSV_METADATA].equals("")) {
					String[] metadata = semicolonParser.splitFields(tokens[COL_DUMP_CSV_METADATA]);
					if (metadata != null) {
						for (int i = 0; i < metadata.length; i++) {
							String pair = metadata[i];
							if (pair != null) {
								// Requiring index > 0 drops pairs with no '=' or an empty key. For
								// example, "a=b=c" gives key "a" and value "b=c".
								int index = pair.indexOf('=');
								if (index > 0) {
									String mKey = pair.substring(0, index);
									String mValue = pair.substring(index + 1);
									entry.putMetadata(mKey, mValue);
								}
							}
						}
					}
				}
				
				addEntry(entry.key, entry);
			}
			
			log.info("Load Amazon Glacier dump successfully with line number " + lineNum);
		} catch (Exception e) {
			log.info("Exception happens when loading Amazon Glacier dump on line " + lineNum);
			log.error(e);
			result = false;
		} finally {
			if (lineReader != null) try { lineReader.close(); } catch (IOException e) {}
			else if (iStream != null) try { iStream.close(); } catch (IOException e) {}
		}

		return result;
		
	}
	
	/** The ArchiveList of a JSON inventory as CSV rows in the COL_GLACIER_CSV order, after a header row. */
	private static String jsonInventoryAsCsv(File file) throws IOException
	{
		// The header row is there so that loadCsvSnapshot's first-line skip drops it. Fields
		// missing from a JSON archive come out as empty strings, and a missing ArchiveList yields
		// only the header.
		StringBuilder csv = new StringBuilder("ArchiveId,ArchiveDescription,CreationDate,Size,SHA256TreeHash\n");
		for (JsonNode a : Jackson.jsonNodeOf(new String(Files.readAllBytes(file.toPath()), "UTF-8")).path("ArchiveList")) {
			csv.append(new CsvWriter().toCsvLine(new String[] { a.path("ArchiveId").asText(), a.path("ArchiveDescription").asText(),
				a.path("CreationDate").asText(), a.path("Size").asText(), a.path("SHA256TreeHash").asText() })).append('\n');
		}
		return csv.toString();
	}

	/**
	 * Parses an Amazon Glacier CSV snapshot
	 * @param file
	 * @return true on success
	 */
	public final boolean loadCsvSnapshot(AwsContext context, File file)
	{
		CsvParser defaultParser = new CsvParser();
		CsvParser semicolonParser = new CsvParser(';');
		
		boolean bResult =  true;

		BufferedReader reader = null;
		InputStream iStream = null;
		String line = null;
		long lineNum = 0;

		try {
			log.info("Load Amazon Glacier CSV snapshot for site " + context.getDisplayName()
					+ " from file " + file.getAbsolutePath());
			
			log.info("Amazon Glacier CSV snapshot size: " + file.length());

			iStream = new FileInputStream(file);
			reader = new BufferedReader(new InputStreamReader(iStream, "UTF-8"));
			// An inventory in JSON (the job output when CSV is not served) is read as the same rows.
			reader.mark(1);
			if (reader.read() == '{') {
				reader.close();
				reader = new BufferedReader(new StringReader(jsonInventoryAsCsv(file)));
			} else {
				reader.reset();
			}

			boolean bFirstLine = true;
			while ((line = reader.readLine()) != null) {
				lineNum++;
				if (bFirstLine) {
					// skip the first line
					bFirstLine = false;
					continue;
				}

				String[] fields = defaultParser.splitFields(line);
				// A row must split into exactly five fields, or it is ignored.
				if ((fields == null) || (fields.length != COL_GLACIER_CSV_MAX)) {
					continue;
				}

				VaultArchive entry = new VaultArchive();

				// field: creation date
				try {
					// A bad creation date is logged and the archive is kept without one, whereas a
					// bad size drops the row.
					Date d = DateUtil.parseIsoDate(fields[COL_GLACIER_CSV_CREATION_DATE]);
					entry.creationDate = d;
				} catch (ParseException e) {
					log.error(e);
				}

				// field: archive id
				entry.archiveId = fields[COL_GLACIER_CSV_ARCHIVE_ID];

				// field: size
				try {
					long size = Long.parseLong(fields[COL_GLACIER_CSV_SIZE]);
					entry.size = size;
				} catch (NumberFormatException e) {
					log.error(e);
					continue;
				}

				entry.parseMetadata(fields[COL_GLACIER_CSV_SHA256_TREEHASH]);

				String firstField = fields[COL_GLACIER_CSV_ARCHIVE_DESCRIPTION];
				if (firstField != null) {
					// Description decoders are tried in order, and the first that returns true has
					// set the key. If all three fail, a lowercase form such as {"path":
					// "/a/b.txt", "x": 1} still yields the key "/a/b.txt" from the text before the
					// next ", ". Otherwise the description is stored as metadata.
					if (!parseKeyLine(firstField, entry, semicolonParser) &&
							!parseJsonPath(firstField, entry, defaultParser) &&
							!parseXmlMetadata(firstField, entry)) {
						boolean hasKey = false;
						String JSON_PATH_KEY = "{\"path\": \"";
						if (firstField.startsWith(JSON_PATH_KEY)) {
							if (firstField.endsWith("}")) {
							  int second = firstField.indexOf("\", \"", JSON_PATH_KEY.length());
							  if (second > 0) {
								  entry.setKey(firstField.substring(JSON_PATH_KEY.length(), second));
								  hasKey = true;
							  }
							}
						}
						if (!hasKey) {
							entry.putMetadata("description", firstField);
						}
					}
				}

				// An archive with no usable path is stored under its archive id, so any row with a
				// non-null id reaches addEntry.
				if (entry.key == null || entry.key.equals("")) {
					entry.setKey(entry.archiveId);
				}

				if (entry.key != null) {
					addEntry(entry.key, entry);
				}
			}

			log.info("Load Amazon Glacier CSV snapshot successfully with line number " + lineNum);
		} catch (Exception e) {
			// Rows added before the failing line remain in the cache even though false is
			// returned.
			log.error("Exception happens when loading Amazon Glacier CSV snapshot on line " + lineNum);
			log.error(e);
			bResult = false;
		} finally {
			if (reader != null) try { reader.close(); } catch (IOException e) {}
			else if (iStream != null) try { iStream.close(); } catch (IOException e) {}
		}

		return bResult;
	}

	/**
	 * Expects "key=NAME;k=v;..." split by the semicolon parser. For example,
	 * "key=/docs/a.txt;mtime=5" gives key "/docs/a.txt" and metadata mtime=5. A name without a
	 * leading '/' is passed through DateUtil.decodeBytes and read as UTF-8. At least one pair
	 * after the key is required, so "key=/a" alone returns false.
	 */
	private static boolean parseKeyLine(String firstField, VaultArchive entry, CsvParser parser)
	{
		try {
			if (!firstField.startsWith("key="))
				return false;
			String[] firstFields = parser.splitFields(firstField);
			if (firstFields.length < 2)
				return false;
			String name = firstFields[0].substring("key=".length());
			if (!name.startsWith("/")) {
				byte[] bytes = DateUtil.decodeBytes(name);
				try {
					name = new String(bytes, "UTF-8");
				} catch (UnsupportedEncodingException e) {}
			}
			entry.setKey(name);
			for (int i = 1; i < firstFields.length; i++) {
				String pair = firstFields[i];
				if (pair != null) {
					int index = pair.indexOf("=");
					if (index > 0) {
						String key = pair.substring(0, index);
						String value = pair.substring(index + 1);
						entry.putMetadata(key, value);
					}
				}
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Strips the outer braces and splits the rest with the comma parser. The first field must read
	 * as Path":" followed by the name, and the literal sequences "+AF8+" and "+AF8-" in the name
	 * become "_" and "-". A date is taken only when the second field starts with UTCDateModified.
	 * A bad date is logged but still returns true with the key set.
	 */
	private static boolean parseJsonPath(String firstField, VaultArchive entry, CsvParser parser)
	{
		try {
			if (!firstField.startsWith("{\"Path")) return false;
			if (!firstField.endsWith("}")) return false;
			String[] firstFields = parser.splitFields(firstField.substring(1, firstField.length() - 1));
			if ((firstFields == null) || (firstFields.length < 2)) return false;
			if (!firstFields[0].startsWith("Path\":\"")) return false;
			String name = firstFields[0].substring("Path\":\"".length());
			if (name != null) {
				name = name.replace("+AF8+", "_");
				name = name.replace("+AF8-", "-");
			}
			entry.setKey(name);

			if (firstFields[1].startsWith("UTCDateModified\":\"")) {
				String dateString = firstFields[1].substring("UTCDateModified\":\"".length());
				try {
					Date d = DateUtil.parseHttpDate(dateString);
					entry.lastModified = d;
				} catch (ParseException e) {
					log.error(e);
				}
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The name goes through DateUtil.decodeBytes and the resulting bytes are read as UTF-8.
	 */
	private static String decodeUtf8(String name) throws UnsupportedEncodingException
	{
    byte[] bytes = DateUtil.decodeBytes(name);
    return new String(bytes, "UTF-8");
	}

	/**
	 * Handles two tagged forms: <ArchiveMetadata> with <Path> and an ISO <LastModified>, and <m>
	 * with a version <v> of at least 2, <p> and an HTTP-style <lm>. In both, the key is set before
	 * the date is checked. A missing or bad date therefore returns false yet leaves the key set,
	 * and the caller then also stores the description as metadata.
	 */
	private static boolean parseXmlMetadata(String firstField, VaultArchive entry)
	{
		if (firstField.startsWith("<ArchiveMetadata>")) {
			int first = firstField.indexOf("<Path>");
			int second = firstField.indexOf("</Path>");
			if ((first <= 0) || (second <= first)) return false;
			String name = firstField.substring(first + "<Path>".length(), second);
			try {
				name = decodeUtf8(name);
			} catch (UnsupportedEncodingException e) {
				return false;
			}
			entry.setKey(name);
			first = firstField.indexOf("<LastModified>");
			second = firstField.indexOf("</LastModified>");
			if ((first <= 0) || (second <= first)) return false;
			String dateString = firstField.substring(first + "<LastModified>".length(), second);
			try {
				Date d = DateUtil.parseIsoDate(dateString);
				entry.lastModified = d;
			} catch (ParseException e) {
				return false;
			}
			return true;
		} else if (firstField.startsWith("<m>")) {
			int first = firstField.indexOf("<v>");
			int second = firstField.indexOf("</v>");
			// Requires at least one character between <v> and </v>. For "<m><v>2</v>", first is 3
			// and second is 7, so 7-3-3 = 1 passes.
			if ((first > 0) && ((second - first - 3) > 0)) {
				String digits = firstField.substring(first + "<v>".length(), second);
				// the version must be at least 2
				int version = LongParser.parseInt(digits, -1);
				if (version < 2) return false;
				first = firstField.indexOf("<p>");
				second = firstField.indexOf("</p>");
				if ((first <= 0) || (second <= first)) return false;
				String name = firstField.substring(first + "<p>".length(), second);
				try {
					name = decodeUtf8(name);
				} catch (UnsupportedEncodingException e) {
					return false;
				}
				entry.setKey(name);
				first = firstField.indexOf("<lm>");
				second = firstField.indexOf("</lm>");
				if ((first <= 0) || (second <= first))
					return false;
				String dateString = firstField.substring(first + "<lm>".length(), second);
				try {
					Date d = DateUtil.parseHttpDate(dateString);
					entry.lastModified = d;
				} catch (ParseException e) {
					return false;
				}
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The path is normalized the same way as in addEntry, so it matches the stored key. The trie's
	 * remove result is returned as is.
	 */
	public final boolean delete(String remoteFile)
	{
		if (remoteFile == null) {
			log.error("remote file is null when doing VolumnFSCache.delete");
			return false;
		}

		remoteFile = PathUtil.normalize(remoteFile);
		return entries.remove(remoteFile);
	}
	
	/**
	 * Always returns true. A file path that is taken becomes "/a.txt.duplicate1", then
	 * "/a.txt.duplicate2", and so on. A taken folder "/f/" moves to "/.trash/f.duplicate1/", with
	 * the counter rising until put succeeds.
	 */
	public final boolean addEntry(String remoteFile, VaultArchive entry)
	{
		// normalize entries' path names.
		remoteFile = PathUtil.normalize(remoteFile);
		// Callers pass entry.key as remoteFile, so it is read before being cleared here. After
		// this point the trie key alone holds the path.
		entry.setKey(null);

		if (!remoteFile.endsWith("/"))
		{
			int fileID = 0;
			String fileName = remoteFile;
			
			while (!entries.put(fileName, entry)) {
				fileName = remoteFile + ".duplicate" + ++fileID;
			}
		}
		else {
			// duplicate folders are moved under "/.trash/"
			int fileID = 0;
			String fileName = remoteFile;
			
			while (!entries.put(fileName, entry)) {
				fileName = "/.trash" + remoteFile.substring(0, remoteFile.length() - 1) + ".duplicate" + ++fileID + "/";
			}
		}
				
		return true;
	}


}
