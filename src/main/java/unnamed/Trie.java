/*
 * Maps character sequences to values in a tree of nodes with one character per edge, where a node
 * holding a non-null value ends a stored key. Each node keeps its children in a growable array
 * sorted by character, and lookups scan that array linearly. put, remove, get, clear, the prefix
 * queries and writeTo synchronize on the trie and start from root, which put creates lazily. The
 * prefix queries and writeTo walk depth-first in character order, and TrieRenderer draws the tree
 * as text for toString.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/*
 * A trie mapping character sequences to values, with prefix lookups.
 */
public final class Trie<C extends CharSequence, T>
{
	
  protected TrieNode root;
  /**
   * Counts keys added by put, minus those removed by remove.
   */
  private int size;
  private TrieKey visitor;
	
  protected interface TrieKey<T> {
  }

  private static TrieNode createNode(TrieNode parent, Character ch, Object value) {
    TrieNode t = new TrieNode(parent, ch, value);
    return t;
  }
	
  /**
  * Puts a value in the trie.
  * @return false if the key already holds a value
  */
  public final synchronized boolean put(C ipAddress, T ace) {
    TrieNode node = root;
    if (root == null) {
      root = createNode(null, null, null);
    }
    TrieNode prev = root;
	T ace2 = ace;
    // A one-character key skips the path loop and uses index 0 as its last character. An empty key
    // reaches charAt(-1) and throws StringIndexOutOfBoundsException.
    boolean oneKey = ((ipAddress.length()) == 1);
    int i, len = ipAddress.length() - 1;
    int searchLen = oneKey ? 0 : len;
    // Walks or builds the path for every character except the last, reusing existing children so
    // shared prefixes share nodes.
    for (i = 0; i < searchLen; i++) {
      Character ch = ipAddress.charAt(i);
      int idx = prev.indexOf(ch);
      if (idx >= 0) {
        // re-use the node
        node = prev.getChild(idx);
        prev = node;
      } else {
        // Create a new node
        node = createNode(prev, ch, null);
        prev.addChild(node);
        prev = node;
      }
    }
    boolean successful = true;
    Character ch = ipAddress.charAt(oneKey ? 0 : len);
    int idx = prev.indexOf(ch);
    // The last node may already exist as part of a longer key. It takes the value only if it has
    // none, so put("ab") then put("a") stores both. A second put of the same key returns false and
    // keeps the old value.
    if (idx >= 0) {
      node = prev.getChild(idx);
      if (!node.isWord()) {
        node.value = ace2;
        node.key = ch;
        ++size;
      } else {
        successful = false;
      }
    } else {
      // Create and add node with value
      node = createNode(prev, ch, ace2);
      prev.addChild(node);
      ++size;
    }
    return (successful ? true : false);
  }

	
  /**
  * @param key the key to remove
  * @return if the key path was found
  */		
	
  //removing a key
  public final synchronized boolean remove(C key) {
    if (root == null) {
      return false;
    }
    // prev trails node by one level, so after the walk it is the parent of the key's last node.
    TrieNode node = root; //has to be non final to reset pointer location
    TrieNode prev = null;
    int i, end = key.length() - 1;
    for (i = 0; i <= end; i++) {
      Character ch = key.charAt(i);
      int idx = node.indexOf(ch);
      if (idx < 0) {
        // not found
        return false;
      }
      prev = node;
      node = node.getChild(idx);
    }
    // A node with children still carries other keys, so only its value is dropped.
    if (node.size > 0) {
      // silently ignore
      node.value = null;
    } else {
      // A leaf is unlinked from its parent, then ancestors with no value and no children are
      // pruned upward. For example, with only "ab" stored, removing it drops 'b' and then 'a'. The
      // walk stops at the first node that still holds a value or children, and root is never
      // unlinked because its parent is null.
      prev.removeChild(prev.indexOf(node.key));

      node = prev;
      while(node != null) {
        // backtrack from prev
        if (!node.isWord() && node.size == 0) {
          if (node.parent != null) {
            int idx = node.parent.indexOf(node.key);
            if (idx >= 0) {
              node.parent.removeChild(idx);
            }
          }
        } else {
          break;
        }
        node = node.parent;
      }
    }
    --size;
    return true;
  }
	
  /**
  * Clears all entries from the trie.
  */	
  public final synchronized void clear() {
    if (root == null) {
      return;
    }
    // Clears the tree level by level. Each pass walks the list from its last entry down to index
    // 0, queuing each node's children at the tail and nulling its links before removing it.
    // Removal at or below i never shifts the entries still to be visited.
    LinkedList<TrieNode> lst = new LinkedList();
    lst.add(root);
    TrieNode node;
    int i;
    while (lst.size() > 0) {
      i = lst.size() - 1;
      do {
        node = lst.get(i);
        for (int j = 0; j < node.childCount(); ++j) {
          lst.add(node.getChild(j));
          node.children[j] = null;
          node.parent = null;
          node.value = null;
        }
        node.size = 0;

        lst.remove(i);
        --i;
      } while(i >= 0);
    }
  }
	
  /**@return value at key or null
  *  
  */
  public final synchronized T get(C key) {
    TrieNode node = findNode(key);
    if (node != null) {
      return (T)node.getValue();
    } else {
      return null;
    }
  }

  // gets the node at sequence cursor
  private synchronized TrieNode findNode(C key) {
    // An empty key never enters the loop and returns root.
    if (root == null) {
      return null;
    }
    TrieNode node = root;
    int i, end = key.length() - 1;
    for (i = 0; i <= end; i++) {
      Character ch = Character.valueOf(key.charAt(i));
      int idx = node.indexOf(ch);
      if (idx < 0) {
        return null;
      }
      node = node.getChild(idx);
    };
    return node;
  }

  /**
  * Get a sub mapping with specified prefix.
  * @param prefix the prefix
  * @param eol a character whose branches are skipped
  * @return list with matched values
  */

  public final synchronized List<Pair<String, T>> entriesWithPrefix(C prefix, char eol) {
    // A missing prefix gives an empty list. The prefix itself is included only when it is a stored
    // key.
    TrieNode node = findNode(prefix);
    if (node == null) {
      return new ArrayList();
    }
	// prefix entry exists
    List<Pair<String, T>> result = new ArrayList();
    if (node.isWord()) {
      result.add(new Pair(String.valueOf(prefix), node.getValue()));
    }
      collectEntries(String.valueOf(prefix), node, eol, 1, result);
    return result;
  }

  /**
   * Descends depth-first, building each child's path. A child whose character equals eol is
   * skipped together with its whole subtree. For example, keys "ab", "ac" and "a$x" with prefix
   * "a" and eol '$' give "ab" then "ac".
   */
  private void collectEntries(String prefixStr, TrieNode node, char prefixKey, int height, List<Pair<String, T>> res) {
    int size = node.childCount();
    TrieNode tmp;
    String cmd;
    for (int i = 0; i < size; i++) {
      tmp = node.getChild(i);
      // filter
      if (!tmp.key.equals(prefixKey)) {
	  	cmd = prefixStr + tmp.key;
        if (tmp.isWord()) {
          res.add(new Pair(cmd, tmp.getValue()));
        }
        collectEntries(cmd, tmp, prefixKey, height + 1, res);
      }
    }
  }

  
  /**
  * Get all keys with specified prefix that end in the terminator.
  * @param prefix the prefix
  * @param keyTerminator a terminal character used to distinguish key
  * @return list with matched keys
  */
  public final synchronized List<String> keysWithPrefix(C prefix, char keyTerminator) {
    TrieNode node = findNode(prefix);
    if (node == null) {
	  return new ArrayList(); //key not found
	}
    ArrayList<String> res = new ArrayList();
    // Only paths that reach a terminator child are returned, and values are ignored. For example,
    // keys "ls;" and "lst;" with prefix "l" and ';' give "ls;" then "lst;", because ';' sorts
    // before 't'.
    collectKeys(node, keyTerminator, prefix.toString(), res);
    return res;
  }

  private void collectKeys(TrieNode node, char prefixKey, String s, List<String> res) {
    int size = node.childCount();
    TrieNode tmp;
    for (int i = 0; i < size; i++) {
      tmp = node.getChild(i);
      // A terminator child ends a key here and is not descended into; any other child extends the
      // path and is searched further.
      if (tmp.key.equals(prefixKey)) {
        res.add(s + tmp.key);
      } else {
        collectKeys(tmp, prefixKey, s + tmp.key, res);
      }
    }
  }

  //Returns a string that represents the value of this object
  public final String toString() {
    return TrieRenderer.render(this);
  }

	
  /**
  * Simple Trie rendering.
  */
  protected static final class TrieRenderer
  {
    public static<C extends CharSequence, T>
      String render(final Trie<C, T> trie)
    {
      // An empty trie renders as an empty string; otherwise rendering starts at root, drawn with
      // the tail marker.
      return (trie.root == null) ? "" : renderNode(trie.root, "", null, true);
    }

    private static<C extends CharSequence> String renderNode(TrieNode node,
      String lead,
      String text,
      boolean isTail)
    {
      StringBuilder s = new StringBuilder();

      // lineBuilder accumulates the full path down to this node; value nodes print "(char) path"
      // and other nodes only their character.
      String lineBuilder = null;
      if (node.key != null) {
        String c = node.key.toString();
        if (text != null) {
          lineBuilder = text + c;
        } else {
          lineBuilder = c;
        }
      }
      // line corner
      s.append(lead + (isTail ? "\u2514\u2500\u2500 " : "\u251c\u2500\u2500 ") + ((node.isWord() ? ("(" + node.key + ") " + lineBuilder) : node.key)) + "\n");

      if (node.children != null) {
        // All but the last child use the branch marker and carry a vertical bar in their indent.
        // The last child uses the tail marker with plain spaces, so no line is drawn below it.
        for (int i = 0; i < node.size - 1; i++) {
          s.append(renderNode(node.children[i],
            lead + (isTail ? "    " : "\u2502   "),
            lineBuilder,
            false));
        }
        if (node.size > 0) {
          s.append(renderNode(node.children[node.size - 1],
            lead + (isTail ? "    " : "\u2502   "),
            lineBuilder,
            true));
        }
      }
      return s.toString();
    }

  }//TrieRenderer	

  protected static final class TrieNode<T>
  {
    protected TrieNode[] children;
    protected int size; //length of children
    protected TrieNode parent; //defaults to null
    protected T value;
    protected Character key;

    protected TrieNode(TrieNode parent, Character ch, T value) {
      // Child arrays start with room for two and grow on demand in addChild.
      children = new TrieNode[2];
      size = 0;
      this.parent = parent;
      this.value = null;
      this.key = null;


      this.key = ch; //map key
      this.value = value; //map value
    }

	// is word if value exists
    public final boolean isWord() {
      return ((value != null) ? true : false);
    }
	
    public final T getValue() {
      return value;
    }
		
    //resize TrieNode[] as needed
    protected final void addChild(TrieNode node) {
      // ensure capacity before adding
      if (size >= children.length) {
        // Capacity grows to length * 3 / 2 + 1, so 2 becomes 4, then 7, then 11.
        int newsize = children.length * 3 / 2 + 1;
        children = Arrays.copyOf(children, newsize);
      }
	  
	  int i = size - 1; //adds in order
      // Insertion sort step: larger keys shift right until the new character's slot is found,
      // keeping children ascending so traversals run in character order.
      while ((i >= 0) && (node.key < children[i].key)) {
        children[i + 1] = children[i];
        i--;
      }
      children[i + 1] = node;
      size++;
    }
	
	protected final boolean removeChild(int index) {
      // remove node and resize
      if (index >= size) {
        return false;
      }
      // The freed slot is nulled, and the later children are shifted left over it so indexes stay
      // dense.
      children[index] = null;
      size--;
      
      // shift elements left to fill gap
      System.arraycopy(children, index + 1, children, index, size - index);
      
      // trim array if it's less than half full
      if (size >= 2 && size < children.length / 2) {
        // The array is trimmed to exactly size. For example, length 11 with size 5 shrinks to 5,
        // and the next addChild grows it again to 8.
        children = Arrays.copyOf(children, size);
      }
      return true;
	}
	
    protected final int indexOf(Character c) {
      for (int i = 0; i < size; i++) {
        TrieNode t = children[i];
        if (t.key.equals(c)) {
          return i;
        }
      }
      // Absence returns Integer.MIN_VALUE, which callers detect by testing for a negative index.
      return Integer.MIN_VALUE;
    }

    protected final TrieNode getChild(int idx) {
      if (idx >= size) {
        return null;
      } else {
        return children[idx];
      }
    }

    protected final int childCount() {
      return size;
    }
		
    public final String toString() {
      StringBuilder sb = new StringBuilder();
      if (isWord()) {
        sb.append("Node=" + isWord() + "\n");
      }
      for (int i = 0; i < size; i++) {
        sb.append(children[i].toString());
      }
      return sb.toString();
    }
  }

   public final synchronized void writeTo(ValueWriter writer)
      throws
      IOException
   {
      if (root == null) {
         return;
      }
      StringBuilder b = new StringBuilder("");
      // Root is reported first with an empty key, then every node depth-first with its full path,
      // including nodes whose value is null. For example, storing only "ab" gives ("", null),
      // ("a", null), ("ab", value).
      writer.write(b, root.value);
      writeNode(root, b, writer);
   }
    
   private void writeNode(TrieNode<T> n, StringBuilder b, ValueWriter writer)
      throws
      IOException
   {
      for (int i = 0; i < (n.size); i++) {
         TrieNode<T> nd = n.children[i];
         b.append(nd.key);
         writer.write(b, nd.value);
         writeNode(n.children[i], b, writer);
         // One shared builder holds the current path; removing the appended character after the
         // subtree restores it for the next sibling. A writer that keeps the builder sees it
         // change afterward.
         b.deleteCharAt(b.length() - 1);
      }
   }
		
}//Trie
