package COM.ralvarex.remagents.sapra.backup;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.sapra.common.BackupObjects;
import COM.ralvarex.remagents.sapra.common.SAPConfig;
import COM.ralvarex.remagents.sapra.common.SAPOPage;
import COM.ralvarex.remagents.sapra.common.SAPPlugin;
import COM.ralvarex.remagents.sapra.common.SAPPluginConstants;
import COM.ralvarex.remagents.sapra.common.WizardException;
import COM.ralvarex.util.Debug;

//Class : BackupObjectsPage
//Purpose : wizard page to capture backup objects
public class BackupObjectsPage extends SAPOPage {

	/**
	 * dbBackupType codes: 1 full database, 2 full database without indexes, 3 archived logs only,
	 * 4 tablespaces; tnsAdmin starts as "" rather than null.
	 */
	String oraNetServiceName=null, tnsAdmin="";
	long dbBackupType = SAPPluginConstants.SAP_CONST_BACKUPTYPE_FULLDB;
	
	public BackupObjectsPage(SAPPlugin plugin, String name, int pgIdx) {	
		super(plugin, name, pgIdx);
	}
	
	/*
	 * Reads the backup type and, for tablespace backups, the oracle net service
	 * and tns admin values from the wizard.
	 * @param e - GTActionEvent
	 */
	protected void getPageAttrs(GtActionEvent e) {
		
		// DebugFE skips all reading, so the fields keep whatever they held before.
		if(DebugFE) return;
		GwtWizard wizard = plugin.getInteraction().getWizard();
		
		// Reset before reading so an earlier tablespace choice cannot leave type 4 or a net
		// service behind; if the radio value is missing, the page stays at type 1 with no net
		// service.
		dbBackupType = SAPPluginConstants.SAP_CONST_BACKUPTYPE_FULLDB;
		oraNetServiceName = null;
		
		GtValue value = RemoteAgentWizard.getValueForAttr(wizard, "sap_wiz.radio_backup_type", "radio_backup_type");
		if(null==value) {
			Debug.println(2, "Unable to obtain the backup type.\n");
			return;
		}
		if(value.getStringValue().equals(SAPPluginConstants.SAP_LABEL_RADIO_BACKUP_ARCHIVED)) {
			dbBackupType = SAPPluginConstants.SAP_CONST_BACKUPTYPE_ARCHIVEDLOGS;
		}
		else if(value.getStringValue().equals(SAPPluginConstants.SAP_LABEL_RADIO_BACKUP_TABLESPACES)) {
			dbBackupType = SAPPluginConstants.SAP_CONST_BACKUPTYPE_TABLESPACES;
			
			//if the event is a change of the oracle net service field, take the value from the event
			if(e.getCommand().equals("dataChanged") 
					&& 
					Utils.compareCase(e.getName().toString(), "sap_wiz.oracle_net_service"))
				oraNetServiceName = e.getData().toString();
			else {
				//otherwise read the current value from the wizard
				GtValue vl = RemoteAgentWizard.getValueForAttr(wizard, "sap_wiz.oracle_net_service", 
																"oracle_net_service");
				// A missing attribute gives null, which validateMandatoryFields rejects for type
				// 4.
				oraNetServiceName = (vl!=null)?vl.getStringValue(): null;
				
			}
			//tns admin is taken only from a change event of its own field
			if(e.getCommand().equals("dataChanged") 
					&& 
					Utils.compareCase(e.getName().toString(), "sap_wiz.oracle_tnsadmin"))
				tnsAdmin = e.getData().toString();
		}
		else{
			// Any label other than archived or tablespaces is treated as a full database backup;
			// type 2 only when the exclude-indexes box is present and checked.
			value = RemoteAgentWizard.getValueForAttr(wizard, "sap_wiz.check_exclude_indexes", "check_exclude_indexes");

			if(null != value && value.getBooleanValue())
				dbBackupType = SAPPluginConstants.SAP_CONST_BACKUPTYPE_FULLDB_EXCLUSIVE;
		}
	}
	/*
	 * Populates the page from the saved configuration.
	 */
	protected void populateSavedValues() {
		
		if(DebugFE) return;
		GwtWizard wizard = null;
		wizard = plugin.getInteraction().getWizard(); 
		String selected=null;
		
		BackupObjects bkObjs = plugin.getConfig().getBackupObjects();
		long bkType = bkObjs.getBackupType();
		boolean exclusive=false;
		String netService = plugin.getConfig().getCurrentOraNetService();
		String tnsAdmin=null;
		if(bkObjs.isFullDBBackup()) {
			selected = SAPPluginConstants.SAP_LABEL_RADIO_BACKUP_DB;
			
			// For a full database backup, any saved type other than 1 means indexes were excluded.
			if(bkType == SAPPluginConstants.SAP_CONST_BACKUPTYPE_FULLDB)
				exclusive=false;
			else
				exclusive=true;
		}
		else if(bkType == SAPPluginConstants.SAP_CONST_BACKUPTYPE_ARCHIVEDLOGS)
			selected = SAPPluginConstants.SAP_LABEL_RADIO_BACKUP_ARCHIVED;
		else {
			selected = SAPPluginConstants.SAP_LABEL_RADIO_BACKUP_TABLESPACES;
			//assign net field
			netService = bkObjs.getNetService();
			// An empty net service saved with the backup objects falls back to the config's
			// current one.
			if(Utils.isNullEmptyString(netService)) {
				netService = plugin.getConfig().getCurrentOraNetService();
			}
			tnsAdmin = bkObjs.getTnsAdmin();
			if(Utils.isNullEmptyString(tnsAdmin)) {
				tnsAdmin = plugin.getConfig().getTnsAdmin();
			}
			
		}
		Utils.updateValuesForRadioPane(wizard, "sap_wiz.radio_backup_type", selected);
		Utils.updateValue(wizard, "sap_wiz.check_exclude_indexes", new GtValue(exclusive));
		// Empty strings keep null out of the widgets.
		netService = (netService==null)?new String(""):netService;
		Utils.updateValue(wizard, "sap_wiz.oracle_net_service", new GtValue(netService));
		
		// The field keeps the populated value so validatePage can compare it against the config
		// before any tns admin edit event arrives.
		this.tnsAdmin = (tnsAdmin==null)? new String(""): tnsAdmin;
		Utils.updateValue(wizard, "sap_wiz.oracle_tnsadmin", new GtValue(this.tnsAdmin));
		
		isPopulatedBefore=true;
		isPageUpdateReq=false;

	}
	
	/*
	 * This will enable/disable controls on the page. Also, it resets the
	 * page value in page map whenever backup type is changed.
	 */
	protected void enableDisableControls(GtActionEvent e) {
		
		Boolean credsUsed = dbCredsUsed();
		/*
		 * Populate tnsadmin and network service objects
		 */
		if(e.getCommand().equals("selectionChanged") 
				&& e.getName().equals("sap_wiz.radio_backup_type")) {
			// Any radio change refreshes the page map with the type held in dbBackupType and
			// leaves it unsaved.
			plugin.updatePageMap(dbBackupType,false);
			if(e.getData().equals(SAPPluginConstants.SAP_LABEL_RADIO_BACKUP_TABLESPACES)) {
				
				Utils.enableDisableComponent(plugin.getInteraction().getWizard(), "sap_wiz.oracle_tnsadmin", credsUsed);
				Utils.enableDisableComponent(plugin.getInteraction().getWizard(), "sap_wiz.oracle_net_service", credsUsed);

				// The event already shows tablespaces, so the radio value need not be read again.
				return;
			}
		}
		// Net service and tns admin are enabled only when the oracle_db_auth box is checked, and
		// are left untouched for other backup types.
		GtValue value = RemoteAgentWizard.getValueForAttr(plugin.getInteraction().getWizard(), "sap_wiz.radio_backup_type", 
										"radio_backup_type");
		if(null != value && value.getStringValue().equals(SAPPluginConstants.SAP_LABEL_RADIO_BACKUP_TABLESPACES)) {
			Utils.enableDisableComponent(plugin.getInteraction().getWizard(), "sap_wiz.oracle_tnsadmin", credsUsed);
			Utils.enableDisableComponent(plugin.getInteraction().getWizard(), "sap_wiz.oracle_net_service", credsUsed);	
		}
	}

	/*
	 * This will populate default values on the page
	 */
	protected void populateDefaultValues() {
		GwtWizard wizard = plugin.getInteraction().getWizard();
		Utils.updateValue(wizard, "sap_wiz.radio_backup_type", new GtValue(SAPPluginConstants.SAP_LABEL_RADIO_BACKUP_DB));
		dbBackupType = SAPPluginConstants.SAP_CONST_BACKUPTYPE_FULLDB;				
		Utils.updateValue(wizard, "sap_wiz.check_exclude_indexes", new GtValue(false));		
		Utils.updateValue(wizard, "sap_wiz.oracle_net_service", new GtValue(plugin.getConfig().getCurrentOraNetService()));
	}
	/*
	 * Validates the page mandatory fields
	 */
	protected boolean validateMandatoryFields()	{
		
		//check if netservice field is left empty
		if(dbBackupType == SAPPluginConstants.SAP_CONST_BACKUPTYPE_TABLESPACES &&			
				(oraNetServiceName==null || oraNetServiceName.length()==0)
		)
			return false;
		
		return true;
	}
	
	/*
	 * Validates all the page attributes.
	 */
	protected boolean validatePage() throws WizardException {
		
		if(!validateMandatoryFields())
			return false;
		// Types other than 4 keep same true, so a page that was validated and saved passes without
		// rechecking.
		boolean same = true;
		SAPConfig config = plugin.getConfig();
		
		if(dbBackupType == SAPPluginConstants.SAP_CONST_BACKUPTYPE_TABLESPACES) {
			//if it is same as config, no need to reset
			if(dbBackupType != config.getBackupObjects().getBackupType() ||
				    !Utils.compare(config.getCurrentOraNetService(), oraNetServiceName) ||
				    !Utils.compare(config.getBackupObjsNetService(), oraNetServiceName) ||
				    !Utils.compare(config.getTnsAdmin() , tnsAdmin) ||	 			    
				    !plugin.getConfig().isOSWindows() &&
				    (!Utils.compareCase(config.getCurrentOraNetService(), oraNetServiceName) ||
				    !Utils.compareCase(config.getBackupObjsNetService(), oraNetServiceName) ||
				    !Utils.compareCase(config.getTnsAdmin() , tnsAdmin)) 
			  )
				same=false;
			
		}
		// An unchanged, already validated page skips the directory check and the object listing.
		if(isValidatedSaved && same) return true;
		
		// Only types other than 4 reach here with an empty name; they need no net service check.
		if(Utils.isNullEmptyString(oraNetServiceName)) return true;
		
		// Counts as changed only when the name matches neither the current nor the saved net
		// service.
		boolean netServiceChangedOrPwdChanged = 
		(
		   !Utils.compare(config.getCurrentOraNetService(), oraNetServiceName) &&
		   !Utils.compare(config.getBackupObjsNetService(), oraNetServiceName) 
		);
		if(netServiceChangedOrPwdChanged || !Utils.compare(config.getTnsAdmin(), tnsAdmin))
			plugin.resetFollowingPages(getPageIndex());
		
		if(!Utils.isNullEmptyString(tnsAdmin)) {
			
			// Drops one trailing separator: "/ora/network/admin/" becomes "/ora/network/admin".
			if(tnsAdmin.endsWith("/") || tnsAdmin.endsWith("\\"))
				tnsAdmin = tnsAdmin.substring(0,tnsAdmin.length()-1);
				
		}
		if(!Utils.isNullEmptyString(tnsAdmin)) {
			
			// A missing directory fails the page; missing tns files below are only logged.
			if(!Utils.checkDirectoryExist(tnsAdmin, 
						plugin.getFsUtils(),plugin.getInteraction()))
					return false;
				
			if(!Utils.validate_tns_admin( plugin.getInteraction(), tnsAdmin))
				Debug.println(2, "Unable to find sqlnet.ora, tnsnames.ora and ldap.ora files.\n");	
		}
		
		// A failed check resets the following pages so they are rebuilt against the new service.
		boolean valid = validateOraNetServiceName(oraNetServiceName, tnsAdmin);
		if(!valid)
			plugin.resetFollowingPages(getPageIndex());
		return valid;
		
	}
	
	/*
	 * complete page attributes are captured before moving out of the
	 * page.
	 */
	protected void savePageAttrs(GtActionEvent e) throws WizardException {
		
		// Only the backup type is written here.
		plugin.getConfig().setBackupDbType(dbBackupType, isSavedOnly);
		
	}
	
	/*
	 * This overrides the onPageModify in super class. If the backup type
	 * was changed, the backup options page is reset.
	 */
	protected void  onPageModify(GtActionEvent e) {
	
		// Each change of backup type resets page 5, the backup options page.
		if(Utils.compare(e.getName(),  "sap_wiz.radio_backup_type") && Utils.compare(e.getCommand(), "selectionChanged")) {
			plugin.resetPage(5);
		}
	}
	
	/*
	 * This will validate the given oracle net service attributes and tns admin location attributes
	 * by listing the visibility objects.
	 */
	private boolean validateOraNetServiceName(String netServiceName, String aTnsAdmin)
	{		
		try
		{
			// A null list counts as invalid; any exception is shown in a dialog and also counts as
			// invalid.
			GtAttrList dbObjectsCache = plugin.getConfig().listVisibilityObjects(netServiceName, aTnsAdmin);
			if(dbObjectsCache != null) 
				return true;
			else
				return false;
		}catch(Exception e)
		 {
			GwtDialog.exceptionDialog(plugin.getInteraction().getServiceProvider(), e);
			return false;
		 }
	}
	
	/**
	 * True only when the oracle_db_auth attribute exists and is checked.
	 */
	private boolean dbCredsUsed() {
		
		GtValue vl = RemoteAgentWizard.getValueForAttr(plugin.getInteraction().getWizard(), "sap_wiz.oracle_db_auth", 
																"oracle_db_auth");
																
		if(vl!=null && vl.getBooleanValue()) return true;
		
		return false;
	}
}
