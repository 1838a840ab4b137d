/*
 * Holds the shared string constants of a Domino recovery wizard. They fall into three kinds:
 * lower-case names for widgets and fields, strings under GTV_ names (many of them upper case), and
 * user-facing text built by I18N.JI18N. The constants are grouped by wizard page, in this order:
 * selecting data, destination Domino details, restore options, recovery options and advanced
 * options. The interface has no methods, so implementing it only brings these names into scope
 * unqualified. Literal-valued fields are compile-time constants, so classes using them keep the
 * value they were built with until rebuilt; the JI18N fields are computed when the interface is
 * first initialized.
 */
package COM.ralvarex.remagents.nmlra.recover;

import COM.ralvarex.util.I18N;

/**
 * Interface fields are implicitly public, static and final, so the modifiers written on each line
 * below add nothing and removing them would change no behaviour.
 */
public interface LotusRecWizConst {

   /**
    * A path-like string and a plugin name, both plain literals, so code can match them with equals
    * or use them as map keys without depending on what JI18N returns.
    */
   public static final String GTV_PATH_NML_REC_META     = "/oily/nmlra/meta";
   public static final String GTV_META_LOTUS_REC_WIZARD_PLUGIN = "lotus_rec_wizard_plugin";
   /**
    * These two values contain capitals and spaces, so any code matching them must use the exact
    * text, including the spaces.
    */
   public static final String LOTUS_RECOVER_WIZARD_DATA            = "LOTUS RECOVER WIZARD DATA";
   public static final String LOTUS_TYPE_INTERNAL_OPTIONS          = "LOTUS Internal Options";

   // common gst
   public static final String GTA_LOTUS_WIZ                        = "lotus_wiz";

   /**
    * Both versions are strings, not numbers; Integer.parseInt would accept "1" but throw on "W1.1"
    * because of its leading letter.
    */
   public static final String LOTUS_WIZ_VERSION                          = "W1.1";  // Wizard version number
   public static final String NSRVAL_LOTUSRECRA_V1                       = "1";

   /**
    * Unprefixed names; many reappear below with "lotus_rec_wiz." in front, e.g. GTA_BROWSE_TREE
    * holds "browse tree" and GTA_LOTUS_REC_WIZ_BROWSE_TREE holds "lotus_rec_wiz.browse tree".
    */
   public static final String GTA_BROWSE_TREE                      = "browse tree";
   public static final String GTA_BROWSE_TABLE                     = "browse table";
   public static final String GTA_PATH                             = "path";         // browse, search column name, o/w browseTime
   public static final String GTA_MODIFIED_DATE                    = "mtime";        // browse, search column name
   /**
    * GTA_SAVE_TIME has the same value, "savetime", as GTA_BACKUP_TIME in the versions-dialog
    * group, so a lookup keyed by either reaches the same entry, and editing only one of them would
    * split them apart.
    */
   public static final String GTA_SAVE_TIME                        = "savetime";     // browse, search column name

   /**
    * The six GTA_SRCH_ field names each have a prefixed twin among the GTA_LOTUS_REC_WIZ_SRCH_
    * constants further down; the progress name has one too.
    */
   public static final String GTA_SRCH_FILENAME                    = "search filename";
   public static final String GTA_SRCH_PATH                        = "search path";
   public static final String GTA_SRCH_AT_TIME                     = "search at";
   public static final String GTA_SRCH_LABEL                       = "search label";
   public static final String GTA_SRCH_FROM_TIME                   = "search from";
   public static final String GTA_SRCH_TO_TIME                     = "search to";
   public static final String GTA_SRCH_PROGRESS                    = "search progress";
   public static final String GTA_SEARCH_TABLE                     = "search table";
   public static final String GTA_LOCATED_ON                       = "located on";
   public static final String GTA_LOCATION_TYPE                    = "location type";

   /**
    * GTA_RECOVER_TABLE has a prefixed twin, GTA_LOTUS_REC_WIZ_RECOVER_TABLE, while
    * GTA_RECOVER_LIST, GTA_FILE_TYPE and GTA_ORIGIN have none in this interface.
    */
   public static final String GTA_RECOVER_TABLE                    = "recover table";
   public static final String GTA_RECOVER_LIST                     = "recover list";
   public static final String GTA_FILE_TYPE                        = "file type";
   public static final String GTA_ORIGIN                           = "origin";

   //gst for nsrwizard interface
   public static final String GTA_PARAM_DATA                       = "param data";
   /**
    * The two column names have no prefixed form, unlike GTA_PARAM_DATA just above them.
    */
   public static final String GTA_COL_NAME                         = "col name";
   public static final String GTA_COL_VALUE                        = "col value";

   /**
    * Followed by a dot, this value begins every GTA_LOTUS_REC_WIZ_ value in the interface; those
    * values are written out in full rather than built from this constant, so changing it would
    * leave them as they are.
    */
   public static final String GTA_LOTUS_REC_WIZ                    = "lotus_rec_wiz";

   // Recover page: select data to recover
   public static final String LOTUS_WIZ_PAGE_REC_SELECT_DATA         =  "select Domino data to recover";
   /**
    * Each of the five wizard pages has a literal identifier plus TITLE, COMMENT and SIDEBAR
    * strings from JI18N; only the identifier has a value that does not depend on JI18N.
    */
   public static final String LOTUS_WIZ_PAGE_REC_SELECT_DATA_TITLE    =  I18N.JI18N(136048, "Select Domino Data to Recover");
   /**
    * The text holds two \n escapes, so it shows as three lines wherever it is rendered without
    * reflowing.
    */
   public static final String LOTUS_WIZ_PAGE_REC_SELECT_DATA_COMMENT  = I18N.JI18N(136049, "The Browse tab enables you to select a backup to recover by the database file name and backup time.\nThe Search tab enables you to search for a backup to recover by the database file name and backup time.\nThe Recovery List displays the backup files selected for recovery.");
   /**
    * The sidebar passes the same number and text as the title; the restore-options and
    * recovery-options pages repeat this pairing, while the other two pages give their sidebars
    * their own number and shorter text.
    */
   public static final String LOTUS_WIZ_PAGE_REC_SELECT_DATA_SIDEBAR  = I18N.JI18N(136048, "Select Domino Data to Recover");

   /**
    * Worked example: "lotus_rec_wiz" + "." + "browse tree" gives "lotus_rec_wiz.browse tree";
    * browse time and breadcrumb bar have no unprefixed twin here.
    */
   public static final String GTA_LOTUS_REC_WIZ_BROWSE_TIME       = "lotus_rec_wiz.browse time";
   public static final String GTA_LOTUS_REC_WIZ_BREADCRUMB_BAR    = "lotus_rec_wiz.breadcrumb bar";
   public static final String GTA_LOTUS_REC_WIZ_BROWSE_TREE       = "lotus_rec_wiz.browse tree";
   public static final String GTA_LOTUS_REC_WIZ_BROWSE_TABLE      = "lotus_rec_wiz.browse table";

   public static final String GTA_LOTUS_REC_WIZ_SRCH_FILENAME     = "lotus_rec_wiz.search filename";
   public static final String GTA_LOTUS_REC_WIZ_SRCH_PATH         = "lotus_rec_wiz.search path";
   public static final String GTA_LOTUS_REC_WIZ_SRCH_AT_TIME      = "lotus_rec_wiz.search at";
   public static final String GTA_LOTUS_REC_WIZ_SRCH_LABEL        = "lotus_rec_wiz.search label";
   public static final String GTA_LOTUS_REC_WIZ_SRCH_FROM_TIME    = "lotus_rec_wiz.search from";
   public static final String GTA_LOTUS_REC_WIZ_SRCH_TO_TIME      = "lotus_rec_wiz.search to";
   public static final String GTA_LOTUS_REC_WIZ_SRCH_PROGRESS     = "lotus_rec_wiz.search progress";
   public static final String GTA_LOTUS_REC_WIZ_SEARCH_TABLE      = "lotus_rec_wiz.search table";

   public static final String GTA_LOTUS_REC_WIZ_RECOVER_TABLE     = "lotus_rec_wiz.recover table";

   /**
    * Summary and comments exist only in prefixed form; GTA_CLIENT_COMMENT ("client comment") is a
    * separate, unprefixed string.
    */
   public static final String GTA_LOTUS_REC_WIZ_REC_SUM           = "lotus_rec_wiz.recovery summary";
   public static final String GTA_LOTUS_REC_WIZ_REC_COMMENT       = "lotus_rec_wiz.recovery comments";

   /**
    * The srch button names differ from the plain ones only by the leading "srch " in their values,
    * which keeps the two sets distinct as keys.
    */
   public static final String GTA_BACKUP_OVERVIEW_BUTTON          = "backup overview";
   public static final String GTA_VERSIONS_BUTTON                 = "versions";
   public static final String GTA_REMOVE_ITEM                     = "remove item";
   public static final String GTA_SRCH_BACKUP_OVERVIEW_BUTTON     = "srch backup overview";
   public static final String GTA_SRCH_VERSIONS_BUTTON            = "srch versions";

   public static final String GTA_SEARCH_NOW                      = "search now";
   public static final String GTA_DESTINATION_PATH_RADIO          = "destination path radio";
   public static final String GTA_CLIENT_COMMENT                  = "client comment";

   /**
    * Tab identity and tab label are separate: the three GTV_ tab identifiers are fixed literals,
    * while the matching _STR labels are whatever JI18N returns.
    */
   public static final String GTA_RECOVER_TABS                    = "recover tabs";
   public static final String GTV_BROWSE_TAB                      = "browse tab";
   public static final String GTV_SEARCH_TAB                      = "search tab";
   public static final String GTV_SS_RECOVER_TAB                  = "ss recover tab";
   public static final String GTV_BROWSE_TAB_STR                  =  I18N.JI18N(37053, "Browse");
   public static final String GTV_SEARCH_TAB_STR                  =  I18N.JI18N(17656, "Search");
   public static final String GTV_SS_RECOVER_TAB_STR              =  I18N.JI18N(93965, "Save Set Recover");

   public static final String GTA_RECOVER_TREE_TABLE_SPLIT        = "tree table split";
   public static final String GTA_FIND_FILES_RADIO                = "find files radio";
   /**
    * Unlike most GTA_ names, these five hold JI18N text rather than fixed literals. Code comparing
    * against them therefore compares against the returned text.
    */
   public static final String GTA_FIND_AT_TIME                    = I18N.JI18N(93966, "At This Time");
   public static final String GTA_FIND_OVER_RANGE                 = I18N.JI18N(93967, "In This Time Range");
   public static final String GTA_INITIAL_PATH_DISP               = I18N.JI18N(93968, "Intial File Path");
   public static final String GTA_RECOVER_PATH_RADIO              = "recover path radio";
   public static final String GTA_ORIGINAL_PATH                   = I18N.JI18N(93969, "Original path");
   public static final String GTA_NEW_PATH                        = I18N.JI18N(93970, "New  destination path");

   /**
    * Button captions from JI18N, not widget names.
    */
   public static final String GTA_CHANGE_BROWSETIME_BUTTON        = I18N.JI18N(97132, "Change Browse Time");
   public static final String GTA_SEARCH_AT_TIME_BUTTON           = I18N.JI18N(101023, "Search At Time");

   /**
    * Names for the versions dialog: its meta name, the dialog, its table, file-name field and
    * more-versions button, plus volume, drive letter and disk number fields.
    */
   public static final String GTV_META_SELECT_VERSION_DLG_META      = "select_version_dialog_meta";
   public static final String GTA_VERSIONS_DLG                      = "versions_dialog";
   public static final String GTA_VERSIONS_TABLE                    = "versions_table";
   public static final String GTA_VERSIONS_FILE_NAME                = "versions_file_name";
   public static final String GTA_MORE_VERSIONS_BUTTON              = "versions_dialog_more_versions_button";
   public static final String GTA_BACKUP_TIME                       = "savetime";
   public static final String GTA_LIST_VOLUMES                      = "list volumes";
   public static final String GTA_DRIVE_LETTER                      = "drive letter";
   public static final String GTA_DISK_NUM                          = "disk number";

   /**
    * The values mix spaced words with camel case ("isClone"), so exact spelling matters wherever
    * these are matched.
    */
   public static final String GTV_META_BACKUP_OVERVIEW_DLG_META     = "backup_overview_dialog_meta";
   public static final String GTA_BROWSEABLE                        = "browseable";
   public static final String GTA_IS_CLONE                          = "isClone";
   public static final String GTA_BACKUP_OVERVIEW_TABLE             = "backup_overview_table";
   /**
    * Calendar navigation names; the previous and next values each say "week or month", and
    * GTA_PERIOD_OPTIONS_PANE holds "week or month pane".
    */
   public static final String GTA_CLONES_CHECKBOX                   = "show available clones checkbox";
   public static final String GTA_BACKUP_CLONES_INFO_LABEL          = "backup and clones info label";
   public static final String GTA_BACKUP_TIME_INFO_LABEL            = "backup time info label";
   public static final String GTA_WEEK_INFO_LABEL                   = "week info label";
   public static final String GTA_YEAR_DROPDOWN                     = "year dropdown";
   public static final String GTA_PREVIOUS                          = "previous week or month";
   public static final String GTA_NEXT                              = "next week or month";
   public static final String GTA_PERIOD_OPTIONS_PANE               = "week or month pane";
   public static final String GTA_BACKUP_CALENDAR                   = "calendar";

   /**
    * Constant names and values differ here. For example, GTV_LOTUS_RECOVERY_LIST holds
    * "NSR_BACKUP_PATHS", so searching the code for that value finds it under another name.
    */
   public static final String GTV_LOTUS_RECOVERY_LIST               = "NSR_BACKUP_PATHS";
   public static final String GTV_LOTUS_RECOVERY_CONTENT            = "RECOVERY_CONTENT";
   public static final String GTV_LOTUS_RECOVERY_ORIGIN             = "RECOVERY_ORIGIN";
   public static final String GTV_LOTUS_BROWSE_TIME                 = "BROWSE_TIME";
   public static final String GTV_LOTUS_CURRENT_TAB                 = "CURRENT_TAB";

   // page 2:  Domino information for destination host
   public static final String LOTUS_WIZ_PAGE_REC_LOTUS_HOME             =  "Lotus Domino information";
   /**
    * Page 2 follows the same pattern as page 1, but its sidebar uses its own number and shorter
    * text.
    */
   public static final String LOTUS_WIZ_PAGE_REC_LOTUS_HOME_TITLE       =  I18N.JI18N(136050, "Specify Domino Information for Destination Host");
   public static final String LOTUS_WIZ_PAGE_REC_LOTUS_HOME_COMMENT     =  I18N.JI18N(136051, "Specify the Domino installation pathname and administrator username for the destination host.");
   public static final String LOTUS_WIZ_PAGE_REC_LOTUS_HOME_SIDEBAR     = I18N.JI18N(136052, "Specify Domino Information");

   /**
    * These lower-case names start with GTA_LOTUS_WIZ's value and a dot, written out in full;
    * LOTUS_WIZ_VERSION and the page constants share the name prefix but not this value prefix.
    */
   public static final String LOTUS_WIZ_LOTUS_DEST_INFO   = "lotus_wiz.lotus_destination_info";
   public static final String LOTUS_WIZ_LOTUS_LIB_DIR     = "lotus_wiz.lotus_lib_dir";
   public static final String LOTUS_WIZ_LOTUS_NOTES_INI_DIR = "lotus_wiz.lotus_notes_ini_dir";
   public static final String LOTUS_WIZ_DOMINO_RES_DIR    = "lotus_wiz.domino_res_dir";
   public static final String LOTUS_WIZ_DOMINO_USERNAME   = "lotus_wiz.domino_username";

   // Partitioned Domino
   public static final String LOTUS_WIZ_DOMINO_IS_PARTITION = "lotus_wiz.is_partioned_domino";
   /**
    * Listed under the partitioned heading, next to the flag whose value is
    * "lotus_wiz.is_partioned_domino" as spelled.
    */
   public static final String LOTUS_WIZ_LOTUS_DATA_DIR    = "lotus_wiz.lotus_data_dir";

   // DAOS
   public static final String LOTUS_WIZ_DOMINO_DAOS_BACKUP_PANEL = "lotus_wiz.domino_daos_backup_panel";
   public static final String LOTUS_WIZ_DOMINO_DAOS_BASE_DIR  = "lotus_wiz.domino_daos_base_dir";

   /**
    * The three values differ in style. "Notes_ExecDirectory" is mixed case, while the other two
    * are upper case with underscores.
    */
   public static final String GTV_LOTUS_LIB_PATH       = "Notes_ExecDirectory";
   public static final String GTV_LOTUS_NOTES_INI_PATH = "NSR_NOTES_INI_PATH";
   public static final String GTV_LOTUS_NOTES_USER     = "LOTUS_USER";

   // page 3: restore options
   public static final String LOTUS_WIZ_PAGE_RES_OPT         = "Lotus restore options";
   public static final String LOTUS_WIZ_PAGE_RES_OPT_TITLE   = I18N.JI18N(136053, "Specify Restore Options");
   public static final String LOTUS_WIZ_PAGE_RES_OPT_COMMENT = I18N.JI18N(136054, "Specify the options for the Domino data restore, including the options for parallelism, data relocation, duplicate files, and DAOS files.");
   public static final String LOTUS_WIZ_PAGE_RES_OPT_SIDEBAR = I18N.JI18N(136053, "Specify Restore Options");

   /**
    * Restore-page widget names; the overwrite pane and option name are literals, while the three
    * choice texts that follow come from JI18N.
    */
   public static final String LOTUS_WIZ_RES_PARALLELISM             = "lotus_wiz.restore_parallelism";
   public static final String LOTUS_WIZ_RES_NUM_OF_CHANNELS         = "lotus_wiz.restore_num_of_channels";
   public static final String LOTUS_WIZ_RES_RELOCATION_PANE         = "lotus_wiz.restore_relocation_option_pane";
   public static final String LOTUS_WIZ_RES_RELOCATION_DIR          = "lotus_wiz.restore_relocation_dir";
   public static final String LOTUS_WIZ_RES_RELOCATION_OPT          = "lotus_wiz.restore_relocation_opt";
   public static final String LOTUS_WIZ_RES_RELOCATION              = "lotus_wiz.restore_relocation";
   public static final String LOTUS_WIZ_RES_REM_COMMONPATH          = "lotus_wiz.restore_remove_common_path";
   public static final String LOTUS_WIZ_RES_OVERWRITE_OPT_PANE      = "lotus_wiz.restore_overwrite_option_pane";
   public static final String LOTUS_WIZ_RES_OVERWRITE_OPT           = "lotus_wiz.restore_overwrite_option";
   public static final String LOTUS_WIZ_RES_OVERWRITE               = I18N.JI18N(75979, "Overwrite the existing file");
   public static final String LOTUS_WIZ_RES_RENAME                  = I18N.JI18N(136056, "Rename the existing file");
   public static final String LOTUS_WIZ_RES_NOT_RECOVER             = I18N.JI18N(136057, "Do not restore the file");
   public static final String LOTUS_WIZ_RES_DB_FILE_OPT             = "lotus_wiz.restore_db_file_option";
   public static final String LOTUS_WIZ_RES_DATA_LINK               = "lotus_wiz.restore_data_link";
   public static final String LOTUS_WIZ_RES_DAOS_OPT                = "lotus_wiz.restore_daos_opt";
   public static final String LOTUS_WIZ_RES_MISSING_NLO             = "lotus_wiz.restore_missing_nlo";
   public static final String LOTUS_WIZ_RES_SYNC_DAOS               = "lotus_wiz.restore_sync_daos";

   /**
    * Several values differ from their constant names. For example, GTV_LOTUS_REC_OPTIONS holds
    * "NSR_RECOVER_OPTIONS" and GTV_LOTUS_RES_MIS_DAOS holds "RESTORE_MISSING_DAOS".
    */
   public static final String GTV_LOTUS_REC_PARALLELISM    = "NSR_PARALLELISM";
   public static final String GTV_LOTUS_RELOC_DEST         = "NSR_RELOCATION_DEST";
   public static final String GTV_LOTUS_REM_COMMON_PATH    = "REMOVE_COMMON_PATH";
   public static final String GTV_LOTUS_REC_OPTIONS        = "NSR_RECOVER_OPTIONS";
   public static final String GTV_LOTUS_REC_INTERACT       = "NSR_RECOV_INTERACT";
   public static final String GTV_LOTUS_FOLLOW_LINKS       = "NSR_FOLLOW_LINKS";
   public static final String GTV_LOTUS_RES_MIS_DAOS       = "RESTORE_MISSING_DAOS";
   public static final String GTV_LOTUS_SYNC_DAOS_REPO     = "SYNC_DAOS_REPOSITORY";

   // page 4: recover options
   public static final String LOTUS_WIZ_PAGE_REC_OPT         = "Lotus recovery options";
   public static final String LOTUS_WIZ_PAGE_REC_OPT_TITLE   = I18N.JI18N(136058, "Specify Recovery Options");
   public static final String LOTUS_WIZ_PAGE_REC_OPT_COMMENT = I18N.JI18N(136059, "Specify the options for the Domino data recovery, including the recovery time, log options, and database ID options.");
   public static final String LOTUS_WIZ_PAGE_REC_OPT_SIDEBAR = I18N.JI18N(136058, "Specify Recovery Options");

   /**
    * The pane and the time and timestamp names are literals, while the three recovery-time choices
    * below are JI18N text.
    */
   public static final String LOTUS_WIZ_REC_TIME_OPT_RADIO_PANE     = "lotus_wiz.recovery_time_opt_radio_pane";
   public static final String LOTUS_WIZ_REC_TIME                    = "lotus_wiz.recovery_time";
   public static final String LOTUS_WIZ_REC_TIME_TO_LATEST          = I18N.JI18N(136060, "Recover to current time");
   public static final String LOTUS_WIZ_REC_TIME_TO_BACKUP          = I18N.JI18N(136061, "Recover to backup time");
   public static final String LOTUS_WIZ_REC_TIME_TO_POINT_IN_TIME   = I18N.JI18N(146830, "Recover to point-in-time");
   public static final String LOTUS_WIZ_REC_TIMESTAMP               = "lotus_wiz.recovery_timestamp";

   /**
    * Names for the prefetch log count, applying logs, the DBIID option with its two zap choices,
    * and the log options group.
    */
   public static final String LOTUS_WIZ_REC_PREF_LOG_NUM     = "lotus_wiz.recovery_prefetch_log_number";
   public static final String LOTUS_WIZ_REC_APPLY_LOGS       = "lotus_wiz.recovery_apply_logs";
   public static final String LOTUS_WIZ_REC_DBIID_OPT        = "lotus_wiz.recovery_DBIID_option";
   public static final String LOTUS_WIZ_REC_ZAP_DBID         = "lotus_wiz.recovery_zap_DBID";
   public static final String LOTUS_WIZ_REC_ZAP_DBID_REPLICAID  = "lotus_wiz.recovery_zap_DBID_replicaID";
   public static final String LOTUS_WIZ_REC_LOG_OPT          = "lotus_wiz.recovery_log_options";

   public static final String LOTUS_WIZ_REC_TIMESTAMP_PANE   = "lotus_wiz.recovery_timestamp_pane";

   /**
    * GTV_LOTUS_REC_TIME_OPT ("RECOVER_TIME_OPT") and GTV_LOTUS_REC_TIME ("NSR_RECOVER_TIME") are
    * distinct strings despite their similar constant names.
    */
   public static final String GTV_LOTUS_REC_TIME_OPT       = "RECOVER_TIME_OPT";
   public static final String GTV_LOTUS_REC_TIME           = "NSR_RECOVER_TIME";
   public static final String GTV_LOTUS_NUM_PREFETCH_LOGS  = "NSR_PREFETCH_LOGS";
   public static final String GTV_LOTUS_DBIID              = "NSR_DBIID";
   public static final String GTV_LOTUS_APPLY_LOGS         = "NSR_APPLY_LOGS";

   // page 5:  advanced options
   public static final String LOTUS_WIZ_PAGE_REC_OPT_ADV         = "Lotus recovery advanced options";
   /**
    * The advanced page's sidebar uses its own number and shorter text instead of repeating the
    * title.
    */
   public static final String LOTUS_WIZ_PAGE_REC_OPT_ADV_TITLE   = I18N.JI18N(136063, "Specify Advanced Restore and Recovery Options");
   public static final String LOTUS_WIZ_PAGE_REC_OPT_ADV_COMMENT = I18N.JI18N(136064, "Specify the advanced options for the Domino data restore and recovery.");
   public static final String LOTUS_WIZ_PAGE_REC_OPT_ADV_SIDEBAR = I18N.JI18N(136065, "Specify Advanced Options");

   /**
    * Names for the advanced panel: an icon, a comment, name and value fields, and add and delete
    * controls.
    */
   public static final String LOTUS_WIZ_REC_OPT_ADV_PANEL      = "lotus_wiz.recovery_options_advanced_panel";
   public static final String LOTUS_WIZ_REC_OPT_ADV_ICON       = "lotus_wiz.recovery_options_advanced_icon";
   public static final String LOTUS_WIZ_REC_OPT_ADV_COMMENT    = "lotus_wiz.recovery_options_advanced_comments";
   public static final String LOTUS_WIZ_REC_OPT_ADV_NAME       = "lotus_wiz.recovery_options_advanced_name";
   public static final String LOTUS_WIZ_REC_OPT_ADV_VALUE      = "lotus_wiz.recovery_options_advanced_value";
   public static final String LOTUS_WIZ_REC_OPT_ADV_ADD        = "lotus_wiz.recovery_options_advanced_add";
   public static final String LOTUS_WIZ_REC_OPT_ADV_DEL        = "lotus_wiz.recovery_options_advanced_delete";

   /**
    * Worked example: "lotus_rec_wiz" + "." + "param data", the value of GTA_PARAM_DATA, gives
    * "lotus_rec_wiz.param data".
    */
   public static final String GTA_LOTUS_REC_WIZ_PARAM_DATA     = "lotus_rec_wiz.param data";

   /**
    * Upper-case values under the advanced-options group; GTV_LOTUS_DIGNOSTIC_DEST holds
    * "NSR_DIGNOSTIC_DEST" exactly as spelled, so matching code must use that spelling.
    */
   public static final String GTV_LOTUS_REC_CLIENT             = "NSR_CLIENT";
   public static final String GTV_LOTUS_DEBUG_LEVEL            = "NSR_DEBUG_LEVEL";
   public static final String GTV_LOTUS_DIGNOSTIC_DEST         = "NSR_DIGNOSTIC_DEST";
   public static final String GTV_LOTUS_MAX_START_RETRIES      = "NSR_MAX_START_RETRIES";
}
