/*
 * Drives the recovery wizard page where the user picks binary logs from the chosen backup, either
 * a first/last range or one single log, plus an optional target path. On its first visit,
 * updatePage asks the agent host for the binary logs of the plugin's backupName, restores earlier
 * answers from the plugin and fills the three combo boxes and the radio panel. Each edit goes
 * through gtActionPerformed, which clears bValidated, re-reads the fields and enables Next only
 * while isMandatorySet holds. gtNextPerformed then runs getConfig, verifyConfig, isMandatorySet
 * and saveConfig in that order, storing the values into the MySQLRecoverWizardPlugin for later
 * pages.
 */
package COM.ralvarex.remagents.mysqlra.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.mysqlra.common.MySQLPlugin;
import COM.ralvarex.remagents.mysqlra.common.MySQLPluginPage;
import COM.ralvarex.util.Debug;

import java.util.Vector;

public class MySQLRecoverLogOptsPage extends MySQLPluginPage {
    String targetBinLogPath = null;
    /**
     * Holds the radio panel value last taken from an event or set in updatePage; it is compared
     * with MYSQL_WIZ_RADIO_BIN_RANGE to derive isRestoreRange.
     */
    String selection = "";
    /**
     * True means the first/last range fields are used; false means only binLog is used.
     */
    boolean isRestoreRange = true;
    String firstLog = null;
    String lastLog =  null;
    String binLog = null;
    GtValueList binlogListInBackup = null;
    /**
     * Combo entries: a blank first element followed by the log names in the order the agent
     * returned them.
     */
    private Vector<String> vecBinlogs = null;

    public MySQLRecoverLogOptsPage(MySQLPlugin pi, int pindx) {
        super(pi, pindx);
    } // !MySQLRecoverLogOptsPage()


    /**
     * invalidates the page when one of the binary log fields changes or the
     * range / single log selection is toggled, then refreshes the Next button.
     *
     * @param e implicit GtActionEvent from <b>gst</b> com package
     */
    public void gtActionPerformed(GtActionEvent e) {

        // Events with any other command leave the page state and the Next button untouched.
        if (!e.getCommand().equals("selectionChanged")
                && !e.getCommand().equals("dataChanged")) {
            return;
        }
        // Clearing bValidated forces gtNextPerformed to run the full check again instead of
        // returning early.
        if (e.getName().equals("mysql_wiz.MYSQL_TARGET_BINLOG_PATH")
        		|| e.getName().equals("mysql_wiz.MYSQL_BINLOG_IN_BACKUP")
        		|| e.getName().equals("mysql_wiz.MYSQL_FIRST_BINLOG_IN_BACKUP")
        		|| e.getName().equals("mysql_wiz.MYSQL_LAST_BINLOG_IN_BACKUP")) {
        	bValidated = false;
        }
        
        if ( e.getName().equals("mysql_wiz.binlog_backup_panel") ) {
            bValidated = false;
            // The mode is read from the event data, so the page and the panel stay in step
            // whatever events the panel sends.
            selection = (String)e.getData();
            isRestoreRange = MYSQLRecoverConst.MYSQL_WIZ_RADIO_BIN_RANGE.equals(selection);
        }
        
        // Re-reading the fields after every change keeps the Next button in line with what is
        // currently shown.
        getConfig();
        enableDisableNextUpdate(isMandatorySet());
    } // gtActionPerformed()


    /**
     * reads the target binary log path and, depending on the selection,
     * either the first and last binary log of a range or a single binary log.
     *
     * @return true when done, false otherwise.
     */
    protected boolean getConfig() {

    	targetBinLogPath = getStringFromUI("mysql_wiz.MYSQL_TARGET_BINLOG_PATH", "MYSQL_TARGET_BINLOG_PATH");
        // Only the active mode's fields are read; the other mode's fields are nulled so that
        // isMandatorySet and saveConfig never act on stale values.
        if (isRestoreRange) {
            firstLog = getStringFromUI("mysql_wiz.MYSQL_FIRST_BINLOG_IN_BACKUP", "MYSQL_FIRST_BINLOG_IN_BACKUP");
            lastLog = getStringFromUI("mysql_wiz.MYSQL_LAST_BINLOG_IN_BACKUP", "MYSQL_LAST_BINLOG_IN_BACKUP");
            binLog = null;
        } else {
            firstLog = null;
            lastLog = null;
            binLog = getStringFromUI("mysql_wiz.MYSQL_BINLOG_IN_BACKUP", "MYSQL_BINLOG_IN_BACKUP");
        }

        return (true);
    } // !getConfig()



    /**
     * captures, verifies and saves the page data before moving on.
     * the following pages are reset when this page was already visited.
     *
     * @param e user action event
     */
    public boolean gtNextPerformed(GtActionEvent e) {
        Debug.println(1, "MySQLInstallPage gtNextPerformed(): Entering... ");
    	// A page already validated and not edited since passes without reading the fields again.
    	if(bValidated == true)
    		return true;
    	
        // get all data from the GUI.
        boolean res = getConfig();
        if (!res)
            return (false);

        // verify the targetBinLogPath data just captured from the GUI
        res = verifyConfig();
        if (!res)
            return (false);

        if(!isMandatorySet())
        	return false;
        
        // here sets all neccessary mysql info into plugin object
        saveConfig(e);
        
        // On a revisit, the new choices may not fit what later pages hold, so those pages are
        // reset from this index; the first pass skips this.
        if (!bFirstTime) {
        	Debug.println(1, "MySQLRecoverLogOptsPage reset following pages.");
            MYSQLPlugin.resetFollowingPages(pageIndex);
        }
        bValidated = true;
        bFirstTime = false;
        Debug.println(1, "MySQLInstallPage gtNextPerformed(): ...Exiting. ");
        return(true);

    } // !gtNextPerformed()
    
    
    protected boolean verifyConfig() {
        //verify the targetBinLogPath data
    	if(!Utils.isNullEmptyString(targetBinLogPath) && !Utils.checkDirectoryExist(targetBinLogPath, this.MYSQLPlugin.getFsUtils(),
                                                this.MYSQLPlugin.getInteraction())){
        	return false;
        }
        return (true);
    } // !verifyConfig()


    protected boolean isMandatorySet() {
    	
        if (isRestoreRange) {
            
            // Both names must be set and first must sort strictly before last, ignoring case. For
            // example, "binlog.000003" against "binlog.000007" compares negative and passes, while
            // equal names give 0 and fail. The order is that of the strings, so "binlog.9" against
            // "binlog.10" compares '9' with '1', gives a positive value and fails.
            if (Utils.isNullEmptyString(firstLog) || Utils.isNullEmptyString(lastLog)
                    || 0 <= firstLog.compareToIgnoreCase(lastLog)) {
                return false;
            }

        } else {
            if (Utils.isNullEmptyString(binLog)) {
                return false;
            }
        }
        
        return (true);

    } // !isMandatorySet()


    protected boolean saveConfig(GtActionEvent e) {
        ((MySQLRecoverWizardPlugin)MYSQLPlugin).targetBinLogPath = this.targetBinLogPath;
        ((MySQLRecoverWizardPlugin)MYSQLPlugin).isRestoreRange = this.isRestoreRange;
        
        // The unused mode's fields are stored as null so the plugin carries only the chosen mode's
        // values.
        if (isRestoreRange) {
        	((MySQLRecoverWizardPlugin)MYSQLPlugin).firstLog = this.firstLog;
        	((MySQLRecoverWizardPlugin)MYSQLPlugin).lastLog = this.lastLog;
        	((MySQLRecoverWizardPlugin)MYSQLPlugin).binLog = null;
        }
        else
        {
        	((MySQLRecoverWizardPlugin)MYSQLPlugin).firstLog = null;
        	((MySQLRecoverWizardPlugin)MYSQLPlugin).lastLog = null;
        	((MySQLRecoverWizardPlugin)MYSQLPlugin).binLog = this.binLog;
        }  

        return (true);
    } // !saveConfig()


    protected void getHistoryData() {
    	
    	// Each value comes from the plugin; a null or empty value becomes "" so the GtValue shown
    	// in the UI always wraps a string.
    	targetBinLogPath = ((MySQLRecoverWizardPlugin)MYSQLPlugin).targetBinLogPath;
    	isRestoreRange = ((MySQLRecoverWizardPlugin)MYSQLPlugin).isRestoreRange;
    	if(Utils.isNullEmptyString(targetBinLogPath)) {
    		targetBinLogPath = "";
    	}
    	
    	firstLog = ((MySQLRecoverWizardPlugin)MYSQLPlugin).firstLog;
    	if(Utils.isNullEmptyString(firstLog)) {
    		firstLog = "";
    	}
    	
    	lastLog = ((MySQLRecoverWizardPlugin)MYSQLPlugin).lastLog;
    	if(Utils.isNullEmptyString(lastLog)) {
    		lastLog = "";
    	}
    	
    	
    	binLog = ((MySQLRecoverWizardPlugin)MYSQLPlugin).binLog;
    	if(Utils.isNullEmptyString(binLog)) {
    		binLog = "";
    	}
    }
    

    private void populateBinlogList() {
    	// Without a fetched list, the combo boxes keep their previous contents.
    	if(null == vecBinlogs || vecBinlogs.isEmpty()) {
            Debug.println(2, "Unable to display the binary log list.");
            return;
        }
    	
    	// One array feeds all three combo boxes; index 0 is the blank entry added in
    	// getBinLogListInBackup.
    	String [] values = vecBinlogs.toArray(new String [vecBinlogs.size()]);
    	
    	if(null == firstLog) {
    		firstLog = values[0];
    	}
    	if(null == lastLog) {
    		lastLog = values[0];
    	}
    	if(null == binLog) {
    		binLog = values[0];
    	}
    	
    	Utils.updateValuesForComboBox(wizard, "mysql_wiz.MYSQL_FIRST_BINLOG_IN_BACKUP", values);
        Utils.updateValue(wizard, "mysql_wiz.MYSQL_FIRST_BINLOG_IN_BACKUP"
                , new GtValue(firstLog));
        
        Utils.updateValuesForComboBox(wizard, "mysql_wiz.MYSQL_LAST_BINLOG_IN_BACKUP", values);
        Utils.updateValue(wizard, "mysql_wiz.MYSQL_LAST_BINLOG_IN_BACKUP"
                , new GtValue(lastLog));
        
        Utils.updateValuesForComboBox(wizard, "mysql_wiz.MYSQL_BINLOG_IN_BACKUP", values);
        Utils.updateValue(wizard, "mysql_wiz.MYSQL_BINLOG_IN_BACKUP"
                , new GtValue(binLog));
    }

    
    /**
     * This method will send a query to the agent host to obtain the binlog list of specified backup_name.
     * */
    private void getBinLogListInBackup() {
        GtObject query = new GtObject();
        MYSQLPlugin.prepareQueryMsg(query);
        query.addAttr(new GtAttr("message type", new GtValue("MYSQLRA_MESSAGE_LIST_BIN_LOG_IN_BACKUP")));
        // Asks for the logs of the backup saved by the install page; the backup kind is added only
        // when the plugin has one set.
        query.addAttr(new GtAttr("backup_name", new GtValue(MYSQLPlugin.backupName)));
        if(null != ((MySQLRecoverWizardPlugin)MYSQLPlugin).contentType) {
        	query.addAttr(new GtAttr("MYSQLRA_BACKUP_KIND", new GtValue(((MySQLRecoverWizardPlugin)MYSQLPlugin).contentType)));
        }
        GtObjectList res = null;
        try {
            Vector<String> types = new Vector<String>();
            types.addElement("MYSQLRA_MESSAGE_RET_LIST_BIN_LOG_IN_BACKUP");
            res = MYSQLPlugin.getInteraction().sendRemoteAgentMessage(query, types);

        } catch (Exception e) {
            // A failed request shows the exception to the user and leaves vecBinlogs as it was.
            GwtDialog.exceptionDialog(MYSQLPlugin.getInteraction().getServiceProvider(), e);
            Debug.println(2, "An exception while obtaining the backup name list.");
            return;
        }

        // Only the first object of the reply is read.
        if (null != res && null != res.objectAt(0)
            && null != res.objectAt(0).getAttrList()) {

            // Any exception while reading the file-name list clears binlogListInBackup and returns
            // before vecBinlogs is replaced.
            try{
            binlogListInBackup = res.objectAt(0).getAttrList()
                    .getAttr("MYSQLRA_LOGBIN_FILE_NAME").getValueList();
            }catch(Exception e) {
                binlogListInBackup = null;
                Debug.println(2, "Unable to obtain valid binary logs from the backup.");
                return;
            }

            String tmpStr = null;
            vecBinlogs = new Vector<String>();
            // The blank first entry lets the combo boxes show no log selected.
            vecBinlogs.add("");
            for(int i = 0; i < binlogListInBackup.size(); i++){
            	tmpStr = binlogListInBackup.get(i).getAttrListValue()
                .getAttr("MYSQLRA_LOGBIN_FILE_NAME").getValueList().getFirstValue().getStringValue();
				vecBinlogs.add(tmpStr);
            }
        } else { // binlogListInBackup is null.
            Debug.println(2, "Unable to obtain the binary log list from the backup.");
            return;
        }
    } // getBinLogListInBackup()

    
    public void updatePage(GtActionEvent e) {
        // Only the first visit before validation queries the agent and reloads the fields; later
        // visits keep the user's edits and only refresh the Next button.
        if ( bFirstTime && !bValidated ) {
            getBinLogListInBackup();
            getHistoryData();
            populateBinlogList();
            
            Utils.updateValue(wizard, "mysql_wiz.MYSQL_TARGET_BINLOG_PATH",
            		new GtValue(targetBinLogPath));
            
            // Setting the radio panel from the restored mode keeps selection and isRestoreRange
            // consistent with what the user sees.
            if (isRestoreRange) {
                selection = MYSQLRecoverConst.MYSQL_WIZ_RADIO_BIN_RANGE;
            } else {
                selection = MYSQLRecoverConst.MYSQL_WIZ_RADIO_BIN_ONE;
            }
            
            Utils.updateValuesForRadioPane(MYSQLPlugin.wizard, "mysql_wiz.binlog_backup_panel", selection);
            Utils.updateValue(wizard, "mysql_wiz.MYSQL_FIRST_BINLOG_IN_BACKUP"
                    , new GtValue(firstLog));
            Utils.updateValue(wizard, "mysql_wiz.MYSQL_LAST_BINLOG_IN_BACKUP"
                    , new GtValue(lastLog));
            Utils.updateValue(wizard, "mysql_wiz.MYSQL_BINLOG_IN_BACKUP"
                    , new GtValue(binLog));
            enableDisableNextUpdate(isMandatorySet());
        
        } else { 
            enableDisableNextUpdate(isMandatorySet());
        }
    } // !updatePage()


} // !class COM.ralvarex.remagents.mysqlra.recover.MySQLRecoverLogOptsPage
