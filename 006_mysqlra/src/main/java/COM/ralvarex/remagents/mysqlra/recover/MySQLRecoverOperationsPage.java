/*
 * Drives the wizard page where the user picks the prepare and copy-back steps of a MySQL recovery
 * and gives backup and data directories. gtActionPerformed mirrors widget changes into fields,
 * keeps copy-back tied to prepare, rereads directories and toggles Next. gtNextPerformed rereads
 * input, checks required fields, verifies directories and the OS user, may ask about shutdown,
 * then copies the fields into the recover plugin. updatePage seeds fields and widgets from the
 * plugin on the first visit.
 */
package COM.ralvarex.remagents.mysqlra.recover;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.mysqlra.common.MySQLPlugin;
import COM.ralvarex.remagents.mysqlra.common.MySQLPluginPage;
import COM.ralvarex.util.Debug;

public class MySQLRecoverOperationsPage extends MySQLPluginPage {

	boolean	isPrepareSelected = true;
	boolean	isCopybackSelected = true;
	boolean	isOverwriteFiles = true;
	String		dataDir = null;
	String		backupDir = null;

	public MySQLRecoverOperationsPage(MySQLPlugin plugin, int index)
    {
		super(plugin, index);
    }

	/**
	 * With copy-back off, the data dir and overwrite widgets are disabled, overwrite is forced
	 * false and the data dir widget is blanked. With it on, overwrite is reset to true and the
	 * data dir comes from the first non-empty of this page's field, the recover plugin's dataDir,
	 * then dataDirInCNF.
	 */
	void updateCopyBackSubPanel(){
		Utils.enableDisableComponent(MYSQLPlugin.wizard, "mysql_wiz.MYSQL_DATADIR", isCopybackSelected);
		Utils.enableDisableComponent(MYSQLPlugin.wizard, "mysql_wiz.MYSQL_OVERWRITE_EXISTING_FILES", isCopybackSelected);
		if (isCopybackSelected == false) {
			isOverwriteFiles = false;
			Utils.updateValue(MYSQLPlugin.wizard, "mysql_wiz.MYSQL_OVERWRITE_EXISTING_FILES",	new GtValue(isOverwriteFiles));
			Utils.updateValue(MYSQLPlugin.wizard, "mysql_wiz.MYSQL_DATADIR",	new GtValue(""));
		}else{
			isOverwriteFiles = true;
			Utils.updateValue(MYSQLPlugin.wizard, "mysql_wiz.MYSQL_OVERWRITE_EXISTING_FILES", new GtValue(isOverwriteFiles));
			if (Utils.isNullEmptyString(dataDir))
				dataDir = ((MySQLRecoverWizardPlugin)MYSQLPlugin).dataDir;
			if (Utils.isNullEmptyString(dataDir))
				dataDir = MYSQLPlugin.dataDirInCNF;
			Utils.updateValue(MYSQLPlugin.wizard, "mysql_wiz.MYSQL_DATADIR",	new GtValue(dataDir));
		}
	}

	public void gtActionPerformed(GtActionEvent e)
	{
        // Only selection and data changes are handled; any other command returns before getConfig
        // and the Next update.
        if ( !(e.getCommand().equals("selectionChanged") || e.getCommand().equals("dataChanged")))
        	return;

		else if (e.getName().equals("mysql_wiz.MYSQL_PREPARE_OPERATION")) {
			isPrepareSelected = ((Boolean)e.getData()).booleanValue();
			// Unchecking prepare also unchecks copy-back, in both the field and the widget, so
			// copy-back is never selected without prepare.
			if (isPrepareSelected == false){
				isCopybackSelected = false;
				Utils.updateValue(MYSQLPlugin.wizard, "mysql_wiz.MYSQL_COPYBACK_OPERATION", new GtValue(isCopybackSelected));
			}
			updateCopyBackSubPanel();
            // Any change clears bValidated so the next Next click reruns every check.
            bValidated = false;
        }

		else if (e.getName().equals("mysql_wiz.MYSQL_COPYBACK_OPERATION") && e.getCommand().equals("selectionChanged")) {
			// Copy-back reacts only to selectionChanged; checking it forces prepare on, the mirror
			// of the rule above.
			isCopybackSelected = ((Boolean)e.getData()).booleanValue();
			if (isCopybackSelected ){
				isPrepareSelected = true;
				Utils.updateValue(MYSQLPlugin.wizard, "mysql_wiz.MYSQL_PREPARE_OPERATION", new GtValue(isPrepareSelected));
			}
			updateCopyBackSubPanel();
            bValidated = false;
        }

		else if (e.getName().equals("mysql_wiz.MYSQL_OVERWRITE_EXISTING_FILES")) {
            // Overwrite is flipped rather than read from the event, so it relies on this field
            // matching the checkbox, which updateCopyBackSubPanel and updatePage set together.
            if (isOverwriteFiles) {
            	isOverwriteFiles = false;
	        }
            else {
            	isOverwriteFiles = true;
	        }
            bValidated = false;
        }

        else if (e.getName().equals("mysql_wiz.MYSQL_DATADIR" ) || e.getName().equals("mysql_wiz.MYSQL_BACKUP_DIR")) {
        	// Directory edits only invalidate here; their text is read by getConfig below.
        	bValidated = false;
        }

        // Every handled event falls through to here, so the directories are reread before Next is
        // enabled or disabled.
        getConfig();
        enableDisableNextUpdate(isMandatorySet());
	}

    protected boolean saveConfig(GtActionEvent e)
    {
    	((MySQLRecoverWizardPlugin)MYSQLPlugin).isPrepareSelected = isPrepareSelected;
    	((MySQLRecoverWizardPlugin)MYSQLPlugin).isCopybackSelected = isCopybackSelected;
    	((MySQLRecoverWizardPlugin)MYSQLPlugin).isOverwriteFiles = isOverwriteFiles;
    	((MySQLRecoverWizardPlugin)MYSQLPlugin).dataDir = dataDir;
    	((MySQLRecoverWizardPlugin)MYSQLPlugin).backupDir = backupDir;
		return true;
    }


    protected boolean getConfig()
    {
    	backupDir = getStringFromUI("mysql_wiz.MYSQL_BACKUP_DIR", "MYSQL_BACKUP_DIR");

    	// The data dir is read only while copy-back is on, so the blanked, disabled field does not
    	// overwrite dataDir; both paths return true.
    	if (isCopybackSelected == false)
    		return true;
    	dataDir = getStringFromUI("mysql_wiz.MYSQL_DATADIR", "MYSQL_DATADIR");

		return true;
	}

    protected boolean showShutDownInstanceWarningDialog(){
    	String yesNo = GwtDialog.questionDialog(MYSQLPlugin.getInteraction().getServiceProvider(), MYSQLRecoverConst.GTA_MYSQL_WIZ_SHUTDOWN_INSTACNE_BEFORE_RECOVERY);
		// The answer counts as yes only when it equals YES_BUTTON ignoring case; the plugin flag
		// is written and logged only when it differs from the stored value.
		boolean isShutdown = yesNo.equalsIgnoreCase(GwtDialog.YES_BUTTON);
		if ( isShutdown !=  ((MySQLRecoverWizardPlugin)MYSQLPlugin).isShutdownInstanceBeforeRecovery ){
			Debug.println(1, "The user's answer to shutdown auxiliary instance before the recovery is:" + isShutdown);
			((MySQLRecoverWizardPlugin)MYSQLPlugin).isShutdownInstanceBeforeRecovery = isShutdown;
		}
		return isShutdown;
    }
    
    protected boolean verifyConfig(){
		// An empty directory skips the existence check here; isMandatorySet is what rejects it.
		if (!Utils.isNullEmptyString(this.backupDir) && Utils.checkDirectoryExist(this.backupDir, MYSQLPlugin.getFsUtils(), MYSQLPlugin.getInteraction()) == false)
			return false;

    	if (isCopybackSelected == false)
    		return true;

		if (!Utils.isNullEmptyString(this.dataDir) && Utils.checkDirectoryExist(this.dataDir, MYSQLPlugin.getFsUtils(), MYSQLPlugin.getInteraction()) == false)
			return false;

		// The OS user is verified against the data dir only when copy-back is selected, since the
		// earlier return skips it otherwise.
		if (MYSQLPlugin.verifyOSUser(((MySQLRecoverWizardPlugin)MYSQLPlugin).osUsername, this.dataDir) == false ){
			return false;
		}
    	return true;
    }

    //overwrite super method, do verification here
	public boolean gtNextPerformed(GtActionEvent e)
	{
		Debug.println(1, "MySQLInstallPage gtNextPerformed(): Entering... ");

        // A page already validated with no change since skips every check.
        if (bValidated)
			return true;

        if (!getConfig())
			return false;

		if (!isMandatorySet())
			return false;

		if (!verifyConfig())
			return false;

		// The shutdown question is asked only when isCreate() is true and copy-back is selected;
		// answering no keeps the user on this page.
		if (MYSQLPlugin.isCreate() && isCopybackSelected){
			if (!showShutDownInstanceWarningDialog())
				return false;
		}

		if (!saveConfig(e))
			return false;

		// After the first successful Next, a later validated pass resets the pages after this one.
		if (!bFirstTime){
			Debug.println(1, "MySQLRecoverOperationsPage reset following pages.");
			MYSQLPlugin.resetFollowingPages(pageIndex);
		}
		bValidated = true;
		bFirstTime = false;
		Debug.println(1, "MySQLInstallPage gtNextPerformed(): ...Exiting. ");
		return true;
	}

    protected boolean isMandatorySet(){
    	// The backup dir is always required; the data dir only while copy-back is selected.
    	if (Utils.isNullEmptyString(this.backupDir)){
        	return false;
        }
    	if (isCopybackSelected == false)
    		return true;
    	if (Utils.isNullEmptyString(this.dataDir)){
    		return false;
    	}
    	return true;
	}

    protected void getHistoryData()
    {
   		isPrepareSelected = ((MySQLRecoverWizardPlugin)MYSQLPlugin).isPrepareSelected;
   		isCopybackSelected = ((MySQLRecoverWizardPlugin)MYSQLPlugin).isCopybackSelected;
		isOverwriteFiles =  ((MySQLRecoverWizardPlugin)MYSQLPlugin).isOverwriteFiles;
		dataDir = ((MySQLRecoverWizardPlugin)MYSQLPlugin).dataDir;
		// An empty saved data dir falls back to dataDirInCNF; an empty or null backup dir becomes
		// "" so the widget gets a string.
		if (Utils.isNullEmptyString(dataDir))
			dataDir = MYSQLPlugin.dataDirInCNF;
		backupDir  = ((MySQLRecoverWizardPlugin)MYSQLPlugin).backupDir;
		if (Utils.isNullEmptyString(backupDir))
			backupDir = "";
	}


	public void updatePage(GtActionEvent e)
	{
        // Widgets are seeded only on the first visit before validation; the data dir widget is
        // filled by updateCopyBackSubPanel rather than directly.
        if (bFirstTime && !bValidated){
        	getHistoryData();

       		Utils.updateValue(MYSQLPlugin.wizard, "mysql_wiz.MYSQL_PREPARE_OPERATION", new GtValue(isPrepareSelected));
       		Utils.updateValue(MYSQLPlugin.wizard, "mysql_wiz.MYSQL_COPYBACK_OPERATION",  new GtValue(isCopybackSelected));
       		Utils.updateValue(MYSQLPlugin.wizard, "mysql_wiz.MYSQL_OVERWRITE_EXISTING_FILES", new GtValue(isOverwriteFiles));
       		Utils.updateValue(MYSQLPlugin.wizard,  "mysql_wiz.MYSQL_BACKUP_DIR", new GtValue(backupDir));
       		updateCopyBackSubPanel();

       		enableDisableNextUpdate(isMandatorySet());
        }
 		else{
 			enableDisableNextUpdate(isMandatorySet());
        }
    }


}
