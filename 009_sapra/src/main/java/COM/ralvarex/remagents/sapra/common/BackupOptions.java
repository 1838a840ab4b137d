/*
 * Holds the options of one SAP backup: the online or offline backup type, three data flags kept as
 * "TRUE", "FALSE" or "NAN" for unset, and extra option text. A static map shared by all instances,
 * filled by each constructor call, translates type constants to names and back.
 */
package COM.ralvarex.remagents.sapra.common;

import COM.ralvarex.remagents.common.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

////////////////////////////////////////////////////////////////////////////////
////   Class:    BackupOptions
////
////   Description:  This class describes the backup options for a given SAP Backup
////
////////////////////////////////////////////////////////////////////////////

public class BackupOptions {

    //Common UI data fields
    public long backupType = SAPPluginConstants.SAP_CONST_BACKUP_OFFLINE; //default is offline
    /**
     * "NAN" means the flag has not been set; the boolean setDataOptions always replaces it with
     * "TRUE" or "FALSE".
     */
    protected String aesEncryptStr = "NAN"; //TRUE or FALSE
    protected String compressStr = "NAN"; //TRUE or FALSE
    protected String checkSumStr = "NAN"; //TRUE or FALSE
    /**
     * Extra option text; setAddBrBkOptsStr stores "" for null, but reset stores null, which the
     * getter also returns as "".
     */
    protected String addBrBackupOptStr = ""; //additional backint options

    // Hash for backup type mapping
    private static HashMap<Long, String> backupTypeMap = new HashMap<Long, String>();

    // Constructor
    public BackupOptions() {
        setBackupTypeKey();
    }

    public void setDataOptions(boolean aesEncr, boolean compress, boolean checkSum) {
        this.aesEncryptStr = aesEncr ? "TRUE" : "FALSE";
        this.compressStr = compress ? "TRUE" : "FALSE";
        this.checkSumStr = checkSum ? "TRUE" : "FALSE";
    }

    /**
     * The strings are stored unchanged, so values other than "TRUE", "FALSE" or "NAN" pass
     * straight through.
     */
    public void setDataOptions(String aesEncrStr, String compressStr, String checkSumStr) {
        this.aesEncryptStr = aesEncrStr;
        this.compressStr = compressStr;
        this.checkSumStr = checkSumStr;
    }

    public void setAddBrBkOptsStr(String optsStr) {
        //ensure that opt string is not null, at least empty
        this.addBrBackupOptStr = (optsStr == null) ? "" : optsStr;
    }

    public String getAddBrBkOptsStr() {
        if (!Utils.isNullEmptyString(this.addBrBackupOptStr)) {
            return this.addBrBackupOptStr;
        }
        return "";
    }

    /**
     * Restores the offline type and unset flags.
     */
    public void reset() {
        this.backupType = SAPPluginConstants.SAP_CONST_BACKUP_OFFLINE;
        this.aesEncryptStr = "NAN";
        this.compressStr = "NAN";
        this.checkSumStr = "NAN";
        this.addBrBackupOptStr = null;
    }

    private void setBackupTypeKey() {
        // Maps each type constant to its name; the same entries are written again on every
        // construction.
        backupTypeMap.put(new Long(SAPPluginConstants.SAP_CONST_BACKUP_ONLINE), "online");
        backupTypeMap.put(new Long(SAPPluginConstants.SAP_CONST_BACKUP_ONLINE_CONSISTENT), "online_cons");
        backupTypeMap.put(new Long(SAPPluginConstants.SAP_CONST_BACKUP_ONLINE_SPLIT), "online_split");
        backupTypeMap.put(new Long(SAPPluginConstants.SAP_CONST_BACKUP_OFFLINE), "offline");
        backupTypeMap.put(new Long(SAPPluginConstants.SAP_CONST_BACKUP_OFFLINE_FORCE), "offline_force");
        backupTypeMap.put(new Long(SAPPluginConstants.SAP_CONST_BACKUP_OFFLINE_SPLIT), "offline_split");
    }

    public static String getBackupTypeStr(long bkType) {
        // The long is boxed for the lookup; an unknown type returns null.
        return backupTypeMap.get(bkType);
    }

    /**
     * Looks the name up by scanning the map's values with Utils.compareCase and returns the
     * matching constant.
     */
    public static Long getBackupType(String bkTypeStr) {
        Set<Map.Entry<Long, String>> eSet = backupTypeMap.entrySet();
        for (Map.Entry<Long, String> entry : eSet) {
            if (entry == null) {
                continue;
            }

            String value = entry.getValue();
            if (Utils.compareCase(bkTypeStr, value)) {
                return entry.getKey();
            }
        }

        // No match, including a call made before any instance has filled the map, returns null
        // rather than a default type.
        return null;

    }
}
