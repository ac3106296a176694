/*
 * Edits a Unix mode and an S3 ACL through the table models that ChpPermission and S3Permission
 * expose, and opens the permission dialog for a site's default mode.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import javax.swing.table.DefaultTableModel;

import org.jets3t.service.acl.CanonicalGrantee;
import org.junit.Assume;
import org.junit.Test;

public class PermissionEditTest {
    @Test
    public void unixModeGridAndTypedDigitsEditTheMode() {
        ChpPermission p = ChpPermission.create();
        p.setValue("rwxr-xr-x");
        DefaultTableModel grid = p.getTableModel();
        // For rwxr-xr-x the cell at row 1, column 2 is unchecked, and checking it turns 755 into
        // 775, so that cell is the group's write bit.
        assertEquals(Boolean.FALSE, grid.getValueAt(1, 2));
        grid.setValueAt(Boolean.TRUE, 1, 2);
        assertEquals("775", p.getPermissionValue());
        p.setValue(644);
        assertEquals("644", p.getPermissionValue());
        // Setting 9 leaves the mode at 644.
        p.setValue(9);
        assertEquals("644", p.getPermissionValue());
    }

    /** Site Manager's "..." beside Default Permission opens the mode in a dialog without a table action. */
    @Test
    public void theSiteDefaultPermissionOpensInItsDialog() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        PermissionDialog dialog = RemotePaneTest.onEdt(() -> new PermissionDialog((Frame) null, new ChpPermission("755"), false));
        RemotePaneTest.onEdt(() -> {
            dialog.dispose();
            return null;
        });
        assertEquals("755", dialog.getPermission().getValue());
    }

    @Test
    public void aclGridGrantsRevokesAndRemovesGrantees() {
        S3Permission acl = S3Permission.create();
        acl.addGrant(new CanonicalGrantee("u1"));
        DefaultTableModel grid = acl.getTableModel();
        assertEquals(1, grid.getRowCount());
        assertEquals(Boolean.TRUE, grid.getValueAt(0, 1));
        // Checking column 2 and unchecking column 1 leaves u1 with only the WRITE grant, as
        // getValue shows.
        grid.setValueAt(Boolean.TRUE, 0, 2);
        grid.setValueAt(Boolean.FALSE, 0, 1);
        assertEquals("id:u1=WRITE", acl.getValue());
        // The grid has a single row, so removeRow(3) returns false. Removing row 0 empties the
        // grid.
        assertFalse(acl.removeRow(3));
        assertTrue(acl.removeRow(0));
        assertEquals(0, grid.getRowCount());
    }
}
