/*
 * Holds the string keys, labels, parameter names and limits shared by the Sybase recovery wizard's
 * classes, as constants on an interface so that implementing classes can use them unqualified.
 * Most wizard-scoped keys are built by joining GTA_SYBASE_REC_WIZ, a dot and a suffix, and many
 * suffixes repeat a plain key's value, so "search database name" exists both bare and as
 * "sybase_rec_wiz.search database name". User-visible text comes from I18N.JI18N calls with a
 * numeric message id and English default text, evaluated when the interface is initialized.
 * Literal and concatenated values are compile-time constants copied into callers, so changing one
 * needs every reader recompiled.
 */
package COM.ralvarex.remagents.sybra.recover;

import COM.ralvarex.util.I18N;

/** Constants used by the Sybase recovery wizard plugin.
*/
public interface SybRecoveryPluginConstants
{
	/*
	 * Sybase saveset recovery wizard metadata 
	 *
	 */
	public static final String GTV_PATH_SYB_REC_META = "/oily/sybra/meta";
	/**
	 * Unlike the path above it, this value has no slash, so it is a bare name rather than a path.
	 */
	public static final String GTV_META_SYBASE_REC_WIZARD_PLUGIN = "sybase_rec_wizard_plugin";

	// Sybase saveset recovery wizard tags
	public static final String SYBASE_RECOVER_WIZARD_DATA = "SYBASE RECOVER WIZARD DATA";
	/**
	 * Mixed-case tag text, while the tag above is all upper case; both are kept verbatim as
	 * literals.
	 */
	public static final String SYBASE_TYPE_INTERNAL_OPTIONS = "SYBASE Internal Options";
	public static final String GTA_SYBASE_WIZ = "sybase_wiz";
	/**
	 * Held as a String with a letter prefix, so it is a text tag and cannot be parsed as a number.
	 */
	public static final String SYBASE_WIZ_VERSION = "W1.1";
	/**
	 * The value "1" is held as a String rather than a number.
	 */
	public static final String NSRVAL_SYBASERECRA_V1 = "1";

	/**
	 * Two distinct long codes, 1 and 2; typed long so they compare with long values without a
	 * cast, and any added code needs a value different from both.
	 */
	public static final long SYBASE_TYPICAL_PAGE_MAP = 1;
	public static final long SYBASE_SINGLE_DB_PAGE_MAP = 2;

	/*
	 * GST attributes used for recoveries.
	 */

	public static final String GTA_BROWSE_TREE = "browse tree";
	/**
	 * Plain, unprefixed key; its value reappears as the suffix of GTA_SYBASE_REC_WIZ_BROWSE_TABLE,
	 * giving "sybase_rec_wiz.browse table".
	 */
	public static final String GTA_BROWSE_TABLE = "browse table";

	public static final String GTA_SYB_BACKUP_LEVEL = "level";

	/**
	 * The key's value is "mtime", not a spelled-out form of the constant name, and lookups use
	 * that string.
	 */
	public static final String GTA_MODIFIED_DATE = "mtime"; 
	/**
	 * Each search key here has a wizard-prefixed twin further down with the same suffix, so
	 * editing one value without the other leaves the pair unmatched.
	 */
	public static final String GTA_SRCH_DBNAME = "search database name";

	public static final String GTA_SRCH_SERVERNAME = "search server name";
	/**
	 * The at-time key and the from/to pair fit the "At This Time" and "In This Time Range" labels
	 * defined further down.
	 */
	public static final String GTA_SRCH_AT_TIME = "search at";
	public static final String GTA_SRCH_LABEL = "search label";
	public static final String GTA_SRCH_FROM_TIME = "search from";	
	public static final String GTA_SRCH_TO_TIME = "search to";
	public static final String GTA_SRCH_PROGRESS = "search progress";				
	public static final String GTA_SEARCH_TABLE = "search table";

	public static final String GTA_LOCATED_ON = "located on";
	public static final String GTA_LOCATION_TYPE = "location type";
	public static final String GTA_RECOVER_TABLE = "recover table";
	public static final String GTA_RECOVER_LIST = "recover list";
	public static final String GTA_RECOVER_LIST_SIZE = "recover list size";
	public static final String GTA_FILE_TYPE = "file type";	
	public static final String GTA_ORIGIN = "origin"; 
	public static final String GTA_PARAM_DATA= "param data"; 


	/**
	 * Has a prefixed twin, GTA_SYBASE_REC_WIZ_SRC_DST_DATABASE_TABLE, whose suffix is this exact
	 * value.
	 */
	public static final String GTA_SRC_DST_DATABASE_TABLE = "src dst database table";
	/**
	 * The column name and value keys have no prefixed twin, and the advanced-options column tags
	 * use different strings, "adv_options_col_name" and "adv_options_col_value".
	 */
	public static final String GTA_COL_NAME = "col name";
	public static final String GTA_COL_VALUE = "col value";
	public static final String GTA_TIMESTAMP = "timestamp";	
	public static final String GTA_NOSKIP = "noskip";

	/**
	 * These option keys use underscores, unlike the space-separated keys above, and their prefixed
	 * twins copy that spelling exactly.
	 */
	public static final String GTA_USE_PWD_PROTECTED_REC = "pwd_protected_rec";
	public static final String GTA_DBCC_OPT = "dbcc_opt";
	public static final String GTA_OFFLINE_OPT = "offline_opt";
	public static final String GTA_DATA_VERIFY = "data_verify";
	public static final String GTA_ADV_OPTIONS_PARAM_DATA= "adv_options_param_data"; 
	public static final String GTA_ENCRYPTION_PHRASES = "encryption_phrases";

	/**
	 * Base prefix joined with a dot to form the wizard-scoped keys below; for example it plus
	 * ".browse time" gives "sybase_rec_wiz.browse time", so changing it renames all of those keys
	 * at once.
	 */
	public static final String GTA_SYBASE_REC_WIZ = "sybase_rec_wiz";

	// listbox indexes
	public static final String GTA_SYBRA_MESSAGE_LIST_INDEX ="sybase list index";
	public static final String GTA_SYBRA_MESSAGE_SEARCH_INDEX ="sybase search index";

	// page names
	public static final String SYBASE_WIZ_PAGE_REC_SELECT_DATA = "select Sybase databases to recover"; 
	/**
	 * Title and sidebar both use message id 137986 with identical default text, so they resolve to
	 * the same string; giving one a new id would let them differ.
	 */
	public static final String SYBASE_WIZ_PAGE_REC_SELECT_DATA_TITLE = I18N.JI18N(137986, "Select the Sybase Databases to Recover");
	/**
	 * One message id covers the whole multi-line text; the \n breaks are part of the default
	 * string, so the entry is one unit.
	 */
	public static final String SYBASE_WIZ_PAGE_REC_SELECT_DATA_COMMENT = I18N.JI18N(137987, "The Browse tab displays the available database backups for Sybase servers on the source host, based on the date and time specified in the browse time field.\n"
													  + "The Search tab enables you to search for database backups for a partial or full database name in an optionally specified Sybase server and time or time range.\n"
													  + "The Backup Overview option displays the backups for a specified week or month.\n"
													  + "All the backup information is obtained from the client file index of the source host. On each tab, you can select database backups for recovery, but only for a single server.\n"
													  + "The Recovery List displays the selected database backups.");
	public static final String SYBASE_WIZ_PAGE_REC_SELECT_DATA_SIDEBAR = I18N.JI18N(137986,"Select the Sybase Databases to Recover");

	/**
	 * Worked value: "sybase_rec_wiz" + ".browse time" yields "sybase_rec_wiz.browse time".
	 */
	public static final String GTA_SYBASE_REC_WIZ_BROWSE_TIME = GTA_SYBASE_REC_WIZ + ".browse time";
	public static final String GTA_SYBASE_REC_WIZ_BREADCRUMB_BAR = GTA_SYBASE_REC_WIZ + ".breadcrumb bar";
	public static final String GTA_SYBASE_REC_WIZ_BROWSE_TREE = GTA_SYBASE_REC_WIZ + ".browse tree";
	public static final String GTA_SYBASE_REC_WIZ_BROWSE_TABLE = GTA_SYBASE_REC_WIZ + ".browse table";

	public static final String GTA_SYBASE_REC_WIZ_SRCH_DBNAME = GTA_SYBASE_REC_WIZ + ".search database name";	

	public static final String GTA_SYBASE_REC_WIZ_SRCH_SERVERNAME = GTA_SYBASE_REC_WIZ + ".search server name";
	public static final String GTA_SYBASE_REC_WIZ_SRCH_AT_TIME = GTA_SYBASE_REC_WIZ + ".search at";
	public static final String GTA_SYBASE_REC_WIZ_SRCH_LABEL = GTA_SYBASE_REC_WIZ + ".search label";
	public static final String GTA_SYBASE_REC_WIZ_SRCH_FROM_TIME = GTA_SYBASE_REC_WIZ + ".search from";	
	public static final String GTA_SYBASE_REC_WIZ_SRCH_TO_TIME = GTA_SYBASE_REC_WIZ + ".search to";
	public static final String GTA_SYBASE_REC_WIZ_SRCH_PROGRESS = GTA_SYBASE_REC_WIZ + ".search progress";				
	public static final String GTA_SYBASE_REC_WIZ_SEARCH_TABLE = GTA_SYBASE_REC_WIZ + ".search table";				
	public static final String GTA_SYBASE_REC_WIZ_RECOVER_TABLE = GTA_SYBASE_REC_WIZ + ".recover table";
	/**
	 * The summary and comments keys have no bare twin, and their suffixes spell out "recovery"
	 * rather than "rec".
	 */
	public static final String GTA_SYBASE_REC_WIZ_REC_SUM = GTA_SYBASE_REC_WIZ + ".recovery summary";				
	public static final String GTA_SYBASE_REC_WIZ_REC_COMMENT = GTA_SYBASE_REC_WIZ + ".recovery comments";				

	//attributes used for "Recover Destination"
	public static final String GTA_SYBASE_REC_WIZ_SRC_DST_DATABASE_TABLE = GTA_SYBASE_REC_WIZ + ".src dst database table";
	public static final String GTA_SYBASE_REC_WIZ_TIMESTAMP = GTA_SYBASE_REC_WIZ + ".timestamp";	
	public static final String GTA_SYBASE_REC_WIZ_NOSKIP = GTA_SYBASE_REC_WIZ + ".noskip";	
	/**
	 * Ends in ".pwd_protected_rec", while SYBREC_WIZ_USE_PWD_PROTECTED_REC ends in
	 * ".use_pwd_protected_rec", so the two are separate keys despite their similar names.
	 */
	public static final String GTA_SYBASE_REC_WIZ_USE_PWD_PROTECTED_REC = GTA_SYBASE_REC_WIZ + ".pwd_protected_rec";

	public static final String GTA_SYBASE_REC_WIZ_DBCC_OPT = GTA_SYBASE_REC_WIZ + ".dbcc_opt";
	public static final String GTA_SYBASE_REC_WIZ_OFFLINE_OPT = GTA_SYBASE_REC_WIZ + ".offline_opt";
	public static final String GTA_SYBASE_REC_WIZ_DATA_VERIFY = GTA_SYBASE_REC_WIZ + ".data_verify";
	public static final String GTA_SYBASE_REC_WIZ_ADV_OPTIONS_PARAM_DATA= GTA_SYBASE_REC_WIZ + ".adv_options_param_data"; 
	public static final String GTA_SYBASE_REC_WIZ_ENCRYPTION_PHRASES = GTA_SYBASE_REC_WIZ + ".encryption_phrases";	


	public static final String GTA_BACKUP_OVERVIEW_BUTTON = "backup overview";
	public static final String GTA_VERSIONS_BUTTON = "versions";
	public static final String GTA_REMOVE_ITEM = "remove item";

	/**
	 * Search-tab button keys take the browse-tab wording with a "srch " prefix, keeping the two
	 * tabs' keys apart.
	 */
	public static final String GTA_SRCH_BACKUP_OVERVIEW_BUTTON = "srch backup overview";
	public static final String GTA_SRCH_VERSIONS_BUTTON = "srch versions";
	public static final String GTA_SEARCH_NOW = "search now";
	public static final String GTA_DESTINATION_SERVERNAME_RADIO = "destination server name radio";
	public static final String GTA_CLIENT_COMMENT = "client comment";
	public static final String GTA_RECOVER_TABS = "recover tabs";
	/**
	 * The tab values are internal keys; the visible tab text comes from the localized strings
	 * after them, so a label change leaves the key unchanged.
	 */
	public static final String GTV_BROWSE_TAB = "browse tab";
	public static final String GTV_SEARCH_TAB = "search tab";
	public static final String GTV_SS_RECOVER_TAB = "ss recover tab";
	public static final String GTV_BROWSE_TAB_STR = I18N.JI18N(37053, "Browse");
	public static final String GTV_SEARCH_TAB_STR = I18N.JI18N(17656, "Search");
	public static final String GTA_RECOVER_TREE_TABLE_SPLIT = "tree table split";
	public static final String GTA_FIND_FILES_RADIO = "find files radio";
	/**
	 * Despite the GTA prefix, these hold label text from I18N.JI18N, not literal attribute keys.
	 */
	public static final String GTA_FIND_AT_TIME = I18N.JI18N(93966, "At This Time");
	public static final String GTA_FIND_OVER_RANGE = I18N.JI18N(93967, "In This Time Range");
	public static final String GTA_RECOVER_SERVERNAME_RADIO = "recover server name radio";
	public static final String GTA_ORIGINAL_SERVERNAME = I18N.JI18N(137988, "Original server name");
	public static final String GTA_NEW_SERVERNAME = I18N.JI18N(137989, "New  destination server name");

	/**
	 * Button captions, localized like the labels above rather than held as plain keys.
	 */
	public static final String GTA_CHANGE_BROWSETIME_BUTTON = I18N.JI18N(97132, "Change Browse Time");
	public static final String GTA_SEARCH_AT_TIME_BUTTON = I18N.JI18N(101023, "Search At Time");

	public static final String GTV_META_BACKUP_OVERVIEW_DLG_META = "backup_overview_dialog_meta";
	public static final String GTA_BROWSEABLE = "browseable";
	/**
	 * Unlike the other keys, this value is a single camel-case word with no spaces or underscores.
	 */
	public static final String GTA_IS_CLONE = "isClone";
	public static final String GTA_BACKUP_OVERVIEW_TABLE = "backup_overview_table";
	public static final String GTA_CLONES_CHECKBOX = "show available clones checkbox";
	public static final String GTA_BACKUP_CLONES_INFO_LABEL = "backup and clones info label";
	public static final String GTA_BACKUP_TIME_INFO_LABEL = "backup time info label";
	public static final String GTA_WEEK_INFO_LABEL = "week info label";
	public static final String GTA_YEAR_DROPDOWN = "year dropdown";
	/**
	 * The previous and next keys step by a week or a month, matching the period pane key and the
	 * select page's text about a specified week or month.
	 */
	public static final String GTA_PREVIOUS = "previous week or month";
	public static final String GTA_NEXT = "next week or month";
	public static final String GTA_PERIOD_OPTIONS_PANE = "week or month pane";
	public static final String GTA_BACKUP_CALENDAR = "calendar";

	/*
	 * Recovery wizard data information
	 */
    
	public static final String GTV_SYBASE_RECOVERY_LIST= "NSR_BACKUP_PATHS";
	/**
	 * These wizard data names are upper-case words; the recovery list constant above has the value
	 * NSR_BACKUP_PATHS, so that list is stored under that name, not its constant's name.
	 */
	public static final String GTV_SYBASE_RECOVER_UNTIL= "RECOVER_UNTIL"; 
	public static final String GTV_SYBASE_RECOVERY_CONTENT= "RECOVERY_CONTENT";
	public static final String GTV_SYBASE_RECOVERY_ORIGIN= "RECOVERY_ORIGIN";
	public static final String GTV_SYBASE_BROWSE_TIME= "BROWSE_TIME";
	public static final String GTV_SYBASE_CURRENT_TAB = "CURRENT_TAB";

	public static final String NSR_RELOCATION_DEST_WIZ_PARM = "NSR_RELOCATION_DEST";
	public static final String USE_CONSISTENCY_CHECK_SYBREC_WIZ_PARM = "USE_CONSISTENCY_CHECK";
	public static final String DATABASE_ONLINE_SYBREC_WIZ_PARM = "DATABASE_ONLINE";
	/**
	 * Its values are the strings "full" and "header" defined near the end, whose constant names
	 * extend this one.
	 */
	public static final String NSR_ASE_VERIFY_SYBREC_WIZ_PARM = "NSR_ASE_VERIFY";

	public static final String NSR_DEBUG_LEVEL_SYBREC_WIZ_PARM = "NSR_DEBUG_LEVEL";
	public static final String NSR_RECOVER_POOL_SYBREC_WIZ_PARM = "NSR_RECOVER_POOL";
	public static final String STRIPE_DEVICE_DEST_SYBREC_WIZ_PARM = "STRIPE_DEVICE_DEST";

	/**
	 * Destination Sybase server information page 
	 *
	 */
	public static final String SYBASE_WIZ_PAGE_REC_SYBASE_HOME = "Destination Sybase server login information";
	/**
	 * Title and sidebar share message id 137990, so they show the same text.
	 */
	public static final String SYBASE_WIZ_PAGE_REC_SYBASE_HOME_TITLE = I18N.JI18N(137990, "Specify the Destination Sybase Server Login Information");
	public static final String SYBASE_WIZ_PAGE_REC_SYBASE_HOME_COMMENT = I18N.JI18N(137991, "Specify the login credentials for the destination Sybase server that will contain the recovered databases.");
	public static final String SYBASE_WIZ_PAGE_REC_SYBASE_HOME_SIDEBAR = I18N.JI18N(137990, "Specify the Destination Sybase Server Login Information");
	/**
	 * Wizard keys for the login page; each has an agent-side SYBREC_RA_* tag, but suffixes do not
	 * always match, so the mapping cannot be derived by stripping the prefix.
	 */
	public static final String SYBREC_WIZ_SYBASE_HOME = GTA_SYBASE_REC_WIZ + ".sybrec_home";
	public static final String SYBREC_WIZ_SYBASE_SERVER = GTA_SYBASE_REC_WIZ + ".sybrec_server";
	public static final String SYBREC_WIZ_OCS_LIBRARY_DIR = GTA_SYBASE_REC_WIZ + ".sybrec_ocs";
	public static final String SYBREC_WIZ_OCS_LIBRARY_DISCOVER = GTA_SYBASE_REC_WIZ + ".sybrec_ocs_library_discover";
	public static final String SYBREC_WIZ_DB_USERNAME = GTA_SYBASE_REC_WIZ + ".db_username";
	public static final String SYBREC_WIZ_DB_PASSWORD = GTA_SYBASE_REC_WIZ + ".db_password";

	// SybRA recover agent "server_conn_creds" tags 
	public static final String SYBREC_RA_SYBASE_HOME = "sybrec_home"; 
	public static final String SYBREC_RA_SYBASE_SERVER = "sybrec_server";
	/**
	 * The only agent tag here that differs from its wizard key's suffix, which is "sybrec_ocs".
	 */
	public static final String SYBREC_RA_OCS_LIBRARY_DIR = "ocs_library_dir";
	public static final String SYBREC_RA_OCS_LIBRARY_DISCOVER = "sybrec_ocs_library_discover";
	public static final String SYBREC_RA_DB_USERNAME = "db_username";
	public static final String SYBREC_RA_DB_PASSWORD = "db_password";

	// top level "parm" tags 
	public static final String SYBASE_WIZ_PARM = "SYBASE"; 
	/**
	 * The password parm name is "USER_PSWD" although the constant says NSR_PSWD; the string value
	 * is what is used.
	 */
	public static final String SYBASE_USER_WIZ_PARM = "SYBASE_USER";
	public static final String NSR_PSWD_WIZ_PARM = "USER_PSWD";
	public static final String SYBASE_SERVER_WIZ_PARM = "SYBASE_SERVER";
	public static final String SYBASE_DATABASES_WIZ_PARM = "SYBASE_DATABASES";
	public static final String LD_LIBRARY_PATH_WIZ_PARM = "LD_LIBRARY_PATH";

	/**
	 * Distinct from the discover tag beside it, "ocs_libpath_discover", which in turn differs from
	 * "sybrec_ocs_library_discover".
	 */
	public static final String SYBREC_RA_SERVER_CONN_CREDS = "server_conn_creds";
	public static final String SYBREC_RA_OCS_LIBPATH_DISCOVER = "ocs_libpath_discover";

	public static final String RA_SYBASE_SERVER = "RA_SYBASE_SERVER";
	public static final String RA_SYBASE_SERVER_NAME = "RA_SYBASE_SERVER_NAME";
	public static final String RA_SYBASE_DATABASE = "RA_SYBASE_DATABASE";
	public static final String SYBASE_RA_PARMS_FROM_CFG_TEMPLATE = "RA_SYBASE_PARMS_FROM_CFG_TEMPLATE";

	//Destination display page
	public static final String SYBASE_WIZ_PAGE_DESTINATION_LOC = "destination_database_loc"; 
	/**
	 * Title and sidebar share message id 137992 with the same default text.
	 */
	public static final String SYBASE_WIZ_PAGE_DESTINATION_LOC_TITLE = I18N.JI18N(137992, "Specify the Destination Databases for Recovery");
	public static final String SYBASE_WIZ_PAGE_DESTINATION_LOC_COMMENT = I18N.JI18N(137993, "Specify the destination database for a selected source database."+
															"\nSelect the database in the Source Database column, and click Set Destination Database to select a destination database."+
															"\nThe destination databases are preselected when multiple databases are recovered at the same time.");
	public static final String SYBASE_WIZ_PAGE_DESTINATION_LOC_SIDEBAR = I18N.JI18N(137992,"Specify the Destination Databases for Recovery");

	// GST attributes for the pane in the destination page. 
	public static final String SYBREC_WIZ_DESTINATION_LOC_PANE = GTA_SYBASE_REC_WIZ + ".destination_loc_pane";
	/**
	 * Unlike the pane, icon and comment keys around them, the current and new location keys have
	 * no wizard prefix, so their values are the bare strings.
	 */
	public static final String SYBREC_WIZ_DESTINATION_CUR_LOC = "destination_cur_loc";
	public static final String SYBREC_WIZ_DESTINATION_NEW_LOC = "destination_new_loc";
	public static final String SYBREC_WIZ_DESTINATION_ICON = GTA_SYBASE_REC_WIZ + ".destination_icon";
	public static final String SYBREC_WIZ_DESTINATION_COMMENT = GTA_SYBASE_REC_WIZ + ".destination_comment";
	/**
	 * This key's value is the visible English button text and is not passed through I18N.JI18N,
	 * unlike other labels here; the destination page comment names the same text.
	 */
	public static final String GTA_SERVER_BROWSE_BUTTON = "Set Destination Database";
	public static final String GTA_SRCH_SERVER_BROWSE_BUTTON = "srch server_browse";
	public static final String GTV_META_SERVER_BROWSE_DLG_META = "server_browse_dialog_meta";
	public static final String GTA_SERVER_BROWSE_TABLE = "server_browse_table";
	public static final String GTA_SERVER_BROWSE_FILE_NAME = "server_browse_file_name";

	//Recovery options page
	public static final String SYBASE_WIZ_PAGE_REC_OPT = "page_recovery_option"; 
	/**
	 * Title and sidebar share message id 64471.
	 */
	public static final String SYBASE_WIZ_PAGE_REC_OPT_TITLE = I18N.JI18N(64471, "Specify the Recovery Options");
	public static final String SYBASE_WIZ_PAGE_REC_OPT_COMMENT = I18N.JI18N(137994, "Specify the Sybase recovery time and any additional options for post recovery.");
	public static final String SYBASE_WIZ_PAGE_REC_OPT_SIDEBAR = I18N.JI18N(64471, "Specify the Recovery Options");

	// GST attributes for the pane in the recovery option page. 
	public static final String SYBREC_WIZ_REC_TIME_OPTIONS_PANE = GTA_SYBASE_REC_WIZ + ".rec_time_options_pane";
	public static final String SYBREC_WIZ_REC_TIME_PANEL = GTA_SYBASE_REC_WIZ + ".rec_time_panel";

	public static final String SYBREC_WIZ_POST_REC_OPT_PANE = GTA_SYBASE_REC_WIZ + ".post_rec_opt_pane";
	public static final String SYBREC_WIZ_POST_REC_OPT_PANEL = GTA_SYBASE_REC_WIZ + ".post_rec_opt_panel";
	public static final String SYBREC_WIZ_DATA_VERIFY_OPT_PANE = GTA_SYBASE_REC_WIZ + ".data_verify_opt_pane";
	public static final String SYBREC_WIZ_DATA_VERIFICATION_PANEL = GTA_SYBASE_REC_WIZ + ".data_verification_panel";

	// the recovery time options
	public static final String GTV_REC_UPTO_BACKUP_TIME = I18N.JI18N(137995, "Recover the database to the backup time");
	public static final String GTV_REC_UPTO_LAST_BACKUP = I18N.JI18N(137996, "Recover the databases to the time of their last backup");
	public static final String GTV_REC_UPTO_PIT = I18N.JI18N(137997, "Recover the databases to a specific point-in-time");
	public static final String GTV_REC_UPTO_CURRENT_TIME = I18N.JI18N(137998, "Recover the databases to the current time by performing a logtail backup");
	 
	public static final String GTV_REC_FULL_VERIFICATION = I18N.JI18N(137999, "Perform full verification");
	public static final String GTV_REC_HEADER_VERIFICATION = I18N.JI18N(138000, "Perform header verification");

	/**
	 * Lower-case parm values, the second extending the first with "_noskip"; GTA_NOSKIP is the
	 * matching attribute key.
	 */
	public static final String UP_TO_MIN_SYBREC_WIZ_PARM= "up_to_min";
	public static final String UP_TO_MIN_NOSKIP_SYBREC_WIZ_PARM= "up_to_min_noskip";

	//Additional recovery options
	public static final String SYBASE_WIZ_PAGE_REC_OPT_ADD = "additional_page_recovery_option";
	/**
	 * Title and sidebar share message id 138001.
	 */
	public static final String SYBASE_WIZ_PAGE_REC_OPT_ADD_TITLE = I18N.JI18N(138001, "Specify the Additional Recovery Options");
	public static final String SYBASE_WIZ_PAGE_REC_OPT_ADD_COMMENT = I18N.JI18N(138002, "Specify any additional Sybase recovery options, including a password for recovery, encryption phrases, and additional configuration parameters.");
	public static final String SYBASE_WIZ_PAGE_REC_OPT_ADD_SIDEBAR = I18N.JI18N(138001,"Specify the Additional Recovery Options");

	public static final String SYBREC_WIZ_PWD_PROTECTED_RESTORE_PANE = GTA_SYBASE_REC_WIZ + ".pwd_protected_restore_pane";
	public static final String SYBREC_WIZ_PROTECTED_PWD = GTA_SYBASE_REC_WIZ + ".protected_pwd";
	public static final String SYBREC_WIZ_PWD_PROTECTED_REC_COMMENT = GTA_SYBASE_REC_WIZ + ".pwd_protected_rec_comment";
	/**
	 * The "use" checkbox key ends in ".use_pwd_protected_rec", distinct from
	 * GTA_SYBASE_REC_WIZ_USE_PWD_PROTECTED_REC's ".pwd_protected_rec".
	 */
	public static final String SYBREC_WIZ_USE_PWD_PROTECTED_REC = GTA_SYBASE_REC_WIZ + ".use_pwd_protected_rec";
	public static final String SYBREC_WIZ_PWD_PROTECTED_REC_PANEL = GTA_SYBASE_REC_WIZ + ".pwd_protected_rec_panel";

	/**
	 * The suffix reads ".adv_opt_recover_pane", with an extra word that the constant name lacks.
	 */
	public static final String SYBREC_WIZ_ADV_OPT_PANE = GTA_SYBASE_REC_WIZ + ".adv_opt_recover_pane";
	public static final String SYBREC_WIZ_ADV_OPT_COMMENT = GTA_SYBASE_REC_WIZ + ".adv_opt_comment";
	public static final String SYBREC_WIZ_ADV_OPT_NAME = GTA_SYBASE_REC_WIZ + ".adv_opt_name";
	public static final String SYBREC_WIZ_ADV_OPT_VALUE = GTA_SYBASE_REC_WIZ + ".adv_opt_value";
	public static final String SYBREC_WIZ_ADV_OPT_ADD = GTA_SYBASE_REC_WIZ +".adv_opt_add";
	public static final String SYBREC_WIZ_ADV_OPT_DELETE = GTA_SYBASE_REC_WIZ+".adv_opt_delete";

	// advanced options name/value pair tags
	public static final String SYBREC_RA_ADV_OPTIONS_COL_NAME = "adv_options_col_name";
	public static final String SYBREC_RA_ADV_OPTIONS_COL_VALUE = "adv_options_col_value";

	public static final String SYBREC_WIZ_ENCRYPTION_PHRASES_PANE = GTA_SYBASE_REC_WIZ + ".encryption_phrases_pane";
	public static final String SYBREC_WIZ_ENCRYPTION_PHRASES_WARNING = GTA_SYBASE_REC_WIZ + ".encryption_phrases_warning";

	public static final String NSR_ASE_PASSWORD_SYBREC_WIZ_PARM = "NSR_ASE_PASSWORD";
	/**
	 * Despite the constant name, this holds localized label text from message 76724, not a library
	 * path.
	 */
	public static final String SYBASE_OCS_LIBPATH = I18N.JI18N(76724, "OCS library directory");

	/**
	 * Lower-case values "full" and "header", matching the two verification labels above.
	 */
	public static final String NSR_ASE_VERIFY_SYBREC_WIZ_FULL = "full";
	public static final String NSR_ASE_VERIFY_SYBREC_WIZ_HEADER = "header";

	/**
	 * Password length bounds 6 and 30, stored as long; an int length compared against them is
	 * widened to long first.
	 */
	public static final long SYBREC_DB_PASSWD_LEN_MIN = 6;
	public static final long SYBREC_DB_PASSWD_LEN_MAX = 30;

	/**
	 * SimpleDateFormat-style pattern: two-digit month, day, four-digit year, then 24-hour hours
	 * (HH, not hh), minutes and seconds; the order month, day, year fixes how text is parsed.
	 */
	public static final String SYBRA_JAVA_DATE_FORMAT  = "MM/dd/yyyy HH:mm:ss";
	
}
