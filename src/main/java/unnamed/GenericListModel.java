/*
 * Backs a Swing list with an ArrayList and fires a contents-changed event after each add, bulk
 * removal or clear. getItems returns the live list, so changes made through it fire no events.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

public final class GenericListModel<E> extends AbstractListModel<E>
{
    protected List<E> items = new ArrayList<E>();

    public final void addItem(E item)
    {
        items.add(item);
        // The event spans the old last item and the new one; for the first item index1 is -1, so
        // the range becomes 0 to 0.
        int index1 = items.size()-2;
        int index0 = (index1 < 0)?0:index1;
        fireContentsChanged(this, index0, items.size()-1);
    }

    public final void removeIndices(int[] indices)
    {
        // Removing from the back keeps earlier indices valid, provided the indices are in
        // ascending order.
        for(int i=indices.length-1; i>=0; i--)
            items.remove(indices[i]);
        fireContentsChanged(this, 0, items.size()-1);
    }

    public final void clear()
    {
        items.clear();
        fireContentsChanged(this, 0, 0);
    }

    public final int getSize()
    { return items.size(); }

    public final E getElementAt(int index)
    { return items.get(index); }

    public final List<E> getItems()
    { return items; }
}
