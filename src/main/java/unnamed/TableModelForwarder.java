/*
 * On every table model change, refreshes the panel's folder and file counts, the selected count
 * and size, and the table's multi-selection lock, then rewrites the status label. It uses the same
 * message format as SelectionStatusListener, but it also recounts folders and files and leaves the
 * last-selected row, the anchor and the update timestamp alone.
 */
package unnamed;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Acts on any table model event, whatever its type or range.
 */
final class TableModelForwarder implements TableModelListener {
    private FileBrowserPanel panel;

    TableModelForwarder(FileBrowserPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void tableChanged(TableModelEvent e) {
        // Ignores events that arrive before the panel's constructor has assigned fileList.
        if (this.panel.fileList != null) {
            this.panel.folderCount = this.panel.directoryModel.directories.size();
            this.panel.fileCount = this.panel.directoryModel.plainFiles.size();
            // Selected indices come from the list facade, which shares the table's selection
            // model.
            int[] rows = this.panel.fileList.getSelectedIndices();
            StringBuffer message = new StringBuffer();

            //
            // Lock if multi selection has applied.
            //
            if (rows.length > 1) {
                ((FileTable) this.panel.table.getModel()).setLocked(true);
            } else {
                // Unlock to allow normal operation.
                ((FileTable) this.panel.table.getModel()).setLocked(false);
            }

            this.panel.selectedCount = rows.length;
            this.panel.selectedBytes = 0;

            // Only existing non-directory entries add their size to the selected total.
            for (int a = 0; a < rows.length; a++) {
                FileEntry w = (FileEntry) this.panel.table.getModel().getValueAt(rows[a], 0);
                if ((w != null) && w.exists() && !w.isDirectory()) {
                    this.panel.selectedBytes += w.getSize();
                }
            }

            message.append(this.panel.folderCount + " " + Messages.get("Folders") +
                    ", " + this.panel.fileCount + " " + Messages.get("Files") + ", " +
                    +this.panel.selectedCount + " " + Messages.get("Selected") + " (" +
                    AppUtils.formatSize(this.panel.selectedBytes) + " / " +
                    AppUtils.formatSize(this.panel.directoryModel.totalSize) + ")");

            this.panel.statusLabel.setText(message.toString());
        }
    }
}
