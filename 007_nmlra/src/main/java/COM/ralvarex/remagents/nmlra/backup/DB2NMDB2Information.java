/*
 * Wizard page that collects DB2 backup settings: a checkbox that turns DB2 on or off, the DB2
 * install directory, instance, database alias, host name and vendor library path. When the page is
 * first shown, updatePage fills the install-directory combo and the alias from remote agent
 * queries. Changing the directory refetches the instance list. Field events keep Next enabled only
 * while the required values are present. Back, Next and sidebar hyperlinks go through
 * processUserInput, which checks paths and the host through fsUtils and then writes the values
 * into NMLPlugin.DB2BkConfigEntry. hasAnyFieldChanged compares the fields with that saved entry to
 * decide when the sidebar links must be cleared.
 */
package COM.ralvarex.remagents.nmlra.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nmlra.common.NMLPluginConstants;
import COM.ralvarex.remagents.nmlra.common.NMLUtils;
import COM.ralvarex.util.Debug;

import java.text.MessageFormat;
import java.util.Vector;

/**
 * The wizard, meta and fsUtils fields and the enableNext/disableNext calls used below are not
 * declared here, so they come from NMLPluginPage.
 */
public class DB2NMDB2Information extends NMLPluginPage {

	/* 
	*
	* Public Constructor
	*/

	public DB2NMDB2Information(NMLConfigWizardPlugin plugin, String pageName, String sidebarTitle, int LotusPageIndex) {

		super(plugin, pageName, sidebarTitle, LotusPageIndex);
	}

	@Override
	public void gtActionPerformed(GtActionEvent e) {
		Debug.println(1, "DB2NMDB2Information.gtActionPerformed(): is called");
		
		// Only the first dataChanged event that leaves the fields different from the saved DB2
		// config clears the sidebar hyperlinks. The static flag then blocks further clears until
		// processUserInput resets it on a successful leave.
		if (e.getCommand().equalsIgnoreCase("dataChanged")) {
			if (!hasSidebarHyperLinksAlreadyCleared) {
				if (this.hasAnyFieldChanged()) {	
					
					NMLPlugin.clearSidebarHyperLinks();
					hasSidebarHyperLinksAlreadyCleared = true;							
				}
			}
		}
				
		// Let's enable {or disable} next after a checkbox has been modified.
		if (e.getName().equalsIgnoreCase("lotus_wiz.backup_db2_domino") 
			&& e.getCommand().equalsIgnoreCase("selectionChanged")){
			// Toggling the checkbox enables or disables the five DB2 fields. setDB2Enabled also
			// forces Next on or off, and the required-field block below may override that for the
			// same event.
			setDB2Enabled(Utils.getValue(wizard,"lotus_wiz.backup_db2_domino").getBooleanValue());
			
			if (Utils.getValue(NMLPlugin.interaction.getWizard(),"lotus_wiz.backup_db2_domino").getBooleanValue()) {
				// Only checking the box, not unchecking it, calls setCompletePageMap(true).
				NMLPlugin.setCompletePageMap(true);				
			}			
		}
		//----------------------------------------------------------------------------------------------------------
		if (e.getCommand().equalsIgnoreCase("dataChanged") 
			|| (e.getCommand().equalsIgnoreCase("selectionChanged"))) {
			try {
				// areRequiredFieldsFilled throws for events from fields it does not track, such as
				// the database name or library location. Those exceptions are only printed, so
				// Next keeps whatever state it had.
				if (areRequiredFieldsFilled(e)){
					// enable next
					enableNext(); 
				}
				else {
					// disable next
					disableNext();
				}
			}
			catch (Exception e1){
				e1.printStackTrace();
			}		
		}	
		//------------------------------------------------------------------------------
		if (e.getName().equalsIgnoreCase ("lotus_wiz.db2_install_dir") 
			&& ((e.getCommand().equalsIgnoreCase("dataChanged"))
				|| (e.getCommand().equalsIgnoreCase("selectionChanged")))) {
			
			Debug.println(1, "DB2NMDB2Information.gtActionPerformed(): DB instances are populated.");
			
			GtValue installDirValue = Utils.getValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.db2_install_dir");
			
			// Each install directory has its own instances, so the instance combo is refetched
			// from the agent for the new directory. A null directory leaves the combo as it was.
			if (installDirValue != null) {	
				populateDB2DatabaseInstances();
			}
		}
	}


	@Override
	public boolean gtBackPerformed(GtActionEvent e) {
		Debug.println(1, "DB2NMDB2Information.gtBackPerformed(): is called");
		 
		//For the browse activity, let's just return if we are the furthest page!
		//-------------------------------------------------------------------------
		if (NMLPlugin.isFurthestPage(this)){ 
			return true;
		}
		//--------------------------------------------------------------------------
		
		return processUserInput(e); 
	}
	 
	@Override
	public boolean gtHyperLinkPerformed(GtActionEvent e){
		Debug.println(1, "DB2NMDB2Information.gtHyperLinkPerformed(): is called");

		// Same rule as going back: no validation on the furthest page, otherwise validate and
		// save.
		if (NMLPlugin.isFurthestPage(this)){ 
			return true;
		}
		else {
			return processUserInput(e);
		}
	}

	@Override
	public boolean gtNextPerformed(GtActionEvent e) {
		Debug.println(1, "DB2NMDB2Information.gtNextPerformed(): is called");
		
		// Next always validates and saves, even on the furthest page. A false result means
		// processUserInput has cancelled the event.
		return processUserInput(e);	
	}
	
	@Override
	public void updatePage(GtActionEvent e) {
		Debug.println(1, "DB2NMDB2Information.updatePage(): is called");
		
		try {			
			// The Next state is recomputed on every call, before the one-pass guard below. Events
			// with other commands or sources throw, and are only logged.
			if (areRequiredFieldsFilled(e)){
				// enable next
				enableNext(); 
			}
			else {
				// disable next
				disableNext();
			}	
		}
		catch (Exception ex){
			Debug.println(1, "DB2NMDB2Information.updatePage(): " + ex.getMessage());
		}
		
		// The flag is set only after the population steps, so each page instance does the remote
		// queries once, however often updatePage is called.
		if (this.hasPageAlreadyUpdated == true) {
			
			// This method can be called multiple times. Just make one pass.		
			return;	
		}		
		// Enable or disable DB2 based on "Backup_DB2_Domino" value			
		setDB2Enabled(Utils.getValue(this.wizard,  "lotus_wiz.backup_db2_domino").getBooleanValue());
		
		// Since we are resetting here, fix SideBar as well!
		hasSidebarHyperLinksAlreadyCleared = true;
		
		// Populate all the fields...
		populateDB2InstallPaths();			
		// Population runs after the sidebar flag is set to true, so the field updates made here do
		// not clear the sidebar links.
		populateDB2DatabaseAlias();
		
		this.hasPageAlreadyUpdated = true;
	}
	
	private void setDB2Enabled(boolean enabled) {
		Debug.println(1, "DB2NMDB2Information. setDB2Enabled(" + enabled + ") is called");
		
		// The same five fields are switched together; the database name and library location
		// follow the checkbox even though they are not required.
		Utils.enableDisableComponentMetaUpdate(this.meta, this.wizard, "lotus_wiz.db2_install_dir", enabled);
		Utils.enableDisableComponentMetaUpdate(this.meta, this.wizard, "lotus_wiz.db2_database_instance", enabled);
		Utils.enableDisableComponentMetaUpdate(this.meta, this.wizard, "lotus_wiz.db2_database_name", enabled);
		Utils.enableDisableComponentMetaUpdate(this.meta, this.wizard, "lotus_wiz.db2_host_name", enabled);
		Utils.enableDisableComponentMetaUpdate(this.meta, this.wizard, "lotus_wiz.nmdb2_library_loc", enabled);

		// With DB2 off nothing on the page is required, so Next is enabled. With DB2 on, Next
		// starts disabled until areRequiredFieldsFilled passes.
		if (!enabled) {			
			enableNext();
		}
		else {
			disableNext();
		}		
	}
	
	private boolean areRequiredFieldsFilled(GtActionEvent e) throws Exception {
		Debug.println(1, "DB2NMDB2Information.areRequiredFieldsFilled(): is called");
		
		// Precondition: only dataChanged and selectionChanged events can be judged. Any other
		// command throws, and every caller catches and logs it.
		if ((!e.getCommand().equalsIgnoreCase("dataChanged"))
			&& (!e.getCommand().equalsIgnoreCase("selectionChanged"))) {
			Debug.println(1, "DB2NMDB2Information.areRequiredFieldsFilled(): Can't handle this event.");	
			throw new Exception("Can't handle this event.");			
		}
		// If DB2 is disabled.
		if (!Utils.getValue(this.wizard,  "lotus_wiz.backup_db2_domino").getBooleanValue()) {
			// With the DB2 checkbox cleared every event passes, whatever the fields hold.
			return true;
		}		

		// Only these four field names are accepted as sources; any other field's event throws
		// rather than returning a result.
		if ((!e.getName().equalsIgnoreCase("lotus_wiz.backup_db2_domino"))			
			&& (!e.getName().equalsIgnoreCase("lotus_wiz.db2_install_dir"))
			&& (!e.getName().equalsIgnoreCase("lotus_wiz.db2_database_instance"))
			&& (!e.getName().equalsIgnoreCase("lotus_wiz.db2_host_name"))) {
			Debug.println(1, "DB2NMDB2Information.areRequiredFieldsFilled(): Unknown source. Can't handle this event.");
			throw new Exception("Unknown source. Can't handle this event.");			
		}		

		// Let's query the wizard
		GtValue installDirValue = Utils.getValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.db2_install_dir");		
		GtValue dbInstanceValue = Utils.getValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.db2_database_instance");
		GtValue hostnameValue = Utils.getValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.db2_host_name");			
		
		// Each branch checks the required fields other than the one that fired. Example: an event
		// from db2_host_name with the install dir set but the instance null returns false here.
		// The firing field itself is checked through e.getData() below.
		if (e.getName().equalsIgnoreCase("lotus_wiz.backup_db2_domino")) {
			if ((installDirValue == null) || (dbInstanceValue == null) || (hostnameValue == null)){
				Debug.println(1, "DB2NMDB2Information.areRequiredFieldsFilled(): returning false");	
				return false;
			}
		}
		else if (e.getName().equalsIgnoreCase("lotus_wiz.db2_install_dir")) {			
			if ((dbInstanceValue == null) || (hostnameValue == null)){
				Debug.println(1, "DB2NMDB2Information.areRequiredFieldsFilled(): returning false");	
				return false;
			}
		}		
		else if (e.getName().equalsIgnoreCase("lotus_wiz.db2_database_instance")) {			
			if ((installDirValue == null) || (hostnameValue == null)){
				Debug.println(1, "DB2NMDB2Information.areRequiredFieldsFilled(): returning false");	
				return false;
			}
		}
		else if (e.getName().equalsIgnoreCase("lotus_wiz.db2_host_name")) {			
			if ((installDirValue == null) || (dbInstanceValue == null)){
				Debug.println(1, "DB2NMDB2Information.areRequiredFieldsFilled(): returning false");	
				return false;
			}			
		}		
		// Null or empty event data fails even when the other required fields are set.
		if ((e.getData() == null) || e.getData().equals("")) {
			Debug.println(1, "DB2NMDB2Information.areRequiredFieldsFilled(): returning false");	
			return false;
		}		
		Debug.println(1, "DB2NMDB2Information.areRequiredFieldsFilled(): returning true");
		
		return true;
	}
	
	private void populateDB2InstallPaths() {
	
		Debug.println(1, "DB2NMDB2Information.populateDB2InstallPaths(): is called");
		
		// Get DB2 Directory
		GtObjectList	res = null;
		// The request is identified twice: by the "message type" attribute and by the types vector
		// passed with it.
		GtObject  query = new GtObject();
		Vector<String>    types = new Vector<String>();
		int directoryCount = 0;
		int attrsIndex = 0;

		query.addAttr (new GtAttr ("message type", new GtValue("get db2 client inst path")));

		types.addElement("get db2 client inst path");

		try {
			res = NMLPlugin.interaction.sendRemoteAgentMessage (query, types);
		}
		catch (Exception  ex) {
			ex.printStackTrace();
			Debug.println(1, "DB2NMDB2Information.getDB2InstallPaths():Exception raised: " + ex.getMessage());
			return;
		}

		// Find the required attributes		
		for(attrsIndex = 0; attrsIndex < res.firstElement().getAttrList().size(); attrsIndex++) {				
			
			if (res.firstElement().getAttrList().get(attrsIndex).getName().equalsIgnoreCase("db2 inst path")) {
				
				if (res.firstElement().getAttrList().get(attrsIndex).getValueList().firstElement().getStringValue().equalsIgnoreCase("not found")){
					Utils.clearComboBox(NMLPlugin.wizard, "lotus_wiz.db2_install_dir");
					return;
				}
				directoryCount++;
			}
		}
		
		
		// Second pass fills the array in attribute order. Example: three path attributes give a
		// three-element array, indices 0 to 2.
		String[] db2InstallPaths = new String[directoryCount];
		directoryCount = 0;
		// This has to be second loop.
		
		for(attrsIndex = 0; attrsIndex < res.firstElement().getAttrList().size(); attrsIndex++) {				
			
			if (res.firstElement().getAttrList().get(attrsIndex).getName().equalsIgnoreCase("db2 inst path")) {
				
				db2InstallPaths[directoryCount++] = res.firstElement().getAttrList().get(attrsIndex).getValueList().firstElement().getStringValue();
			}
		}

		// Let's update the Wizard with this information
		Utils.updateValuesForComboBox(NMLPlugin.wizard, "lotus_wiz.db2_install_dir", db2InstallPaths);
		
		// With more than one path the value is reset to an empty string so the user must pick one.
		// A single path is not cleared.
		if (db2InstallPaths.length > 1) {
			Utils.updateValue(NMLPlugin.wizard, "lotus_wiz.db2_install_dir", new  GtValue (""));
		}
	}

	private void populateDB2DatabaseInstances() {
		Debug.println(1, "DB2NMDB2Information.populateDB2DatabaseInstances(): is called");
		
		// Get DB2 instances
		GtObjectList	res = null;
		GtObject  	query = new GtObject();
		Vector<String>    types = new Vector<String>();
		String		installationDirectory = null;
		int		instancesCount = 0;
		int		attrsIndex = 0;

		GtValue installationDirectoryValue = Utils.getValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.db2_install_dir");
		// Without an install directory there is nothing to query instances for.
		if (installationDirectoryValue == null) { // We can't find DB2 instance without a DB2 installation directory.
			return;
		}
		else {
			installationDirectory = installationDirectoryValue.getStringValue();
		}
			
		// The directory goes into the query as the "db2 inst path" attribute, so the agent answers
		// for that installation only.
		query.addAttr (new GtAttr ("message type", new GtValue ("get db2 instance")));
		
		types.addElement("get db2 instance");
		
		// Pass installation directory here.
		query.addAttr (new GtAttr ("db2 inst path", new GtValue (installationDirectory)));
		
		try {
			res = NMLPlugin.interaction.sendRemoteAgentMessage (query, types);
		}
		catch (Exception  ex) {
			ex.printStackTrace();
			Debug.println(1, "DB2NMDB2Information.getDB2InstallPaths():Exception raised: " + ex.getMessage());
			return;
		}

		// Find if we have an error
		for(attrsIndex = 0; attrsIndex < res.firstElement().getAttrList().size(); attrsIndex++) {				
			
			// Same two-pass scheme as the install paths: count the "db2 instance" attributes, and
			// empty the combo on the first "not found".
			if (res.firstElement().getAttrList().get(attrsIndex).getName().equalsIgnoreCase("db2 instance")) {				
				
				if (res.firstElement().getAttrList().get(attrsIndex).getValueList().firstElement().getStringValue().equalsIgnoreCase("not found")){
					Utils.clearComboBox(NMLPlugin.wizard, "lotus_wiz.db2_database_instance");
					return;
				}
				instancesCount++;
			}
		}
		
		String[] db2Instances = new String[instancesCount];	
		instancesCount = 0;
		
		for(attrsIndex = 0; attrsIndex < res.firstElement().getAttrList().size(); attrsIndex++) {				
			
			if (res.firstElement().getAttrList().get(attrsIndex).getName().equalsIgnoreCase("db2 instance")) {				
				
				db2Instances[instancesCount++] = res.firstElement().getAttrList().get(attrsIndex).getValueList().firstElement().getStringValue();
			}
		}

		// Let's update the Wizard with this information
		Utils.updateValuesForComboBox(NMLPlugin.wizard, "lotus_wiz.db2_database_instance", db2Instances);
		
		// As with paths, several instances reset the selection to empty; a single instance stays
		// as the combo update left it.
		if (db2Instances.length > 1) {
			Utils.updateValue(NMLPlugin.wizard, "lotus_wiz.db2_database_instance", new  GtValue (""));
		}		
	}
	
	private void populateDB2DatabaseAlias() {

		Debug.println(1, "DB2NMDB2Information.populateDB2DatabaseAlias(): is called");		
		// Look for directory location where Notes and NSR are installed.
						
		String libDir = NMLPlugin.LotusBkConfigEntry.getFirstValue("Notes_ExecDirectory");		
		
		
		// Get DB2 database alias
		GtObjectList	res = null;
		GtObject  	query = new GtObject();
		Vector<String>    types = new Vector<String>();
		
		// The Notes executable directory from the Lotus config entry is sent as the "notes
		// library" attribute of this query.
		query.addAttr (new GtAttr ("message type", new GtValue ("get db2 database alias")));
		
		types.addElement("get db2 database alias");
		
		query.addAttr (new GtAttr ("notes library", new GtValue (libDir)));
		
		try {		
			res = NMLPlugin.interaction.sendRemoteAgentMessage (query, types);
		}
		catch (Exception  ex) {
			ex.printStackTrace();
			Debug.println(1, "DB2NMDB2Information.populateDB2DatabaseAlias():Exception raised: " + ex.getMessage());
			// If the query fails, the database name falls back to "DOMINO". The same default is
			// used when the answer has no alias or says "not found".
			Utils.updateValue(NMLPlugin.wizard, "lotus_wiz.db2_database_name", new GtValue("DOMINO"));
			return;
		}
		GtAttr attr = null;
		attr = res.firstElement().getAttrList().getAttr("db2 alias");
		if (attr == null || attr.getAsString().equalsIgnoreCase("not found")) { 
			Utils.updateValue(NMLPlugin.wizard, "lotus_wiz.db2_database_name", new GtValue("DOMINO"));
		}
		else {
			Utils.updateValue(NMLPlugin.wizard, "lotus_wiz.db2_database_name", 
				new GtValue (res.firstElement().getAttrList().getAttr("db2 alias").getAsString()));
		}		
	}

	private void populateNMDB2LibraryLocation(String hostname) {
		
		GtObjectList	res = null;
		GtObject  	query = new GtObject();
		Vector<String>	types = new Vector<String>();
		
		query.addAttr (new GtAttr ("message type", new GtValue ("comm_nml_get_libnsrdb2")));
		
		types.addElement("comm_nml_get_libnsrdb2");
		
		try {
			
			// Lets check if this plugin can be registered on this host.
			if (!doesHostHaveNMDA_NML_FeatureInstalled(hostname)) {
				return;
			}
			res = NMLPlugin.interaction.sendRemoteAgentMessage (hostname, "nsrlotusra", query, types);
		}
		catch (Exception  ex) {
			ex.printStackTrace();
			Debug.println(1, "DB2NMDB2Information.populateNMDB2LibraryLocation():Exception raised: " + ex.getMessage());
			return;
		}
		
		GtAttr attr = null;		
		attr = res.firstElement().getAttrList().getAttr("libnsrdb2 path");
		
		if (!attr.getValueList().firstElement().getStringValue().equalsIgnoreCase("not found")) { 
			Utils.updateValue(wizard,  "lotus_wiz.nmdb2_library_loc", 
				new  GtValue (attr.getValueList().firstElement().getStringValue()));
		}
	}
	
	private boolean verifyFilledFields(GtActionEvent e) {
		Debug.println(1, "DB2NMDB2Information.verifyFilledFields(): is called");		

		try {
			// A failed required-field check cancels the event here, and processUserInput cancels
			// it again on the false result.
			if (!areRequiredFieldsFilled(e)) {
				e.cancelEvent();
				return false;
			}
		}
		catch (Exception e1) {
			// If areRequiredFieldsFilled throws, as it does for any command other than dataChanged
			// or selectionChanged, the exception is only printed and the checks below still run.
			e1.printStackTrace();
		}			
		
		GtValue installationDirectoryValue = Utils.getValue(NMLPlugin.interaction.getWizard(),  "lotus_wiz.db2_install_dir");
		
		// A missing install directory fails only while DB2 backup is on.
		if ((installationDirectoryValue == null) && 
			Utils.getValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.backup_db2_domino").getBooleanValue()) {
			return false;
		}
		
		// The directory must exist as seen through fsUtils. A missing one shows the formatted
		// message and fails. Exceptions from the check are only logged, and validation goes on.
		try {						
			
			// ....and DB2path exists!!!
			if (fsUtils.doesFileExist(installationDirectoryValue.getStringValue()) == false) {
					
				//exceptionDialog has code to display the message.
				GwtDialog.exceptionDialog(NMLPlugin.interaction.getServiceProvider(), 
							new Exception(MessageFormat.format(
							NMLPluginConstants.LOTUS_WIZ_DOES_NOT_EXIST_USR_MSG, 
							installationDirectoryValue.getStringValue())));
				return false;
			}
		}
		catch (IllegalStateException ex1){
			Debug.println(1, "DB2NMDB2Information.verifyFilledFields():Exception raised: " + ex1.getMessage());
		}
		catch (Exception ex2) {
			Debug.println(1, "DB2NMDB2Information.verifyFilledFields():Exception raised: " + ex2.getMessage());
		}
		
		// The instance is required; no message is shown when it is missing.
		if (Utils.getValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.db2_database_instance") == null) {
			return false;
		}

		// ** Let's first check the host...
	
		GtValue hostNameValue = Utils.getValue(NMLPlugin.interaction.getWizard(),  "lotus_wiz.db2_host_name");
		
		// Like the directory, a missing host fails only while DB2 backup is on.
		if ((hostNameValue == null) && 
			Utils.getValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.backup_db2_domino").getBooleanValue()) {
			return false;
		}

		// The host must answer a probe through the "nsrlotusra" agent; see
		// doesHostHaveNMDA_NML_FeatureInstalled.
		if (!doesHostHaveNMDA_NML_FeatureInstalled(hostNameValue.getStringValue())) {
			Debug.println(1, "DB2NMDB2Information.verifyFilledFields():Exception raised: is not a host with NMDA-DB2 feature.");	
			
			// Display the message
			GwtDialog.exceptionDialog(NMLPlugin.interaction.getServiceProvider(), 
						new Exception(MessageFormat.format(
						NMLPluginConstants.LOTUS_WIZ_DB2_HOST_DOES_NOT_HAVE_NMDA_NML_INSTALLED, 
						hostNameValue.getStringValue())));
			return false;
		}
		
		// Nothing else to verify if nmdb2 not given...
		GtValue libnsrdb2Value = Utils.getValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.nmdb2_library_loc");
			
		// The vendor library path is optional: when empty, validation ends successfully here.
		if (libnsrdb2Value == null) {
			return true;
		}
		
		// The second agent will do the verification. So set flags appropriately.
		fsUtils.setSecondRAsConfig(hostNameValue.getStringValue(), "nsrlotusra");
		// The library file lives on the DB2 host, so fsUtils is pointed at that host's
		// "nsrlotusra" agent before the existence check.
		fsUtils.setSecondRAUsed(true);
		
		// Only a definite "does not exist" blocks the page; either exception type is logged and
		// treated as a pass. The finally block turns the second agent off on every path, so later
		// fsUtils calls go back to their default target.
		try {						
			if (fsUtils.doesFileExist(libnsrdb2Value.getStringValue())) {
				return true;
			}
			else {
				//exceptionDialog has code to display the message.
				GwtDialog.exceptionDialog(NMLPlugin.interaction.getServiceProvider(), 
							new Exception(MessageFormat.format(
							NMLPluginConstants.LOTUS_WIZ_DOES_NOT_EXIST_USR_MSG, 
							libnsrdb2Value.getStringValue())));
				return false;
			}
		}
		catch (IllegalStateException ex1){
			Debug.println(1, "DB2NMDB2Information.verifyFilledFields():Exception raised: " + ex1.getMessage());
			return true;
		}
		catch (Exception ex2) {
			Debug.println(1, "DB2NMDB2Information.verifyFilledFields():Exception raised: " + ex2.getMessage());
			return true;
		}
		// Unset all the flags
		finally {
			fsUtils.setSecondRAUsed(false);
		}
	}
	
	@Override
	protected boolean processUserInput(GtActionEvent e) {
		Debug.println(1, "DB2NMDB2Information.processUserInput(): is called");
		
		// With DB2 off nothing is validated or saved, and any earlier DB2 values stay in the
		// config entry.
		if (!Utils.getValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.backup_db2_domino").getBooleanValue()) {
			return true; // Nothing more to do here. Most of the fields in the interface are disabled.
		}		
		
		try {
			if (!verifyFilledFields(e)) {
				Debug.println(1, "DB2NMDB2Information.processUserInput(): verifyFilledFields returned false.");	
				e.cancelEvent();
				return false;			
			}
		}
		catch (Exception ex) {
			Debug.println(1, "DB2NMDB2Information.processUserInput(): " + ex.getMessage());	
			ex.printStackTrace();
			return false;
		}
		
		// Save the DB2 settings in the config entry.
		
		// Set DB2 installer path.
		GtValue installationDirectoryValue = Utils.getValue(NMLPlugin.interaction.getWizard(),   "lotus_wiz.db2_install_dir");
		// DB2PATH, DB2INSTANCE and DB2_HOST are written unconditionally. These are the same keys
		// hasAnyFieldChanged reads, so renaming one here needs the same change there.
		NMLPlugin.DB2BkConfigEntry.setValue("DB2PATH", installationDirectoryValue.getStringValue());
		
		// Set DB2 Instance.
		GtValue DB2InstanceValue = Utils.getValue(NMLPlugin.interaction.getWizard(),   "lotus_wiz.db2_database_instance");
		NMLPlugin.DB2BkConfigEntry.setValue("DB2INSTANCE", DB2InstanceValue.getStringValue());
		
		// Set the DB2Alias
		GtValue DB2AliasValue = Utils.getValue(NMLPlugin.interaction.getWizard(),  "lotus_wiz.db2_database_name");
		// The optional alias and library path are removed from the entry when empty, so a stale
		// value is not kept.
		if (DB2AliasValue != null) {
			NMLPlugin.DB2BkConfigEntry.setValue("DB2_ALIAS", DB2AliasValue.getStringValue());
		}
		else {
			NMLPlugin.DB2BkConfigEntry.remove("DB2_ALIAS");
		}

		// ....and, DB2 Host
		GtValue hostNameValue = Utils.getValue(NMLPlugin.interaction.getWizard(),  "lotus_wiz.db2_host_name");
		NMLPlugin.DB2BkConfigEntry.setValue("DB2_HOST", hostNameValue.getStringValue());

		// ....and, DB2 vendor library path
		GtValue libnsrdb2Value = Utils.getValue(NMLPlugin.interaction.getWizard(),  "lotus_wiz.nmdb2_library_loc");
		if (libnsrdb2Value != null) {
			NMLPlugin.DB2BkConfigEntry.setValue("DB2_VENDOR_LIB_PATH", libnsrdb2Value.getStringValue());
		}
		else {
			NMLPlugin.DB2BkConfigEntry.remove("DB2_VENDOR_LIB_PATH");
		}
	
		// Since, we are moving out of this page, set this page as not hyperlinked
		hasSidebarHyperLinksAlreadyCleared = false;

		// The sidebar flag reset just above lets the first real change after coming back to this
		// page clear the hyperlinks again.
		return true;
	}
	
	private boolean doesHostHaveNMDA_NML_FeatureInstalled(String hostName) {	
		
		Debug.println(1, "DB2NMDB2Information.doesHostHaveNMDA_NML_FeatureInstalled(): is called");
		
		// The second agent will do the verification. So set flags appropriately.
		fsUtils.setSecondRAsConfig(hostName, "nsrlotusra");
		fsUtils.setSecondRAUsed(true);
		
		// The result comes from whether the call throws, not from what it returns: any
		// file-existence request through the host's "nsrlotusra" agent serves as a reachability
		// probe.
		boolean result = false;
		try {
			
			/* Infact, just doing an operation is sufficient for checking. 
			*  throwing exception* means it is not there.
			*/
			if (fsUtils.doesFileExist("dummy")) {
			}	
			// Reached only when doesFileExist returned without throwing, whether or not the file
			// "dummy" exists.
			result = true;
		}
		catch (Exception ex2) {
			result = false;
		}
		// Unset all the flags
		finally {
			// Always switches the second agent off, even when the probe threw, so later fsUtils
			// calls are not sent to this host.
			fsUtils.setSecondRAUsed(false);
		}
		Debug.println(1, "DB2NMDB2Information.doesHostHaveNMDA_NML_FeatureInstalled(): returning " + result);
		return result;
	}		

	
	 /**
	  * Compares each of the five wizard values with its saved config key and returns true at the
	  * first difference. The result depends only on whether any field differs, not on the order
	  * checked. It is called only from gtActionPerformed before the sidebar is cleared.
	  */
	 private boolean hasAnyFieldChanged() {

		// -- Installation Dir ---		
		GtValue installationDirectoryValue = Utils.getValue(NMLPlugin.interaction.getWizard(),   "lotus_wiz.db2_install_dir");
		if (!NMLUtils.doesGtValueEqualString(installationDirectoryValue, NMLPlugin.DB2BkConfigEntry.getFirstValue("DB2PATH"))) {
			return true;
		}

		// --------- DB2 instance ---
		GtValue DB2InstanceValue = Utils.getValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.db2_database_instance");		
		if (!NMLUtils.doesGtValueEqualString(DB2InstanceValue, NMLPlugin.DB2BkConfigEntry.getFirstValue("DB2INSTANCE"))) {
			return true;
		}
		
		// ,,,,, DB2 Alias ...
		GtValue DB2AliasValue = Utils.getValue(NMLPlugin.interaction.getWizard(),  "lotus_wiz.db2_database_name");
		if (!NMLUtils.doesGtValueEqualString(DB2AliasValue, NMLPlugin.DB2BkConfigEntry.getFirstValue("DB2_ALIAS"))) {
			return true;
		}

		// >>>>> DB2 Host ..
		GtValue hostNameValue = Utils.getValue(NMLPlugin.interaction.getWizard(),   "lotus_wiz.db2_host_name");
		if (!NMLUtils.doesGtValueEqualString(hostNameValue, NMLPlugin.DB2BkConfigEntry.getFirstValue("DB2_HOST"))) {
			return true;
		}

		// @@@@@ ...and, DB2 vendor library path ..
		GtValue libnsrdb2Value = Utils.getValue(NMLPlugin.interaction.getWizard(),  "lotus_wiz.nmdb2_library_loc");
		if (!NMLUtils.doesGtValueEqualString(libnsrdb2Value, NMLPlugin.DB2BkConfigEntry.getFirstValue("DB2_VENDOR_LIB_PATH"))) {
			return true;
		}
		return false;
	 }	
	 /**
	  * Static, so one flag is shared by every instance of this page. updatePage sets it,
	  * processUserInput clears it, and gtActionPerformed reads it before clearing the sidebar.
	  */
	 static boolean hasSidebarHyperLinksAlreadyCleared=false;
	 /**
	  * Per instance: guards the one-time population in updatePage.
	  */
	 private boolean hasPageAlreadyUpdated = false;
}
