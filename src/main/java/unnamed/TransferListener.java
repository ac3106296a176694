package unnamed;

/**
 * Callbacks for a transfer of a FileEntry. onTransfer is the only method that may throw
 * TransferException, which asks for the transfer to stop.
 */
public interface TransferListener {

    int UPDATE_INTERVAL = 1;

    /**
     * On transfer start
     *
     * @param transfer the transfer representing the entry transferred
     */
    void onStart(FileEntry transfer);

    /**
     * Set the status text
     */
    void setStatus(String s);

    /**
     * Set in/active
     *
     * @param b true if active
     */
    void setBusy(boolean b);

    /**
     * On transfer update
     *
     * @param transfer the transfer representing the entry transferred
     * @throws TransferException if the transfer is to be stopped
     */
    void onTransfer(FileEntry transfer) throws TransferException;

    /**
     * On transfer error
     *
     * @param transfer The entry transferred.
     * @param e        The exception reporting the failure.
     */
    void onError(FileEntry transfer, Exception e);
}
