package unnamed;

import java.text.Collator;
import java.util.Comparator;

/**
 * Comparator that orders categories by name using the default collator,
 * with null values last.
 *
 */

class CollatorComparator implements Comparator
{
	/**
	 * The collator follows the default locale at the time this comparator is created.
	 */
	private Collator collator = Collator.getInstance();
		
    /**
     * Compare two objects.
     */
    @Override
    public int compare(Object object1, Object object2)
    {
        // Nulls sort after every category; two nulls are equal.
        if (object1 == null) {
        	if (object2 == null)
        		return 0;
        	else
        		return 1;
        }

        if (object2 == null)
            return -1;

        // Non-null arguments that are not Category throw ClassCastException.
        Category category1 = (Category) object1;
        Category category2 = (Category) object2;
        
        return collator.compare(category1.getName(), category2.getName());
    }

}
