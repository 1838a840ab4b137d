package COM.ralvarex.remagents.nwora.recovery;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nwora.common.OracleWizardMessages;

import java.util.Vector;

/**
 * <code>OracleHomeDupRecPage/<code> will be used with 
 * <code>OracleHomeRecPage/<code>(the base class), and it is
 * designed as derivative class to extend more interactions
 * with duplication database and auxiliary database.
 * 
 */
public class OracleHomeDupRecPage extends OracleHomeRecPage{
    /** duplication database name */
	private String name_dupDB = "";
	
	/** initial parameter flie on duplication ***/
	private String parmsFile_dupDB = "";
	
	/** a flag is used to know if the parameters file or db name is changed */
	private boolean dup_db_parameter_changed = false;
		
	/**
	 * OracleHomeDupRecPage constructor 
	 *  
     * @param plugin    Oracle RMAN recovery wizard plugin <code>OracleRecoveryConfigWizardPlugin</code>
     * @param pgName    Oracle Home Recovery Wizard page name 
     *  
	 */
	public OracleHomeDupRecPage(OracleRecoveryConfigWizardPlugin plugin,String pgName){
			// The base constructor runs first; the attribute names it set are then replaced with
			// the "_dup" ones, so inherited logic reads and writes the duplication database
			// fields.
			super(plugin,pgName);
			
			// gst attr duplication target database oracles_home information
			wiz_oracle_home    =   "oracle_wiz.oracle_home_dup";
			// substring(11) drops the 11-character prefix "oracle_wiz.", e.g.
			// "oracle_wiz.oracle_home_dup" gives "oracle_home_dup".
			ra_oracle_home     =    wiz_oracle_home.substring(11);
	   			    
		    wiz_oracle_tns_admin = "oracle_wiz.tns_admin_dup";
		    ra_oracle_tns_admin  = wiz_oracle_tns_admin.substring(11);
		    		    		    
		    wiz_oracle_local     = "oracle_wiz.oracle_locale_dup";
	        ra_oracle_local      = wiz_oracle_local.substring(11);
		   
		    // oracle_wiz
		    wiz_os_db_auth_pane     = "oracle_wiz.os_db_credentials_pane_dup";
			ra_os_db_auth_pane      = wiz_os_db_auth_pane.substring(11);				
	    		   
		    // dup user name os authentication
			wiz_os_user_name    = "oracle_wiz.os_username_dup";
			ra_os_user_name     = "os_usernam_dup"; 	    		    		    
			wiz_os_sid = "oracle_wiz.oracle_sid_dup";
			ra_os_sid  = "oracle_sid_dup";
			
			// database authentication for duplication database
			wiz_db_user_name = "oracle_wiz.db_username_dup";
			ra_db_user_name  =  wiz_db_user_name.substring(11);
			
			wiz_db_pwd = "oracle_wiz.db_password_dup";
			ra_db_pwd  =  wiz_db_pwd.substring(11);
			
			wiz_db_net_service  = "oracle_wiz.db_net_service_dup";
			ra_db_net_service   = wiz_db_net_service.substring(11);
		    	    
		    //- catalog
			// database authenticatio for catalog database
            wiz_cat_check_box =  "oracle_wiz.use_rman_catalog_dup";
			ra_cat_check_box  = wiz_cat_check_box.substring(11);
		    	    
			wiz_cat_user_name = "oracle_wiz.catalog_username_dup";
			ra_cat_user_name =  wiz_cat_user_name.substring(11);
			
			wiz_cat_pwd       = "oracle_wiz.catalog_password_dup";
			ra_cat_pwd        =  wiz_cat_pwd.substring(11);	    		    
			
			wiz_cat_net_service = "oracle_wiz.catalog_net_service_dup";
			ra_cat_net_service  = wiz_cat_net_service.substring(11);
			//end database authenticatio for catalog database			  
		    			    			    
		    //---end duplication database oracle_home information
	}
	
	/**
	 * it will save duplication database basic information if enough user name and password are set
	 * 
	 * */
	protected void saveBasicConfig(){
		//--- duplication target database information
		oraclePlugin.oraRecConfig.setOracleHomeInfor(oracle_home,tns_admin,nls_lang);
		oraclePlugin.oraRecConfig.setDupDatabaseCredentials(OS_username,oracle_sid,
				                          username,userpar,net_service);
		// os authentication radio button
		oraclePlugin.oraRecConfig.setDupOSAuth(flagOSAuth);

	}
	/**
	 * Basic on user's input, it will validate only the dupliation  database connection.
	 * if it is not ok, it will show the error and reset the <code><OracleConfg/code> 
	 *       
	 * @return validation result true or false 	 
	 */
	protected boolean ValidateDatabaseCredentials(){
	
		    try {
                oraclePlugin.oraRecConfig.validateDupDatabaseCredentials();		    
				return true;
			} catch (Exception e1) {
						    GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),e1);
						
						    // On failure, later hyperlinks are disabled and the base configuration
						    // is reset, so stale values cannot drive later page decisions.
						    oraclePlugin.wizardRecPage.disablingHyperlink(pageIndex);
	                        oraclePlugin.oraRecConfig.rman_script_changed = false;
			                // reset values
			                oraclePlugin.oraRecConfig.resetBaseConfig();		    					
				
				return false;
			}

	}
	/**
	 * Sets db_conn_changed when the duplication database connection inputs
	 * differ from the stored configuration, depending on the authentication type
	 * 
	 */
	protected void pageInputsDbChanged(){
		
			// Reset first, so a true value left over from an earlier call does not carry over.
			db_conn_changed = false;
      
			try{
				//--user name/password check target database
				if(flagOSAuth){
					if(( !Utils.compareCase(OS_username,oraclePlugin.oraRecConfig.dupDB_OS_username))||
						 ( !Utils.compare(oracle_sid,oraclePlugin.oraRecConfig.dupDB_oracle_sid)))
					{
						db_conn_changed = true;
					}										   	
  				   
                }
				else{                       
					
					if((!Utils.compare(username,oraclePlugin.oraRecConfig.dupDB_username)) ||
					     (!Utils.compareCase(userpar,oraclePlugin.oraRecConfig.dupDB_userpar)) ||
					         (!Utils.compare(net_service,oraclePlugin.oraRecConfig.dupDB_net_service))        
					){
					        db_conn_changed = true;
					}
				}
				
			}catch(Exception ex){
				// Any failure while comparing is treated as a change, which forces revalidation.
				db_conn_changed = true;
			}
	}	
    
	/**
	 * update the UI if there is user's saved configuration
	 * in the <code>Basic Configurations</code> page
	 */
	protected void prepareBasicValues(){
		
		// In create mode, the catalog defaults to enabled before the base class fills the UI.
		if (interaction().isCreate()) {
		    // set default use catalog as true to run in "save mode"
		    useCatalog = true;		    
		}
		
		super.prepareBasicValues();			
	}
	 /**
     * get the input value for the current page
     * <p>It depends on the connection type ,recovery time, restore flie location
     * database informations, and restore flie location to get values.    
     * </p>
     * 
     * @return isFilledOK true or false
     */
	protected boolean getPageConfig()  throws Exception{
		
		try { 
			// The base page must be read first. Its exception is swallowed and reported as not
			// filled.
			if(!super.getPageConfig()){
				return false;
			}			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		// the page additionl attributes
		 GtValue tmpValue = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),"oracle_wiz.db_name_dup","db_name_dup");
		 // If the attribute is missing, name_dupDB keeps its previous value.
		 if( null != tmpValue )
		 	name_dupDB =  tmpValue.getStringValue().trim();
		 
		 tmpValue = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),"oracle_wiz.db_parameter_dup","db_parameter_dup");
		 // An empty parameter file field leaves parmsFile_dupDB unchanged, so the previous path is
		 // kept.
		 if((tmpValue != null) &&(tmpValue.getStringValue().length() > 0))
			 parmsFile_dupDB = tmpValue.getStringValue().trim();
		 
		 // A duplication database name is required; an empty name leaves the page incomplete.
		 if(name_dupDB.length() == 0)
			 return false;
		
		return true;
	}
	
	/**
	 * Accepts a null or empty path without checking. Accepts an ASM path starting with "+" as is.
	 * Otherwise the path is resolved on dupDB_host, and any exception counts as invalid.
	 */
	private boolean validateDupDBParmsFile(String parmsFile)
	{
		if ((parmsFile != null) && (parmsFile.length() != 0))
		{
			parmsFile = parmsFile.trim();
		}
		else{
			return true;//Note parm file is empty, will not check.
		}
        try
        {
     		if (parmsFile.startsWith("+"))//ASM path is valid, we do not check in case of asm
     		{
     			return true;
	     	}
			Vector<String> locs2validate = new Vector<String>(10, 5);
			locs2validate.add(parmsFile);
						  
		    GtAttrList objlist = null;
		    GtValueList canon_paths_vll = null;
		    GtValueList isRaw_vll = null;
						
			objlist = oraclePlugin.oraRecConfig.getCanonPathIsRawFS(locs2validate, true,oraclePlugin.oraRecConfig.dupDB_host);
	
			canon_paths_vll = objlist.findAttr("canon path").getValueList();
			isRaw_vll = objlist.findAttr("israw filesystem").getValueList();
			
			GtValue newCpath = null;
			GtValue newIsraw = null;
			if ((canon_paths_vll != null) && (canon_paths_vll.size() != 0))//We check validate folder path 
			{
				newCpath = canon_paths_vll.firstElement();
				newIsraw = isRaw_vll.firstElement();
				
				if (newCpath == null || 
						newCpath.getStringValue() == null ||
						newCpath.getStringValue().length() == 0 || 
						(newIsraw != null && newIsraw.getIntValue() != 2) )//Folder path is invalid 
				{
					return false;
				}
			}
			else
     			return false;
		}
		catch (Exception e)
		{
			return false;
		}
		return true;
	}

	/**
	 * Based on the user's input,it will validate the duplication database connection
	 * when the connection information or the oracle home settings are changed.
	 * if it is not ok, it will reset the <code><OracleConfg/code> 
	 * to make sure the current change will not affect next page decision  
	 *   
	 * @return validation result true or false 	 
	 */

	protected boolean handleTargetOrAuxDB(){
		
	    // Skips revalidation only when the duplication database is already connected and neither
	    // the connection inputs nor the basic Oracle settings changed since then.
	    if(oraclePlugin.oraRecConfig.connectedDupDbFlag
	                       && (!db_conn_changed)
	                       && (!basic_oracle_changed))
	      return true;
	   
	    // The credentials must be stored in the configuration before validation, because
	    // validation reads them from there.
	    oraclePlugin.oraRecConfig.setOracleHomeInfor(oracle_home,tns_admin,nls_lang);
		oraclePlugin.oraRecConfig.setDupDatabaseCredentials(OS_username,oracle_sid,username,userpar, net_service);
		oraclePlugin.oraRecConfig.setDupOSAuth(flagOSAuth);

		if (!ValidateDatabaseCredentials()){
		    return false;

		}
		// Auxiliary credentials are recorded only after validation succeeds.
		oraclePlugin.oraRA.setAuxCredentials(username, userpar, net_service);
                                        		
		// if "shutdown auxiliary database before recovery" is not selected,
		// the "shutdown aux" warning dialog may pop out
		if (  oraclePlugin.oraRecConfig.getShutdownAuxDatabaseBeforeRecovery() == false &&
				oraclePlugin.oraRecConfig.showShutDownAuxWarningDialog())
		{
			oraclePlugin.setPreviousInputChanged(pageIndex);
			oraclePlugin.wizardRecPage.disablingHyperlink(pageIndex);
		}
		
	    return true;       		   
	}
	
	/**
	 * it will pass all needed information into recovery resource
	 * including current the duplication database information    
	 *
	 * @param    e <code>GtActionEven</code> object for current page
     * @return It returns false when
	 * -     the base page validation or the parameter file validation failed.
	 */
	public boolean validateSave(GtActionEvent e){
		
        if(! super.validateSave(e)){
        	return false;
        		
        }
        
        // The flag comes from the last pageInputsChanged call. The parameter file is checked only
        // when the name or the file differs from the stored configuration.
        if(dup_db_parameter_changed){ // the initial parameters file or db name is changed
            if(!validateDupDBParmsFile(parmsFile_dupDB))
            {
        		GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), 
        				new Exception(OracleWizardMessages.INVALID_PARAMETER_FILE_PATH_NAME));
        		return false;
            	
            }

        	// Stored only after the parameter file passes the check.
        	oraclePlugin.oraRecConfig.setDupDatabaseBasicInfo(name_dupDB,parmsFile_dupDB);
        	
        }
        	
        return true;
	}
    
	/**
     * If any of the input values for the page is changed it will return true
     * database informations, connection type ,recovery time, restore flie location
     * depends on previous page choices 
     * 
     * @return result    boolean value 
     */
	protected boolean pageInputsChanged(){
		
		//compared related database informations
		
		 boolean bool_tmp = super.pageInputsChanged();
		 // The base comparison runs first, so its side effects happen whatever the duplication
		 // fields hold.
		 dup_db_parameter_changed = false;	      
			try{
				if (
					(!Utils.compare(name_dupDB,oraclePlugin.oraRecConfig.dupDB_name)) ||
					(!Utils.compareCase(parmsFile_dupDB,oraclePlugin.oraRecConfig.dupDB_parmsFile)))					        					
				{
					dup_db_parameter_changed = true;
				}
			}catch(Exception ex){
				dup_db_parameter_changed = true;
			}	
		
		return bool_tmp || dup_db_parameter_changed;
		
	}	
	/**
	 * get password from lockbox for connecting to duplication database
	 * 
	 * @return <code>GtValue</code> password 
	 */
	protected GtValue getPasswordFromLockbox(){
		GtValue value = null;
		try {		
			  // The lockbox entry is named from this page's current net_service and username. A
			  // failure gives null and is logged at level 3.
			  value = Utils.lockboxClientRetrieveSecret(
		    		      oraclePlugin.interaction,
		    		      oraclePlugin.oraRecConfig.host_to_run_binary,
		    		      oraclePlugin.oraRA.getAuxUserLockboxName(net_service,username));
	      } catch(Exception ex){
	    	  value = null;
	    	  oraclePlugin.debugger.println(3,pageName +": Exception was genereated duging fetching the target database password in getPasswordFromLockbox().");
	      }
		return value;
	}
	/**
     * add duplication database attributes into recovery resource        
     */
	public void saveWizardDataAttrsIntoRecoveryResource(){
		
		super.saveWizardDataAttrsIntoRecoveryResource();		
		
		// Stored as "true" or "false" text. On reload, new Boolean treats any text other than
		// "true" (ignoring case) as false.
		oraclePlugin.getRapEntryUIConfig().addValue("shutdown_aux_before_dup",
			String.valueOf(oraclePlugin.oraRecConfig.getShutdownAuxDatabaseBeforeRecovery()));
		oraclePlugin.getRapEntryUIConfig().addValue("db_name_dup",name_dupDB);

		//skip empty value
		if((parmsFile_dupDB != null) && (parmsFile_dupDB.length() != 0))
		    oraclePlugin.getRapEntryUIConfig().addValue("db_parameter_dup",parmsFile_dupDB);
	}
	 /**
     * get modified workflow data from recovery resource      
     */
	public void getModifyWorkflowData() {
		
		 // read the attributes from recovery resource 
		 isExistingConfigOk = true;
		 
		 super.getModifyWorkflowData();
		 
		 String strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("shutdown_aux_before_dup");
		 if(null != strTmp)
		     oraclePlugin.oraRecConfig.setShutdownAuxDatabaseBeforeRecovery(new Boolean(strTmp));
		    
		 name_dupDB = oraclePlugin.getRapEntryUIConfig().getFirstValue("db_name_dup");		 
		 // A missing key becomes "", so later length() calls and comparisons never see null.
		 if (name_dupDB == null)
		 {
		    name_dupDB = "";
		 }
		 
		 parmsFile_dupDB = oraclePlugin.getRapEntryUIConfig().getFirstValue("db_parameter_dup");		 
		 if (parmsFile_dupDB == null)
		 {
		    parmsFile_dupDB = "";
		 }
		 
		 oraclePlugin.oraRecConfig.setDupDatabaseBasicInfo(name_dupDB,parmsFile_dupDB);
				  
	}

	/**
     * update the editbox when there is user's saved configuration
     * in the <code>Basic Configurations</code> page
     * at the time,getModifyWorkflowData populate the user's modification
     * of the target database to the reqovery resouce.
     * so, it will retrieved and apply to the <code>Basic Configurations</code> page
     *         
     */
	public void updateTargetOrDupDBInfoUsingConfigData(){
		//using store auth type for dup db
		if(oraclePlugin.oraRecConfig.dupDB_OSAuthUsed){	
		  Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(), wiz_os_db_auth_pane,nworaRecoverPluginConstants.ORACLE_RA_OS_AUTHENTICATION);
		  Utils.updateValue(oraclePlugin.interaction.getWizard(),wiz_os_user_name,new GtValue(oraclePlugin.oraRecConfig.dupDB_OS_username));
		  Utils.updateValue(oraclePlugin.interaction.getWizard(),wiz_os_sid,new GtValue(oraclePlugin.oraRecConfig.dupDB_oracle_sid));
	   }
		else{                           	
		  Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(), wiz_os_db_auth_pane,nworaRecoverPluginConstants.ORACLE_RA_DB_AUTHENTICATION);
		    
		  Utils.updateValue(oraclePlugin.interaction.getWizard(),wiz_db_user_name,new GtValue(oraclePlugin.oraRecConfig.dupDB_username));
		  Utils.updateValue(oraclePlugin.interaction.getWizard(),wiz_db_net_service,new GtValue(oraclePlugin.oraRecConfig.dupDB_net_service));
		  Utils.updateValue(oraclePlugin.interaction.getWizard(),wiz_db_pwd,new GtValue(oraclePlugin.oraRecConfig.dupDB_userpar));
		}
	}
	/**
	 * update the page UI control using configuration data
	 */
	protected void updateUIcontrolUsingConfigData(){

		super.updateUIcontrolUsingConfigData();
		// The duplication fields are written after the base controls are updated.
		Utils.updateValue(oraclePlugin.interaction.getWizard(),"oracle_wiz.db_name_dup",new GtValue(oraclePlugin.oraRecConfig.dupDB_name));
		Utils.updateValue(oraclePlugin.interaction.getWizard(),"oracle_wiz.db_parameter_dup",new GtValue(oraclePlugin.oraRecConfig.dupDB_parmsFile));
    }
}
