package unnamed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IoUtils
{	
	public static final String UTF8_ENCODING = "UTF-8";

    // Glacier special constants
    public static final String GLACIER_EMPTY_FILE_CONTENT = "\n";
	
    // Encryption file name post-suffix
    public static final String LOCAL_ENCRYPTION_FILENAME_EXTENSION = ".aes";

    public static final String LOCAL_TMP_FILENAME_EXTENSION = ".tmp";
    public static final String LOCAL_TMP_FILENAME_PREFIX = "dalrinex";

    private static final Log LOG = LogFactory.getLog(IoUtils.class);


	/*
	 * Converts a String to a UTF-8 InputStream
	 */
	public static InputStream toStream(String data)
		throws UnsupportedEncodingException
	{
		// Possible error: unsupported encoding UTF-8
		return new ByteArrayInputStream(data.getBytes(UTF8_ENCODING));
	}

	/**
	 * All exceptions from close, runtime ones included, are swallowed.
	 */
	public static final void closeQuietly(Reader reader)
	{
		if (reader != null) {
			try {
				reader.close();
			}
			catch (Exception ex) {
				// ignore
			}
		}
	}
	
	public static final void closeQuietly(InputStream is)
	{
		if (is != null) {
			try {
				is.close();
			}
			catch (Exception ex) {
				// ignore
			}
		}
	}
	
	/**
	 * Creates a temporary file with name prefix followed by .tmp suffix
	 * 
	 * @param operationName a prefix that will be added to filename. If null 'dalrinex' is used
	 * @return the temp file entry, or null on failure
	 */
	public static FileEntry createTempFile(String operationName)
	{
    	// File.createTempFile needs a prefix of at least three characters; a shorter one fails and
    	// yields null.
    	String prefix = (operationName == null) ? LOCAL_TMP_FILENAME_PREFIX : operationName;
    	String suffix = LOCAL_TMP_FILENAME_EXTENSION;
    	FileEntry entry = null;
    	
		try {
			File tmpDir = null;
			// A null temp directory setting makes createTempFile use the system default temp
			// directory.
			String aiHome =  Preferences.getInstance().getTempDirectory();
			if (aiHome != null) {
				tmpDir = new File(aiHome);
			}
			File toRet = File.createTempFile(prefix, suffix, tmpDir);
			entry = FileEntry.fromFile(toRet);
		}
		catch (Exception e) {
			entry = null;
		}
		
		return entry;
	}
}
