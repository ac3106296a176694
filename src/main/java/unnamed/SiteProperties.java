/*
 * Declares a site as a serializable set of properties, each a String read and written through a
 * getter and setter. The constants give the XML element name and the attribute names a site uses;
 * Category starts a site child for elements with that same name.
 */
package unnamed;

import java.io.Serializable;

/**
 * Extending Serializable means implementations can go through Java serialization, so every field
 * they hold must be serializable too.
 */
public interface SiteProperties extends Serializable {

   /**
    * Matches the element name Category checks in startElement before it creates a site child.
    */
   String ZEUS_XML_NAME = "site";
   
   /**
    * Attribute names as they appear in the XML. Several differ in case from their accessors: spCFD
    * is accessed through getSpCfd and wURL through getWUrl. An accessor name therefore cannot be
    * found by just capitalizing the attribute.
    */
   String[] ZEUS_ATTRIBUTES = {
         "devP",
         "dcConv",
         "ftpPType",
         "sfxp",
         "comm",
         "lepa",
         "lPath",
         "sshP",
         "sshK",
         "sft",
         "spCFD",
         "usList",
         "pw",
         "spDP",
         "rDelay",
         "expH",
         "sfl",
         "sEnc",
         "name",
         "cDir",
         "tMode",
         "spVP",
         "cust",
         "prop",
         "rrs",
         "sType",
         "storageCls",
         "rCount",
         "sccc",
         "dPerm",
         "devPProd",
         "wURL",
         "rPath",
         "kDate",
         "devPUser",
         "hOffset",
         "mOffset",
         "esse",
         "pInhe",
         "mCon",
         "suIp",
         "un",
         "fEGlobal",
         "zMode",
         "emd",
         "id",
         "le",
         "hName",
         "anon",
         "port",
         "uRPB",
         "listAL",
         "dmd",
         "ucConv",
         "path",
         "rLink",
         "udmd",
         "acct",
         "proxy",
         "sEol",
         "saIdle",
         "spBL",
         "iClr",
         "fEOp",
         "cMode",
   };
   /**
    * Empty, so a site declares only attributes and no child elements.
    */
   String[] ZEUS_ELEMENTS = {
   };

	/**
	 * Each property is typed as String, so this interface neither checks nor converts any value;
	 * any parsing is left to callers.
	 */
	public String getDevP();
	public void setDevP(String newDevP);
	public String getDcConv();
	public void setDcConv(String newDcConv);
	public String getFtpPType();
	public void setFtpPType(String newFtpPType);
	public String getSfxp();
	public void setSfxp(String newSfxp);
	public String getComm();
	public void setComm(String newComm);
	public String getLepa();
	public void setLepa(String newLepa);
	public String getLPath();
	public void setLPath(String newLPath);
	public String getSshP();
	public void setSshP(String newSshP);
	public String getSshK();
	public void setSshK(String newSshK);
	public String getSft();
	public void setSft(String newSft);
	/**
	 * The spDP, spVP and spBL attributes follow the same pattern as spCFD, with accessors spelled
	 * SpDp, SpVp and SpBl.
	 */
	public String getSpCfd();
	public void setSpCfd(String newSpCfd);
	public String getUsList();
	public void setUsList(String newUsList);
	public String getPw();
	public void setPw(String newPw);
	public String getSpDp();
	public void setSpDp(String newSpDp);
	public String getRDelay();
	public void setRDelay(String newRDelay);
	public String getExpH();
	public void setExpH(String newExpH);
	public String getSfl();
	public void setSfl(String newSfl);
	public String getSEnc();
	public void setSEnc(String newSEnc);
	/**
	 * name and id are listed in ZEUS_ATTRIBUTES like the other properties, the same attribute
	 * names Category reads from its own tag.
	 */
	public String getName();
	public void setName(String newName);
	public String getCDir();
	public void setCDir(String newCDir);
	public String getTMode();
	public void setTMode(String newTMode);
	public String getSpVp();
	public void setSpVp(String newSpVp);
	public String getCust();
	public void setCust(String newCust);
	public String getProp();
	public void setProp(String newProp);
	/**
	 * From here down to setListAl, getters and setters are declared out of pairs, yet each
	 * property still has exactly one of each.
	 */
	public String getRrs();
	public String getSType();
	public void setRrs(String newRrs);
	public String getStorageCls();
	public void setSType(String newSType);
	public String getRCount();
	public void setStorageCls(String newStorageCls);
	public String getSccc();
	public void setRCount(String newRCount);
	public String getDPerm();
	public void setSccc(String newSccc);
	public String getDevPProd();
	public void setDPerm(String newDPerm);
	public String getWUrl();
	public void setDevPProd(String newDevPProd);
	public String getRPath();
	public void setWUrl(String newWUrl);
	public String getKDate();
	public void setRPath(String newRPath);
	public String getDevPUser();
	public void setKDate(String newKDate);
	public String getHOffset();
	public void setDevPUser(String newDevPUser);
	public String getMOffset();
	public void setHOffset(String newHOffset);
	public String getEsse();
	public void setMOffset(String newMOffset);
	public String getPInhe();
	public void setEsse(String newEsse);
	public String getMCon();
	public void setPInhe(String newPInhe);
	public String getSuIp();
	public void setMCon(String newMCon);
	public String getUn();
	public void setSuIp(String newSuIp);
	public String getFEGlobal();
	public void setUn(String newUn);
	public String getZMode();
	public void setFEGlobal(String newFEGlobal);
	public String getEmd();
	public void setZMode(String newZMode);
	public String getId();
	public void setEmd(String newEmd);
	public String getLe();
	public void setId(String newId);
	public String getHName();
	public void setLe(String newLe);
	public String getAnon();
	public void setHName(String newHName);
	public String getPort();
	public void setAnon(String newAnon);
	/**
	 * The uRPB and listAL attributes are accessed as URpb and ListAl.
	 */
	public String getURpb();
	public void setPort(String newPort);
	public String getListAl();
	public void setURpb(String newURpb);
	public void setListAl(String newListAl);
	public String getDmd();
	public void setDmd(String newDmd);
	public String getUcConv();
	public void setUcConv(String newUcConv);
	public String getPath();
	public void setPath(String newPath);
	public String getRLink();
	public void setRLink(String newRLink);
	public String getUdmd();
	public void setUdmd(String newUdmd);
	public String getAcct();
	public void setAcct(String newAcct);
	public String getProxy();
	public void setProxy(String newProxy);
	public String getSEol();
	public void setSEol(String newSEol);
	public String getSaIdle();
	public void setSaIdle(String newSaIdle);
	public String getSpBl();
	public void setSpBl(String newSpBl);
	public String getIClr();
	public void setIClr(String newIClr);
	public String getFEOp();
	public void setFEOp(String newFEOp);
	public String getCMode();
	/**
	 * cMode is the last name in ZEUS_ATTRIBUTES; the trailing comma after it in the array is legal
	 * Java.
	 */
	public void setCMode(String newCMode);

}
