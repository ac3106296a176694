/*
 * Shows a progress bar, a header line and a scrollable log for a long-running operation, and
 * reports user cancellation back to it. Worker code writes lines through setStatus or
 * updateLastLine and passes entries through the TransferListener callbacks. onTransfer throws
 * CancelledException once the dialog has been closed or cancelled, which is how closing it stops
 * the work. setBusy switches the dialog to its finished look, and setExpanded shows or hides the
 * log. The log lives in LogListModel, which is emptied once it grows past MAX_ITEM_NUMBER lines,
 * and LogCellRenderer highlights lines that begin with the localized error word.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

/**
 * A dialog that shows the progress of a data transfer operation.
 *
 * The operation is canceled when the dialog is closed.
 *
 */

public class ProgressDialog
        extends JDialog
        implements TransferListener
{
    /**
     * Cap on log lines. insertLine clears the whole log when the size is above this value, so once
     * 10001 lines are shown the next line starts a fresh log.
     */
    public static final int MAX_ITEM_NUMBER = 10000;

    /**
     * Set by the close box, the Cancel/Close button and cancel(); read by onTransfer and
     * isCancelled.
     */
    protected boolean cancelled = false;
    private String title = null;
    /**
     * Counts the non-null entries passed to onTransfer.
     */
    private int itemCount = 0;
    private boolean expanded = false;
    /**
     * Ensures the first entry's path is appended to the window title only once.
     */
    private boolean titleUpdated = false;
    private JButton cancelButton;
    private JButton moreButton;
    private JLabel headerLabel;
    private JLabel statusLabel;
    private JList logList;
    private JPanel buttonPanel;
    private JPanel headerPanel;
    private JPanel listPanel;
    private JPanel progressPanel;
    private JProgressBar progressBar;
    private JScrollPane listScroll;

    public ProgressDialog(Frame owner, String title, String statusText)
    {
        this(owner, title, statusText, false);
    }

    public ProgressDialog(Frame owner, String title, String statusText, boolean modal)
    {
        super(owner, title, modal);
        // statusText is stored in title before buildComponents, which uses it as the header text.
        this.title = statusText;
        buildComponents();
        initList();
        DialogHelper.positionWindow(owner, this);
    }

    public ProgressDialog(Dialog owner, String title, String statusText)
    {
        this(owner, title, statusText, false);
    }

    private ProgressDialog(Dialog owner, String title, String statusText, boolean modal)
    {
        super(owner, title, false);
        this.title = statusText;
        buildComponents();
        initList();
        DialogHelper.positionWindow(owner, this);
    }


    private void initList()
    {
        statusLabel.setText("");
        logList.setModel(new LogListModel());
        logList.setCellRenderer(new LogCellRenderer());
        // The log starts expanded; callers that want a compact dialog collapse it afterwards.
        setExpanded(true, true);
    }

    @Override
    public void setBusy(boolean busy)
    {
        cancelButton.setText(Messages.get("Close"));
        progressBar.setIndeterminate(false);
        progressBar.setValue(progressBar.getMaximum());
        headerLabel.setText(Messages.get("Finished") + " ");
        statusLabel.setText("");
    }

    @Override
    public void onError(FileEntry entry, Exception ex)
    {
        // Each error line starts with the localized error word, so LogCellRenderer highlights it.
        if (entry != null)
            setStatus(Messages.get("Error") + " " + entry.getName() + ": " + ex.getMessage());
        else
            setStatus(Messages.get("Error") + " " + ex.getMessage());
    }

    private void buildComponents()
    {
        listPanel = new JPanel();
        listScroll = new JScrollPane();
        logList = new JList();
        progressPanel = new JPanel();
        progressBar = new JProgressBar();
        buttonPanel = new JPanel();
        cancelButton = new JButton();
        moreButton = new JButton();
        headerPanel = new JPanel();
        headerLabel = new JLabel();
        statusLabel = new JLabel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Closing the window counts as cancelling, so a running transfer stops at its next
        // onTransfer call.
        addWindowListener(new WindowAdapter() {
            @Override
            public final void windowClosing(WindowEvent evt) {
                ProgressDialog.this.cancelled = true;
                ProgressDialog.this.dispose();
            }
        });

        listPanel.setLayout(new BorderLayout());
        listScroll.setViewportView(logList);
        listPanel.add(listScroll, BorderLayout.CENTER);
        getContentPane().add(listPanel, BorderLayout.CENTER);

        progressPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        progressPanel.setLayout(new BorderLayout());

        // The bar animates without a value until setBusy fills it.
        progressBar.setIndeterminate(true);
        progressBar.setPreferredSize(new Dimension(250, 16));
        progressPanel.add(progressBar, BorderLayout.CENTER);

        buttonPanel.setBorder(BorderFactory.createEmptyBorder(6, 0, 3, 0));
        buttonPanel.setLayout(new BorderLayout());

        ResourceBundle bundle = ResourceBundle.getBundle("resources/bundle/strings");
        cancelButton.setText(bundle.getString("cancel"));
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                cancelAndDispose();
            }
        });
        buttonPanel.add(cancelButton, BorderLayout.EAST);

        moreButton.setText(bundle.getString("More"));
        moreButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                ProgressDialog.this.setExpanded((!expanded), true);
            }
        });
        buttonPanel.add(moreButton, BorderLayout.WEST);

        progressPanel.add(buttonPanel, BorderLayout.SOUTH);

        headerPanel.setBorder(BorderFactory.createEmptyBorder(6, 0, 6, 0));
        headerPanel.setLayout(new BorderLayout());
        headerLabel.setText(title + " ");
        headerPanel.add(headerLabel, BorderLayout.WEST);

        statusLabel.setText("name");
        headerPanel.add(statusLabel, BorderLayout.CENTER);

        progressPanel.add(headerPanel, BorderLayout.NORTH);
        getContentPane().add(progressPanel, BorderLayout.NORTH);

        pack();
    }

    private void cancelAndDispose()
    {
        cancelled = true;
        dispose();
    }

    public final void setExpanded(boolean expanding, boolean autoSize)
    {
        if (expanding) {
            moreButton.setIcon(AppContext.expandLessIcon);
            listScroll.setVisible(true);
        }
        else {
            moreButton.setIcon(AppContext.expandMoreIcon);
            listScroll.setVisible(false);
        }
        expanded = expanding;
        pack();
    }

    @Override
    public void onTransfer(FileEntry entry) throws CancelledException {
        // The cancel check comes first, so a cancelled dialog stops the transfer even when the
        // entry is null.
        if (cancelled)
            throw new CancelledException(Messages.get("User canceled"));
        if (entry != null) {
            // Example: a title of Delete Distribution and a first entry path of a/b give Delete
            // Distribution (a/b); later entries leave the title alone.
            if (!titleUpdated) {
                String path = entry.getPath();
                setTitle(getTitle() + " (" + path + ")");
                titleUpdated = true;
            }
            itemCount++;
            statusLabel.setText(entry.getName());
        }
    }

    public final void setStatusText(String statusText)
    {
        statusLabel.setText(statusText);
    }

    @Override
    public final void onStart(FileEntry entry)
    {
        setStatus(Messages.get("Skipped") + " " + entry.getName());
    }

    public final void cancel()
    {
        cancelAndDispose();
    }

    public final boolean isCancelled()
    {
        return cancelled;
    }

    @Override
    public final void setStatus(String statusText)
    {
        // Appends at the end, because the index equals the current size.
        insertLine(logList.getModel().getSize(), statusText);
    }

    private void insertLine(int line, String text)
    {
        // Clamps line into 0..size, so a negative index inserts at the top and one past the end
        // appends.
        if (line < 0) {
            line = 0;
        }
        int size = logList.getModel().getSize();
        if (size > MAX_ITEM_NUMBER) {
            ((LogListModel) logList.getModel()).clearItems();
            size = 0;
        }
        if (line > size) {
            line = size;
        }
        ((LogListModel) logList.getModel()).insertItem(line, text);
    }

    public final void updateLastLine(String text)
    {
        // Replaces the last log line in place. On an empty log, line is -1 and falls through to
        // insertLine, which clamps it to 0 and adds the first line.
        int line = logList.getModel().getSize() - 1;
        String value = text;

        if ((line <= logList.getModel().getSize() - 1) && (line >= 0)) {
            ((LogListModel) logList.getModel()).setItem(line, value);
        }
        else {
            insertLine(line, value);
        }
    }

    final class LogListModel extends AbstractListModel
            implements ListModel
    {
        private List items = null;
        private ProgressDialog owner = null;

        LogListModel()
        {
            owner = ProgressDialog.this;
            // A Vector that starts empty and grows by 1000 slots at a time.
            items = new Vector(0, 1000);
        }

        @Override
        public final int getSize()
        {
            return items.size();
        }

        @Override
        public final Object getElementAt(int index)
        {
            return items.get(index);
        }

        public final void clearItems()
        {
            int index0 = 0;
            int index1 = getSize() - 1;
            items.clear();
            // Fires one removal event for indexes 0 to the old size minus one. insertLine calls
            // this only when the log holds more than MAX_ITEM_NUMBER lines, so the range is never
            // empty.
            fireIntervalRemoved(this, index0, index1);
        }

        public final Object setItem(int index, Object item)
        {
            Object result = items.set(index, item);
            // Notifies the JList so it repaints the replaced line.
            fireContentsChanged(this, index, index);
            return result;
        }

        public final void insertItem(int index, Object item)
        {
            items.add(index, item);
            fireIntervalAdded(this, index, index);
        }
    }

    final class LogCellRenderer extends DefaultListCellRenderer
    {
        private ProgressDialog owner = null;

        LogCellRenderer()
        {
            super();
            owner = ProgressDialog.this;
        }

        @Override
        public final Component getListCellRendererComponent(JList list, Object value, int index, boolean iss, boolean chf)
        {
            // Selected lines use the selection colours. Other lines use the list colours, with the
            // warning colour behind lines starting with the localized Error word, as written by
            // onError and the worker threads' setStatus calls.
            String text = (String) value;
            if (iss) {
                setForeground(list.getSelectionForeground());
                setBackground(list.getSelectionBackground());
            } else {
                setForeground(list.getForeground());
                setBackground(list.getBackground());
                if (text != null && text.startsWith(Messages.get("Error"))) { 
                    setBackground(AppContext.warningColor);
                }
            }
            setText(text);
            return this;
        }
    }
}
