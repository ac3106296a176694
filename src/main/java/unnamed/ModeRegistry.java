/*
 * Keeps the viewer modes in one shared registry. The registry is filled on first access with a
 * text mode at the general level and an image mode at the specific level. The list is then sorted
 * by level, so getMode can scan from the most specific entry down and fall back to the general
 * one.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

public final class ModeRegistry
{
	public static int GENERAL_MODE = 0;
	public static int NORMAL_MODE = GENERAL_MODE + 1;
	public static int SPECIFIC_MODE = NORMAL_MODE + 1;

	public List modes = new Vector();
	private boolean initialized = false;
	private static ModeRegistry instance = new ModeRegistry();
	private ModeComparator comparator = new ModeRegistry.ModeComparator();
	public static ModeRegistry getInstance()
	{
		if(!instance.initialized)
		{
			instance.addMode(new TextViewer(), "text-mode", GENERAL_MODE, false);
			instance.addMode(new ImageViewer(), "image-mode", SPECIFIC_MODE, true);
			
			// Sorting by ascending level puts the general text mode at index 0, which getMode
			// returns as the fallback.
			Collections.sort(instance.modes, instance.comparator);
			instance.initialized = true;
		}
		return instance;
	}
	/**
	 * The most specific mode that accepts the file, e.g. the image mode for image files and the
	 * text mode for any other.
	 */
	public final ModeEntry getMode(FileEntry file)
	{
		// Tests entries from the end down to index 1 only. Index 0 is never tested and is returned
		// when nothing above it accepts, e.g. a non-image file skips the image mode and gets the
		// text mode.
		for(int i = modes.size() - 1; i > 0; i--)
		{
			ModeEntry m = (ModeEntry)modes.get(i);
			if(m.accepts(file)) return m;
		}
		return (ModeEntry)modes.get(0);
	}

	private boolean addMode(FileViewer handler, String name, int mode, boolean isImage)
	{
		// Levels outside GENERAL_MODE to SPECIFIC_MODE are refused and reported with false.
		if(mode >= GENERAL_MODE && mode <= SPECIFIC_MODE)
		{
			ModeEntry m = new ModeEntry(handler, name, mode, isImage);
			modes.add(m);
			return true;
		}
		return false;
	}
	final class ModeComparator implements Comparator
	{
		private ModeRegistry owner = ModeRegistry.this; 
		public final int compare(Object m1, Object m2)
        {
			// Null entries sort after any entry.
			if(m1 == null)
			{
				if(m2 == null) return 0;
				return 1;
			}
			else
			{
				if(m2 == null) return -1;
			}
			ModeEntry left = (ModeEntry)m1;
			ModeEntry right = (ModeEntry)m2;
			if(left.mode > right.mode) return 1;
			else if(left.mode == right.mode) return 0;
			else return -1;
		}
	}
}
