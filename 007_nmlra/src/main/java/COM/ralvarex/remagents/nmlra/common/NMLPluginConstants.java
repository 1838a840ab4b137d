/*
 * Holds the shared vocabulary of the Lotus and DB2 backup configuration wizard and its resource
 * agent: metaDB paths, request and reply names passed between wizard and agent, configuration
 * parameter names, widget instance names, page keys with their indices, and user-facing texts.
 * Fields set to a literal, or to a concatenation of literals and other such fields, are
 * compile-time constants, so the compiler copies their values into every class that reads them,
 * and an edit here takes effect there only after those classes are recompiled. Fields set through
 * I18N.JI18N are not constants; each call runs once, when the interface is first initialized, and
 * its result is kept from then on. If any of those calls throws, initialization of the interface
 * fails, so every user of any field here is affected. Wizard instance names are GTA_LOTUS_WIZ plus
 * a dotted suffix, and many agent-side LOTUS_RA_ names repeat that suffix without the prefix.
 */
package COM.ralvarex.remagents.nmlra.common;

import COM.ralvarex.util.I18N;

/**
 * Interface fields are implicitly public, static and final, so the modifiers written on each field
 * add nothing. A class that implements this interface can use every name unqualified, while other
 * code writes NMLPluginConstants.NAME.
 */
public interface NMLPluginConstants {

    // metaDB path for NML constants
    public static final String GTV_PATH_NML_META = "/oily/nmlra/meta";

    // metaDB entry under the above path for NML wizard plugin
    public static final String GTV_META_LOTUS_WIZARD_PLUGIN_META =
        "lotus_wizard_plugin";

    // metaDB action names under the above meta entry
    public static final String GTA_LOTUS_WIZ = "lotus_wiz";   // wizard action name

    // wizard version
    public static final String LOTUS_WIZ_VERSION = "W1.1";

    // Notes module binary name; will obtain full path at run time
    public static final String NML_RA_BINARY_NAME = "nsrlotusra";

    // comfort span limits in megabytes
    public static final long NML_RA_MIN_COMFORT_SPAN_MB = 64; // 64 MB
    /**
     * Kept as long, like the minimum above, so converting the top bound to bytes stays in range:
     * 64000 × 1048576 = 67,108,864,000, well beyond int's maximum of 2,147,483,647. The same
     * 64..64000 range is also written as literal text in
     * LOTUS_WIZ_BACKUP_OPT_COM_SPAN_LIMIT_USR_MSG, so both places have to be edited together.
     */
    public static final long NML_RA_MAX_COMFORT_SPAN_MB = 64000; // 64 GB

    /**
     * Name and type strings come in pairs, Lotus with LotusCFG here and DB2 with DB2CFG below,
     * while the DAOS entry has a name and no type constant in this interface.
     */
    public static final String NML_RA_LOTUS_BACKUP_NAME = "Lotus";
    public static final String NML_RA_LOTUS_BACKUP_TYPE = "LotusCFG";

    public static final String NML_RA_LOTUS_DAOS_BACKUP_NAME = "Lotus_DAOS";

    public static final String NML_RA_DB2_BACKUP_NAME = "DB2";
    public static final String NML_RA_DB2_BACKUP_TYPE = "DB2CFG";

    public static final String NMLRA_MESSAGE_TEST = "test message";
    public static final String NMLRA_TEST_STRING = "send string";
    public static final String NMLRA_TEST_INT = "send int";
    /**
     * Reply words compared as text. NML_RA_INVALID ends with the whole of NML_RA_VALID, so a
     * contains or endsWith test for "valid" also matches "invalid"; only full equality separates
     * the two.
     */
    public static final String NML_RA_NOT_FOUND = "not found";
    public static final String NML_RA_VALID = "valid";
    public static final String NML_RA_INVALID = "invalid";

    /**
     * Four path requests with distinct texts; "get paths" is not a prefix of any of the other
     * three, but each still has to match exactly, including the dot in the notes.ini variant.
     */
    public static final String NML_RA_MESSAGE_GET_ALL_PATHS = "get all paths";
    public static final String NML_RA_MESSAGE_GET_PATHS = "get paths";
    public static final String NML_RA_MESSAGE_GET_DATA_PATHS = "get data paths";
    public static final String NML_RA_MESSAGE_GET_NOTES_INI_PATHS = "get notes.ini paths";

    /**
     * Labels for kinds of path, matching the path requests above in form: lower case and
     * space-separated, except the DAOS label, which keeps DAOS in capitals, so case-sensitive
     * matching has to use the value exactly as written.
     */
    public static final String NML_RA_MESSAGE_NOTES_LIBRARY_PATH = "notes library";
    public static final String NML_RA_MESSAGE_DATA_PATH = "data path";
    public static final String NML_RA_MESSAGE_NOTES_INI_PATH = "notes.ini path";
    public static final String NML_RA_MESSAGE_RESOURCE_PATH = "resource path";
    public static final String NML_RA_MESSAGE_DAOS_DIR_PATH = "DAOS dir path";

    /**
     * Labels for the four lists the agent reports: extensions, then predefined, blocked and
     * recognized parameters. They use underscores, while the request names for the same lists
     * under the communication heading use spaces.
     */
    public static final String NML_RA_EXTENSION = "extension_name";
    public static final String NML_RA_PREDEFINED_PARM = "predefined_parm";
    public static final String NML_RA_BLOCKED_PARM = "blocked_parm";
    public static final String NML_RA_RECOGNIZED_PARM = "recognized_parm";

    // messages specific to db2 application backup plugin selection
    public static final String NML_RA_MESSAGE_DB2_INST_PATH = "db2 inst path";
    /**
     * DB2 labels share the lower-case, space-separated form of the path labels, except
     * NML_RA_MESSAGE_EXCEPTION, whose value joins its words with an underscore.
     */
    public static final String NML_RA_DB2_DATA_BASE = "db2 database";
    public static final String NML_RA_MESSAGE_DB2_INSTANCE = "db2 instance";
    public static final String NML_RA_MESSAGE_DB2_ALIAS = "db2 alias";
    public static final String NML_RA_MESSAGE_EXCEPTION = "nml_exception";
    public static final String NML_RA_MESSAGE_NMDB2_PATH = "libnsrdb2 path";
    /**
     * Its value begins with a capital letter, so a case-sensitive lookup has to use "Existing
     * config file" exactly.
     */
    public static final String NML_RA_MESSAGE_EXISTING_CONFIG_FILG = "Existing config file";

    //
    // wizard/plugin/RA communication NML messages
    //
    public static final String NML_RA_MESSAGE_VERIFY_PATHS = "verify paths";

    /**
     * Extension requests come as a Domino and a DAOS pair; the three parameter requests that
     * follow repeat the same split, with a DB2 set added further down.
     */
    public static final String NML_RA_MESSAGE_GET_DOMINO_EXTS =
        "get domino extensions";

    public static final String NML_RA_MESSAGE_GET_DAOS_EXTS =
        "get DAOS extensions";

    public static final String NML_RA_MESSAGE_GET_PREDEFINED_PARMS =
        "get predefined parms";

    public static final String NML_RA_MESSAGE_GET_BLOCKED_PARMS =
        "get blocked parms";

    public static final String NML_RA_MESSAGE_GET_RECOGNIZED_PARMS =
        "get recognized parms";

    /**
     * The DAOS parameter requests put "daos" after "get", so none of them begins with the text of
     * its Domino counterpart.
     */
    public static final String NML_RA_MESSAGE_GET_DAOS_PREDEFINED_PARMS =
        "get daos predefined parms";

    public static final String NML_RA_MESSAGE_GET_DAOS_BLOCKED_PARMS =
        "get daos blocked parms";

    public static final String NML_RA_MESSAGE_GET_DAOS_RECOGNIZED_PARMS =
        "get daos recognized parms";

    // db2 appilcation backup plugin related 
    public static final String NML_RA_MESSAGE_GET_DB2_INST_PATH =
        "get db2 client inst path";

    public static final String NML_RA_MESSAGE_GET_DB2_DATABASE_INSTANCE =
        "get db2 instance";

    public static final String NML_RA_MESSAGE_GET_DB2_DATABASE_ALIAS =
        "get db2 database alias";

    public static final String NML_RA_MESSAGE_GET_NMDB2_LIBRARY_PATH =
        "get libnsrdb2.xx";

    /**
     * Each Domino request text here is a prefix of its DB2 counterpart: "get predefined parms"
     * starts "get predefined parms for db2 for db2 options", and the same holds for the blocked
     * and recognized pairs, so only full equality separates the Domino and DB2 requests.
     */
    public static final String NML_RA_MESSAGE_GET_PREDEFINED_PARMS_DB2 =
        "get predefined parms for db2 for db2 options";

    public static final String NML_RA_MESSAGE_GET_BLOCKED_PARMS_DB2 =
        "get blocked parms for db2 options";

    public static final String NML_RA_MESSAGE_GET_RECOGNIZED_PARMS_DB2 =
        "get recognized parms for db2 options";

    /**
     * Asks for the parameters held in a configuration file; NML_RA_MESSAGE_EXISTING_CONFIG_FILG
     * above is the label for such a file.
     */
    public static final String NML_RA_MESSAGE_GET_PARMS_FROM_CONFIG_FILE =
        "get parms from config file";

    //NMDB2
    public static final String NML_RA_MESSAGE_APP_TYPE = "app type";
    /**
     * The only field whose name begins with RA_. Its value is underscore-joined like an
     * identifier, while NML_RA_MESSAGE_NMDB2_PATH and NML_RA_MESSAGE_GET_NMDB2_LIBRARY_PATH name
     * the same library in space-separated text.
     */
    public static final String RA_MESSAGE_COMM_NML_GET_NSRDB2_PATH =
        "comm_nml_get_libnsrdb2";

    //
    // NSR_LOTUS saveset name
    // This should be the prefix of all saveset name.
    //
    public static final String LOTUS_WIZ_SAVE_SET = "NOTES:";

    //
    // prefix for all nsrlotus configuration items
    //
    public static final String LOTUS_CFG_Notes_ExecDirectory =
        "Notes_ExecDirectory";
    /**
     * Each LOTUS_CFG_ value is a parameter name exactly as it appears in the configuration: upper
     * case with underscores, apart from Notes_ExecDirectory above, which keeps its mixed case.
     */
    public static final String LOTUS_CFG_NSR_LOTUS_DATA_DIR =
        "NSR_LOTUS_DATA_DIR";
    public static final String LOTUS_CFG_NSR_NOTES_INI_PATH =
        "NSR_NOTES_INI_PATH";
    public static final String LOTUS_CFG_NSR_RESOURCE_DIR =
        "NSR_RESOURCE_DIR";
    public static final String LOTUS_CFG_LOTUS_USER =
        "LOTUS_USER";
    public static final String LOTUS_CFG_NSR_BACKUP_LOTUS_DIR =
        "NSR_BACKUP_LOTUS_DIR";
    /**
     * Concurrent sessions must be 1 to 99, according to LOTUS_WIZ_BACKUP_OPT_CON_SESS_USR_MSG;
     * unlike comfort span, that range has no numeric constants in this interface.
     */
    public static final String LOTUS_CFG_NSR_PARALLELISM =
        "NSR_PARALLELISM";
    public static final String LOTUS_CFG_NSR_BACKUP_LEVEL =
        "NSR_BACKUP_LEVEL";
    public static final String LOTUS_CFG_NSR_BACKUP_LOGS_MODE =
        "NSR_BACKUP_LOGS_MODE";
    /**
     * A parameter separate from NSR_BACKUP_LOGS_MODE above. The backup option page has both full
     * and incremental transaction-log radio pane names, which match these two parameters.
     */
    public static final String LOTUS_CFG_NSR_INCR_BACKUP_LOGS_MODE =
        "NSR_INCR_BACKUP_LOGS_MODE";
    /**
     * The constant is named RETAIN_LOGS, but the parameter it holds is NSR_RETAIN_NUM_LOGS, so
     * search by value when tracing where the parameter is written or read. Per
     * LOTUS_WIZ_BACKUP_OPT_RETAIN_LOGS_USR_MSG, its count lies between 1 and 99.
     */
    public static final String LOTUS_CFG_NSR_RETAIN_LOGS =
        "NSR_RETAIN_NUM_LOGS";
    /**
     * Holds a count of megabytes. LOTUS_WIZ_BACKUP_OPT_COM_SPAN_LIMIT_USR_MSG states its range,
     * which equals the two comfort span limit constants at the top, for example 64 and 64000.
     */
    public static final String LOTUS_CFG_NSR_COMFORT_SPAN =
        "NSR_COMFORT_SPAN";
    public static final String LOTUS_CFG_NSR_AES_ENCRYPTION =
        "NSR_AES_ENCRYPTION";
    public static final String LOTUS_CFG_NSR_COMPRESSION =
        "NSR_COMPRESSION";
    public static final String LOTUS_CFG_NSR_CHECKSUM =
        "NSR_CHECKSUM";
    /**
     * LOTUS_WIZ_NULL_BACKUP_PATHS_DAOS_MUTEX refers to this setting by name, while its text
     * forbids choosing DAOS backup together with logs-only backup.
     */
    public static final String LOTUS_CFG_NSR_BACKUP_PATHS =
        "NSR_BACKUP_PATHS";
    public static final String LOTUS_CFG_NSR_SKIPDBERRORS =
        "NSR_SKIPDBERRORS";
    public static final String LOTUS_CFG_NSR_NOTES_CONNECT_TIMEOUT =
        "NSR_NOTES_CONNECT_TIMEOUT";
    public static final String LOTUS_CFG_NSR_FOLLOW_LINKS =
        "NSR_FOLLOW_LINKS";
    public static final String LOTUS_CFG_NSR_BACKUP_ALL_EXTENSIONS =
        "NSR_BACKUP_ALL_EXTENSIONS";
    public static final String LOTUS_CFG_NSR_CROSS_MOUNT_POINTS =
        "NSR_CROSS_MOUNT_POINTS";
    /**
     * Entries come from the exclusion table on the additional options page, whose exclude-path
     * column is named by LOTUS_RA_ADD_OPT_COL_EXCLUDE_PATH.
     */
    public static final String LOTUS_CFG_NSR_EXCLUDE_LIST =
        "NSR_EXCLUDE_LIST";
    public static final String LOTUS_CFG_NSR_CATALOGFILE =
        "NSR_CATALOGFILE";
    public static final String LOTUS_CFG_NSR_SERVER =
        "NSR_SERVER";
    public static final String LOTUS_CFG_NSR_DEDUP_BACKUP =
        "NSR_DEDUP_BACKUP";
    public static final String LOTUS_CFG_NSR_DEDUP_NODE =
        "NSR_DEDUP_NODE";
    /**
     * Like LOTUS_USER and Notes_ExecDirectory, PRECMD and POSTCMD lack the NSR_ prefix; they
     * correspond to the pre_script and post_script fields of the pre/post page.
     */
    public static final String LOTUS_CFG_PRECMD =
        "PRECMD";
    public static final String LOTUS_CFG_POSTCMD =
        "POSTCMD";

    /**
     * Lower-case level values. The DB2 level values further down are upper-case identifiers such
     * as DB2BACKUP_FULL, so the two sets never share a spelling.
     */
    public static final String LOTUS_CFG_VAL_FULL = "full";
    public static final String LOTUS_CFG_VAL_INCR = "incr";

    /**
     * Corresponds to the wizard's lotus_wiz.is_partioned_domino field and the agent name
     * is_partioned_domino; only this configuration name uses the word "partitioned" spelled out in
     * full.
     */
    public static final String LOTUS_CFG_NSR_PARTITIONED_DOMINO =
        "NSR_PARTITIONED_DOMINO";
    /**
     * Save set names start with LOTUS_WIZ_SAVE_SET, NOTES:, per its comment above; the DAOS page
     * sets this name through the save_set_name field.
     */
    public static final String LOTUS_CFG_NSR_SAVESET_NAME =
        "NSR_SAVESET_NAME";
    /**
     * When the DAOS backup checkbox is ticked, this directory has to be given and has to exist,
     * according to the DAOS messages on the Lotus home page.
     */
    public static final String LOTUS_CFG_NSR_DAOS_BASE_DIR =
        "NSR_DAOS_BASE_DIR";

    //db2appliapplication backup plugin related
    public static final String LOTUS_CFG_VAL_DB2BACKUP_DB = "DB2BACKUP_DB";
    /**
     * DB2BACKUP_DB and DB2BACKUP_TABLESPACE choose scope, matching the "entire DB2 database" and
     * "only tablespaces" radio texts; FULL, DELTA and INCREMENTAL choose level, matching the three
     * LOTUS_WIZ_DB2_BACKUP_DATA_ level texts.
     */
    public static final String LOTUS_CFG_VAL_DB2BACKUP_TABLESPACE =
        "DB2BACKUP_TABLESPACE";
    public static final String LOTUS_CFG_VAL_DB2BACKUP_FULL =
        "DB2BACKUP_FULL";
    public static final String LOTUS_CFG_VAL_DB2BACKUP_DELTA =
        "DB2BACKUP_DELTA";
    public static final String LOTUS_CFG_VAL_DB2BACKUP_INCREMENTAL =
        "DB2BACKUP_INCREMENTAL";
    /**
     * The DB2 configuration names carry no NSR_ prefix; DB2_HOST corresponds to the wizard's
     * db2_host_name field, which the message LOTUS_WIZ_DB2_HOST_DOES_NOT_HAVE_NMDA_NML_INSTALLED
     * checks.
     */
    public static final String LOTUS_CFG_DB2PATH = "DB2PATH";
    public static final String LOTUS_CFG_DB2INSTANCE = "DB2INSTANCE";
    public static final String LOTUS_CFG_DB2_ALIAS = "DB2_ALIAS";
    public static final String LOTUS_CFG_DB2_HOST = "DB2_HOST";
    public static final String LOTUS_CFG_DB2_VENDOR_LIB_PATH =
        "DB2_VENDOR_LIB_PATH";
    public static final String LOTUS_CFG_DB2_OPTIONS = "DB2_OPTIONS";

    //
    // prefix for nml_wiz and and its full and partial actions
    //
    public static final String GTA_NML_WIZ = "nml_wiz"; // wizard action name
    /**
     * Formed by joining constants, so the result, nml_wiz.file_browser, is itself a compile-time
     * constant; renaming GTA_NML_WIZ changes both derived action names together.
     */
    public static final String GTA_NML_WIZ_FILE_BROWSER =
        GTA_NML_WIZ + ".file_browser";
    /**
     * Yields nml_wiz.directive. The nml_wiz prefix is separate from the lotus_wiz prefix behind
     * every GTA_LOTUS_WIZ-derived name below.
     */
    public static final String GTA_NML_WIZ_DIRECTIVE =
        GTA_NML_WIZ + ".directive";

    // 
    // filesystem type on unix
    //
    public static final String FSRA_UNIX_FILESYSTEM = "unix";

    // 
    // message to ask to list fstab filesystems too
    //
    public static final String FSRA_LIST_FSTAB = "list fstab";

    // 
    // filesystem type
    //
    public static final String FSRA_FILESYSTEM_TYPE = "filesystem type";

    //
    // lotus wizard messages
    //

    public static final String LOTUS_WIZ_CANNOT_LOAD_EXISTING_CONF_USR_MSG =
        I18N.JI18N(76008,
            "Cannot retrieve the existing backup configuration. Client resource may be corrupted.");

    /**
     * Each wizard page has five fields: a key string, a title, a comment, a sidebar label and an
     * index. The indices of the thirteen pages run from 0 to 12 in declaration order, with no
     * gaps.
     */
    public static final String LOTUS_WIZ_PAGE_CONFIG_TYPE =
        "page_config_type";
    /**
     * I18N.JI18N is given a numeric key and an English text; it runs once, when this interface is
     * initialized, so the field keeps whatever that first call returned.
     */
    public static final String LOTUS_WIZ_PAGE_CONFIG_TYPE_TITLE =
        I18N.JI18N(76009,
        "Select the Configuration Type");
    public static final String LOTUS_WIZ_PAGE_CONFIG_TYPE_COMMENT =
        I18N.JI18N(76010,
        "Select the Lotus backup configuration type.");
    /**
     * Reuses the title's key, 76009, with the same text, so title and sidebar share whatever that
     * key produces; most pages follow this pattern.
     */
    public static final String LOTUS_WIZ_PAGE_CONFIG_TYPE_SIDEBAR =
        I18N.JI18N(76009,
        "Select the Configuration Type");
    /**
     * Declared long, so using it as an array or list index needs an explicit narrowing cast to
     * int; 0 puts the configuration type page first in the index order.
     */
    public static final long LOTUS_WIZ_PAGE_CONFIG_TYPE_INDEX = 0;

    public static final String LOTUS_WIZ_PAGE_TEMPLATE = "page_template";
    public static final String LOTUS_WIZ_PAGE_TEMPLATE_TITLE =
        I18N.JI18N(76011,
        "Specify the Configuration File Template (Optional)");
    public static final String LOTUS_WIZ_PAGE_TEMPLATE_COMMENT =
        I18N.JI18N(76012,
        "Specify the location of an existing configuration file to be used as a template for configuration.");
    public static final String LOTUS_WIZ_PAGE_TEMPLATE_SIDEBAR =
        I18N.JI18N(76011,
        "Specify the Configuration File Template (Optional)");
    /**
     * Index 1 places the template page between the configuration type page (0) and the Lotus home
     * page (2).
     */
    public static final long LOTUS_WIZ_PAGE_TEMPLATE_INDEX = 1;
    // static message
    public static final String LOTUS_WIZ_PAGE_TEMPLATE_DEDUPE_PARM =
        I18N.JI18N(76013,
        "{0} parameter in the configuration file is ignored. Use the Specify the Deduplication Options page to set deduplication parameters.");

    /**
     * Key of the installation directories and user name page. Most of its messages below end with
     * a continue question; the one with MND in its name asks for an existing directory instead.
     */
    public static final String LOTUS_WIZ_PAGE_LOTUS_HOME = "page_lotus_home";
    public static final String LOTUS_WIZ_PAGE_LOTUS_HOME_TITLE =
        I18N.JI18N(76014,
        "Specify the Lotus Domino/Notes Information");
    public static final String LOTUS_WIZ_PAGE_LOTUS_HOME_COMMENT =
        I18N.JI18N(76015, 
	"Specify the Lotus Domino/Notes installation directories and username.");
    public static final String LOTUS_WIZ_PAGE_LOTUS_HOME_SIDEBAR =
        I18N.JI18N(76014,
        "Specify the Lotus Domino/Notes Information");
    public static final long LOTUS_WIZ_PAGE_LOTUS_HOME_INDEX = 2;

    // static messages
    public static final String LOTUS_WIZ_PAGE_LOTUS_HOME_NOTES_LIB_VALID_USR_MSG =
        I18N.JI18N(76016,
        "{0} does not contain the Notes library.\n Do you want to continue?");
    public static final String LOTUS_WIZ_PAGE_LOTUS_HOME_EXISTS_USR_MSG =
        I18N.JI18N(76017,
        "{0} does not exist on the host.\nDo you want to continue?");
    /**
     * Reports the same condition as the message above, but instead of offering to continue it
     * demands an existing directory; both put the missing path in {0}.
     */
    public static final String LOTUS_WIZ_PAGE_LOTUS_HOME_EXISTS_MND_USR_MSG =
        I18N.JI18N(76018,
        "{0} does not exist on the host.\nSpecify an existing directory.");
    public static final String LOTUS_WIZ_PAGE_LOTUS_HOME_DATA_PATH_VALID_USR_MSG =
        I18N.JI18N(76019,
        "{0} is an invalid data directory \nDo you want to continue?");
    public static final String LOTUS_WIZ_PAGE_LOTUS_HOME_NSR_NOTES_INI_USR_MSG =
        I18N.JI18N(76020,
        "It is recommended that you provide the path of the notes.ini file.\nDo you want to continue?");
    public static final String LOTUS_WIZ_PAGE_LOTUS_HOME_NSR_NOTES_INI_CONSTENCY_USR_MSG =
        I18N.JI18N(83551,
        "The path of the notes.ini file is not the same as the data path.\nDo you want to continue?");
    /**
     * Opens with the same sentence as LOTUS_WIZ_PAGE_LOTUS_HOME_NSR_NOTES_INI_USR_MSG, but sends
     * the user back to the Lotus home page instead of asking a yes/no question.
     */
    public static final String LOTUS_WIZ_PAGE_LOTUS_HOME_NSR_NOTES_INI_WAR_USR_MSG =
        I18N.JI18N(76021,
        "It is recommended that you provide the path of the notes.ini file.\nGo to the Specify the Lotus Domino/Notes Information page to provide the path.");
    public static final String LOTUS_WIZ_PAGE_LOTUS_HOME_RESOURCE_PATH_EXISTS_USR_MSG =
        I18N.JI18N(76022,
        "Specified resource directory does not exist.\nSpecify a valid resource directory.");
    public static final String LOTUS_WIZ_PAGE_LOTUS_HOME_NOTES_INI_FILE_DOES_NOT_EXIST =
        I18N.JI18N(77073,
        "Specified notes.ini filepath does not exist.\nSpecify a valid notes.ini file.");

    //DAOS related
    public static final String LOTUS_WIZ_PAGE_LOTUS_HOME_FILL_DAOS_USR_MSG =
        I18N.JI18N(76520,
        "Specify the DAOS base directory or clear 'Perform the DAOS backup' checkbox.");
    /**
     * Has no {0} placeholder, unlike the home page's other existence messages, so the DAOS path
     * itself is not shown.
     */
    public static final String LOTUS_WIZ_PAGE_LOTUS_HOME_DAOS_PATH_EXISTS_USR_MSG =
        I18N.JI18N(76024,
        "Specified DAOS base directory does not exist.");

    /**
     * Close in meaning to LOTUS_WIZ_PAGE_LOTUS_HOME_FILL_DAOS_USR_MSG, but with its own key and
     * shorter wording; both ask for the DAOS base directory or a cleared checkbox.
     */
    public static final String LOTUS_WIZ_PAGE_LOTUS_HOME_DAOS_PATH_EMPTY =
        I18N.JI18N(77212,
        "Specify the DAOS base directory, or clear the checkbox.");

    public static final String LOTUS_WIZ_PAGE_BACKUP_OBJ = "page_backup_object";
    public static final String LOTUS_WIZ_PAGE_BACKUP_OBJ_TITLE =
        I18N.JI18N(76025,
        "Select the Backup Objects");
    public static final String LOTUS_WIZ_PAGE_BACKUP_OBJ_COMMENT =
        I18N.JI18N(78352,
        "Select the database objects to include in the backup.");
    public static final String LOTUS_WIZ_PAGE_BACKUP_OBJ_SIDEBAR =
        I18N.JI18N(76025,
        "Select the Backup Objects");
    /**
     * Index 3, after the Lotus home page (2) and before the backup option page (4).
     */
    public static final long LOTUS_WIZ_PAGE_BACKUP_OBJ_INDEX = 3;

    // static messages
    public static final String LOTUS_WIZ_PAGE_CANT_CHOOSE_USR_MSG =
        I18N.JI18N(76027,
        "You cannot choose this option. Specify a valid data path.");
    /**
     * An embedded \n splits the text into two lines; many messages here do the same, and it is
     * part of the text passed to I18N.JI18N.
     */
    public static final String LOTUS_WIZ_NO_PATHS_SELECTED_USR_MSG =
        I18N.JI18N(76028,
        "No file or directories were selected.\nSelect a valid file or directories.");
    public static final String LOTUS_WIZ_PAGE_BACKUP_OPT = "page_backup_option";
    public static final String LOTUS_WIZ_PAGE_BACKUP_OPT_TITLE =
        I18N.JI18N(76029,
        "Select the Backup and Transaction Log Options");
    public static final String LOTUS_WIZ_PAGE_BACKUP_OPT_COMMENT =
        I18N.JI18N(76030,
        "Select the backup and archived transaction log options.");
    public static final String LOTUS_WIZ_PAGE_BACKUP_OPT_SIDEBAR =
        I18N.JI18N(76029,
        "Select the Backup and Transaction Log Options");
    public static final long LOTUS_WIZ_PAGE_BACKUP_OPT_INDEX = 4;

    /**
     * The value, page_DB_FILES_OPTions, is in mixed case; as a Java String it equals only a value
     * with identical characters and case.
     */
    public static final String LOTUS_WIZ_PAGE_DB_FILES_OPT =
        "page_DB_FILES_OPTions";
    public static final String LOTUS_WIZ_PAGE_DB_FILES_OPT_TITLE =
        I18N.JI18N(76031,
        "Specify the Database and File Options");
    public static final String LOTUS_WIZ_PAGE_DB_FILES_OPT_COMMENT =
        I18N.JI18N(76032,
        "Specify the database and file options.");
    public static final String LOTUS_WIZ_PAGE_DB_FILES_OPT_SIDEBAR =
        I18N.JI18N(76031,
        "Specify the Database and File Options");
    public static final long LOTUS_WIZ_PAGE_DB_FILES_OPT_INDEX = 5;

    // static messages
    public static final String LOTUS_WIZ_CHOOSE_A_CATFILE_OR_UNCHECK_USR_MSG =
        I18N.JI18N(76033,
        "Select a catalog location or clear the checkbox.");

    /**
     * The pre/post page key page_DB_FILES_OPT is a prefix of the database and file page key
     * page_DB_FILES_OPTions, so startsWith on the shorter key matches both; only full equality
     * tells the two pages apart.
     */
    public static final String LOTUS_WIZ_PAGE_PRE_POST = "page_DB_FILES_OPT";
    public static final String LOTUS_WIZ_PAGE_PRE_POST_TITLE =
        I18N.JI18N(78353,
        "Specify the Preprocessing, Postprocessing, and Additional Options (Optional)");
    public static final String LOTUS_WIZ_PAGE_PRE_POST_COMMENT =
        I18N.JI18N(78354,
        "Specify the locations of scripts to run before and after the backup, and any additional backup options.");
    public static final String LOTUS_WIZ_PAGE_PRE_POST_SIDEBAR =
        I18N.JI18N(78353,
        "Specify the Preprocessing, Postprocessing, and Additional Options (Optional)");
    /**
     * Index 6, the last non-DAOS Lotus page before the three DAOS pages at 7, 8 and 9.
     */
    public static final long LOTUS_WIZ_PAGE_PRE_POST_INDEX = 6;

    public static final String LOTUS_WIZ_PAGE_DAOS_BACKUP_OBJ =
        "page_daos_backup_obj";
    public static final String LOTUS_WIZ_PAGE_DAOS_BACKUP_OBJ_TITLE =
        I18N.JI18N(134307,
        "Select the Backup Objects for the Domino Attachment Object Service");
    public static final String LOTUS_WIZ_PAGE_DAOS_BACKUP_OBJ_COMMENT =
        I18N.JI18N(134308,
        "Select the backup objects for the Domino Attachment Object Service (DAOS).");
    /**
     * Unlike the earlier pages, the DAOS pages give the sidebar its own key and shorter wording,
     * while the title spells out the service name; the next two DAOS pages do the same.
     */
    public static final String LOTUS_WIZ_PAGE_DAOS_BACKUP_OBJ_SIDEBAR =
        I18N.JI18N(76038,
        "Select the DAOS Backup Objects");
    public static final long LOTUS_WIZ_PAGE_DAOS_BACKUP_OBJ_INDEX = 7;

    // static messages
    public static final String LOTUS_WIZ_PAGE_DAOS_BACKUP_OBJ_DAOS_BASE_NOT_SPECIFIED =
        I18N.JI18N(77213,
        "DAOS base directory is not specified. To edit this page, you must specify the DAOS base directory.\nDo you want to edit this page?");

    public static final String LOTUS_WIZ_PAGE_DAOS_BACKUP_OPT =
        "page_daos_backup_option";
    public static final String LOTUS_WIZ_PAGE_DAOS_BACKUP_OPT_TITLE =
        I18N.JI18N(134309,
        "Select the Backup Options for the Domino Attachment Object Service");
    public static final String LOTUS_WIZ_PAGE_DAOS_BACKUP_OPT_COMMENT =
        I18N.JI18N(134310,
        "Select the backup options for the Domino Attachment Object Service (DAOS).");
    public static final String LOTUS_WIZ_PAGE_DAOS_BACKUP_OPT_SIDEBAR =
        I18N.JI18N(76041,
        "Select the DAOS Backup Options");
    /**
     * Index 8, between the DAOS backup objects page (7) and the DAOS additional parameters page
     * (9).
     */
    public static final long LOTUS_WIZ_PAGE_DAOS_BACKUP_OPT_INDEX = 8;

    public static final String LOTUS_WIZ_PAGE_DAOS_ADD_CONFIG =
        "page_daos_add_config";
    public static final String LOTUS_WIZ_PAGE_DAOS_ADD_CONFIG_TITLE =
        I18N.JI18N(134311,
        "Select the Additional Parameters for the Domino Attachment Object Service");
    public static final String LOTUS_WIZ_PAGE_DAOS_ADD_CONFIG_COMMENT =
        I18N.JI18N(134312,
        "Select the additional parameters for the Domino Attachment Object Service (DAOS).");
    public static final String LOTUS_WIZ_PAGE_DAOS_ADD_CONFIG_SIDEBAR =
        I18N.JI18N(76044,
        "Select the DAOS additional parameters");
    public static final long LOTUS_WIZ_PAGE_DAOS_ADD_CONFIG_INDEX = 9;

    // additional page for DB2 backup selection
    public static final String LOTUS_WIZ_PAGE_DB2_NMDB2 =
        "page_db2_nmdb2";
    public static final String LOTUS_WIZ_PAGE_DB2_NMDB2_TITLE =
        I18N.JI18N(76045,
        "Specify the DB2 and NMDA DB2 Information");
    public static final String LOTUS_WIZ_PAGE_DB2_NMDB2_COMMENT =
        I18N.JI18N(76046,
        "Specify the backup of the Domino data stored in the DB2 database.");
    public static final String LOTUS_WIZ_PAGE_DB2_NMDB2_SIDEBAR =
        I18N.JI18N(76045,
        "Specify the DB2 and NMDA DB2 Information");
    public static final long LOTUS_WIZ_PAGE_DB2_NMDB2_INDEX = 10;

    public static final String LOTUS_WIZ_PAGE_DB2_BACKUP_OPT =
        "page_db2_backup_opt";
    public static final String LOTUS_WIZ_PAGE_DB2_BACKUP_OPT_TITLE =
        I18N.JI18N(76047,
        "Specify the DB2 Backup Options");
    /**
     * Title, comment and sidebar of this page all use key 76047 with the same text; it is the only
     * page whose comment repeats its title.
     */
    public static final String LOTUS_WIZ_PAGE_DB2_BACKUP_OPT_COMMENT =
        I18N.JI18N(76047,
        "Specify the DB2 Backup Options");
    public static final String LOTUS_WIZ_PAGE_DB2_BACKUP_OPT_SIDEBAR =
        I18N.JI18N(76047,
        "Specify the DB2 Backup Options");
    public static final long LOTUS_WIZ_PAGE_DB2_BACKUP_OPT_INDEX = 11;

    /**
     * The value is page_nml_save while the constant says NML_CONFIG; both the nml_config and
     * nml_save instance groups further down belong to this page.
     */
    public static final String LOTUS_WIZ_PAGE_NML_CONFIG =
        "page_nml_save";
    public static final String LOTUS_WIZ_PAGE_NML_CONFIG_TITLE =
        I18N.JI18N(78356,
        "Save the Configuration to a File (Optional)");
    public static final String LOTUS_WIZ_PAGE_NML_CONFIG_COMMENT =
        I18N.JI18N(78357,
        "Save a copy of the configuration file to the NMDA host for reference purposes. NMDA will not use this configuration file during a scheduled backup.");
    public static final String LOTUS_WIZ_PAGE_NML_CONFIG_SIDEBAR =
        I18N.JI18N(78356,
        "Save the Configuration to a File (Optional)");
    /**
     * Index 12, the highest page index in this interface.
     */
    public static final long LOTUS_WIZ_PAGE_NML_CONFIG_INDEX = 12;

    // static messages
    public static final String LOTUS_WIZ_NMDA_LOTUS_CLIENT_COMMENT =
        I18N.JI18N(77214,
        "NMDA client resource for Lotus");


    //
    // wizard instance names within its pages: config_type page
    //
    public static final String LOTUS_WIZ_CONFIG_TYPE_RADIO_PANE =
        GTA_LOTUS_WIZ + ".config_type_radio_pane";
    /**
     * Radio labels for the configuration type page; LOTUS_WIZ_CONFIG_TYPE_RADIO_PANE above names
     * the pane that holds them.
     */
    public static final String LOTUS_WIZ_CONFIG_TYPE_TYPICAL_BACKUP =
        I18N.JI18N(76050,
        "Typical scheduled backup");
    public static final String LOTUS_WIZ_CONFIG_TYPE_CUSTOM_BACKUP =
        I18N.JI18N(76051,
        "Custom scheduled backup");

    //
    // wizard instance names within its pages: template page
    //
    public static final String LOTUS_WIZ_TEMPLATE_ICON =
        GTA_LOTUS_WIZ + ".template_icon";
    public static final String LOTUS_WIZ_TEMPLATE_COMMENT =
        GTA_LOTUS_WIZ + ".template_comment";
   
    /**
     * The part after lotus_wiz. equals LOTUS_RA_TEMPLATE_USE_EXIST_SCR, so removing the prefix
     * from this value gives the agent-side name.
     */
    public static final String LOTUS_WIZ_TEMPLATE_USE_EXIST_SCR =
        GTA_LOTUS_WIZ +
        ".template_use_existing_script";

    //
    // wizard instance names within its pages: config_home page
    //

    //
    // configuration saveset and environment attributes
    //
    public static final String LOTUS_WIZ_LOTUS_LIB_DIR =
        GTA_LOTUS_WIZ +".lotus_lib_dir";
    public static final String LOTUS_WIZ_DOMINO_RES_DIR =
        GTA_LOTUS_WIZ +".domino_res_dir";
    public static final String LOTUS_WIZ_LOTUS_DATA_DIR =
        GTA_LOTUS_WIZ +".lotus_data_dir";
    /**
     * The suffix lotus_notes_ini_dir differs from LOTUS_RA_LOTUS_NOTES_INI_DIR,
     * lotus_notes.ini_dir, so this pair cannot be converted by adding or removing the prefix.
     */
    public static final String LOTUS_WIZ_LOTUS_NOTES_INI_DIR =
        GTA_LOTUS_WIZ +".lotus_notes_ini_dir";
    /**
     * The suffix is_partioned_domino equals LOTUS_RA_DOMINO_IS_PARTITION letter for letter; a
     * spelling change has to be made in both places to keep them equal.
     */
    public static final String LOTUS_WIZ_DOMINO_IS_PARTITION =
        GTA_LOTUS_WIZ +".is_partioned_domino";
    public static final String LOTUS_WIZ_DOMINO_USERNAME =
        GTA_LOTUS_WIZ +".domino_username";
    /**
     * No LOTUS_RA_ field in this interface has the suffix domino_domain, unlike the username and
     * section fields on either side of this one.
     */
    public static final String LOTUS_WIZ_DOMINO_DOMAIN =
        GTA_LOTUS_WIZ +".domino_domain";
    public static final String LOTUS_WIZ_DOMINO_SECTION =
        GTA_LOTUS_WIZ +".domino_section";
    // DAOS related
    public static final String LOTUS_WIZ_DOMINO_DAOS_BACKUP_PANEL =
        GTA_LOTUS_WIZ +".domino_daos_backup_panel";
    public static final String LOTUS_WIZ_DOMINO_DAOS_BACKUP =
        GTA_LOTUS_WIZ +".domino_daos_backup";
    public static final String LOTUS_WIZ_DOMINO_DAOS_BASE_DIR =
        GTA_LOTUS_WIZ +".domino_daos_base_dir";

    //
    // instance names within backup_obj page: backup saveset
    //
    public static final String LOTUS_WIZ_BACKUP_RADIO_PANE =
        GTA_LOTUS_WIZ +".backup_type_radio_pane";
    /**
     * Labels for the three backup object choices: all data, individual files, archived logs only.
     * Choosing logs only is what the two DAOS mutex messages forbid alongside DAOS backup.
     */
    public static final String LOTUS_WIZ_BACKUP_DATA_DIR =
        I18N.JI18N(86065,
        "Back up the Lotus data");
    public static final String LOTUS_WIZ_BACKUP_IND_FILES =
        I18N.JI18N(76053,
        "Back up individual files and directories");
    public static final String LOTUS_WIZ_BACKUP_LOGS_ONLY =   
        I18N.JI18N(89830,       
        "Back up archived transaction logs only");
    public static final String LOTUS_WIZ_BACKUP_CB_DATA_DIR =
        GTA_LOTUS_WIZ +".backup_all_data_dir";
    public static final String LOTUS_WIZ_BACKUP_CB_INDV_FILES =
        GTA_LOTUS_WIZ +".backup_indv_files";
    /**
     * Of the two browsers, only backup_browser has an agent counterpart, LOTUS_RA_BACKUP_BROWSER;
     * backup_browser2 has none here.
     */
    public static final String LOTUS_WIZ_BACKUP_BROWSER =
        GTA_LOTUS_WIZ +".backup_browser";
    public static final String LOTUS_WIZ_BACKUP_BROWSER2 =
        GTA_LOTUS_WIZ +".backup_browser2";
    public static final String LOTUS_WIZ_ADD_OPT_PANEL =
        GTA_LOTUS_WIZ +".add_opt_panel";
    public static final String LOTUS_WIZ_ADD_OPT_COMMENT =
        GTA_LOTUS_WIZ +".add_opt_comment";

    //
    // instance names within backup_opt page: general options page
    //
    public static final String LOTUS_WIZ_BACKUP_OPT_CON_SESS =
        GTA_LOTUS_WIZ +".num_of_concurrent_sessions";
    public static final String LOTUS_WIZ_BACKUP_OPT_RADIO_PANE =
        GTA_LOTUS_WIZ +".backup_opt_radio_pane";
    public static final String LOTUS_WIZ_BACKUP_OPT_RADIO_DEFAULT =
        I18N.JI18N(76054,
        "Default");
    public static final String LOTUS_WIZ_BACKUP_OPT_RADIO_FULL =
        I18N.JI18N(76055,
        "Transaction logs in  full backup.");
    public static final String LOTUS_WIZ_BACKUP_OPT_RADIO_INCR =
        I18N.JI18N(76056,
        "Transaction logs in incremental backup.");
    public static final String LOTUS_WIZ_BACKUP_OPT_RADIO_PANE_DEFAULT =
        GTA_LOTUS_WIZ +".backup_opt_radio_default";
    /**
     * The two incremental names differ only by log versus logs, transaction_log_option and
     * transaction_logs_option, so a rename must keep them distinct.
     */
    public static final String LOTUS_WIZ_BACKUP_OPT_RADIO_PANE_INCR_TRANS_OPTS =
        GTA_LOTUS_WIZ +
        ".backup_opt_radio_pane_incr_transaction_log_option";
    public static final String LOTUS_WIZ_BACKUP_OPT_RADIO_PANE_INCR_TRANS_LOGS_OPTS =
        GTA_LOTUS_WIZ +
        ".backup_opt_radio_pane_incr_transaction_logs_option";
    public static final String LOTUS_WIZ_BACKUP_OPT_RADIO_PANE_FULL_TRANS_OPTS =
        GTA_LOTUS_WIZ +
        ".backup_opt_radio_pane_full_transaction_log_option";
    public static final String LOTUS_WIZ_BACKUP_OPT_RETAIN_LOGS =
        GTA_LOTUS_WIZ +".num_of_retained_logs";
    /**
     * The three transaction log choices, in order: skip the logs, back them up and mark them
     * reusable, or mark them reusable without backing them up.
     */
    public static final String LOTUS_WIZ_BACKUP_OPT_TRANS_LOG_OPT_DONT_BACKUP_LOGS =
        I18N.JI18N(95140,
        "Do not back up logs");
    public static final String LOTUS_WIZ_BACKUP_OPT_TRANS_LOG_OPT_BACKUP =
        I18N.JI18N(95141,
        "Back up logs and mark them reusable");
    public static final String LOTUS_WIZ_BACKUP_OPT_TRANS_LOG_OPT_MARK_REUSABLE_DONT_BACKUP =
        I18N.JI18N(95142,
        "Mark logs reusable, but do not back them up");

    // static messages
    public static final String LOTUS_WIZ_BACKUP_OPT_CON_SESS_USR_MSG =
        I18N.JI18N(76060,
        "Number of concurrent backup sessions must be between 1 and 99.");
    public static final String LOTUS_WIZ_BACKUP_OPT_COM_SPAN_CHECK_BOX_USR_MSG = 
        I18N.JI18N(76061,
        "Clear the comfort span checkbox or specify the number of megabytes.");
    public static final String LOTUS_WIZ_BACKUP_OPT_RETAIN_LOGS_USR_MSG =
        I18N.JI18N(83844,
        "Number of retained logs must be between 1 and 99.");
    /**
     * This text contains no placeholders, so it cannot follow the comfort span limit constants by
     * itself.
     */
    public static final String LOTUS_WIZ_BACKUP_OPT_COM_SPAN_LIMIT_USR_MSG =
        I18N.JI18N(76062,
        "Value of comfort span must be between 64 and 64000 megabytes.");

    public static final String LOTUS_WIZ_BACKUP_OPT_COMFORT_LEVEL_INCR =
        GTA_LOTUS_WIZ +".backup_opt_comfort_level_incr";
    public static final String LOTUS_WIZ_BACKUP_OPT_DATA_PANEL =
        GTA_LOTUS_WIZ +".backup_opt_data_panel";
    public static final String LOTUS_WIZ_BACKUP_OPT_CPR_PANEL =
        GTA_LOTUS_WIZ +".backup_opt_cpr_panel";
    /**
     * The AES, compression, checksum and cpr suffixes each equal an agent name further down, such
     * as backup_opt_aes for LOTUS_RA_BACKUP_OPT_AES.
     */
    public static final String LOTUS_WIZ_BACKUP_OPT_AES =
        GTA_LOTUS_WIZ +".backup_opt_aes";
    public static final String LOTUS_WIZ_BACKUP_OPT_COMPRESSION =
        GTA_LOTUS_WIZ +".backup_opt_compression";
    public static final String LOTUS_WIZ_BACKUP_OPT_CHECKSUM =
        GTA_LOTUS_WIZ +".backup_opt_check_sum";
    public static final String LOTUS_WIZ_BACKUP_OPT_CPR =
        GTA_LOTUS_WIZ +".backup_opt_cpr";
    public static final String LOTUS_WIZ_BACKUP_OPT_FILE_PANEL =
        GTA_LOTUS_WIZ +".backup_opt_file_panel";
    public static final String LOTUS_WIZ_BACKUP_OPT_FILE_BOUNDARY =
        GTA_LOTUS_WIZ +".backup_opt_file_boundary";
    public static final String LOTUS_WIZ_BACKUP_OPT_CATALOG_PANEL =
        GTA_LOTUS_WIZ +".backup_opt_catalog_panel";
    

    //
    // instance names within DB_FILES_OPT page: data option
    //
    public static final String LOTUS_WIZ_DB_FILES_OPT_COMPRESSION =
        GTA_LOTUS_WIZ +".DB_FILES_OPT_compression";
    /**
     * A display label passed through I18N.JI18N, not an instance name;
     * LOTUS_WIZ_DB_FILES_OPT_FILE_RETRY_FOR below holds the suffix DB_FILES_OPT_retry_for.
     */
    public static final String LOTUS_WIZ_DB_FILES_OPT_DB_RETRY_FOR =
        I18N.JI18N(76064,
        "Retry for");
    public static final String LOTUS_WIZ_DB_FILES_OPT_DB_PANEL =
        GTA_LOTUS_WIZ +".DB_FILES_OPT_db_panel";
    public static final String LOTUS_WIZ_DB_FILES_OPT_IGNORE_NONCRITICAL_ERRORS =
        GTA_LOTUS_WIZ +".DB_FILES_OPT_ignore_noncritical_errors";
    public static final String LOTUS_WIZ_DB_FILES_OPT_RETRY_DURING_COMPAC =
        GTA_LOTUS_WIZ +".DB_FILES_OPT_retry_during_compact";
    public static final String LOTUS_WIZ_DB_FILES_OPT_FILE_RETRY_FOR =
        GTA_LOTUS_WIZ +".DB_FILES_OPT_retry_for";

    // 
    // instance names within DB_FILES_OPT page: option
    //
    public static final String LOTUS_WIZ_DB_FILES_OPT_OPT_PANEL =
        GTA_LOTUS_WIZ +".DB_FILES_OPT_option_panel";
    public static final String LOTUS_WIZ_DB_FILES_OPT_CATALOG_PANEL =
        GTA_LOTUS_WIZ +".DB_FILES_OPT_catalog_panel";
    /**
     * follow_links lacks the DB_FILES_OPT_ prefix of its neighbours, and
     * LOTUS_RA_DB_FILES_OPT_FOLLOW_LINKS uses it the same way.
     */
    public static final String LOTUS_WIZ_DB_FILES_OPT_FOLLOW_LINKS =
        GTA_LOTUS_WIZ +".follow_links";
    public static final String LOTUS_WIZ_DB_FILES_OPT_XMOUNT_POINT =
        GTA_LOTUS_WIZ +".DB_FILES_OPT_xmount_point";

    //
    // instance names within backup_daos_obj page: backup saveset
    //
    public static final String LOTUS_WIZ_DAOS_BACKUP_RADIO_PANE =
        GTA_LOTUS_WIZ +
        ".daos_backup_type_radio_pane";
    public static final String LOTUS_WIZ_DAOS_BACKUP_DIR =
        I18N.JI18N(76065,
        "Back up the DAOS directory");
    public static final String LOTUS_WIZ_DAOS_BACKUP_IND_FILES =
        I18N.JI18N(76066,
        "Back up individual DAOS files and directories");
    public static final String LOTUS_WIZ_DAOS_BACKUP_BROWSER =
        GTA_LOTUS_WIZ +
        ".daos_backup_browser";
    /**
     * Plain file names with no path or wizard prefix, unlike the instance names around them.
     */
    public static final String LOTUS_WIZ_DAOS_CFG_FILE_STR = "daos.cfg";
    public static final String LOTUS_WIZ_DAOSCAT_NSF_FILE_STR = "daoscat.nsf";

    //
    // instance names within backup_daos_opt page: backup options
    //
    public static final String LOTUS_WIZ_DAOS_BACKUP_OPT_DATA_PANEL =
        GTA_LOTUS_WIZ +
        ".daos_backup_opt_data_panel";
    public static final String LOTUS_WIZ_DAOS_BACKUP_OPT_BACKUP_LEVEL =
        GTA_LOTUS_WIZ +
        ".daos_backup_opt_backup_level";
    /**
     * The suffix save_set_name has no daos_ marker, unlike the other DAOS option names, and it
     * equals LOTUS_RA_DAOS_BACKUP_OPT_SAVE_SET as is.
     */
    public static final String LOTUS_WIZ_DAOS_BACKUP_OPT_SAVE_SET =
        GTA_LOTUS_WIZ +
        ".save_set_name";
    //
    // instance names within backup_daos_opt page: advanced backup options
    //
    public static final String LOTUS_WIZ_DAOS_EXCLUDE_PANEL =
        GTA_LOTUS_WIZ +
        ".daos_exclude_panel";
    public static final String LOTUS_WIZ_DAOS_EXCLUDE_COMMENT =
        GTA_LOTUS_WIZ +
        ".daos_exclude_comment";
    public static final String LOTUS_WIZ_DAOS_EXCLUDE_OPT_NAME =
        GTA_LOTUS_WIZ +
        ".daos_exclude_name";
    public static final String LOTUS_WIZ_DAOS_EXCLUDE_OPT_ADD =
        GTA_LOTUS_WIZ +
        ".daos_exclude_add";
    public static final String LOTUS_WIZ_DAOS_EXCLUDE_OPT_DELETE =
        GTA_LOTUS_WIZ +
        ".daos_exclude_delete";
    public static final String LOTUS_WIZ_DAOS_EXCLUDE_OPT_DATA =
        GTA_LOTUS_WIZ +
        ".daos_exclude_data";
    /**
     * Labels for the DAOS backup level choice; the first leaves the level equal to the database
     * backup, the other two set it to incremental or full.
     */
    public static final String LOTUS_WIZ_DAOS_CB_DEFAULT_BACKUP_LEVEL =
        I18N.JI18N(79527,
        "Same level as database backup");
    public static final String LOTUS_WIZ_DAOS_CB_INCR_BACKUP_LEVEL =
        I18N.JI18N(79528,
        "Incremental level");
    public static final String LOTUS_WIZ_DAOS_CB_FULL_BACKUP_LEVEL =
        I18N.JI18N(79529,
        "Full level");
    //
    // instance names within backup_daos_add page: additional configuration
    //
    public static final String LOTUS_WIZ_DAOS_BACKUP_OPT_DATA_PANEL2 =
        GTA_LOTUS_WIZ +
        ".daos_backup_opt_data_panel2";
    public static final String LOTUS_WIZ_DAOS_CONFIG_PARAM_DATA =
        GTA_LOTUS_WIZ +
        ".daos_config_param_data";
    /**
     * The suffixes daos_config_name and daos_config_value carry no col_, while the agent column
     * names LOTUS_RA_DAOS_CONFIG_COL_NAME and LOTUS_RA_DAOS_CONFIG_COL_VALUE do.
     */
    public static final String LOTUS_WIZ_DAOS_CONFIG_NAME =
        GTA_LOTUS_WIZ +
        ".daos_config_name";
    public static final String LOTUS_WIZ_DAOS_CONFIG_VALUE =
        GTA_LOTUS_WIZ +
        ".daos_config_value";
    public static final String LOTUS_WIZ_DAOS_CONFIG_ADD =
        GTA_LOTUS_WIZ +
        ".daos_config_add";
    public static final String LOTUS_WIZ_DAOS_CONFIG_DELETE =
        GTA_LOTUS_WIZ +
        ".daos_config_delete";
 
    // static messages
    public static final String LOTUS_WIZ_DOES_NOT_EXIST_USR_MSG =
        I18N.JI18N(76072,
        "{0} does not exist.");
    public static final String LOTUS_WIZ_DOES_NOT_EXIST_WANT_ADD_IT_USR_MSG =
        I18N.JI18N(76073,
        "{0} does not exist. Do want to add it?");
    public static final String LOTUS_WIZ_IS_NOT_A_DIR_USR_MSG =
        I18N.JI18N(76074,
        "{0} is not a directory.");
    public static final String LOTUS_WIZ_IS_NOT_A_FILE_USR_MSG =
        I18N.JI18N(76075,
        "{0} is not a file.");
    /**
     * Uses {0} twice and {1} once: the parameter name, its value, then the parameter name again.
     * The literals joined with + form one constant text before I18N.JI18N receives it.
     */
    public static final String LOTUS_WIZ_SPEC_PARM_IS_NOT_A_FILE_USR_MSG =
        I18N.JI18N(79727,
        "Specified value for {0}, {1}, is not a file. \n" +
        "Specify a valid {0} file.");

    public static final String LOTUS_WIZ_NULL_BACKUP_PATHS_DAOS_MUTEX =
        I18N.JI18N(91679,
        "'Perform DAOS backup' option cannot be selected together" +
        " with 'Back up archived transaction logs only' option on" +
        " the Select the Backup Objects page.");

    /**
     * The same exclusion as LOTUS_WIZ_NULL_BACKUP_PATHS_DAOS_MUTEX, stated from the other side:
     * the logs-only option cannot be combined with DAOS backup.
     */
    public static final String LOTUS_WIZ_DAOS_LOGSONLY_MUTEX =
        I18N.JI18N(89832,
        "'Back up archived transaction logs only' option cannot be selected" +
        " together with 'Perform DAOS backup' option.");

    public static final String LOTUS_WIZ_NO_OBJECTS_ARE_SELECTED =
        I18N.JI18N(76076,
        "No objects are selected. Cannot proceed.");
    /**
     * The text starts in lower case with no subject, so it reads as the end of a sentence that
     * begins with a field name.
     */
    public static final String LOTUS_WIZ_CANNOT_BE_EMPTY_USR_MSG =
        I18N.JI18N(76077,
        "cannot be empty.");
    public static final String LOTUS_WIZ_SHOULD_BE_AN_INTEGER =
        I18N.JI18N(76078,
        "{0} should be an integer.");

    // footer static messages for this page
    public static final String LOTUS_WIZ_ALL_RIGHTS_RESERVED =
        I18N.JI18N(76081,
        "All rights reserved.");

    // for the header
    public static final String LOTUS_WIZ_PATH_NMDA_LOTUS =
        I18N.JI18N(152472,
        "NetWorker Module for Databases and Applications (NMDA)");
    public static final String LOTUS_WIZ_CONFIG_HEADER =
        I18N.JI18N(152473,
        "This is a generated configuration file for NMDA Lotus manual backup.");

    // instance names within addtional_opt page: advanced backup options
    public static final String LOTUS_WIZ_ADD_OPT_NAME =
        GTA_LOTUS_WIZ +".DB_FILES_OPT_execlusion_table";
    /**
     * LOTUS_WIZ_ADD_OPT_NAME above uses the suffix DB_FILES_OPT_execlusion_table and this one uses
     * add_opt_exclude_path, so neither matches its agent name; the add, delete and data suffixes
     * below do match.
     */
    public static final String LOTUS_WIZ_ADD_OPT_EXCLUDE_PATH =
        GTA_LOTUS_WIZ +".add_opt_exclude_path";
    public static final String LOTUS_WIZ_ADD_OPT_ADD =
        GTA_LOTUS_WIZ +".add_opt_add";
    public static final String LOTUS_WIZ_ADD_OPT_DELETE =
        GTA_LOTUS_WIZ +".add_opt_delete";
    public static final String LOTUS_WIZ_ADD_OPT_DATA =
        GTA_LOTUS_WIZ +".add_opt_data";
    // additional advanced options
    public static final String LOTUS_WIZ_DB_FILES_OPT_STORE_IN_CATALOG =
        GTA_LOTUS_WIZ +".DB_FILES_OPT_store_in_catalog";
    public static final String LOTUS_WIZ_DB_FILES_OPT_CATALOG_LOC =
        GTA_LOTUS_WIZ +".DB_FILES_OPT_catalog_loc";
    //
    // instance names within pre_post page: precmd and postcmd
    public static final String LOTUS_WIZ_PRE_SCRIPT =
        GTA_LOTUS_WIZ +".pre_script";
    public static final String LOTUS_WIZ_POST_SCRIPT =
        GTA_LOTUS_WIZ +".post_script";

    //
    // instance names within nml page: nml_config
    //
    public static final String LOTUS_WIZ_NML_CONFIG_PANEL =
        GTA_LOTUS_WIZ +".nml_config_panel";
    public static final String LOTUS_WIZ_NML_CONFIG_COMMENT =
        GTA_LOTUS_WIZ +".nml_config_comment";
    public static final String LOTUS_WIZ_NML_CONFIG_NAME =
        GTA_LOTUS_WIZ +".nml_config_name";
    /**
     * Column headings Name and Value, passed through I18N.JI18N; the instance names of the same
     * columns are LOTUS_WIZ_NML_CONFIG_NAME and LOTUS_WIZ_NML_CONFIG_VALUE.
     */
    public static final String LOTUS_WIZ_NML_NAME =
        I18N.JI18N(76084,
        "Name");
    public static final String LOTUS_WIZ_NML_CONFIG_VALUE =
        GTA_LOTUS_WIZ +".nml_config_value";
    public static final String LOTUS_WIZ_NML_VALUE =
        I18N.JI18N(76085,
        "Value");
    public static final String LOTUS_WIZ_NML_CONFIG_ADD =
        GTA_LOTUS_WIZ +".nml_config_add";
    public static final String LOTUS_WIZ_NML_CONFIG_DELETE =
        GTA_LOTUS_WIZ +".nml_config_delete";
    public static final String LOTUS_WIZ_NML_CONFIG_PARAM_DATA =
        GTA_LOTUS_WIZ + ".nml_config_param_data";
    /**
     * Applies to parameters outside the recognized list that NML_RA_RECOGNIZED_PARM labels; the
     * text still lets the user choose to set the parameter.
     */
    public static final String LOTUS_WIZ_UNRECOGNIZED_PARM =
        I18N.JI18N(76086,
        "The parameter is not recognized. " +
        "Do you still want to set it?");
    /**
     * Unlike the message above, this one offers no choice; it points the user to the page that
     * owns the option.
     */
    public static final String LOTUS_WIZ_PARM_CANNOT_BE_SET =   
        I18N.JI18N(76087,                 
        "This option cannot be set on this page. Please use the corresponding page to set this option.");

    //
    // instance names within backup_opt page: db2 backup
    //
    public static final String LOTUS_WIZ_DB2_BACKUP_DOMINO_PANEL =
        GTA_LOTUS_WIZ + ".backup_db2_domino_panel";
    public static final String LOTUS_WIZ_DB2_BACKUP_HOST_PANEL =
        GTA_LOTUS_WIZ + ".backup_db2_host_panel";
    public static final String LOTUS_WIZ_DB2_BACKUP_DOMINO =
        GTA_LOTUS_WIZ + ".backup_db2_domino";
    public static final String LOTUS_WIZ_DB2_HOST_NAME =
        GTA_LOTUS_WIZ + ".db2_host_name";
    public static final String LOTUS_WIZ_DB2_INSTALL_DIR =
        GTA_LOTUS_WIZ + ".db2_install_dir";
    public static final String LOTUS_WIZ_DB2_DATABASE_INSTANCE =
        GTA_LOTUS_WIZ + ".db2_database_instance";
    public static final String LOTUS_WIZ_DB2_DATABASE_NAME =
        GTA_LOTUS_WIZ + ".db2_database_name";
    public static final String LOTUS_WIZ_NMDB2_LIB_LOC =
        GTA_LOTUS_WIZ + ".nmdb2_library_loc";
    public static final String LOTUS_WIZ_DB2_BACKUP_LEVEL_PANEL =
        GTA_LOTUS_WIZ + ".db2_backup_level_panel";
    public static final String LOTUS_WIZ_DB2_BACKUP_LEVEL_OPTIONS =
        GTA_LOTUS_WIZ + ".db2_backup_level_option";
    public static final String LOTUS_WIZ_DB2_BACKUP_OPTIONS =
        GTA_LOTUS_WIZ + ".db2_backup_options_option";
    public static final String LOTUS_WIZ_DB2_BACKUP_OPT_PANEL =
        GTA_LOTUS_WIZ + ".db2_backup_option_panel";
    public static final String LOTUS_WIZ_DB2_BACKUP_DATA_OPT_PANEL =
        GTA_LOTUS_WIZ + ".db2_backup_data_option_panel";
    /**
     * The suffix db2_backup_type equals LOTUS_RA_DB2_BACKUP_TYPE, while the level field's suffix,
     * db2_backup_level_option, differs from LOTUS_RA_DB2_BACKUP_LEVEL.
     */
    public static final String LOTUS_WIZ_DB2_BACKUP_TYPE =
        GTA_LOTUS_WIZ + ".db2_backup_type";
    public static final String LOTUS_WIZ_DB2_BACKUP_DATA_VERIFICATION_PANEL =
        GTA_LOTUS_WIZ + ".db2_backup_data_verification_panel";
    public static final String LOTUS_WIZ_DB2_BACKUP_DATA_VERIFICATION_LEVEL =
        GTA_LOTUS_WIZ + 
        ".db2_backup_data_verification_level";

    // static messages
    public static final String LOTUS_WIZ_DB2_BACKUP_DATA_FULL_BACKUP =
        I18N.JI18N(76088,
        "Full: Back up all the selected database objects");
    public static final String LOTUS_WIZ_DB2_BACKUP_DATA_INCREMENTAL =
        I18N.JI18N(76089,
        "Incremental: Backup all changes since the last full backup");
    public static final String LOTUS_WIZ_DB2_BACKUP_DATA_DELTA =
        I18N.JI18N(76090,
        "Delta: Back up all changes since the last incremental of delta " +
        "backup");
    public static final String LOTUS_WIZ_DB2_BACKUP_DATA_OPT_BACKUP_ENTIRE_DB2 =
        I18N.JI18N(76091,
        "Backup up the entire DB2 database");
    public static final String LOTUS_WIZ_DB2_BACKUP_DATA_OPT_BACKUP_ONLY_DOMINO =
        I18N.JI18N(76092,
        "Backup up only the tablsespaaces associated with the Domino " +
        "databases");
    /**
     * {0} holds the DB2 host name; the text reports that the host lacks the NMDA Lotus feature.
     */
    public static final String LOTUS_WIZ_DB2_HOST_DOES_NOT_HAVE_NMDA_NML_INSTALLED =
        I18N.JI18N(76093,
        "{0} has no NMDA Lotus feature installed.");

    //
    // instance names within backup_opt page: libnsrdb2 additional options
    //
    public static final String LOTUS_WIZ_NMDB2_DB2_PANEL =
        GTA_LOTUS_WIZ + ".nmdb2_db2_panel";
    public static final String LOTUS_WIZ_NMDB2_DB2_COMMENT =
        GTA_LOTUS_WIZ + ".nmdb2_db2_comment";
    public static final String LOTUS_WIZ_NMDB2_DB2_NAME =
        GTA_LOTUS_WIZ + ".nmdb2_db2_name";
    public static final String LOTUS_WIZ_NMDB2_DB2_VALUE =
        GTA_LOTUS_WIZ + ".nmdb2_db2_value";
    public static final String LOTUS_WIZ_NMDB2_DB2_ADD =
        GTA_LOTUS_WIZ + ".nmdb2_db2_add";
    public static final String LOTUS_WIZ_NMDB2_DB2_DELETE =
        GTA_LOTUS_WIZ + ".nmdb2_db2_delete";
    /**
     * Every nmdb2 instance suffix here equals an LOTUS_RA_NMDB2_ name, for example
     * nmdb2_db2_config_data.
     */
    public static final String LOTUS_WIZ_NMDB2_DB2_CONFIG_DATA =
        GTA_LOTUS_WIZ + ".nmdb2_db2_config_data";

    //
    // instance names within nml page: nml_save
    //
    public static final String LOTUS_WIZ_NML_SAVE_ICON =
        GTA_LOTUS_WIZ +".nml_save_icon";
    public static final String LOTUS_WIZ_NML_SAVE_COMMENT =
        GTA_LOTUS_WIZ +".nml_save_comment";

    //
    // static message names within nml page: nml_save
    //
    public static final String LOTUS_WIZ_NML_SPECIFY_COMMENT =
        GTA_LOTUS_WIZ +".nml_specify_comment";
    public static final String LOTUS_WIZ_NML_CONFIG_USE_EXIST_SCR =
        GTA_LOTUS_WIZ +
        ".nml_config_use_existing_script";

    //
    // RIF messages exchanged between wizard & RA for Lotus
    //
    public static final String LOTUS_RA_TEMPLATE_USE_EXIST_SCR =
        "template_use_existing_script";
    public static final String LOTUS_RA_LOTUS_LIB_DIR =
        "lotus_lib_dir";
    public static final String LOTUS_RA_DOMINO_RES_DIR =
        "domino_res_dir";
    public static final String LOTUS_RA_LOTUS_DATA_DIR =
        "lotus_data_dir";
    /**
     * The only agent name here with a dot inside, lotus_notes.ini_dir; the matching wizard field
     * uses an underscore at that spot.
     */
    public static final String LOTUS_RA_LOTUS_NOTES_INI_DIR =
        "lotus_notes.ini_dir";
    public static final String LOTUS_RA_DOMINO_IS_PARTITION =
        "is_partioned_domino";
    public static final String LOTUS_RA_DOMINO_USERNAME =
        "domino_username";
    public static final String LOTUS_RA_DOMINO_SECTION =
        "domino_section";
    // DAOS related
    public static final String LOTUS_RA_DOMINO_DAOS_BASE_DIR =
        "domino_daos_base_dir";
    public static final String LOTUS_RA_BACKUP_BROWSER =
        "backup_browser";
    public static final String LOTUS_RA_BACKUP_RADIO_PANE =
        "backup_type_radio_pane";
    public static final String LOTUS_RA_ADD_OPT_NAME =
        "add_opt_name";
    public static final String LOTUS_RA_ADD_OPT_ADD =
        "add_opt_add";
    public static final String LOTUS_RA_ADD_OPT_DELETE =
        "add_opt_delete";
    public static final String LOTUS_RA_ADD_OPT_DATA =
        "add_opt_data";
    public static final String LOTUS_RA_BACKUP_OPT_CON_SESS =
        "num_of_concurrent_sessions";
    public static final String LOTUS_RA_BACKUP_OPT_RADIO_PANE =
        "backup_opt_radio_pane";
    public static final String LOTUS_RA_BACKUP_OPT_TRANSACTION_LOG_OPTION =
        "backup_opt_transaction_log_option";
    /**
     * The constant names say CONFORT, but the values say comfort, so search by value when tracing
     * these two names.
     */
    public static final String LOTUS_RA_BACKUP_OPT_CONFORT_LEVEL_INCREMENTAL =
        "backup_opt_comfort_level_incremental";
    public static final String LOTUS_RA_BACKUP_OPT_CONFORT_LEVEL_NETWORKER =
        "backup_opt_comfort_level_networker";
    // DAOS related
    public static final String LOTUS_RA_DAOS_BACKUP_RADIO_PANE =
        "daos_backup_type_radio_pane";
    public static final String LOTUS_RA_DAOS_BACKUP_CB_DATA_DIR =
        "daos_backup_all_data_dir";
    public static final String LOTUS_RA_DAOS_BACKUP_CB_INDV_FILES =
        "daos_backup_indv_files";
    /**
     * No GTA_LOTUS_WIZ name in this interface has the suffix daos_num_of_concurrent_sessions; the
     * DAOS option page's instance names cover only the data panel, backup level and save set.
     */
    public static final String LOTUS_RA_DAOS_BACKUP_OPT_CON_SESS =
        "daos_num_of_concurrent_sessions";
    public static final String LOTUS_RA_DAOS_BACKUP_OPT_RADIO_PANE =
        "daos_backup_opt_radio_pane";
    public static final String LOTUS_RA_DAOS_BACKUP_BROWSER =
        "daos_backup_browser";
    public static final String LOTUS_RA_DAOS_BACKUP_OPT_BACKUP_LEVEL =
        "daos_backup_opt_backup_level";
    public static final String LOTUS_RA_DAOS_BACKUP_OPT_SAVE_SET =
        "save_set_name";
    /**
     * The only literal LOTUS_RA_ value with spaces, "exclude col name"; the other literal agent
     * names here join their words with underscores.
     */
    public static final String LOTUS_RA_DAOS_EXCLUDE_COL_NAME =
        "exclude col name";
    public static final String LOTUS_RA_DAOS_EXCLUDE_OPT_DATA =
        "daos_exclude_data";
    public static final String LOTUS_RA_DAOS_CONFIG_COL_NAME =
        "daos_config_col_name";   
    public static final String LOTUS_RA_DAOS_CONFIG_COL_VALUE =
        "daos_config_col_value";
    public static final String LOTUS_RA_DAOS_CONFIG_PARAM_DATA =
        "daos_config_param_data";
    public static final String LOTUS_RA_DAOS_CONFIG_ADD =
        "daos_config_add";
    public static final String LOTUS_RA_DAOS_CONFIG_DELETE =
        "daos_config_delete";

    //db2 options
    public static final String LOTUS_RA_DB2_BACKUP_DATA_OPT_COMPRESSION =
        "db2_backup_data_opt_compression";
    public static final String LOTUS_RA_DB2_BACKUP_DATA_OPT_AES =
        "db2_backup_data_opt_aes";
    public static final String LOTUS_RA_DB2_BACKUP_DATA_OPT_BK_VERIFICATION =
        "db2_backup_data_opt_bk_verification";
    public static final String LOTUS_RA_DB2_BACKUP_DATA_OPT_VERIFICATION_LEVEL =
        "db2_backup_data_verification_level";

    public static final String LOTUS_RA_BACKUP_OPT_AES =
        "backup_opt_aes";
    public static final String LOTUS_RA_BACKUP_OPT_COMPRESSION =
        "backup_opt_compression";
    public static final String LOTUS_RA_BACKUP_OPT_CHECK_SUM =
        "backup_opt_check_sum";
    public static final String LOTUS_RA_BACKUP_OPT_CPR =
        "backup_opt_cpr";
    /**
     * Although prefixed LOTUS_RA_, this field and the next are texts passed through I18N.JI18N,
     * unlike the literal names around them.
     */
    public static final String LOTUS_RA_BACKUP_OPT_CPR_GROUP_BOX_NAME =
        I18N.JI18N(83854,
        "Checkpoint Restart");
    public static final String LOTUS_RA_BACKUP_OPT_CPR_CHECK_BOX_NAME =
        I18N.JI18N(83855,
        "Checkpoint enabled");
    public static final String LOTUS_RA_BACKUP_OPT_LOTUS_DIR =
        "backup_opt_lotus_dir";
    public static final String LOTUS_RA_BACKUP_OPT_ALL_FILES =
        "backup_opt_all_files";
    public static final String LOTUS_RA_BACKUP_OPT_FILE_BOUNDARY =
        "backup_opt_file_boundary";
    public static final String LOTUS_RA_BACKUP_CB_DATA_DIR =
        "backup_all_data_dir";
    public static final String LOTUS_RA_BACKUP_CB_INDV_FILES =
        "backup_indv_files";
    public static final String LOTUS_RA_BACKUP_OPT_NML_CATALOG =
        "backup_opt_nml_catalog";
    public static final String LOTUS_RA_BACKUP_OPT_CATALOG_LOC =
        "backup_opt_catalog_loc";
    public static final String LOTUS_RA_DB_FILES_OPT_FOLLOW_LINKS =
        "follow_links";
    public static final String LOTUS_RA_DB_FILES_OPT_STORE_IN_CATALOG =
        "DB_FILES_OPT_store_in_catalog";
    public static final String LOTUS_RA_DB_FILES_OPT_CATALOG_LOC =
        "DB_FILES_OPT_catalog_loc";
    public static final String LOTUS_RA_DB_FILES_OPT_COMPRESSION =
        "DB_FILES_OPT_compression";
    public static final String LOTUS_RA_DB_FILES_OPT_XMOUNT_POINT =
        "DB_FILES_OPT_xmount_point";
    public static final String LOTUS_RA_DB_FILES_OPT_LOTUS_DIR =
        "DB_FILES_OPT_lotus_dir";
    public static final String LOTUS_RA_DB_FILES_OPT_ALL_FILES =
        "DB_FILES_OPT_all_files";
    public static final String LOTUS_RA_DB_FILES_OPT_FILE_BOUNDARY =
        "DB_FILES_OPT_file_boundary";
    public static final String LOTUS_RA_PRE_SCRIPT =
        "pre_script";
    public static final String LOTUS_RA_POST_SCRIPT =
        "post_script";
    public static final String LOTUS_RA_NML_CONFIG_NAME =
        "nml_config_name";
    public static final String LOTUS_RA_NML_CONFIG_VALUE =
        "nml_config_value";
    public static final String LOTUS_RA_NML_CONFIG_ADD =
        "nml_config_add";
    public static final String LOTUS_RA_NML_CONFIG_DELETE =
        "nml_config_delete";
    public static final String LOTUS_RA_NML_CONFIG_PARAM_DATA =
        "nml_config_param_data";

    public static final String LOTUS_RA_DB2_BACKUP_DOMINO =
        "backup_db2_domino";
    public static final String LOTUS_RA_DB2_HOST_NAME =
        "db2_host_name";
    public static final String LOTUS_RA_DB2_INSTALL_DIR =
        "db2_install_dir";
    public static final String LOTUS_RA_DB2_DATABASE_INSTANCE =
        "db2_database_instance";
    public static final String LOTUS_RA_DB2_DATABASE_NAME =
        "db2_database_name";
    public static final String LOTUS_RA_NMDB2_LIB_LOC =
        "nmdb2_library_loc";
    /**
     * db2_backup_level differs from the wizard suffix db2_backup_level_option, so this pair cannot
     * be converted by removing the prefix.
     */
    public static final String LOTUS_RA_DB2_BACKUP_LEVEL =
        "db2_backup_level";
    public static final String LOTUS_RA_DB2_BACKUP_TYPE =
        "db2_backup_type";

    public static final String LOTUS_RA_NMDB2_DB2_NAME =
        "nmdb2_db2_name";
    public static final String LOTUS_RA_NMDB2_DB2_VALUE =
        "nmdb2_db2_value";
    public static final String LOTUS_RA_NMDB2_DB2_ADD =
        "nmdb2_db2_add";
    public static final String LOTUS_RA_NMDB2_DB2_DELETE =
        "nmdb2_db2_delete";
    public static final String LOTUS_RA_NMDB2_DB2_CONFIG_DATA =
        "nmdb2_db2_config_data";
    public static final String LOTUS_RA_NML_CONFIG_USE_EXIST_SCR =
        "nml_config_use_existing_script";

    // needed for filesystem browser: column name for add_opt page
    public static final String LOTUS_RA_ADD_OPT_COL_EXCLUDE_PATH =
        "add_opt_col_exclude_path";
    // needed for filesystem browser: column names for nml config page
    public static final String LOTUS_RA_NML_CONFIG_COL_NAME =
        "nml_config_col_name";   
    /**
     * Column names end in _col_name and _col_value for the nml config, nmdb2 and DAOS tables; the
     * additional options table has _col_exclude_path and _col_name instead.
     */
    public static final String LOTUS_RA_NML_CONFIG_COL_VALUE =
        "nml_config_col_value";
    // needed for filesystem browser: column name for db2backup page
    public static final String LOTUS_RA_NMDB2_DB2_COL_NAME =
        "nmdb2_db2_col_name";
    public static final String LOTUS_RA_NMDB2_DB2_COL_VALUE =
        "nmdb2_db2_col_value";
    // needed for filesystem browser: column name for addtionalconfig page
    public static final String LOTUS_RA_ADD_OPT_COL_NAME =
        "add_opt_col_name";

    // 
    // needed for registry browsing: get Windows Installation path
    //
    public static final String NMLRA_MESSAGE_GET_WIN_INST_PATH =
        "nmlra_get_win_inst_path";

}
