/*
 * Runs a FileOperation over a list of entries on its own thread, then brings the browser's
 * directory view back up to date. In recursive mode each entry is applied at depth 0. Otherwise
 * each entry is reloaded first: a plain file is applied at depth 0, while a folder is listed and
 * each child is applied at depth 1. Each failing step loops, calling retry on the first entry
 * between attempts, and a CancelledException aborts the whole run. After sink.complete, the
 * finally block leaves the folder and passes the done flag to the completion listener, and only
 * then is the view updated.
 */
package unnamed;

import java.util.List;
import java.util.regex.PatternSyntaxException;

public final class FileOperationThread extends Thread
{
	private RemoteDirectoryPanel task = null;
	private List<FileEntry> files = null;
	private FileOperation sink =null;
	private TransferListener completion = null;
	private boolean recursive = false;
	private boolean refresh = false;
	
	/**
	 * Same as startWithOptions with refresh false, so the launch directory is set again on the
	 * browser after the run.
	 */
	public static void start2(
		RemoteDirectoryPanel task,
		List<FileEntry> files, FileOperation sink,
		TransferListener completion,
		boolean recursive
	)
	{ startWithOptions(task,files,sink,completion,recursive,false); }
	
	public static void startWithOptions(
		RemoteDirectoryPanel task,
		List<FileEntry> files, FileOperation sink,
		TransferListener completion,
		boolean recursive, boolean refresh)
	{
		FileOperationThread t = new FileOperationThread
			(task,files,sink,completion, recursive, refresh);
		t.start();
	}
	
	public FileOperationThread
	(
		RemoteDirectoryPanel task, List<FileEntry> files,
		FileOperation sink, TransferListener completion,
		boolean recursive, boolean refresh
	)
	{
		this.task = task;
		this.files = files;
		this.sink = sink;
		this.completion = completion;
		this.recursive = recursive;
		this.refresh = refresh;
	}
	
	public final void run()
	{
		boolean done = false;
		// Captured before any work starts, so the directory restored at the end is the one shown
		// at launch.
		AccountConfig currentDirectory = task.currentDirectory;
		ExecutionContext context = new ExecutionContext(completion,task);
		try
		{
			// Every element is cast to AccountConfig, so the list must hold only that type; an
			// empty list throws here and is handled by the general catch below.
			context.enterFolder((AccountConfig)files.get(0));
			for(int i = 0; i < files.size(); i++)
			{
				AccountConfig folder = (AccountConfig)files.get(i);
				if (recursive)
					folder.apply(sink, 0, context);
				else
				{
					int numAttempts = 0;
					// numAttempts counts 0, 1, 2 and so on, and is handed to retry on files.get(0)
					// after each failure; a CancelledException is rethrown at once instead of
					// retried.
					for(done = false; !done; numAttempts++)
	                {
						try
	                    {
	                    	context.notifyItem(folder);
							folder.reload(context.current);
							done = true;
						}
	                    catch(CancelledException ce)
	                    { throw ce; }
						catch(Exception e)
						{
							AppLog.log.error(e.getMessage(), e);
							context.notifyError(null, e);
							((AccountConfig)files.get(0)).retry(e.getMessage(), numAttempts, context);
						}
					}
					// A plain file needs no listing and is applied at depth 0, as in the recursive
					// case.
					if(!folder.isDirectory())
					{
						folder.apply(sink, 0, context);
						continue;
					}
					// Otherwise, list thru the folder:
					FileEntry[] listing = null;
					numAttempts = 0;
					for(done = false; !done; numAttempts++)
					{
						try
						{
							context.notifyItem(folder);
							// A null listing becomes a ClientException, so it goes through the
							// same retry path as a thrown error.
							if( (listing = folder.listChildren(true,true,context.current)) == null)
								throw new ClientException
									("Failed to retrieve directory "+folder.getPath());
							done = true;
						}
						catch(CancelledException m)
	                    { throw m; }
	                    catch(Exception e)
						{
							// When the context has an activity listener, the failure text is also
							// reported to it, at success level.
							ActivityListener a = context.current.activityListener;
							AppLog.log.error(e.getMessage(), e);
							if( a != null)
								a.success(e.getMessage());
							context.notifyError(null, e);
							((AccountConfig)files.get(0)).retry(e.getMessage(), numAttempts, context);
						}
					}
					for(int j = 0; j < listing.length; j++)
	                {
	                    listing[j].apply(sink, 1, context);
	                }
				}
			}
			int numAttempts = 0;
			// complete runs once after all entries, inside the same kind of retry loop, with null
			// passed as the current item.
			for(done = false; !done; numAttempts++)
	        {
				try
	            {
	            	context.notifyItem(null);
	                sink.complete(context);
                    done = true;
	            }
	            catch(CancelledException ce)
	            { throw ce; }
                catch(Exception e)
                {
                	context.notifyError(null, e);
                	((AccountConfig)files.get(0)).retry(e.getMessage(), numAttempts, context);
				}
	    	}
	    	// Only a ProgressDialog listener is disposed here.
	    	if (completion instanceof ProgressDialog)
	    		((ProgressDialog)completion).dispose();
	    }
		catch(CancelledException i)
	    {
	    	AppLog.log.info(i.getMessage ());
	    	// Cancellations and other errors are reported through the log collector obtained for a
	    	// null StatusSink.
	    	AppContext.getInstance().getLogCollector
	        	((StatusSink)null).error (i.getMessage());
	    }
		catch (PatternSyntaxException p)
	    {
	    	// The pattern may not be Java-RegEx compatible...
			AppLog.log.warn(p.getMessage ());
			AppContext.getInstance().getLogCollector
				((StatusSink)null).success (p.getMessage ());
	    }
	    catch(Exception e)
	    {
	    	AppLog.log.info (e.getMessage ());
			AppContext.getInstance().getLogCollector
				((StatusSink)null).error(e.getMessage()) ;
		}
	    finally
	    {
	    	context.leaveFolder();
	    	completion.setBusy (done);
	    }
		// o: Update the directory content of the UI:
	    if(refresh)
	    {
	    	// The folder changed, so its cached listing is dropped:
	    	CacheManager.getInstance().remove(currentDirectory);
	    	// If the browser is still in the launch directory, only its loading flag is reset;
	    	// otherwise the view is set back to the launch directory.
	    	if(currentDirectory.equals(task.currentDirectory))
	    	{
	    		task.directoryModel.setLoading(false);
	    		return;
	    	}
	    }
	    task.setCurrentDirectory(currentDirectory);
	}
}
