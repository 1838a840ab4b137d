/*
 * Backup wizard install page that moves MySQL settings between the stored backup configuration and
 * this page's fields. getHistoryData reads the config file, MEB path, backup name, user and port
 * keys from BkConfigEntry, and saveConfig writes the same keys back. Each override calls its
 * superclass version first. The port is kept on the shared plugin object rather than on this page.
 */
package COM.ralvarex.remagents.mysqlra.backup;

import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.mysqlra.common.MySQLInstallBasePage;
import COM.ralvarex.remagents.mysqlra.common.MySQLPlugin;

/**
 * The type Backup installation page.
 */
public class MySQLInstallPage extends MySQLInstallBasePage
{

    /**
     * The constructor.
     * 
     * @param  iPlugin  The Plugin Class to which this page belongs
     * @param  iPageNumber  The page index
     */
    public MySQLInstallPage(MySQLPlugin iPlugin,int iPageNumber)
    {
        super(iPlugin,iPageNumber);
    }
    
    /**
     * Retrieve history data for configuration page
     */
    protected void getHistoryData() {
        super.getHistoryData();
        cnfFile = BkConfigEntry.getFirstValue("MYSQL_CFG_FILE");
        mebDir = BkConfigEntry.getFirstValue("MYSQL_MEB_PATH");
        backupName = BkConfigEntry.getFirstValue("MYSQL_BACKUP_NAME");
        username = BkConfigEntry.getFirstValue("MYSQL_USER");
        MYSQLPlugin.port = BkConfigEntry.getFirstValue("MYSQL_PORT");
    }

    /**
     * Update the UI according to previously configured settings
     */        
    protected void updateUIControlBasedonHistoryData() {
        super.updateUIControlBasedonHistoryData();
        // Only when the stored configuration supplies a backup name is the name control disabled
        // and bFirstTime cleared.
        if (backupName != null)
        {
            Utils.enableDisableComponent(wizard,
            			"mysql_wiz.backup_name",false);
            bFirstTime = false;
        }
    }

   
    protected void gtHandleEvent(GtActionEvent evt) {
        super.gtHandleEvent(evt);

        if (evt.getName().equals("mysql_wiz.pwd_skip_warn_msg") && evt.getCommand().equals("selectionChanged")) {
            // The cast expects the event data to be a Boolean; any other type throws
            // ClassCastException.
            MYSQLPlugin.disableFPCdialog = (Boolean)evt.getData();
        }
    }   

    //
    // Save the Install Setting GUI
    //
    protected boolean saveConfig(GtActionEvent action)
    {
    	// The superclass result is not checked, so this method returns true in every case.
    	super.saveConfig(action);
    	
		BkConfigEntry.setValues("MYSQL_CFG_FILE", cnfFile);
		BkConfigEntry.setValue("MYSQL_MEB_PATH", mebDir);
		BkConfigEntry.setValues("MYSQL_BACKUP_NAME", backupName);
		BkConfigEntry.setValues("MYSQL_USER", username);
		BkConfigEntry.setValue("MYSQL_PORT", MYSQLPlugin.port);

		// Defaults are added only when creating, and only for keys not already present, so
		// imported values are kept.
		if (MYSQLPlugin.isCreate()) {
		    if (!BkConfigEntry.containsKey("NSR_DR_BACKUP_INFO")) {
		        BkConfigEntry.setValues("NSR_DR_BACKUP_INFO", "TRUE");
		    }
            if (!BkConfigEntry.containsKey("MYSQL_LOG_OPTIONS")) {
                BkConfigEntry.addValue("MYSQL_LOG_OPTIONS", "INCLUDE_LOGS");
            }
		}
		
		return true;
    }
}
