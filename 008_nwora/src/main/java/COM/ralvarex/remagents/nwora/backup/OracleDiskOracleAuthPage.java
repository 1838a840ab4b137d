package COM.ralvarex.remagents.nwora.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.common.ora.OracleHome;
import COM.ralvarex.remagents.nwora.common.OracleWizardMessages;

/**
 * Credentials page of the Oracle disk backup flow.
 * 
 * Initial Operating system authentication and RMAN Connection File Radio button choices:
 * 
 * Linux, Unix => Operating system authentication , 
 * Windows => RMAN Connection File
 *
 */

public class OracleDiskOracleAuthPage extends OraclePage implements Cloneable {

    OracleBackupConfig.OracleCredentials target = null;
    OracleBackupConfig.OracleCredentials catalog = null;
    boolean useCatalog = false;
    OracleDiskOracleAuthPage cache = null;
    private boolean useOSAuth = false;

    public OracleDiskOracleAuthPage (OracleConfigWizardPlugin plugin) {
	super(plugin);
	target = new OracleBackupConfig.OracleCredentials();
	catalog = new OracleBackupConfig.OracleCredentials();
    }
    // Validate User entries
    @Override
    public boolean  gtNextPerformed(GtActionEvent e) {
	// With DebugFE set, Next always succeeds and nothing is read, stored or validated.
	if (DebugFE) {
	    return true;
	}

	boolean retValue = false;
	// Target is re-read from the backup config so the values gathered below land on its current
	// credentials.
	target = oraclePlugin.oraBackupConfig.getTargetCredentials();
	useOSAuth = oraclePlugin.oraBackupConfig.getOSAuth();

	/////////////////////////////////////////////////
	// IF radio choice is OS AUTH, get username, ORACLE_SID
	//     if catalog, get user name, password, net service name for catalog database
	// ELSE, if RMAN CONNECTION FILE,  get connection file path
	//        set credentials from contents of the RMAN connect file
	//        set flag if they set catalog in the connect file
	//////////////////////////////////////////////////
	if (useOSAuth) {
	    if (getOSAuthCredential(true, true) == false) {
		return false; // failed
	    }

	    if (useCatalog) {
		if (getCatalogCredentials(true, true) == false) {
		    return false; // failed
		}
	    }
	} else {

	    // get connection file
	    if (getRMANConnectionFile(true, true) == false) {
		return false; // failed
	    }
	    
	    // parse the connection file and get credentials
	    if (getCredentialsFromRMANConnectFile() == false) {
		return false;
	    }
       }

       // These writes happen before any RMAN validation, so the backup config holds the new
       // credentials even when a check below fails. Only the credentials of the chosen method are
       // kept: OS auth drops the database credentials, and the connection file drops the OS ones.
       oraclePlugin.oraBackupConfig.setTargetCredentials(target);
       oraclePlugin.oraBackupConfig.setOSAuth(useOSAuth);
       if (useOSAuth) {
	oraclePlugin.oraBackupConfig.removeDatabaseCredentials(target);
       } else {
	oraclePlugin.oraBackupConfig.removeOSCredentials();
       }

       if (useCatalog) {
	oraclePlugin.oraBackupConfig.setCatalogCredentials(catalog);
       } else {
	oraclePlugin.oraBackupConfig.removeCatalogCredentials();
       }

        // populate the RA info
        if (this instanceof OracleDiskOracleAuthRACPage){
            ((OracleDiskOracleAuthRACPage)this).populateRemoteAccessBox(useOSAuth);
        }

	////////////////////////////////////////////
	// skip validation if already validated and all values the same
	////////////////////////////////////////////
	if (isValidatedBefore==true && cache!=null && this.equals(cache)) {
	    return true;
	}
	//reset isValidatedBefore to false in case
	//we store different credentials
	isValidatedBefore = false;
	OracleDiskOracleAuthPage prevCache = cache;
	cache = null;

	try {
	    ////////////////////////////////////////////////
	    // 1. check if fast recovery area is enabled
	    ////////////////////////////////////////////////

	    boolean fraEnabled = oraclePlugin.oraRA.validateFRAStatus();
	    // The FRA status is stored on target before the error is shown, so the config records a
	    // disabled FRA even though Next is refused.
	    if (fraEnabled == false) {
		oraclePlugin.oraBackupConfig.setFRAStatus (false, this.target);
		GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), 
			new Exception (OracleWizardMessages.FRA_NOT_ENABLED));
				
		return false; // failed, display error and exception dialog to the user
	    } else {
		oraclePlugin.oraBackupConfig.setFRAStatus (true, this.target);
	    }
	    
	    ////////////////////////////////////////////////
	    // 2. validate database credentials via RMAN
	    ////////////////////////////////////////////////
	    if (useOSAuth) {
		retValue = oraclePlugin.oraRA.validateOSCredentials();
		if (retValue == false)
		    return false;
	    } else {
		// The result of RMAN validation decides whether Next is allowed. A catalog problem never
		// blocks it.
		retValue = oraclePlugin.oraRA.validateDatabaseCredentials(false);
		if (retValue == false)
		    return false;
	    }
	    
	    // validate catalog credentials
	    if (useCatalog) {
		// result is ignored
		oraclePlugin.oraRA.validateCatalogCredentials();
	    }
	} catch (Exception ex) {
	    GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), ex);
	    return false;
	}

	/////////////////////////////////////////////////////////
	// if network service name, SID or FRA status changed, reset the Oracle instance data
	////////////////////////////////////////////////
	if (prevCache != null
		&& (!Utils.compare(target.net_service, prevCache.target.net_service) ||
			!Utils.compare(target.oracle_sid, prevCache.target.oracle_sid) ||
			(target.FRA_enable_status != prevCache.target.FRA_enable_status))) {
	    oraclePlugin.interaction.clearSidebarHyperLinks();
	    oraclePlugin.resetOracleInstance();
	}


	// The snapshot is taken only after every check has passed. It is what lets a later Next or
	// Back with unchanged values skip the RMAN round trips.
	if (this instanceof OracleDiskOracleAuthRACPage){
	    this.cache=(OracleDiskOracleAuthRACPage) this.clone();
	} else {
	    this.cache = this.clone();
	}
	
	isValidatedBefore = true;

	//We have to generate the RMAN script here
	if (isCreate) oraclePlugin.oraBackupConfig.generateRmanScript();

	return true;
    }


    //re-validates if we've been validated before
    @Override
    public boolean gtBackPerformed(GtActionEvent e) {
	// Once the page has been validated, Back and hyperlinks run the full Next validation again.
	// Leaving the page is refused while the entries fail it.
	if (isValidatedBefore) {
	    return gtNextPerformed(e);
	}
	return true; // ok to return to previous page
    }


    @Override
    public boolean gtHyperLinkPerformed(GtActionEvent e) {
	// Sidebar navigation follows the same rule as Back.
	return gtBackPerformed(e);
    }

    //////////////////////////////////////////////////////////////////////
    // if radio choice changed so that RMAN Catalog box is enabled or disabled
    //
    @Override
    public void gtActionPerformed (GtActionEvent e) {
	if (e.getName().equals("Credentials_pane_oracle_disk_flow") &&
		e.getCommand().equals("selectionChanged")) {
	    // The radio label has to match this text exactly, because any other label counts as the
	    // connection file method.
	    useOSAuth = ((String) e.getData()).equals("Use operating system authentication");
	    oraclePlugin.oraBackupConfig.setOSAuth(useOSAuth);
	    
	    //If the operating system is windows
	    //and the user has selected the OS authentication
	    //then we have to reset it back to rman connection 
	    //file method selection option, because if the
	    //operating system is windows then the user can select
	    // the rman connection file method only.
	    if (OracleHomePage.isWindowsOS(oraclePlugin.interaction) && useOSAuth == true) {
		GwtDialog.messageDialog(oraclePlugin.interaction.getServiceProvider(),
			OracleWizardMessages.OS_AUTH_ONLY_FOR_NON_WINDOWS_OS);
		Utils.updateValuesForRadioPane(
			oraclePlugin.interaction.getWizard(), 
			"Credentials_pane_oracle_disk_flow",
			"Use RMAN connection file");
		useOSAuth = false;	
		oraclePlugin.oraBackupConfig.setOSAuth(useOSAuth);
	    }
		
		COM.ralvarex.util.Debug.println(
			2,
			"page_oracle_auth_oracle_disk_flowUse operating system authentication:\n" + useOSAuth);

		// A catalog can only be chosen on this page with OS authentication. With a connection
		// file, useCatalog is decided by the file's CAT_* entries in processParseResult.
		useCatalog = 
		    (useOSAuth) ? 
			Utils.getValue(oraclePlugin.interaction.getWizard(),"oracle_wiz.use_rman_catalog_oracle_disk_flow").getBooleanValue()
			    : false;

		if (useCatalog) {
		    enableDisableRMANCatalogFields(true);
		} else { 
		    enableDisableRMANCatalogFields(false);
		}

		if (isMandatoryFieldSet()==true) {
		    enableNext();
		} else {
		    disableNext();
		}
	} else if ((e.getName().equals("oracle_wiz.use_rman_catalog_oracle_disk_flow")) &&
		(e.getCommand().equals("selectionChanged"))) {
	    // The event data must be a Boolean, because a null would throw a NullPointerException when
	    // it is unboxed.
	    useCatalog = (Boolean)e.getData();
	    COM.ralvarex.util.Debug.println(
			2,
			"page_oracle_auth_oracle_disk_flowUse RMAN Catalog selection changed:\n" + useCatalog);

	    if (useCatalog) {
		enableDisableRMANCatalogFields(true);
	    } else { 
		enableDisableRMANCatalogFields(false);
	    }

	    if (isMandatoryFieldSet()==true) {
		enableNext();
	    } else {
		disableNext();
	    }

	} else if (e.getCommand().equals("keypress_events") ||
	    e.getCommand().equals("dataChanged") ||
	    e.getCommand().equals("dataChanging")) {
	    //this will be called when the user types something in to the 
	    //text fields, so if he clears a mandatory field then disable next
	    if (isMandatoryFieldSet()==true) {
		enableNext();
	    } else {
		disableNext();
	    }
	}
    }

    //////////////////////////////////////////////////////////////////////
    // refresh the page from the backup config; fields are populated only once
    //////////////////////////////////////////////////////////////////////
    @Override
    public void updatePage(GtActionEvent e) {
	// The Next state is recomputed on every visit before the populate-once guard. Without it,
	// edits made on other pages could leave Next enabled for stale values.
	e.respond(new Boolean(false));
	boolean checkMandatoryFields;
	OracleBackupConfig backupConfig = oraclePlugin.oraBackupConfig;
	useOSAuth = backupConfig.getOSAuth();
	target = backupConfig.getTargetCredentials();
	catalog = backupConfig.getCatalogCredentials();

	checkMandatoryFields = isMandatoryFieldSet();
	if (checkMandatoryFields==true) {
	    enableNext();
	} else {
	    disableNext();
	}

	// The fields are filled only on the first visit, so coming back to the page keeps what the
	// user typed.
	if (isPopulatedBefore) {
	    return;
	}

	if (isCreate){
	    populateNewValues();
	} else {
	    populateModifyValues();
	    // In modify mode an already validated configuration is snapshotted here. Pressing Next
	    // without changes then skips revalidation.
	    if (isValidatedBefore==true) {
		if (this instanceof OracleDiskOracleAuthRACPage){
		    cache=(OracleDiskOracleAuthRACPage) this.clone();
		} else {
		    cache= this.clone();
		}
	    }
	}

	checkMandatoryFields = isMandatoryFieldSet();
	if (checkMandatoryFields==true) {
	    enableNext();
	} else {
	    disableNext();
	}

	isPopulatedBefore = true;
   }


    //////////////////////////////////////////////////////////////////////////////
    //
    //    HELPER FUNCTIONS BELOW
    //



    ////////////////////////////////////////////////
    // 
    // populate page fields to default values for a new configuration:
    //    the instance list under the Oracle Home (non-RAC only), an empty SID,
    //    and the radio choice depending on the operating system.
    //    
    ////////////////////////////////////////////////
    void populateNewValues() {
	String defaultPath = target.oracle_home;

	if (!oraclePlugin.oraBackupConfig.getOracleDiskRACBackupFlow()) {
	    // populate the Oracle Instances of the Oracle Home
		if (!Utils.isNullEmptyString(defaultPath)) {
		// This may be null after an error dialog has been shown.
		OracleHome[] oracleHomeArray = getOraHomeArray(); // on failure a dialog is shown
		
		OracleHomePage.populateOracleSIDs(
		    oraclePlugin.interaction, 
		    oracleHomeArray, 
		    defaultPath, 
		    "oracle_wiz.oracle_sid_oracle_disk_flow");
	    }

	    // The SID is cleared so that a new configuration needs an explicit choice, which keeps
	    // Next disabled until one is made.
	    Utils.updateValue(
		oraclePlugin.interaction.getWizard(),
		"oracle_wiz.oracle_sid_oracle_disk_flow",
		    new GtValue(""));
	}

	//========================================================
	// if windows then select RMAN connection file radio button 
	//========================================================
	if (OracleHomePage.isWindowsOS(oraclePlugin.interaction)) {
	    Utils.updateValuesForRadioPane(
		    oraclePlugin.interaction.getWizard(), 
		    getComponentName("Credentials_pane_oracle_disk_flow"),
		    "Use RMAN connection file");
	    useOSAuth = false;
	} else {
	    //========================================================
	    // else select OS authentication
	    //========================================================
	    Utils.updateValuesForRadioPane(
		    oraclePlugin.interaction.getWizard(), 
		    getComponentName("Credentials_pane_oracle_disk_flow"),
		    "Use operating system authentication"
		    );

	    useOSAuth = true;
	}

	enableDisableRMANCatalogFields(false);
	disableNext();
    } // populateNewValues



    // populate the page fields from the existing configuration
    private void populateModifyValues() {
	OracleBackupConfig backupConfig = oraclePlugin.oraBackupConfig;
	this.useOSAuth = backupConfig.getOSAuth();
	this.target = backupConfig.getTargetCredentials();
	this.catalog = backupConfig.getCatalogCredentials();

	String value = null;

	if (!oraclePlugin.oraBackupConfig.getOracleDiskRACBackupFlow()) {
	    if (!Utils.isNullEmptyString(target.oracle_home)) {
		OracleHome[] oracleHomeArray = getOraHomeArray();
		OracleHomePage.populateOracleSIDs(
		    oraclePlugin.interaction, 
		    oracleHomeArray, 
		    target.oracle_home, 
		    "oracle_wiz.oracle_sid_oracle_disk_flow");
	    }
	    value = target.oracle_sid == null?"": target.oracle_sid;
	    Utils.updateValue(
		oraclePlugin.interaction.getWizard(),
		"oracle_wiz.oracle_sid_oracle_disk_flow",
		    new GtValue(value));
	}

	value = (target.rman_connection_file == null?"": target.rman_connection_file);
	Utils.updateValue(
	    oraclePlugin.interaction.getWizard(),
	    getComponentName("oracle_wiz.rman_connection_file_loc_oracle_disk_flow"),
		new GtValue(value));
	value = (target.OS_username == null?"": target.OS_username);
	Utils.updateValue(
		oraclePlugin.interaction.getWizard(),
	    getComponentName("oracle_wiz.os_username_oracle_disk_flow"),
		new GtValue(value));
	if (!oraclePlugin.oraBackupConfig.getOracleDiskRACBackupFlow()) {
	    value = (target.oracle_sid == null?"": target.oracle_sid);
	    Utils.updateValue(
		oraclePlugin.interaction.getWizard(),
		"oracle_wiz.oracle_sid_oracle_disk_flow",
		    new GtValue(value));
	}

	//========================================================
	// if windows then select RMAN connection file radio button 
	//========================================================
	if (OracleHomePage.isWindowsOS(oraclePlugin.interaction)) {
	    Utils.updateValuesForRadioPane(
		    oraclePlugin.interaction.getWizard(), 
		getComponentName("Credentials_pane_oracle_disk_flow"),
		    "Use RMAN connection file");
	    useOSAuth = false;
	} else {
	    //========================================================
	    // if we used connection file method, select that radio button
	    //========================================================
	    if (useOSAuth == false) {
		Utils.updateValuesForRadioPane(
		    oraclePlugin.interaction.getWizard(), 
		getComponentName("Credentials_pane_oracle_disk_flow"),
		    "Use RMAN connection file");
	    } else {
		//========================================================
		// else select OS authentication
		//========================================================
		Utils.updateValuesForRadioPane(
		    oraclePlugin.interaction.getWizard(), 
		getComponentName("Credentials_pane_oracle_disk_flow"),
		    "Use operating system authentication");
	     
		useOSAuth = true;

		// Catalog values are restored only for OS authentication on non-Windows systems. Otherwise
		// the fields are blanked and the catalog is turned off.
		if (oraclePlugin.oraBackupConfig.useCatalog && catalog!=null) {
		    enableDisableRMANCatalogFields(true);
		    Utils.updateValue(
			oraclePlugin.interaction.getWizard(),
			getComponentName("oracle_wiz.use_rman_catalog_oracle_disk_flow"),
			    new GtValue(true));

		    value = catalog.username==null?"": catalog.username;
		    Utils.updateValue(
			    oraclePlugin.interaction.getWizard(),
			getComponentName("oracle_wiz.catalog_username_oracle_disk_flow"),
			    new GtValue(value));
		    value = catalog.password==null?"": catalog.password;
		    Utils.updateValue(
			    oraclePlugin.interaction.getWizard(),
			getComponentName("oracle_wiz.catalog_password_oracle_disk_flow"),
			    new GtValue(value));
		    value = catalog.net_service==null?"": catalog.net_service;
		    Utils.updateValue(
			    oraclePlugin.interaction.getWizard(),
			getComponentName("oracle_wiz.catalog_net_service_oracle_disk_flow"),
			    new GtValue(value));

		    useCatalog = true;
		} else {
		    enableDisableRMANCatalogFields(true);
		    Utils.updateValue(
			    oraclePlugin.interaction.getWizard(),
			getComponentName("oracle_wiz.catalog_username_oracle_disk_flow"),
			    new GtValue(""));
		    Utils.updateValue(
			    oraclePlugin.interaction.getWizard(),
			getComponentName("oracle_wiz.catalog_password_oracle_disk_flow"),
			    new GtValue(""));
		    Utils.updateValue(
			    oraclePlugin.interaction.getWizard(),
			getComponentName("oracle_wiz.catalog_net_service_oracle_disk_flow"),
			    new GtValue(""));
		    Utils.updateValue(
			    oraclePlugin.interaction.getWizard(),
			getComponentName("oracle_wiz.use_rman_catalog_oracle_disk_flow"),
			    new GtValue(false));
		    enableDisableRMANCatalogFields(false);
		    useCatalog = false;
		}
	    }
	}
    } // populate  modify values


    /*
    * Gets the ora home array, if failure to get it, we show an exception dialog
    *
    * @return An array of OracleHome instances, or null on failure
    */
    OracleHome[] getOraHomeArray() {
	// Returns null once the exception dialog has been shown, so callers must tolerate a null
	// array.
	OracleHome[] oracleHomeArray  = null;

	try {
	    oracleHomeArray = oraUtils.oraHomeDiscovery();
	} catch (Exception e) {
	    GwtDialog.exceptionDialog(
		oraclePlugin.interaction.getServiceProvider(),
		e);
	}
		    
	return oracleHomeArray;
    }



    ///////////////////////////////////////////////
    // OS Auth Credentials
    ///////////////////////////////////////////////

    boolean getOSAuthCredential(boolean verboseFlag, boolean updateFlag) {
	String tmp_os_username= null;
	String tmp_oracle_sid= null;

	/////////////////////////////////////////////
	// 1.Validate username field
	/////////////////////////////////////////////
	GtValue val = Utils.getValueTrim(
				oraclePlugin.interaction.getWizard(),
		        getComponentName("oracle_wiz.os_username_oracle_disk_flow"));
	
	if (val == null) {
		return false;
	}

	tmp_os_username = val.getStringValue();
	if (tmp_os_username == null || tmp_os_username.length() == 0)  {
		if (verboseFlag) {
		    GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), 
			    new Exception(OracleWizardMessages.INVALID_OS_CREDENTIALS));
		}
		return false;
	}

	val = null;

	/////////////////////////////////////////////
	// 2. get ORACLE_SID
	// NOTE: the SID is not read for RAC instances
            /////////////////////////////////////////////
	if (!oraclePlugin.oraBackupConfig.getOracleDiskRACBackupFlow()) {
	    val = Utils.getValue(
		    oraclePlugin.interaction.getWizard(),
		    "oracle_wiz.oracle_sid_oracle_disk_flow");
			
	    if (val == null) {
		    return false;
	    }

	    tmp_oracle_sid = val.getStringValue();
	    if (tmp_oracle_sid == null || tmp_oracle_sid.length() == 0) {
		if (verboseFlag) {
		    GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), 
			    new Exception(OracleWizardMessages.INVALID_OS_CREDENTIALS));
		}
		return false;
	    }
	}

	/////////////////////////////////////////////
	// 3. update values if flag specified, else validation only
	/////////////////////////////////////////////
	if (updateFlag) {
	    target.OS_username = tmp_os_username;
	    // An empty SID never overwrites a stored one.
	    if (tmp_oracle_sid != null && tmp_oracle_sid.length() != 0) {
		target.oracle_sid = tmp_oracle_sid;
	    }
	}

	return true;
    } // getOSAuthCredential



    ///////////////////////////////////////////////
    //  RMAN connection file we assume path valid
    //    and do parse later
    ///////////// ////////////////////////////////

    boolean getRMANConnectionFile(boolean verboseFlag, boolean updateFlag) {
	String tmp_connection_file = null;

	// ****
	// 1.Validate RMAN connection file
	// ****
	GtValue val = Utils.getValueTrim(
				oraclePlugin.interaction.getWizard(),
			        getComponentName("oracle_wiz.rman_connection_file_loc_oracle_disk_flow"));
	if (val == null) {
		return false;
	}

	tmp_connection_file = val.getStringValue();
	if (tmp_connection_file == null || tmp_connection_file.length() == 0)  {
		if (verboseFlag) {
		    GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), 
			    new Exception(OracleWizardMessages.INVALID_RMAN_CONNECTION_FILE));
		}
		return false;
	}

	// ****
	// 2. update values if flag specified, else validation only
	// ****
	if (updateFlag) {
	    target.rman_connection_file = tmp_connection_file;
	}

	return true; 
    } // getRMANConnectionFile





    ///////////////////////////////////////////////
    // get OraCredentials from connection file
    ///////////////////////////////////////////////

    boolean getCredentialsFromRMANConnectFile () {
	GtAttrList parseResult = null;

	try {
	    parseResult = this.oraclePlugin.oraRA.parseRMANConnectFile(target.rman_connection_file);

	    // A null parse result fails without a dialog. Parser exceptions are shown to the user
	    // instead.
	    if (parseResult == null)
            return false;

        return processParseResult(parseResult);

	} catch (Exception ex) {
	    GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), ex);
	    return false;
	}
    } // getCredentialsFromRMANConnectFile


    /**
     * Keys are read in a fixed order and each target field is set as soon as it is found, so a
     * false return can still leave target.username or target.net_service changed. Only the first
     * value of each attribute is used.
     */
    private boolean processParseResult(GtAttrList parseResult) {
        GtAttr attr = parseResult.findAttr("DB_USER");
        if(attr != null && !attr.getValueList().isEmpty())
            target.username = attr.getValueList().getFirstValue().getStringValue();

        attr = parseResult.findAttr("DB_INSTANCE");
        if(attr != null && !attr.getValueList().isEmpty())
            target.net_service = attr.getValueList().getFirstValue().getStringValue();
        else if (!this.oraclePlugin.oraBackupConfig.getOracleDiskRACBackupFlow()){
            GwtDialog.messageDialog(oraclePlugin.interaction.getServiceProvider(), 
                                    OracleWizardMessages.TARGET_CRED_MISSING_FROM_CONNECTION_FILE);
            return false;
        }

        //DB_PASSWORD is mandatory; the catalog entries CAT_USER, CAT_INSTANCE and CAT_PASSWORD
        //are optional and the catalog is used only if all of them are present
        attr = parseResult.findAttr("DB_PASSWORD");
        // DB_PASSWORD is required in every flow and DB_INSTANCE only outside the RAC flow. For
        // example, with CAT_USER and CAT_PASSWORD present but no CAT_INSTANCE, useCatalog ends
        // false even though catalog.username and catalog.password were still overwritten.
        if(attr != null && !attr.getValueList().isEmpty()) {
            target.password = attr.getValueList().getFirstValue().getStringValue();
            //Catalogs
            useCatalog = true;

            attr = parseResult.findAttr("CAT_USER");
            if(attr != null && !attr.getValueList().isEmpty())
                catalog.username = attr.getValueList().getFirstValue().getStringValue();
            else
                useCatalog = false;

            attr = parseResult.findAttr("CAT_INSTANCE");
            if(attr != null && !attr.getValueList().isEmpty())
                catalog.net_service = attr.getValueList().getFirstValue().getStringValue();
            else
                useCatalog = false;

            attr = parseResult.findAttr("CAT_PASSWORD");
            if(attr != null && !attr.getValueList().isEmpty())
                catalog.password = attr.getValueList().getFirstValue().getStringValue();
            else
                useCatalog = false;
        } else {
            //If we don't find the password (mandatory field) we show the msg
            GwtDialog.messageDialog(oraclePlugin.interaction.getServiceProvider(), 
                                    OracleWizardMessages.TARGET_CRED_MISSING_FROM_CONNECTION_FILE);
            return false;
        }
        return true;
    } // processParseResult



    ///////////////////////////////////////////////
    // Catalog Credentials
    ///////////////////////////////////////////////
    boolean getCatalogCredentials(boolean verboseFlag, boolean updateFlag) {
	String[] UI_NAMES = { 
		"oracle_wiz.catalog_username_oracle_disk_flow", 
		"oracle_wiz.catalog_password_oracle_disk_flow", 
		"oracle_wiz.catalog_net_service_oracle_disk_flow"
		};

	// The array is built fresh on each call, so the suffix is added exactly once. For example,
	// "oracle_wiz.catalog_username_oracle_disk_flow" becomes
	// "oracle_wiz.catalog_username_oracle_disk_flow_rac".
	if (oraclePlugin.oraBackupConfig.getOracleDiskRACBackupFlow()) {
	    for (int i = 0; i < UI_NAMES.length; i++) {
		UI_NAMES[i] += "_rac";
	    }
	}

	OracleBackupConfig.OracleCredentials creds = null;
	try {
	    creds = OracleHomePage.getCredentials(oraclePlugin.interaction, UI_NAMES);
	} catch (Exception e) {
	    if (verboseFlag) {
		    GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), 
			    new Exception(OracleWizardMessages.INVALID_DATABASE_CREDENTIALS));
	    }
	    return false;
	}
	  
	// This dialog is shown whatever verboseFlag says. The net service is not checked for null
	// here.
	if (creds == null || creds.username == null || creds.password == null) {
	    GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), 
		   new Exception(OracleWizardMessages.INVALID_DATABASE_CREDENTIALS));

		return false;
	}

	if (updateFlag) {
	    // The whole catalog object is replaced, not merged field by field.
	    catalog = creds;
	}

	return true;
    } // getCatalogCredentials


    // clone, with copies of the target and catalog credentials
    @Override
    public OracleDiskOracleAuthPage clone(){
	OracleDiskOracleAuthPage c=null;
	try {
	    c=(OracleDiskOracleAuthPage) super.clone();
	    c.target=(OracleBackupConfig.OracleCredentials) target.clone();
	    c.catalog=(OracleBackupConfig.OracleCredentials) catalog.clone();
	    c.useCatalog = this.useCatalog;
	} catch (CloneNotSupportedException e) {
	}
	return c;
    }





    ///////////////////////////////////////////////
    // Disable/enable the catalog info fields
    ///////////////////////////////////////////////
    void enableDisableRMANCatalogFields(boolean value) {
	Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(), 
				getComponentName("oracle_wiz.catalog_username_oracle_disk_flow"), 
				value);
	Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(), 
				getComponentName("oracle_wiz.catalog_password_oracle_disk_flow"), 
				value);
	Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(), 
				getComponentName("oracle_wiz.catalog_net_service_oracle_disk_flow"), 
				value);
    }


    /**
     * This reads the method from the backup config rather than the local flag, so the config must
     * be updated before it is called, as the radio handler does. It never shows dialogs and never
     * changes target.
     */
    boolean isMandatoryFieldSet() {

	if (oraclePlugin.oraBackupConfig.getOSAuth()) {
	    return getOSAuthCredential(false, false);
	}
       return getRMANConnectionFile(false, false);
   }

    // component names of the RAC flow carry a "_rac" suffix
    String getComponentName(String baseName) {
	String newComponentName = baseName;
	if (oraclePlugin.oraBackupConfig.getOracleDiskRACBackupFlow()) {
	    newComponentName = newComponentName + "_rac";
       }
	return newComponentName;
    }
}
