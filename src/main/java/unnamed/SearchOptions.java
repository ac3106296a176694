/*
 * Holds the criteria of one file search and applies them as a FileOperation during a directory
 * walk. process tests each visited entry with matches. On a hit it posts the add to results with
 * invokeLater, so the list model only changes on the Swing event thread. When archive search is
 * on, local archive files are opened and their entries are walked with this same operation. The
 * tests run in the order name, date, size, attributes, text, and stop at the first one that fails,
 * so the costly read of file contents comes last. The name and text patterns are compiled on first
 * use and then cached, so every field must be set before the walk starts.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

/**
 * One search of the search dialog: each entry the walk visits that passes every chosen test is
 * added to the results.
 */
public class SearchOptions implements FileOperation {
    public boolean remote;
    public GenericListModel results;
    public boolean caseSensitive;
    /**
     * Returned as the walk's maximum depth. The default sets no practical limit.
     */
    public int depth = Integer.MAX_VALUE;
    /** A wildcard pattern (* and ?) or, with regex, a regular expression found in the name. */
    public String namePattern;
    public boolean regex;
    public boolean searchArchives;
    public boolean textSearch;
    public String text;
    public boolean caseSensitiveText;
    public boolean regexText;
    /** Find the files that do NOT hold the text. */
    public boolean invertText;
    public boolean dateBetween;
    public Date dateFrom;
    public Date dateTo;
    public boolean fileSize;
    public long size;
    /** 0 equal to, 1 larger than, 2 smaller than size. */
    public int sizeOperator;
    public boolean attributes;
    /** Remote: a regular expression the permissions ("-rw-r--r--") must match. */
    public String permissions;
    public boolean readOnly;
    public boolean hidden;

    private Pattern namePatternCompiled;
    private Pattern textPattern;

    public void process(FileEntry file, ExecutionContext context) throws IOException, ClientException {
        if (matches(file)) {
            // A final copy for the Runnable, which runs later on the event thread.
            final FileEntry hit = file;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    results.addItem(hit);
                }
            });
        }
        // Only local plain files with an archive name are opened, and never entries that are
        // already inside an archive, so archives nested in archives are not expanded.
        if (searchArchives && !remote && !file.isArchive() && file.isFile() && ArchiveEntry.isArchive(file.getName())) {
            FileEntry[] children = ArchiveEntry.fromPath(file.getPath()).listFiles();
            if (children != null) {
                for (FileEntry child : children) {
                    // Each archive entry goes through this same operation, so it is tested against
                    // the same criteria.
                    child.apply(this, 1, context);
                }
            }
        }
    }

    /** True when the entry passes the name, date, size, attribute and text tests. */
    boolean matches(FileEntry file) throws IOException {
        if (!nameMatches(file.getName())) {
            return false;
        }
        if (dateBetween) {
            Date modified = file.getLastModified();
            // A missing date always fails. An unset bound is open, and both bounds are inclusive,
            // since only dates strictly before dateFrom or after dateTo fail.
            if (modified == null || (dateFrom != null && modified.before(dateFrom))
                    || (dateTo != null && modified.after(dateTo))) {
                return false;
            }
        }
        if (fileSize) {
            // Directories never pass a size test.
            if (file.isDirectory()) {
                return false;
            }
            long s = file.getSize();
            // E.g. with size 100: operator 0 keeps only 100, 1 keeps 101 and up, 2 keeps 99 and
            // below. Any other operator value keeps every size.
            if ((sizeOperator == 0 && s != size) || (sizeOperator == 1 && s <= size) || (sizeOperator == 2 && s >= size)) {
                return false;
            }
        }
        if (attributes) {
            if (remote) {
                String p = file.getPermissions();
                // Compiled anew for each entry and matched against the whole string, e.g. "-rw-.*"
                // matches "-rw-r--r--". An entry without permissions fails.
                if (p == null || !Pattern.compile(permissions).matcher(p).matches()) {
                    return false;
                }
            } else if ((readOnly && file.canWrite()) || (hidden && !file.isHidden())) {
                return false;
            }
        }
        if (textSearch) {
            // invertText flips the result for files only, so an inverted search keeps files that
            // lack the text, while directories still fail.
            return !file.isDirectory() && containsText(file) != invertText;
        }
        return true;
    }

    private boolean nameMatches(String name) {
        if (namePatternCompiled == null) {
            // Compiled once and cached, so later changes to the pattern or the case flag are not
            // picked up.
            String p = regex ? namePattern : wildcardToRegex(namePattern);
            namePatternCompiled = Pattern.compile(p, caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        }
        // A regex only has to occur somewhere in the name, while a wildcard must match the whole
        // name: "*.txt" matches "a.txt" but not "a.txt.bak".
        return regex ? namePatternCompiled.matcher(name).find() : namePatternCompiled.matcher(name).matches();
    }

    /**
     * Each character other than * and ? is quoted, so "a.b?" becomes a literal a, a literal dot, a
     * literal b and then one any-character.
     */
    static String wildcardToRegex(String wildcard) {
        StringBuilder sb = new StringBuilder();
        for (char c : wildcard.toCharArray()) {
            if (c == '*') {
                sb.append(".*");
            } else if (c == '?') {
                sb.append('.');
            } else {
                sb.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return sb.toString();
    }

    private boolean containsText(FileEntry file) throws IOException {
        if (textPattern == null) {
            // Plain text is quoted, so characters such as "." or "(" are matched literally.
            textPattern = Pattern.compile(regexText ? text : Pattern.quote(text),
                    caseSensitiveText ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        }
        // Decodes with the encoding from Preferences and tests one line at a time, stopping at the
        // first line that contains a match. A match spanning a line break is therefore not found.
        BufferedReader reader = new BufferedReader(new InputStreamReader(file.openInputStream(),
                Preferences.getInstance().encoding));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (textPattern.matcher(line).find()) {
                    return true;
                }
            }
            return false;
        } finally {
            // Runs on every exit, including the early return on a match.
            reader.close();
        }
    }

    public void complete(ExecutionContext context) {
    }

    public int getMaxDepth() {
        return depth;
    }

    /**
     * Reports to the walk no concurrency, no failure, no dry run and no need to refresh.
     */
    public boolean isConcurrent() {
        return false;
    }

    public boolean hasFailed() {
        return false;
    }

    public boolean isDryRun() {
        return false;
    }

    public boolean requiresRefresh() {
        return false;
    }
}
