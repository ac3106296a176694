package unnamed;

/**
 * Binds a FileViewer to a name, a mode level and an image flag.
 */
public final class ModeEntry
{
	private String name = null;
	public FileViewer handler = null;
	public int mode = 0;
	public boolean imageMode = false;
	
	public ModeEntry(FileViewer fv, String n, int m, boolean imgMode)
	{
		handler = fv;
		name = n;
		mode = m;
		imageMode = imgMode;
	}

	/** An image mode takes image files only; other modes take any file. */
	public final boolean accepts(FileEntry file)
	{
		return !imageMode || ImageViewer.isImage(file.getName());
	}
}
