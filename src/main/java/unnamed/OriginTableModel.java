/*
 * Read-only table model that lists distribution origins, one row per entry in origins, with seven
 * string columns headed by COL_NAMES. getValueAt turns each origin into display text based on its
 * type. S3 origins fill the access identity column, and custom origins fill the protocol policy
 * column and both port columns. Cells that do not apply hold empty strings. addOrigin appends a
 * row and notifies listeners.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

final class OriginTableModel extends DefaultTableModel {
	@Override
	public final String getColumnName(int col) {
		return COL_NAMES[col];
	}

	@Override
	public final Class<?> getColumnClass(int c) {
		return String.class;
	}

	@Override
	public final int getColumnCount() {
		return COL_NAMES.length;
	}

	@Override
	public final int getRowCount() {
		// Field initializers run only after the superclass constructor, so origins can still be
		// null if this is called during construction; zero rows are reported then.
		return origins == null ? 0 : origins.size();
	}

	@Override
	public final boolean isCellEditable(int row, int col) {
		return false;
	}

	/**
	 * Returns the first S3Origin in list order, or null if the list is missing or holds none.
	 */
	public final S3Origin getS3Origin() {
		if (origins == null)
			return null;
		for (int i = 0; i < origins.size(); i++) {
			Origin origin = origins.get(i);
			if (origin instanceof S3Origin)
				return (S3Origin) origin;
		}

		return null;
	}

	@Override
	public final Object getValueAt(int row, int col) {
		// Rows outside the list give null rather than an exception.
		if (row < 0 || row >= origins.size())
			return null;
		Origin origin = origins.get(row);
		switch (col) {
		case COL_DOMAIN_NAME:
			return origin.domainName;

		case COL_ORIGIN_ID:
			return origin.id == null ? "" : origin.id;

		case COL_ORIGIN_TYPE:
			if (origin instanceof S3Origin)
				return Messages.get("S3 Origin");
			if (origin instanceof CustomOrigin)
				return Messages.get("Custom Origin");
			else
				return "";

		case COL_ORIGIN_ACCESS_IDENTITY:
			if (origin instanceof S3Origin) {
				S3Origin s3Origin = (S3Origin) origin;
				if (s3Origin.identity != null) {
					String accessIdentity = s3Origin.identity;
					// Strips the prefix, so origin-access-identity/cloudfront/ABC shows as ABC;
					// values without the prefix are shown whole.
					if (accessIdentity.startsWith("origin-access-identity/cloudfront/"))
						accessIdentity = accessIdentity.substring("origin-access-identity/cloudfront/".length());
					return accessIdentity;
				}
			}
			return "";

		case COL_ORIGIN_PROTOCOL_POLICY:
			if (origin instanceof CustomOrigin) {
				CustomOrigin custOrigin = (CustomOrigin) origin;
				if (custOrigin.protocolPolicy != null) {
					// Only the two known policies get a label; any other value falls through to an
					// empty cell.
					if (custOrigin.protocolPolicy
							.equals(((CustomOrigin.ProtocolPolicy) null).HTTP_ONLY))
						return Messages.get("HTTP only");
					if (custOrigin.protocolPolicy
							.equals(((CustomOrigin.ProtocolPolicy) null).MATCH_VIEWER))
						return Messages.get("Match viewer");
				}
			}
			return "";

		case COL_HTTPS_PORT:
			if (origin instanceof CustomOrigin) {
				CustomOrigin custOrigin = (CustomOrigin) origin;
				// Ports are shown as decimal text, so 443 becomes "443".
				return Integer.toString(custOrigin.httpsPort);
			} else {
				return "";
			}

		case COL_HTTP_PORT:
			if (origin instanceof CustomOrigin) {
				CustomOrigin custOrigin = (CustomOrigin) origin;
				return Integer.toString(custOrigin.httpPort);
			} else {
				return "";
			}
		}
		// Column indexes outside 0 to 6 also give an empty cell.
		return "";
	}

	public final void addOrigin(Origin origin) {
		origins.add(origin);
		// Signals a full data change, so views reload every row, not just the new one.
		fireTableDataChanged();
	}

	List<Origin> origins = new ArrayList<Origin>();

	/**
	 * Header order must match the COL_ constants below, which index this array.
	 */
	public static final String COL_NAMES[] = {
			Messages.get("Domain Name"),
			Messages.get("Origin ID"),
			Messages.get("Origin Type"),
			Messages.get("Origin Access Identity"),
			Messages.get("Origin Protocol Policy"),
			Messages.get("HTTPS port"), Messages.get("HTTP port") };

	public static final int COL_DOMAIN_NAME = 0;
	public static final int COL_ORIGIN_ID = 1;
	public static final int COL_ORIGIN_TYPE = 2;
	public static final int COL_ORIGIN_ACCESS_IDENTITY = 3;
	public static final int COL_ORIGIN_PROTOCOL_POLICY = 4;
	public static final int COL_HTTPS_PORT = 5;
	public static final int COL_HTTP_PORT = 6;

}
