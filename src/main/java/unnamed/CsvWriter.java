/*
 * Joins an array of strings into one separator-delimited line. Any field containing the separator
 * or the quote character is quoted, with inner quotes doubled.
 */
package unnamed;

/**
 * Utility to CSV encode lists of values
 */
public class CsvWriter
{
    public static final int INITIAL_STRING_SIZE = 256;

	public static final char DEFAULT_SEPARATOR = ',';
	
	public static final char DEFAULT_QUOTE_CHARACTER = '"';
	
	private char separator = DEFAULT_SEPARATOR;
	
	private char quote = DEFAULT_QUOTE_CHARACTER;
	
	private String lineEnd = "";
	
	public CsvWriter() {
		this(DEFAULT_SEPARATOR);
	}
	
	public CsvWriter(char separator) {
		this(separator, DEFAULT_QUOTE_CHARACTER);
	}
	
	/**
	 * The quote always stays the default double quote.
	 */
	private CsvWriter(char separator, char quoteChar) {
		this.separator = separator;
		this.quote = DEFAULT_QUOTE_CHARACTER;
	}
	
	/**
	 * Example: ["a","b,c",null,"x\"y"] gives a,"b,c",,"x""y".
	 */
	public final String toCsvLine(String[] row)
	{
	    StringBuilder sb = new StringBuilder(INITIAL_STRING_SIZE);
	    for (int i=0; i<row.length; i++) {
	    	// The separator is appended before the null check, so a null field becomes empty and
	    	// the column count is kept.
	    	if (i != 0) {
	    		sb.append(separator);	    		
	    	}
	        String nextElement = row[i];
	        if (nextElement == null) continue;
	        boolean needsQuotes = needsQuotes(nextElement);
	        if (needsQuotes) {
	            sb.append(quote);
	            for (int j=0; j<nextElement.length(); j++) {
	                char currChar = nextElement.charAt(j);
	                if (currChar == quote) {
	                    sb.append(quote).append(currChar);
	                } else {
	                    sb.append(currChar);
	                }
	            }
	            sb.append(quote);
	        } else {
	        	sb.append(nextElement);
	        }
	    }

	    sb.append(lineEnd);
	    return sb.toString();
	}
	
	/**
	 * Only the quote and separator characters trigger quoting; spaces and line breaks do not.
	 */
	private boolean needsQuotes(String str) {
		if (str.indexOf(quote) == -1 && str.indexOf(separator) == -1) {
			return false;
		}
		return true;
	}
}
