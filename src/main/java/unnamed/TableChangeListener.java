/*
 * Passes each table model change to RemoteDirectoryPanel.updateStatus for its panel, which
 * recomputes the counts and the status line.
 */
package unnamed;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

final class TableChangeListener
        implements TableModelListener
{

    @Override
    public final void tableChanged(TableModelEvent e)
    {
        RemoteDirectoryPanel.updateStatus(owner, e);
    }

    private RemoteDirectoryPanel owner;

    TableChangeListener(RemoteDirectoryPanel owner)
    {
        super();
        this.owner = owner;
    }
}
