package COM.ralvarex.remagents.sybra.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.sybra.common.SybWizardMessages;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Vector;

public class SpecifySybaseLoginInfoPage extends SybaseRecoverWizardPage {

	/* Install directory of the last OCS library discovery and the libraries found there */
	private String instDirLastOcsDiscovered = null;
	private ArrayList<String> lastOcsDiscoveredList = null;

	/* Variables to hold the Sybase installation directory value and the
	 * Library path strings typed in the UI. These are used to help perform
	 * dynamic validations while the user is typing.
	 */
	private String sybaseInstDirTemp = null;
	private String sybaseOCSLibTemp = null;
	
	/* This variable is used to make sure the attributes are input with correct values */
	boolean isValidated = false;
	
	public SpecifySybaseLoginInfoPage(SybaseRecoverWizardPlugin wizardPlugin) {
		super(wizardPlugin);
		// Set the wizardPlugin recoverycontroller sybinstance to be new here
		wizardPlugin().recSybInfo = new  RecoverySybInfo();
	}

	/**
	 * Prepares the page and updates the state of the Next button.
	 * @param GtActionEvent e: The action event.
	 * @return None.
	 */
	@Override
	public void preProcessPage(GtActionEvent e) {
		Debug.println(7, "SpecifySybaseLoginInfoPage.preProcessPage(): is called.");
		super.preProcessPage(e);
		enablingNextUpdate();
	}
	
	@Override
	public boolean processPage(GtActionEvent e) {
		Debug.println(7, "SpecifySybaseLoginInfoPage.processPage(): is called.");
		boolean dataChanged = false;
		String tmpStr = null;
		if (e.getCommand().equals("sybase_rec_wiz.sybrec_ocs_library_discover"))
		{
			// Discovery can rewrite the OCS field, so any earlier validation is dropped.
			updateOCSLibsField(true);
			invalidatePage();
		}
		else if (e.getCommand().equals("dataChanged") ||
	             e.getCommand().equals("selectionChanged"))
		{
			tmpStr = (e.getData() != null) ? ((e.getData()).toString()) : null;

			if (Utils.compare(e.getName().toString(), "sybase_rec_wiz.sybrec_home"))
			{
				
				// Only a real change in the text invalidates the page. Repeated events with the
				// same value keep an earlier successful validation.
				dataChanged = !(Utils.compareCase(tmpStr, sybaseInstDirTemp));
				
				if (dataChanged)
				{
					/* Keep the value typed by the user as the temp value */
					sybaseInstDirTemp = tmpStr;
				}
			}
			else if (Utils.compare(e.getName().toString(), "sybase_rec_wiz.sybrec_ocs"))
			{
				dataChanged = !(Utils.compareCase(tmpStr, sybaseOCSLibTemp));
				if (dataChanged)
				{
					/* Keep the OCS value as the temp value */
					sybaseOCSLibTemp = tmpStr;
				}
			}
			else if (Utils.compare(e.getName().toString(), "sybase_rec_wiz.sybrec_server") ||
			         Utils.compare(e.getName().toString(), "sybase_rec_wiz.db_username") ||
			         Utils.compare(e.getName().toString(), "sybase_rec_wiz.db_password"))
			{
				dataChanged = true;
			}
			if (dataChanged)
			{
				invalidatePage();
			}
		}

		enablingNextUpdate();

		// Always true; the result of validation is shown only through the state of the Next
		// button.
		return true;
	}	
	

	@Override
	public boolean postProcessPage(GtActionEvent e)
	{
		Debug.println(7, "SpecifySybaseLoginInfoPage.postProcessPage(): is called.");
		// Going back skips validation, so unfinished input does not block navigation.
		if (e.isCommand(GwtWizard.BACK_BUTTON))
		{
			return true;
		}
		
		/* If the page is previously validated, return true directly */
		if(isValidated)
			return true;
		
		if(getPageAttrsAndSave())
		{
			isValidated = true;
			return true;
		}
		return false;
	}

	@Override
	public void pluginLoaded(boolean pageVisited) {
		Debug.println(7, "SpecifySybaseLoginInfoPage.pluginLoaded(): is called.");
		String name = null;
		String value = null;
		// We need to initialize all the edit boxes with the value from the recSybInfo.
		name = "sybase_rec_wiz.sybrec_home";
		// A saved install directory is preferred. Only when none is saved is the agent asked, and
		// a failed discovery leaves the field blank.
		if(Utils.isNullEmptyString(wizardPlugin().recSybInfo.sybInstalldir))
		{
			try {
				value = discoverSybaseInstallDir();
			} catch (Exception x) {
				// If discovery fails, then just set to ""
				value = "";
			}
		}
		else
			value = wizardPlugin().recSybInfo.sybInstalldir;
		Utils.updateValue(interaction().getWizard(), name, new GtValue(value));

		name = "sybase_rec_wiz.sybrec_ocs";
		// Missing values are shown as blank fields.
		value = Utils.isNullEmptyString(wizardPlugin().recSybInfo.sybOCSLibDir)?"": wizardPlugin().recSybInfo.sybOCSLibDir;
		Utils.updateValue(interaction().getWizard(), name, new GtValue(value));

		name = "sybase_rec_wiz.sybrec_server";
		value = Utils.isNullEmptyString(wizardPlugin().recSybInfo.serverName)?"": wizardPlugin().recSybInfo.serverName;
		Utils.updateValue(interaction().getWizard(), name, new GtValue(value));

		name = "sybase_rec_wiz.db_username";
		value = Utils.isNullEmptyString(wizardPlugin().recSybInfo.sybUserName)?"": wizardPlugin().recSybInfo.sybUserName;
		Utils.updateValue(interaction().getWizard(), name, new GtValue(value));

		name = "sybase_rec_wiz.db_password";
		value = Utils.isNullEmptyString(wizardPlugin().recSybInfo.sybUserPass)?"": wizardPlugin().recSybInfo.sybUserPass;
		Utils.updateValue(interaction().getWizard(), name, new GtValue(value));
		enablingNextUpdate();
	}
	
	/**
	 * No special actions, required by the parent class.
	 */
	@Override
	public void pluginBeingUnloaded(boolean recoverWasStarted) {
	}

	/**
	 * Returns true if the attributes of this page are valid.
	 * @param None.
	 * @return boolean true: Page content is valid.
	 * 				   false: Page content is invalid.
	 */
	@Override
	public boolean isPageValid() {
		Debug.println(7, "SpecifySybaseLoginInfoPage.isPageValid(): is called.");
		
		/* If the attributes cannot be read, then the page is invalid.
		 * This may occur if the user has not filled out the details on the page
		 * yet.
		 */
		if(!getPageAttrs(false))
			return false;
		
		return true;
	}

	
	@Override
	public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues) {
		Debug.println(7, "SpecifySybaseLoginInfoPage.getInitialWizardAttrs(): is called.");

		if(( wizardPlugin().getRapEntryUIConfig() == null ) || (wizardPlugin().getRapEntryUIConfig().isEmpty()))
		{
			// There is no RAP entries database to use for the default values.
			return null;
		}
		
		String sybInstalldir = wizardPlugin().getRapEntryUIConfig().getFirstValue("SYBASE");
		Debug.println(1, "SpecifySybaseLoginInfoPage.getInitialWizardAttrs(): sybInstalldir from RAP database = " + sybInstalldir);

		String sybOCSLibDir = wizardPlugin().getRapEntryUIConfig().getFirstValue("LD_LIBRARY_PATH");
		Debug.println(1, "SpecifySybaseLoginInfoPage.getInitialWizardAttrs(): sybOCSLibDir from RAP database = " + sybOCSLibDir);

		String sybUserName = wizardPlugin().getRapEntryUIConfig().getFirstValue("SYBASE_USER");
		Debug.println(1, "SpecifySybaseLoginInfoPage.getInitialWizardAttrs(): sybUserName from RAP database = " + sybUserName);

		String serverName = wizardPlugin().getRapEntryUIConfig().getFirstValue("SYBASE_SERVER");
		Debug.println(1, "SpecifySybaseLoginInfoPage.getInitialWizardAttrs(): serverName from RAP database = " + serverName);
		
		// Must match the key built in saveRecWizConf, or the stored password will not be found.
		// For example, server SYB1 and user sa give "SYB_REC_CONN:SYB1:sa". A missing value is
		// concatenated as "null".
		String secretId = "SYB_REC_CONN:" + serverName + ":" + sybUserName;
		String sybUserPass = wizardPlugin().getLockboxSecret(secretId);
		if (sybUserPass != null && sybUserPass.isEmpty() != true)
		{
			Debug.println(1, "SpecifySybaseLoginInfoPage.getInitialWizardAttrs(): sybUserPass from lockbox = ****");
		}

		wizardPlugin().recSybInfo.set(sybInstalldir, serverName, sybUserName, sybUserPass, sybOCSLibDir);
		
		String sybDatabasesList = wizardPlugin().getRapEntryUIConfig().getFirstValue("SYBASE_DATABASES");
		Debug.println(1, "SpecifySybaseLoginInfoPage.getInitialWizardAttrs(): sybDatabasesList from RAP database = " + sybDatabasesList);
		
		// Seeds the database cache from the saved comma list only when nothing is cached yet, so a
		// list already discovered is not overwritten.
		if(!Utils.isNullEmptyString(serverName) && 
		   !Utils.isNullEmptyString(sybDatabasesList)&&
		   	wizardPlugin().dbsListCache == null)
		{
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("RA_SYBASE_SERVER_NAME", new GtValue(serverName)));
			GtValueList vl = new GtValueList();
			String[] destDatabases = sybDatabasesList.split(",");
			for (int i = 0; i < destDatabases.length; i++)
			{
				// Drops empty entries. For example, "db1,,db2" splits into three entries, and only
				// db1 and db2 are kept.
				if ((destDatabases[i] != null) && (!Utils.isNullEmptyString(destDatabases[i])))
				{
					vl.addValue(new GtValue(destDatabases[i]));
				}
			}
			
			GtAttr attr = new GtAttr("children");
			attr.addValueList(vl);
			al.addAttr(attr);

			Debug.println(1, "SpecifySybaseLoginInfoPage.getInitialWizardAttrs(): sybDatabasesList converted into GtAttrList = " + al.toString());
			wizardPlugin().dbsListCache = al;
		}
		// Always null; this method only fills recSybInfo and dbsListCache.
		return null;
	}

	@Override
	public String getRecoverReviewContents() {
		Debug.println(7, "SpecifySybaseLoginInfoPage.getRecoverReviewContents(): is called.");
		StringBuffer reviewContent = new StringBuffer();

		addReviewItem(reviewContent, "SYBASE", wizardPlugin().recSybInfo.sybInstalldir);
		addReviewItem(reviewContent, "LD_LIBRARY_PATH", wizardPlugin().recSybInfo.sybOCSLibDir);
		addReviewItem(reviewContent, "SYBASE_USER", wizardPlugin().recSybInfo.sybUserName);
		/* hide password in Review */
		if(Utils.isNullEmptyString(wizardPlugin().recSybInfo.sybUserPass) == false)
		{
			// Only a mask is shown; the password itself never goes into the review text.
			addReviewItem(reviewContent, "USER_PSWD", "****");
			addReviewItem(reviewContent, "USER_PSWD_SET", "TRUE");
		}
		// Relocation is added only for an instance restore to a different server. This condition
		// and the string format must stay the same as in saveRecWizConf. Server SYB2 gives
		// "SYBASE:/SYB2" wrapped in double quotes.
		boolean dstEqualToSrc = wizardPlugin().sourceSrvInst.equals(wizardPlugin().recSybInfo.serverName);
		if (dstEqualToSrc == false && wizardPlugin().isInstanceRestore)
		{
			String relocStr = "\"SYBASE:/" + wizardPlugin().recSybInfo.serverName + "\"";
			addReviewItem(reviewContent, "NSR_RELOCATION_DEST", relocStr);
		}
		return reviewContent.toString();
	}

	@Override
	public void saveRecWizConf() throws Exception {
		Debug.println(7, "SpecifySybaseLoginInfoPage.saveRecWizConf(): is called.");

		wizardPlugin().getRapEntryUIConfig().addValue("SYBASE", wizardPlugin().recSybInfo.sybInstalldir);
		Debug.println(1, "SpecifySybaseLoginInfoPage.saveRecWizConf(): SybRecoveryPluginConstants.SYBASE_WIZ_PARM has been saved in RAP database as " + wizardPlugin().recSybInfo.sybInstalldir);

		wizardPlugin().getRapEntryUIConfig().addValue("LD_LIBRARY_PATH", wizardPlugin().recSybInfo.sybOCSLibDir);
		Debug.println(1, "SpecifySybaseLoginInfoPage.saveRecWizConf(): SybRecoveryPluginConstants.LD_LIBRARY_PATH_WIZ_PARM has been saved in RAP database as " + wizardPlugin().recSybInfo.sybOCSLibDir);

		wizardPlugin().getRapEntryUIConfig().addValue("SYBASE_USER", wizardPlugin().recSybInfo.sybUserName);
		Debug.println(1, "SpecifySybaseLoginInfoPage.saveRecWizConf(): SybRecoveryPluginConstants.SYBASE_USER_WIZ_PARM has been saved in RAP database as " + wizardPlugin().recSybInfo.sybUserName);
		
		// The password is kept in the lockbox, never in the RAP entry. The RAP entry records only
		// that one was set.
		if(Utils.isNullEmptyString(wizardPlugin().recSybInfo.sybUserPass) == false)
		{
 			// Must match the key read back in getInitialWizardAttrs.
 			String secretId = "SYB_REC_CONN";
 			secretId += ":" + wizardPlugin().recSybInfo.serverName + ":" + wizardPlugin().recSybInfo.sybUserName;
 			wizardPlugin().storeLockboxSecret(secretId, wizardPlugin().recSybInfo.sybUserPass);
 			wizardPlugin().getRapEntryUIConfig().addValue("USER_PSWD_SET", "TRUE");
 			Debug.println(1, "wizardPlugin().wizardPlugin().recSybInfo(): SybRecoveryPluginConstants.NSR_PSWD_WIZ_PARM has been saved in Lockbox as ****");
		}

		wizardPlugin().getRapEntryUIConfig().addValue("SYBASE_SERVER", wizardPlugin().recSybInfo.serverName);
		Debug.println(1, "SpecifySybaseLoginInfoPage.saveRecWizConf(): SybRecoveryPluginConstants.SYBASE_SERVER_WIZ_PARM has been saved in RAP database as " + wizardPlugin().recSybInfo.serverName);
		
		if (wizardPlugin().dbsListCache != null)
		{
			String destSybDatabaseList = wizardPlugin().getDestDatabaseListCached(wizardPlugin().dbsListCache);

			wizardPlugin().getRapEntryUIConfig().addValue("SYBASE_DATABASES", destSybDatabaseList);
			Debug.println(1, "SpecifySybaseLoginInfoPage.saveRecWizConf(): SybRecoveryPluginConstants.SYBASE_DATABASES_WIZ_PARM has been saved in RAP database as " + destSybDatabaseList);
		}

		// Same rule as in getRecoverReviewContents.
		boolean dstEqualToSrc = wizardPlugin().sourceSrvInst.equals(wizardPlugin().recSybInfo.serverName);
		if (dstEqualToSrc == false && wizardPlugin().isInstanceRestore)
		{
			String relocStr = "\"SYBASE:/" + wizardPlugin().recSybInfo.serverName + "\"";
			wizardPlugin().getRapEntryUIConfig().addValue("NSR_RELOCATION_DEST", relocStr);
		}
	}

	/**
	 * This method is used to update the OCS libraries shown in the 
	 * combo box. It may be called from any of the update methods.
	 * Calls to this method may take some time as it discovers data
	 * by either querying or looking at remote file systems thru a 
	 * remote agent. Use this method judiciously and only when really
	 * required.
	 * @param errMsgShown If true, errors are shown in dialog boxes.
	 * @return None.
	 */
	private void updateOCSLibsField(boolean errMsgShown)
	{
		Debug.println(7, "SpecifySybaseLoginInfoPage.updateOCSLibsField(): is called.");
		GwtWizard wizard = interaction().getWizard();
		String sybaseInstDir = Utils.getStringValueForAttr(wizard, "sybase_rec_wiz.sybrec_home", "sybrec_home");
		ArrayList<String> ocsLibs = null;
		FsUtils fs = new FsUtils(interaction());
		
		// Validate the path user provided 
		try
		{
			Object[] args = {"SYBASE", sybaseInstDir};
			if (Utils.isNullEmptyString(sybaseInstDir))
			{
				if (errMsgShown)
				{
					GwtDialog.exceptionDialog(interaction().getServiceProvider(), new Exception(MessageFormat.format(SybWizardMessages.NO_VALUE_PROVIDED,args)));
				}
				return;
			}
			else if (!fs.doesFileExist(sybaseInstDir))
			{
				if (errMsgShown)
				{
					GwtDialog.exceptionDialog(interaction().getServiceProvider(), new Exception(MessageFormat.format(SybWizardMessages.PARM_PATH_DOES_NOT_EXIST,args)));
				}
				return;
			}
		}
		catch(Exception e)
		{
			if (errMsgShown)
			{
				GwtDialog.exceptionDialog(interaction().getServiceProvider(), new Exception(SybWizardMessages.ERROR_IN_VALIDATE_PATH));
			}
			return;
		}

		/* Selective logic below to check if we really need to go ahead
		 * and discover the libraries. In case the sybInstalldir is different
		 * than the last time the discovery was performed, we discover new
		 * libraries.
		 */
		if(!Utils.compareCase(sybaseInstDir, instDirLastOcsDiscovered))
		{
			try
			{
				//Clear previous data
				lastOcsDiscoveredList = null;
				//Perform a discovery by querying remote DA 
				GtValueList list = discoverOCSLibPath(sybaseInstDir);
				ocsLibs = new ArrayList<String>();
				
				// Loop through the list of values returned by the discovery
				// and construct the ocsLibs ArrayList for display in the combo
				if (list != null && list.size() > 0)
				{
					for(GtValue val: list)
					{	
						if (!Utils.isNullEmptyString(val.getStringValue()))
						{
							ocsLibs.add(new String(val.getStringValue()));
						}
					}
				}
				
				//Finally assign the discovered list to the lastOcsDiscoveredList variable for later comparision
				lastOcsDiscoveredList = (ArrayList<String>) ocsLibs.clone();
			}
			catch(Exception e)
			{
				//Show the real error rather than the "nothing discovered" message below
				if (errMsgShown)
				{
					GwtDialog.exceptionDialog(interaction().getServiceProvider(), e);
					return;
				}
			}
		}
		else
		{
			ocsLibs = lastOcsDiscoveredList;
		}
		
		/* Set the combo box value to be ocsLibs */
		if (!Utils.compareCase(sybaseInstDir, instDirLastOcsDiscovered))
		{	
			if (ocsLibs != null)
			{
				Utils.updateValuesForComboBox(wizard, "sybase_rec_wiz.sybrec_ocs", ocsLibs.toArray(new String[0]));
			
				//Final step: remember the directory the discovery was performed for
				instDirLastOcsDiscovered = new String(sybaseInstDir);
			}
		}
		
		if (ocsLibs != null && ocsLibs.size() > 0)
		{
			String currOcsLibPath = Utils.getStringValueForAttr(wizard, "sybase_rec_wiz.sybrec_ocs", "ocs_library_dir");
			if (!ocsLibs.contains(currOcsLibPath))
			{
				// Keep the user's choice if discovery still lists it. Otherwise a single result is
				// filled in, and several results blank the field so the user must pick one. For
				// example, ["/opt/syb/OCS/lib"] fills that path, while two entries give "".
				String newOcsLibPath = (ocsLibs.size() > 1)? "": ocsLibs.get(0);
				Utils.updateValue(wizard, "sybase_rec_wiz.sybrec_ocs", new GtValue(newOcsLibPath));
			}
		}
		else
		{
			Utils.updateValue(interaction().getWizard(), "sybase_rec_wiz.sybrec_ocs", new GtValue(""));
			if (errMsgShown)
			{
				Object[] args =	{SybRecoveryPluginConstants.SYBASE_OCS_LIBPATH, "SYBASE", sybaseInstDir};
				GwtDialog.exceptionDialog(interaction().getServiceProvider(),new Exception( MessageFormat.format(SybWizardMessages.NO_VALUE_DISCOVERED_FOR_PARM,args))); 
			}
		}
	}
	
	/**
	 * Helper function to invalidate the current page.
	 * By calling this function, the wizard sidebar is
	 * cleared and the page has to be validated again.
	 * This function should be called whenever the user
	 * changes any of the data on the window
	 * @param None.
	 * @return None.
	 */
	private void invalidatePage()
	{
		interaction().getWizard().clearSidebar();
		
		isValidated = false;
	}
	
	
	/**
	 * Helper function to read the attributes of the page and store them
	 * in recSybInfo. Checks for null or empty strings are carried out in
	 * this function. If a required value is missing, false is returned
	 * to indicate to the caller that the attributes are invalid.
	 * @param passwdWarningMsgShown If this boolean variable is true and no password is
	 *        given, this method will pop a dialog box and ask user to confirm that.
	 * @return true if the attributes are valid.
	 */
	private boolean getPageAttrs(boolean passwdWarningMsgShown)
	{
		Debug.println(7, "SpecifySybaseLoginInfoPage.getPageAttrs(): is called.");
		GwtWizard wizard = interaction().getWizard();

		String serverName = Utils.getStringValueForAttr(wizard, "sybase_rec_wiz.sybrec_server", "sybrec_server");
		// Install directory and library path come from the values kept by processPage, not from
		// the widgets. Both stay null, and the page invalid, until a change event has arrived for
		// each field.
		String sybaseInstDir = (sybaseInstDirTemp == null)?null:sybaseInstDirTemp.trim();
		String libPath = (sybaseOCSLibTemp == null)?null:sybaseOCSLibTemp.trim();
		String user = Utils.getStringValueForAttr(wizard, "sybase_rec_wiz.db_username", "db_username");
		String pass = Utils.getStringValueForAttr(wizard, "sybase_rec_wiz.db_password", "db_password");
		if(!(Utils.isNullEmptyString(serverName) || 
		 	Utils.isNullEmptyString(sybaseInstDir) || 
		 	Utils.isNullEmptyString(libPath) || 
		 	Utils.isNullEmptyString(user)))
		{
			// The empty-password prompt appears only on the Next path (getPageAttrsAndSave), never
			// during the background checks that pass false.
			if(passwdWarningMsgShown && Utils.isNullEmptyString(pass))
			{
				Object[] args = {"Sybase"};
				String yesNo = GwtDialog.questionDialog(interaction().getServiceProvider(), MessageFormat.format(SybWizardMessages.NO_PSWD_IS_USED,args));
				if (Utils.compare(yesNo, GwtDialog.YES_BUTTON))
				{
					//The user accepted an empty password
					return true;
				}
				return false;
			}
		}
		else
			return false;
		
		// Reached only when the four required fields are non-empty and either the password is set
		// or no prompt was asked for. The checks from isPageValid and enablingNextUpdate pass
		// false, so every such check rewrites recSybInfo as a side effect.
		wizardPlugin().recSybInfo.set(sybaseInstDir, serverName, user, pass, libPath);
		
		return true;
	}
	
	protected boolean getPageAttrsAndSave() {
		Debug.println(7, "SpecifySybaseLoginInfoPage.getPageAttrsAndSave(): is called.");
		GtAttrList sybDBList = null;
		if(!getPageAttrs(true))
			return false;
		boolean dstEqualToSrc = wizardPlugin().sourceSrvInst.equals(wizardPlugin().recSybInfo.serverName);
		// An empty recovery list also splits into one element, so only two or more names trigger
		// the cross-instance error.
		String [] recoverList = wizardPlugin().recoveryListCache.split(",");
		// A restore to a different server is refused when more than one database is selected.
		if(dstEqualToSrc == false && (recoverList.length != 1))
		{
			GwtDialog.messageDialog(interaction().getServiceProvider(), I18N.JI18N(145878, "Error: Multiple databases cannot be restored across instances."));
			return false;
		}
		FsUtils fs = new FsUtils(interaction());
			// Validate the path user provided 
		try
		{
			if (!fs.doesFileExist(wizardPlugin().recSybInfo.sybInstalldir))
			{
				Object[] args =	{"SYBASE", wizardPlugin().recSybInfo.sybInstalldir};
				GwtDialog.exceptionDialog(interaction().getServiceProvider(),
						new Exception(MessageFormat.format(SybWizardMessages.PARM_PATH_DOES_NOT_EXIST,args)));
				return false;
			}
		}
		catch(Exception e)
		{
			GwtDialog.exceptionDialog(interaction().getServiceProvider(), new Exception(SybWizardMessages.ERROR_IN_VALIDATE_PATH));
			return false;
		}
		try
		{
			if (!fs.doesFileExist(wizardPlugin().recSybInfo.sybOCSLibDir))
			{
				Object[] args =	{SybRecoveryPluginConstants.SYBASE_OCS_LIBPATH, wizardPlugin().recSybInfo.sybOCSLibDir};
				GwtDialog.exceptionDialog(interaction().getServiceProvider(),
						new Exception(MessageFormat.format(SybWizardMessages.PARM_PATH_DOES_NOT_EXIST,args)));
				return false;
			}
		}
		catch(Exception e)
		{
			GwtDialog.exceptionDialog(interaction().getServiceProvider(), new Exception(SybWizardMessages.ERROR_IN_VALIDATE_PATH));
			return false;
		}

		// Runs only after both paths are confirmed to exist, so connection errors are not reported
		// for a bad path.
		try
		{
			// Connect to the Sybase server
			if (!connSybServer(wizardPlugin().recSybInfo))
			{
				GwtDialog.exceptionDialog(interaction().getServiceProvider(), new Exception(SybWizardMessages.ERROR_IN_VALIDATE_SERVER_CONN_CREDS));
				return false;
			} 
			// On success this call also replaces dbsListCache with the list the server reports.
			sybDBList = discoverSybaseVisibility(wizardPlugin().recSybInfo.sybInstalldir, 
					wizardPlugin().recSybInfo.sybOCSLibDir, 
					wizardPlugin().recSybInfo.sybUserName, 
					wizardPlugin().recSybInfo.sybUserPass, 
					wizardPlugin().recSybInfo.serverName);
			if(sybDBList == null)
			{
				// No visibility information was returned for the server
				GwtDialog.exceptionDialog(interaction().getServiceProvider(), new Exception(SybWizardMessages.ERROR_IN_RETRIEVING_SERVER_VISIBILITY));
				return false;
			}
		}
		catch(Exception e)
		{
			GwtDialog.exceptionDialog(wizardPlugin().interaction.getServiceProvider(), e);
			return false;
		}

		return true;
	}	
	/**
	 * This function has been extracted out to supply the enabling or disabling
	 * of the next button as User continues to make changes to the UI.
	 * @param None
	 * @return None
	 */
	protected void enablingNextUpdate()
	{
		Debug.println(7, "SpecifySybaseLoginInfoPage.enablingNextUpdate(): is called.");
		// The label and state are reset first, so Next stays disabled unless the page attributes
		// read cleanly below.
		interaction().getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
		interaction().getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
		try 
		{
			if(getPageAttrs(false))
				interaction().getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
		}
		catch (Exception ex) 
		{
			// No hit in the pageAttrs, will leave the next button disabled
			// and will continue with processing.
		}		
	}

	@Override
	public GtAttrList getWizardDataAttrs(boolean isStartingRecover) {
		return null;
	}

	@Override
	public String getRecoverCommandLineOptions() {
		return null;
	}

	@Override
	public String getRecoverStandardIn() {
		return null;
	}

	@Override
	public GtValueList getRecoverContents() {
		return null;
	}

	// Asks the DA to connect to the sybase server to verify the server name, username and password provided.
	// true--sucess
	// false--fail
	public boolean connSybServer(RecoverySybInfo info) throws Exception {
		Debug.println(7, "SpecifySybaseLoginInfoPage.connSybServer(): is called.");
		if(info == null)
			return false;
		// Construct XML document for Sybase DA
		GtObjectList res = null;
		GtObject query = new GtObject();
		query.addAttr(new GtAttr("message type", new GtValue("server_conn_creds")));

		// add info into query
		String sybHome = info.sybInstalldir;
		String userName = info.sybUserName;
		String userPass = info.sybUserPass;
		String serverName = info.serverName;
		String ocsLibPath = info.sybOCSLibDir;

		// The password is optional here; the other four values are required.
		if (Utils.isNullEmptyString(sybHome) ||
				Utils.isNullEmptyString(serverName) || 
				Utils.isNullEmptyString(userName) ||
				Utils.isNullEmptyString(ocsLibPath))
			return false;

		query.addAttr(new GtAttr("SYBASE", new GtValue(sybHome)));
		query.addAttr(new GtAttr("RA_SYBASE_SERVER_NAME", new GtValue(serverName)));
		query.addAttr(new GtAttr("ocs_library_dir", new GtValue(ocsLibPath)));
		GtAttr userAttr = new GtAttr("SYBASE_USER", new GtValue(userName));

		query.addAttr(userAttr);

		GtAttr passAttr;
		GtAttr passMetaAttr;

		// The password is attached only when non-empty, and is marked through setEncrAttr as an
		// encrypted attribute.
		if (!Utils.isNullEmptyString(userPass)) 
		{
			passAttr = new GtAttr("USER_PSWD", new GtValue(userPass));
			passMetaAttr = new GtAttr("USER_PSWD", 6);
			query.addAttr(passAttr);
			interaction().setEncrAttr(query, new GtAttrList(passMetaAttr));
		}
		// Construct XML Document for agent
		Vector<String> types = new Vector<String>();
		try {
			// Send request to Sybase DA
			res = interaction().sendRemoteAgentMessage(query, types);
		} catch (Exception e) {
			return false;
		}

		if (res == null) 
		{
			return false;
		}
		return true;
	}

/* 	 
	Asks the DA which databases on the server are accessible to the 
	specified user. The returned list is also cached in the plugin. 
*/
	
	public GtAttrList discoverSybaseVisibility(String home, String libpath, String user, String pass, String server) throws Exception {
		Debug.println(7, "SpecifySybaseLoginInfoPage.discoverSybaseVisibility(): is called with parameters.");
		// Construct XML document for Sybase DA
		GtObjectList res = null;
		GtObject query = new GtObject();
		query.addAttr(new GtAttr("message type", new GtValue("visibility")));
		// add info into query
		if (Utils.isNullEmptyString(home) ||
				Utils.isNullEmptyString(libpath) || 
				Utils.isNullEmptyString(server) ||
				Utils.isNullEmptyString(user))
			return null;

		query.addAttr(new GtAttr("SYBASE", new GtValue(home)));
		query.addAttr(new GtAttr("RA_SYBASE_SERVER_NAME", new GtValue(server)));
		query.addAttr(new GtAttr("ocs_library_dir", new GtValue(libpath)));
		GtAttr userAttr = new GtAttr("SYBASE_USER", new GtValue(user));

		query.addAttr(userAttr);

		GtAttr passAttr;
		GtAttr passMetaAttr;

		if (!Utils.isNullEmptyString(pass)) 
		{
			passAttr = new GtAttr("USER_PSWD", new GtValue(pass));
			passMetaAttr = new GtAttr("USER_PSWD", 6);
			query.addAttr(passAttr);
			interaction().setEncrAttr(query, new GtAttrList(passMetaAttr));
		}
		// Construct XML Document for agent
		Vector<String> types = new Vector<String>();
		types.addElement("RA_SYBASE_SERVER");
		try {
			// Send request to Sybase DA
			res = interaction().sendRemoteAgentMessage(query, types);
		} catch (Exception e) {
			throw e;
		}

		if ((res == null) ||
			(res.objectAt(0) == null) ||
			(res.objectAt(0).getAttrList() == null))
		{
			return null;
		}

		//Cache the attribute list of the first returned object
		GtAttrList al = res.objectAt(0).getAttrList();
		// A successful reply always replaces the cached database list, including one seeded from
		// the RAP entry.
		wizardPlugin().dbsListCache = al;
		return res.objectAt(0).getAttrList();
	}

	/**
	 * Returns the cached visibility list if there is one, otherwise
	 * calls discoverSybaseVisibility without parameters.
	 * @param None
	 * @return GtAttrlist returned from discoverSybaseVisibility or null in case of error
	 */
	public GtAttrList discoverVisibility() throws Exception {
		Debug.println(7, "SpecifySybaseLoginInfoPage.discoverSybaseVisibility(): is called.");
		if(wizardPlugin().dbsListCache != null)
			return wizardPlugin().dbsListCache;
		// With all arguments null the call returns null at once, so without a cache this method
		// returns null and sends nothing.
		return discoverSybaseVisibility(null, null, null, null,null);
	}
	
/* 	 
	Asks the DA for the possible LD LIBRARY PATH values to use. 
*/
	
	public GtValueList discoverOCSLibPath(String sybInstPath) throws Exception {
		Debug.println(7, "SpecifySybaseLoginInfoPage.discoverOCSLibPath(): is called.");
		// Construct XML document for Sybase DA
		GtObjectList res = null;
		GtObject query = new GtObject();
		GtValueList discList = null;

		query.addAttr(new GtAttr("message type", new GtValue("ocs_libpath_discover")));

		query.addAttr(new GtAttr("dir", new GtValue(sybInstPath)));
		// Construct XML Document for agent
		Vector<String> types = new Vector<String>();
		types.add("dir");
		try {
			// Send request to Sybase DA
			res = interaction().sendRemoteAgentMessage(query, types);
		} catch (Exception e) {
			throw e;
		}

		if ((res == null) ||
			(res.objectAt(0) == null) ||
			(res.objectAt(0).getAttrList() == null))
		{
			return null;
		}

		GtAttr nameAttr = res.objectAt(0).getAttrList().findAttr("dir");
		discList = null;
		
		if (nameAttr != null)
			discList = (GtValueList) nameAttr.getValueList().clone();

		return discList;
	}
	

	/**
	 * Returns the first "dir" value from the agent, or "" when there is no usable reply or no
	 * "dir" attribute. Send errors are passed on to the caller.
	 */
	public String discoverSybaseInstallDir() throws Exception 
	{
		// Construct XML document for Sybase DA
		GtObjectList res = null;
		GtObject query = new GtObject();

		query.addAttr(new GtAttr("message type", new GtValue("sybase_install_dirs_disc")));
		// Construct XML Document for agent
		Vector<String> types = new Vector<String>();
		types.add("dir");
		try {
			// Send request to Sybase DA
			res = interaction().sendRemoteAgentMessage(query, types);
		} catch (Exception e) {
			throw e;
		}

		if ((res == null) ||
			(res.objectAt(0) == null) ||
			(res.objectAt(0).getAttrList() == null))
		{
			return "";
		}

		GtAttr nameAttr = res.objectAt(0).getAttrList().findAttr("dir");
		if (nameAttr != null)
			return nameAttr.getValueList().getFirstValue().getStringValue();
		else
			return "";
	}
}
