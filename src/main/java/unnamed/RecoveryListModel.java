package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractListModel;

public final class RecoveryListModel extends AbstractListModel {

    private List items = new ArrayList<>();

    public RecoveryListModel(List list) {
        setItems(list);
    }

    public final void setItems(List list) {
        items = list;
        // The event uses the new list as its source and covers indexes 0 to its size.
        fireContentsChanged(list, 0, items.size());
    }

    public final FileEntry getItemAt(int i) {
        // An index past the end yields null.
        if (i < items.size()) {
            return (FileEntry) items.get(i);
        } else {
            return null;
        }
    }

    @Override
    public final Object getElementAt(int index) {
        if (index < items.size()) {
            String text = ((FileEntry) items.get(index)).getName();
            // The recovery suffix is checked on the full name, before the extensions are stripped.
            boolean tmpCheck = text.endsWith("." + QueuePanel.QUEUE_RECOVERY_STORE_POSTFIX);

            String label = text;
            // Cuts at each dot until none remain. For example, "12345.q.x" becomes "12345".
            for (int j; (j = text.indexOf('.')) >= 0;) {
                text = text.substring(0, j);
            }

            try {
                // A numeric base name is read as milliseconds and shown as a formatted date. Any
                // other name keeps the full file name.
                long time = Long.parseLong(text);
                label = Preferences.getInstance().getDateFormat().format(new Date(time));
            } catch (final NumberFormatException e) {
                // not a timestamp name; keep the file name
            }

            if (tmpCheck) {
                return "[" + Messages.get("Recovery") + "] " + label;
            } else {
                return label;
            }
        } else {
            return "";
        }
    }

    /**
     * Remove an item from the list of recovery queues
     *
     * @param i
     */
    public final void removeItem(int i) {
        if (i < items.size()) {
            // The entry leaves the list even if deleting the file fails. No list event is fired
            // here.
            try {
                ((FileEntry) items.get(i)).delete();
            } catch (final TransferException e) {
            }
            items.remove(i);
        }
    }

    /**
     * Notifies listeners that the contents of the list have changed.
     *
     * @param source
     * @param start
     * @param end
     */
    @Override
    public final void fireContentsChanged(Object source, int start, int end) {
        super.fireContentsChanged(source, start, end);
    }

    /**
     * Returns the number of items in the recovery list, or 0 if there is no list.
     *
     * @return
     */
    @Override
    public final int getSize() {
        // A null list reports size 0.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }
}
