/*
 * Wizard page for the brbackup options: backup type, the AES encryption, compression and checksum
 * data options, and free-text additional brbackup options. populateDefaultValues and
 * populateSavedValues fill the widgets from the configuration through populateValuesFromConfig,
 * turning the stored type constant into a label with backupTypeName. getPageAttrs reads the
 * widgets back into the fields, turning the label into a constant with backupTypeIndex.
 * validatePage rejects restricted options, and savePageAttrs writes the fields to the
 * configuration. When snapshot is selected, component names take a "_snap" suffix and the type
 * maps are rebuilt, and the static maps and option list are shared by every instance.
 */
package COM.ralvarex.remagents.sapra.backup;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.sapra.common.BackupOptions;
import COM.ralvarex.remagents.sapra.common.SAPOPage;
import COM.ralvarex.remagents.sapra.common.SAPPlugin;
import COM.ralvarex.remagents.sapra.common.SAPPluginConstants;
import COM.ralvarex.remagents.sapra.common.SAPWizMsgs;
import COM.ralvarex.remagents.sapra.common.WizardException;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

public class BackupOptionsPage extends SAPOPage {

	/**
	 * Selected backup type constant; set to 0 when no type label can be read from the wizard or
	 * remembered.
	 */
	long sapBkType = 0;
	/**
	 * Becomes false when the objects page chose archived logs, which locks the backup type list.
	 */
	boolean enableBkTypePane = true;
	/**
	 * Type label last read in enableDisableControls; getPageAttrs uses it when the wizard returns
	 * no label.
	 */
	String sapBkTypeStr = null;
	boolean aesEncr=false;
	boolean compress=false;
	boolean checkSum=false;
	/**
	 * Space-separated extra brbackup options, checked against invalidOpts in validatePage.
	 */
	String addOpts="";
	/**
	 * Both maps are built on first use and rebuilt when the snapshot flag changes. The snapshot flag
	 * used for the build decides whether the split types 2 and 5 exist.
	 */
	private static HashMap<Long,String> backupTypeName = null;
	private static HashMap<String,Long> backupTypeIndex = null;
	/**
	 * Each map keeps its own flag because they are built by different methods: getPageAttrs builds
	 * the index map and populateValuesFromConfig builds the name map, so either one may be current
	 * while the other is not.
	 */
	private static boolean backupTypeNameSnap = false;
	private static boolean backupTypeIndexSnap = false;

	/* brbackup options the user is not allowed to give as additional options */
	
	public static Vector<String> invalidOpts=null;
	
	/*this is name of the component in backup wizard and saprabackup*/
	private String backupTypeSapwizHandle = null;
	private String backupTypeSapraHandle = null;
	/**
	 * Read by getComponentName, so it must be refreshed from the configuration before any
	 * component name is built, as the methods that read or write widgets do.
	 */
	private boolean isSnapShotWorkflow = false;
	
	
	public BackupOptionsPage(SAPPlugin plugin, String name, int pgIdx)
	{	
		super(plugin, name, pgIdx);
		// Turns off the DebugFE early returns for this page.
		DebugFE = false;
		// Replaces the shared static vector each time a page is constructed.
		setInvalidOpts();
	}
	
	/**
	 * Overridden with an empty body, so actions routed to this method do nothing on this page.
	 */
	public void gtActionPerformed(GtActionEvent e)
	{		
	
	}
	
	
	public void updatePage(GtActionEvent e)
	{
		super.updatePage(e);
		// Set after the super call, so the flag ends up true whatever the super class did.
		isPageUpdateReq = true;		
	}
	/*
	 * Reads the backup type, data options and additional brbackup options
	 * from the wizard.
	 * @param e - GTActionEvent
	 */
	protected void getPageAttrs(GtActionEvent e)
	{		
	
		if(DebugFE) return;
		// The index map must match the current snapshot flag before the label lookup below.
		setBackupTypeMap(plugin.getConfig().isSnapshotSelected());
		GwtWizard wizard = null;
		wizard = plugin.getInteraction().getWizard();
		isSnapShotWorkflow = plugin.getConfig().isSnapshotSelected(); 
		String typeName;
		try{
		// Any exception in this block, including unboxing a null when the label is not in the map
		// (for example a split label after switching to snapshot), is swallowed and leaves
		// sapBkType at its earlier value.
		typeName = Utils.getStringValueForAttr(wizard, getBackupTypeSapwizHandle(), getBackupTypeSapraHandle());
		// Falls back to the label remembered by enableDisableControls; if that is also null, the
		// type becomes 0.
		if(typeName == null)
			typeName = sapBkTypeStr;
		
		if(typeName == null)
			sapBkType = 0;
		else
			sapBkType = backupTypeIndex.get(typeName);
		} catch (Exception e1){}	
		
		try {
			// A missing checkbox value reads as false; an exception leaves the remaining options
			// at their earlier values.
			GtValue value = RemoteAgentWizard.getValueForAttr(wizard, getComponentName("sap_wiz.backup_data_aes_encrypt"),
					getComponentName("backup_data_aes_encrypt"));
			aesEncr = (value==null)?false:value.getBooleanValue();
			value = RemoteAgentWizard.getValueForAttr(wizard, getComponentName("sap_wiz.backup_data_compression"),
					getComponentName("backup_data_compression"));
			compress = (value==null)?false:value.getBooleanValue();
			value = RemoteAgentWizard.getValueForAttr(wizard, getComponentName("sap_wiz.backup_data_checksum"),
					getComponentName("backup_data_checksum"));
			checkSum = (value==null)?false:value.getBooleanValue();
			addOpts = Utils.getStringValueForAttr(wizard, getComponentName("sap_wiz.addit_brbackup_options") ,
					getComponentName("addit_brbackup_options"));
		}catch (Exception e1){}
		
	}

	/*
	 * Checks that the additional brbackup options contain none of the
	 * restricted options.
	 */
	protected boolean validatePage() throws WizardException 
	{
		if(!Utils.isNullEmptyString(addOpts)) {
		
		// A page that was validated before is accepted without re-checking when the options equal
		// the saved string.
		if(isValidatedSaved && Utils.compareCase(addOpts, plugin.getConfig().getAddBrBkOptsStr()))
				return true;
		
		// Tokens must equal a listed option exactly: "-c -u system" gives "-c", "-u" and "system",
		// and "-u" is rejected; doubled spaces only add empty tokens, which never match.
		String[] brBkOpts = addOpts.split(" ");
			
		for(int i=0;i<brBkOpts.length;i++) {
			
			if(invalidOpts.contains(brBkOpts[i])) {
				
				// Fills the message placeholders in order: title, the entered options, then the
				// readable list of disallowed options.
				String[] args = {SAPWizMsgs.SAPWIZ_MSG_ADDIT_BRBACKUP_OPTS_TITLE, 
								 addOpts, 
								 "-devide (-d), -mode (-m), -profile (-p), -parfile (-r), -type (-t), -user (-u), -archive (-a)"};
				GwtDialog.exceptionDialog(plugin.getInteraction().getServiceProvider(), 
							new Exception(MessageFormat.format(SAPWizMsgs.SAPWIZ_MSG_INVALID_BR_OPT, (Object[])args))
						);
				
				return false;
			}
		}
		}
			
		return true;
	}

	/*
	 * complete page attributes are captured before moving out of the
	 * page.
	 */
	protected void savePageAttrs(GtActionEvent e)  throws WizardException
	{
		
		plugin.getConfig().setSAPBkType(sapBkType);
		plugin.getConfig().setDataOptions(aesEncr, compress, checkSum);
		plugin.getConfig().setAddBrBKOpts(addOpts);
	
		// The CPR flag is read straight from its widget at save time rather than from a page
		// field.
		plugin.getConfig().isCPRSelected =
		Utils.getCPRSSBool((RemoteAgentConfigWizardInteractionApi)plugin.getInteraction(),"sap_wiz.backup_opt_cpr");
			
		
	}
	//this will set the backup types to default for create mode
	private void setDefaultOpts()
	{
		// In create mode with archived logs chosen on the objects page, the type is forced to
		// offline and stored, after the options reset, so the populate step shows offline.
		long DbBkType = plugin.getConfig().getBackupObjects().getBackupType();
		plugin.getConfig().getBackupOptions().reset();
		//if it is create mode and DB is archive, need to show option as archive
		if(plugin.isCreate() && DbBkType==SAPPluginConstants.SAP_CONST_BACKUPTYPE_ARCHIVEDLOGS)
		{
        sapBkType=SAPPluginConstants.SAP_CONST_BACKUP_OFFLINE;
        plugin.getConfig().setSAPBkType(sapBkType);
		}
				
	}
	/*
	 * This will populate default values on the page
	 */
	public void populateDefaultValues()
	{
		if(DebugFE) return;
		//set default values
		setDefaultOpts();
		// Must run after setDefaultOpts so the widgets show the reset configuration.
		populateValuesFromConfig();
		
	}
	public void populateSavedValues()
	{
		if(DebugFE) return;
		populateValuesFromConfig();
	}
	
	public void populateValuesFromConfig()
	{
		if(DebugFE) return;
		// The name map is rebuilt for the current snapshot flag before the lookup below.
		setBackupTypeNameMap(plugin.getConfig().isSnapshotSelected());
		GwtWizard wizard = null;
		wizard = plugin.getInteraction().getWizard();		
		BackupOptions bkOptions = plugin.getConfig().getBackupOptions();
		isSnapShotWorkflow = plugin.getConfig().isSnapshotSelected(); 
		
		sapBkType = bkOptions.backupType;
		
		//get data opts
		boolean opts[] = plugin.getConfig().getDataOptions();
		// The array order is AES encryption, compression, checksum, the same order setDataOptions
		// takes in savePageAttrs.
		aesEncr=opts[0]; compress=opts[1]; checkSum=opts[2];
		
		
		//brbkup opts
		addOpts = plugin.getConfig().getAddBrBkOptsStr();
		
		// Null when the type has no label, such as 0 or a split type once snapshot is selected.
		String bkTypeStr = backupTypeName.get(sapBkType);
		// Enabled before the update; enableDisableControls may disable it again for archived-log
		// backups.
		Utils.enableDisableComponent(plugin.getInteraction().getWizard(), getBackupTypeSapwizHandle(), true);

		Utils.updateValue(wizard, getBackupTypeSapwizHandle(), new GtValue(bkTypeStr));

		Utils.updateValue(wizard , getComponentName("sap_wiz.backup_data_aes_encrypt"), 
		                   new GtValue (aesEncr));

		Utils.updateValue(wizard , getComponentName("sap_wiz.backup_data_compression"), 
				                   new GtValue(compress));

		Utils.updateValue(wizard , getComponentName("sap_wiz.backup_data_checksum"), 
		                   new GtValue (checkSum));
		
		Utils.updateValue(wizard, getComponentName("sap_wiz.addit_brbackup_options"),
                new GtValue(addOpts));

		
	}
	protected void enableDisableControls(GtActionEvent e)
	{
		 //enable/disable backuptype list box
		isSnapShotWorkflow = plugin.getConfig().isSnapshotSelected();
		Utils.enableDisableComponent(plugin.getInteraction().getWizard(), getBackupTypeSapwizHandle(), true);
		// Remembered as the fallback label for getPageAttrs.
		sapBkTypeStr = Utils.getStringValueForAttr(plugin.getInteraction().getWizard(), getBackupTypeSapwizHandle(), getBackupTypeSapraHandle());
		
		//get previous selection and decide on this
		if(plugin.getConfig().getBackupObjects().getBackupType() == SAPPluginConstants.SAP_CONST_BACKUPTYPE_ARCHIVEDLOGS) {
			 
			enableBkTypePane = false;

		}
		else {
			enableBkTypePane = true;
		}
		
		//put this as default, this is changed to other in case of archive logs only db
		Utils.enableDisableComponent(plugin.getInteraction().getWizard(), getBackupTypeSapwizHandle(), enableBkTypePane);
		
		//update the CPR checkbox here
		if(isValidatedSaved && 
				!plugin.getConfig().isSnapshotSelected() && !hasVisited)
		Utils.updateCPRWidget((RemoteAgentConfigWizardInteractionApi)plugin.getInteraction(), 
										"sap_wiz.backup_opt_cpr");
		
	}
	//Type hashmaps
	static void setBackupTypeNameMap(boolean isSnapshotSelected)
	{
		// Rebuilt only on first use or when the snapshot flag differs from the one used for the
		// last build.
		if(backupTypeName != null && backupTypeNameSnap == isSnapshotSelected) return; //initialized
		
		backupTypeNameSnap = isSnapshotSelected;
		backupTypeName = new HashMap<Long,String>();
		backupTypeName.put(SAPPluginConstants.SAP_CONST_BACKUP_ONLINE, SAPPluginConstants.SAP_LABEL_BK_TYPE_ONLINE);
		backupTypeName.put(SAPPluginConstants.SAP_CONST_BACKUP_ONLINE_CONSISTENT, SAPPluginConstants.SAP_LABEL_BK_TYPE_ONLINE_CONSIS);
		if(!isSnapshotSelected)
			backupTypeName.put(SAPPluginConstants.SAP_CONST_BACKUP_ONLINE_SPLIT, SAPPluginConstants.SAP_LABEL_BK_TYPE_ONLINE_SPLIT);
		backupTypeName.put(SAPPluginConstants.SAP_CONST_BACKUP_OFFLINE, SAPPluginConstants.SAP_LABEL_BK_TYPE_OFFLINE);
		backupTypeName.put(SAPPluginConstants.SAP_CONST_BACKUP_OFFLINE_FORCE, SAPPluginConstants.SAP_LABEL_BK_TYPE_OFFLINE_FORCE);
		if(!isSnapshotSelected)
			backupTypeName.put(SAPPluginConstants.SAP_CONST_BACKUP_OFFLINE_SPLIT, SAPPluginConstants.SAP_LABEL_BK_TYPE_OFFLINE_SPLIT);
		
	}
	
	static void setBackupTypeMap(boolean isSnapshotSelected)
	{
		
		if(backupTypeIndex != null && backupTypeIndexSnap == isSnapshotSelected) return; //initialized
		
		backupTypeIndexSnap = isSnapshotSelected;
		backupTypeIndex = new HashMap<String, Long>();
		backupTypeIndex.put(SAPPluginConstants.SAP_LABEL_BK_TYPE_ONLINE, SAPPluginConstants.SAP_CONST_BACKUP_ONLINE);
		backupTypeIndex.put(SAPPluginConstants.SAP_LABEL_BK_TYPE_ONLINE_CONSIS, SAPPluginConstants.SAP_CONST_BACKUP_ONLINE_CONSISTENT);
		if(!isSnapshotSelected)
			backupTypeIndex.put(SAPPluginConstants.SAP_LABEL_BK_TYPE_ONLINE_SPLIT, SAPPluginConstants.SAP_CONST_BACKUP_ONLINE_SPLIT);
		backupTypeIndex.put(SAPPluginConstants.SAP_LABEL_BK_TYPE_OFFLINE, SAPPluginConstants.SAP_CONST_BACKUP_OFFLINE);
		backupTypeIndex.put(SAPPluginConstants.SAP_LABEL_BK_TYPE_OFFLINE_FORCE, SAPPluginConstants.SAP_CONST_BACKUP_OFFLINE_FORCE);
		if(!isSnapshotSelected)
			backupTypeIndex.put(SAPPluginConstants.SAP_LABEL_BK_TYPE_OFFLINE_SPLIT, SAPPluginConstants.SAP_CONST_BACKUP_OFFLINE_SPLIT);
	}
	
	
	/**
	 * Holds both the long and the short form of each option, matched by exact string equality.
	 */
	static void setInvalidOpts() {
		
		invalidOpts = new Vector<String>();
		
		invalidOpts.add("-device");
		invalidOpts.add("-d");
		invalidOpts.add("-mode");
		invalidOpts.add("-m");
		invalidOpts.add("-parfile");
		invalidOpts.add("-r");
		invalidOpts.add("-profile");
		invalidOpts.add("-p");
		invalidOpts.add("-type");
		invalidOpts.add("-t");
		invalidOpts.add("-user");
		invalidOpts.add("-u");
		invalidOpts.add("-a");
		invalidOpts.add("-archive");
	}
	
	/**
	 * Picks the snapshot or the regular type list from the configuration, so the name follows the
	 * current snapshot flag.
	 */
	private String getBackupTypeSapwizHandle() {
		
		String rtn=null;
		if(backupTypeSapwizHandle==null) {
		
			if (plugin.getConfig().isSnapshotSelected()) 
				rtn = "sap_wiz.backup_data_types_snap";
			else
				rtn = "sap_wiz.backup_data_types";             
		}
		
		return rtn;
	}
	
	/**
	 * Uses backupTypeSapraHandle when it is set; otherwise the name follows the snapshot flag.
	 */
	private String getBackupTypeSapraHandle() {
		
		String rtn = backupTypeSapraHandle;
		if(rtn==null) {
			if (plugin.getConfig().isSnapshotSelected()) 
				rtn = "backup_data_types_snap";
			else
				rtn = "backup_data_types";             
		}
		
		return rtn;
	}
	
	/**
	 * For example, "sap_wiz.backup_data_checksum" becomes "sap_wiz.backup_data_checksum_snap" in
	 * the snapshot workflow.
	 */
	private String getComponentName(String baseName) {
		
		String newComponentName = baseName;
		if(isSnapShotWorkflow)
			newComponentName = newComponentName + "_snap";
		return newComponentName;
	}
	
	
}
