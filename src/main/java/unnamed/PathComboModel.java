/*
 * Combo box model listing the chain of directories from an account root down to the current
 * directory. It also keeps a depth per item, counted from the root. setPath rebuilds the list from
 * a directory's parent links and then selects that directory. Selecting any AccountConfig item
 * sets it as the owner panel's current directory and notifies the combo listeners.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.filechooser.FileSystemView;

public final class PathComboModel extends AbstractListModel implements ComboBoxModel {

  List items = new ArrayList<>();

  /**
   * Kept parallel to items: depths[i] is the depth of items.get(i), and computeDepths rebuilds it
   * after every change to the list.
   */
  int[] depths = null;

  AccountConfig selected = null;

  private FileSystemView fileSystemView = null;

  private RemoteDirectoryPanel owner = null;

  private boolean selectionPending = false;

  /**
   * Reused one-element array through which the root is added to the list.
   */
  AccountConfig[] singleItem = new AccountConfig[1];

  public PathComboModel(RemoteDirectoryPanel owner) {
    this.owner = owner;
    if (this.owner.currentDirectory != null) {
      setPath(this.owner.currentDirectory);
    }
  }

  protected final void setPath(AccountConfig file) {
    if (file == null) {
      return;
    }
    this.items.clear();

    // The list is reset to the account root alone; the chain below inserts the rest under it.
    AccountConfig root = file;
    while (root.getParent() != null) {
      root = (AccountConfig) root.getParent();
    }
    this.singleItem[0] = root;
    this.items.addAll(Arrays.asList(this.singleItem));

    AccountConfig entry;
    AccountConfig fileEntry = entry = file;
    try {
      List<AccountConfig> files;
      (files = new ArrayList<AccountConfig>(10)).add(entry);
      while ((entry = (AccountConfig) entry.getParent()) != null) {
        files.add(entry);
      }

      int n = files.size();
      for (int i = 0; i < n; i++) {
        AccountConfig item = files.get(i);
        // The first chain entry already in the list is the root, at p. Inserting the lower entries
        // from the top down gives, for [b, a, root] with p 0, a at 0+2-1=1 and b at 0+2-0=2, so
        // the list becomes [root, a, b].
        if (this.items.contains(item)) {
          int p = this.items.indexOf(item);

          for (int j = i - 1; j >= 0; j--) {
            this.items.add(p + i - j, files.get(j));
          }
          break;
        }
      }

      computeDepths();

      setSelectedItem(fileEntry);
    } catch (Exception ex) {
      // On any failure the depths are still rebuilt for whatever list exists, but no selection is
      // made.
      computeDepths();
    }
  }

  private void computeDepths() {
    this.depths = new int[this.items.size()];
    for (int i = 0; i < this.depths.length; i++) {
      AccountConfig fileEntry = (AccountConfig) this.items.get(i);
      AccountConfig parent = (AccountConfig) fileEntry.getParent();
      this.depths[i] = 0;
      if (parent != null) {
        // Depth is one more than that of the nearest earlier item equal to the parent, else 0. For
        // example, [root, a, b] gives 0, 1, 2.
        for (int j = i - 1; j >= 0; j--) {
          if (parent.equals((AccountConfig) this.items.get(j))) {
            this.depths[i] = this.depths[j] + 1;
            break;
          }
        }
      }
    }
  }

  public final void setSelectedItem(Object anItem) {
    if (anItem instanceof AccountConfig) {
      this.selected = (AccountConfig) anItem;

      this.owner.setCurrentDirectory(this.selected);
      // An index range of -1 to -1 tells combo listeners that the selection changed rather than
      // the items.
      fireContentsChanged(this, -1, -1);
    }
  }

  public final Object getSelectedItem() {
    this.selectionPending = false;
    return this.selected;
  }

  public final int getSize() {
    return this.items.size();
  }

  public final Object getElementAt(int index) {
    return this.items.get(index);
  }
}
