/*
 * Parses a bookmarks XML document into a root that holds a name, an id and a list of categories,
 * and writes the same shape back out. parse installs the object as both the SAX content handler
 * and the SAX error handler. startElement reads the attributes of the first root element. On each
 * category element it creates a Category, makes it the current delegate and forwards every later
 * event to it until something calls setDelegate with this root again. After parsing, a document
 * with no root element is rejected. writeXml emits the declaration, the root attributes and each
 * category at an indent of two spaces, then closes the writer.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The root of sites.xml: parses the file through the Category/ConnectionOptions delegate chain and
 * writes it back, two spaces of indent per level.
 */
public final class BookmarkRootImpl extends DefaultHandler implements BookmarkRoot, ElementHandler {

	private final List<Bookmark> categories = new LinkedList<Bookmark>();
	private String name;
	private String id;
	private String encoding = "UTF-8";
	/**
	 * Receives SAX events; while it is this root, events are handled here, otherwise they are
	 * forwarded unchanged.
	 */
	private ElementHandler delegate = this;

	public static BookmarkRootImpl createInstance() {
		return new BookmarkRootImpl();
	}

	/** Reads a sites.xml document; a document that is not one fails with IOException. */
	public static BookmarkRoot parse(Reader reader, boolean validate) throws IOException {
		BookmarkRootImpl root = new BookmarkRootImpl();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setValidating(validate);
			// External entities are turned off so the parser never fetches outside content named
			// in the document.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			XMLReader xml = factory.newSAXParser().getXMLReader();
			xml.setContentHandler(root);
			// Registering as error handler makes fatalError rethrow, so any well-formedness error
			// ends the parse and surfaces as IOException.
			xml.setErrorHandler(root);
			xml.parse(new InputSource(reader));
		} catch (SAXException e) {
			throw new IOException("Invalid bookmarks file: " + e.getMessage(), e);
		} catch (javax.xml.parsers.ParserConfigurationException e) {
			throw new IOException(e.getMessage(), e);
		}
		// Rejects a well-formed document whose root element never matched; for example "<other/>"
		// leaves all four fields at their starting values.
		if (root.name == null && root.id == null && root.categories.isEmpty() && !root.seen) {
			throw new IOException("Invalid bookmarks file: no " + ZEUS_XML_NAME + " element");
		}
		return root;
	}

	/**
	 * Set by the first root element, so a nested element of the same name is not read as the root
	 * again.
	 */
	private boolean seen = false;

	@Override
	public List<Bookmark> getCategories() {
		return categories;
	}

	@Override
	public void addCategory(Bookmark category) {
		categories.add(category);
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	@Override
	public void writeXml(Writer writer) throws IOException {
		try {
			// The declaration names the encoding that was set earlier; the characters themselves
			// are encoded by the writer the caller passed.
			writer.write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n");
			writer.write("<" + ZEUS_XML_NAME);
			if (name != null) {
				writer.write(" name=\"" + escape(name) + "\"");
			}
			if (id != null) {
				writer.write(" id=\"" + escape(id) + "\"");
			}
			writer.write(">\n");
			for (Object cat : categories) {
				((Category) cat).writeXml(writer, "  ");
			}
			writer.write("</" + ZEUS_XML_NAME + ">\n");
		} finally {
			// The writer is closed even when a category fails to write, so the caller must not use
			// it afterwards.
			writer.close();
		}
	}

	private static String escape(String s) {
		// "&" is replaced first so the entities added by later replacements are not escaped again;
		// "a<b" becomes "a&lt;b".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	@Override
	public ElementHandler getParentHandler() {
		return null;
	}

	@Override
	public void setDelegate(ElementHandler delegate) {
		this.delegate = delegate;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		if (delegate != this) {
			delegate.startElement(uri, localName, qName, atts);
		} else if (localName.equals(ZEUS_XML_NAME) && !seen) {
			seen = true;
			for (int i = 0; i < atts.getLength(); i++) {
				if (atts.getLocalName(i).equals("name")) {
					name = atts.getValue(i);
				} else if (atts.getLocalName(i).equals("id")) {
					id = atts.getValue(i);
				}
			}
		} else if (localName.equals("category")) {
			Category child = Category.createInstance();
			child.parentHandler = this;
			// The category handles its own events until it hands control back; it is started with
			// the category element so it reads that element's attributes.
			child.delegate = child;
			delegate = child;
			child.startElement(uri, localName, qName, atts);
			categories.add(child);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (delegate != this) {
			delegate.endElement(uri, localName, qName);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (delegate != this) {
			delegate.characters(ch, start, length);
		}
	}

	@Override
	public void fatalError(org.xml.sax.SAXParseException e) throws SAXException {
		throw e;
	}
}
