/*
 * Defines the string constants of the HANA wizard plugin: a metadata path and keys, message-type
 * strings, wizard card names with their localized titles, comments and contents, radio labels,
 * file-system message values, RAP value headers, and the component keys of the wizard pages.
 * Because the type is an interface, every field is implicitly public, static and final, and a
 * class that implements it can use the names unqualified. The I18N.JI18N calls run once, when the
 * interface is initialized, so those titles and labels stay fixed strings from then on and are not
 * looked up again at each use.
 */
package COM.ralvarex.remagents.hanara;

import COM.ralvarex.util.I18N;

/**
 * Fields set from a plain string literal are compile-time constants that Java inlines into the
 * classes using them, so after changing such a value every dependent class must be recompiled to
 * see it. The I18N-backed fields are not compile-time constants and are read at run time instead.
 */
public interface HANAPluginConstants {

	   /**
	    * The only path-shaped value here: it begins with a slash and has three segments, while
	    * every other key is a flat name.
	    */
	   public static final String GTV_PATH_HANARA_META = "/oily/hanara/meta";
	    
/*
	 * HANA Meta Session
	 */

    /**
     * HANA wizard plugin metadata 
     */
    public static final String  GTV_META_HANA_WIZARD_PLUGIN_META = "hana_wizard_plugin";

    /**
     * The bare 'hana_wiz' prefix. The HANA_WIZ_* keys further down and
     * COMMON_WIZ_HANA_PWD_CHECK_SKIP_WARNING write it out literally, followed by a dot, instead of
     * building on this constant, so changing this value leaves them unchanged.
     */
    public static final String  GTA_HANA_WIZ                     = "hana_wiz";
    
    /**
     * General custom
     */
    public static final String GTV_META_COMMON_WIZ_HANA_PWD_DIALOG_WITH_CHECKBOX = "hana_pwd_dialog_with_checkbox"; 
    /**
     * Carries the 'hana_wiz.' prefix like the custom page keys, whereas the dialog name on the
     * line above has no prefix.
     */
    public static final String COMMON_WIZ_HANA_PWD_CHECK_SKIP_WARNING            = "hana_wiz.pwd_skip_warn_msg"; 
    
/*
 * HANA message type
 */
	public static final String HANARA_MESSAGE_TEST = "test message";
	/**
	 * Message-type values are free text with spaces, not identifiers, so wherever one is matched
	 * it must be copied exactly, spacing included.
	 */
	public static final String HANARA_TEST_STRING = "send string";
	public static final String HANARA_TEST_INT = "send int";
    // hana install info
    public static final String    HANARA_HANA_INSTALL_INFO    = "hana_install_info";
    // hana browse backup info
    public static final String    HANARA_HANA_BROWSE_BACKUP_INFO    = "hana_browse_backup_info";
    // hana db status info
    public static final String    HANARA_HANA_DB_STATUS_INFO    = "hana_db_status_info";
		
	/**
	 * The message type 'convert path' and the shorter value 'path' on the next line are different
	 * strings and cannot stand in for each other.
	 */
	public static final String HANARA_MESSAGE_CONVERT_PATH = "convert path";
	public static final String HANARA_CONVERT_PATH = "path";
	// hana install message type
	public static final String HANARA_MESSAGE_HANA_INSTALL = "hana install message";
	// hana connector test type
	public static final String HANARA_MESSAGE_HANA_CONNECT = "hana connect message";
    // validate the hana instance exists
    public static final String HANARA_MESSAGE_HANA_INSTANCE_VIS = "hana instance visibility message";
    // read the template files to populate the screen
    public static final String HANARA_MESSAGE_GET_CFG_OPTIONS = "hana get cfg file contents message";
    // hana get parms 
    public static final String HANARA_MESSAGE_GET_PARMS = "hana get parms message";
    // hana check parms rows
    public static final String HANARA_MESSAGE_CHECK_PARMS = "hana check parms message";
    // hana check parms names
    public static final String HANARA_MESSAGE_PARMS_LIST = "hana check parms list message";
    // hana take config data from panel and write into cfg files
    public static final String HANARA_MESSAGE_WRITE_CFG_FIILES = "hana write cfg files message";
    // browse hana backups hana browse backup message
    public static final String HANARA_MESSAGE_BROWSE_BACKUPS = "hana browse backup message";
    // browse hana db status
    public static final String HANARA_MESSAGE_CHECK_DB_STATUS = "hana check db status";
    // hana message type message
    public static final String HANARA_MESSAGE_PARM_TYPE = "hana parm type";
    // hanara message ret known configuration file parms
    public static final String HANARA_MESSAGE_RET_WIZ_PARMS = "hana ret known wiz parms";
    /**
     * The four RET_* message types differ only in the words after 'hana ret'; their categories
     * (known, extended, common, unknown) follow the same split as the Config, Extended, Common and
     * Unknown RAP value headers further down.
     */
    public static final String HANARA_MESSAGE_RET_EXTENDED_PARMS = "hana ret extended wiz parms";
    public static final String HANARA_MESSAGE_RET_COMMON_PARMS = "hana ret common wiz parms";
    public static final String HANARA_MESSAGE_RET_UNKNOWN_WIZ_PARMS = "hana ret unknown wiz parms";
    
/*
 * UI Constants
 */
    /*
     * UI Panel names and titles
     */
    public static final String GTA_HANAWIZ_CONFIG_TYPE_CARD_NAME    = "page_config_type";
    /**
     * Card names are fixed 'page_*' identifiers kept apart from the localized titles below, so the
     * display text can change without changing these names.
     */
    public static final String GTA_HANAWIZ_CONFIG_FILE_CARD_NAME    = "page_config_file";
    public static final String GTA_HANAWIZ_INSTALL_CARD_NAME        = "page_install";
    public static final String GTA_HANAWIZ_DB_SELECT_CARD_NAME      = "page_db_select";
    public static final String GTA_HANAWIZ_BKOPT_CARD_NAME          = "page_backup_options"; // Backup options wizard page
    public static final String GTA_HANAWIZ_PROCOPT_CARD_NAME        = "page_proc_options"; // procedural options wizard page
    public static final String GTA_HANAWIZ_CONFIG_SAVE_CARD_NAME    = "page_config_save";
    

    /**
     * Each title is one I18N.JI18N call pairing a numeric ID with default English text, evaluated
     * once at interface initialization.
     */
    public static final String GTA_HANAWIZ_CONFIG_TYPE_CARD_TITLE   =
        I18N.JI18N(104744, "Select the Configuration Type");
    public static final String GTA_HANAWIZ_CONFIG_FILE_CARD_TITLE   =
        I18N.JI18N(104745, "Specify the Configuration File Templates (Optional)");
    public static final String GTA_HANAWIZ_INSTALL_CARD_TITLE       =
        I18N.JI18N(104755, "Specify the SAP HANA Information");
    public static final String GTA_HANAWIZ_DB_SELECT_CARD_TITLE     =
        I18N.JI18N(144808, "Select the Databases (Optional)");
    public static final String GTA_HANAWIZ_PROCOPT_CARD_TITLE       =
        I18N.JI18N(104747, "Specify the Preprocessing, Postprocessing, and Additional Options");
    public static final String GTA_HANAWIZ_CONFIG_SAVE_CARD_TITLE   =
        I18N.JI18N(107807, "Save the Configuration to Files (Optional)");


    /**
     * Each card's COMMENTS value is a sentence-length description with its own ID, separate from
     * the ID of that card's title.
     */
    public static final String GTA_HANAWIZ_CONFIG_TYPE_CARD_COMMENTS   =
        I18N.JI18N(104749, "Select the SAP HANA backup configuration type.");
    public static final String GTA_HANAWIZ_CONFIG_FILE_CARD_COMMENTS   =
        I18N.JI18N(107808, "Specify the location of existing NMSAP configuration files to be used as templates for configuration.");
    public static final String GTA_HANAWIZ_INSTALL_CARD_COMMENTS       =
        I18N.JI18N(107809, "Specify the SAP HANA system ID, instance number, hdbsql installation directory, backup file prefix, and credentials.");
    public static final String GTA_HANAWIZ_DB_SELECT_CARD_COMMENTS     =
        I18N.JI18N(144809, "Select the databases to include in the backup.");
    public static final String GTA_HANAWIZ_PROCOPT_CARD_COMMENTS       =
        I18N.JI18N(104752, "Specify the locations of scripts to run before and after the backup, and any additional backup options.");
    public static final String GTA_HANAWIZ_CONFIG_SAVE_CARD_COMMENTS   =
        I18N.JI18N(107810, "Save a copy of the configuration files to the NMSAP host for reference purposes. NMSAP will not use these configuration files during a scheduled backup.");
    

    /**
     * The CONTENTS values repeat the TITLE calls with the same IDs and text; for example, both
     * config type constants use 104744 'Select the Configuration Type'. Only CONFIG_SAVE differs:
     * its contents use 104756 'Save the Configuration to a File (Optional)', while its title uses
     * 107807.
     */
    public static final String GTA_HANAWIZ_CONFIG_TYPE_CARD_CONTENTS   =
        I18N.JI18N(104744, "Select the Configuration Type");
    public static final String GTA_HANAWIZ_CONFIG_FILE_CARD_CONTENTS   =
        I18N.JI18N(104745, "Specify the Configuration File Templates (Optional)");
    public static final String GTA_HANAWIZ_INSTALL_CARD_CONTENTS       =
        I18N.JI18N(104755, "Specify the SAP HANA Information");
    public static final String GTA_HANAWIZ_DB_SELECT_CARD_CONTENTS     =
        I18N.JI18N(144808, "Select the Databases (Optional)");
    public static final String GTA_HANAWIZ_PROCOPT_CARD_CONTENTS       =
        I18N.JI18N(104747, "Specify the Preprocessing, Postprocessing, and Additional Options");
    public static final String GTA_HANAWIZ_CONFIG_SAVE_CARD_CONTENTS   =
        I18N.JI18N(104756, "Save the Configuration to a File (Optional)");
    

    
    /**
     * Radio labels, resolved once like the titles. The first two choose between typical and custom
     * scheduling, and the last four are credential choices: system or tenant administrator, backup
     * user credentials, or user store key.
     */
    public static final String HANA_WIZ_RADIO_TYPICAL       = I18N.JI18N(104757, "Typical scheduled backup");
    public static final String HANA_WIZ_RADIO_CUSTOM        = I18N.JI18N(104758, "Custom scheduled backup");
    public static final String HANA_WIZ_RADIO_SYSTEM_CREDS  = I18N.JI18N(145120, "Use credentials of system database administrator");
    public static final String HANA_WIZ_RADIO_LOCAL_CREDS   = I18N.JI18N(144747, "Use credentials of tenant database administrator"); 
    public static final String HANA_WIZ_RADIO_CREDS         = I18N.JI18N(104759, "Specify backup user credentials");
    public static final String HANA_WIZ_RADIO_KEY           = I18N.JI18N(107811, "Specify user store key"); 
    

/*
 * File system type
 */
	public static final String FSRA_UNIX_FILESYSTEM = "unix";
	/**
	 * Like the message types above, these values contain spaces and must be copied exactly; the
	 * client, dir and file values below are short single words.
	 */
	public static final String FSRA_LIST_FSTAB = "list fstab";
	public static final String FSRA_FILESYSTEM_TYPE = "filesystem type";
	public static final String HANARA_MESSAGE_LIST_FILES = "list files";
	public static final String HANARA_CLIENT = "client";
	public static final String HANARA_DIR = "dir";
	public static final String HANARA_FILE = "file";
    /**
     * The only display-style value in this group; it reads as a product name rather than a
     * snake_case key.
     */
    public static final String	HANARA_RAP_NAME			= "SAP HANA";
    /**
     * PSM RAP Value Headers
     */
    public static final String  HANARA_RAP_VAL_TYPE_CONFIG			= "NSR HANA Config";
    /**
     * The five RAP value headers share the 'NSR HANA ... Config' pattern and differ only in the
     * middle word, so that word must stay different in each header for the headers to be told
     * apart.
     */
    public static final String  HANARA_RAP_VAL_TYPE_COMMON			= "NSR HANA Common Config";
    public static final String  HANARA_RAP_VAL_TYPE_EXTENDED		= "NSR HANA Extended Config";
    public static final String  HANARA_RAP_VAL_TYPE_UNKNOWN			= "NSR HANA Unknown Config";
    public static final String  HANARA_RAP_VAL_TYPE_INTERNAL		= "NSR HANA Internal Config";
    /**
     * HANA Toolkit Plugin Page Variables
     */
    public static final String HANARA_ADV_OPT_NAME        = "add_opt_name";
    /**
     * Unprefixed page-variable keys. The custom page block below repeats each of them with a
     * 'hana_wiz.' prefix; for example, 'add_opt_name' becomes 'hana_wiz.add_opt_name'.
     */
    public static final String HANARA_ADV_OPT_VALUE       = "add_opt_value";
    public static final String HANARA_ADV_OPT_DATA        = "add_opt_data";
    public static final String HANARA_ADV_OPT_COL_NAME    = "add_opt_col_name";
    public static final String HANARA_ADV_OPT_COL_VALUE   = "add_opt_col_value";
    public static final String HANARA_ADV_OPT_PANEL       = "add_opt_panel";
    public static final String HANARA_ADV_OPT_COMMENT     = "add_opt_comment";
    public static final String HANARA_ADV_OPT_ADD         = "add_opt_add";
    public static final String HANARA_ADV_OPT_UPDATE      = "add_opt_update";
    public static final String HANARA_ADV_OPT_DELETE      = "add_opt_delete";
    public static final String HANARA_ADD_OPT_DATA_OPTIONS      = "add_data_options";
    /**
     * These three extend the 'add_data_opt' stem with aes, compression and checksum; the options
     * key on the line above uses 'add_data_options' instead.
     */
    public static final String HANARA_ADD_OPT_DATA_AES          = "add_data_opt_aes";
    public static final String HANARA_ADD_OPT_DATA_COMPRESSION  = "add_data_opt_compression";
    public static final String HANARA_ADD_OPT_DATA_CHECKSUM     = "add_data_opt_checksum";
    /**
     * Its value 'hana_opt_panel' has no 'add_opt' stem, unlike HANARA_ADV_OPT_PANEL.
     */
    public static final String HANARA_WIZ_HANA_OPT_PANEL	= "hana_opt_panel";
    

    /**
     * Has a prefixed twin, HANA_WIZ_HANA_CRED_PANEL, with the value 'hana_wiz.cred_panel'.
     */
    public static final String HANARA_HANA_CRED_PANEL       = "cred_panel";
    
    /**
     * Snake_case field keys. Each value repeats the constant name without the HANARA_ prefix,
     * except where it is abbreviated or spelled out, e.g. UTIL_SAVE_LOC is 'util_save_location'.
     */
    public static final String  HANARA_DB_NAME              = "db_name";
    public static final String  HANARA_TABLE_NAME           = "table_name";
    public static final String  HANARA_UTIL_FILE	        = "util_file";
    public static final String  HANARA_UTIL_SAVE_LOC        = "util_save_location";
    public static final String  HANARA_CFG_FILE             = "cfg_file";
    public static final String  HANARA_CFG_SAVE_LOC         = "cfg_save_location";
    public static final String  HANARA_INC_SYS_INFO         = "include_sys_info";
    public static final String  HANARA_LEVEL_ICON           = "level_icon";
    public static final String  HANARA_LEVEL_COMMENT        = "level_comment";
    public static final String  HANARA_PREPROC_SCRIPT       = "pre_script";
    public static final String  HANARA_POSTPROC_SCRIPT      = "post_script";
    
    /**
     * These four follow the fields named in the install card's comment text: instance number,
     * system ID, hdbsql installation directory and backup file prefix.
     */
    public static final String  HANARA_HANA_INSTANCE        = "hana_instance";
    public static final String  HANARA_HANA_SID             = "hana_sid"; 
    public static final String  HANARA_HDBSQL_DIR           = "hdbsql_dir";
    public static final String  HANARA_BACKUP_PREFIX        = "backup_prefix";
    
    /**
     * Credential keys. The key, username and password values line up with the 'user store key' and
     * 'backup user credentials' radio labels above.
     */
    public static final String  HANARA_CREDS_RPANE          = "creds_rpane"; 
    public static final String  HANARA_CREDS_KEY            = "creds_key"; 
    public static final String  HANARA_CREDS_DB_CREDS       = "creds_db_creds";
    public static final String  HANARA_DB_USERNAME          = "db_username";
    public static final String  HANARA_DB_PASSWORD          = "db_password";
    public static final String  HANARA_USER_KEY             = "user_key";
    public static final String  HANARA_HDBSQL_USER          = "hdbsql_user";
    
 
    // Custom page 
    public static final String  HANA_WIZ_ADV_OPT_NAME        = "hana_wiz.add_opt_name";
    /**
     * Each key in this block is 'hana_wiz.' followed by a suffix, written as one literal. Most
     * suffixes match an unprefixed key above; for example, HANA_WIZ_DB_USERNAME is
     * 'hana_wiz.db_username' and HANARA_DB_USERNAME is 'db_username'.
     */
    public static final String  HANA_WIZ_ADV_OPT_VALUE       = "hana_wiz.add_opt_value";
    public static final String  HANA_WIZ_ADV_OPT_DATA        = "hana_wiz.add_opt_data";
    public static final String  HANA_WIZ_ADV_OPT_COL_NAME    = "hana_wiz.add_opt_col_name";
    public static final String  HANA_WIZ_ADV_OPT_COL_VALUE   = "hana_wiz.add_opt_col_value";
    public static final String  HANA_WIZ_ADV_OPT_PANEL       = "hana_wiz.add_opt_panel";
    public static final String  HANA_WIZ_ADV_OPT_COMMENT     = "hana_wiz.add_opt_comment";
    public static final String  HANA_WIZ_ADV_OPT_ADD         = "hana_wiz.add_opt_add";
    public static final String  HANA_WIZ_ADV_OPT_UPDATE      = "hana_wiz.add_opt_update";
    public static final String  HANA_WIZ_ADV_OPT_DELETE      = "hana_wiz.add_opt_delete";
    /**
     * No unprefixed key above has the 'backup_level' suffix; the nearest are the level icon and
     * level comment keys.
     */
    public static final String  HANA_WIZ_BACKUP_LEVEL        = "hana_wiz.backup_level";
    public static final String  HANA_WIZ_ADD_OPT_DATA_OPTIONS      = "hana_wiz.add_data_options";
    public static final String  HANA_WIZ_ADD_OPT_DATA_AES          = "hana_wiz.add_data_opt_aes";
    public static final String  HANA_WIZ_ADD_OPT_DATA_COMPRESSION  = "hana_wiz.add_data_opt_compression";
    public static final String  HANA_WIZ_ADD_OPT_DATA_CHECKSUM     = "hana_wiz.add_data_opt_checksum";
    public static final String  HANA_WIZ_HANA_CRED_PANEL           = "hana_wiz.cred_panel";
    public static final String  HANA_WIZ_UTIL_FILE                 = "hana_wiz.util_file";
    public static final String  HANA_WIZ_UTIL_SAVE_LOC             = "hana_wiz.util_save_location";
    public static final String  HANA_WIZ_CFG_FILE                  = "hana_wiz.cfg_file";
    public static final String  HANA_WIZ_CFG_SAVE_LOC              = "hana_wiz.cfg_save_location";
    public static final String  HANA_WIZ_HANA_INSTANCE             = "hana_wiz.hana_instance";
    public static final String  HANA_WIZ_HANA_SID                  = "hana_wiz.hana_sid";
    public static final String  HANA_WIZ_HDBSQL_DIR                = "hana_wiz.hdbsql_dir";
    public static final String  HANA_WIZ_BACKUP_PREFIX             = "hana_wiz.backup_prefix";
    /**
     * The dynamic prefix key sits next to the backup prefix key but has no unprefixed counterpart.
     */
    public static final String  HANA_WIZ_DYNAMIC_PREFIX            = "hana_wiz.dynamic_prefix";
    public static final String  HANA_WIZ_SAPHANA_CREDS             = "hana_wiz.hana_creds";
    /**
     * The MDC and tenant keys from here on go with the system and tenant administrator radio
     * labels; HANA_WIZ_USE_LOCAL_CREDS and HANA_WIZ_TENANT_DB_NAME have no unprefixed
     * counterparts.
     */
    public static final String  HANA_WIZ_MDC_MODE                  = "hana_wiz.mdc_mode";
    public static final String  HANA_WIZ_CREDS_GROUP_OPTIONS       = "hana_wiz.creds_group_options";
    public static final String  HANA_WIZ_MDC_CREDS_RPANE           = "hana_wiz.mdc_creds_rpane";
    public static final String  HANA_WIZ_USE_LOCAL_CREDS           = "hana_wiz.use_local_creds";
    public static final String  HANA_WIZ_TENANT_DB_NAME            = "hana_wiz.tenant_db_name";
    public static final String  HANA_WIZ_CREDS_RPANE               = "hana_wiz.creds_rpane";
    public static final String  HANA_WIZ_CREDS_KEY                 = "hana_wiz.creds_key";
    public static final String  HANA_WIZ_CREDS_DB_CREDS            = "hana_wiz.creds_db_creds";
    public static final String  HANA_WIZ_DB_USERNAME               = "hana_wiz.db_username";
    public static final String  HANA_WIZ_DB_PASSWORD               = "hana_wiz.db_password";
    public static final String  HANA_WIZ_USER_KEY                  = "hana_wiz.user_key";
    public static final String  HANA_WIZ_HDBSQL_USER               = "hana_wiz.hdbsql_user";
    public static final String  HANA_WIZ_CON_ICON                  = "hana_wiz.cont_icon";
    public static final String  HANA_WIZ_CON_COMMENT               = "hana_wiz.con_comment";
    public static final String  HANA_WIZ_CON_BROWSER               = "hana_wiz.con_browser";
    public static final String  HANA_WIZ_PREPROC_SCRIPT            = "hana_wiz.pre_script";
    public static final String  HANA_WIZ_POSTPROC_SCRIPT           = "hana_wiz.post_script";
    // New custom page

    public static final String  HANA_WIZ_CONFIG_TYPE_RPANE         = "hana_wiz.config_type_radio_pane";
    /**
     * These keys belong to the config type radio pane and to the icons and comments for the
     * existing-location and save-location fields.
     */
    public static final String  HANA_WIZ_EXIST_LOC_ICON            = "hana_wiz.exist_location_icon";
    public static final String  HANA_WIZ_EXIST_LOC_COMMENT         = "hana_wiz.exist_location_comment";
    public static final String  HANA_WIZ_SAVE_LOC_ICON             = "hana_wiz.save_location_icon";
    public static final String  HANA_WIZ_SAVE_LOC_COMMENT          = "hana_wiz.save_location_comment";
    public static final String  HANA_WIZ_SPECIFY_COMMENT           = "hana_wiz.specify_comment";
    public static final String  HANA_WIZ_KEY_USED                  = "hana_key_used";
    
}
