package COM.ralvarex.remagents.db2ra.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Wizard page for selecting the DB2 installation path, instance,
 * database and credentials.
 */
public class DB2InstallPage extends DB2PluginPage {
	/**
	 * Object per installation: "name" is the path and "version" is optional. Its "children" are
	 * instances, each with "name", "DB2_INSTALL_PATH", an optional "error instance" and database
	 * "children".
	 */
	private GtObjectList dbInstallInfo;
	/**
	 * Minimum DB2 major version; an older version only produces a warning.
	 */
	static final int db2MajorVersion = 9;
	boolean bLoading = true;
	
	// whether the current DB2 installation supports dedup device
	private boolean db2SupportDedupDevice = false;
	// whether it's a dedup backup
	private boolean isDedupBackup = false;
	
	public DB2InstallPage(Object plugin) {
		super(plugin);
		
	}
	
	/**
	 * On the first visit, following a sidebar link only enables Next. Afterwards it runs the full
	 * Next validation and config write.
	 */
	@Override
	public boolean 
	gtHyperLinkPerformed(GtActionEvent e) {
		Debug.println(7, "DB2InstallPage.gtHyperLinkPerformed() is called.");
		
		boolean bRet = true;
		if (bFirstTime == false) {
			bRet = gtNextPerformed(e);
		}
		else {
			// turn on the "Next" button
			wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
		}
		return bRet;
	} 
	
	@Override
	public boolean 
	gtNextPerformed(GtActionEvent e) {
		Debug.println(7, "DB2InstallPage.gtNextPerformed() is called.");
		
		// The dedup option is toggled here, before the bValidated short-circuit below, so a change
		// in the dedup choice reaches DB2_OPTIONS even on a page that was already validated.
		// db2SupportDedupDevice is only set further down, so it stays false until the first full
		// pass; that pass adds the option itself.
		if (db2Plugin.interaction.isCreate() && !db2Plugin.configurationFileUsed) {
			if (db2SupportDedupDevice && isDedupBackup) {
				BkConfigEntry.addValue("DB2_OPTIONS", "DB2BACKUP_DEDUP_DEVICE");
			} else {
				BkConfigEntry.removeValue("DB2_OPTIONS", "DB2BACKUP_DEDUP_DEVICE");
			}
		}
		String username = null;
		String password = null;
		
		// check the DB2 version first
		if (verifyDBVersion(dbInstallInfo) == false)
			return false;
		
		// get username and password
		try {
			GtValue usernameVal = RemoteAgentWizard.getValueForAttr(db2Plugin.interaction.getWizard(), "db2_wiz.username", "username");
			GtValue passwordVal = RemoteAgentWizard.getValueForAttr(db2Plugin.interaction.getWizard(), "db2_wiz.password", "password");
			if (usernameVal == null || passwordVal ==null) {
				GwtDialog.messageDialog(db2Plugin.interaction.getServiceProvider(),
						I18N.JI18N(166257, "Failed to get username or password."));
				Debug.println(1, "DB2InstallPage.gtNextPerformed():"
						+ " Failed to get username or password.");
				return false;
			}
			username = usernameVal.getStringValue();
			password = passwordVal.getStringValue();
		}
		catch(Exception except) {
			GwtDialog.messageDialog(db2Plugin.interaction.getServiceProvider(),
					I18N.JI18N(66987, "Invalid username or password."));
			Debug.println(1, "DB2InstallPage.gtNextPerformed(): Invalid username or password.");
			return false;
		}
		
		// A failed check clears bValidated, so the next successful Next writes all entries again
		// instead of returning early.
		if (verifyCredentials(username, password) == false) {
			wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
			bValidated = false;
			return false;
		}

		// The credentials check above still runs on every Next, even after validation. Only the
		// config writes below are skipped once validated, so they are not repeated unless a
		// selection change or a failed credential check has cleared bValidated.
		if (bValidated == true)
			// if already validated, don't need to go any further
			return true;
		
		// passed all checkings, now time to set the values to configuration entry
		String path = getInstallPath();
		// The instance home is the DB2_INSTALL_PATH attribute of the matching instance child, not
		// the selected install path.
		String instHome = getInstHome(dbInstallInfo);
		
		if (path == null)
			return false;
		
		if (db2Plugin.interaction.isCreate()) {
			// Tablespaces are queried only for the customized page map. A null result aborts Next.
			if (db2Plugin.currentPageMap != DB2ConfigTypePage.typicalPageMap) {
				// query all tablespaces for customized backup
				queryTablespaces(path, getInstanceName(), getDBName(), username, password, getConnectionParms());
				if (tablespaces == null)
					return false;
			}
		}
	
		// a Windows-style path sets DB2PATH, otherwise the instance home is stored
		if (path.contains(":\\"))
			BkConfigEntry.setValues("DB2PATH", path);
		else
			BkConfigEntry.setValues("INSTHOME", instHome);
		
		BkConfigEntry.setValues("DB2_INSTALL_PATH", path);
		BkConfigEntry.setValue("DB2INSTANCE", getInstanceName());
		// DB2_NODE_NAME is basically the instance name
		BkConfigEntry.setValues("DB2_NODE_NAME", getInstanceName());
		BkConfigEntry.setValues("DB2_ALIAS", getDBName());
		BkConfigEntry.setValues("DB2_USER", username);
		BkConfigEntry.setValue("USER_PSWD", password);
		// The node number is always "0".
		BkConfigEntry.setValues("DB2_NODE_NUM", "0");
		
		if (db2Plugin.interaction.isCreate() && !db2Plugin.configurationFileUsed) {
			// modification mode does not require the following changes
			
			if (!db2Plugin.isNSMCfg) {
				// DB2_SESSIONS is left untouched for NSM configurations.
				BkConfigEntry.setValues("DB2_SESSIONS", "1");
			}
			BkConfigEntry.setValues("NSR_DR_BACKUP_INFO", "TRUE");
			BkConfigEntry.addValue("DB2_OPTIONS", "DB2BACKUP_DB");
			BkConfigEntry.addValue("DB2_OPTIONS", "DB2BACKUP_FULL");
			BkConfigEntry.addValue("DB2_OPTIONS", "DB2BACKUP_ONLINE");
			BkConfigEntry.addValue("DB2_OPTIONS", "DB2BACKUP_INCLUDE_LOGS");
			
			// Dedup support is only probed in create mode without a configuration file. In modify
			// mode it keeps its previous value.
			db2SupportDedupDevice = DB2Utils.checkDB2VersionForDedupDevice(db2Plugin, path);
			if (db2SupportDedupDevice && isDedupBackup) {
				BkConfigEntry.addValue("DB2_OPTIONS", "DB2BACKUP_DEDUP_DEVICE");
			}
		}
		
		bValidated = true;
		
		return true;
	}
	
	@Override
	public void gtActionPerformed(GtActionEvent e) {
		Debug.println(7, "DB2InstallPage.gtActionPerformed() is called.");
		Debug.println(2, e.toString());
		
		// Next is disabled on every action and re-enabled only when all four fields hold non-empty
		// values.
		db2Plugin.interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
		
		if (e.getName().equals("db2_wiz.install_dir")) {
			// selected a new installation path
			if (e.getCommand().equals("selectionChanged")) {
				gtActionInstallPath(e);
				// Any selection change invalidates the page, clears the backup page and cancels
				// the event, so later pages rebuild from the new choice.
				bValidated = false;
				resetSubsequentPages(e);
			}
		}
		else if (e.getName().equals("db2_wiz.instance_name")) {
			// switch to a different instance
			if (e.getCommand().equals("selectionChanged")) {
				Debug.println(2, e.toString());

				populateDBNames(dbInstallInfo);
				bValidated = false;
				resetSubsequentPages(e);
			}
		}
		else if (e.getName().equals("db2_wiz.database")) {
			// DB name selection changed
			if (e.getCommand().equals("selectionChanged")) {
				bValidated = false;
				resetSubsequentPages(e);
			}
		}
		
		// enable "Next>" only when username/password/instance/DB name are all provided
		if ((checkGUIValue("db2_wiz.password", "password") == true)
				&& (checkGUIValue("db2_wiz.username", "username") == true)
				&& (checkGUIValue("db2_wiz.instance_name", "instance_name") == true)
				&& (checkGUIValue("db2_wiz.database", "database") == true)) {
			db2Plugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
		}
	}
	
	@Override
	public boolean 
	gtBackPerformed(GtActionEvent e) {
		// Going back runs the same path as a hyperlink, so leaving the page backwards also
		// validates and stores the values.
		return gtHyperLinkPerformed(e);
	}
	
	@Override
	public void updatePage(GtActionEvent e) {
		Debug.println(7, "DB2InstallPage.updatePage() is called.");

		// check if it's a dedup backup
		isDedupBackup = Utils.checkDedupBackup(this.db2Plugin.interaction);
		
		// isDedupBackup is refreshed before this early return, so a validated page still picks up
		// a changed dedup choice on its next Next. The user's selections are not overwritten from
		// the config entries once validated.
		if (bValidated == true)
			return;
		
		boolean bModifyCfg = !db2Plugin.interaction.isCreate();
		
		if (bModifyCfg == false) {
			db2Plugin.interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
		}

		// The install list is fetched from the agent once and cached. If the request fails it
		// stays null and is requested again on the next updatePage.
		if (dbInstallInfo == null)
			dbInstallInfo = getDBInstallInfo(null);
		
		// The combos are filled first, and then the stored config values are selected into them.
		// updateInstallPath and updateInstance refill the dependent combos so they match the
		// stored path and instance.
		populateInstallPaths(dbInstallInfo);
		populateInstances(dbInstallInfo);
		populateDBNames(dbInstallInfo);
		updateInstallPath();
		updateInstance();
		updateDBName();
		updateUsername();
		updatePassword();
		updateConnectionParms();
		
		// enable "Next>" only when username/password/DB name are all provided
		if ((checkGUIValue("db2_wiz.password", "password") == true)
				&& (checkGUIValue("db2_wiz.username", "username") == true)
				&& (checkGUIValue("db2_wiz.database", "database") == true)) {
			db2Plugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
		}
		
		// bLoading is true only during the first updatePage. The blank leading install-path entry
		// is therefore added only on that first fill.
		if (bLoading)
			bLoading = false;
		
		return;
	}
	
	/*
	 * Retrieve the value of install path from the wizard dialog box.
	 * 
	 * @return	path of DB2 installation.
	 */
	private String 
	getInstallPath() {
		GtValue val = Utils.getValue(wizard, "db2_wiz.install_dir");
		
		if (val != null)
			return val.toString();
		else
			return null;
	}
	
	/*
	 * Retrieve the value of instance name from the wizard dialog box.
	 * 
	 * @return	Instance name.
	 */
	private String 
	getInstanceName() {
		GtValue val = Utils.getValue(wizard, "db2_wiz.instance_name");
		
		if (val != null)
			return val.toString();
		else
			return null;
	}
	
	/*
	 * Retrieve the value of database name from the wizard dialog box.
	 * 
	 * @return	Database name.
	 */
	private String
	getDBName() {
		GtValue val = Utils.getValue(wizard, "db2_wiz.database");
		if (val == null)
			return null;
		else
			return val.toString();
	}
	
	/*
	 * Retrieve the object node for the selected DB installation path.
	 * 
	 * @param 	ObjectList to be parsed.
	 * @return	GtObject node for the selected DB installation path.
	 * 			Return null when user hasn't selected the installation
	 * 			path or no node matches it.
	 */
	private GtObject
	getInstanceList(GtObjectList list) {
		GtObject obj = null;
		
		String installPath = getInstallPath();
		if (installPath == null || list == null)
			return null;
		
		// The path match here ignores case.
		for (int i=0; i < list.size(); ++i) {
			if (list.objectAt(i).getAttrList().getSingleValueForAttr("name").getStringValue().equalsIgnoreCase(installPath)) {
				obj = list.objectAt(i);
				break;
			}
		}
		
		return obj;
	}
	
	/**
	 * Return the DB2 instance home for the selected DB2
	 * installation path.
	 * 
	 * @param list		the DB2 installation list
	 * @return			the DB2 instance home
	 */
	private String 
	getInstHome(GtObjectList list) {
		String instHome = null;
		String instName = getInstanceName();
		GtObject instList = getInstanceList(list);
		GtValue val = null;
		
		if (null == instList)
			return null;
		
		GtValueList vlist = instList.getAttrList().getValueListForAttr("children");
		if(null != vlist) {
			for (int i = 0; i < vlist.size(); ++i) {
				GtAttrList glist = vlist.elementAt(i).getAttrListValue();
				if (glist.getSingleValueForAttr("name").getStringValue().equals(instName)) {
					val = glist.getSingleValueForAttr("DB2_INSTALL_PATH");
					if (null != val)
						instHome = val.getStringValue();
					break;
				}
			}
		}
		
		return instHome;
	}
	
	/*
	 * Populate the DB installation path dropdown list.
	 * 
	 * @param object list that contains information of
	 * 		  all DB installations on the client.
	 */
	private void 
	populateInstallPaths(GtObjectList list) {
		if (list == null)
			return;
		
		String values[] = new String[list.size()];
		
		for (int i = list.size()-1; i >=0; --i) {
			values[i] = list.objectAt(i).getAttrList().getSingleValueForAttr("name").getStringValue(); 
		}

		// add empty string as the first value
		// if wizard is loading and there is more than one DB2 installation
		if (bLoading == true && list.size() > 1) {
			String[] temp = new String[values.length + 1];
			temp[0] = new String("");
			for (int i=1; i <= values.length; ++i)
				temp[i] = values[i-1];
			
			values = temp;
		}
		
		Utils.updateValuesForComboBox(wizard, "db2_wiz.install_dir", values);
	}
	
	/*
	 * Populate the list of DB instances based on the selected
	 * database installation path.
	 * 
	 * @param object list that contains information of
	 * 		  all database installations on the client.
	 */
	private void 
	populateInstances(GtObjectList list) {
		GtObject obj = null;
		
		obj = getInstanceList(list);

		if (obj == null) {
			//no valid DB2 installation path is selected
			Utils.clearComboBox(wizard, "db2_wiz.instance_name");
			wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
			return;
		}
		
		// get the list of instances
		GtValueList vlist = obj.getAttrList().getValueListForAttr("children");
		
		if (vlist == null)
			return;
		
		// The instance list always starts with a blank entry, so it holds children + 1 values.
		String strList[] = new String[vlist.size() + 1];
		strList[0] = new String("");
		
		for (int j=1; j <= vlist.size(); ++j) {
			strList[j] = ((GtValue) vlist.toArray()[j-1]).getAttrListValue().getSingleValueForAttr("name").toString();
		}

		Utils.updateValuesForComboBox(wizard, "db2_wiz.instance_name", strList);
		
		return;
	}
	
	/*
	 * Populate the list of databases based on the selected
	 * installation path and instance.
	 * 
	 * @param object list that contains information of
	 * 			all database installations on the client.
	 */
	private void 
	populateDBNames(GtObjectList list) {
		GtObject obj = getInstanceList(list);
		String installPath = getInstallPath();
		String selected = getInstanceName();
		
		// Missing inputs only clear the database combo; Next is left as it is.
		if ((obj == null) | (installPath == null) | (selected == null)) {
			// clear the combo box and return instead of disabling the Next button
			Utils.clearComboBox(wizard, "db2_wiz.database");
			return;
		}
		
		// get the list of dbs
		GtValueList vlist = obj.getAttrList().getValueListForAttr("children");
		if (vlist == null) {
			Utils.clearComboBox(wizard, "db2_wiz.database");
			return;
		}
		
		GtValue val = null;
		for (int i=0; i < vlist.size(); ++i) {
			if ( ((GtValue) vlist.toArray()[i]).getAttrListValue().getSingleValueForAttr("name").toString().equals(selected) ) {
				val = (GtValue) vlist.toArray()[i];
				break; }
		}
		if (val == null) {
			Utils.updateValuesForComboBox(wizard, "db2_wiz.database", new String[] {""});
			wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
			return;
		}
		
		GtAttr attr;
		// The agent reports a failure for the instance in an "error instance" attribute. Its first
		// value is shown, and the database list is blanked.
		attr = val.getAttrListValue().getAttr("error instance");
		if (null != attr) {
			// ok now...we have an error. Throw out the Return String to the user.
        	Object argument[] = {"'"+ selected +"'", attr.getValueList().getFirstValue().getStringValue()};
        	GwtDialog.messageDialog(db2Plugin.interaction.getServiceProvider(),
        							  MessageFormat.format(
        			                  I18N.JI18N(70103, "DB2 returned the following error when trying to access {0}:\n\n{1}\n\nPlease resolve the error listed above before continuing on with this DB2 scheduled backup configuration.\n"), argument));
        	Utils.updateValuesForComboBox(wizard, "db2_wiz.database", new String[] {""});
	
        	return;
		}
		
		GtValueList vallist = val.getAttrListValue().getValueListForAttr("children");
		
		if (vallist != null) {
			String strList[] = new String[vallist.size() + 1];
			strList[0] = new String("");
			
			for (int j=1; j <= vallist.size(); ++j) {
				strList[j] = ((GtValue)vallist.toArray()[j-1]).getAttrListValue().getSingleValueForAttr("name").toString();
			}
	
			Utils.updateValuesForComboBox(wizard, "db2_wiz.database", strList);
		}
		else {
			// no DB associated with the instance name
			Utils.updateValuesForComboBox(wizard, "db2_wiz.database", new String[] {""});
			GwtDialog.messageDialog(db2Plugin.interaction.getServiceProvider(),
									I18N.JI18N(160997, "Found no databases that are associated with the selected instance."));
			wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
			return;
		}

		return;
	}
	
	/*
	 * Contact the DB RA agent to obtain the database installation
	 * information of the client.
	 * 
	 * @param 	installPath 
	 * 				optional installation path to be sent to the RA agent.
	 * @return		object list that contains the requested information,
	 * 				or null on failure.
	 */
	private GtObjectList
	getDBInstallInfo(String installPath) {
		GtObject query = new GtObject();
		query.addAttr(new GtAttr("message type", new GtValue("db install visibility message")));
		
		// optional installation option
	    if (installPath != null)
	    	query.addAttr(new GtAttr("db2_wiz.install_dir", new GtValue(installPath)));
		
		GtObjectList res = null;
	    try {
	    	Vector<String> types = new Vector<String>();
	    	types.addElement("install_dir");
	    	res = db2Plugin.interaction.sendRemoteAgentMessage(query, types);  			
	    } 
	    catch (Exception e) {
	    	// On failure the exception is shown and null is returned.
	    	GwtDialog.exceptionDialog(db2Plugin.interaction.getServiceProvider(), e);
	    }
	    
	    if (res != null) {
	    	for (int i=0; i < res.size(); ++i)
	    		Debug.println(1, "ObjectList: " + res.objectAt(i).toString());
	    }
		
		return res;
	}
	
	/*
	 * Query and verify the DB version installed on this client.
	 * A warning is shown when the version is below the minimum
	 * version required by NMDA.
	 *  
	 * @param GtObjectList that contains system database information.
	 * 
	 * @return False if no installation path is selected or no installations are known; true otherwise.
	 */
	private boolean
	verifyDBVersion(GtObjectList list) {
		String installPath = getInstallPath();
		GtValue version = null;
		
		if (installPath == null || list == null)
			return false;
		
		for (int i=0; i < list.size(); ++i) {
			if (list.objectAt(i).getAttrList().getSingleValueForAttr("name").getStringValue().equalsIgnoreCase(installPath)) {
				version = list.objectAt(i).getAttrList().getSingleValueForAttr("version");
				break;
			}
		}
		
		// if version not received, do nothing
		if (null == version)
			return true;
		
		// For example, "8.2" gives major version 8, which is below 9. That only shows a warning,
		// and the method still returns true.
		StringTokenizer tokenizer = new StringTokenizer(version.getStringValue(), ".");
		int majorVersionNum = Integer.parseInt(tokenizer.nextToken());
		
		if (majorVersionNum < db2MajorVersion) {
			Object argument[] = {(version.getStringValue()), new Integer(db2MajorVersion)};
	        GwtDialog.messageDialog(db2Plugin.interaction.getServiceProvider(),
        							MessageFormat.format(
        								I18N.JI18N(72678, "Warning: The version of the selected database is v{0}.\nNMDA requires a minimum DB2 database version of v{1}.0."), argument));
	   }
		
		return true;
	}
	
	
	/*
	 * Query the remote agent on whether the username/password
	 * provided are valid.
	 * 
	 * @param USERNAME username
	 * @param PASSWORD  password
	 * 
	 * @return True if username/password are valid; false otherwise.
	 */
	private boolean
	verifyCredentials(String username, String password) {
		Debug.println(7, "DB2InstallPage.verifyCredentials() is called.");
		
		GtObject query = new GtObject();
		query.addAttr(new GtAttr("message type", new GtValue("verify credentials message")));
		
		// The connection parameters come from DB2CFG_OPT_INTERNAL through updateConnectionParms
		// and are sent only when non-empty.
		String connectionParms = getConnectionParms();
		if (!Utils.isNullEmptyString(connectionParms)) {
			query.addAttr(new GtAttr("db2_cfg_opt_internal", new GtValue(connectionParms)));
		}
		
		query.addAttr(new GtAttr("install_dir", new GtValue(getInstallPath())));
		query.addAttr(new GtAttr("instance_name", new GtValue(getInstanceName())));
		query.addAttr(new GtAttr("database", new GtValue(getDBName())));
		query.addAttr(new GtAttr("username", new GtValue(username)));
		GtAttr pswdAttr = new GtAttr("password", new GtValue(password));
		query.addAttr(pswdAttr);
		// set encrypted attribute
		GtAttr pswdMetaAttr = new GtAttr("password", 6);
		
		// setEncrAttr returns the query that must be sent. The metadata list names the "password"
		// attribute.
		query = db2Plugin.interaction.setEncrAttr(query, new GtAttrList(pswdMetaAttr));
		
		Vector<String> types = new Vector<String>();
		types.addElement("");
		
		try {
			// The reply is not read; only the absence of an exception counts as valid credentials.
			db2Plugin.interaction.sendRemoteAgentMessage(query, types);
			return true;
		} 
	    catch (Exception e) {
	    	GwtDialog.exceptionDialog(db2Plugin.interaction.getServiceProvider(), e);
	    	return false;
	    }
	}
	
	
	/**
	 * Get all the paths where containers
	 * reside.
	 * 
	 * @return		ObjectList containing container paths
	 */
	public GtObjectList
	getDBContainerPaths() {
		Debug.println(7, "DB2InstallPage.getDBContainerPaths() is called.");
		
		GtObject query = new GtObject();
		GtObjectList res = null;
		String password;
		
		query.addAttr(new GtAttr("message type", new GtValue("get db containers message")));
		// These values come from the config entries written by a successful Next on this page.
		query.addAttr(new GtAttr("install_dir", new GtValue(BkConfigEntry.getFirstValue("DB2_INSTALL_PATH"))));
		query.addAttr(new GtAttr("instance_name", new GtValue(BkConfigEntry.getFirstValue("DB2INSTANCE"))));
		query.addAttr(new GtAttr("database", new GtValue(BkConfigEntry.getFirstValue("DB2_ALIAS"))));
		query.addAttr(new GtAttr("username", new GtValue(BkConfigEntry.getFirstValue("DB2_USER"))));
		
		GtValue val = RemoteAgentWizard.getValueForAttr(db2Plugin.interaction.getWizard(), "db2_wiz.password", "password");
		
		// The password typed in the wizard takes precedence over the stored USER_PSWD.
		if (val == null) {
			password = BkConfigEntry.getFirstValue("USER_PSWD");
		}
		else
			password = val.getStringValue();
		
		GtAttr pswdAttr = new GtAttr("password", new GtValue(password));
		query.addAttr(pswdAttr);
		// set encrypted attribute
		GtAttr pswdMetaAttr = new GtAttr("password", 6);
		
		query = db2Plugin.interaction.setEncrAttr(query, new GtAttrList(pswdMetaAttr));
		
		Vector<String> types = new Vector<String>();
		types.addElement("ret container paths");
		
	    try {
	    	res = db2Plugin.interaction.sendRemoteAgentMessage(query, types);
	    	return res;
	    } 
	    catch (Exception e) {
	    	GwtDialog.exceptionDialog(db2Plugin.interaction.getServiceProvider(), e);
	    	return null;
	    }
	}
	
	private boolean checkGUIValue(String longName, String shortName) {
		GtValue value = RemoteAgentWizard.getValueForAttr(db2Plugin.interaction.getWizard(), longName, shortName);
		// An empty string counts as not provided, so the blank combo entries keep Next disabled.
		if ((value != null) && (value.getStringValue().length() != 0)) {
			return true;
		}
		return false;
	}
	
	private void gtActionInstallPath(GtActionEvent e) {
		String newPath = e.getData().toString();
		// The blank entry leads to populateInstances finding no match, which clears the instance
		// combo and disables Next.
		if ((newPath == null) || (newPath.length() == 0)) {
			populateInstances(dbInstallInfo);
			return;
		}

		int len = dbInstallInfo.size();
		boolean found = false;
		for (int i=0 ; i<len; i++){
			String path = dbInstallInfo.get(i).getAttrList().getSingleValueForAttr("name").getStringValue();
			// This lookup ignores case, like getInstanceList.
			if(path.equalsIgnoreCase(newPath)){
				found = true;
				break;
			}
		}
		if (found == false){
			GwtDialog.messageDialog(db2Plugin.interaction.getServiceProvider(),
						I18N.JI18N(67946, "Unable to find a valid DB2 installation at the selected location."));
			// An unknown path blanks both dependent combos.
			Utils.updateValuesForComboBox(wizard, "db2_wiz.instance_name", new String[] {""});
			Utils.updateValuesForComboBox(wizard, "db2_wiz.database", new String[] {""});
		} else 
			populateInstances(dbInstallInfo);
	}
	
	private void
	updateInstallPath() {
		String path = BkConfigEntry.getFirstValue("DB2_INSTALL_PATH");
		if (path != null) {
			Utils.updateValue(wizard, "db2_wiz.install_dir", new GtValue(path));
			// Refill the instance and database combos for the stored path before updateInstance
			// selects the stored instance.
			populateInstances(dbInstallInfo);
			populateDBNames(dbInstallInfo);
		}
	}
	
	private void
	updateInstance() {
		String instance = BkConfigEntry.getFirstValue("DB2INSTANCE");
		if (instance != null) {
			Utils.updateValue(wizard, "db2_wiz.instance_name", new GtValue(instance));
			populateDBNames(dbInstallInfo);
		}
	}
	
	private void
	updateDBName() {
		String dbname = BkConfigEntry.getFirstValue("DB2_ALIAS");
		if (dbname != null)
			Utils.updateValue(wizard, "db2_wiz.database", new GtValue(dbname));
	}
	
	private void
	updateUsername() {
		String username = BkConfigEntry.getFirstValue("DB2_USER");
		if (username != null)
			Utils.updateValue(wizard, "db2_wiz.username", new GtValue(username));
	}
	
	private void
	updatePassword() {
		String pswd = BkConfigEntry.getFirstValue("USER_PSWD");
		if (pswd != null)
			Utils.updateValue(wizard, "db2_wiz.password", new GtValue(pswd));
	}
	
	/**
	 * This is a shortcut method that uses resetPage()
	 * to clear out sub-sequent pages' contents when
	 * switching instance or back-end setting is changed.
	 * 
	 * @param e the event to be cancelled.
	 */
	@Override
	public void
	resetSubsequentPages(GtActionEvent e) {
		db2Plugin.interaction.clearSidebarHyperLinks();
		DB2PluginPage page = db2Plugin.pages.get("page_backup");
		page.resetPage();
		// Cancelling keeps the event from being handled further after the backup page has been
		// reset.
		e.cancelEvent();
	}
	
	private String
	getConnectionParms() {
		GtValue val = Utils.getValue(wizard, "db2_wiz.connection_parms");
		if (val != null)
			return val.toString();
		else
			return null;
	}
	
	private void
	updateConnectionParms() {
		String parms = BkUnknownConfigEntry.getFirstValue("DB2CFG_OPT_INTERNAL");
		if (!Utils.isNullEmptyString(parms)) {
			Utils.updateValue(wizard, "db2_wiz.connection_parms", new GtValue(parms));
		}
	}
}
