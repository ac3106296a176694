/*
 * Holds the settings of one site as string attributes in a map keyed by attribute name. As a SAX
 * handler, startElement copies the recognised attributes from the XML into the map, and endElement
 * hands event handling back to the parent handler. writeXml does the reverse and writes a single
 * empty <site> element. That element contains only the keys listed in ZEUS_ATTRIBUTES that hold a
 * value, in that list's order, with the values escaped. The typed getter and setter pairs are thin
 * wrappers over the same map.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * One <site> element of sites.xml: its attributes (SiteProperties.ZEUS_ATTRIBUTES, all strings),
 * read from SAX events and written back as an empty element with only the attributes set.
 */
public final class ConnectionOptions extends DefaultHandler implements SelectedSite, BookmarkNode, ElementHandler {

	/**
	 * An absent key means the attribute is unset. set never stores null, so a present key always
	 * has a value.
	 */
	private final Map<String, String> values = new LinkedHashMap<String, String>();
	ElementHandler delegate;
	/**
	 * This field is package-visible and never assigned in this class; while it is null, endElement
	 * does nothing.
	 */
	ElementHandler parentHandler;

	public static ConnectionOptions createInstance() {
		return new ConnectionOptions();
	}

	/** A new entry with the settings of a new live site. */
	public static ConnectionOptions createDefault() {
		ConnectionOptions options = new ConnectionOptions();
		// The new entry starts from the values that a fresh AwsContext copies in. Its id is then
		// removed, so the new entry does not carry one.
		new AwsContext().copyTo(options, false);
		options.values.remove("id");
		return options;
	}

	private String get(String name) {
		return values.get(name);
	}

	private void set(String name, String value) {
		// Setting null removes the key, so writeXml omits the attribute. An empty string is kept
		// and written as name="".
		if (value == null) {
			values.remove(name);
		} else {
			values.put(name, value);
		}
	}

	protected final void writeXml(Writer writer, String indent) throws IOException {
		writer.write(indent);
		writer.write("<site");
		// Keys not listed in ZEUS_ATTRIBUTES are never written, whatever the setters stored.
		for (String name : ZEUS_ATTRIBUTES) {
			String value = values.get(name);
			if (value != null) {
				// Each value is escaped, so a"b<c is written as a&quot;b&lt;c and the attribute
				// stays well formed.
				writer.write(" " + name + "=\"" + escapeXml(value) + "\"");
			}
		}
		writer.write("/>\n");
	}

	private static String escapeXml(String value) {
		StringBuilder sb = new StringBuilder();
		for (char c : value.toCharArray()) {
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			// Line breaks and tabs are written as character references because an XML parser turns
			// literal ones in attribute values into spaces.
			case '\n': sb.append("&#10;"); break;
			case '\r': sb.append("&#13;"); break;
			case '\t': sb.append("&#9;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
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
	public final void startElement(String namespaceURI, String localName, String qName, Attributes atts)
			throws SAXException {
		// Attributes missing from the element keep any value already in the map, and repeated
		// names overwrite it. Names outside ZEUS_ATTRIBUTES are ignored.
		for (int i = 0; i < atts.getLength(); i++) {
			String name = atts.getLocalName(i);
			for (String known : ZEUS_ATTRIBUTES) {
				if (known.equals(name)) {
					values.put(name, atts.getValue(i));
				}
			}
		}
	}

	@Override
	public final void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		if (parentHandler != null) {
			// Making the parent its own delegate returns the following SAX events to the parent.
			parentHandler.setDelegate(parentHandler);
		}
	}

	public final String getSiteId() {
		// The site id is the "id" attribute, so it is null for entries made by createDefault until
		// setId is called.
		return getId();
	}

	@Override
	public String toString() {
		// This is null when no name attribute is set.
		return getName();
	}

	/**
	 * Each pair below reads or writes one map key, spelled exactly as shown. Getters return null
	 * when the key is unset, and setters given null remove it. A key is saved only if that same
	 * spelling appears in ZEUS_ATTRIBUTES.
	 */
	public String getDevP() {
		return get("devP");
	}

	public void setDevP(String value) {
		set("devP", value);
	}

	public String getDcConv() {
		return get("dcConv");
	}

	public void setDcConv(String value) {
		set("dcConv", value);
	}

	public String getFtpPType() {
		return get("ftpPType");
	}

	public void setFtpPType(String value) {
		set("ftpPType", value);
	}

	public String getSfxp() {
		return get("sfxp");
	}

	public void setSfxp(String value) {
		set("sfxp", value);
	}

	public String getComm() {
		return get("comm");
	}

	public void setComm(String value) {
		set("comm", value);
	}

	public String getLepa() {
		return get("lepa");
	}

	public void setLepa(String value) {
		set("lepa", value);
	}

	public String getLPath() {
		return get("lPath");
	}

	public void setLPath(String value) {
		set("lPath", value);
	}

	public String getSshP() {
		return get("sshP");
	}

	public void setSshP(String value) {
		set("sshP", value);
	}

	public String getSshK() {
		return get("sshK");
	}

	public void setSshK(String value) {
		set("sshK", value);
	}

	public String getSft() {
		return get("sft");
	}

	public void setSft(String value) {
		set("sft", value);
	}

	public String getSpCfd() {
		// The key is "spCFD" with capitals, unlike the method name, so renaming the string would
		// lose values already saved under this key.
		return get("spCFD");
	}

	public void setSpCfd(String value) {
		set("spCFD", value);
	}

	public String getUsList() {
		return get("usList");
	}

	public void setUsList(String value) {
		set("usList", value);
	}

	/**
	 * The password is held and written like every other attribute value, as plain escaped text.
	 */
	public String getPw() {
		return get("pw");
	}

	public void setPw(String value) {
		set("pw", value);
	}

	public String getSpDp() {
		// The key is "spDP", which differs in case from the accessor name.
		return get("spDP");
	}

	public void setSpDp(String value) {
		set("spDP", value);
	}

	public String getRDelay() {
		return get("rDelay");
	}

	public void setRDelay(String value) {
		set("rDelay", value);
	}

	public String getExpH() {
		return get("expH");
	}

	public void setExpH(String value) {
		set("expH", value);
	}

	public String getSfl() {
		return get("sfl");
	}

	public void setSfl(String value) {
		set("sfl", value);
	}

	public String getSEnc() {
		return get("sEnc");
	}

	public void setSEnc(String value) {
		set("sEnc", value);
	}

	public String getName() {
		return get("name");
	}

	public void setName(String value) {
		set("name", value);
	}

	public String getCDir() {
		return get("cDir");
	}

	public void setCDir(String value) {
		set("cDir", value);
	}

	public String getTMode() {
		return get("tMode");
	}

	public void setTMode(String value) {
		set("tMode", value);
	}

	public String getSpVp() {
		// The key is "spVP", which differs in case from the accessor name.
		return get("spVP");
	}

	public void setSpVp(String value) {
		set("spVP", value);
	}

	public String getCust() {
		return get("cust");
	}

	public void setCust(String value) {
		set("cust", value);
	}

	public String getProp() {
		return get("prop");
	}

	public void setProp(String value) {
		set("prop", value);
	}

	public String getRrs() {
		return get("rrs");
	}

	public void setRrs(String value) {
		set("rrs", value);
	}

	public String getSType() {
		return get("sType");
	}

	public void setSType(String value) {
		set("sType", value);
	}

	public String getStorageCls() {
		return get("storageCls");
	}

	public void setStorageCls(String value) {
		set("storageCls", value);
	}

	public String getRCount() {
		return get("rCount");
	}

	public void setRCount(String value) {
		set("rCount", value);
	}

	public String getSccc() {
		return get("sccc");
	}

	public void setSccc(String value) {
		set("sccc", value);
	}

	public String getDPerm() {
		return get("dPerm");
	}

	public void setDPerm(String value) {
		set("dPerm", value);
	}

	public String getDevPProd() {
		return get("devPProd");
	}

	public void setDevPProd(String value) {
		set("devPProd", value);
	}

	public String getWUrl() {
		// The key is "wURL", which differs in case from the accessor name.
		return get("wURL");
	}

	public void setWUrl(String value) {
		set("wURL", value);
	}

	public String getRPath() {
		return get("rPath");
	}

	public void setRPath(String value) {
		set("rPath", value);
	}

	public String getKDate() {
		return get("kDate");
	}

	public void setKDate(String value) {
		set("kDate", value);
	}

	public String getDevPUser() {
		return get("devPUser");
	}

	public void setDevPUser(String value) {
		set("devPUser", value);
	}

	public String getHOffset() {
		return get("hOffset");
	}

	public void setHOffset(String value) {
		set("hOffset", value);
	}

	public String getMOffset() {
		return get("mOffset");
	}

	public void setMOffset(String value) {
		set("mOffset", value);
	}

	public String getEsse() {
		return get("esse");
	}

	public void setEsse(String value) {
		set("esse", value);
	}

	public String getPInhe() {
		return get("pInhe");
	}

	public void setPInhe(String value) {
		set("pInhe", value);
	}

	public String getMCon() {
		return get("mCon");
	}

	public void setMCon(String value) {
		set("mCon", value);
	}

	public String getSuIp() {
		return get("suIp");
	}

	public void setSuIp(String value) {
		set("suIp", value);
	}

	public String getUn() {
		return get("un");
	}

	public void setUn(String value) {
		set("un", value);
	}

	public String getFEGlobal() {
		return get("fEGlobal");
	}

	public void setFEGlobal(String value) {
		set("fEGlobal", value);
	}

	public String getZMode() {
		return get("zMode");
	}

	public void setZMode(String value) {
		set("zMode", value);
	}

	public String getEmd() {
		return get("emd");
	}

	public void setEmd(String value) {
		set("emd", value);
	}

	public String getId() {
		return get("id");
	}

	public void setId(String value) {
		set("id", value);
	}

	public String getLe() {
		return get("le");
	}

	public void setLe(String value) {
		set("le", value);
	}

	public String getHName() {
		return get("hName");
	}

	public void setHName(String value) {
		set("hName", value);
	}

	public String getAnon() {
		return get("anon");
	}

	public void setAnon(String value) {
		set("anon", value);
	}

	public String getPort() {
		// The port is kept as text, and nothing here checks that it is a number.
		return get("port");
	}

	public void setPort(String value) {
		set("port", value);
	}

	public String getURpb() {
		// The key is "uRPB", which differs in case from the accessor name.
		return get("uRPB");
	}

	public void setURpb(String value) {
		set("uRPB", value);
	}

	public String getListAl() {
		// The key is "listAL", which differs in case from the accessor name.
		return get("listAL");
	}

	public void setListAl(String value) {
		set("listAL", value);
	}

	public String getDmd() {
		return get("dmd");
	}

	public void setDmd(String value) {
		set("dmd", value);
	}

	public String getUcConv() {
		return get("ucConv");
	}

	public void setUcConv(String value) {
		set("ucConv", value);
	}

	public String getPath() {
		return get("path");
	}

	public void setPath(String value) {
		set("path", value);
	}

	public String getRLink() {
		return get("rLink");
	}

	public void setRLink(String value) {
		set("rLink", value);
	}

	public String getUdmd() {
		return get("udmd");
	}

	public void setUdmd(String value) {
		set("udmd", value);
	}

	public String getAcct() {
		return get("acct");
	}

	public void setAcct(String value) {
		set("acct", value);
	}

	public String getProxy() {
		return get("proxy");
	}

	public void setProxy(String value) {
		set("proxy", value);
	}

	public String getSEol() {
		return get("sEol");
	}

	public void setSEol(String value) {
		set("sEol", value);
	}

	public String getSaIdle() {
		return get("saIdle");
	}

	public void setSaIdle(String value) {
		set("saIdle", value);
	}

	public String getSpBl() {
		// The key is "spBL", which differs in case from the accessor name.
		return get("spBL");
	}

	public void setSpBl(String value) {
		set("spBL", value);
	}

	public String getIClr() {
		return get("iClr");
	}

	public void setIClr(String value) {
		set("iClr", value);
	}

	public String getFEOp() {
		return get("fEOp");
	}

	public void setFEOp(String value) {
		set("fEOp", value);
	}

	public String getCMode() {
		return get("cMode");
	}

	public void setCMode(String value) {
		set("cMode", value);
	}

}
