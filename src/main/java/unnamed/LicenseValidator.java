/*
 * Decodes a license key and checks it against the running product, recording the decoded fields in
 * the shared LicenseInfo. checkLicense strips whitespace, rejects any other non-alphanumeric
 * character and decodes the rest with TemplateUtil.decode. The bytes are split into a
 * zero-terminated name|email field, a type byte, an 8-byte big-endian expiry and a trailing
 * digest. The digest must match the md5 of the encoded header plus the md5 of the product name;
 * ConfigPaths.PROD_TYPE then selects which types and expiry rules are accepted.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class contains all the logic necessary to validate a DalriNex license.
 */
public class LicenseValidator {
   private static Log log = LogFactory.getLog(LicenseValidator.class);
   /**
    * A 63-byte name field, one type byte and 8 expiry bytes, so the digest starts at offset 72.
    */
   public static int NAME_SIZE = 63;
   public static int LONG_SIZE = 8;

   /**
    * Validates the license key and fills in the LicenseInfo.
    * Returns true if the key is valid for the running product.
    */
   public static boolean checkLicense(String b64str){
      // Cleared first so a failed check never keeps an earlier valid result; name, email, type and
      // expiry are still overwritten as parsing proceeds.
      LicenseInfo.getInstance().valid = false;
      if(b64str == null) {
         return false;
      }

      try{
         // first check 1 - char check
		 String newb64str = b64str.replaceAll("\n", "");
		 newb64str = newb64str.replaceAll("\t", "");
		 newb64str = newb64str.replaceAll(" ", "");
         // Runs after newlines, tabs and spaces are removed, so only those are tolerated as
         // separators.
         for(int i = 0; i < newb64str.length(); i++) {
            char c = newb64str.charAt(i);
            if(!Character.isLetterOrDigit(c)) {
               return false;
            }
         }

         byte[] bin = null;
         try {
            bin = TemplateUtil.decode(newb64str);
         } catch (Exception ex) {
            log.error(ex.getMessage());
         }
		 // A key that passes this check but ends before offset 72 causes an index error later,
		 // which the outer catch turns into false.
		 if (bin == null || bin.length < 40) {
			 return false;
		 }

         // third, name check
         byte[] name_bin = new byte[NAME_SIZE];
         // The name ends at the first zero byte within the first 63 bytes, or else fills all 63;
         // e.g. "a|b" followed by a zero gives cutsize 3.
         int cutsize = name_bin.length;
         for(int i = 0; i < name_bin.length; i++){
            if(bin[i] == 0){
               cutsize = i;
               break;
            }
         }

		 byte[] name = new byte[cutsize];
		 for(int j = 0; j < name_bin.length && j < cutsize; j++){
			name[j] = bin[j];
		 }
		 try{
			String dp = new String(name, "UTF-8");
			int pos = dp.indexOf("|");
			// The separator must exist and not come first, so an empty name is rejected; the email
			// is everything after the first |.
			if(pos <= 0) {
				return false;
			}
			LicenseInfo.getInstance().name = dp.substring(0, pos);
			LicenseInfo.getInstance().email = dp.substring(pos+1);
		 }catch(UnsupportedEncodingException ex){
			log.error(ex);
			return false;
		 }

         // fourth, license type
         LicenseInfo.getInstance().type = bin[NAME_SIZE];

         // fifth, expiry date
         LicenseInfo.getInstance().expiry = Arrays_toLong(bin, NAME_SIZE+1);

         // sixth, checksum
		 byte[] head = new byte[NAME_SIZE+1+LONG_SIZE];
		 for(int i = 0; i < NAME_SIZE+1+LONG_SIZE; i++){
			head[i] = bin[i];
		 }
		 // The header, offsets 0 to 71, and the rest of the key are each encoded with
		 // TemplateUtil.encode, so they can be compared as strings.
		 String s1 = TemplateUtil.encode(head);
		 byte[] mdval = new byte[bin.length - NAME_SIZE-1-LONG_SIZE];
		 for(int i = (NAME_SIZE+1+LONG_SIZE); i < bin.length; i++){
			mdval[i-NAME_SIZE-1-LONG_SIZE] = bin[i];
		 }
		 String s2 = TemplateUtil.encode(mdval);
		 String s3 = LicenseValidator.md5(LicenseInfo.getInstance().product);
         // Mixing in the md5 of LicenseInfo.product means the same header only validates for the
         // product it was issued for.
         String md5 = LicenseValidator.md5(s1+s3);

         if(md5.equals(s2)){
            long curtime = System.currentTimeMillis();

			// dalrinex
			if(ConfigPaths.PROD_TYPE == ConfigPaths.PROD_TYPE_DALRINEX){
				if(LicenseInfo.getInstance().type == LicenseInfo.LICENSE_MULTI_USER) {
					LicenseInfo.getInstance().valid = true;
					return true;
				}

				if(LicenseInfo.getInstance().type == LicenseInfo.LICENSE_SINGLE_USER) {
					// Passes for a never-expiring key marked Long.MAX_VALUE, or when now is before
					// expiry but within the 105 days before it; e.g. with expiry on day 200 the
					// key is accepted after day 95 and before day 200.
					if(!(LicenseInfo.getInstance().expiry == Long.MAX_VALUE || (curtime < LicenseInfo.getInstance().expiry && curtime > LicenseInfo.getInstance().expiry-1000L*60*60*24*105))) {
						return false;
					}

					LicenseInfo.getInstance().valid = true;
					return true;
				}

				if(LicenseInfo.getInstance().type == LicenseInfo.LICENSE_SITE) {
					// Site keys must never expire, and emails ending in the tested domain also
					// need LicenseInfo.domain to end in that domain.
					if(LicenseInfo.getInstance().expiry != Long.MAX_VALUE) {
						return false;
					}

					if(LicenseInfo.getInstance().email.endsWith("@examplesoft.example")) {
						if (LicenseInfo.getInstance().domain != null && LicenseInfo.getInstance().domain.endsWith("examplesoft.example")) {
							LicenseInfo.getInstance().valid = true;
							return true;
						} else {
							LicenseInfo.getInstance().valid = false;
							return false;
						}
					}

					LicenseInfo.getInstance().valid = true;
					return true;
				}

				if(LicenseInfo.getInstance().type == LicenseInfo.LICENSE_EVAL_ENTERPRISE) {
					// There is no never-expires case here: with Long.MAX_VALUE the window starts
					// in the far future, so the check fails.
					if(curtime < LicenseInfo.getInstance().expiry && curtime > LicenseInfo.getInstance().expiry-1000L*60*60*24*105) {
						LicenseInfo.getInstance().valid = true;
						return true;
					}
					return false;
				}

				if(LicenseInfo.getInstance().type == LicenseInfo.LICENSE_ENTERPRISE) {
					LicenseInfo.getInstance().valid = true;
					return true;
				}

				return false;
			}
			else if(ConfigPaths.PROD_TYPE == ConfigPaths.PROD_TYPE_DEBUGGING_PROXY){
				if(LicenseInfo.getInstance().type == LicenseInfo.LICENSE_WEBBER_EVAL) {
					if(curtime < LicenseInfo.getInstance().expiry && curtime > LicenseInfo.getInstance().expiry-1000L*60*60*24*105) {
						LicenseInfo.getInstance().valid = true;
						return true;
					}
					return false;
				}
				if(LicenseInfo.getInstance().type == LicenseInfo.LICENSE_WEBBER) {
					LicenseInfo.getInstance().valid = true;
					return true;
				}
				return false;
			}
			else if(ConfigPaths.PROD_TYPE == ConfigPaths.PROD_TYPE_CROSSBACKUP){
				if(LicenseInfo.getInstance().type == LicenseInfo.LICENSE_CROSSBACKUP_EVAL) {
					if(curtime < LicenseInfo.getInstance().expiry && curtime > LicenseInfo.getInstance().expiry-1000L*60*60*24*105) {
						LicenseInfo.getInstance().valid = true;
						return true;
					}
					return false;
				}
				if(LicenseInfo.getInstance().type == LicenseInfo.LICENSE_CROSSBACKUP) {
					LicenseInfo.getInstance().valid = true;
					return true;
				}
				return false;
			}
         }

         return false;
      }catch(Exception e){
         LicenseInfo.getInstance().valid = false;
         return false;
      }
   }

   /**
    * Reads LONG_SIZE bytes from off as a big-endian value; masking with 0xFF stops negative bytes
    * from sign-extending, e.g. seven zero bytes then 01 00 would read as 256 if there were nine.
    */
   private static long Arrays_toLong(byte[] bytes, int off) {
      long answer = 0;
      for (int i = 0; i < LONG_SIZE; ++i) {
         answer <<= 8;
         answer ^= ((long)bytes[i+off]) & 0xFF;
      }
      return answer;
   }

   /**
    * Hashes the text's bytes in the platform default charset and encodes the digest with
    * TemplateUtil.encode, the same encoding checkLicense uses for the key segments.
    */
   private static String digest(String text, String algorithm) throws NoSuchAlgorithmException {
      byte[] buffer = text.getBytes();

      MessageDigest hash = MessageDigest.getInstance(algorithm);
      hash.reset( );
      hash.update(buffer);
      byte[] digest = hash.digest( );
      return TemplateUtil.encode(digest);
   }

   /**
    * A null message is hashed as the empty string; if the algorithm is unavailable the error is
    * logged and an empty string is returned.
    */
   public static final String md5(String msg) {
      if (msg == null) msg = "";
      String result = "";
      try {
         result = digest(msg, "MD5");
      } catch (NoSuchAlgorithmException ex) {
         log.error(ex);
      }
      return result;
   }

   /**
    * Strings shorter than 13 characters come back whole; longer ones are reduced to the characters
    * at indexes 1, 2, 4, 7 and 12, e.g. "abcdefghijklm" gives "bcehm".
    */
   public static final String sampleChars(String str) {
      if (str == null) {
         return null;
      }

      if (str.length() < 13) {
         return str;
      } else {
         String result = str.charAt(1)+"";
         result += str.charAt(2);
         result += str.charAt(4);
         result += str.charAt(7);
         result += str.charAt(12);
         return result;
      }
   }

   /**
    * Works like md5 with the SHA algorithm; errors yield an empty string.
    */
   public static final String sha(String msg) {
      if (msg == null) msg = "";
      String result = "";
      try {
         result = digest(msg, "SHA");
      } catch (NoSuchAlgorithmException ex) {
         log.error(ex.getMessage());
      }
      return result;
   }
}
