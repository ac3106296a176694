/*
 * Builds a tree of categories and sites from SAX events and writes it back out as indented XML.
 * While parsing, each handler either handles an event itself or forwards it to its delegate. A
 * nested category or site tag creates a child handler, makes it the delegate and passes it the
 * rest of that element's events. For a category child, its end tag sets the parent's delegate back
 * to the parent. Name and id come from attributes of the category tag, and namespace mappings go
 * into prefixes. writeXml later emits child categories first, then sites, each one level deeper.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;

public final class Category extends DefaultHandler
   implements Cloneable, Bookmark, ElementHandler, LexicalHandler {

   /**
    * Child categories in the order their start tags arrived; writeXml casts each entry to
    * Category, so only Category objects may be added here.
    */
   private List categories;
   /**
    * writeXml casts each entry to ConnectionOptions, so only that type may be added, even though
    * addSite accepts any SiteProperties.
    */
   private List sites;
   private String name;
   /**
    * nameSet and idSet decide whether writeXml emits the attribute; the default "New Category" is
    * written only after setName has been called.
    */
   private boolean nameSet;
   private String id;
   private boolean idSet;
   private String doctype;
   /**
    * Target for forwarded events, equal to this while this handler owns the current element. It
    * starts out null, so a root needs setDelegate(this) before parsing; children set it to
    * themselves when created.
    */
   ElementHandler delegate;
   /**
    * Handler that created this one; endElement hands control back to it, and it stays null for the
    * root.
    */
   ElementHandler parentHandler;
   /**
    * Set by the first category tag, which is this handler's own; any later category tag at this
    * level becomes a child.
    */
   private boolean rootSeen = false;
   private boolean hasDoctype;
   private boolean hadError;
   /**
    * Maps prefix to namespace URI, filled by startPrefixMapping; a repeated prefix keeps the last
    * URI.
    */
   private Map prefixes;

   private static Category instance = null;

   public static Category createInstance() {
      return new Category();
   }

   public Category() {
      categories = new LinkedList();
      sites = new LinkedList();
      name = "New Category";
      nameSet = false;
      idSet = false;
      doctype = "";
      hasDoctype = false;
      hadError = false;
      prefixes = new HashMap();
   }

   @Override
   public final List getCategories() {
      // Returns the live list, so changes made by callers show up in the tree and in writeXml.
      return categories;
   }

   @Override
   public final void addCategory(Bookmark category) {
      categories.add(category);
   }

   @Override
   public final void removeCategory(Bookmark category) {
      // List.remove drops only the first entry equal to the argument.
      categories.remove(category);
   }

   @Override
   public final List getSites() {
      return sites;
   }

   @Override
   public final void addSite(SiteProperties site) {
      sites.add(site);
   }

   @Override
   public final void removeSite(SiteProperties site) {
      sites.remove(site);
   }

   @Override
   public final String getName() {
      return name;
   }

   @Override
   public final void setName(String name) {
      this.name = name;
      // Marks the name for output even when the value is null; escapeXml then turns it into an
      // empty attribute.
      nameSet = true;
   }

   @Override
   public final String getId() {
      return id;
   }

   @Override
   public final void setId(String id) {
      this.id = id;
      idSet = true;
   }

   /**
    * Writes this category and, recursively, its subtree, each level indented two more spaces than
    * its parent: with indentString "" the children get two spaces and grandchildren four.
    */
   protected final void writeXml(
      Writer writer, String indentString)
      throws IOException {

      writer.write(indentString);
      writer.write("<category");
      Iterator iter;
      // HashMap gives no fixed order, so namespace declarations may come out in any order; each is
      // followed by a newline and padding so they sit on separate lines.
      for (iter = prefixes.keySet().iterator(); iter.hasNext(); ) {
         String key = (String) iter.next();
         String newValue = ((String) prefixes.get(key));
         writer.write(" xmlns");
         // A blank prefix is the default namespace and is written as plain xmlns.
         if (!key.trim().equals("")) {
            writer.write(":");
            writer.write(key);
         }
         writer.write("=\"");
         writer.write(newValue);
         writer.write("\"\n        ");
      }
      if (nameSet) {
         writer.write(" name=\"");
         writer.write(escapeXml(name));
         writer.write("\"");
      }
      if (idSet) {
         writer.write(" id=\"");
         writer.write(escapeXml(id));
         writer.write("\"");
      }
      writer.write(">");
      writer.write("\n");
      // Child categories always come before sites, whatever order they were parsed in.
      for (iter = categories.iterator(); iter.hasNext(); ) {
         ((Category) iter.next()).writeXml(writer, new StringBuffer(indentString).append("  ").toString());
      }
      for (iter = sites.iterator(); iter.hasNext(); ) {
         ConnectionOptions options = (ConnectionOptions) iter.next();
         options.writeXml(writer, new StringBuffer(indentString).append("  ").toString());
      }
      // The closing tag reuses the opening tag's indent, so the pair lines up.
      writer.write(indentString);
      writer.write("</category>\n");
   }

   /**
    * Returns "" for null, so a set but null name or id is written as an empty attribute.
    */
   private static String escapeXml(String value) {
      if (value == null) {
         return "";
      }
      String newValue = value;
      // After a replacement, i points at the new '&', and the loop continues after it. The entity
      // letters are never special, so nothing is escaped twice. For example, "a<b" becomes
      // "a&lt;b".
      for (int i = 0; i < newValue.length(); i++) {
         char c = newValue.charAt(i);
         if (c == '<') {
            newValue = new StringBuffer().append(newValue.substring(0, i)).append("&lt;").append(newValue.substring(i + 1)).toString();
         } else if (c == '>') {
            newValue = new StringBuffer().append(newValue.substring(0, i)).append("&gt;").append(newValue.substring(i + 1)).toString();
         } else if (c == '&') {
            newValue = new StringBuffer().append(newValue.substring(0, i)).append("&amp;").append(newValue.substring(i + 1)).toString();
         } else if (c == '"') {
            newValue = new StringBuffer().append(newValue.substring(0, i)).append("&quot;").append(newValue.substring(i + 1)).toString();
         } else if (c == '\'') {
            newValue = new StringBuffer().append(newValue.substring(0, i)).append("&apos;").append(newValue.substring(i + 1)).toString();
         }
      }
      return newValue;
   }

   @Override
   public final ElementHandler getParentHandler() {
      return parentHandler;
   }

   @Override
   public final void setDelegate(ElementHandler newDelegate) {
      delegate = newDelegate;
   }

   @Override
   public final void startDocument() throws SAXException {
   }

   @Override
   public final void setDocumentLocator(Locator locator) {
   }

   @Override
   public final void startPrefixMapping(String prefix, String uri)
      throws SAXException {
      // Not forwarded to the delegate, so every mapping reported during a parse lands on the
      // handler the parser calls directly.
      prefixes.put(prefix, uri);
   }

   @Override
   public final void startElement(
      String namespaceURI, String localName, String qName, Attributes atts)
      throws SAXException {
      // events go to the handler of the element currently being parsed
      if (delegate != this) {
         delegate.startElement(namespaceURI, localName, qName, atts);
      } else {
         // Attributes are matched on local name; any attribute other than name and id is ignored.
         if (localName.equals("category") && !rootSeen) {
            int nrAttributes = atts.getLength();
            for (int i = 0; i < nrAttributes; i++) {
               String qname = atts.getLocalName(i);
               String value = atts.getValue(i);
               if (qname.equals("name")) {
                  setName(value);
               }
               if (qname.equals("id")) {
                  setId(value);
               }
            }
            rootSeen = true;
            return;
         } else if (localName.equals("category")) {
            Category child = Category.createInstance();
            child.parentHandler = delegate;
            child.delegate = child;
            setDelegate(child);
            child.startElement(namespaceURI, localName, qName, atts);
            categories.add(child);
            return;
         } else if (localName.equals("site")) {
            ConnectionOptions child = ConnectionOptions.createInstance();
            child.parentHandler = delegate;
            child.delegate = child;
            setDelegate(child);
            child.startElement(namespaceURI, localName, qName, atts);
            sites.add(child);
            return;
         }
      }
   }

   @Override
   public final void endElement(
      String namespaceURI, String localName, String qName)
      throws SAXException {
      if (delegate != this) {
         delegate.endElement(namespaceURI, localName, qName);
      } else {
         // hand control back to the enclosing handler
         ElementHandler parent = delegate.getParentHandler();
         // The root has no parent, so its own end tag changes nothing. For
         // <category><category/></category>, the inner end tag passes through the root to the
         // child, which makes the root its own delegate again; the outer end tag then reaches the
         // root itself.
         if (parent != null) {
            parent.setDelegate(parent);
         }
      }
   }

   @Override
   public final void characters(char[] chars, int start, int length)
      throws SAXException {
      // Text is forwarded while a child is active; otherwise it is not kept anywhere in this
      // class.
      if (delegate != this) {
         delegate.characters(chars, start, length);
      } else {
         String str = new String(chars, start, length);
         str.trim();
      }
   }

   @Override
   public final void comment(char[] chars, int start, int length) throws SAXException {
   }

   /**
    * These handlers do nothing and throw nothing, so parse problems reported here are not passed
    * on.
    */
   @Override
   public final void warning(SAXParseException e) throws SAXException {
   }

   @Override
   public final void error(SAXParseException e) throws SAXException {
   }

   @Override
   public final void fatalError(SAXParseException e) throws SAXException {
   }

   @Override
   public final void startDTD(String name, String publicId, String systemId) throws SAXException {
      // With a public id the text is <!DOCTYPE root PUBLIC "p" "s">; with only a system id it is
      // <!DOCTYPE root SYSTEM "s">. A null or empty root name resets doctype to empty and leaves
      // hasDoctype unchanged.
      if (name != null && !name.equals("")) {
         hasDoctype = true;
         StringBuffer buf = new StringBuffer();
         boolean hasPublic = false;
         buf.append("<!DOCTYPE ").append(name);
         if (publicId != null && !publicId.equals("")) {
            buf.append(" PUBLIC \"").append(publicId).append("\"");
            hasPublic = true;
         }
         if (systemId != null && !systemId.equals("")) {
            if (!hasPublic) {
               buf.append(" SYSTEM");
            }
            buf.append(" \"").append(systemId).append("\"");
         }
         buf.append(">");
         doctype = buf.toString();
      } else {
         doctype = "";
      }
   }

   @Override
   public final void endDTD() throws SAXException {
   }

   @Override
   public final void startEntity(String name) throws SAXException {
   }

   @Override
   public final void endEntity(String name) throws SAXException {
   }

   @Override
   public final void startCDATA() throws SAXException {
   }

   @Override
   public final void endCDATA() throws SAXException {
   }
}
