/*
 * Holds the string constants the MySQL plug-in shares: message names, keys for values sent with
 * those messages, backup-metadata keys, wizard page names, field keys and localized display text.
 * There is no logic here. Every field is implicitly public static final, so any class that
 * implements or names the interface reads them directly. Fields set from string literals are
 * compile-time constants and are copied into each class that uses them, so changing one means
 * recompiling those classes. Fields set through I18N.JI18N are not compile-time constants and are
 * computed once, when the interface is initialized. Many field keys come in two forms: a bare one,
 * and one prefixed with "mysql_wiz.", which is GTA_MYSQL_WIZ plus a dot.
 */
package COM.ralvarex.remagents.mysqlra.common;

import COM.ralvarex.util.I18N;

/**
 * The explicit public static final on each field repeats what Java applies to every interface
 * field, so keeping or dropping those modifiers changes nothing.
 */
public interface MYSQLPluginConstants {

	/**
	 * This is the only multi-segment path starting with a slash among these constants; the two
	 * meta names below are single bare segments.
	 */
	public static final String	GTV_PATH_MYSQLRA_META = "/oily/mysqlra/meta";
	public static final String GTV_META_MYSQL_WIZARD_PLUGIN_META = "mysql_wizard_plugin";
	public static final String GTV_META_MYSQL_RECOVER_WIZARD_PLUGIN_META = "mysql_recover_wizard_plugin";
	/**
	 * This value, followed by a dot, begins COMMON_WIZ_MYSQL_PWD_CHECK_SKIP_WARNING and every
	 * MYSQL_WIZ_ field from MYSQL_WIZ_MYSQL_CRES onward. Each of those literals spells the prefix
	 * out rather than building it from this field, so editing this value alone renames none of
	 * them.
	 */
	public static final String GTA_MYSQL_WIZ = "mysql_wiz";
	public static final String GTV_META_COMMON_WIZ_MYSQL_PWD_DIALOG_WITH_CHECKBOX = "mysql_pwd_dialog_with_checkbox";
	/**
	 * This is the only key in the opening group that carries the mysql_wiz. prefix; the other
	 * values here are bare names.
	 */
	public static final String COMMON_WIZ_MYSQL_PWD_CHECK_SKIP_WARNING = "mysql_wiz.pwd_skip_warn_msg";

	
	/* MySQL Messages */
	public static final String MYSQLRA_MESSAGE_TEST = "test message";
	/**
	 * Like most names in this group, these values contain spaces. Because they are literals they
	 * are inlined where used, so new text reaches only the classes rebuilt after the change.
	 */
	public static final String MYSQLRA_TEST_STRING= "send string";
	public static final String MYSQLRA_TEST_INT   = "send int";
	/**
	 * This is the only underscore-style value in this run of space-separated names.
	 */
	public static final String MYSQLRA_MYSQL_INSTALL_INFO = "mysql_install_info";
	/**
	 * MYSQLRA_MESSAGE_CONVERT_PATH and MYSQLRA_CONVERT_PATH differ only by the MESSAGE infix, yet
	 * their values are "convert path" and "path", so one cannot stand in for the other.
	 */
	public static final String MYSQLRA_MESSAGE_CONVERT_PATH = "convert path";
	public static final String MYSQLRA_CONVERT_PATH = "path";
	/**
	 * Each value in this run contains the word "message". The tabs before the equals signs only
	 * align the text. CHECK_PARMS and PARMS_LIST are two separate values despite their similar
	 * wording.
	 */
	public static final String MYSQLRA_MESSAGE_MYSQL_INSTALL 				= "mysql install message";
	public static final String MYSQLRA_MESSAGE_MYSQL_CONNECT 				= "mysql connect message";
	public static final String MYSQLRA_MESSAGE_MYSQL_INSTANCE_VIS 			= "mysql instance visibility message";
	public static final String MYSQLRA_MESSAGE_GET_CFG_OPTIONS 				= "mysql get cfg file contents message";
	public static final String MYSQLRA_MESSAGE_GET_PARMS 				   = "mysql get parms message";
	public static final String MYSQLRA_MESSAGE_CHECK_PARMS 				= "mysql check parms message";
	public static final String MYSQLRA_MESSAGE_PARMS_LIST				  = "mysql check parms list message";

	/**
	 * In this block each value equals its own field name. Each of the five LIST_ and VERIFY_
	 * request names has a RET_ counterpart below with the same suffix.
	 */
	public static final String MYSQLRA_MESSAGE_LIST_BACKUP_NAME = "MYSQLRA_MESSAGE_LIST_BACKUP_NAME";
	public static final String MYSQLRA_MESSAGE_LIST_BACKUP_IMAGE = "MYSQLRA_MESSAGE_LIST_BACKUP_IMAGE";
	public static final String MYSQLRA_MESSAGE_LIST_BIN_LOG_IN_BACKUP = "MYSQLRA_MESSAGE_LIST_BIN_LOG_IN_BACKUP";
	public static final String MYSQLRA_MESSAGE_LIST_LOCAL_BIN_LOG = "MYSQLRA_MESSAGE_LIST_LOCAL_BIN_LOG";
	public static final String MYSQLRA_MESSAGE_VERIFY_OS_USER = "MYSQLRA_MESSAGE_VERIFY_OS_USER";
	/**
	 * Each of these five is the matching request name with RET_ inserted after MESSAGE_, and the
	 * same holds for its value.
	 */
	public static final String MYSQLRA_MESSAGE_RET_LIST_BACKUP_NAME = "MYSQLRA_MESSAGE_RET_LIST_BACKUP_NAME";
	public static final String MYSQLRA_MESSAGE_RET_LIST_BACKUP_IMAGE = "MYSQLRA_MESSAGE_RET_LIST_BACKUP_IMAGE";
	public static final String MYSQLRA_MESSAGE_RET_LIST_BIN_LOG_IN_BACKUP = "MYSQLRA_MESSAGE_RET_LIST_BIN_LOG_IN_BACKUP";
	public static final String MYSQLRA_MESSAGE_RET_LIST_LOCAL_BIN_LOG = "MYSQLRA_MESSAGE_RET_LIST_LOCAL_BIN_LOG";
	public static final String MYSQLRA_MESSAGE_RET_VERIFY_OS_USER = "MYSQLRA_MESSAGE_RET_VERIFY_OS_USER";

	/**
	 * From here through MYSQLRA_LOGBIN_FILE_NAME, every value equals its field name, except for
	 * the three short codes further down.
	 */
	public static final String MYSQLRA_NW_SERVER = "MYSQLRA_NW_SERVER";
	public static final String MYSQLRA_NW_CLIENT = "MYSQLRA_NW_CLIENT";
	public static final String MYSQLRA_BACKUP_KIND = "MYSQLRA_BACKUP_KIND";
	public static final String MYSQLRA_BACKUP_NAME_LIST = "MYSQLRA_BACKUP_NAME_LIST";
	public static final String MYSQLRA_BACKUP_IMAGE = "MYSQLRA_BACKUP_IMAGE";
	public static final String MYSQLRA_BACKUP_IMAGE_LIST = "MYSQLRA_BACKUP_IMAGE_LIST";
	/**
	 * These three values are short codes rather than copies of their field names. They are
	 * pairwise distinct, so a comparison against one never matches another.
	 */
	public static final String MYSQL_BACKUP_DATA = "DATA_ONLY";
	public static final String MYSQL_BACKUP_LOG = "LOG_ONLY";
	public static final String MYSQL_BACKUP_DATA_LOG = "DATA_LOG";
	/**
	 * The MYSQL_BACKUP_ keys run from here to MYSQL_BACKUP_IS_INCREMENTAL_WITH_REDO_LOG_ONLY, with
	 * MYSQL_OS_USER and MYSQL_DEST_HOST placed among them. Their prefix is MYSQL_, not the
	 * MYSQLRA_ used just above.
	 */
	public static final String MYSQL_BACKUP_IMAGE_NAME = "MYSQL_BACKUP_IMAGE_NAME";
	public static final String MYSQL_BACKUP_START_LSN = "MYSQL_BACKUP_START_LSN";
	public static final String MYSQL_BACKUP_END_LSN = "MYSQL_BACKUP_END_LSN";
	/**
	 * Three keys share the SAVE_TIME stem, with no suffix, _STR and _UI. All three values differ,
	 * so each names a separate entry.
	 */
	public static final String MYSQL_BACKUP_SAVE_TIME = "MYSQL_BACKUP_SAVE_TIME";
	public static final String MYSQL_BACKUP_SAVE_TIME_STR = "MYSQL_BACKUP_SAVE_TIME_STR";
	public static final String MYSQL_BACKUP_SAVE_TIME_UI = "MYSQL_BACKUP_SAVE_TIME_UI";
	public static final String MYSQL_BACKUP_BACKUP_LEVEL = "MYSQL_BACKUP_BACKUP_LEVEL";
	public static final String MYSQL_BACKUP_BINLOG_POS = "MYSQL_BACKUP_BINLOG_POS";
	public static final String MYSQL_BACKUP_BACKED_UP_DB_SIZE = "MYSQL_BACKUP_BACKED_UP_DB_SIZE";
	public static final String MYSQL_BACKUP_IS_PARTIAL = "MYSQL_BACKUP_IS_PARTIAL";
	public static final String MYSQL_BACKUP_IS_COMPRESSED = "MYSQL_BACKUP_IS_COMPRESSED";
	public static final String MYSQL_BACKUP_COMPRESSION_LEVEL = "MYSQL_BACKUP_COMPRESSION_LEVEL";
	public static final String MYSQL_BACKUP_IS_ONLYINNODB = "MYSQL_BACKUP_IS_ONLYINNODB";
	public static final String MYSQL_BACKUP_DATADIR = "MYSQL_BACKUP_DATADIR";
	public static final String MYSQL_OS_USER = "MYSQL_OS_USER";
	public static final String MYSQL_DEST_HOST = "MYSQL_DEST_HOST";
	public static final String MYSQL_BACKUP_LOGBIN_SWITCH = "MYSQL_BACKUP_LOGBIN_SWITCH";
	public static final String MYSQL_BACKUP_LAST_BINLOG = "MYSQL_BACKUP_LAST_BINLOG";
	public static final String MYSQL_BACKUP_INNODB_LOG_FILES_IN_GROUP = "MYSQL_BACKUP_INNODB_LOG_FILES_IN_GROUP";
	public static final String MYSQL_BACKUP_INNODB_LOG_FILE_SIZE = "MYSQL_BACKUP_INNODB_LOG_FILE_SIZE";
	public static final String MYSQL_BACKUP_IS_INCREMENTAL_WITH_REDO_LOG_ONLY = "MYSQL_BACKUP_IS_INCREMENTAL_WITH_REDO_LOG_ONLY";
	/**
	 * These two keys differ only in AFTER and BEFORE, in both field name and value.
	 */
	public static final String MYSQL_BINLOG_POS_AFTER_PIT = "MYSQL_BINLOG_POS_AFTER_PIT";
	public static final String MYSQL_BINLOG_POS_BEFORE_PIT = "MYSQL_BINLOG_POS_BEFORE_PIT";
	public static final String MYSQLRA_LOGBIN_FILE_LIST = "MYSQLRA_LOGBIN_FILE_LIST";
	public static final String MYSQLRA_LOGBIN_FILE_NAME = "MYSQLRA_LOGBIN_FILE_NAME";



	/**
	 * These are space-separated values again, each starting with "mysql". The four RET names all
	 * read "mysql ret ... wiz parms", with known, extended, common or unknown in the middle.
	 */
	public static final String MYSQLRA_MESSAGE_PARM_TYPE 			       = "mysql parm type";
	public static final String MYSQLRA_MESSAGE_RET_WIZ_PARMS 			   = "mysql ret known wiz parms";
	public static final String MYSQLRA_MESSAGE_RET_EXTENDED_PARMS 		= "mysql ret extended wiz parms";
	public static final String MYSQLRA_MESSAGE_RET_COMMON_PARMS 	  	= "mysql ret common wiz parms";
	public static final String MYSQLRA_MESSAGE_RET_UNKNOWN_WIZ_PARMS 	= "mysql ret unknown wiz parms";

	/**
	 * Each display string comes from I18N.JI18N, called with a numeric id and English text.
	 * Because the initializer is a method call, the field is not inlined into other classes and
	 * takes its value once, when this interface is initialized.
	 */
	public static final String MYSQL_WIZ_MYSQL_CFG_DISPLAY_NAME = I18N.JI18N(92086, "MySQL configuration file");
	public static final String MYSQL_WIZ_MEB_DIR_DISPLAY_NAME = I18N.JI18N(163433, "MEB bin directory");
	public static final String MYSQL_WIZ_REC_OS_USERNAME_DISPLAY_NAME = I18N.JI18N(164094, "Operating system username");
	public static final String MYSQL_WIZ_REC_MYSQL_CRE_DISPLAY_NAME = I18N.JI18N(163447, "MySQL Instance Credentials");
	public static final String MYSQL_WIZ_USERNAME_DISPLAY_NAME = I18N.JI18N(91339, "Username");
	public static final String MYSQL_WIZ_PASSWORD_DISPLAY_NAME = I18N.JI18N(91341, "Password");
	/**
	 * The text holds an embedded newline, so it spans two lines wherever it is shown unchanged.
	 * The RECOVER and BACKUP backup-name labels use different ids and different text.
	 */
	public static final String MYSQL_WIZ_REC_BACKUP_NAME_DISPLAY_NAME_RECOVER = I18N.JI18N(163436, "Backup name of source\nMySQL instance");
	public static final String MYSQL_WIZ_REC_BACKUP_CONTENTS_DISPLAY_NAME_RECOVER = I18N.JI18N(164095, "The selected backup contains");
	public static final String MYSQL_WIZ_REC_BACKUP_NAME_DISPLAY_NAME_BACKUP = I18N.JI18N(92087, "Backup name");
	public static final String MYSQL_WIZ_REC_PORT_NUM_DISPLAY_NAME = I18N.JI18N(163438, "Port number");



	/* MySQL Populate Wizard Card Names */
	public static final String GTA_MYSQLWIZ_CONFIG_TYPE_CARD_NAME = "page_config_type";
	/**
	 * There are eight page_ card names, counting the one above. Each has a _TITLE, a _COMMENTS and
	 * a _CONTENTS constant below with the same stem: CONFIG_TYPE, CONFIG_FILE, INSTALL, BKOBJS,
	 * BACKUP, BKOPT, PROCOPT and CONFIG_SAVE.
	 */
	public static final String GTA_MYSQLWIZ_CONFIG_FILE_CARD_NAME = "page_config_file";
	public static final String GTA_MYSQLWIZ_INSTALL_CARD_NAME = "page_install";
	public static final String GTA_MYSQLWIZ_BKOBJS_CARD_NAME = "page_backup_objects";
	public static final String GTA_MYSQLWIZ_BACKUP_CARD_NAME = "page_backup";
	public static final String GTA_MYSQLWIZ_BKOPT_CARD_NAME = "page_backup_options";
	public static final String GTA_MYSQLWIZ_PROCOPT_CARD_NAME = "page_proc_options";
	public static final String GTA_MYSQLWIZ_CONFIG_SAVE_CARD_NAME = "page_config_save";

	/**
	 * Titles, comments and contents all go through I18N.JI18N and are fixed when the interface
	 * initializes. The title and the comment of the same page always use different ids.
	 */
	public static final String	GTA_MYSQLWIZ_CONFIG_TYPE_CARD_TITLE = 
			I18N.JI18N(91248, "Select the Configuration Type");
	public static final String	GTA_MYSQLWIZ_CONFIG_FILE_CARD_TITLE = 
			I18N.JI18N(91249, "Specify the Configuration File Template (Optional)");
	public static final String	GTA_MYSQLWIZ_INSTALL_CARD_TITLE = 
			I18N.JI18N(91250, "Specify the Instance Information");
	public static final String	GTA_MYSQLWIZ_BKOBJS_CARD_TITLE = 
			I18N.JI18N(92077, "Specify the MySQL Backup Objects");
	public static final String	GTA_MYSQLWIZ_BACKUP_CARD_TITLE = 
			I18N.JI18N(92078, "Select the Database Objects");
	public static final String	GTA_MYSQLWIZ_BKOPT_CARD_TITLE = 
			I18N.JI18N(91253, "Specify the Backup Options");
	public static final String	GTA_MYSQLWIZ_PROCOPT_CARD_TITLE = 
			I18N.JI18N(91254, "Specify the Preprocessing, Postprocessing, and Additional Options");
	public static final String	GTA_MYSQLWIZ_CONFIG_SAVE_CARD_TITLE = 
			I18N.JI18N(91255, "Save the Configuration to a File (Optional)");


	/**
	 * Every comment string is a full sentence ending with a period, while none of the titles above
	 * ends with one.
	 */
	public static final String	GTA_MYSQLWIZ_CONFIG_TYPE_CARD_COMMENTS = 
			I18N.JI18N(91256, "Select the MySQL backup configuration type.");
	public static final String	GTA_MYSQLWIZ_CONFIG_FILE_CARD_COMMENTS = 
			I18N.JI18N(91257, "Specify the location of an existing configuration file to be used as a template for this configuration.");
	public static final String	GTA_MYSQLWIZ_INSTALL_CARD_COMMENTS = 
			I18N.JI18N(163439, "Specify the MySQL configuration file, the MySQL Enterprise Backup (MEB) bin directory, backup name and credentials.");
	public static final String	GTA_MYSQLWIZ_BKOBJS_CARD_COMMENTS = 
			I18N.JI18N(92080, "Specify the MySQL objects to back up.");
	public static final String	GTA_MYSQLWIZ_BACKUP_CARD_COMMENTS = 
			I18N.JI18N(92081, "Select the database objects to include in the backup.");
	public static final String	GTA_MYSQLWIZ_BKOPT_CARD_COMMENTS = 
			I18N.JI18N(91261, "Specify the MySQL backup and NetWorker data options.");
	public static final String	GTA_MYSQLWIZ_PROCOPT_CARD_COMMENTS = 
			I18N.JI18N(91262, "Specify the locations of scripts to run before and after the backup, and any additional backup options.");
	public static final String	GTA_MYSQLWIZ_CONFIG_SAVE_CARD_COMMENTS = 
			I18N.JI18N(91263, "Save a copy of the configuration file to the NMDA host for reference purposes. NMDA will not use this configuration file during a scheduled backup.");

	/**
	 * Six of the eight CONTENTS strings reuse the id and English text of the matching TITLE.
	 * INSTALL and BKOBJS use ids and wording of their own.
	 */
	public static final String GTA_MYSQLWIZ_CONFIG_TYPE_CARD_CONTENTS     = I18N.JI18N(91248, "Select the Configuration Type");
	public static final String GTA_MYSQLWIZ_CONFIG_FILE_CARD_CONTENTS     = I18N.JI18N(91249, "Specify the Configuration File Template (Optional)");
	/**
	 * Uses id 92082, where the INSTALL title uses 91250, so the page contents and the title can
	 * read differently.
	 */
	public static final String GTA_MYSQLWIZ_INSTALL_CARD_CONTENTS         = I18N.JI18N(92082, "Specify the MySQL Information");
	public static final String GTA_MYSQLWIZ_BKOBJS_CARD_CONTENTS          = I18N.JI18N(92083, "Specify the Backup Objects");
	public static final String GTA_MYSQLWIZ_BACKUP_CARD_CONTENTS          = I18N.JI18N(92078, "Select the Database Objects");
	public static final String GTA_MYSQLWIZ_BKOPT_CARD_CONTENTS           = I18N.JI18N(91253, "Specify the Backup Options");
	public static final String GTA_MYSQLWIZ_PROCOPT_CARD_CONTENTS   	= I18N.JI18N(91254, "Specify the Preprocessing, Postprocessing, and Additional Options");
	public static final String GTA_MYSQLWIZ_CONFIG_SAVE_CARD_CONTENTS  	= I18N.JI18N(91255, "Save the Configuration to a File (Optional)");


	/**
	 * The radio label and the check-box label for logs-only backup use different ids and different
	 * wording, so each can be translated on its own.
	 */
	public static final String MYSQL_WIZ_RADIO_TYPICAL = I18N.JI18N(91265, "Typical scheduled backup");
	public static final String MYSQL_WIZ_RADIO_CUSTOM = I18N.JI18N(91266, "Custom scheduled backup");
	public static final String MYSQL_WIZ_RADIO_CFG_LOGS = I18N.JI18N(92093, "Back up the entire instance, including the binary log files, or specific databases and tables.");
	public static final String MYSQL_WIZ_RADIO_LOGS_ONLY = I18N.JI18N(93238, "Back up only the binary log files for the entire instance.");
	public static final String MYSQL_WIZ_CHECKBOX_LOGS_ONLY = I18N.JI18N(91267, "Binary logs only backup for whole MySQL instance");
	public static final String MYSQL_WIZ_CHECKBOX_INCLUDE_LOGS = I18N.JI18N(91268, "Include a backup of binary logs");
	public static final String MYSQL_WIZ_CHECKBOX_PURGE_LOGS = I18N.JI18N(91269, "Purge binary logs after backup");
	public static final String MYSQL_WIZ_CHECKBOX_KNOWN_FILES = I18N.JI18N(173303, "Back up only InnoDB data and logs, without .frm files");
	/**
	 * This label and the spinner label below share id 91271 and identical English text, so both
	 * show the same string.
	 */
	public static final String MYSQL_WIZ_CHECKBOX_MYSQL_COMPRESS = I18N.JI18N(91271, "MySQL compression level");
	public static final String MYSQL_WIZ_SPIN_MYSQL_COMPRESS_LVL = I18N.JI18N(91271, "MySQL compression level");

/* Dir and File */
	public static final String	FSRA_UNIX_FILESYSTEM = "unix";
	/**
	 * These values are lower-case phrases, some with spaces. MYSQLRA_MESSAGE_LIST_FILES follows
	 * this style, whereas the list messages earlier use upper-case values equal to their field
	 * names.
	 */
	public static final String FSRA_LIST_FSTAB = "list fstab";
	public static final String FSRA_FILESYSTEM_TYPE = "filesystem type";
	public static final String MYSQLRA_MESSAGE_LIST_FILES = "list files";
	public static final String	MYSQLRA_CLIENT = "client";
	public static final String	MYSQLRA_DIR = "dir";
	public static final String	MYSQLRA_FILE = "file";

	/**
	 * The RAP name is a plain mixed-case label, and it is a literal, so it is inlined into users.
	 */
	public static final String	MYSQLRA_RAP_NAME          = "MySQL";
	/**
	 * All five RAP_VAL_TYPE values begin with "NSR MYSQL" and end with "Config". They differ only
	 * in the word between, and CONFIG has no word there, so none of the five is equal to another.
	 */
	public static final String	MYSQLRA_RAP_VAL_TYPE_CONFIG = "NSR MYSQL Config";
	public static final String	MYSQLRA_RAP_VAL_TYPE_COMMON = "NSR MYSQL Common Config";
	public static final String	MYSQLRA_RAP_VAL_TYPE_EXTENDED = "NSR MYSQL Extended Config";
	public static final String	MYSQLRA_RAP_VAL_TYPE_UNKNOWN = "NSR MYSQL Unknown Config";
	public static final String	MYSQLRA_RAP_VAL_TYPE_INTERNAL = "NSR MYSQL Internal Config";
	/**
	 * Each of these ten bare advanced-option keys has a twin among the MYSQL_WIZ_ADV_OPT_ fields
	 * below, with identical text after the mysql_wiz. prefix.
	 */
	public static final String MYSQLRA_ADV_OPT_NAME = "add_opt_name";
	public static final String MYSQLRA_ADV_OPT_VALUE = "add_opt_value";
	public static final String MYSQLRA_ADV_OPT_DATA = "add_opt_data";
	public static final String MYSQLRA_ADV_OPT_COL_NAME = "add_opt_col_name";
	public static final String MYSQLRA_ADV_OPT_COL_VALUE = "add_opt_col_value";
	public static final String MYSQLRA_ADV_OPT_PANEL = "add_opt_panel";
	public static final String MYSQLRA_ADV_OPT_COMMENT = "add_opt_comment";
	public static final String MYSQLRA_ADV_OPT_ADD = "add_opt_add";
	public static final String MYSQLRA_ADV_OPT_UPDATE = "add_opt_update";
	public static final String MYSQLRA_ADV_OPT_DELETE = "add_opt_delete";

	/**
	 * These four add_data values follow the same pairing and recur below behind the mysql_wiz.
	 * prefix.
	 */
	public static final String MYSQLRA_ADD_OPT_DATA_OPTIONS = "add_data_options";
	public static final String MYSQLRA_ADD_OPT_DATA_AES = "add_data_opt_aes";
	public static final String MYSQLRA_ADD_OPT_DATA_COMPRESSION = "add_data_opt_compression";
	public static final String MYSQLRA_ADD_OPT_DATA_CHECKSUM = "add_data_opt_checksum";

	/**
	 * These keys pair with the MYSQL_WIZ_MYSQL_OPT_ fields below. Field names ending in COMPRESS
	 * and COMPRESS_LVL here match MYSQL_COMPRESS and MYSQL_COMPRESS_LVL there, while the values
	 * agree after the prefix.
	 */
	public static final String MYSQLRA_WIZ_MYSQL_OPT_PANEL = "mysql_opt_panel";
	public static final String MYSQLRA_WIZ_MYSQL_OPT_BACKUP_LOGS_ONLY = "mysql_opt_backup_logs_only";
	public static final String MYSQLRA_WIZ_MYSQL_OPT_INCLUDE_LOGS = "mysql_opt_include_logs";
	public static final String MYSQLRA_WIZ_MYSQL_OPT_PURGE_LOGS = "mysql_opt_purge_logs";
	public static final String MYSQLRA_WIZ_MYSQL_OPT_KNOWN_FILES = "mysql_opt_known_files";
	public static final String MYSQLRA_WIZ_MYSQL_OPT_COMPRESS = "mysql_opt_mysql_compress";
	public static final String MYSQLRA_WIZ_MYSQL_OPT_COMPRESS_LVL = "mysql_opt_mysql_compress_lvl";
	/**
	 * The instance, database and table keys have no mysql_wiz. twin. Every key from
	 * MYSQLRA_DB_OBJ_ICON through MYSQLRA_MEB_DIR does have one below.
	 */
	public static final String MYSQLRA_INST_NAME = "instance_name";
	public static final String MYSQLRA_DB_NAME = "db_name";
	public static final String MYSQLRA_TABLE_NAME = "table_name";
	public static final String MYSQLRA_DB_OBJ_ICON = "db_obj_icon";
	public static final String MYSQLRA_DB_OBJ_COMMENT = "db_obj_comment";
	public static final String MYSQLRA_DB_OBJ_BROWSER = "db_obj_browser";
	public static final String MYSQLRA_CONFIG_LOC = "config_location";
	public static final String MYSQLRA_CONFIG_SAVE_LOC = "config_save_location";
	public static final String MYSQLRA_MYSQL_CFG = "mysql_cfg";
	/**
	 * These pair with MYSQL_WIZ_USERNAME and MYSQL_WIZ_PASSWORD at the end, not with the OS_ or
	 * DB_ credential keys, whose values use other words.
	 */
	public static final String MYSQLRA_USERNAME = "mysql_user";
	public static final String MYSQLRA_PASSWORD = "mysql_password";
	public static final String MYSQLRA_BACKUP_TYPE_RPANE = "backup_type_radio_pane";
	public static final String MYSQLRA_INC_SYS_INFO = "include_sys_info";
	public static final String MYSQLRA_LEVEL_ICON = "level_icon";
	public static final String MYSQLRA_LEVEL_COMMENT = "level_comment";
	public static final String MYSQLRA_PREPROC_SCRIPT = "pre_script";
	public static final String MYSQLRA_POSTPROC_SCRIPT = "post_script";
	public static final String MYSQLRA_BACKUP_NAME = "backup_name";
	public static final String MYSQLRA_MEB_DIR = "meb_dir";



  /**
   * The wizard-side keys start here, each value carrying the mysql_wiz. prefix. Some have no bare
   * counterpart above, including this one, the log panel, the backup level, the OS_ and DB_
   * credentials, use_db_auth and innodb_only.
   */
  public static final String MYSQL_WIZ_MYSQL_CRES = "mysql_wiz.mysql_cres";
  public static final String MYSQL_WIZ_ADV_OPT_NAME = "mysql_wiz.add_opt_name";
	public static final String MYSQL_WIZ_ADV_OPT_VALUE = "mysql_wiz.add_opt_value";
	public static final String MYSQL_WIZ_ADV_OPT_DATA = "mysql_wiz.add_opt_data";
	public static final String MYSQL_WIZ_ADV_OPT_COL_NAME = "mysql_wiz.add_opt_col_name";
	public static final String MYSQL_WIZ_ADV_OPT_COL_VALUE = "mysql_wiz.add_opt_col_value";
	public static final String MYSQL_WIZ_ADV_OPT_PANEL = "mysql_wiz.add_opt_panel";
 	public static final String MYSQL_WIZ_ADV_OPT_COMMENT = "mysql_wiz.add_opt_comment";
	public static final String MYSQL_WIZ_ADV_OPT_ADD = "mysql_wiz.add_opt_add";
	public static final String MYSQL_WIZ_ADV_OPT_UPDATE = "mysql_wiz.add_opt_update";
	public static final String MYSQL_WIZ_ADV_OPT_DELETE = "mysql_wiz.add_opt_delete";

	/**
	 * This key has no bare counterpart. MYSQL_WIZ_BACKUP_PANEL, with value backup_level_panel, is
	 * a separate key and not an alias.
	 */
	public static final String MYSQL_WIZ_BACKUP_LEVEL = "mysql_wiz.backup_level";

	public static final String MYSQL_WIZ_ADD_OPT_DATA_OPTIONS = "mysql_wiz.add_data_options";
	public static final String MYSQL_WIZ_ADD_OPT_DATA_AES = "mysql_wiz.add_data_opt_aes";
	public static final String MYSQL_WIZ_ADD_OPT_DATA_COMPRESSION = "mysql_wiz.add_data_opt_compression";
	public static final String MYSQL_WIZ_ADD_OPT_DATA_CHECKSUM = "mysql_wiz.add_data_opt_checksum";

	/**
	 * The log panel key has no bare twin, unlike the option panel key right after it.
	 */
	public static final String MYSQL_WIZ_MYSQL_LOG_PANEL = "mysql_wiz.mysql_log_panel";
	public static final String MYSQL_WIZ_MYSQL_OPT_PANEL = "mysql_wiz.mysql_opt_panel";
	public static final String MYSQL_WIZ_MYSQL_OPT_BACKUP_LOGS_ONLY = "mysql_wiz.mysql_opt_backup_logs_only";
	public static final String MYSQL_WIZ_MYSQL_OPT_INCLUDE_LOGS = "mysql_wiz.mysql_opt_include_logs";
	public static final String MYSQL_WIZ_MYSQL_OPT_PURGE_LOGS = "mysql_wiz.mysql_opt_purge_logs";
	public static final String MYSQL_WIZ_MYSQL_OPT_KNOWN_FILES = "mysql_wiz.mysql_opt_known_files";
	public static final String MYSQL_WIZ_MYSQL_OPT_MYSQL_COMPRESS = "mysql_wiz.mysql_opt_mysql_compress";
	public static final String MYSQL_WIZ_MYSQL_OPT_MYSQL_COMPRESS_LVL = "mysql_wiz.mysql_opt_mysql_compress_lvl";




	/**
	 * The three db_obj keys match MYSQLRA_DB_OBJ_ICON, _COMMENT and _BROWSER, with the prefix
	 * added.
	 */
	public static final String MYSQL_WIZ_DB_OBJ_ICON = "mysql_wiz.db_obj_icon";
	public static final String MYSQL_WIZ_DB_OBJ_COMMENT = "mysql_wiz.db_obj_comment";
	public static final String MYSQL_WIZ_DB_OBJ_BROWSER = "mysql_wiz.db_obj_browser";


	/**
	 * The config location, save location and configuration-file keys match their bare MYSQLRA_
	 * forms after the prefix.
	 */
	public static final String MYSQL_WIZ_CONFIG_LOC = "mysql_wiz.config_location";
	public static final String MYSQL_WIZ_CONFIG_SAVE_LOC = "mysql_wiz.config_save_location";
	public static final String MYSQL_WIZ_MYSQL_CFG = "mysql_wiz.mysql_cfg";

	/**
	 * The OS and DB credential sets each have a username, a password and a separate
	 * confirm-password key. The confirm keys hold their own values, so each names its own entry.
	 */
	public static final String MYSQL_WIZ_OS_USERNAME = "mysql_wiz.os_username";
	public static final String MYSQL_WIZ_OS_PASSWORD = "mysql_wiz.os_password";
	public static final String MYSQL_WIZ_OS_CONFIRM_PASSWORD = "mysql_wiz.os_confirm_password";

	/**
	 * This key sits between the OS and DB credential sets and has no bare counterpart.
	 */
	public static final String MYSQL_WIZ_USE_DB_AUTH = "mysql_wiz.use_db_auth";

	public static final String MYSQL_WIZ_DB_USERNAME = "mysql_wiz.db_username";
	public static final String MYSQL_WIZ_DB_PASSWORD = "mysql_wiz.db_password";
	public static final String MYSQL_WIZ_DB_CONFIRM_PASSWORD = "mysql_wiz.db_confirm_password";
	public static final String MYSQL_WIZ_PREPROC_SCRIPT = "mysql_wiz.pre_script";
	public static final String MYSQL_WIZ_POSTPROC_SCRIPT = "mysql_wiz.post_script";
	public static final String MYSQL_WIZ_BACKUP_PANEL = "mysql_wiz.backup_level_panel";
	public static final String MYSQL_WIZ_INC_SYS_INFO = "mysql_wiz.include_sys_info";
	public static final String MYSQL_WIZ_INNODB_ONLY = "mysql_wiz.innodb_only";
	public static final String MYSQL_WIZ_LEVEL_ICON = "mysql_wiz.level_icon";
	public static final String MYSQL_WIZ_LEVEL_COMMENT = "mysql_wiz.level_comment";

	/**
	 * Three radio-pane keys exist: config_type_radio_pane, backup_type_radio_pane and
	 * backup_radio_pane. They are different values, so using the wrong one refers to a different
	 * pane.
	 */
	public static final String MYSQL_WIZ_CONFIG_TYPE_RPANE = "mysql_wiz.config_type_radio_pane";
	public static final String MYSQL_WIZ_EXIST_LOC_ICON = "mysql_wiz.exist_location_icon";
	public static final String MYSQL_WIZ_EXIST_LOC_COMMENT = "mysql_wiz.exist_location_comment";
	public static final String MYSQL_WIZ_BACKUP_TYPE_RPANE = "mysql_wiz.backup_type_radio_pane";
	public static final String MYSQL_WIZ_BK_RPANE = "mysql_wiz.backup_radio_pane";
	public static final String MYSQL_WIZ_SAVE_LOC_ICON = "mysql_wiz.save_location_icon";
	public static final String MYSQL_WIZ_SAVE_LOC_COMMENT = "mysql_wiz.save_location_comment";
	public static final String MYSQL_WIZ_SPECIFY_COMMENT = "mysql_wiz.specify_comment";
	/**
	 * Backup name and MEB directory match MYSQLRA_BACKUP_NAME and MYSQLRA_MEB_DIR after the
	 * prefix.
	 */
	public static final String MYSQL_WIZ_BACKUP_NAME = "mysql_wiz.backup_name";
	public static final String MYSQL_WIZ_MEB_DIR = "mysql_wiz.meb_dir";

	/**
	 * These keys match MYSQLRA_USERNAME and MYSQLRA_PASSWORD after the prefix. They are unrelated
	 * to MYSQL_WIZ_USERNAME_DISPLAY_NAME and MYSQL_WIZ_PASSWORD_DISPLAY_NAME, which hold display
	 * text rather than keys.
	 */
	public static final String MYSQL_WIZ_USERNAME = "mysql_wiz.mysql_user";
	public static final String MYSQL_WIZ_PASSWORD = "mysql_wiz.mysql_password";

}
