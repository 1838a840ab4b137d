/*
 * Holds what a backup covers: the backup type, tablespace and datafile name lists, a full-database
 * flag, the net service and the TNS admin value. Setting any type other than tablespaces, or
 * selecting the full database, drops both lists. isFullDBBackup then answers from the type, or
 * from the flag with empty lists. Static maps translate backup-type constants to and from fixed
 * strings. Each constructor call refills them, so lookups made before any instance exists find
 * nothing.
 */
package COM.ralvarex.remagents.sapra.common;

import java.util.HashMap;
import java.util.Vector;

////////////////////////////////////////////////////////////////////////////////
////   Class:    BackupObjects
////
////   Description:  This class represents the backup objects (tablespaces/datafiles) for SAPRA
////
////////////////////////////////////////////////////////////////////////////////
public class BackupObjects {

    /**
     * Starts as a full database backup until setBackupType is called.
     */
    private long backupType = SAPPluginConstants.SAP_CONST_BACKUPTYPE_FULLDB; //default is full db
    /**
     * Both lists start empty but become null once a non-tablespace type or the full database is
     * chosen; callers of the getters must handle null.
     */
    private Vector<String> backupObject_tbs = null; // List of selected objects
    private Vector<String> backupObject_df = null;
    /**
     * Set by setFullDBSelected and cleared only by reset; while set, the string getters return
     * null.
     */
    private boolean fullDBSelected = false;
    private String netService = null;
    private String tnsAdmin = null;


    // Hash for backup type mapping
    private static HashMap<Long, String> bkTypeMap = new HashMap<Long, String>();
    /**
     * Reverse of bkTypeMap, from string back to type constant; shared by all instances.
     */
    private static HashMap<String, Long> bkTypeStrMap = new HashMap<String, Long>();

    // Constructor
    public BackupObjects() {
        this.backupObject_tbs = new Vector<String>();
        this.backupObject_df = new Vector<String>();
        //hash key table for backup type
        setBKHashKey();
    }

    public void setBackupType(long type) {
        this.backupType = type;
        // Only a tablespace backup keeps object lists; for any other type both lists become null.
        if (type != SAPPluginConstants.SAP_CONST_BACKUPTYPE_TABLESPACES) {
            this.backupObject_tbs = null;
            this.backupObject_df = null;
        }
    }

    public long getBackupType() {
        return this.backupType;
    }

    /**
     * Empty and null names are both stored as null, so getNetService never returns "".
     */
    public void setNetService(String name) {
        if (name != null && name.length() > 0) {
            this.netService = name;
        } else {
            this.netService = null;
        }
    }

    public String getNetService() {
        return this.netService;
    }
    
    /**
     * As with the net service, an empty value becomes null; reset does not clear this field.
     */
    public void setTnsAdmin(String val) {
        if (val == null || val.length() == 0) {
            this.tnsAdmin = null;
        } else {
            this.tnsAdmin = val;
        }
    }

    public String getTnsAdmin() {
        return this.tnsAdmin;
    }

    public void resetBackupObjectsTbs() {
        this.backupObject_tbs = null;
    }

    public void resetBackupObjectsDf() {
        this.backupObject_df = null;
    }

    /**
     * A null argument is ignored and leaves the current list in place, including a null one; the
     * vector is stored as passed.
     */
    public void setBackupObjectTbsStr(Vector<String> tbs) {
        if (tbs != null) {
            this.backupObject_tbs = tbs;
        }
    }

    public Vector<String> getBackupObjectTbs() {
        return this.backupObject_tbs;
    }

    public void setBackupObjectDf(Vector<String> df) {
        if (df != null) {
            this.backupObject_df = df;
        }
    }

    public Vector<String> getBackupObjectDf() {
        return this.backupObject_df;
    }

    /**
     * Choosing the full database drops both object lists, so isFullDBBackup becomes true through
     * the flag.
     */
    public void setFullDBSelected() {
        this.fullDBSelected = true;
        resetBackupObjectsTbs();
        resetBackupObjectsDf();
    }

    /**
     * True for either full-database type, or when the flag is set and both lists are null or
     * empty. A tablespace-type backup with the flag set but one datafile listed is not full.
     */
    public boolean isFullDBBackup() {
        
        return ( this.backupType == SAPPluginConstants.SAP_CONST_BACKUPTYPE_FULLDB
                || this.backupType == SAPPluginConstants.SAP_CONST_BACKUPTYPE_FULLDB_EXCLUSIVE
                || (this.fullDBSelected
                    && (this.backupObject_df == null || this.backupObject_df.size() == 0)
                    && (this.backupObject_tbs == null || this.backupObject_tbs.size() == 0)));
    }
    
    /**
     * Clears the selection and net service but leaves backupType and tnsAdmin unchanged.
     */
    public void reset() {
        this.fullDBSelected = false;
        resetBackupObjectsDf();
        resetBackupObjectsTbs();
        this.netService = null;
    }

    /**
     * Joins the tablespace names with ", ", so ["PSAPSR3","SYSTEM"] gives "PSAPSR3, SYSTEM".
     * Returns null when the full database is selected or the list is null or empty.
     */
    public String getTbsObjectsStr() {
        if (this.fullDBSelected || this.backupObject_tbs == null
            || this.backupObject_tbs.size() == 0) {
            return null;
        }
        // The first element seeds the buffer so the separator goes only between names.
        StringBuilder buf = new StringBuilder(this.backupObject_tbs.firstElement());
        int size = this.backupObject_tbs.size();
        for (int i = 1; i < size; i++) {
            buf.append(", "); //$NON-NLS-1$
            buf.append(this.backupObject_tbs.elementAt(i));
        }

        return buf.toString();
    }

    public String getDfObjectsStr() {
        if (this.fullDBSelected || this.backupObject_df == null
            || this.backupObject_df.size() == 0) {
            return null;
        }
        StringBuilder buf = new StringBuilder(this.backupObject_df.firstElement());
        int size = this.backupObject_df.size();
        for (int i = 1; i < size; i++) {
            buf.append(", "); //$NON-NLS-1$
            buf.append(this.backupObject_df.elementAt(i));
        }
        return buf.toString();
    }

    public Vector<String> getDfList() {
        return this.backupObject_df;
    }

    public Vector<String> getTbsList() {
        return this.backupObject_tbs;
    }



    // Creates the hash key, value table for backup type
    private void setBKHashKey() {
        // Fills the static maps shared by all instances; repeating the puts on each construction
        // leaves the same entries.
        bkTypeMap.put(new Long(SAPPluginConstants.SAP_CONST_BACKUPTYPE_FULLDB), "DB");
        bkTypeMap.put(new Long(SAPPluginConstants.SAP_CONST_BACKUPTYPE_FULLDB_EXCLUSIVE), "DB_EXCLUDE_IDX");
        bkTypeMap.put(new Long(SAPPluginConstants.SAP_CONST_BACKUPTYPE_ARCHIVEDLOGS), "LOGS_ONLY");
        bkTypeMap.put(new Long(SAPPluginConstants.SAP_CONST_BACKUPTYPE_TABLESPACES), "TBLSP_DF");

        bkTypeStrMap.put("DB", new Long(SAPPluginConstants.SAP_CONST_BACKUPTYPE_FULLDB));
        bkTypeStrMap.put("DB_EXCLUDE_IDX", new Long(SAPPluginConstants.SAP_CONST_BACKUPTYPE_FULLDB_EXCLUSIVE));
        bkTypeStrMap.put("LOGS_ONLY", new Long(SAPPluginConstants.SAP_CONST_BACKUPTYPE_ARCHIVEDLOGS));
        bkTypeStrMap.put("TBLSP_DF", new Long(SAPPluginConstants.SAP_CONST_BACKUPTYPE_TABLESPACES));
    }

    // Gets the backup type string from the BK type long
    public static String getBKStringType(Long bkType) {
        // Returns null for an unknown type or before any instance has filled the map.
        return bkTypeMap.get(bkType);
    }

    // Gets the long type for the backup type
    public static long getBKLongType(String bkTypeStr) {
        // Unknown or null strings, and any string before the map is filled, map to the full
        // database type.
        if (!bkTypeStrMap.containsKey(bkTypeStr)) {
            return SAPPluginConstants.SAP_CONST_BACKUPTYPE_FULLDB; //default backup type is full db.
        }
        return bkTypeStrMap.get(bkTypeStr).longValue();
    }
}
