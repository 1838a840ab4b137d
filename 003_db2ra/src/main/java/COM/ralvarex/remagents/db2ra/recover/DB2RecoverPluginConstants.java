/*
 * Holds the shared string and number constants for the DB2 recover wizard: page ids with their
 * title, comment and sidebar texts, ids of the controls on each page, display labels, keys for
 * stored recovery settings, date patterns and limits. Every field of an interface is implicitly
 * public, static and final, so all classes that implement or reference it see one set of values.
 * Control ids are GTA_DB2_WIZ_REC plus a dot plus a suffix. The DB2_RA_REC keys further down are
 * bare names, and many equal the suffix of a matching control id. Display texts come from
 * I18N.JI18N calls, which run once when the interface is initialized.
 */
package COM.ralvarex.remagents.db2ra.recover;

import COM.ralvarex.util.I18N;

/**
 * This interface contains DB2 recover plugin related constants
 */

public interface  DB2RecoverPluginConstants {
    /**
     * This and the next two fields are plain literals, so they are compile-time constants that the
     * Java compiler copies into every class that reads them; after changing one, recompile those
     * classes as well.
     */
    String GTV_PATH_DB2_REC_META =  "/oily/db2ra/meta";
    String GTV_META_DB2_REC_WIZARD_PLUGIN = "db2_recovery_wizard_plugin";
    String DB2_RECOVER_WIZARD_DATA = "DB2 RECOVER WIZARD DATA";
    String DB2_TYPE_INTERNAL_OPTIONS = "DB2 Internal Options";
    /**
     * Shared prefix for every control id below, so editing it changes all of them at once; for
     * example DB2_WIZ_REC_INSTALL_DIR is then "db2_wiz_rec.inst_dir". The prefix is itself a
     * constant expression, so each concatenation built from it is still a compile-time constant.
     */
    String GTA_DB2_WIZ_REC = "db2_wiz_rec";
    /**
     * Page ids are bare strings without the GTA_DB2_WIZ_REC prefix, unlike the control ids that
     * belong to each page.
     */
    String DB2_WIZ_REC_PAGE_DB2_SEL_INFORMATION = "page_db2_select_information";
    /**
     * The title and DB2_WIZ_REC_PAGE_DB2_SEL_INFORMATION_SIDEBAR pass the same id 79984 and the
     * same English text to I18N.JI18N, so change both together to keep them matching. Unlike the
     * literal ids, these values are computed during initialization and read at run time rather
     * than inlined.
     */
    String DB2_WIZ_REC_PAGE_DB2_SEL_INFORMATION_TITLE = I18N.JI18N(79984, "Specify the DB2 Information");
    /**
     * The two literals are joined with + before the call, so JI18N receives one default text whose
     * embedded newline splits it into two lines.
     */
    String DB2_WIZ_REC_PAGE_DB2_SEL_INFORMATION_COMMENT = 
           I18N.JI18N(148851,"Specify the target database to which data will be restored.\n"+
                             "Specify the source database (from which the data was backed up) if the source database is different from the target database.");
    String   DB2_WIZ_REC_PAGE_DB2_SEL_INFORMATION_SIDEBAR = I18N.JI18N(79984,"Specify the DB2 Information");
    /**
     * Titles of the two group boxes on the information page: one for choosing the database and one
     * for the instance administrator credentials.
     */
    String   DB2_WIZ_OS_DB_SELECTION_GROUPBOX = I18N.JI18N(138135,"Database Selection");
    String   DB2_WIZ_OS_DB_CREDENTIALS_GROUPBOX = I18N.JI18N(138136,"Instance Administrator Credentials");

    /**
     * Ids of the target and source database panels; the comment text above asks for a source only
     * when it differs from the target.
     */
    String DB2_WIZ_REC_TARGET_DATABASE_PANEL = GTA_DB2_WIZ_REC + "." + "target_database_panel";
    String DB2_WIZ_REC_SOURCE_DATABASE_PANEL = GTA_DB2_WIZ_REC + "." + "source_database_panel";
    String DB2_WIZ_REC_INSTALL_DIR  = GTA_DB2_WIZ_REC + "." + "inst_dir";
    String DB2_WIZ_REC_INST_NAME    = GTA_DB2_WIZ_REC + "." + "inst_name";
    String DB2_WIZ_REC_DB_NAME_AND_LOC = GTA_DB2_WIZ_REC + "." + "db_name_and_loc";
    String DB2_WIZ_REC_DB_NAME         = GTA_DB2_WIZ_REC + "." + "db_name";
    String DB2_WIZ_REC_DB_LOCATION     = GTA_DB2_WIZ_REC + "." + "db_location";
    String DB2_WIZ_REC_CREDENTIALS     = GTA_DB2_WIZ_REC + "." + "credentials";
    String DB2_WIZ_REC_USERNAME        = GTA_DB2_WIZ_REC + "." + "username";
    String DB2_WIZ_REC_PASSWORD        = GTA_DB2_WIZ_REC + "." + "password";
    String DB2_WIZ_REC_CONNECTION_PARMS = GTA_DB2_WIZ_REC + "." + "connection_parms";
    /**
     * Source instance and source database names have no _nsm counterparts, unlike the install
     * directory, instance, database and credential ids.
     */
    String DB2_WIZ_REC_SOURCE_INSTANCE_NAME = GTA_DB2_WIZ_REC + "." + "source_instance_name";
    String DB2_WIZ_REC_SOURCE_DATABASE_NAME = GTA_DB2_WIZ_REC + "." + "source_database_name";

    /**
     * NSM variant of the information page: the same control ids with an _nsm suffix, for example
     * DB2_WIZ_REC_INST_NAME_NSM is "db2_wiz_rec.inst_name_nsm". It has no source or location
     * fields, and its comment mentions only the target database.
     */
    String DB2_WIZ_REC_PAGE_DB2_SEL_INFORMATION_NSM = "page_db2_select_information_nsm"; 
    String DB2_WIZ_REC_PAGE_DB2_SEL_INFORMATION_NSM_TITLE = I18N.JI18N(153212,"Specify the DB2 NSM Information");
    String DB2_WIZ_REC_PAGE_DB2_SEL_INFORMATION_NSM_COMMENT = I18N.JI18N(153213,"Specify the database to which data will be restored.");
    String   DB2_WIZ_REC_PAGE_DB2_SEL_INFORMATION_NSM_SIDEBAR = I18N.JI18N(153212,"Specify the DB2 NSM Information");
    String   DB2_WIZ_REC_INSTALL_DIR_NSM  = GTA_DB2_WIZ_REC + "." + "inst_dir_nsm";
    String   DB2_WIZ_REC_INST_NAME_NSM    = GTA_DB2_WIZ_REC + "." + "inst_name_nsm";
    String   DB2_WIZ_REC_DB_NAME_NSM      = GTA_DB2_WIZ_REC + "." + "db_name_nsm";
    String   DB2_WIZ_REC_CREDENTIALS_NSM  = GTA_DB2_WIZ_REC + "." + "credentials_nsm";
    String   DB2_WIZ_REC_USERNAME_NSM      = GTA_DB2_WIZ_REC + "." + "username_nsm";
    String   DB2_WIZ_REC_PASSWORD_NSM      = GTA_DB2_WIZ_REC + "." + "password_nsm";
    String   DB2_WIZ_REC_CONNECTION_PARMS_NSM = GTA_DB2_WIZ_REC + "." + "connection_parms_nsm";

    String DB2_WIZ_REC_PAGE_DB2_SELECT_OBJ_TO_RESTORE = "page_db2_select_objects";
    String DB2_WIZ_REC_PAGE_DB2_SELECT_OBJ_TO_RESTORE_TITLE =  I18N.JI18N(138137,"Select the DB2 Objects to Restore");
    /**
     * The default text starts with a space, and the two literals join before the call, so the
     * whole text reaches JI18N as one line with no newline.
     */
    String DB2_WIZ_REC_PAGE_DB2_SELECT_OBJ_TO_RESTORE_COMMENT = 
           I18N.JI18N(158663," Select the objects to restore. If the target database to be restored does not exist, "+
                             "the option 'Restore tablespace' is disabled.");
    String   DB2_WIZ_REC_PAGE_SELECT_OBJ_TO_RESTORE_SIDEBAR = I18N.JI18N(138137,"Select the DB2 Objects to Restore");
    /**
     * This radio pane id is a plain literal containing spaces and no prefix. The four labels after
     * it are display texts returned by JI18N, not ids, so code that needs a stable value should
     * use the restore_type codes at the end of the file.
     */
    String   DB2_WIZ_REC_RESTORE_TYPE_RADIO_PANE = "restore type radio";
    String   DB2_WIZ_REC_RESTORE_FULL_DATABASE = I18N.JI18N(155893, "Restore a database");
    String   DB2_WIZ_REC_RESTORE_SELECTED_OBJ  = I18N.JI18N(146927, "Restore tablespaces");
    String   DB2_WIZ_REC_RESTORE_HISTORY       = I18N.JI18N(138140,"Restore only the history file");
    String   DB2_WIZ_REC_RESTORE_LOGS          = I18N.JI18N(155894,"Restore only the logs");
    String   DB2_WIZ_REC_DB_OBJ_BROWSER         = GTA_DB2_WIZ_REC + "." + "db_obj_browser";

    String DB2_WIZ_REC_PAGE_SELECT_BU_IMAGE = "page_db2_select_bu_image";
    String DB2_WIZ_REC_PAGE_SELECT_BU_IMAGE_TITLE = I18N.JI18N(138141,"Select the Backup Image for Restore");
    String DB2_WIZ_REC_PAGE_SELECT_BU_IMAGE_COMMENT = 
           I18N.JI18N(158664,"Select the backup to restore from the list of backups, which can be taken from the DB2 history file or the backup storage.\n"+
                            "To obtain a more specific list of backups, select the browse time and the number of backup records.");

    String   DB2_WIZ_REC_PAGE_SELECT_BU_IMAGE_SIDEBAR = I18N.JI18N(138141,"Select the Backup Image for Restore");

    /**
     * Controls for browsing backups: a radio choice between the two labelled sources, an end
     * browse time, a record count, and a query trigger that fills the backup list.
     */
    String   DB2_WIZ_REC_SELECT_RECOVERY_TIMESTAMP_PANEL = GTA_DB2_WIZ_REC + "." + "select_recovery_timstamp_panel";
    String   DB2_WIZ_REC_BROWSE_FROM_RADIO_PANEL = GTA_DB2_WIZ_REC + "." + "browse_from_radio_panel";
    String   DB2_WIZ_REC_BROWSE_DB2_HISTORY = I18N.JI18N(158665,"DB2 history");
    String   DB2_WIZ_REC_BROWSE_NW_SERVER   = I18N.JI18N(158666,"Backup storage");
    String   DB2_WIZ_REC_END_BROWSE_TIME    = GTA_DB2_WIZ_REC + "." + "end_browse_time";
    String   DB2_WIZ_REC_BACKUP_NUM         = GTA_DB2_WIZ_REC + "." + "backup_num";
    String   DB2_WIZ_REC_QUERY_NOW          = GTA_DB2_WIZ_REC + "." + "query_now";
    String   DB2_WIZ_REC_BACKUP_LIST        = GTA_DB2_WIZ_REC + "." + "backup_list";

    String   DB2_WIZ_REC_PAGE_RESTORE_OPTIONS = "page_db2_restore_options";
    String   DB2_WIZ_REC_PAGE_RESTORE_OPT_TITLE = I18N.JI18N(138144,"Specify the Restore Options");
    String   DB2_WIZ_REC_PAGE_RESTORE_OPT_COMMENT =  
             I18N.JI18N(138145,"Specify the number of DB2 restore sessions and set the additional restore options.");
    String   DB2_WIZ_REC_PAGE_RESTORE_OPT_SIDEBAR   = I18N.JI18N(138144,"Specify the Restore Options");
    /**
     * Its suffix is recovery_num_of_channels, identical to DB2_RA_REC_NUM_OF_RESTORE_SESSIONS, so
     * removing the "db2_wiz_rec." prefix from this control id yields the stored key.
     */
    String   DB2_WIZ_REC_NUM_OF_RESTORE_SESSIONS = GTA_DB2_WIZ_REC + "." + "recovery_num_of_channels";
    String   DB2_WIZ_REC_RESTORE_CONNECT_MODE_PANE = GTA_DB2_WIZ_REC + "." + "restore_connect_mode_pane";
    /**
     * Online and Offline are display labels shown under the connect mode pane id declared just
     * above them.
     */
    String   DB2_WIZ_REC_ONLINE  = I18N.JI18N(66955, "Online");
    String   DB2_WIZ_REC_OFFLINE = I18N.JI18N(66954, "Offline");
    String   DB2_WIZ_REC_QUIESCE = GTA_DB2_WIZ_REC + "." + "quiesce";
    /**
     * Storage path controls are a value field, add and delete buttons and a list; the list suffix
     * matches the storage_path_list key below.
     */
    String   DB2_WIZ_REC_RESTORE_STORAGE_PATHS_PANEL = GTA_DB2_WIZ_REC + "." + "restore_storage_paths_panel";
    String   DB2_WIZ_REC_STORAGE_PATH_VALUE = GTA_DB2_WIZ_REC + "." + "storage_path_value";
    String   DB2_WIZ_REC_STORAGE_PATH_ADD   = GTA_DB2_WIZ_REC + "." + "storage_path_add";
    String   DB2_WIZ_REC_STORAGE_PATH_DELETE   = GTA_DB2_WIZ_REC + "." + "storage_path_delete";
    String   DB2_WIZ_REC_STORAGE_PATH_LIST  = GTA_DB2_WIZ_REC + "." + "storage_path_list";
    String   DB2_WIZ_REC_RESTORE_TS_CONTAINERS_PANEL = GTA_DB2_WIZ_REC + "." + "restore_ts_containers_panel";
    String   DB2_WIZ_REC_CHANGE_TS_CONTAINERS = GTA_DB2_WIZ_REC + "." + "change_ts_containers";
    String   DB2_WIZ_REC_LOG_EXTRACT_PATH = GTA_DB2_WIZ_REC + "." + "log_extract_path";
    String   DB2_WIZ_REC_LOG_EXTRACT_PATH_COMMENT = GTA_DB2_WIZ_REC + "." + "log_extract_path_comment";
    String   DB2_WIZ_REC_NEW_LOG_PATH_PANEL = GTA_DB2_WIZ_REC + "." + "new_log_path_panel";
    String   DB2_WIZ_REC_NEW_LOG_PATH = GTA_DB2_WIZ_REC + "." + "new_log_path";


    String DB2_WIZ_REC_PAGE_RESTORE_OPTIONS_NSM    = "page_db2_restore_options_nsm";
    String DB2_WIZ_REC_PAGE_RESTORE_OPT_NSM_TITLE  =  I18N.JI18N(153214,"Specify the NSM Restore Options");
    String DB2_WIZ_REC_PAGE_RESTORE_OPT_NSM_COMMENT = I18N.JI18N(153215,"Specify the restore log path option.");
    String DB2_WIZ_REC_PAGE_RESTORE_OPT_NSM_SIDEBAR = I18N.JI18N(153214,"Specify the NSM Restore Options");

    /**
     * Log target choice with four labels: two plain ones and two with force.
     */
    String   DB2_WIZ_REC_RESTORE_LOGTARGET  = GTA_DB2_WIZ_REC + "." + "restore_logtarget";
    String   DB2_WIZ_REC_EXCLUDE =   I18N.JI18N(153216,"Exclude");
    String   DB2_WIZ_REC_INCLUDE =   I18N.JI18N(153217,"Include");
    String   DB2_WIZ_REC_EXCLUDE_FORCE = I18N.JI18N(153218,"Exclude force");
    String   DB2_WIZ_REC_INCLUDE_FORCE = I18N.JI18N(153219,"Include force");


    String DB2_WIZ_REC_PAGE_SELECT_TS_CONTAINER_PATHS = "page_db2_select_ts_container_paths";
    String DB2_WIZ_REC_PAGE_SELECT_TS_CONTAINER_PATHS_TITLE = 
           I18N.JI18N(138147,"Change the Tablespace Container Paths");
    String DB2_WIZ_REC_PAGE_SELECT_TS_CONTAINER_PATHS_COMMENT = 
           I18N.JI18N(138148,"To change a specific tablespace container path, select the path in the list and specify the new path in the 'New location' text box. To relocate\n"+
                            "all the tablespace containers under a directory, select 'Change a tablespace container directory' and complete the 'From' and 'To' fields.");
    String   DB2_WIZ_REC_PAGE_SELECT_TS_CONTAINER_PATHS_SIDEBAR = I18N.JI18N(138147,"Change the Tablespace Container Paths");
    String   DB2_WIZ_REC_TS_CONTAINER_LOC = GTA_DB2_WIZ_REC + "." + "ts_container_loc";
    String   DB2_WIZ_REC_TS_CONTAINER_UPDATE = GTA_DB2_WIZ_REC + "." + "ts_container_update";
    String   DB2_WIZ_REC_TS_DATA = GTA_DB2_WIZ_REC + "." + "ts_data";
    /**
     * The reset control's suffix is ts_container_cancel, which is also the value of
     * DB2_RA_REC_CONTAINER_REVERT even though the two names differ.
     */
    String   DB2_WIZ_REC_TS_CONTAINER_RESET = GTA_DB2_WIZ_REC + "." + "ts_container_cancel";
    /**
     * Controls for moving every container under one directory: a toggle plus From and To fields,
     * whose suffixes match DB2_RA_REC_TS_CONTAINER_FROM_DIR and DB2_RA_REC_TS_CONTAINER_TO_DIR.
     */
    String   DB2_WIZ_REC_TS_CHANGE_CONTAINER_DIR = GTA_DB2_WIZ_REC + "." + "ts_change_container_dir";
    String   DB2_WIZ_REC_TS_CONTAINER_CHANGE = GTA_DB2_WIZ_REC + "." + "ts_container_change";
    String   DB2_WIZ_REC_TS_CONTAINER_FROM_DIR = GTA_DB2_WIZ_REC + "." + "ts_container_from_dir";
    String   DB2_WIZ_REC_TS_CONTAINER_TO_DIR = GTA_DB2_WIZ_REC + "." + "ts_container_to_dir";


    String DB2_WIZ_REC_PAGE_ROLL_FWD = "page_db2_roll_fwd";
    String DB2_WIZ_REC_PAGE_ROLL_FWD_TITLE = I18N.JI18N(138150,"Specify the Rollforward Options");
    String DB2_WIZ_REC_PAGE_ROLL_FWD_COMMENT = I18N.JI18N(148717,"Specify the rollforward options.");
    String   DB2_WIZ_REC_PAGE_ROLL_FWD_SIDEBAR   = I18N.JI18N(138150,"Specify the Rollforward Options");
    String   DB2_WIZ_REC_RECOVERY_TYPES_RADIO_PANE = GTA_DB2_WIZ_REC + "." + "recovery_types_radio_pane";
    /**
     * Two recovery types are followed by three roll forward targets. Only the point-in-time label
     * ends with a colon, so it reads as a lead-in to a timestamp value.
     */
    String   DB2_WIZ_REC_RESTORE_AND_ROLL_FWD = I18N.JI18N(138153,"Restore and roll forward");
    String   DB2_WIZ_REC_RESTORE_ONLY         = I18N.JI18N(138154,"Restore only");
    String   DB2_WIZ_REC_ROLL_FWD_OPT_RADIO_PANE = GTA_DB2_WIZ_REC + "." + "rollfwd_opt_radio_pane";
    String   DB2_WIZ_REC_ROLL_FWD_TO_END_OF_LOGS = I18N.JI18N(148718,"To end of logs");
    String   DB2_WIZ_REC_ROLL_FWD_TO_END_OF_BACKUP = I18N.JI18N(148719,"To end of backup");
    String   DB2_WIZ_REC_ROLL_FWD_TO_DATE_AND_TIME = I18N.JI18N(148720,"To a point-in-time:");
    String   DB2_WIZ_REC_OVERFLOW_LOG_PATH_COMMENT = GTA_DB2_WIZ_REC + "." + "overflow_log_path_comment";
    String   DB2_WIZ_REC_OVERFLOW_LOG_PATH = GTA_DB2_WIZ_REC + "." + "overflow_log_path";
    /**
     * The short suffix rf_ts matches DB2_RA_REC_ROLL_FWD_TIMESTAMP.
     */
    String   DB2_WIZ_REC_ROLL_FWD_TIMESTAMP       = GTA_DB2_WIZ_REC + "." + "rf_ts";
    String   DB2_WIZ_REC_LEAVE_IN_ROLL_FWD_PENDING_STATE = GTA_DB2_WIZ_REC + "." + "leave_in_rf_pend_state";


    String DB2_WIZ_REC_PAGE_ADV_RECOVERY_OPTION = "page_db2_adv_option";
    String DB2_WIZ_REC_PAGE_ADVANCED_RECOVERY_OPT_TITLE = 
           I18N.JI18N(138157,"Specify the Advanced Recovery Options");
    String DB2_WIZ_REC_PAGE_ADVANCED_RECOVERY_OPT_COMMENT = 
           I18N.JI18N(138158,"Specify any additional parameters for the DB2 recovery configuration.");
    String   DB2_WIZ_REC_PAGE_ADVANCED_RECOVERY_OPT_SIDEBAR = I18N.JI18N(138157,"Specify the Advanced Recovery Options");
    /**
     * Advanced options are name and value pairs entered with add and delete controls; the
     * adv_opt_name, adv_opt_value and adv_opt_data suffixes match the column and data keys below.
     */
    String   DB2_WIZ_REC_ADV_OPT_PANEL = GTA_DB2_WIZ_REC + "." + "adv_opt_panel";
    String   DB2_WIZ_REC_ADV_OPT_NAME = GTA_DB2_WIZ_REC + "." + "adv_opt_name";
    String   DB2_WIZ_REC_ADV_OPT_VALUE = GTA_DB2_WIZ_REC + "." + "adv_opt_value";
    String   DB2_WIZ_REC_ADV_OPT_ADD = GTA_DB2_WIZ_REC + "." + "adv_opt_add";
    String   DB2_WIZ_REC_ADV_OPT_DELETE = GTA_DB2_WIZ_REC + "." + "adv_opt_delete";
    String   DB2_WIZ_REC_ADV_OPT_DATA = GTA_DB2_WIZ_REC + "." + "adv_opt_data";
    String   DB2_WIZ_REC_ADV_OPT_NSM_INFO_ICON = GTA_DB2_WIZ_REC + "." + "adv_opt_nsm_info_icon";
    String   DB2_WIZ_REC_ADV_OPT_NSM_INFO_COMMENT = GTA_DB2_WIZ_REC + "." + "adv_opt_nsm_info_comment";


    /**
     * Session count id in control id form, distinct from the recovery_num_of_channels ids above.
     */
    String DB2_WIZ_REC_NUM_OF_SESSION = GTA_DB2_WIZ_REC + "." + "num_of_sessions";
    /**
     * These three are bare upper-case names without the GTA_DB2_WIZ_REC prefix, unlike the ids
     * around them.
     */
    String DB2_WIZ_REC_DEBUG_LEVEL = "NSR_DEBUG_LEVEL";
    String DB2_WIZ_REC_DIAGNOSTIC_DEST = "NSR_DIAGNOSTIC_DEST";
    String DB2_WIZ_REC_MAX_START_RETRIES = "NSR_MAX_START_RETRIES";


    /**
     * In the usual Java date pattern letters, yyyyMMddHHmmss yields 14 digits: a four-digit year,
     * then two digits each for month, day, hour on a 24-hour clock, minute and second. The
     * date-only form is the first 8 of those digits.
     */
    String   DB2_RA_DATE_AND_TIME_FORMAT = "yyyyMMddHHmmss";
    String   DB2_RA_DATE_ONLY_FORMAT = "yyyyMMdd";
    /**
     * Holds the same fields with hyphens between the date parts and dots between the time parts,
     * 19 characters in all. Converting between this and the 14-digit form means parsing with one
     * pattern and formatting with the other.
     */
    String   DB2_RA_DB2_INTERNAL_DATE_FORMAT = "yyyy-MM-dd-HH.mm.ss";
    /**
     * Upper bound of 999 restore sessions, declared as long, so comparing it with an int count
     * widens the int first.
     */
    long   DB2_RA_MAXIMUM_RESTORE_SESSIONS = 999L;
    String DB2_RA_REC_ERROR_DB = "error install directory";
    String DB2_RA_REC_ERROR_INST   = "error instance";
    String DB2_RA_REC_RAP_NAME = "DB2";
    String DB2_RA_REC_RAP_TYPE = "NSR DB2 Config";
    /**
     * Keys from here on are bare lower-case names with no prefix.
     */
    String   DB2_RA_REC_DB2CFG_OPT_INTERNAL   = "db2_cfg_opt_internal";
    String   DB2_RA_REC_INSTALL_DIR  = "install_dir";
    String   DB2_RA_REC_DB_VERSION   = "version";
    String   DB2_RA_REC_INST_NAME    = "instance_name";
    String   DB2_RA_REC_DB_NAME      = "database";
    String   DB2_RA_REC_DB_DIR       = "database_dir";
    String   DB2_RA_REC_USERNAME     = "username";
    String   DB2_RA_REC_PASSWORD     = "password";
    String   DB2_RA_REC_CREDENTIALS  = "credentials";
    String   DB2_RA_REC_BACKUP_IMAGE = "backup_image";
    String   DB2_RA_REC_BEGIN_TIME   = "begin_time";
    String   DB2_RA_REC_HIST_INST_NAME = "hist_inst_name";
    String   DB2_RA_REC_HIST_DB_NAME = "hist_db_name";
    String   DB2_RA_REC_END_BROWSE_TIME = "end_browse_time";
    String   DB2_RA_REC_BACKUP_LIST   = "backup_list";
    String   DB2_RA_REC_BU_DATE_AND_TIME = "bu_date_and_time";
    String   DB2_RA_REC_BU_OBJ = "bu_obj";
    String   DB2_RA_REC_BU_LEVEL = "bu_level";
    String   DB2_RA_REC_BU_LVL_CODE = "bu_lvl_code";
    String   DB2_RA_REC_NUM_OF_RESTORE_SESSIONS = "recovery_num_of_channels";
    String   DB2_RA_REC_QUIESCE = "quiesce";
    String   DB2_RA_REC_CHANGE_TS_CONTAINERS = "change_ts_containers";
    /**
     * Equal to the suffix of DB2_WIZ_REC_TS_CONTAINER_LOC, as are the update and data keys that
     * follow it.
     */
    String DB2_RA_REC_TS_CONTAINER_LOC = "ts_container_loc";
    String   DB2_RA_REC_TS_CONTAINER_UPDATE =  "ts_container_update";
    String   DB2_RA_REC_TS_DATA  =  "ts_data";
    String   DB2_RA_REC_TS_NAME = "ts_name";
    String   DB2_RA_REC_TS_ID = "ts_id";
    String   DB2_RA_REC_TS_CONTAINER_TYPE = "ts_type";
    String   DB2_RA_REC_CONTAINER_PATH = "container_path";
    String   DB2_RA_REC_CONTAINER_REVERT   =  "ts_container_cancel";
    String   DB2_RA_REC_TS_CONTAINER_CHANGE = "ts_container_change";
    String   DB2_RA_REC_TS_CONTAINER_FROM_DIR = "ts_container_from_dir";
    String   DB2_RA_REC_TS_CONTAINER_TO_DIR = "ts_container_to_dir";
    String   DB2_RA_REC_ROLL_FWD_TIMESTAMP = "rf_ts";
    String   DB2_RA_REC_ADV_OPT_DATA = "adv_opt_data";
    String   DB2_RA_REC_ADV_OPT_COL_NAME = "adv_opt_name";
    String   DB2_RA_REC_ADV_OPT_COL_VALUE = "adv_opt_value";
    String   DB2_RA_REC_STORAGE_PATH_LIST = "storage_path_list";
    String   DB2_RA_REC_STORAGE_PATH_COL = "storage_path_col";
    /**
     * Both message texts carry a {0} placeholder that the caller must fill in, for instance with
     * the path that failed the check.
     */
    String   DB2_WIZ_DOES_NOT_EXIT_USR_MSG = I18N.JI18N(157137,"{0} does not exist.");
    String   DB2_WIZ_IS_NOT_A_DIR_USR_MSG = I18N.JI18N(157138,"{0} is not a directory.");
    String   DB2_RA_REC_BACKUP_RECORDS_NUM = "backup_records_num";
    /**
     * Default number of backup records, 20, also held as a long.
     */
    long   DB2_RA_REC_DEFAULT_BACKUP_RECORDS_NUM = 20L;
    /**
     * Key for the restore type and its four codes. Each code is a plain literal and therefore a
     * compile-time constant, so a switch on a String can use the codes directly as case labels.
     */
    String   DB2_RA_REC_RESTORE_TYPE = "restore_type";
    String   DB2_RA_REC_RESTORE_TYPE_DB = "DB_RESTORE";
    String   DB2_RA_REC_RESTORE_TYPE_TS = "TS_RESTORE";
    String   DB2_RA_REC_RESTORE_TYPE_HF = "HF_RESTORE";
    String   DB2_RA_REC_RESTORE_TYPE_LG = "LG_RESTORE";
}
