/*
 * Handles mime.types in the config folder. getUserFile makes sure the file exists so it can be
 * opened, and reload loads its content into JetS3t's shared Mimetypes instance, replacing the
 * table there.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.jets3t.service.utils.Mimetypes;

/**
 * The user's MIME types file (mime.types in the config folder, in the format of JetS3t's own),
 * which replaces the built-in table used to set the content type of uploads.
 */
public final class MimeTypes
{
	public static final String FILE_NAME = "mime.types";

	/**
	 * The user's file, created empty on first use; null when it can't be created.
	 */
	public static FileEntry getUserFile()
	{
		File file = new File(ConfigPaths.getConfigDir(), FILE_NAME);
		try
		{
			// createNewFile leaves an existing file as it is.
			file.createNewFile();
		}
		catch (IOException e)
		{
			return null;
		}
		return FileEntry.fromFile(file);
	}

	/**
	 * Reads the user's file into the table; an empty or missing file keeps the built-in one.
	 */
	public static void reload()
	{
		File file = new File(ConfigPaths.getConfigDir(), FILE_NAME);
		// File.length is 0 for a missing file too, so this covers that case without an exception.
		if (file.length() == 0)
			return;
		try (InputStream in = new FileInputStream(file))
		{
			Mimetypes.getInstance().loadAndReplaceMimetypes(in);
		}
		catch (IOException e)
		{
			AppContext.getInstance().getLogCollector(null).error(e.toString());
		}
	}
}
