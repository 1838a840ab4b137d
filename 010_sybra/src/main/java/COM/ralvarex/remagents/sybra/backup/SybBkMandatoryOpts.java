/*
 * Holds the fixed backup options in three groups: stripes, verification and password; compression,
 * encryption, checksum and consistency checks; and pre- and post-processing scripts. Each group
 * has its own reset and set method, so a page can rewrite only its own part without disturbing the
 * others. exportClone copies every instance field into a new object.
 */
package COM.ralvarex.remagents.sybra.backup;

import COM.ralvarex.remagents.common.Utils;

/* SybBkMandatoryOpts object to encapsulate mandatory advanced backup options */
class SybBkMandatoryOpts {
   /**
    * Stripe count starts at 1 rather than 0, and resetOptsBasic restores that same value.
    */
   int bkStripes = 1;
   boolean bkDataVerify = false;
   boolean bkDataVerifyFull = false;
   String  passProtected = null;
   boolean compress = false;
   boolean aesEncrypt = false;
   boolean checkSum = false;
   boolean consistentCheck     = false;
   boolean consistentDbCheck   = false;
   boolean consistentPageAllocCheck   = false;
   boolean consistentCatalogCheck   = false;
   boolean consistentStorageCheck   = false;
   boolean consistentNonClusterIdsCheck   = false;
   String preProccScript = null;
   String postProccScript = null;
   static String optChar = "-o";

   void resetOptsBasic(){
	 bkStripes = 1;
	 bkDataVerify = false;
	 bkDataVerifyFull = false;
	 passProtected = null;
   }

   void setOptsBasic( int stripes, boolean datVeri, boolean datVerifull, String pass) {
	 bkStripes = stripes;
	 bkDataVerify = datVeri;
	 bkDataVerifyFull = datVerifull;
	 // Null and empty passwords are both stored as null, so the field is either null or a
	 // non-empty copy of the input.
	 passProtected = Utils.isNullEmptyString(pass) ? null : new String(pass);
   }

   void resetOptsDataConsistency() {
	  compress = false;
	  aesEncrypt = false;
	  checkSum = false;
	  consistentCheck     = false;
      consistentDbCheck = false;
      consistentPageAllocCheck   = false;
      consistentCatalogCheck   = false;
      consistentStorageCheck   = false;
      consistentNonClusterIdsCheck   = false;
   }

   void setOptsDataConsistency( boolean cpress,
								boolean aes,
								boolean checkS,
								boolean cCheck,
								boolean cDbCheck,
								boolean cPACheck,
								boolean cClCheck,
								boolean StCheck,
								boolean cNCICheck) {
	  // Resetting first makes the five detailed check flags end up false whenever cCheck is false,
	  // whatever was passed. For example, cCheck false with cDbCheck true leaves consistentDbCheck
	  // false.
	  resetOptsDataConsistency();
	  compress = cpress;
	  aesEncrypt = aes;
	  checkSum = checkS;
	  consistentCheck = cCheck;
	  if (cCheck) {
	    consistentDbCheck = cDbCheck;
        consistentPageAllocCheck = cPACheck;
        consistentCatalogCheck = cClCheck;
        consistentStorageCheck = StCheck;
        consistentNonClusterIdsCheck = cNCICheck;
	  }
   }

   
   void resetPrePostScripts() {
	 preProccScript = null;
	 postProccScript = null;
   }

   void setPrePostScripts(String preScript, String postScript){
	 // As with the password, an empty script path is stored as null, so each field is either null
	 // or a non-empty path.
	 preProccScript = Utils.isNullEmptyString(preScript) ? null: new String(preScript);
	 postProccScript = Utils.isNullEmptyString(postScript) ? null : new String(postScript);
   }

   /**
    * Copies field by field into a fresh instance; the String fields refer to the same String
    * objects as this one.
    */
   public SybBkMandatoryOpts exportClone() {
	  SybBkMandatoryOpts sameOne = new SybBkMandatoryOpts();
	  sameOne.bkStripes = this.bkStripes;
	  sameOne.bkDataVerify = this.bkDataVerify;
	  sameOne.bkDataVerifyFull = this.bkDataVerifyFull;
	  sameOne.passProtected = this.passProtected;
	  sameOne.compress = this.compress;
	  sameOne.aesEncrypt = this.aesEncrypt;
	  sameOne.checkSum = this.checkSum;
	  sameOne.consistentCheck = this.consistentCheck;
	  sameOne.consistentDbCheck = this.consistentDbCheck;
	  sameOne.consistentPageAllocCheck = this.consistentPageAllocCheck;
	  sameOne.consistentCatalogCheck = this.consistentCatalogCheck;
	  sameOne.consistentStorageCheck = this.consistentStorageCheck;
	  sameOne.consistentNonClusterIdsCheck = this.consistentNonClusterIdsCheck;
	  sameOne.preProccScript = this.preProccScript;
	  sameOne.postProccScript = this.postProccScript;
	  return sameOne;
   }
}  /**** END OF CLASS ****/
