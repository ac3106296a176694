/*
 * Background thread that asks the mode's handler to confirm loading a file. It then builds the
 * viewer window on the event thread and shows it only if the window was set up.
 */
package unnamed;

import java.util.List;

public final class WindowLauncher extends Thread
{
	FileEntry context = null;
	List paths = null;
	ModeEntry modeEntry = null;

public WindowLauncher(ModeEntry mode, FileEntry file, List system)
{
	modeEntry = mode;
	context = file;
	paths = system;
}

public final void run()
{
	if(!modeEntry.handler.confirmLoad(context)) return;
	DialogHelper.runOnEventThread(new Runnable() {public final void run() {
    ViewerFrame frame = new ViewerFrame(modeEntry, context, paths);
    if(frame.initialized) frame.setVisible(true);
    }});
}
}
