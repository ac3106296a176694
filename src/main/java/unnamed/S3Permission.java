/*
 * S3 ACL behind the permission editor: getValue turns the grants into the queued string, and
 * setValue parses such a string into a new list under the same owner. The table model shows one
 * row per distinct grantee, rebuilt from the list on every call, with a check box per permission;
 * editing a box regrants that grantee's full set. clone goes through the string so the copy gets
 * its own list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.table.DefaultTableModel;

import org.jets3t.service.acl.AccessControlList;
import org.jets3t.service.acl.CanonicalGrantee;
import org.jets3t.service.acl.EmailAddressGrantee;
import org.jets3t.service.acl.GrantAndPermission;
import org.jets3t.service.acl.GranteeInterface;
import org.jets3t.service.acl.GroupGrantee;
import org.jets3t.service.acl.Permission;
import org.jets3t.service.model.StorageOwner;

/**
 * An S3 access control list. Its value lists the grants as "kind:id=PERMISSION" joined by ";",
 * kind being id (canonical user), email or group (a group's URI).
 */
public class S3Permission extends RemotePermission {
    private AccessControlList acl;
    private PoiPod poiPod;

    public S3Permission(AccessControlList acl) {
        this.acl = acl;
    }

    public static S3Permission create() {
        return new S3Permission(new AccessControlList());
    }

    public static S3Permission getDefault() {
        return create();
    }

    @Override
    public S3Permission clone() {
        S3Permission copy = (S3Permission) super.clone();
        // The parent clone only clears valueModel; this subclass keeps its own model field, which
        // would otherwise stay bound to the original.
        copy.tableModel = null;
        // Rebuilding from the string gives the copy a separate ACL; the owner object and poiPod
        // are still shared with the original.
        copy.setValue(getValue());
        return copy;
    }

    public StorageOwner getOwner() {
        return acl.getOwner();
    }

    public GrantAndPermission[] getGrants() {
        return acl.getGrantAndPermissions();
    }

    public PoiPod getPoiPod() {
        return poiPod;
    }

    public void setPoiPod(PoiPod poiPod) {
        this.poiPod = poiPod;
    }

    @Override
    public String getValue() {
        StringBuilder sb = new StringBuilder();
        for (GrantAndPermission g : acl.getGrantAndPermissions()) {
            GranteeInterface grantee = g.getGrantee();
            // Any grantee that is neither a group nor an email address is written as id.
            String kind = grantee instanceof GroupGrantee ? "group"
                    : grantee instanceof EmailAddressGrantee ? "email" : "id";
            if (sb.length() > 0) {
                sb.append(';');
            }
            // Example: a canonical user abc with READ gives id:abc=READ, and grants are joined
            // with ;.
            sb.append(kind).append(':').append(grantee.getIdentifier()).append('=')
                    .append(g.getPermission().toString());
        }
        return sb.toString();
    }

    @Override
    public void setValue(String value) {
        AccessControlList list = new AccessControlList();
        // The owner is carried over, since the string holds only grants.
        list.setOwner(acl.getOwner());
        if (value != null) {
            // A null or empty string gives an empty grant list; a part with no colon, or whose
            // last = comes before the colon, is skipped.
            for (String grant : value.split(";")) {
                int colon = grant.indexOf(':');
                // The kind ends at the first colon and the permission starts after the last =, so
                // an id with its own colon stays whole: id:a:b=READ gives kind id and id a:b.
                int eq = grant.lastIndexOf('=');
                if (colon < 0 || eq < colon) {
                    continue;
                }
                String kind = grant.substring(0, colon);
                String id = grant.substring(colon + 1, eq);
                GranteeInterface grantee = "group".equals(kind) ? new GroupGrantee(id)
                        : "email".equals(kind) ? new EmailAddressGrantee(id) : new CanonicalGrantee(id);
                list.grantPermission(grantee, Permission.parsePermission(grant.substring(eq + 1)));
            }
        }
        this.acl = list;
    }

    private static final Permission[] COLUMNS = {Permission.PERMISSION_READ, Permission.PERMISSION_WRITE,
            Permission.PERMISSION_READ_ACP, Permission.PERMISSION_WRITE_ACP, Permission.PERMISSION_FULL_CONTROL};
    private DefaultTableModel tableModel;

    /** Adds a grantee with read access. */
    public void addGrant(GranteeInterface grantee) {
        acl.grantPermission(grantee, Permission.PERMISSION_READ);
    }

    /** Revokes every permission of the grantee shown in that row. */
    public boolean removeRow(int row) {
        List<GranteeInterface> rows = grantees();
        // Out-of-range rows return false and leave the ACL unchanged.
        if (row < 0 || row >= rows.size()) {
            return false;
        }
        acl.revokeAllPermissions(rows.get(row));
        return true;
    }

    /** The grantees in identifier order, one table row each. */
    private List<GranteeInterface> grantees() {
        // Keyed by identifier, so a grantee with several grants appears once, and rows sort by
        // identifier rather than by grant order.
        Map<String, GranteeInterface> byId = new TreeMap<String, GranteeInterface>();
        for (GrantAndPermission g : acl.getGrantAndPermissions()) {
            byId.put(g.getGrantee().getIdentifier(), g.getGrantee());
        }
        return new ArrayList<GranteeInterface>(byId.values());
    }

    /** Rows are grantees, columns their permissions as check boxes. */
    @Override
    public DefaultTableModel getTableModel() {
        if (tableModel == null) {
            tableModel = new DefaultTableModel() {
                public int getRowCount() {
                    return grantees().size();
                }

                public int getColumnCount() {
                    // Column 0 names the grantee; columns 1 to 5 map to COLUMNS[col - 1].
                    return COLUMNS.length + 1;
                }

                public String getColumnName(int col) {
                    return col == 0 ? Messages.get("Grantee") : COLUMNS[col - 1].toString();
                }

                public Class getColumnClass(int col) {
                    return col == 0 ? String.class : Boolean.class;
                }

                public boolean isCellEditable(int row, int col) {
                    return col > 0;
                }

                public Object getValueAt(int row, int col) {
                    GranteeInterface g = grantees().get(row);
                    if (col == 0) {
                        // Canonical users show their display name when one is set; every other
                        // grantee shows its identifier.
                        String name = g instanceof CanonicalGrantee ? ((CanonicalGrantee) g).getDisplayName() : null;
                        return name != null ? name : g.getIdentifier();
                    }
                    return acl.hasGranteeAndPermission(g, COLUMNS[col - 1]);
                }

                public void setValueAt(Object value, int row, int col) {
                    GranteeInterface g = grantees().get(row);
                    // Copied before revoking, because revokeAllPermissions changes the ACL these
                    // permissions came from.
                    List<Permission> keep = new ArrayList<Permission>(acl.getPermissionsForGrantee(g));
                    keep.remove(COLUMNS[col - 1]);
                    // Clearing a grantee's last box leaves it with no grants, so its row
                    // disappears and the rows below shift up.
                    if (Boolean.TRUE.equals(value)) {
                        keep.add(COLUMNS[col - 1]);
                    }
                    acl.revokeAllPermissions(g);
                    for (Permission p : keep) {
                        acl.grantPermission(g, p);
                    }
                    fireTableDataChanged();
                }
            };
        }
        return tableModel;
    }
}
