package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Represents a parsed Zeus <code>policies</code> document.
 * <p>
 * In addition to storing element values, this class stores the <acronym
 * title="Document Type Definition">DTD</acronym> declaration if one exists
 * in the parsed document. This class can then output this declaration when
 * creating an {@link #write(OutputStream) XML document}.
 * <p>
 * Note that because this class implements both the
 * {@link org.xml.sax.ContentHandler ContentHandler} and
 * {@link org.xml.sax.ErrorHandler ErrorHandler} interfaces, it is
 * registered with the SAX parser for both parsing and error handling.
 * <p>
 * The <code>setErrorHandler(ErrorHandler)</code> static method can be used to
 * register an error handler shared by all
 * <code>PolicyDocument</code> instances.
 * <p>
 * The {@link #write(OutputStream)} method can be used to output the parsed
 * document. The document is written to the <code>OutputStream</code> with
 * a UTF-8 encoding declaration.
 * <p>
 * Note: the XML parser is taken from {@link AppContext}.
 */
public final class PolicyDocument extends DefaultHandler
        implements Cloneable, ParseResult, ChainedHandler, LexicalHandler {

    // Instance Variables ......................................................

    private List policies;
    private String doctype;
    /**
     * Handler that currently receives SAX events. It is this document except while a policy
     * element is open, when it is that PolicyElement.
     */
    private ChainedHandler delegate;
    /**
     * Null here, which marks this document as the root of the handler chain.
     */
    private ChainedHandler parentHandler;
    /**
     * Set on the first policies start tag; a later policies tag only reaches the return.
     */
    private boolean policiesStarted;
    private String rootElement;
    /**
     * True once startDTD sees a non-empty doctype name; error and fatalError use it to reject
     * validation of a document with no DOCTYPE.
     */
    private boolean hasDtd;
    private boolean validating;
    /**
     * Prefix-to-URI map that write emits as xmlns attributes on the root. Being a HashMap, the
     * order of those attributes is not fixed.
     */
    private Map namespaces;

    /**
     * Static, so it is shared by every parse call; it is applied to the parser only when non-null.
     */
    private static EntityResolver entityResolver;
    /**
     * Static and shared by all documents; it receives warnings and errors after this document's
     * own DTD check.
     */
    private static ErrorHandler errorHandler;
    private static PolicyDocument sharedInstance;

    // Constructors ............................................................

    /**
     * Creates a new <code>PolicyDocument</code> instance.
     */
    public static PolicyDocument newInstance() {
        return new PolicyDocument();
    }

    /**
     * Constructs an empty <code>PolicyDocument</code> instance.
     */
    public PolicyDocument() {
        this.policies = new LinkedList();
        this.policiesStarted = false;
        // Empty so that write emits only a blank line when no DOCTYPE was parsed.
        this.doctype = "";
        this.hasDtd = false;
        this.validating = false;
        this.namespaces = new HashMap();
    }

    /**
     * Returns a <code>java.util.List</code> implementation containing
     * instances of {@link Policy} objects. If
     * the document has no policies, this method returns an empty
     * collection and never returns <code>null</code>.
     *
     * @return a <code>java.util.List</code> implementation representing
     *         Zeus <code>policies/policy</code> elements in the parsed XML
     *         document. An empty collection if the document has no
     *         policies.
     */
    @Override
    public final List getPolicies() {
        // The live list is returned, so changes made by callers change what write outputs.
        return this.policies;
    }

    /**
     * Adds a {@link Policy} instance 
     * to the <code>java.util.List</code> returned by the
     * {@link #getPolicies} method.
     *
     * @param policy the new Zeus <code>policies/policy</code> element in the
     *               parsed XML document.
     */
    @Override
    public final void addPolicy(Policy policy) {
        this.policies.add(policy);
    }

    /**
     * Writes this document to the given output stream so that it can be saved
     * to a file or sent over a compatible network transport. This method
     * writes the standard Zeus <code>&lt;?xml?&gt;</code> declaration
     * to the stream.
     *
     * @param out the stream this document will be written to.
     */
    @Override
    public final void write(OutputStream out) throws IOException {
        Writer w = new OutputStreamWriter(out, "UTF-8");
        PolicyDocument doc = this;
        w.write("<?xml version=\"1.0\" ");
        w.write("encoding=\"UTF-8\"?>\n\n");
        w.write(doc.doctype);
        w.write("\n");
        String indent = "";
        w.write(indent);
        w.write("<policies");
        // One xmlns attribute per mapping. An empty or blank prefix gives a default declaration,
        // e.g. prefix "" and URI "u" gives xmlns="u". A newline and padding follow each one, so
        // each attribute lands on its own line.
        Iterator i = doc.namespaces.keySet().iterator();
        while (i.hasNext()) {
            String prefix = (String)i.next();
            String namespace = (String)doc.namespaces.get(prefix);
            w.write(" xmlns");
            if (!prefix.trim().equals("")) {
                w.write(":");
                w.write(prefix);
            }
            w.write("=\"");
            w.write(namespace);
            w.write("\"\n        ");
        }
        w.write(">");
        w.write("\n");
        i = doc.policies.iterator();
        while (i.hasNext()) {
            // Policies must be PolicyElement instances because package fields are read here; any
            // other Policy added through addPolicy causes a ClassCastException.
            PolicyElement policy = (PolicyElement)i.next();
            String prefix = new StringBuffer(indent).append("  ").toString();
            w.write(prefix);
            w.write("<policy");
            // Empty for parsed policies, because the document's startPrefixMapping keeps every
            // mapping. Only entries put here by other code are written.
            Iterator i2 = policy.namespaces.keySet().iterator();
            while (i2.hasNext()) {
                prefix = (String)i2.next();
                String namespace = (String)policy.namespaces.get(prefix);
                w.write(" xmlns");
                if (!prefix.trim().equals("")) {
                    w.write(":");
                    w.write(prefix);
                }
                w.write("=\"");
                w.write(namespace);
                w.write("\"\n        ");
            }

            // An attribute is written only when its Set flag is true. A property set to null still
            // appears, as an empty value, because escapeXml maps null to ""; a property never set
            // is omitted.
            if (policy.limitToIpAddressCIDRSet) {
                w.write(" limitToIpAddressCIDR=\"");
                w.write(PolicyElement.escapeXml(policy.getLimitToIpAddressCIDR()));
                w.write("\"");
            }

            if (policy.nameSet) {
                w.write(" name=\"");
                w.write(PolicyElement.escapeXml(policy.getName()));
                w.write("\"");
            }

            if (policy.typeSet) {
                w.write(" type=\"");
                w.write(PolicyElement.escapeXml(policy.getType()));
                w.write("\"");
            }

            if (policy.descriptionSet) {
                w.write(" description=\"");
                w.write(PolicyElement.escapeXml(policy.getDescription()));
                w.write("\"");
            }

            if (policy.resourcePathSet) {
                w.write(" resourcePath=\"");
                w.write(PolicyElement.escapeXml(policy.getResourcePath()));
                w.write("\"");
            }

            if (policy.privateKeyFileSet) {
                w.write(" privateKeyFile=\"");
                w.write(PolicyElement.escapeXml(policy.getPrivateKeyFile()));
                w.write("\"");
            }

            if (policy.keyPairIdSet) {
                w.write(" keyPairId=\"");
                w.write(PolicyElement.escapeXml(policy.getKeyPairId()));
                w.write("\"");
            }

            if (policy.subTypeSet) {
                w.write(" subType=\"");
                w.write(PolicyElement.escapeXml(policy.getSubType()));
                w.write("\"");
            }

            // Parsed policies always have non-null text, since endElement stores "" when there is
            // none, so they get an explicit close tag. Only policies built in code without text
            // get the self-closing form.
            if (policy.text != null) {
                w.write(">");
                w.write(PolicyElement.escapeXmlUnlessCdata(policy.text));
                w.write("</policy>\n");
            }
            else {
                w.write("/>\n");
            }
        }

        w.write(indent);
        w.write("</policies>\n");
        // Closing the writer also closes the caller's stream.
        w.flush();
        w.close();
    }

    /**
     * Sets the system-wide error handler common to all
     * <code>PolicyDocument</code> instances. This is a static method,
     * and therefore the {@link ErrorHandler} instance registered
     * through this method will be applied to all
     * <code>PolicyDocument</code> instances.
     *
     * @param handler the error handler to be registered.
     */
    public static void setErrorHandler(ErrorHandler handler) {
        PolicyDocument.errorHandler = handler;
    }

    /**
     * Parses the given document and returns a new
     * <code>PolicyDocument</code> instance representing the XML in the
     * input source.
     *
     * @param reader the parsed document.
     * @param validating whether to validate the XML against the
     *                   DTD.
     * @return the parsed document.
     * @throws java.io.IOException if an I/O error occurs.
     */
    public static PolicyDocument parse
            (Reader reader, boolean validating) throws IOException {
        PolicyDocument doc = PolicyDocument.newInstance();
        // Stored before parsing because error and fatalError read it during the parse.
        doc.validating = validating;
        // The document starts as its own delegate; startElement forwards events only when the
        // delegate is some other handler.
        doc.delegate = doc;
        doc.parentHandler = null;
        System.getProperty("org.xml.sax.driver",
                "org.apache.xerces.parsers.SAXParser");
        XMLReader parser = null;
        try {
            parser = AppContext.xmlReader;
            if (PolicyDocument.entityResolver != null) {
                parser.setEntityResolver(PolicyDocument.entityResolver);
            }
            // This document is the error handler so that a missing DTD
            // can be reported while validating.
            parser.setErrorHandler(doc);
            // Registering as lexical handler is what delivers startDTD, which keeps the doctype
            // for write and sets hasDtd.
            parser.setProperty
                ("http://xml.org/sax/properties/lexical-handler", doc);
            parser.setContentHandler(doc);
        }
        catch (SAXException sx) {
            // SAX setup failures are rethrown as IOException carrying only the message.
            throw new IOException("Could not load XML parser: "+
                    sx.getMessage());
        }
        InputSource source = new InputSource(reader);
        try {
            // With namespaces on, startElement gets the localName it matches on; with
            // namespace-prefixes off, xmlns attributes stay out of atts.
            parser.setFeature
                ("http://xml.org/sax/features/validation",
                 Boolean.valueOf(validating));
            parser.setFeature
                ("http://xml.org/sax/features/namespaces", true);
            parser.setFeature
                ("http://xml.org/sax/features/namespace-prefixes", false);
            // External general entities are not loaded.
            parser.setFeature
                ("http://xml.org/sax/features/external-general-entities", false);
            parser.parse(source);
        }
        catch (SAXException sx) {
            // Parse errors, including the missing-DTD SAXException thrown by error(), reach the
            // caller as IOException.
            throw new IOException("Error parsing XML document: "+
                    sx.getMessage());
        }
        return doc;
    }

    /**
     * Returns the parent handler. This method implements the
     * {@link ChainedHandler}
     * interface. This method is for internal use only.
     */
    @Override
    public final ChainedHandler getParentHandler() {
        return this.parentHandler;
    }

    /**
     * Registers a delegate handler. This method implements the
     * {@link ChainedHandler}
     * interface. This method is for internal use only.
     */
    @Override
    public final void setDelegate(ChainedHandler h) {
        this.delegate = h;
    }

    // ContentHandler implementation -----------------------------------------

    /**
     * Does nothing.
     */
    @Override
    public final void startDocument() throws SAXException {
    }

    @Override
    public final void setDocumentLocator(Locator locator) {
    }

    /**
     * Adds the namespace to the internal mapping table.
     */
    @Override
    public final void startPrefixMapping(String prefix, String uri)
            throws SAXException {
        // Receives every mapping in the document, including those declared on policy elements,
        // because this method never forwards to the delegate.
        this.namespaces.put(prefix, uri);
    }

    @Override
    public final void startElement(String namespaceURI, String localName,
            String qualifiedName, Attributes atts) throws SAXException {
        // While a policy is open, every event goes to it, so elements nested inside a policy never
        // reach this document.
        ChainedHandler delegate = this.delegate;
        if (delegate != this) {
            delegate.startElement(namespaceURI, localName, qualifiedName, atts);
            return;
        }
        if (localName.equals("policies") ) {
            if (!this.policiesStarted) {
                int length = atts.getLength();
                for (int i = 0; i < length; i++) {
                    String attrLocalName = atts.getLocalName(i);
                    String value = atts.getValue(i);
                }
                this.policiesStarted = true;
            }
            return;
        }
        else if (localName.equals("policy") ) {
            // The delegate is this document at this point, so it becomes the element's parent and
            // control returns here when the element ends. The element then reads its own start
            // tag. It is added at its start, so the list keeps document order.
            PolicyElement elem = PolicyElement.newInstance();
            elem.parentHandler = this.delegate;
            elem.delegate = elem;
            this.delegate = elem;
            elem.startElement
                (namespaceURI, localName, qualifiedName, atts);
            this.policies.add(elem);
            return;
        }
        // Any other element outside a policy is ignored.
        return;
    }

    @Override
    public final void endElement(String namespaceURI, String localName,
            String qualifiedName) throws SAXException {
        ChainedHandler delegate = this.delegate;
        if (delegate != this) {
            delegate.endElement(namespaceURI, localName, qualifiedName);
            return;
        }
        // Here the delegate is this and its parent is null, so the end of policies changes
        // nothing.
        ChainedHandler parent = this.delegate.getParentHandler();
        if (parent != null) {
            parent.setDelegate(parent);
        }
        return;
    }

    @Override
    public final void characters(char[] ch, int start, int length)
            throws SAXException {
        ChainedHandler delegate = this.delegate;
        if (delegate != this) {
            delegate.characters(ch, start, length);
            return;
        }
        String s = new String(ch,start,length);
        s.trim();
        return;
    }

    @Override
    public final void comment(char[] ch, int start, int length)
            throws SAXException {
        return;
    }

    @Override
    public final void warning(SAXParseException ex) throws SAXException {
        if (PolicyDocument.errorHandler!=null)
            PolicyDocument.errorHandler.warning(ex);
        return;
    }

    @Override
    public final void error(SAXParseException ex) throws SAXException {
        // With validation on and no DOCTYPE seen, the first error aborts the parse instead of
        // going to the shared handler.
        if (this.validating && !this.hasDtd) {
            throw new SAXException("Validation is turned on, but no DTD has"+
                " been specified in the input XML document. Please supply"+
                " a DTD through a DOCTYPE reference.");
        }
        if (PolicyDocument.errorHandler!=null)
            PolicyDocument.errorHandler.error(ex);
        return;
    }

    @Override
    public final void fatalError(SAXParseException ex) throws SAXException {
        if (this.validating && !this.hasDtd) {
            throw new SAXException("Validation is turned on, but no DTD has"+
                " been specified in the input XML document. Please supply"+
                " a DTD through a DOCTYPE reference.");
        }
        if (PolicyDocument.errorHandler!=null)
            PolicyDocument.errorHandler.fatalError(ex);
        return;
    }

    // LexicalHandler implementation -----------------------------------------

    /**
     * Collects doctype information from the parser and stores
     * it for regenerating document on {@link #write(OutputStream)}.
     */
    @Override
    public final void startDTD(String doctype, String pub, String sys)
            throws SAXException {
        // Rebuilds the declaration. For example, name "policies" with system id "p.dtd" gives
        // <!DOCTYPE policies SYSTEM "p.dtd">; adding public id "x" gives <!DOCTYPE policies PUBLIC
        // "x" "p.dtd">.
        if ((doctype != null) && (!doctype.equals(""))) {
            this.hasDtd = true;
            StringBuffer b = new StringBuffer();
            boolean hasPub = false;
            b.append("<!DOCTYPE ").append(doctype);
            if ((pub != null) && (!pub.equals(""))) {
                b.append(" PUBLIC \"").append(pub).append("\"");
                hasPub = true;
            }
            if ((sys != null) && (!sys.equals(""))) {
                if (!hasPub) {
                    b.append(" SYSTEM");
                }
                b.append(" \"").append(sys).append("\"");
            }
            b.append(">");
            this.doctype = b.toString();
        }
        else {
            this.doctype = "";
        }
    }

    @Override
    public final void endDTD() throws SAXException {
    }

    @Override
    public final void startEntity(String param) throws SAXException {
    }

    @Override
    public final void endEntity(String param) throws SAXException {
    }

    @Override
    public final void startCDATA() throws SAXException {
    }

    @Override
    public final void endCDATA() throws SAXException {
    }

}
