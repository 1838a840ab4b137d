/*
 * Holds one set of lockbox connection values: server, user, user password and data-dump password.
 * It compares candidate values against them, so callers can tell whether a stored entry needs
 * rewriting. setConnEntry fills the first three fields, and setDataPassEntry accepts a data-dump
 * password only for the server and user already stored, so it has to come after setConnEntry.
 * reset clears all four fields, and clone builds a new instance from the current values.
 */
package COM.ralvarex.remagents.sybra.backup;

import COM.ralvarex.remagents.common.Utils;

/* LockBoxEntries to store Lockbox Connection info (i.e. servername, username, passwd, datadump passwd) */
class LockBoxEntries {
   String serverName = null;
   String  connUserName = null;
   String  connUserPass = null;
   String  dataDumpPass = null;
   
   public LockBoxEntries(String server, String user, String userPass, String dataPass) {
	   serverName = server;
	   connUserName = user;
	   connUserPass = userPass;
	   dataDumpPass = dataPass;
   }

   public LockBoxEntries() { }
   
   boolean setConnEntry (String server, String user, String pass) {
	   serverName = server;
	   connUserName = user;
	   connUserPass  = pass;
	   return true;
   }
   
   /**
    * Refuses the data-dump password unless a non-empty server was given, a server is already
    * stored, and both server and user match the stored ones by Utils.compareCase. On refusal
    * dataDumpPass is left as it was.
    */
   boolean setDataPassEntry(String server, String user, String pass) {
	   if (Utils.isNullEmptyString(server) || Utils.isNullEmptyString(serverName) || !Utils.compareCase(server, serverName) || !Utils.compareCase(user, connUserName))
		return false;
   
	  dataDumpPass = pass;
	  return true;
   }
   
   void reset() {
	   serverName = null;
	   connUserName = null;
	   connUserPass  = null;
  	   dataDumpPass = null;   
   }
   
   /**
    * A difference in any one of server, user or password counts as a change; dataDumpPass is not
    * looked at here.
    */
   boolean isConnEntryChanged(String server, String user, String pass) {
	   if (!Utils.compareCase(server, serverName) || 
		   !Utils.compareCase(user,   connUserName) ||
		   !Utils.compareCase(pass,   connUserPass))
		return true;
	   else 
		return false;
   }
   
   boolean isDataPassEntryChanged(String server, String user, String pass) {
	   // When both the candidate and the stored data-dump passwords are null or empty, no change
	   // is reported, even if server or user differ.
	   if (Utils.isNullEmptyString(pass) && Utils.isNullEmptyString(dataDumpPass))
		  return false;
	   if (!Utils.compareCase(server, serverName) || 
		   !Utils.compareCase(pass, dataDumpPass) ||
		   !Utils.compareCase(user,   connUserName))
	    return true;
	   else 
		return false;
   }
   
   public Object clone() throws CloneNotSupportedException {
	   return new LockBoxEntries(this.serverName, this.connUserName, this.connUserPass, this.dataDumpPass);
   }
}
