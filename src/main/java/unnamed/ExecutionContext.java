/*
 * Holds the per-folder session and the listener that are passed along with every FileOperation
 * call. enterFolder must run before handlers read current, and each call replaces the previous
 * session; leaveFolder closes it. The notify methods forward to the listener and do nothing when
 * there is none.
 */
package unnamed;

public final class ExecutionContext
{
    public SessionHolder current = null;
    /**
     * Package-private, so handlers such as MetadataHandler call its onStart directly.
     */
    TransferListener listener = null;
    private StatusSink callback = null;
    public FolderStackListener renameStack = null;

    public ExecutionContext(TransferListener l)
    {
        this(l, null);
    }

    public ExecutionContext(TransferListener l, RemoteDirectoryPanel s)
    {
        this.listener = l;
        // The panel is the StatusSink that session errors go to.
        this.callback = s;
    }

    public final void enterFolder(AccountConfig targetFolder)
    {
        if (this.current != null)
        {
            // The old session is released with false before the new one is opened, so current
            // never refers to a released session.
            SessionHolder.release(this.current, false);
        }
        
        SessionHolder k = SessionHolder.open(targetFolder, this.callback);
        this.current = k;
    }

    public final void leaveFolder()
    {
        if (this.current != null)
        {
            this.current.close();
            this.current = null;
        }
    }

    public final void notifyItem(FileEntry entry) throws TransferException
    {
        if (this.listener != null)
        {
            this.listener.onTransfer(entry);
        }
    }

    public final void notifyError(FileEntry entry, Exception ex)
    {
        if (this.listener != null)
        {
            this.listener.onError(entry, ex);
        }
    }

    public final void notifyMessage(String s)
    {
        if (this.listener != null)
        {
            this.listener.setStatus(s);
        }
    }
}
