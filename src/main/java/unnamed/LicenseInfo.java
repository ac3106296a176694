/*
 * Holds the decoded fields of one license in a single shared instance that
 * LicenseValidator.checkLicense fills in. valid becomes true only on a successful check, and
 * isFullLicense adds a type test on top of it.
 */
package unnamed;

// This class act as a global object
public final class LicenseInfo {
	private static LicenseInfo _obj = null;
	
	/**
	 * Created on first use; since every caller shares it, each checkLicense call overwrites the
	 * previous result.
	 */
	public static LicenseInfo getInstance(){
		if(_obj == null){
			_obj = new LicenseInfo();
		}
		return _obj;
	}
	
    public static final int LICENSE_SINGLE_USER = 0;
    public static final int LICENSE_MULTI_USER = 1;
    public static final int LICENSE_SITE = 2;
    public static final int LICENSE_EVAL_ENTERPRISE = 3;
    public static final int LICENSE_ENTERPRISE = 4;
    public static final int LICENSE_CROSSBACKUP_EVAL = 5;
    public static final int LICENSE_CROSSBACKUP = 6;
    public static final int LICENSE_WEBBER_EVAL = 10;
    public static final int LICENSE_WEBBER = 11;
	
	public String name = null;
	public String email = null;
	public int type = 0; // LICENSE_SINGLE_USER
	public long expiry = 0;
	public boolean valid = false;
    public String domain = null;
	public String product = "DalriNex";
	
	public final boolean isValid(){
		return this.valid;
	}
	
	public final boolean isFullLicense(){
		if(!this.valid){
			return false;
		}
		
		// Multi-user and single-user licenses never count as full.
		if(this.type == LICENSE_ENTERPRISE || this.type == LICENSE_EVAL_ENTERPRISE || this.type == LICENSE_SITE){
			return true;
		}
		return false;
	}
}
