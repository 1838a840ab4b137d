/*
 * Collects, as fields of one interface, every shared value the SAP backup plugin's wizard and its
 * remote agent side use: numeric option and result codes, environment variable names, localized
 * help texts and labels, wizard page ids with their titles, and the string keys for settings. The
 * key groups come in parallel families: a bare key such as "os_username" under the SAP_RA_ prefix
 * and a dotted "sap_wiz." key under the SAPWIZ_ prefix for the same setting. Interface fields are
 * implicitly public, static and final, so any implementing or importing class reads them without
 * qualification. Fields set from plain string literals are compile-time constants that the
 * compiler copies into each class using them, while fields set through I18N.JI18N are computed
 * once, when the interface is first initialized.
 */
package COM.ralvarex.remagents.sapra.common;

import COM.ralvarex.util.I18N;

/**
 * Constants class for SAP backup plugin.
 */
public interface SAPPluginConstants {

	/**
	 * Path and meta names under the GTV_ prefix; they are plain literals, so any class reading
	 * them holds its own inlined copy and must be recompiled if a value here changes.
	 */
	public static final String GTV_PATH_SAPRA_META = "/oily/sapra/meta";
	public static final String GTV_META_SAP_WIZARD_PLUGIN_META = "sap_wizard_plugin";
	public static final String GTV_META_WIZ_DIALOG_WITH_CHECKBOX = "dialog_with_checkbox";
	public static final String GTV_META_WIZ_PWD_DIALOG_WITH_CHECKBOX = "pwd_dialog_with_checkbox";

	/**
	 * Name string for the plugin's backend remote agent, kept as a literal so it is a compile-time
	 * constant.
	 */
	public static final String SAP_NWSAP_BACKEND_RA = "nsrsapra";

	/**
	 * Backup mode codes numbered 0 through 5 in the same order as the SAP_LABEL_BK_TYPE_ labels
	 * and the BRBACKUP_TYPE_ strings declared further down; a new mode should take the next free
	 * number so that no two modes share a code.
	 */
	public static final long SAP_CONST_BACKUP_ONLINE = 0;
	public static final long SAP_CONST_BACKUP_ONLINE_CONSISTENT = 1;
	public static final long SAP_CONST_BACKUP_ONLINE_SPLIT = 2;
	public static final long SAP_CONST_BACKUP_OFFLINE = 3;
	public static final long SAP_CONST_BACKUP_OFFLINE_FORCE = 4;
	public static final long SAP_CONST_BACKUP_OFFLINE_SPLIT = 5;

	/**
	 * Data handling codes 0 through 3, declared in the same order as the SAP_LABEL_RADIO_NONE,
	 * AES, COMPRESSION and CHECKSUM labels; the codes are longs, so they compare with long-typed
	 * values without casts.
	 */
	public static final long SAP_CONST_DATA_OPTION_NONE = 0;
	public static final long SAP_CONST_DATA_OPTION_AES = 1;
	public static final long SAP_CONST_DATA_OPTION_COMPRESS = 2;
	public static final long SAP_CONST_DATA_OPTION_CHECKSUM = 3;

	/**
	 * Backup type codes 0 through 4; the zero value shares its number with the zero of the backup
	 * mode and data option groups, so a code only has meaning together with the group it was read
	 * for.
	 */
	public static final long SAP_CONST_BACKUPTYPE_TYPICAL = 0;
	public static final long SAP_CONST_BACKUPTYPE_FULLDB = 1;
	public static final long SAP_CONST_BACKUPTYPE_FULLDB_EXCLUSIVE = 2;
	public static final long SAP_CONST_BACKUPTYPE_ARCHIVEDLOGS = 3;
	public static final long SAP_CONST_BACKUPTYPE_TABLESPACES = 4;

	/**
	 * Result codes for the remote agent: 0 for success and a consecutive run from 100 to 115 for
	 * failures, so a new failure code should take 116 to stay unique within the group.
	 */
	public static final long SAP_RA_OK = 0;
	public static final long SAP_RA_NULL_DES_REQ_ERR = 100;
	public static final long SAP_RA_NULL_SER_RES_ERR = 101;
	public static final long SAP_RA_BAD_ARGUMENTS_ERR = 102;
	public static final long SAP_RA_NULL_REQ_ARGS_ERR = 103;
	public static final long SAP_RA_NULL_REQ_ERR = 104;
	public static final long SAP_RA_NULL_RES_ERR = 105;
	public static final long SAP_RA_DBV_NOT_PARENT_ERR = 106;
	public static final long SAP_RA_DBV_NOT_CHILD_ERR = 107;
	public static final long SAP_RA_DBV_NULL_OS_USER_ID_PW_ERR = 108;
	public static final long SAP_RA_DBV_CANT_REMOVE_TMP_RES_FILE_ERR = 109;
	public static final long SAP_RA_DBV_CANT_WRITE_TMP_RES_FILE_ERR = 110;
	public static final long SAP_RA_DBV_TMP_RESFILE_FILE_ERR = 111;
	public static final long SAP_RA_DBV_TMP_XDRFILE_FILE_ERR = 112;
	public static final long SAP_RA_DBV_CANT_READ_TMP_REQ_FILE_ERR = 113;
	public static final long SAP_RA_DBV_SPAWN_CHILD_ERR = 114;
	public static final long SAP_RA_DBV_INVALID_OS_USER_ERR = 115;

	/**
	 * Environment variable names kept as literal strings; these are the exact names the variables
	 * carry, so they must not be localized or changed in case.
	 */
	public static final String SAP_ORACLE_HOME = "ORACLE_HOME";
	public static final String SAP_ORACLE_TNS_ADMIN = "TNS_ADMIN";
	public static final String SAP_ORACLE_SID = "ORACLE_SID";
	public static final String SAP_SAPDATA_HOME = "SAPDATA_HOME";
	public static final String SAP_ORACLE_NLS_LANG = "NLS_LANG";
	/**
	 * Product name shown in several texts below; it stays a literal while the surrounding
	 * sentences go through I18N.JI18N.
	 */
	public static final String SAP_BRTOOLS = "BR*Tools";

	/**
	 * First of many fields built by calling I18N.JI18N with a numeric id and an English text;
	 * because a method call is not a constant expression, these fields are filled when the
	 * interface initializes and are read through the field at run time rather than copied into
	 * callers.
	 */
	public static final String SAP_CONFIGURATION_FILE = I18N.JI18N(74331, "configuration file");
	public static final String SAP_LOCATION = I18N.JI18N(74971, "location");

	/**
	 * Help text for the SAPDATA_HOME field; the English text is split into concatenated literals
	 * only for line length, and the compiler joins them into one string before the call.
	 */
	public static final String SAP_HELP_SAPDATA_HOME = 
		I18N.JI18N(148467, "Mandatory field. Specify the full path for the " +
	    		"root directory of the database datafiles. " +
	    		"Browse the file system to find the directory or type " +
	    		"it in the field.");
	public static final String SAP_HELP_BRTOOLS_LOCATION = 
		I18N.JI18N(139979, "Mandatory field. Specify the full path of the " +
	    		"directory that contains the BR*Tools executables.");
	/**
	 * The parentheses, backslash and angle brackets in this text are written as numeric character
	 * references, so "&#40;" and "&#41;" stand for "(" and ")" in the rendered text; edits to the
	 * text should keep that encoding for these characters.
	 */
	public static final String SAP_HELP_BRTOOLS_INIT_FILE = 
		I18N.JI18N(139980, "Optional field. Specify the full path of " +
	    		"the existing BR*Tools initialization profile. This is " +
	    		"a mandatory field only if this file is not located " +
	    		"in the SAP default location " +
	    		"&#40;$ORACLE_HOME/dbs or %ORACLE_HOME%&#92;database&#41; " +
	    		"or it does not have the default name format " +
	    		"&#40;init&#60;dbsid&#62;.sap&#41;.");
	/**
	 * Unlike its neighbours this text contains an <i> element around "not", so it carries markup
	 * and not only character references; keep the tag pair balanced if the wording changes.
	 */
	public static final String SAP_HELP_SAPCHECKBOX = 
		I18N.JI18N(148468, "Select the checkbox if any of the BR*Tools logs are " +
        		"<i>not</i> in the default SAP location. If this checkbox is " +
        		"selected, then each text box must contain a log file pathname.");
	public static final String SAP_HELP_SAPARCH = 
		I18N.JI18N(148469, "Provide the directory for the BRARCHIVE logs.");
	public static final String SAP_HELP_SAPBACKUP  = 
		I18N.JI18N(148470, "Provide the directory for the BRBACKUP, BRRESTORE, " +
        		"and BRRECOVER logs.");
	public static final String SAP_HELP_SAPCHECK = 
		I18N.JI18N(148471, "Provide the directory for the BRCONNECT " +
        		"logs.");
	public static final String SAP_HELP_SAPEORG = 
		I18N.JI18N(148472, "Provide the directory for the BRSPACE logs.");
	public static final String SAP_HELP_SAPTRACE = 
		I18N.JI18N(148473, "Provide the directory for the Oracle trace files " +
        		"and the alert file.");
	/**
	 * Help texts for password confirmation fields, which the texts themselves describe as
	 * mandatory only when the related password is entered.
	 */
	public static final String SAP_HELP_OS_CONFIRM = 
		I18N.JI18N(97294, "Mandatory field if you entered the password for the " +
                "operating system user. Retype the password.");
	public static final String SAP_HELP_DB_AUTH_USED = 
		I18N.JI18N(137728, "Optional field. Select to use Oracle authentication for " +
        		"the database connection during an operation. Provide the " +
        		"required details.");	
	/**
	 * The Oracle user help states the SYSDBA privilege requirement in user-facing text only;
	 * nothing in this interface enforces it.
	 */
	public static final String SAP_HELP_DB_USERNAME = 
		I18N.JI18N(103450, "Mandatory field if the database authentication is selected. " +
        		"Specifies the name of the Oracle database user. The user must have " +
        		"the SYSDBA privilege.");
	public static final String SAP_HELP_DB_PASSWORD = 
		I18N.JI18N(103451, "Mandatory field if the database authentication is selected. " +
                "Specifies the password of the Oracle database user."); 
	public static final String SAP_HELP_DB_CONFRIM = 
		I18N.JI18N(148474, "Mandatory field if the password of the Oracle database user " +
        		"is entered. Retype the password. ");

	/**
	 * Label and comment pair for the typical backup choice; the paired custom backup label and
	 * comment follow, giving the two choices offered under the configuration type page.
	 */
	public static final String SAP_LABEL_TYPICAL_BACKUP = 
		I18N.JI18N(74972, "Typical scheduled backup");
	public static final String SAP_LABEL_TYPICAL_BACKUP_COMMENT = 
		I18N.JI18N(148475, "Configures an offline backup of entire database, " +
        "including the control file and BR*Tools catalogs, " +
        "and excluding archived redo logs. " +
        "The configuration uses BR*Tools and NetWorker default values.");
	public static final String SAP_LABEL_CUSTOM_BACKUP = 
		I18N.JI18N(74974, "Custom scheduled backup");
	public static final String SAP_LABEL_CUSTOM_BACKUP_COMMENT = 
		I18N.JI18N(74975, "Requires all backup configuration options to be specified.");
	/**
	 * Each Oracle label embeds a "\n" between its caption and the bracketed variable name, giving
	 * a two-line label, while the matching _2 field carries only the bracketed name under its own
	 * message id.
	 */
	public static final String SAP_LABEL_ORACLE_HOME = 
		I18N.JI18N(74976, "Oracle installation directory:\n(ORACLE_HOME)");
        
	public static final String SAP_LABEL_ORACLE_HOME_2 = 
		I18N.JI18N(74977, "(ORACLE_HOME)");
	public static final String SAP_LABEL_ORACLE_SID = 
		I18N.JI18N(74978, "Oracle instance SID:\n(ORACLE_SID)");
	public static final String SAP_LABEL_ORACLE_SID_2 = 
		I18N.JI18N(74979, "(ORACLE_SID)");
	public static final String SAP_LABEL_SAPDATA_HOME = 
		I18N.JI18N(74980, "Database files location:\n(SAPDATA_HOME)");
	public static final String SAP_LABEL_SAPDATA_HOME_2 = 
		I18N.JI18N(74981, "(SAPDATA_HOME)");
	public static final String SAP_LABEL_ORACLE_NLS_LANG = 
		I18N.JI18N(74982, "Oracle locale:\n(NLS_LANG)");
	/**
	 * Unlike the neighbouring Oracle labels, this one has no line break and no bracketed second
	 * line, and has no _2 companion.
	 */
	public static final String SAP_LABEL_ORACLE_TNS_ADMIN = 
		I18N.JI18N(109710, "Oracle TNS_ADMIN path");
	public static final String SAP_LABEL_BRTOOLS_OPTIONS = 
		I18N.JI18N(139973, "BR*Tools Options");
	public static final String SAP_LABEL_BRTOOLS_LOCATION = 
		I18N.JI18N(140525, "BR*Tools location");
	/**
	 * The &#60; and &#62; references keep "DBSID" between angle brackets without it being read as
	 * a tag; the NMSAP parameter file label below uses the same escaping.
	 */
	public static final String SAP_LABEL_BRTOOLS_CONFIG_FILE = 
		I18N.JI18N(148476, "BR*Tools initialization file:\n(init&#60;DBSID&#62;.sap)");

	public static final String SAP_LABEL_OS_CREDENTIALS = 
		I18N.JI18N(75489, "Operating System Credentials");
	public static final String SAP_LABEL_OS_USERNAME = 
		I18N.JI18N(148477, "Operating System Username");
	public static final String SAP_LABEL_PASSWORD = 
		I18N.JI18N(74988, "Password");
	public static final String SAP_LABEL_CONFIRM_PASSWORD = 
		I18N.JI18N(74989, "Confirm password");
	public static final String SAP_LABEL_ORACLE_DB_CREDENTIALS = 
		I18N.JI18N(74990, "Oracle Database Credentials");
	public static final String SAP_LABEL_USE_DB_CHECK = 
		I18N.JI18N(93488, "Use Oracle database authentication");
	public static final String SAP_LABEL_DB_USERNAME = 
		I18N.JI18N(74992, "Database username");
	/**
	 * Informational text for the templates page; it is one sentence split across two literals that
	 * are joined before the I18N call.
	 */
	public static final String SAP_LABEL_INFO_TEMPLATES = 
		I18N.JI18N(92781, "If parameter and configuration files already exist on the " +
				"NetWorker client, they may be used as templates for the new backup configuration.");
	/**
	 * Both NMSAP file labels use "\n" to put the file name pattern on a second line, and encode
	 * the angle brackets around DBSID as character references like the BR*Tools initialization
	 * file label.
	 */
	public static final String SAP_LABEL_NMSAP_TEMPLATE_UTIL = 
		I18N.JI18N(74994, "NMSAP parameter file:\n" +
	            "(init&#60;DBSID&#62;.utl)");
	public static final String SAP_LABEL_NMSAP_TEMPLATE_CFG = 
		I18N.JI18N(74995, "NMSAP configuration file:\n" +
            	"(nsrsapsv.cfg)");
	public static final String SAP_LABEL_RADIO_BACKUP_DB = 
		I18N.JI18N(74996, "Back up the entire database");
	public static final String SAP_LABEL_CHECK_EXCLUDE_INDEX = 
		I18N.JI18N(74997, "Exclude pure index and empty tablespaces");
	public static final String SAP_LABEL_RADIO_BACKUP_ARCHIVED = 
		I18N.JI18N(74998, "Back up archived redo logs only");
	public static final String SAP_LABEL_RADIO_BACKUP_TABLESPACES = 
		I18N.JI18N(74999, "Back up individual tablespaces and datafiles");
	public static final String SAP_LABEL_ORACLE_NET = 
		I18N.JI18N(75000, "Oracle Net Service name");
	public static final String SAP_LABEL_CHECK_BACKUP_ARCHIVED = 
		I18N.JI18N(75001, "Back up archived redo logs");
	public static final String SAP_LABEL_CHECK_NUMBER_OF_LOGS = 
		I18N.JI18N(75002, "Number of logs to back up");
	public static final String SAP_LABEL_CHECK_DELETE_LOGS = 
		I18N.JI18N(75003, "Delete logs after backup completes");
	public static final String SAP_LABEL_CHECK_SEQUENTIAL_ARCHIVED =
		I18N.JI18N(99721, "Back up logs in sequence");
	public static final String SAP_LABEL_CHECK_PS_BACKUP_ARCHIVED = 
		I18N.JI18N(92782, "Use NetWorker Snapshot Management to back up logs");
	public static final String SAP_LABEL_ADDITIONAL_BRARCHIVE_OPTS = 
		I18N.JI18N(75004, "Additional brarchive options");
	public static final String SAP_LABEL_BACKUP_TYPE = 
		I18N.JI18N(75005, "Backup Type");
	public static final String SAP_LABEL_RADIO_ONLINE = 
		I18N.JI18N(75006, "Online");
	/**
	 * The consistent and force labels contain a short option name, a dash and an explanation in
	 * one string; the longer SAP_LABEL_BK_TYPE_ texts below use the same pattern with the mode
	 * name prefixed.
	 */
	public static final String SAP_LABEL_CHECK_CONSISTENT = 
		I18N.JI18N(75007, "Consistent - Archive the logs generated during backup. " +
                "Then back up the new logs");
	public static final String SAP_LABEL_RADIO_OFFLINE = 
		I18N.JI18N(75008, "Offline");
	public static final String SAP_LABEL_CHECK_FORCE = 
		I18N.JI18N(75009, "Force - Shut down the database, even if there are " +
                "SAP users connected");

	public static final String SAP_LABEL_DATA_OPTIONS = 
		I18N.JI18N(75010, "Data Options");
	public static final String SAP_LABEL_NSR_HANDLING_OPTS = 
		I18N.JI18N(75011, "NetWorker Data Options");
	public static final String SAP_LABEL_RADIO_NONE = 
		I18N.JI18N(75012, "None");
	public static final String SAP_LABEL_RADIO_AES = 
		I18N.JI18N(75013, "256-bit AES software encryption");
	public static final String SAP_LABEL_RADIO_COMPRESSION = 
		I18N.JI18N(75014, "Compression");
	public static final String SAP_LABEL_RADIO_CHECKSUM = 
		I18N.JI18N(75015, "Checksum");
	/**
	 * Checkpoint restart group and checkbox labels; their value keys are SAP_RA_BACKUP_OPT_CPR and
	 * SAPWIZ_BACKUP_OPT_CPR further down, with a separate _SNAP key on the remote agent side.
	 */
	public static final String SAP_LABEL_CPR_GROUP_BOX = 
			I18N.JI18N(83857, "Checkpoint Restart");
	public static final String SAP_LABEL_CPR_CHECK_BOX =
			I18N.JI18N(83858, "Checkpoint enabled");
	
	public static final String SAP_LABEL_ADDITIONAL_BRBACKUP_OPTS = 
		I18N.JI18N(75016, "Additional brbackup options");
	public static final String SAP_LABEL_PARALLELISM = 
		I18N.JI18N(75017, "Number of backup sessions (parallelism)");
	public static final String SAP_LABEL_BALANCING_OPTIONS = 
		I18N.JI18N(75018, "Load Balancing Options");
	public static final String SAP_LABEL_RADIO_SINGLE_SESSION = 
		I18N.JI18N(75019, "Group files that belong to the same file system into " +
                "a single backup session");
	public static final String SAP_LABEL_RADIO_DISTRIBUTE_SESSIONS = 
		I18N.JI18N(75020, "Distribute files across backup sessions based on file size");
	public static final String SAP_LABEL_CHECK_NUMBER_SAVESETS = 
		I18N.JI18N(75021, "Number of save sets");
	public static final String SAP_LABEL_CHECK_SIZE_SAVESETS = 
		I18N.JI18N(75022, "Maximum save set size");
	/**
	 * Two variants of the load balancing note under different message ids, one naming NetWorker
	 * Snapshot Management and one without it.
	 */
	public static final String SAP_LABEL_INFO_LOAD_BALANCE = 
		I18N.JI18N(92783, "The load balancing options apply only for files backed up " +
				"through the traditional method, without NetWorker Snapshot Management.");
	public static final String SAP_LABEL_INFO_LOAD_BALANCE_NONSNAP = 
		I18N.JI18N(102017, "The load balancing options apply only for files backed up.");

	public static final String SAP_LABEL_NAME = 
		I18N.JI18N(75023, "Name");
	public static final String SAP_LABEL_VALUE = 
		I18N.JI18N(75024, "Value");
	public static final String SAP_LABEL_CHOOSE_DIR = 
		I18N.JI18N(75025, "Choose a directory");
	public static final String SAP_LABEL_CHOOSE_FILE =
		I18N.JI18N(89742, "Choose a file");

	public static final String SAP_LABEL_CHECK_BRTOOLS_LOG = 
		I18N.JI18N(139975, "Specify the BR*Tools log file locations");
	/**
	 * The five BR*Tools log directory labels are plain literals, not localized, because they are
	 * the directory variable names themselves; their help texts above are localized.
	 */
	public static final String SAP_LABEL_SAPARCH = "SAPARCH";
	public static final String SAP_LABEL_SAPBACKUP = "SAPBACKUP";
	public static final String SAP_LABEL_SAPCHECK = "SAPCHECK";
	public static final String SAP_LABEL_SAPREORG = "SAPREORG";
	public static final String SAP_LABEL_SAPTRACE ="SAPTRACE";
	public static final String SAP_LABEL_ADV_OPS = 
		I18N.JI18N(75027, "Advanced Options");

	public static final String SAP_LABEL_PRE_POST = 
		I18N.JI18N(89743, "Backup processing scripts");
	public static final String SAP_LABEL_PRECMD = 
		I18N.JI18N(89744, "Preprocessing script");
	public static final String SAP_LABEL_POSTCMD = 
		I18N.JI18N(89745, "Postprocessing script");
	public static final String SAP_LABEL_ADD = 
		I18N.JI18N(75028, "Add");
	public static final String SAP_LABEL_DELETE = 
		I18N.JI18N(75029, "Delete");
	public static final String SAP_LABEL_INFO_OPTIONAL_FILES = 
		I18N.JI18N(75030, "The saved configuration files are not used " +
				"by NMSAP during a scheduled backup. They may be used " +
				"for reference, such as troubleshooting, or to configure " +
				"a scheduled backup manually, without the configuration wizard.");
	public static final String SAP_LABEL_SPECIFY_LOCATION = 
		I18N.JI18N(75031, "Specify the location and filename for:");

	/**
	 * The online and offline labels here reuse the same message ids and English texts as
	 * SAP_LABEL_RADIO_ONLINE and SAP_LABEL_RADIO_OFFLINE, so the two fields yield equal text while
	 * remaining separate fields.
	 */
	public static final String SAP_LABEL_BK_TYPE_ONLINE = 
		I18N.JI18N(75006, "Online");
	public static final String SAP_LABEL_BK_TYPE_ONLINE_CONSIS =  
		I18N.JI18N(75032, "Online Consistent - Archive the logs generated during the backup, then back up these logs");
	public static final String SAP_LABEL_BK_TYPE_ONLINE_SPLIT =  	
		I18N.JI18N(75033, "Online Split - Split and back up the mirror disks while the database is open");
	public static final String SAP_LABEL_BK_TYPE_OFFLINE = 
		I18N.JI18N(75008, "Offline");
	public static final String SAP_LABEL_BK_TYPE_OFFLINE_FORCE =  
		I18N.JI18N(75034, "Offline Force - Shut down the database, even if there are SAP users connected");
	public static final String SAP_LABEL_BK_TYPE_OFFLINE_SPLIT =  	
		I18N.JI18N(75035, "Offline Split - Stop the database to split the mirror disks");

	/**
	 * Each wizard page is described by four fields: a literal page id, then localized title,
	 * comment and sidebar texts; the title and sidebar here share one message id, so they always
	 * show the same text.
	 */
	public static final String GTA_NWSAPRAWIZ_PAGE_BACKUP_CONFIGURATION = 
		"page_backup_configuration";
	public static final String GTA_NWSAPRAWIZ_PAGE_BACKUP_CONFIGURATION_TITLE = 
		I18N.JI18N(75036, "Select the Configuration Type");
	public static final String GTA_NWSAPRAWIZ_PAGE_BACKUP_CONFIGURATION_COMMENT = 
		I18N.JI18N(75037, "Select the SAP backup configuration type.");
	public static final String GTA_NWSAPRAWIZ_PAGE_BACKUP_CONFIGURATION_SIDEBAR = 
		I18N.JI18N(75036, "Select the Configuration Type");

	/**
	 * For the templates page, the title and sidebar use different message ids, and only the title
	 * carries "(Optional)".
	 */
	public static final String GTA_NWSAPRAWIZ_PAGE_TEMPLATES = "page_templates";
	public static final String GTA_NWSAPRAWIZ_PAGE_TEMPLATES_TITLE = 
		I18N.JI18N(79604, "Specify Configuration File Templates (Optional)");
	public static final String GTA_NWSAPRAWIZ_PAGE_TEMPLATES_COMMENT = 
		I18N.JI18N(75039, "Specify the location of existing NMSAP configuration files " +
                "to be used as templates for configuration.");
	public static final String GTA_NWSAPRAWIZ_PAGE_TEMPLATES_SIDEBAR = 
		I18N.JI18N(79605, "Specify Configuration File Templates");

	/**
	 * Title and sidebar for this page share a message id, while the comment explains both the
	 * Oracle fields and the BR*Tools locations gathered on the page.
	 */
	public static final String GTA_NWSAPRAWIZ_PAGE_ORACLE_HOME = "page_oracle_home";
	public static final String GTA_NWSAPRAWIZ_PAGE_ORACLE_HOME_TITLE = 
		I18N.JI18N(139976, "Specify the Oracle Database and BR*Tools Information");
	public static final String GTA_NWSAPRAWIZ_PAGE_ORACLE_HOME_COMMENT = 
		I18N.JI18N(139977, "Specify Oracle installation and " +
				"database information. Specify the location of the BR*Tools " +
				"executables and initialization file.");
	public static final String GTA_NWSAPRAWIZ_PAGE_ORACLE_HOME_SIDEBAR = 
		I18N.JI18N(139976, "Specify the Oracle Database and BR*Tools Information");

	/**
	 * Authentication page fields; the comment text mentions database credentials as applying only
	 * when used, matching the optional database authentication checkbox label above.
	 */
	public static final String GTA_NWSAPRAWIZ_PAGE_AUTH = "page_auth";
	public static final String GTA_NWSAPRAWIZ_PAGE_AUTH_TITLE = 
		I18N.JI18N(75043, "Specify Username and Password");
	public static final String GTA_NWSAPRAWIZ_PAGE_AUTH_COMMENT = 
		I18N.JI18N(93491, "Specify the operating system credentials and database " +
				"credentials (if applicable) for the SAP Oracle database administrator.");
	public static final String GTA_NWSAPRAWIZ_PAGE_AUTH_SIDEBAR = 
		I18N.JI18N(75043, "Specify Username and Password");

	public static final String GTA_NWSAPRAWIZ_PAGE_BACKUP_OBJECTS = 
		"page_backup_objects";
	public static final String GTA_NWSAPRAWIZ_PAGE_BACKUP_OBJECTS_TITLE = 
		I18N.JI18N(79606, "Select the Backup Objects");
	public static final String GTA_NWSAPRAWIZ_PAGE_BACKUP_OBJECTS_COMMENT = 
		I18N.JI18N(75491, "Select the type of objects to back up.");
	public static final String GTA_NWSAPRAWIZ_PAGE_BACKUP_OBJECTS_SIDEBAR = 
		I18N.JI18N(79606, "Select the Backup Objects");

	public static final String GTA_NWSAPRAWIZ_PAGE_DATABASE_OBJECTS = 
		"page_database_objects";
	public static final String GTA_NWSAPRAWIZ_PAGE_DATABASE_OBJECTS_TITLE = 
		I18N.JI18N(75047, "Select Database Objects");
	public static final String GTA_NWSAPRAWIZ_PAGE_DATABASE_OBJECTS_COMMENT = 
		I18N.JI18N(75048, "Select the database objects to be backed up.");
	public static final String GTA_NWSAPRAWIZ_PAGE_DATABASE_OBJECTS_SIDEBAR = 
		I18N.JI18N(75047, "Select Database Objects");

	/**
	 * Archived redo log options page; title, comment and sidebar differ only in the trailing
	 * period of the comment, the comment having its own message id.
	 */
	public static final String GTA_NWSAPRAWIZ_PAGE_ARCHIVE_LOG_OPTION = 
        "page_archive_log_option";
    public static final String GTA_NWSAPRAWIZ_PAGE_ARCHIVE_LOG_OPTION_TITLE = 
        I18N.JI18N(75049, "Specify the Archived Redo Log Options");
    public static final String GTA_NWSAPRAWIZ_PAGE_ARCHIVE_LOG_OPTION_COMMENT = 
        I18N.JI18N(75050, "Specify the Archived Redo Log Options.");
    public static final String GTA_NWSAPRAWIZ_PAGE_ARCHIVE_LOG_OPTION_SIDEBAR = 
        I18N.JI18N(75049, "Specify the Archived Redo Log Options");
    
    /**
     * Backup type and data options page; a separate snapshot-specific page with its own id is
     * declared near the end of the page group.
     */
    public static final String GTA_NWSAPRAWIZ_PAGE_BACKUP_OPT = "page_backup_option";
	public static final String GTA_NWSAPRAWIZ_PAGE_BACKUP_OPT_TITLE = 
		I18N.JI18N(79607, "Specify Backup Type and Data Options");
	public static final String GTA_NWSAPRAWIZ_PAGE_BACKUP_OPT_COMMENT = 
		I18N.JI18N(79608, "Specify backup type and data options.");
	public static final String GTA_NWSAPRAWIZ_PAGE_BACKUP_OPT_SIDEBAR = 
		I18N.JI18N(79607, "Specify Backup Type and Data Options");

	public static final String GTA_NWSAPRAWIZ_PAGE_BACKUP_PERF_OPT = 
		"page_backup_perf_option";
	public static final String GTA_NWSAPRAWIZ_PAGE_BACKUP_PERF_OPT_TITLE = 
		I18N.JI18N(75054, "Specify Performance and Additional Options");
	public static final String GTA_NWSAPRAWIZ_PAGE_BACKUP_PERF_OPT_COMMENT = 
		I18N.JI18N(75055, "Specify backup performance options and any additional " +
                "NMSAP backint configuration options.");
	public static final String GTA_NWSAPRAWIZ_PAGE_BACKUP_PERF_OPT_SIDEBAR = 
		I18N.JI18N(75054, "Specify Performance and Additional Options");

	/**
	 * Log locations page; its comment uses a different message id from the title and sidebar,
	 * which share one.
	 */
	public static final String GTA_NWSAPRAWIZ_PAGE_LOG_LOC = "page_log_location";
	public static final String GTA_NWSAPRAWIZ_PAGE_LOG_LOC_TITLE = 
		I18N.JI18N(89746, "Specify Log File Locations (Optional)");
	public static final String GTA_NWSAPRAWIZ_PAGE_LOG_LOC_COMMENT = 
		I18N.JI18N(148478, "Specify the BR*Tools log file locations.");
	public static final String GTA_NWSAPRAWIZ_PAGE_LOG_LOC_SIDEBAR = 
		I18N.JI18N(89746, "Specify Log File Locations (Optional)");

	public static final String GTA_NWSAPRAWIZ_PAGE_ADV_OPTS = "page_adv_opts";
    public static final String GTA_NWSAPRAWIZ_PAGE_ADV_OPTS_TITLE = 
    	I18N.JI18N(89748, "Specify the Preprocessing, Postprocessing, " +
    			"and Additional Options (Optional)");
    public static final String GTA_NWSAPRAWIZ_PAGE_ADV_OPTS_COMMENT = 
    	I18N.JI18N(89749, "Specify the locations of scripts to run before " +
                "and after the backup, and any additional backup options.");
    public static final String GTA_NWSAPRAWIZ_PAGE_ADV_OPTS_SIDEBAR = 
    	I18N.JI18N(89748, "Specify the Preprocessing, Postprocessing, " +
        		"and Additional Options (Optional)");
	
	/**
	 * Page for saving the configuration to files; its comment and SAP_LABEL_INFO_OPTIONAL_FILES
	 * both state that the saved files are not used during a scheduled backup.
	 */
	public static final String GTA_NWSAPRAWIZ_PAGE_NMSAP_CONFIG = "page_nmsap_config";
	public static final String GTA_NWSAPRAWIZ_PAGE_NMSAP_CONFIG_TITLE = 
		I18N.JI18N(79611, "Save the Configuration to Files (Optional)");
	public static final String GTA_NWSAPRAWIZ_PAGE_NMSAP_CONFIG_COMMENT = 
		I18N.JI18N(79612, "Save a copy of the configuration to the " +
				"NMSAP host for reference purposes. NMSAP will not use " +
				"the saved files during a scheduled backup.");
	public static final String GTA_NWSAPRAWIZ_PAGE_NMSAP_CONFIG_SIDEBAR = 
		I18N.JI18N(79611, "Save the Configuration to Files (Optional)");

	/**
	 * Client properties page where title, comment and sidebar all come from one message id; the
	 * savegroup and storage node pages below follow the same pattern.
	 */
	public static final String GTA_NWSAPRAWIZ_PAGE_CLNT_PROP = "page_clnt_prop";
	public static final String GTA_NWSAPRAWIZ_PAGE_CLNT_PROP_TITLE = 
		I18N.JI18N(75060, "Select Client Properties");
	public static final String GTA_NWSAPRAWIZ_PAGE_CLNT_PROP_COMMENT = 
		I18N.JI18N(75060, "Select Client Properties");
	public static final String GTA_NWSAPRAWIZ_PAGE_CLNT_PROP_SIDEBAR = 
		I18N.JI18N(75060, "Select Client Properties");

	public static final String GTA_NWSAPRAWIZ_PAGE_NW_SAVEGRP = "page_nw_savegrp";
	public static final String GTA_NWSAPRAWIZ_PAGE_NW_SAVEGRP_TITLE = 
		I18N.JI18N(75061, "Select/Create NetWorker Savegroup");
	public static final String GTA_NWSAPRAWIZ_PAGE_NW_SAVEGRP_COMMENT = 
		I18N.JI18N(75061, "Select/Create NetWorker Savegroup");
	public static final String GTA_NWSAPRAWIZ_PAGE_NW_SAVEGRP_SIDEBAR = 
		I18N.JI18N(75061, "Select/Create NetWorker Savegroup");

	public static final String GTA_NWSAPRAWIZ_PAGE_SN_OPTIONS =  "page_sn_options";
	public static final String GTA_NWSAPRAWIZ_PAGE_SN_OPTIONS_TITLE = 
		I18N.JI18N(75062, "Specify Storage Node Options");
	public static final String GTA_NWSAPRAWIZ_PAGE_SN_OPTIONS_COMMENT = 
		I18N.JI18N(75062, "Specify Storage Node Options");
	public static final String GTA_NWSAPRAWIZ_PAGE_SN_OPTIONS_SIDEBAR = 
		I18N.JI18N(75062, "Specify Storage Node Options");

	/**
	 * Snapshot-specific counterpart of the backup options page; it has its own page id, so both
	 * pages can exist in one wizard flow.
	 */
	public static final String GTA_NWSAPRAWIZ_PAGE_BACKUP_OPT_SNAP = 
		"page_backup_option_snap";
	public static final String GTA_NWSAPRAWIZ_PAGE_BACKUP_OPT_SNAP_TITLE = 
		I18N.JI18N(92784, "Specify Backup Type and Data Options (Snapshot-specific)");
	public static final String GTA_NWSAPRAWIZ_PAGE_BACKUP_OPT_SNAP_COMMENT = 
		I18N.JI18N(92785, "Specify backup type and data options. (Snapshot-specific)");
	public static final String GTA_NWSAPRAWIZ_PAGE_BACKUP_OPT_SNAP_SIDEBAR = 
		I18N.JI18N(92784, "Specify Backup Type and Data Options (Snapshot-specific)");
	
	/**
	 * Root wizard key followed by two keys formed by appending a dotted suffix; all SAPWIZ_ keys
	 * below share the same "sap_wiz." prefix.
	 */
	public static final String GTA_SAP_WIZ = "sap_wiz";
	public static final String GTA_SAP_WIZ_FILE_BROWSER = "sap_wiz.file_browser";
	public static final String GTA_SAP_WIZ_DIRECTIVE = "sap_wiz.directive";

	/**
	 * Literal strings under the FSRA_ prefix, held separately from the SAPRA_ message names that
	 * follow.
	 */
	public static final String FSRA_UNIX_FILESYSTEM = "unix";

	public static final String FSRA_LIST_FSTAB = "list fstab";
	public static final String FSRA_FILESYSTEM_TYPE = "filesystem type";

	/**
	 * Message name and attribute names for a file listing request; client, dir and file are bare
	 * literal keys.
	 */
	public static final String SAPRA_MESSAGE_LIST_FILES = "list files";
	public static final String SAPRA_CLIENT = "client";
	public static final String SAPRA_DIR = "dir";
	public static final String SAPRA_FILE = "file";

	/**
	 * Operating system user check: one message name, one result key, a verify key and the two
	 * credential attribute names.
	 */
	public static final String SAP_RA_RESULT_OSUSER = "result_osuser";
	public static final String SAP_RA_OSUSER_VERIFY = "osuser_verify";
	/**
	 * These two attribute values are the same strings as SAP_RA_OS_USERNAME and SAP_RA_OS_PASSWORD
	 * below, so string comparisons treat the two names of each pair as one key.
	 */
	public static final String SAP_RA_ATTR_OS_USERNAME = "os_username";
	public static final String SAP_RA_ATTR_OS_PASSWORD = "os_password";
	public static final String SAP_RA_MESSAGE_CHECK_OSUSER = "check_os_user";
	/**
	 * Message name for retrieving additional parameters; the three attribute keys that follow name
	 * the predefined, recognized and blocked parameter groups.
	 */
	public static final String SAP_RA_MESSAGE_RETRIEVE_ADDIT_PARMS = 
		"retrieve_additional_parms";

	public static final String SAP_RA_ATTR_PREDEFINED_PARMS = "predefined_parms";
	public static final String SAP_RA_ATTR_RECOGNIZED_PARMS = "recognized_parms";
	public static final String SAP_RA_ATTR_BLOCKED_PARMS = "blocked_parms";

	/**
	 * Message name for reading template files, with one attribute key for each of the two NMSAP
	 * template file kinds named in the labels above.
	 */
	public static final String SAP_RA_MESSAGE_READ_TEMPLATE_FILES_PARMS = 
		"read_template_files_parms";
	public static final String SAP_RA_ATTR_UTL_FILE_PARMS = "read_utl_file_parms";
	public static final String SAP_RA_ATTR_SV_CFG_FILE_PARMS ="read_sv_cfg_file_parms";

	public static final String SAP_RA_ATTR_COMMON_PARMS ="common_parms";

	/**
	 * Message name and attribute key for a brbackup entry; the message name carries a "get_"
	 * prefix that the attribute key does not.
	 */
	public static final String SAP_RA_MESSAGE_BRLOG_BRBACKUP_ENTRY =
		"get_brbackup_entry";
	public static final String SAP_RA_ATTR_BRLOG_BRBACKUP_ENTRY ="brbackup_entry";

	/**
	 * These wizard keys pair with SAP_RA_CHECK_SAVESET and SAP_RA_CHECK_SAVESET_SIZE below; each
	 * wizard value is the remote agent value with "sap_wiz." in front.
	 */
	public static final String SAPWIZ_CHECK_SAVESET =  "sap_wiz.saveset_check";
	public static final String SAPWIZ_CHECK_SAVESET_SIZE =  
		"sap_wiz.saveset_size_check";

	public static final String SAPWIZ_ORACLE_BRTOOLS_CONFIG =  
		"sap_wiz.oracle_brtools_config";

	public static final String SAPWIZ_TEMPL_NMSAPCONFIG_UTL =  
		"sap_wiz.nmsapconfig_utl";
	public static final String SAPWIZ_TEMPL_NMSAPCONFIG_CFG =  
		"sap_wiz.nmsapconfig_cfg";

	/**
	 * Remote agent keys for the two NMSAP template files, matching SAPWIZ_TEMPL_NMSAPCONFIG_UTL
	 * and _CFG without the "sap_wiz." prefix.
	 */
	public static final String SAP_RA_TEMPL_NMSAPCONFIG_UTL = "nmsapconfig_utl";
	public static final String SAP_RA_TEMPL_NMSAPCONFIG_CFG = "nmsapconfig_cfg";

	public static final String SAP_RA_ORACLE_BRTOOLS_CONFIG = "oracle_brtools_config";
	public static final String SAP_RA_CHECK_SAVESET =  "saveset_check";
	public static final String SAP_RA_CHECK_SAVESET_SIZE =  "saveset_size_check";

	/**
	 * Oracle setting keys; the wizard counterpart of tns_admin is "sap_wiz.oracle_tnsadmin"
	 * without the underscore, so a value cannot always be derived by adding the prefix.
	 */
	public static final String SAP_RA_ORACLE_TNS_ADMIN = "tns_admin";
	public static final String SAP_RA_ORACLE_INSTALL_DIR = "oracle_installdir";
	public static final String SAP_RA_ORACLE_INSTANCE ="oracle_instance";
	public static final String SAP_RA_ORACLE_FILELOC ="oracle_fileloc";
	public static final String SAP_RA_ORACLE_BRTOOLSLOC ="oracle_brtoolsloc";

	/**
	 * Operating system credential keys; the username and password values equal
	 * SAP_RA_ATTR_OS_USERNAME and SAP_RA_ATTR_OS_PASSWORD above.
	 */
	public static final String SAP_RA_OS_USERNAME = "os_username";
	public static final String SAP_RA_OS_PASSWORD = "os_password";
	public static final String SAP_RA_OS_CONFIRM_PASSWORD = "os_confirm_password";

	/**
	 * Database credential keys; both a db_auth key and a use_oracle_db_auth key exist, each with
	 * its own wizard counterpart, along with the separate db_cred_used key further down.
	 */
	public static final String SAP_RA_ORACLE_DB_AUTH = "oracle_db_auth";
	public static final String SAP_RA_DB_USERNAME = "db_username";
	public static final String SAP_RA_DB_PSWD = "db_password";
	public static final String SAP_RA_DB_CONFIRM_PSWD = "db_confirm_password";
	public static final String SAP_RA_USE_ORACLE_DB_AUTH = "use_oracle_db_auth";

	public static final String SAP_RA_TABLESPACE_BROWSER = "tablespace_browser";

	/**
	 * Archived redo log setting keys, one per option shown on the archived redo log page, plus the
	 * general data options key.
	 */
	public static final String SAP_RA_BACKUP_REDO_LOGS = "backup_redo_logs";
	public static final String SAP_RA_BACKUP_NUM_OF_LOGS = "backup_number_of_logs";
	public static final String SAP_RA_BACKUP_DELETE_LOGS = "backup_delete_logs";
	public static final String SAP_RA_BACKUP_LOGS_SEQUENTIAL = "backup_logs_sequential";
	public static final String SAP_RA_BACKUP_REDO_LOGS_PS = "backup_redo_logs_ps";
	public static final String SAP_RA_BACKUP_DATA_OPT = "backup_data_options";

	public static final String SAP_RA_SAVEGRP_NAME = "savegrp_name";
	public static final String SAP_RA_SAVEGRP_START_TIME = "savegrp_start_time";

	/**
	 * Storage node keys come as two parallel sets of six, one for backup and one for recover,
	 * whose values differ only in the backup_ or recover_ prefix.
	 */
	public static final String SAP_RA_BACKUP_SN_DATA = "backup_sn_data";
	public static final String SAP_RA_BACKUP_SN_NAME = "backup_sn_name";
	public static final String SAP_RA_BACKUP_SN_TYPE = "backup_sn_type";
	public static final String SAP_RA_BACKUP_SN_CONFIGURE = "backup_sn_configure";
	public static final String SAP_RA_BACKUP_SN_DEV_SHARING = "backup_sn_device_sharing";
	public static final String SAP_RA_BACKUP_SN_NUM_OF_DEVS = "backup_sn_num_of_devices";

	/**
	 * Remote agent keys for the consistent and force modifiers, separate from the numeric
	 * SAP_CONST_BACKUP_ codes.
	 */
	public static final String SAP_RA_BACKUP_ONLINE_CON = "backup_online_consis";
	public static final String SAP_RA_BACKUP_OFFLINE_FORCE = "backup_offline_force";

	public static final String SAP_RA_RECOVER_SN_DATA = "recover_sn_data";
	public static final String SAP_RA_RECOVER_SN_NAME = "recover_sn_name";
	public static final String SAP_RA_RECOVER_SN_TYPE = "recover_sn_type";
	public static final String SAP_RA_RECOVER_SN_CONFIGURE = "recover_sn_configure";
	public static final String SAP_RA_RECOVER_SN_DEV_SHARING = "recover_sn_device_sharing";
	public static final String SAP_RA_RECOVER_SN_NUM_OF_DEVS = 
		"recover_sn_num_of_devices";

	/**
	 * Keys for the number of save sets and the maximum save set size, matching the two load
	 * balancing checkbox labels above.
	 */
	public static final String SAP_RA_NUM_OF_SAVESETS = "num_of_savesets";
	public static final String SAP_RA_MAX_SAVESET_SIZE = "max_saveset_size";

	/**
	 * BR*Tools log location keys; the checking key's value is "sap_checkup", so its name and value
	 * do not match, and SAPWIZ_SAP_CHECKING uses the same suffix.
	 */
	public static final String SAP_RA_SPEC_LOC_SAP_LOGS = "spec_loc_sap_logs";
	public static final String SAP_RA_SAP_ARCH = "sap_arch";
	public static final String SAP_RA_SAP_BACKUP = "sap_backup";
	public static final String SAP_RA_SAP_CHECKING = "sap_checkup"; 
	public static final String SAP_RA_SAP_REORG = "sap_reorg";
	public static final String SAP_RA_SAP_TRACE = "sap_trace";

	/**
	 * Keys for the three configuration file locations the wizard asks for.
	 */
	public static final String SAP_RA_SAP_BR_TOOLS_CONFIG = "sap_br_tools_config_file";
	public static final String SAP_RA_SAP_NW_CONFIG_FILE = "nw_sap_config_file";
	public static final String SAP_RA_NW_SCHED_BACKUP_FILE = "nw_sched_backup_file";

	/**
	 * Client resource keys: comment, browse policy, retention policy and schedule.
	 */
	public static final String SAP_RA_CLNT_COMMENT = "clnt_comment";
	public static final String SAP_RA_BROWSE_POLICY = "browse_policy";
	public static final String SAP_RA_RETENTION_POLICY = "retention_policy";
	public static final String SAP_RA_SCHEDULE = "schedule";

	public static final String SAP_RA_EXISTING_SAVEGRP_DATA = "existing_savegrp_data";
	public static final String SAP_RA_NEW_NW_GRPNAME = "new_nw_grpname";
	public static final String SAP_RA_NUM_OF_BACKUPSESSIONS = "num_of_backup_sessions";

	/**
	 * Keys whose values reuse the control names, such as check_ and radio_ prefixes, matching the
	 * SAPWIZ_ controls declared below.
	 */
	public static final String SAP_RA_CHECK_NUMBER_OF_LOGS = "check_number_of_logs";
	public static final String SAP_RA_ORACLE_NET_SERVICE = "oracle_net_service";
	public static final String SAP_RA_RADIO_BACKUP_TYPE = "radio_backup_type";
	public static final String SAP_RA_CHECK_EXCLUDE_INDEXES = "check_exclude_indexes";
	public static final String SAP_RA_RADIO_LOAD_BALANCING = "radio_load_balancing";
	public static final String SAP_RA_RADIO_BACKUP_OPTIONS = "radio_backup_options";
	public static final String SAP_RA_RADIO_DATA_BACKUP_OPTIONS = 
		"radio_data_backup_options";
	public static final String SAP_RA_RADIO_BACKUP_CONFIGURATION = 
		"radio_backup_configuration";

	public static final String SAP_RA_ORACLE_LOCALE = "oracle_locale";

	public static final String SAP_RA_ADDIT_BRARCHIVE_OPTIONS = "addit_brarchive_options";
	public static final String SAP_RA_ADDIT_BRBACKUP_OPTIONS = "addit_brbackup_options";
	public static final String SAP_RA_ADDIT_BRBACKUP_OPTIONS_SNAP = 
		"addit_brbackup_options_snap";

	/**
	 * Each data option key comes in a plain and a _SNAP form; the _SNAP value is the plain value
	 * with "_snap" appended, and the wizard keys below follow the same rule.
	 */
	public static final String SAP_RA_BACKUP_DATA_AES = "backup_data_aes_encrypt";
	public static final String SAP_RA_BACKUP_DATA_AES_SNAP = 
		"backup_data_aes_encrypt_snap";

	public static final String SAP_RA_BACKUP_DATA_COMPRESSION = "backup_data_compression";
	public static final String SAP_RA_BACKUP_DATA_COMPRESSION_SNAP = 
		"backup_data_compression_snap";

	public static final String SAP_RA_BACKUP_DATA_CHECKSUM = "backup_data_checksum";
	public static final String SAP_RA_BACKUP_DATA_CHECKSUM_SNAP = 
		"backup_data_checksum_snap";
	
	public static final String SAP_RA_BACKUP_OPT_CPR = "backup_opt_cpr";
	public static final String SAP_RA_BACKUP_OPT_CPR_SNAP = "backup_opt_cpr_snap";

	/**
	 * Keys for the advanced options table: one for the whole data set, two for column names, two
	 * for a single name and value, and one for the comment.
	 */
	public static final String SAP_RA_ADV_OPT_DATA = "adv_opt_data";
	public static final String SAP_RA_ADV_OPT_COL_NAME = "adv_opt_col_name";
	public static final String SAP_RA_ADV_OPT_COL_VALUE = "adv_opt_col_value";
	public static final String SAP_RA_ADV_OPT_NAME = "adv_opt_name";
	public static final String SAP_RA_ADV_OPT_VALUE = "adv_opt_value";
	public static final String SAP_RA_ADV_OPT_COMMENT = "adv_opt_comment";

	public static final String SAP_RA_BACKUP_DATA_TYPES = "backup_data_types";
	public static final String SAP_RA_BACKUP_DATA_TYPES_SNAP = "backup_data_types_snap";

	/**
	 * Key for disabling the password warning, related to SAPWIZ_CHECKBOX_SKIP_WARN_MSG_PWD
	 * declared near the end.
	 */
	public static final String SAP_RA_PWD_WARNING_DISABLE = "pwd_warning_disable";

	public static final String SAP_RA_DB_CRED_USED = "db_cred_used";

	/**
	 * From here the SAPWIZ_ family mirrors the SAP_RA_ keys, mostly as the same value with
	 * "sap_wiz." prepended.
	 */
	public static final String SAPWIZ_RADIO_BACKUP_CONFIGURATION = 
		"sap_wiz.radio_backup_configuration";
	public static final String SAPWIZ_RADIO_DATA_BACKUP_OPTIONS = 
		"sap_wiz.radio_data_backup_options";

	public static final String SAPWIZ_RADIO_BACKUP_OPTIONS = 
		"sap_wiz.radio_backup_options";
	public static final String SAPWIZ_RADIO_BACKUP_OPTIONS_SNAP = 
		"sap_wiz.radio_backup_options_snap";

	public static final String SAPWIZ_RADIO_LOAD_BALANCING = 
		"sap_wiz.radio_load_balancing";
	public static final String SAPWIZ_CHECK_EXCLUDE_INDEXES =
		"sap_wiz.check_exclude_indexes";
	public static final String SAPWIZ_RADIO_BACKUP_TYPE = "sap_wiz.radio_backup_type";
	public static final String SAPWIZ_ORACLE_NET_SERVICE = "sap_wiz.oracle_net_service";
	public static final String SAPWIZ_CHECK_NUMBER_OF_LOGS = 
		"sap_wiz.check_number_of_logs";

	/**
	 * Wizard Oracle keys; the TNS key is declared last here although its remote agent counterpart
	 * comes first, and its value drops the underscore used in the remote agent form.
	 */
	public static final String SAPWIZ_ORACLE_INSTALL_DIR = "sap_wiz.oracle_installdir";
	public static final String SAPWIZ_ORACLE_INSTANCE =  "sap_wiz.oracle_instance";
	public static final String SAPWIZ_ORACLE_FILELOC =  "sap_wiz.oracle_fileloc";
	public static final String SAPWIZ_ORACLE_BRTOOLSLOC =  "sap_wiz.oracle_brtoolsloc";
	public static final String SAPWIZ_ORACLE_TNS_ADMIN = "sap_wiz.oracle_tnsadmin";

	public static final String SAPWIZ_OS_USERNAME =  "sap_wiz.os_username";
	public static final String SAPWIZ_OS_PASSWORD =  "sap_wiz.os_password";
	public static final String SAPWIZ_OS_CONFIRM_PASSWORD =  
		"sap_wiz.os_confirm_password";

	/**
	 * SAPWIZ_ORACLE_DB_AUTH_CREDS has no SAP_RA_ counterpart in this interface, while the
	 * remaining database keys pair one to one with those above.
	 */
	public static final String SAPWIZ_ORACLE_DB_AUTH_CREDS =  
		"sap_wiz.oracle_db_auth_creds";
	public static final String SAPWIZ_ORACLE_DB_AUTH =  "sap_wiz.oracle_db_auth";
	public static final String SAPWIZ_DB_USERNAME =  "sap_wiz.db_username";
	public static final String SAPWIZ_DB_PSWD =  "sap_wiz.db_password";
	public static final String SAPWIZ_DB_CONFIRM_PSWD =  "sap_wiz.db_confirm_password";
	public static final String SAPWIZ_USE_ORACLE_DB_AUTH =  "sap_wiz.use_oracle_db_auth";

	public static final String SAPWIZ_TABLESPACE_BROWSER =  "sap_wiz.tablespace_browser";

	/**
	 * Archived redo log wizard keys; each value is the matching SAP_RA_ value with "sap_wiz."
	 * prepended.
	 */
	public static final String SAPWIZ_BACKUP_REDO_LOGS =  "sap_wiz.backup_redo_logs";
	public static final String SAPWIZ_BACKUP_NUM_OF_LOGS =  "sap_wiz.backup_number_of_logs";
	public static final String SAPWIZ_BACKUP_DELETE_LOGS =  "sap_wiz.backup_delete_logs";
	public static final String SAPWIZ_BACKUP_LOGS_SEQUENTIAL =  
		"sap_wiz.backup_logs_sequential";
	public static final String SAPWIZ_BACKUP_REDO_LOGS_PS = 
		"sap_wiz.backup_redo_logs_ps";
	public static final String SAPWIZ_BACKUP_DATA_OPT =  "sap_wiz.backup_data_options";

	public static final String SAPWIZ_SAVEGRP_NAME =  "sap_wiz.savegrp_name";
	public static final String SAPWIZ_SAVEGRP_START_TIME =  
		"sap_wiz.savegrp_start_time";

	/**
	 * The backup storage node wizard keys after the first drop the "backup_" part, so
	 * "sap_wiz.sn_name" pairs with "backup_sn_name"; the recover keys below keep their "recover_"
	 * part.
	 */
	public static final String SAPWIZ_BACKUP_SN_DATA =  "sap_wiz.backup_sn_data";
	public static final String SAPWIZ_BACKUP_SN_NAME =  "sap_wiz.sn_name";
	public static final String SAPWIZ_BACKUP_SN_TYPE =  "sap_wiz.sn_type";
	public static final String SAPWIZ_BACKUP_SN_CONFIGURE =  "sap_wiz.sn_configure";
	public static final String SAPWIZ_BACKUP_SN_DEV_SHARING =  
		"sap_wiz.sn_device_sharing";
	public static final String SAPWIZ_BACKUP_SN_NUM_OF_DEVS =  
		"sap_wiz.sn_num_of_devices";

	public static final String SAPWIZ_BACKUP_ONLINE_CON =  
		"sap_wiz.backup_online_consis";
	public static final String SAPWIZ_BACKUP_OFFLINE_FORCE =  
		"sap_wiz.backup_offline_force";

	/**
	 * Recover storage node wizard keys, each equal to its SAP_RA_RECOVER_SN_ counterpart with the
	 * dotted prefix.
	 */
	public static final String SAPWIZ_RECOVER_SN_DATA = "sap_wiz.recover_sn_data";
	public static final String SAPWIZ_RECOVER_SN_NAME = "sap_wiz.recover_sn_name";
	public static final String SAPWIZ_RECOVER_SN_TYPE ="sap_wiz.recover_sn_type";
	public static final String SAPWIZ_RECOVER_SN_CONFIGURE =  
		"sap_wiz.recover_sn_configure";
	public static final String SAPWIZ_RECOVER_SN_DEV_SHARING =  
		"sap_wiz.recover_sn_device_sharing";
	public static final String SAPWIZ_RECOVER_SN_NUM_OF_DEVS = 
		"sap_wiz.recover_sn_num_of_devices";

	public static final String SAPWIZ_NUM_OF_SAVESETS =  "sap_wiz.num_of_savesets";
	public static final String SAPWIZ_MAX_SAVESET_SIZE =  "sap_wiz.max_saveset_size";

	public static final String SAPWIZ_SPEC_LOC_SAP_LOGS = "sap_wiz.spec_loc_sap_logs";
	/**
	 * SAPWIZ_SPEC_LOC_SAP_BRTOOLS has no remote agent counterpart in this interface.
	 */
	public static final String SAPWIZ_SPEC_LOC_SAP_BRTOOLS = 
		"sap_wiz.spec_loc_sap_brtools";

	public static final String SAPWIZ_SAP_ARCH = "sap_wiz.sap_arch";
	public static final String SAPWIZ_SAP_BACKUP =  "sap_wiz.sap_backup";
	/**
	 * The checking key again ends in "sap_checkup", the same suffix as SAP_RA_SAP_CHECKING.
	 */
	public static final String SAPWIZ_SAP_CHECKING =  "sap_wiz.sap_checkup"; 
	public static final String SAPWIZ_SAP_REORG =  "sap_wiz.sap_reorg";
	public static final String SAPWIZ_SAP_TRACE =  "sap_wiz.sap_trace";

	public static final String SAPWIZ_SAP_BR_TOOLS_CONFIG =  
		"sap_wiz.sap_br_tools_config_file";
	public static final String SAPWIZ_SAP_NW_CONFIG_FILE =  
		"sap_wiz.nw_sap_config_file";
	public static final String SAPWIZ_NW_SCHED_BACKUP_FILE =  
		"sap_wiz.nw_sched_backup_file";

	public static final String SAPWIZ_CLNT_COMMENT =  "sap_wiz.clnt_comment";
	public static final String SAPWIZ_BROWSE_POLICY =  "sap_wiz.browse_policy";
	public static final String SAPWIZ_RETENTION_POLICY =  "sap_wiz.retention_policy";
	public static final String SAPWIZ_SCHEDULE = "sap_wiz.schedule";

	public static final String SAPWIZ_EXISTING_SAVEGRP_DATA =  
		"sap_wiz.existing_savegrp_data";

	public static final String SAPWIZ_NEW_NW_GRPNAME =  "sap_wiz.new_nw_grpname";
	public static final String SAPWIZ_NUM_OF_BACKUPSESSIONS =  
		"sap_wiz.num_of_backup_sessions";

	/**
	 * Pre and post command keys, each wizard key declared next to its remote agent key; the
	 * upper-case forms below are a separate pair of literals.
	 */
	public static final String SAPWIZ_PRECMD =  "sap_wiz.precmd";
	public static final String SAP_RA_PRECMD = "precmd";
	public static final String SAPWIZ_POSTCMD =  "sap_wiz.postcmd";
	public static final String SAP_RA_POSTCMD = "postcmd";

	public static final String SAP_PRECMD ="PRECMD";
	public static final String SAP_POSTCMD ="POSTCMD";

	public static final String SAPWIZ_K = "sap_wiz.k";
	public static final String SAPWIZ_L = "sap_wiz.l";
	public static final String SAPWIZ_N = "sap_wiz.n";

	/**
	 * Icon and comment keys for the NMSAP configuration page elements; these have no SAP_RA_
	 * counterparts.
	 */
	public static final String SAPWIZ_OP_NMSAPCONFIG_ICON = "sap_wiz.op_nmsapconfig_icon";
	public static final String SAPWIZ_OP_NMSAPCONFIG_COMMENT = 
		"sap_wiz.nmsapconfig_comment";


	public static final String SAPWIZ_ORACLE_LOCALE = "sap_wiz.oracle_locale";

	/**
	 * Additional option keys for brarchive and brbackup, with a snapshot form for brbackup only.
	 */
	public static final String SAPWIZ_ADDIT_BRARCHIVE_OPTIONS = 
		"sap_wiz.addit_brarchive_options";
	public static final String SAPWIZ_ADDIT_BRBACKUP_OPTIONS = 
		"sap_wiz.addit_brbackup_options";

	public static final String SAPWIZ_ADDIT_BRBACKUP_OPTIONS_SNAP = 
		"sap_wiz.addit_brbackup_options_snap";

	public static final String SAPWIZ_BACKUP_DATA_AES =  
		"sap_wiz.backup_data_aes_encrypt";
	public static final String SAPWIZ_BACKUP_DATA_AES_SNAP =  
		"sap_wiz.backup_data_aes_encrypt_snap";

	public static final String SAPWIZ_BACKUP_DATA_COMPRESSION =  
		"sap_wiz.backup_data_compression";
	public static final String SAPWIZ_BACKUP_DATA_COMPRESSION_SNAP =  
		"sap_wiz.backup_data_compression_snap";

	public static final String SAPWIZ_BACKUP_DATA_CHECKSUM =  
		"sap_wiz.backup_data_checksum";
	public static final String SAPWIZ_BACKUP_DATA_CHECKSUM_SNAP =  
		"sap_wiz.backup_data_checksum_snap";

	/**
	 * The checkpoint restart panel and checkbox each have a wizard key; only the checkbox has a
	 * SAP_RA_ counterpart, and no wizard _SNAP form exists.
	 */
	public static final String SAPWIZ_BACKUP_OPT_CPR_PANEL =  
			"sap_wiz.backup_opt_cpr_panel";
	public static final String SAPWIZ_BACKUP_OPT_CPR = "sap_wiz.backup_opt_cpr";

	/**
	 * Wizard keys for the advanced options controls; add and delete have no SAP_RA_ counterparts.
	 */
	public static final String SAPWIZ_ADV_OPT_COMMENT_ICON =  
		"sap_wiz.adv_opt_comment_icon";
	public static final String SAPWIZ_ADV_OPT_COMMENT =  "sap_wiz.adv_opt_comment";
	public static final String SAPWIZ_ADV_OPT_NAME =  "sap_wiz.adv_opt_name";
	public static final String SAPWIZ_ADV_OPT_VALUE =  "sap_wiz.adv_opt_value";
	public static final String SAPWIZ_ADV_OPT_ADD =  "sap_wiz.adv_opt_add";
	public static final String SAPWIZ_ADV_OPT_DELETE =  "sap_wiz.adv_opt_delete";
	public static final String SAPWIZ_ADV_OPT_DATA =  "sap_wiz.adv_opt_data";

	public static final String SAPWIZ_NMSAP_CONFIG_ICON =  "sap_wiz.nmsap_config_icon";
	public static final String SAPWIZ_NMSAP_CONFIG_COMMENT =  
		"sap_wiz.nmsap_config_comment";

	public static final String SAPWIZ_NMSAP_CONFIG_SPECIFY_COMMENT =  
		"sap_wiz.nmsap_config_specify_comment";

	public static final String SAPWIZ_BACKUP_DATA_TYPES = "sap_wiz.backup_data_types";
	public static final String SAPWIZ_BACKUP_DATA_TYPES_SNAP = 
		"sap_wiz.backup_data_types_snap";

	public static final String SAPWIZ_OP_LOAD_BALANCE_COMMENT =  
		"sap_wiz.load_balance_comment";
	/**
	 * Holds the same string as SAPWIZ_OP_NMSAPCONFIG_ICON, so the two names refer to one key
	 * wherever keys are compared by value.
	 */
	public static final String SAPWIZ_OP_LOAD_BALANCE_ICON = 
		"sap_wiz.op_nmsapconfig_icon";

	/**
	 * Lower-case object names; the upper-case NSR_NMSAP_ forms further down are separate literals,
	 * so the two sets are not equal under a case-sensitive comparison.
	 */
	public static final String NMSAP_DATABASE = "database";
	public static final String NMSAP_TABLESPACE ="tablespace";
	public static final String NMSAP_DATAFILE = "datafile";

	/**
	 * Wizard keys for the two skip-warning checkboxes, one for the BR*Tools exec warning and one
	 * for the password warning.
	 */
	public static final String SAPWIZ_CHECKBOX_SKIP_WARN_MSG_BREXEC_IN_USE = 
		"sap_wiz.brexec_skip_warn_msg";
	public static final String SAPWIZ_CHECKBOX_SKIP_WARN_MSG_PWD = 
		"sap_wiz.pwd_skip_warn_msg";

	/**
	 * Configuration type tags; the value of NMSAP_BK_CONFIG_TYPE_SBGCFG is "SBCFG", so code must
	 * compare against the field, not a string built from its name.
	 */
	public static final String NMSAP_BK_CONFIG_TYPE_SBGCFG = "SBCFG";
	public static final String NMSAP_BK_CONFIG_TYPE_GENCFG = "GENCFG";
	public static final String NMSAP_BK_CONFIG_TYPE_ADDCFG = "ADDCFG";
	public static final String NMSAP_BK_CONFIG_TYPE_INTERNALCFG = "INTERNALCFG";
	public static final String NMSAP_ASCII = "NMSAP";

	/**
	 * Backup object tags; DB_EXCLUDE_IDX and LOGS_ONLY further down extend this set with two more
	 * variants.
	 */
	public static final String SAP_BKUP_TYPE_DB = "DB";
	public static final String SAP_BKUP_TYPE_TBLSP_DF = "TBLSP_DF";
	public static final String SAP_BKUP_TYPE_LOGS = "LOGS";

	/**
	 * Parameter names for log count, deletion and sequential backup, followed by three snapshot
	 * mode names written in lower case.
	 */
	public static final String SAP_LOGS_NUM = "LOGS_NUM";
	public static final String SAP_LOGS_DEL = "LOGS_DEL";
	public static final String SAP_LOGS_SEQUENTIAL = "NSR_ARCH_LOGS_SEQUENTIAL";
	public static final String SAP_INQUIRE_SNAPSHOT = "ps_inquire_mode";
	public static final String SAP_RESTORE_SNAPSHOT = "ps_restore_mode";
	public static final String SAP_LOGS_SNAPSHOT = "ps_archive_mode";

	/**
	 * Snapshot object parameter name with its three allowed values.
	 */
	public static final String NMSAP_SNAPSHOT_OBJECTS = "SNAPSHOT_OBJECTS";
	public static final String NMSAP_SNAPSHOT_DATA = "DATA";
	public static final String NMSAP_SNAPSHOT_LOGS = "LOGS";
	public static final String NMSAP_SNAPSHOT_METADATA = "METADATA";

	/**
	 * Parameter names for the command line texts passed to brarchive and brbackup.
	 */
	public static final String SAP_BRARCHIVE_CLI = "BRARCHIVE_CLI";
	public static final String SAP_BRBACKUP_CLI = "BRBACKUP_CLI";

	public static final String SAP_BKUP_TYPE_DB_EXCLUDE_IDX = "DB_EXCLUDE_IDX";
	public static final String SAP_BKUP_TYPE_LOGS_ONLY = "LOGS_ONLY";

	/**
	 * Backup mode strings declared in a different order from the numeric SAP_CONST_BACKUP_ codes
	 * above, so an index into this list is not the same as a mode code.
	 */
	public static final String BRBACKUP_TYPE_ONLINE = "online";
	public static final String BRBACKUP_TYPE_ONLINE_CONS = "online_cons"; 
	public static final String BRBACKUP_TYPE_OFFLINE = "offline";
	public static final String BRBACKUP_TYPE_OFFILE_FORCE = "offline_force";
	public static final String BRBACKUP_TYPE_ONLINE_SPLIT = "online_split";
	public static final String BRBACKUP_TYPE_OFFLINE_SPLIT = "offline_split";

	/**
	 * NetWorker parameter names kept as literals; they are upper-case names and not localized.
	 */
	public static final String NSR_DATA_VOLUME_POOL = "NSR_DATA_VOLUME_POOL";
	public static final String NSR_DEDUP_CACHE_ENABLED = "NSR_DEDUP_CACHE_ENABLED";
	public static final String NSR_DEDUP_CHUNK_SIZE = "NSR_DEDUP_CHUNK_SIZE";
	public static final String NSR_DEDUP_CACHE_TAG = "NSR_DEDUP_CACHE_TAG";
	public static final String NSR_DEDUP_NODE = "NSR_DEDUP_NODE";
	public static final String NSR_DEDUP_BACKUP = "NSR_DEDUP_BACKUP";
	public static final String NSR_DEDUP_PROGRESS_MONITORING = 
		"NSR_DEDUP_PROGRESS_MONITORING";
	public static final String NSR_DEVICE_INTERFACE = "NSR_DEVICE_INTERFACE";
	public static final String NSR_DIRECT_ACCESS = "NSR_DIRECT_ACCESS";
	public static final String NSR_NMSAP_DATABASE =  "DATABASE";
	public static final String NSR_NMSAP_TABLESPACE ="TABLESPACE";
	public static final String NSR_NMSAP_DATAFILE = "DATAFILE";
	public static final String NSR_NMSAP_BKUP_OBJECTS = "BKUP_OBJECTS";
	/**
	 * Prefix literal rather than a full parameter name.
	 */
	public static final String NSR_ORACLE_TARGET_PREFIX = "ORCL_TARGET";

    /**
     * The last two localized labels name the template files; they are initialized with the rest of
     * the interface, after every field declared before them.
     */
    public static final String NMSAP_TEMPLATE_UTIL_FILE = 
    	I18N.JI18N(75063, "NMSAP parameter file");
    public static final String NMSAP_TEMPLATE_CFG_FILE =  
    	I18N.JI18N(75064, "NMSAP configuration file");

}
