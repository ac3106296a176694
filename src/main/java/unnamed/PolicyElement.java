package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Default implementation for the 
 * {@link Policy} interface. See documentation for the
 * {@link Policy} interface.
 */
public final class PolicyElement extends DefaultHandler
        implements Cloneable, Policy, ChainedHandler, LexicalHandler {

    // Instance Variables ......................................................

    private boolean loaded;

    /**
     * Trimmed character content. It is null until characters or endElement runs, and "" after
     * endElement if there was no content. write uses null versus non-null to choose the
     * self-closing form.
     */
    String text;

    String limitToIpAddressCIDR;
    /**
     * Each xxxSet flag records that the setter ran, even with null. write emits the attribute only
     * when the flag is true.
     */
    boolean limitToIpAddressCIDRSet;

    String name;
    boolean nameSet;

    String type;
    boolean typeSet;

    String description;
    boolean descriptionSet;

    String resourcePath;
    boolean resourcePathSet;

    String privateKeyFile;
    boolean privateKeyFileSet;

    String keyPairId;
    boolean keyPairIdSet;

    String subType;
    boolean subTypeSet;


    private String doctype;
    /**
     * Set to this element by PolicyDocument when the element is created; events are forwarded only
     * if it is some other handler.
     */
    ChainedHandler delegate;
    /**
     * Handler that regains event routing when this element ends; PolicyDocument sets it to itself.
     */
    ChainedHandler parentHandler;
    /**
     * Ensures attributes are read only from the first policy start tag this element sees.
     */
    private boolean policyStarted;
    private boolean hasDtd;
    private boolean validating;
    /**
     * Written as xmlns attributes by PolicyDocument.write. During parsing, prefix mappings go to
     * the document, not here.
     */
    Map namespaces;

    private static PolicyElement sharedInstance;

    // Constructors ............................................................

    /**
     * Creates a new <code>PolicyElement</code> instance.
     */
    public static PolicyElement newInstance() {
        return new PolicyElement();
    }

    /**
     * Constructs an empty <code>PolicyElement</code> instance.
     */
    public PolicyElement() {
        this.loaded = false;
        this.limitToIpAddressCIDRSet = false;
        this.nameSet = false;
        this.typeSet = false;
        this.descriptionSet = false;
        this.resourcePathSet = false;
        this.privateKeyFileSet = false;
        this.keyPairIdSet = false;
        this.subTypeSet = false;
        this.policyStarted = false;
        this.doctype = "";
        this.hasDtd = false;
        this.validating = false;
        this.namespaces = new HashMap();
    }

    /**
     * Returns the <code>limitToIpAddressCIDR</code> property of this
     * policy.
     *
     * @return the Zeus <code>limitToIpAddressCIDR</code> property, if it has
     *         been defined.
     */

    @Override
    public final String getLimitToIpAddressCIDR() {
        return this.limitToIpAddressCIDR;
    }

    /**
     * Changes the <code>limitToIpAddressCIDR</code> property of this
     * policy.
     *
     * @param limitToIpAddressCIDR the new <code>limitToIpAddressCIDR</code>
     *                             property.
     */
    @Override
    public final void setLimitToIpAddressCIDR(String limitToIpAddressCIDR) {
        this.limitToIpAddressCIDR = limitToIpAddressCIDR;
        this.limitToIpAddressCIDRSet = true;
    }

    /**
     * Returns the <code>name</code> property of this
     * policy.
     *
     * @return the Zeus <code>name</code> property, if it has
     *         been defined.
     */

    @Override
    public final String getName() {
        return this.name;
    }

    /**
     * Changes the <code>name</code> property of this
     * policy.
     *
     * @param name the new <code>name</code>
     *                             property.
     */
    @Override
    public final void setName(String name) {
        this.name = name;
        this.nameSet = true;
    }

    /**
     * Returns the <code>type</code> property of this
     * policy.
     *
     * @return the Zeus <code>type</code> property, if it has
     *         been defined.
     */

    @Override
    public final String getType() {
        return this.type;
    }

    /**
     * Changes the <code>type</code> property of this
     * policy.
     *
     * @param type the new <code>type</code>
     *                             property.
     */
    @Override
    public final void setType(String type) {
        this.type = type;
        this.typeSet = true;
    }

    /**
     * Returns the <code>description</code> property of this
     * policy.
     *
     * @return the Zeus <code>description</code> property, if it has
     *         been defined.
     */

    @Override
    public final String getDescription() {
        return this.description;
    }

    /**
     * Changes the <code>description</code> property of this
     * policy.
     *
     * @param description the new <code>description</code>
     *                             property.
     */
    @Override
    public final void setDescription(String description) {
        this.description = description;
        this.descriptionSet = true;
    }

    /**
     * Returns the <code>resourcePath</code> property of this
     * policy.
     *
     * @return the Zeus <code>resourcePath</code> property, if it has
     *         been defined.
     */

    @Override
    public final String getResourcePath() {
        return this.resourcePath;
    }

    /**
     * Changes the <code>resourcePath</code> property of this
     * policy.
     *
     * @param resourcePath the new <code>resourcePath</code>
     *                             property.
     */
    @Override
    public final void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
        this.resourcePathSet = true;
    }

    /**
     * Returns the <code>privateKeyFile</code> property of this
     * policy.
     *
     * @return the Zeus <code>privateKeyFile</code> property, if it has
     *         been defined.
     */

    @Override
    public final String getPrivateKeyFile() {
        return this.privateKeyFile;
    }

    /**
     * Changes the <code>privateKeyFile</code> property of this
     * policy.
     *
     * @param privateKeyFile the new <code>privateKeyFile</code>
     *                             property.
     */
    @Override
    public final void setPrivateKeyFile(String privateKeyFile) {
        this.privateKeyFile = privateKeyFile;
        this.privateKeyFileSet = true;
    }

    /**
     * Returns the <code>keyPairId</code> property of this
     * policy.
     *
     * @return the Zeus <code>keyPairId</code> property, if it has
     *         been defined.
     */

    @Override
    public final String getKeyPairId() {
        return this.keyPairId;
    }

    /**
     * Changes the <code>keyPairId</code> property of this
     * policy.
     *
     * @param keyPairId the new <code>keyPairId</code>
     *                             property.
     */
    @Override
    public final void setKeyPairId(String keyPairId) {
        this.keyPairId = keyPairId;
        this.keyPairIdSet = true;
    }

    /**
     * Returns the <code>subType</code> property of this
     * policy.
     *
     * @return the Zeus <code>subType</code> property, if it has
     *         been defined.
     */

    @Override
    public final String getSubType() {
        return this.subType;
    }

    /**
     * Changes the <code>subType</code> property of this
     * policy.
     *
     * @param subType the new <code>subType</code>
     *                             property.
     */
    @Override
    public final void setSubType(String subType) {
        this.subType = subType;
        this.subTypeSet = true;
    }

    // Escapes XML special characters; null becomes an empty string.
    static String escapeXml(String s) {
        if (s == null) {
            return "";
        }
        // The string is rebuilt on each match, and the loop re-reads the length. After a match,
        // i+1 points inside the inserted entity, which holds no special characters, so nothing is
        // escaped twice. For example, "a<b" becomes "a&lt;b", and the loop then passes over 'l',
        // 't' and ';'.
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '<') {
                s = new StringBuffer().append(s.substring(0,i)).
                    append("&lt;").append(s.substring(i+1)).toString();
            }
            else if (c == '>') {
                s = new StringBuffer().append(s.substring(0,i)).
                    append("&gt;").append(s.substring(i+1)).toString();
            }
            else if (c == '&') {
                s = new StringBuffer().append(s.substring(0,i)).
                    append("&amp;").append(s.substring(i+1)).toString();
            }
            else if (c == '"') {
                s = new StringBuffer().append(s.substring(0,i)).
                    append("&quot;").append(s.substring(i+1)).toString();
            }
            else if (c == '\'') {
                s = new StringBuffer().append(s.substring(0,i)).
                    append("&apos;").append(s.substring(i+1)).toString();
            }
        }
        return s;
    }

    /**
     * Same escaping as escapeXml, except that text which both starts with "<![CDATA[" and ends
     * with "]]>" is returned as is. Null becomes "".
     */
    static String escapeXmlUnlessCdata(String s) {
        if (s == null) {
            return "";
        }
        else if ((s.startsWith("<![CDATA[")) &&
                (s.endsWith("]]>"))) {
            // Escaping here would turn the CDATA markers into plain text.
            return s;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '<') {
                s = new StringBuffer().append(s.substring(0,i)).
                    append("&lt;").append(s.substring(i+1)).toString();
            }
            else if (c == '>') {
                s = new StringBuffer().append(s.substring(0,i)).
                    append("&gt;").append(s.substring(i+1)).toString();
            }
            else if (c == '&') {
                s = new StringBuffer().append(s.substring(0,i)).
                    append("&amp;").append(s.substring(i+1)).toString();
            }
            else if (c == '"') {
                s = new StringBuffer().append(s.substring(0,i)).
                    append("&quot;").append(s.substring(i+1)).toString();
            }
            else if (c == '\'') {
                s = new StringBuffer().append(s.substring(0,i)).
                    append("&apos;").append(s.substring(i+1)).toString();
            }
        }
        return s;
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
        this.namespaces.put(prefix, uri);
    }

    @Override
    public final void startElement(String namespaceURI, String localName,
            String qualifiedName, Attributes atts) throws SAXException {
        ChainedHandler delegate = this.delegate;
        if (delegate != this) {
            delegate.startElement(namespaceURI, localName, qualifiedName, atts);
            return;
        }
        // Only the policy tag itself sets properties; any other element is ignored.
        if (localName.equals("policy")) {
            if (!this.policyStarted) {
                int length = atts.getLength();
                // Attributes are matched by local name, so a prefixed attribute is matched by its
                // local part. Unknown names are ignored.
                for (int i = 0; i < length; i++) {
                    String attrLocalName = atts.getLocalName(i);
                    String value = atts.getValue(i);
                    if (attrLocalName.equals("limitToIpAddressCIDR")) {
                        this.setLimitToIpAddressCIDR(value);
                    }
                    if (attrLocalName.equals("name")) {
                        this.setName(value);
                    }
                    if (attrLocalName.equals("type")) {
                        this.setType(value);
                    }
                    if (attrLocalName.equals("description")) {
                        this.setDescription(value);
                    }
                    if (attrLocalName.equals("resourcePath")) {
                        this.setResourcePath(value);
                    }
                    if (attrLocalName.equals("privateKeyFile")) {
                        this.setPrivateKeyFile(value);
                    }
                    if (attrLocalName.equals("keyPairId")) {
                        this.setKeyPairId(value);
                    }
                    if (attrLocalName.equals("subType")) {
                        this.setSubType(value);
                    }
                }
                this.policyStarted = true;
            }
            return;
        }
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
        // Ensures a parsed element has non-null text, so write gives it an explicit close tag.
        if (this.text == null) {
            this.text = "";
        }
        // Hands event routing back to the parent, the document, by making it its own delegate
        // again.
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
        // Each chunk is trimmed before it is appended, so whitespace at chunk edges is lost.
        // Content delivered as "a " and "b" is stored as "ab".
        String s = new String(ch, start, length).trim();
        if (this.text == null) {
            this.text = s;
            return;
        }
        this.text = new StringBuffer(this.text).append(s).toString();
    }

    @Override
    public final void comment(char[] ch, int start, int length)
            throws SAXException {
        return;
    }

    @Override
    public final void warning(SAXParseException ex) throws SAXException {
        return;
    }

    @Override
    public final void error(SAXParseException ex) throws SAXException {
        // Errors are ignored in a policy element.
        if (this.validating) {
        }
    }

    @Override
    public final void fatalError(SAXParseException ex) throws SAXException {
        // Errors are ignored in a policy element.
        if (this.validating) {
        }
    }

    // LexicalHandler implementation -----------------------------------------

    /**
     * Collects doctype information from the parser and stores it.
     */
    @Override
    public final void startDTD(String doctype, String pub, String sys)
            throws SAXException {
        // In parse only the document is registered as lexical handler, so this runs only if this
        // element is registered elsewhere.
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
