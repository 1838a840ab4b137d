/*
 * Holds fixed English texts the Oracle backup configuration wizard matches against page and option
 * labels. Because the match is on text, each value has to equal its label exactly, including case
 * and punctuation. Members of an interface are implicitly public, static and final, so
 * implementing classes use them unqualified.
 */
package COM.ralvarex.remagents.nwora.backup;

/**
 * Texts the Oracle backup configuration wizard compares with the meta oracle_wizard_plugin: the
 * sidebar labels of its pages and the option labels of its radio panes. BACKUP_OPT_ALL and
 * BACKUP_TIME_OPT_TIMESTAMP are also stored in the saved configuration (BACKUP_LOG_OPT).
 */
public interface nworaPluginConstants
{
    /**
     * Sidebar titles, one for each wizard page; several pages of the disk and snapshot flows have
     * their own variant title.
     */
    String ORACLE_WIZ_PAGE_CONFIG_TYPE_SIDEBAR = "Specify the Configuration Type";
    String ORACLE_WIZ_PAGE_RMAN_TEMPLATE_SIDEBAR = "Specify an RMAN Script Template";
    String ORACLE_WIZ_PAGE_ORACLE_HOME_SIDEBAR = "Specify the Oracle Information";
    String ORACLE_WIZ_BACKUP_PAGE_BACKUP_OBJ_SIDEBAR = "Select the Backup Objects";
    String ORACLE_WIZ_PAGE_DB_SELECT_SIDEBAR = "Select the Database Objects";
    String ORACLE_WIZ_PAGE_RMAN_OPTION_SIDEBAR = "Specify the RMAN Options";
    String ORACLE_WIZ_PAGE_ADDTIONAL_OPTION_SIDEBAR = "Specify the Additional Options";
    String ORACLE_WIZ_BACKUP_PAGE_ARCHIVED_REDO_LOG_SIDEBAR = "Specify the Archived Redo Log Options";
    String ORACLE_WIZ_PAGE_RMAN_OPTION_SIDEBAR_SNAPSHOT = "Specify the Snapshot RMAN Options";
    String ORACLE_WIZ_PAGE_RMAN_EDIT_SIDEBAR = "Review and Edit the RMAN Script";
    String ORACLE_WIZ_PAGE_ORACLE_DISK_FLOW_ORACLE_HOME_SIDEBAR = "Specify the Oracle Disk Backup Information";
    String ORACLE_WIZ_PAGE_ORACLE_DISK_FLOW_ORACLE_AUTH_SIDEBAR = "Specify the Oracle Disk Backup Credentials";
    String ORACLE_WIZ_PAGE_ORACLE_DISK_FLOW_ORACLE_AUTH_RAC_SIDEBAR = "Specify the Oracle RAC Disk Backup Credentials";
    String ORACLE_WIZ_PAGE_ORACLE_DISK_FLOW_ADDTIONAL_OPTION_SIDEBAR = "Specify the Oracle Disk Backup Options";
    String ORACLE_WIZ_PAGE_OTHER_OPTION_SIDEBAR = "Specify the Pre- and Post-processing Scripts";
    String ORACLE_WIZ_PAGE_RMAN_LOC_SIDEBAR = "Specify the Script File Locations";

    /**
     * Option labels of radio panes. Besides BACKUP_OPT_ALL and BACKUP_TIME_OPT_TIMESTAMP, which
     * are also stored, changing one alters only what is matched, not any saved configuration.
     */
    String ORACLE_WIZ_TYPICAL_CONFIG = "Typical";
    String ORACLE_WIZ_ORACLE_DISK_CONFIG = "Oracle disk backup";
    String ORACLE_WIZ_BACKUP_CONVENTIONAL_BACKUP_ARCHIVEDLOG = "Back up only the archived redo logs";
    String ORACLE_WIZ_FULL = "Full";
    String ORACLE_WIZ_INCREMENTAL = "Incremental";
    String ORACLE_WIZ_CUMULATIVE = "Cumulative";
    String ORACLE_WIZ_BACKUP_OPT_ALL = "All";
    String ORACLE_WIZ_BACKUP_TIME_OPT_TIMESTAMP = "Timestamp";

    /**
     * Instruction texts and a checkbox name; the snapshot variant differs from the plain one only
     * by its closing phrase.
     */
    String ORACLE_WIZ_DB_INFO_MSG = "Select the whole database, or tablespaces and datafiles, to back up.";
    String ORACLE_WIZ_DB_INFO_MSG_SNAP = "Select the whole database, or tablespaces and datafiles, to back up with a snapshot.";
    String ORACLE_BACKUP_SNAPSHOT_ONLY_CHECKBOX_NAME = "Back up to the snapshot and to backup storage";
}
