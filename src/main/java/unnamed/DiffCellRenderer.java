/*
 * Renders each cell of the diff table as a label, choosing colors, text and icon from the cell
 * value and its column. A String value marks a path row. In column 0 it shows the path, indented
 * with dashes that grow with the folder depth below the home path of diffModel, and every other
 * column of that row is blank. Any other value is cast to DiffEntry, colored by its status and
 * split across seven columns: left file, size and date, a direction icon in column 3, then right
 * date, size and file. setValue turns files, dates and sizes into text, tooltip and icon.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class DiffCellRenderer extends DefaultTableCellRenderer {
  /**
   * Supplies the home folder used to indent path rows; while it is null, column 0 of a path row is
   * left blank.
   */
  ListSource     diffModel       = null;

  /**
   * Fill for path rows and for the direction column, whether or not they are selected.
   */
  private Color backgroundColor = null;

  private static final Color greenColor = new Color(0 , 130, 0);

  public DiffCellRenderer( Color backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  /**
   * Falls back to the label text when no tooltip was set for the current cell, so a cell whose
   * tooltip was reset to empty still shows its full text on hover.
   */
  @Override
public final String getToolTipText() {
    // if super's tooltip has been set use that else use our text tooltip
    return (super.getToolTipText() == null || super.getToolTipText().equals(
            "")) ? getText() : super.getToolTipText();
  }

  /**
   * Return the cell renderer for a path row or a diff entry column
   */
  @Override
public final Component getTableCellRendererComponent( JTable aTable, Object aVal,
                                                        boolean isSelected, boolean hasFocus, int aRow, int aCol) {

    // The same label paints every cell, so alignment, tooltip and border are reset first;
    // otherwise the previous cell's bevel or path tooltip would carry over.
    setHorizontalAlignment(LEADING);
    setToolTipText(""); // reset tool tips
    setBorder(null);
    if (!isSelected) {
      setForeground(aTable.getForeground());
      if (aVal instanceof String) {
        setBackground(backgroundColor);
      }
      else {
        setBackground(aTable.getBackground());
      }
    } else if (aCol != 3 && !(aVal instanceof String)) {
      setForeground(aTable.getSelectionForeground());
      setBackground(aTable.getSelectionBackground());
    }
    else {
      setForeground(aTable.getForeground());
      setBackground(backgroundColor);
    }
    setFont(Preferences.getInstance().getTableFont());

    //tree to show folder names up the path
    if (aVal instanceof String) {
      if (aCol == 0 && diffModel != null) {
        final String lPathVal = aVal.toString();
        setToolTipText(lPathVal);
        int lPathPos = -1;
        int lFolders = 0;

        String lHomeFolderName = diffModel != null ? diffModel.homeFolder.getPathSeparator() : null;
        String lPath = lPathVal;
        int lNameStartPos = diffModel != null ? diffModel.homeFolder.getPath().length() : 0;
        //traverse up path counting folders on the way
        while (lNameStartPos > 0) {
          if ( (lNameStartPos = lPathVal.indexOf(lHomeFolderName, lNameStartPos))
                  > 0) {
            lPathPos = lNameStartPos;
            lFolders++;
            lNameStartPos++;
          }
        }
        // With no separator past the home path, the value is shown without an indent.
        if (lPathPos >= 0) {
          String indent = "|-";
          for (int i = 1; i < lFolders; i++) {
            indent = indent + "-";
          }
          lPath = indent + lPathVal;
        }
        setText(lPath);
      }
      else {
        setText("");
      }
      setIcon(null);
    }
    else {
      DiffEntry lDiffEntry = (DiffEntry) aVal;
      // Status colors apply only when the cell is unselected: 1 is blue, 2 green and 3 red, and
      // any other status keeps the table foreground.
      if (!isSelected) {
        switch (lDiffEntry.status) {
          case 1:
            setForeground(Color.BLUE);
            break;
          case 2:
            setForeground(greenColor);
            break;
          case 3:
            setForeground(Color.RED);
            break;
          default:
            break;
        }
      }
      //size and date columns stay blank when the file is missing
      if (aCol == 0) {
        setValue(lDiffEntry.leftFile);
      }
      else if (aCol == 6) {
        setValue(lDiffEntry.rightFile);
      }
      else if (aCol == 3) { //direction
        setText("");
        setBackground(backgroundColor);
        switch (lDiffEntry.status) {
          case 0:
            setIcon(AppContext.dirEqualIcon);
            break;
          case 1:
            setIcon(AppContext.dirLeftIcon);
            break;
          case 2:
            setIcon(AppContext.dirRightIcon);
            break;
          case 3:
            setIcon(AppContext.dirUnequalIcon);
            break;
          case 4:
            setIcon(AppContext.dirDeleteIcon);
            break;
          default:
            setIcon(null);
        }
        setBorder(SyncEditDialog.bevelBorder);
      }
      else if (aCol == 1) {
        // Sizes are boxed as Long so setValue can format them; a missing file passes null, which
        // setValue shows as empty text.
        setValue(lDiffEntry.leftFile == null ? null : new Long(lDiffEntry.leftFile.getSize()));
      }
      else if (aCol == 5) {
        setValue(lDiffEntry.rightFile == null ? null : new Long(lDiffEntry.rightFile.getSize()));
      }
      else if (aCol == 2) {
        setValue(lDiffEntry.leftFile == null ? null
                 : lDiffEntry.leftFile.getLastModified());
      }
      else if (aCol == 4) {
        setValue(lDiffEntry.rightFile == null ? null
                 : lDiffEntry.rightFile.getLastModified());
      }
    }
    return this;
  } // end of getTableCellRendererComponent

  /**
   * Set this label's text, tooltip and icon from the given value.
   */
  @Override
public final void setValue(final Object aVal) {
    // Clears any icon left from an earlier cell; only the file branches set a new one.
    setIcon(null);
    if (aVal == null) {
      setText("");
    }
    else if (aVal instanceof AccountConfig) {
      // For a symlink, " ---> target" is appended only when getLinkName is non-null; the tooltip
      // is always the full path.
      String lText = ((AccountConfig) aVal).getName();
      if (((AccountConfig) aVal).isSymlink()) {
        // A link shows its target when the listing gave one.
        AccountConfig lFolderEntry = (AccountConfig) aVal;
        if (lFolderEntry.getLinkName() != null) {
          lText += " ---> " + ((AccountConfig) aVal).getLinkTarget();
        }
      }
      setText(lText);
      setToolTipText(((AccountConfig) aVal).getPath());
      setIcon(AppContext.getInstance().getIconProvider().getIcon((AccountConfig) aVal));
    }
    else if (aVal instanceof FileEntry) {
      setText(((FileEntry) aVal).getName());
      setToolTipText(((FileEntry) aVal).getPath());
      setIcon(AppContext.getInstance().getIconProvider().getIcon((FileEntry) aVal));
    }
    else if (aVal instanceof Date) {
      Date lDate = (Date) aVal;
      setText(lDate == null ? "" : Preferences.getInstance().getDateFormat().format(lDate));
    }
    else if (aVal instanceof Long) {
      long lSize = ( (Long) aVal).longValue();
      // Size text comes from AppUtils.formatSize with a trailing space appended.
      setText(AppUtils.formatSize(lSize) + ' ');
    }
    else {
      // Any other type falls back to the default label text.
      super.setValue(aVal);
    }
  } // end of setValue
}
