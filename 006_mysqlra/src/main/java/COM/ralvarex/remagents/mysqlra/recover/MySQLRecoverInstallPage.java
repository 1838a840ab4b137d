package COM.ralvarex.remagents.mysqlra.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.mysqlra.common.MySQLInstallBasePage;
import COM.ralvarex.remagents.mysqlra.common.MySQLPlugin;
import COM.ralvarex.remagents.mysqlra.recover.MySQLRecoverWizardPlugin.BackupnameType;
import COM.ralvarex.remagents.mysqlra.recover.MySQLRecoverWizardPlugin.RecoveryType;
import COM.ralvarex.util.Debug;

import java.util.Vector;

/**
 * this class implements the wizard page for the MySQL recover workflow.
 * besides the fields of the base install page, it captures the
 * <b>MYSQL_OS_USER</b> and the <b>backup_name</b>, and shows the contents
 * of the selected backup.
 */
public class MySQLRecoverInstallPage extends MySQLInstallBasePage { 
    /**
     * Filled from the GUI by getConfig and from the plugin by getHistoryData. Copied back to the
     * plugin by saveConfig.
     */
    protected String osUsername = null;


    /**
     * constructor method for this class.
     *
     * @param pi   handle to the COM.ralvarex.remagents.mysqlra.common.MySQLPlugin
     * @param pindx integer presentation for page index.
     */
    public MySQLRecoverInstallPage(MySQLPlugin pi, int pindx) {
        super(pi, pindx);
    }

    /**
     * vecBackupName and vecBackupnameType are parallel lists. The kind of vecBackupName.get(i) is
     * vecBackupnameType.get(i). Index 0 holds the "" placeholder paired with UNKNOWN_TYPE.
     */
    private Vector<String> vecBackupName = null;
    private Vector<BackupnameType> vecBackupnameType = null;
    private int vecBackupNameSize = -1;
    /**
     * Index into the two lists for the current backup_name, or -1 when the name is not in the
     * list.
     */
    private int currentSelectedBackupIndex = -1;
    
    /**
     * reads the base page fields, the MYSQL_OS_USER and the backup_name from the GUI.
     *
     * @return true when done, false otherwise.
     */
    protected boolean getConfig() {
        super.getConfig();
        osUsername = getStringFromUI("mysql_wiz.MYSQL_OS_USER", "MYSQL_OS_USER");
        backupName = getStringFromUI("mysql_wiz.backup_name", "backup_name");

        return true;
    } // getConfig()


    protected boolean verifyConfig() {
        if (!super.verifyConfig()) {
            return false;
        }

        // verify all useful data.
        if (!(MYSQLPlugin.verifyOSUser(osUsername, null))) {
            return (false);
        }

        // at last check, whether the selected backup_name is a valid one or not.
        if (BackupnameType.UNKNOWN_TYPE == ((MySQLRecoverWizardPlugin) MYSQLPlugin).backupnameType) {
            return false;
        }

        return true;
    } // verifyConfig()


    /**
     * stores the values captured on this page into the plugin object.
     *
     * @param e the GtActionEvent happens
     * @return true when saving configuration successfully done, false otherwise.
     */
    protected boolean saveConfig(GtActionEvent e) {
        //MySQLPlugin need save this information here
        MYSQLPlugin.cnfFile = cnfFile;
        MYSQLPlugin.mebDir = mebDir;
        MYSQLPlugin.osUsername = osUsername;
        MYSQLPlugin.username = username;
        MYSQLPlugin.pswd = password;

        MYSQLPlugin.backupName = backupName;
        return true;
    } // saveConfig()

    protected void getHistoryData() {
        super.getHistoryData();
        
        //get history data
        if (!Utils.isNullEmptyString(MYSQLPlugin.cnfFile)) {
            cnfFile = MYSQLPlugin.cnfFile;
        }
        if (!Utils.isNullEmptyString(MYSQLPlugin.mebDir)) {
            mebDir = MYSQLPlugin.mebDir;
        }
        // Values kept in the plugin win when non-empty. Otherwise a null field becomes "", so
        // later UI updates never get a null.
        if (!Utils.isNullEmptyString(((MySQLRecoverWizardPlugin) MYSQLPlugin).osUsername)) {
            osUsername = ((MySQLRecoverWizardPlugin) MYSQLPlugin).osUsername;
        } else if (Utils.isNullEmptyString(osUsername)) 
            osUsername = "";
        
        if (!Utils.isNullEmptyString(MYSQLPlugin.username)) {
            username = MYSQLPlugin.username;
        } else if (Utils.isNullEmptyString(username)) 
            username = "";
        
        if (!Utils.isNullEmptyString(MYSQLPlugin.pswd)) {
            password = MYSQLPlugin.pswd;
        } else if (Utils.isNullEmptyString(password)) 
            password = "";
        
        if (!Utils.isNullEmptyString(MYSQLPlugin.backupName)) {
            backupName = MYSQLPlugin.backupName;
        } else if (Utils.isNullEmptyString(backupName)) 
            backupName = "";
        //end get history data
    } // getHistoryData()


    protected void updateUIControlBasedonHistoryData() {
        // The backup list is queried, the combo box filled and the content type recorded before
        // the base class refreshes its own controls.
        this.populateBackupnames();
        
        super.updateUIControlBasedonHistoryData();
        
        Utils.updateValue(wizard, "mysql_wiz.MYSQL_OS_USER", new GtValue(osUsername));
        
    }


    /**
     * checks the MYSQL_OS_USER field, then the fields of the super class.
     */
    protected boolean isMandatorySet() {
        if (!checkGUIValue("mysql_wiz.MYSQL_OS_USER", "MYSQL_OS_USER")) {
            return (false);
        }
        
        return (super.isMandatorySet());
    } // isMandatorySet()


    /**
     * records the type of the selected backup, updates the page map for the
     * matching recovery type and shows the backup contents comment.
     */
    private void updateContentType(String newBackupname){
    	// Resolves the kind of newBackupname and the matching recovery type, then writes the
    	// contents comment into mysql_wiz.content_comment.
    	boolean isChanged = false;
        backupName = newBackupname;
        String comment = MYSQLRecoverConst.MYSQL_WIZ_REC_BACKUP_CONTENTS_NONE_SELECTED;
        String contentType = null;
        RecoveryType recoveryType = RecoveryType.DATA_FROM_DATA_LOGS;
        ((MySQLRecoverWizardPlugin) MYSQLPlugin).backupnameType = BackupnameType.UNKNOWN_TYPE;

        currentSelectedBackupIndex = vecBackupName.indexOf(backupName);
        // The "" placeholder at index 0 also passes this test. Its kind is UNKNOWN_TYPE, so none
        // of the branches match and the defaults stay.
        if (currentSelectedBackupIndex >= 0) {
            ((MySQLRecoverWizardPlugin) MYSQLPlugin).backupnameType = vecBackupnameType.elementAt(currentSelectedBackupIndex);
            if (BackupnameType.DATA_ONLY == ((MySQLRecoverWizardPlugin) MYSQLPlugin).backupnameType) {
                comment = MYSQLRecoverConst.MYSQL_WIZ_REC_BACKUP_CONTENTS_DATA_ONLY;
                recoveryType = RecoveryType.DATA_FROM_DATA_ONLY;
            } else if (BackupnameType.LOG_ONLY == ((MySQLRecoverWizardPlugin) MYSQLPlugin).backupnameType) {
                comment = MYSQLRecoverConst.MYSQL_WIZ_REC_BACKUP_CONTENTS_LOG_ONLY;
                recoveryType = RecoveryType.LOG_FROM_LOGS_ONLY;
            } else if (BackupnameType.DATA_LOG == ((MySQLRecoverWizardPlugin) MYSQLPlugin).backupnameType) {
                comment = MYSQLRecoverConst.MYSQL_WIZ_REC_BACKUP_CONTENTS_DATA_LOG;
                recoveryType = RecoveryType.DATA_FROM_DATA_LOGS;
            }
        }
        
        // The page map is changed only after the first visit or in create mode. If it really
        // changed, the page must be validated again before Next.
        if(bFirstTime == false || MYSQLPlugin.isCreate())
        	isChanged = ((MySQLRecoverWizardPlugin) MYSQLPlugin).updatePageMap (recoveryType);
        
        if(isChanged){
        	bValidated = false;
        }
        ((MySQLRecoverWizardPlugin) MYSQLPlugin).contentType = contentType;
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("text", new GtValue(comment)));
        wizard.updateMeta(new GtAttr("mysql_wiz.content_comment", new GtValue(al)));

    }
    /**
     * invalidates the page when the MYSQL_OS_USER changes or another
     * backup_name is selected; a new selection also updates the content type.
     *
     * @param e the GtActionEvent happens
     */
    protected void gtHandleEvent(GtActionEvent e) {
        super.gtHandleEvent(e);
        
        // Typing in the OS user field and picking another backup both force a new validation.
        if (e.getName().equals("mysql_wiz.MYSQL_OS_USER")
                && e.getCommand().equals("dataChanged")) {
            bValidated = false;
        }
        if (e.getName().equals("mysql_wiz.backup_name")
                && e.getCommand().equals("selectionChanged")) {
            bValidated = false;
            this.updateContentType((String) e.getData());
        }
    } // gtHandleEvent()
    
    
    
    /**
     * This method will send a query to the agent host to obtain the backup_name list
     * together with the kind of each backup.
     * */
    private void getBackupNameList() {
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("message type", new GtValue("MYSQLRA_MESSAGE_LIST_BACKUP_NAME")));
        MYSQLPlugin.prepareQueryMsg(query);

        GtObjectList res = null;
        try {
            Vector<String> types = new Vector<String>();
            types.addElement("MYSQLRA_MESSAGE_RET_LIST_BACKUP_NAME");
            res = MYSQLPlugin.getInteraction().sendRemoteAgentMessage(query, types);
        } catch (Exception e) {
            GwtDialog.exceptionDialog(MYSQLPlugin.getInteraction().getServiceProvider(), e);
            Debug.println(2, "An exception while obtaining the backup name list.");
            return;
        }

        // With no usable reply, both lists keep their previous state.
        if (null != res && null != res.objectAt(0)
            && null != res.objectAt(0).getAttrList()) {

            GtValueList backupNameList = res.objectAt(0).getAttrList()
                    .getAttr("backup_name").getValueList();
            // Both lists are recreated before the checks below, so a reply without names leaves
            // them empty and populateBackupnames stops early.
            vecBackupName = new Vector<String>();
            vecBackupnameType = new Vector<BackupnameType>();
            if (null == backupNameList) {
                Debug.println(2, "Unable to get backup names.");
                return;
            }

            vecBackupNameSize = backupNameList.size();
            currentSelectedBackupIndex = -1;
            if (vecBackupNameSize <= 0) {
                Debug.println(2, "No backup names have been found.");
                return;
            }

            // The placeholder keeps both lists aligned. Example: two backups from the agent give
            // lists of size 3, with the backups at indexes 1 and 2.
            vecBackupName.add("");
            vecBackupnameType.add(BackupnameType.UNKNOWN_TYPE);
            String tmpStr = null;
            for (int i=0; i<backupNameList.size(); i++) {
                tmpStr = backupNameList.get(i).getAttrListValue()
                .getAttr("name").getValueList().getFirstValue().getStringValue();
                vecBackupName.add(tmpStr);

                tmpStr = backupNameList.get(i).getAttrListValue()
                .getAttr("MYSQLRA_BACKUP_KIND").getValueList().getFirstValue().getStringValue();
                // valueOf throws IllegalArgumentException when the kind string is not a
                // BackupnameType constant.
                vecBackupnameType.add(BackupnameType.valueOf(tmpStr));

            }
        } else { // backupNameList is null.
            Debug.println(2, "Unable to obtain the backup name list.");
            return;
        }
    } // getBackupNameList()


    private void populateBackupnames() {
        getBackupNameList();
        if (null == vecBackupName || vecBackupName.isEmpty()) {
            Debug.println(2, "Unable to display the backup name list.");
            return;
        }

        String [] values = vecBackupName.toArray(new String [vecBackupName.size()]);
        // Exactly one backup found and nothing remembered: it is preselected. Example: one name
        // "b1" gives values {"", "b1"}, of length 2.
        if (2 == values.length && Utils.isNullEmptyString(backupName)) {
            currentSelectedBackupIndex = 1;
            backupName = values[1];
        }
        Utils.updateValuesForComboBox(wizard, "mysql_wiz.backup_name", values);
        Utils.updateValue(wizard, "mysql_wiz.backup_name"
                , new GtValue(backupName));
        // Runs even for an empty backupName, so the contents comment and backupnameType always
        // match what the combo box shows.
        this.updateContentType(backupName);
    } // populateBackupnames()



} // class COM.ralvarex.remagents.mysqlra.recover.MySQLRecoverInstallPage
