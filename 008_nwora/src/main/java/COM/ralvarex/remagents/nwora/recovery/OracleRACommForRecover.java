package COM.ralvarex.remagents.nwora.recovery;

import COM.ralvarex.networker.remote.RemoteAgentRecoverWizardInteractionApi;
import COM.ralvarex.remagents.common.Utils;

/**
 * This class stores all the credentials entered by user
 * for target, catalog and auxiliary databases
 */
public class OracleRACommForRecover {
    /**
     * Empty-string defaults mean comparisons and lockbox names built before any credentials are
     * set start from "" rather than null.
     */
    private String username = "";
    private String password = "";
    private String net_service = "";
    
    // one for catalog
    private String cat_username = "";
    private String cat_password = "";
    private String cat_net_service = "";
    
    // one for auxiliary
    public String aux_username = "";
    private String aux_password = "";
    private String aux_net_service = "";
    
    //Flag to keep track of change in credentials

    boolean targetChanged = false; // if user changed target service or user name, if it is yes
    // it means, credetial is not verified
    boolean catChanged = false;
    boolean auxChanged = false;
    
    RemoteAgentRecoverWizardInteractionApi interaction = null;
    
    /**
     * Parameterised constructor
     * 
     * @param interaction	RemoteAgentRecoverWizardInteractionApi for the plugin
     */
    public OracleRACommForRecover(RemoteAgentRecoverWizardInteractionApi interaction){
        this.interaction = interaction;
    }
    
    /**
     * Stores the target user credentials provided  by user in globals   
     *   
     * @param user    	user name
     * @param pass  	password
     * @param sname  	service name
     *
     */
    public void setTargetCredentials(String user, String pass,String sname) {
        // Fields are replaced and the flag set only when a value differs. Identical input leaves a
        // true flag in place until it is cleared explicitly. The password goes through
        // compareCase, the other fields through compare.
        if (       (!Utils.compare(username,user))
        		|| (!Utils.compareCase(password,pass))
        		|| (!Utils.compare(net_service, sname))) {
        	// If any of the values is changed then mark it changed
            targetChanged = true;
            username = user;
            password = pass;
            net_service = sname;
        }
    }
    
    /**
     * Clears target change flag   
     *   
     */
    public void clearTargetCredentialsChangeFlag() {
        // Called once the target credentials have been verified.
        targetChanged = false;
    }
    
    /**
     * Stores the catalog user credentials provided  by user in globals   
     *   
     * @param user    	user name
     * @param pass  	password
     * @param sname  	service name
     *
     */    
	public void setCatalogCredentials(String user, String pass,String sname) {
        if (       (!Utils.compare(cat_username,user))
        		|| (!Utils.compareCase(cat_password,pass))
        		|| (!Utils.compare(cat_net_service, sname))) {
        // If any of the values is changed then mark it changed
            catChanged = true;
            cat_username = user;
            cat_password = pass;
            cat_net_service = sname;
        }
	}
    
    /**
     * Clears catalog change flag   
     *   
     */
    public void clearCatCredentialsChangeFlag() {
        catChanged = false;
    }
            
	/**
	 * Same change-tracking rule as the target credentials, applied to the auxiliary database.
	 */
	public void setAuxCredentials(String user, String pass,String sname) {
		if( (!Utils.compare(aux_username,user))||
			(!Utils.compareCase(aux_password,pass))||
			(!Utils.compare(aux_net_service, sname))){
			auxChanged = true;
			aux_username = user;
			aux_password = pass;
			aux_net_service = sname;
		}
			
	}
    
    /**
     * Clears auxiliary change flag   
     *   
     */
    public void clearAuxCredentialsChangeFlag() {
        auxChanged = false;
    }
        
    /**
     * Return the target database service name    
     *   
     * @return     	DB service name
     *
     */    
    public String getDbName() {
        // Returns the net service name, not a database name.
        return net_service;
    }
    
    /**
     * Return the catalog DB service name    
     *   
     * @return     	catalog service name
     *
     */        
    public String getCatalogDbName() {
        return cat_net_service;
    } 
	public String getAuxDbName(){
		return aux_net_service;
	}
    
    /**
     * Return the target user name    
     *   
     * @return     	user name
     *
     */        
    public String getDbUserName() {
        return username;
    }
    
    /**
     * Return the catalog user name    
     *   
     * @return     	catalog user name
     *
     */        
    public String getCatalogDbUserName() {
        return cat_username;
    }
	public String getAuxDbUserName(){
		return aux_username;
	}
    
    /**
     * Return the target password    
     *   
     * @return     	password
     *
     */        
    public String getTargetPasswd() {
        return password;
    }
    
    /**
     * Return the catalog password    
     *   
     * @return     	catalog password
     *
     */        
    public String getCatalogPasswd() {
        return cat_password;
    }
	public String getAuxPasswd(){
		return aux_password;
	}
    
    
    /**
     * Returns the lockbox name config for target credentials    
     *   
     * @return	lockbox name depending on the target type
     *
     */
    public String getTargetUserLockboxName() {
        // Format is "ORCL_TARGET:<service>:<user>", e.g. service "orcl" and user "rman" give
        // "ORCL_TARGET:orcl:rman". Before any credentials are set it is "ORCL_TARGET::".
        return "ORCL_TARGET:" + net_service + ":" + username;
    }
    
    /**
     * Get Lockbox name for catalog type    
     *   
     * @return	lockbox name depending on the catalog type
     *
     */
    public String getCatalogUserLockboxName() {
        return "ORCL_CATALOG:" + cat_net_service + ":" + cat_username;
    }
    
    /**
     * Get Lockbox name for auxiliary type    
     *   
     * @return	lockbox name depending on the auxiliary type
     *
     */
    public String getAuxUserLockboxName() {
        return "ORCL_AUXILIARY:" + aux_net_service + ":" + aux_username;
    }
	/**
	 * Get the target lockbox name for the given service and user
	 *
	 */
    public String getTargetUserLockboxName(String service,String user){
      // Builds the same name from the arguments without reading or changing the stored fields.
      // Keep the prefix in step with the no-argument form.
      return "ORCL_TARGET:" + service + ":" + user;
    }
    /**
	 * Get the catalog lockbox name for the given service and user
	 *
	 */
    public String getCatalogUserLockboxName(String service,String user){
      return "ORCL_CATALOG:" + service + ":" + user;
    }
    /**
	 * Get the auxiliary lockbox name for the given service and user
	 *
	 */
	public String getAuxUserLockboxName(String service,String user){
	  // Same format as getAuxUserLockboxName(), built from the caller's service and user.
	  return "ORCL_AUXILIARY:" + service + ":" + user;
	}

}
