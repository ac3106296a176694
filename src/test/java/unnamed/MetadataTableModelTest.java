/*
 * Exercises the header table model, which stacks the constant, modifiable and to-add header maps
 * into one row list, each section under its own label row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MetadataTableModelTest {
    @Test
    public void sectionsStackAndRemovingAModifiableHeaderMarksItForRemoval() {
        MetadataTableModel m = new MetadataTableModel();
        m.constantHeaders.put("ETag", "e1");
        m.modifiableHeaders.put("Cache-Control", "no-cache");
        m.headersToAdd.put("color", "red");
        // One header in each of the three sections plus one label row apiece gives 6 rows, row 2
        // being the second label and row 3 Cache-Control.
        assertEquals(6, m.getRowCount());
        assertTrue(m.isSectionLabelRow(2));
        assertEquals("Cache-Control", m.getValueAt(3, 0));
        m.removeHeader(null, 3);
        assertEquals("", m.headersToRemove.get("Cache-Control"));
        assertTrue(m.modifiableHeaders.isEmpty());
        // Removed, Cache-Control moves into headersToRemove with an empty value yet still shows at
        // row 3, and the row of color is unchanged.
        assertEquals("Cache-Control", m.getValueAt(3, 0));
        m.setValueAt("blue", 5, 1);
        assertEquals("blue", m.headersToAdd.get("color"));
    }

    @Test
    public void renamingAnEntryToAddKeepsItsValue() {
        MetadataTableModel m = new MetadataTableModel();
        m.headersToAdd.put("colour", "red");
        // With only the to-add section, row 1 is its first entry; renaming its key carries the
        // value over and leaves one entry.
        m.setValueAt("color", 1, 0);
        assertEquals("red", m.headersToAdd.get("color"));
        assertEquals(1, m.headersToAdd.size());
    }
}
