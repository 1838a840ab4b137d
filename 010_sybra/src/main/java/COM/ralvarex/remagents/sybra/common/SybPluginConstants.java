/*
 * Holds, as constants of an interface with no methods, the strings and numbers a Sybase backup
 * wizard plugin shares: page identifiers with their title, comment and sidebar texts, wizard field
 * names and the matching external attribute names, task and attribute names, configuration
 * parameter names with some of their values, and resource names and types. None of it is state
 * that changes. A class reaches the values by naming the interface or by implementing it, which
 * brings every constant name into its scope. Values given by a plain string or number literal are
 * compile-time constants that Java copies into each class that reads them, so a changed value only
 * reaches classes recompiled afterwards. Values built with I18N.JI18N are not constants in that
 * sense and are computed once, when the interface is first initialized.
 */
package COM.ralvarex.remagents.sybra.common;

import COM.ralvarex.util.I18N;

public interface SybPluginConstants {
	/* Wizard Meta data specific constants */
	public static final String GTV_PATH_SYBASE_WIZARD_PLUGIN_META="/oily/sybra/meta";
        public static final String GTV_SYBASE_WIZARD_PLUGIN_META="sybase_wizard_plugin" ;

        /**
         * Name of the meta entry for a password dialog with a checkbox. The constant after it is a
         * dotted message key, not a plain name. PWD_WARNING_DISABLE further down is a different
         * string and is not interchangeable with that key.
         */
        public static final String GTV_META_COMMON_WIZ_SYB_PWD_DIALOG_WITH_CHECKBOX="syb_pwd_dialog_with_checkbox";

        public static final String COMMON_WIZ_SYB_PWD_CHECK_SKIP_WARNING="syb_wiz.pwd_skip_warn_msg";

        public static final String GTA_SYBASE_WIZ="sybase_wiz";

        /* Wizard Panel Name */
	public static final String SYBASE_WIZ_BACKEND_RA = "nsrsybra";
	/**
	 * Each wizard page below is described by an identifier string followed by TITLE, COMMENT and
	 * SIDEBAR texts, each from I18N.JI18N with a numeric id and an English default text. Most
	 * pages reuse the title's id and text for the sidebar, e.g. 62927 "Select the Configuration
	 * Type" appears twice here, so changing one of the pair alone makes title and sidebar
	 * disagree.
	 */
	public static final String SYBASE_WIZ_PAGE_CONFIG_TYPE = "page_config_type";
	public static final String SYBASE_WIZ_PAGE_CONFIG_TYPE_TITLE = I18N.JI18N(62927, "Select the Configuration Type");
	public static final String SYBASE_WIZ_PAGE_CONFIG_TYPE_COMMENT = I18N.JI18N(76816, "Select the Sybase backup configuration type.");
	public static final String SYBASE_WIZ_PAGE_CONFIG_TYPE_SIDEBAR = I18N.JI18N(62927, "Select the Configuration Type");
	/**
	 * Labels for the two configuration-type radio options. They line up with SYBASE_TYPICAL_CONFIG
	 * (0) and SYBASE_CUSTOM_CONFIG (1) further down by name only; nothing in these constants links
	 * a label to a code.
	 */
	public static final String SYBASE_RA_TYPICAL_BK_TYPE_RADIO_OPT=I18N.JI18N(36968, "Typical scheduled backup");
	public static final String SYBASE_RA_CUSTOM_BK_TYPE_RADIO_OPT=I18N.JI18N(36967, "Custom scheduled backup");
	/**
	 * The \n escapes in these default texts are part of the string value, so each text holds two
	 * lines; a wording change that drops them changes how the text is split.
	 */
	public static final String SYBASE_RA_TYPICAL_RADIO_OPT_DESC=I18N.JI18N(76817, "Configures a backup of the entire Sybase server. \nThe configuration uses NMDA Sybase default values.");
	public static final String SYBASE_RA_CUSTOM_RADIO_OPT_DESC=I18N.JI18N(62887, "Requires all backup configuration options to be specified.");

	/**
	 * Page for picking an existing configuration file as a template; besides the usual four page
	 * constants it has an INFO text and a field LABEL, and the INFO text again carries an embedded
	 * line break.
	 */
	public static final String SYBASE_WIZ_PAGE_CONFIG_TEMPLATE = "page_config_template";
	public static final String SYBASE_WIZ_PAGE_CONFIG_TEMPLATE_TITLE = I18N.JI18N(74344, "Specify the Configuration File Template (Optional)");
	public static final String SYBASE_WIZ_PAGE_CONFIG_TEMPLATE_COMMENT = I18N.JI18N(76818, "Specify the location of an existing configuration file to be used as a template for this configuration.");
	public static final String SYBASE_WIZ_PAGE_CONFIG_TEMPLATE_SIDEBAR = I18N.JI18N(74344, "Specify the Configuration File Template (Optional)");
	public static final String SYBASE_RA_CONFIG_TEMPLATE_INFO=I18N.JI18N(76819, "If a configuration file already exists on the NetWorker client being configured, \nyou may use it as a template for the new configuration.");
	public static final String SYBASE_RA_CONFIG_TEMPLATE_LABEL=I18N.JI18N(71832, "Configuration file");
	
	public static final String SYBASE_WIZ_PAGE_SYBASE_INSTALL_INFO = "page_sybase_install_info";
	public static final String SYBASE_WIZ_PAGE_SYBASE_INSTALL_INFO_TITLE = I18N.JI18N(76820, "Specify the Sybase Information");
	public static final String SYBASE_WIZ_PAGE_SYBASE_INSTALL_INFO_COMMENT = I18N.JI18N(76821, "Specify the Sybase server installation information and credentials.");
	public static final String SYBASE_WIZ_PAGE_SYBASE_INSTALL_INFO_SIDEBAR = I18N.JI18N(76820, "Specify the Sybase Information");

	/**
	 * Object selection page; SYBASE_RA_DB_SELECT_CMT carries its longer instruction text, which
	 * also contains a line break.
	 */
	public static final String SYBASE_WIZ_PAGE_DB_SELECT = "page_db_select";
	public static final String SYBASE_WIZ_PAGE_DB_SELECT_TITLE = I18N.JI18N(30334, "Select the Backup Objects");
	public static final String SYBASE_WIZ_PAGE_DB_SELECT_COMMENT = I18N.JI18N(76822, "Select the server objects to include in the backup.");
	public static final String SYBASE_WIZ_PAGE_DB_SELECT_SIDEBAR = I18N.JI18N(30334, "Select the Backup Objects");
	public static final String SYBASE_RA_DB_SELECT_CMT=I18N.JI18N(77713, "Select the database objects to include in the backup. Clear the checkbox of any object that \nshould NOT be included. By default, the entire database is selected for backup.");
	
	public static final String SYBASE_WIZ_PAGE_DATA_CONSISTENCY_CHECK_OPTIONS = "page_data_consistency_check_options";
	public static final String SYBASE_WIZ_PAGE_DATA_CONSISTENCY_CHECK_OPTIONS_TITLE = I18N.JI18N(76823, "Specify the Data and Consistency Check Options");
	public static final String SYBASE_WIZ_PAGE_DATA_CONSISTENCY_CHECK_OPTIONS_COMMENT = I18N.JI18N(76824, "Specify the backup data and consistency check options.");
	public static final String SYBASE_WIZ_PAGE_DATA_CONSISTENCY_CHECK_OPTIONS_SIDEBAR = I18N.JI18N(76823, "Specify the Data and Consistency Check Options");

	public static final String SYBASE_WIZ_PAGE_BACKUP_OPTIONS = "page_backup_options";
	public static final String SYBASE_WIZ_PAGE_BACKUP_OPTIONS_TITLE = I18N.JI18N(76825, "Specify the Basic Backup Options");
	public static final String SYBASE_WIZ_PAGE_BACKUP_OPTIONS_COMMENT = I18N.JI18N(76826, "Specify the Basic Sybase Backup Options.");
	/**
	 * The only sidebar here with its own message id, 76827, instead of the title's 76825; its text
	 * matches the page comment without the final period rather than the title.
	 */
	public static final String SYBASE_WIZ_PAGE_BACKUP_OPTIONS_SIDEBAR = I18N.JI18N(76827, "Specify the Basic Sybase Backup Options");

	public static final String SYBASE_WIZ_PAGE_ADVANCED_OPTIONS = "page_advanced_options";
	/**
	 * Title and sidebar of the advanced options page share id 77587 and the same default text, the
	 * same reuse pattern as most other pages.
	 */
	public static final String SYBASE_WIZ_PAGE_ADVANCED_OPTIONS_TITLE = I18N.JI18N(77587,"Specify the Preprocessing, Postprocessing, and Additional Options (Optional)");
	public static final String SYBASE_WIZ_PAGE_ADVANCED_OPTIONS_COMMENT = I18N.JI18N(76829, "Specify the locations of scripts to run before and after the backup, and additional backup options.");
	public static final String SYBASE_WIZ_PAGE_ADVANCED_OPTIONS_SIDEBAR = I18N.JI18N(77587,"Specify the Preprocessing, Postprocessing, and Additional Options (Optional)");
	
	public static final String SYBASE_WIZ_PAGE_CONFIG_FILE_OPTIONAL = "page_config_file_optional";
	public static final String SYBASE_WIZ_PAGE_CONFIG_FILE_OPTIONAL_TITLE = I18N.JI18N(76830, "Save the Configuration File (Optional)");
	/**
	 * The double space after the first sentence is part of the default text.
	 */
	public static final String SYBASE_WIZ_PAGE_CONFIG_FILE_OPTIONAL_COMMENT = I18N.JI18N(76831, "Save a copy of the configuration file to the NMDA host.  NMDA will not use this file during a scheduled backup by default.");
	public static final String SYBASE_WIZ_PAGE_CONFIG_FILE_OPTIONAL_SIDEBAR = I18N.JI18N(76830, "Save the Configuration File (Optional)");

	/* Wizard Field names */
	public static final String SYBASE_WIZ_SYBASE_SERVER_CREDENTIALS_PANEL = "sybase_wiz.sybase_server_credentials_panel";
	/**
	 * Names of the panels, panes and groups that hold the input fields listed after them; each
	 * carries the sybase_wiz. prefix used for wizard field names.
	 */
	public static final String SYBASE_WIZ_BACKUP_DATA_VERIFICATION_OPTIONS_PANE = "sybase_wiz.backup_data_verification_options_pane";
	public static final String SYBASE_WIZ_BACKUP_DATA_VERIFICATION_PANEL = "sybase_wiz.backup_data_verification_panel";
	public static final String SYBASE_WIZ_PASSWORD_PROTECTED_BACKUP_PANE = "sybase_wiz.password_protected_backup_pane";
	public static final String SYBASE_WIZ_ADV_OPTIONS_PANEL = "sybase_wiz.adv_options_panel";
        public static final String SYBASE_WIZ_NW_DATA_OPTIONS_GRP = "sybase_wiz.nw_data_options_grp";
        public static final String SYBASE_WIZ_CONSISTENCY_CHECK_OPTIONS_GRP = "sybase_wiz.consistency_check_options_grp";
        public static final String SYBASE_WIZ_CONSISTENCY_CHECK_OPTIONS_PANEL = "sybase_wiz.consistency_check_options_panel";


	/**
	 * Input field names. Each is the sybase_wiz. prefix followed by a name that, for most fields,
	 * also appears as an external attribute name in the next block, e.g. sybase_wiz.install_dir
	 * and install_dir.
	 */
	public static final String SYBASE_WIZ_INSTALL_DIR = "sybase_wiz.install_dir";
	public static final String SYBASE_WIZ_SERVER_NAME = "sybase_wiz.server_name";
	public static final String SYBASE_WIZ_OCS_LIBRARY_DIR = "sybase_wiz.ocs_library_dir";
        public static final String SYBASE_WIZ_OCS_LIBRARY_DISCOVER = "sybase_wiz.ocs_library_discover";

	/**
	 * The template icon and comment keep rman in their values, on both the field and the attribute
	 * side; lookups must use these strings exactly as written.
	 */
	public static final String SYBASE_WIZ_TEMPLATE_ICON= "sybase_wiz.rman_template_icon";
	public static final String SYBASE_WIZ_TEMPLATE_COMMENT= "sybase_wiz.rman_template_comment";
	public static final String SYBASE_WIZ_CONFIG_TEMPLATE= "sybase_wiz.config_template";
	public static final String SYBASE_WIZ_CONFIG_TYPE_RADIO_PANE="sybase_wiz.config_type_radio_pane";
	public static final String SYBASE_WIZ_DB_SELECT_FILE="sybase_wiz.db_select_file";
	public static final String SYBASE_WIZ_DB_OBJ_BROWSER="sybase_wiz.db_obj_browser";
	public static final String SYBASE_WIZ_DB_COMMENT_ICON="sybase_wiz.db_comment_icon";
	public static final String SYBASE_WIZ_DB_COMMENT="sybase_wiz.db_comment";
	public static final String SYBASE_WIZ_DB_WARNING_ICON="sybase_wiz.db_warning_icon";
	public static final String SYBASE_WIZ_DB_WARNING="sybase_wiz.db_warning";
	/**
	 * Credential and protected-backup password fields; the long bounds SYBASE_DB_PASSWD_LEN_MIN
	 * and _MAX further down are 6 and 30.
	 */
	public static final String SYBASE_WIZ_DB_USERNAME="sybase_wiz.db_username";
	public static final String SYBASE_WIZ_DB_PASSWORD="sybase_wiz.db_password";
	public static final String SYBASE_WIZ_PROTECTED_PASSWORD="sybase_wiz.protected_password";
	public static final String SYBASE_WIZ_PROTECTED_CONFIRM_PASSWORD="sybase_wiz.protected_confirm_password";
	public static final String SYBASE_WIZ_PASSWORD_PROTECTED_BACKUP_COMMENT="sybase_wiz.password_protected_backup_comment";
	public static final String SYBASE_WIZ_BACKUP_STRIPES_NUMBER="sybase_wiz.backup_stripes_number";
	public static final String SYBASE_WIZ_BACKUP_DATA_VERIFICATION="sybase_wiz.backup_data_verification";
	public static final String SYBASE_WIZ_USE_PASSWORD_PROTECTED_BACKUP="sybase_wiz.use_password_protected_backup";
	public static final String SYBASE_WIZ_PASSWORD_PROTECTED_BACKUP_PANEL="sybase_wiz.password_protected_backup_panel";
        /**
         * Checkbox fields for the AES, compression and checksum data options; by name they
         * correspond to NSR_AES_ENCRYPTION, NSR_COMPRESSION and NSR_CHECKSUM in the parameter
         * block.
         */
        public static final String SYBASE_WIZ_NW_DATA_OPT_AES = "sybase_wiz.nw_data_opt_aes";
        public static final String SYBASE_WIZ_NW_DATA_OPT_COMPRESSION = "sybase_wiz.nw_data_opt_compression";
        public static final String SYBASE_WIZ_NW_DATA_OPT_CHECKSUM = "sybase_wiz.nw_data_opt_checksum";
        public static final String SYBASE_WIZ_CONSISTENCY_CHECK_OPTIONS = "sybase_wiz.consistency_check_options";
        /**
         * The five DBCC check fields correspond by name to the short codes further down: ckstor,
         * ckdb, ckal, ckcat and ckdbnoidx.
         */
        public static final String SYBASE_WIZ_CONSISTENCY_CHECK_DBCC_CHECKSTORAGE = "sybase_wiz.consistency_check_dbcc_checkstorage";
        public static final String SYBASE_WIZ_CONSISTENCY_CHECK_DBCC_CHECKDB = "sybase_wiz.consistency_check_dbcc_checkdb";
        public static final String SYBASE_WIZ_CONSISTENCY_CHECK_DBCC_CHECKALLOC = "sybase_wiz.consistency_check_dbcc_checkalloc";
        public static final String SYBASE_WIZ_CONSISTENCY_CHECK_DBCC_CHECKCATALOG= "sybase_wiz.consistency_check_dbcc_checkcatalog";
        public static final String SYBASE_WIZ_CONSISTENCY_CHECK_DBCC_SKIP_NCINDEX= "sybase_wiz.consistency_check_dbcc_skip_ncindex";
	/**
	 * Advanced options fields: a parameter table, pre- and postprocessing script paths, a comment,
	 * name and value inputs, and add and delete controls.
	 */
	public static final String SYBASE_WIZ_ADV_OPTIONS_PARAM_DATA = "sybase_wiz.adv_options_param_data";
	public static final String SYBASE_WIZ_ADV_OPTIONS_PREPROCESSING_SCRIPT = "sybase_wiz.adv_options_preprocessing_script";
	public static final String SYBASE_WIZ_ADV_OPTIONS_POSTPROCESSING_SCRIPT = "sybase_wiz.adv_options_postprocessing_script";
	public static final String SYBASE_WIZ_ADV_OPTIONS_COMMENT = "sybase_wiz.adv_options_comment";
	public static final String SYBASE_WIZ_ADV_OPTIONS_NAME = "sybase_wiz.adv_options_name";
	public static final String SYBASE_WIZ_ADV_OPTIONS_VALUE = "sybase_wiz.adv_options_value";
	public static final String SYBASE_WIZ_ADV_OPTIONS_ADD = "sybase_wiz.adv_options_add";
	public static final String SYBASE_WIZ_ADV_OPTIONS_DELETE = "sybase_wiz.adv_options_delete";
	public static final String SYBASE_WIZ_CONFIG_FILE_NAME = "sybase_wiz.config_file_name";	

	/* Wizard External Attribute Names */
	public static final String SYBASE_RA_INSTALL_DIR = "install_dir";
	/**
	 * External attribute names, mostly the field names without the sybase_wiz. prefix.
	 * adv_options_col_name and adv_options_col_value have no field counterpart, while display-only
	 * fields such as the db comment and db warning have no attribute.
	 */
	public static final String SYBASE_RA_SERVER_NAME = "server_name";
	public static final String SYBASE_RA_OCS_LIBRARY_DIR = "ocs_library_dir";
        public static final String SYBASE_RA_OCS_LIBRARY_DISCOVER = "ocs_library_discover";

	public static final String SYBASE_RA_TEMPLATE_ICON= "rman_template_icon";
	public static final String SYBASE_RA_TEMPLATE_COMMENT= "rman_template_comment";
	public static final String SYBASE_RA_CONFIG_TEMPLATE= "config_template";
	public static final String SYBASE_RA_CONFIG_TYPE_RADIO_PANE="config_type_radio_pane";
	public static final String SYBASE_RA_DB_SELECT_FILE="db_select_file";
	public static final String SYBASE_RA_DB_OBJ_BROWSER="db_obj_browser";
	public static final String SYBASE_RA_DB_USERNAME="db_username";
	public static final String SYBASE_RA_DB_PASSWORD="db_password";
	public static final String SYBASE_RA_BACKUP_STRIPES_NUMBER="backup_stripes_number";
	public static final String SYBASE_RA_BACKUP_DATA_VERIFICATION="backup_data_verification";
	public static final String SYBASE_RA_USE_PASSWORD_PROTECTED_BACKUP="use_password_protected_backup";
	public static final String SYBASE_RA_PROTECTED_PASSWORD="protected_password";
	public static final String SYBASE_RA_PROTECTED_CONFIRM_PASSWORD="protected_confirm_password";
        public static final String SYBASE_RA_NW_DATA_OPT_AES = "nw_data_opt_aes";
        public static final String SYBASE_RA_NW_DATA_OPT_COMPRESSION = "nw_data_opt_compression";
        public static final String SYBASE_RA_NW_DATA_OPT_CHECKSUM = "nw_data_opt_checksum";
        public static final String SYBASE_RA_CONSISTENCY_CHECK_OPTIONS = "consistency_check_options";
        public static final String SYBASE_RA_CONSISTENCY_CHECK_DBCC_CHECKSTORAGE = "consistency_check_dbcc_checkstorage";
        /**
         * Constant names in this group do not always mirror their field counterparts
         * (CHECK_CHECK_DBCC_CHECKDB, CHECKALLOCE), so refer to them by their exact names rather
         * than by pattern.
         */
        public static final String SYBASE_RA_CONSISTENCY_CHECK_CHECK_DBCC_CHECKDB = "consistency_check_dbcc_checkdb";
        public static final String SYBASE_RA_CONSISTENCY_CHECK_DBCC_CHECKALLOCE = "consistency_check_dbcc_checkalloc";
        public static final String SYBASE_RA_CONSISTENCY_CHECK_DBCC_CHECKCATALOG = "consistency_check_dbcc_checkcatalog";
        /**
         * Unlike the rest of this group, this value has no dbcc_ part, so it is not
         * consistency_check_dbcc_skip_ncindex with the prefix removed.
         */
        public static final String SYBASE_RA_CONSISTENCY_CHECK_DBCC_SKIP_NCINDEX = "consistency_check_skip_ncindex";
	/**
	 * Attribute names for the advanced options table; COL_NAME and COL_VALUE name its two columns,
	 * separate from the ADV_OPTIONS_NAME and ADV_OPTIONS_VALUE inputs.
	 */
	public static final String SYBASE_RA_ADV_OPTIONS_PARAM_DATA = "adv_options_param_data";
	public static final String SYBASE_RA_ADV_OPTIONS_COL_NAME = "adv_options_col_name";
	public static final String SYBASE_RA_ADV_OPTIONS_COL_VALUE = "adv_options_col_value";
	public static final String SYBASE_RA_ADV_OPTIONS_PREPROCESSING_SCRIPT = "adv_options_preprocessing_script";
	public static final String SYBASE_RA_ADV_OPTIONS_POSTPROCESSING_SCRIPT = "adv_options_postprocessing_script";
	public static final String SYBASE_RA_ADV_OPTIONS_NAME = "adv_options_name";
	public static final String SYBASE_RA_ADV_OPTIONS_VALUE = "adv_options_value";
	public static final String SYBASE_RA_ADV_OPTIONS_ADD = "adv_options_add";
	public static final String SYBASE_RA_ADV_OPTIONS_DELETE = "adv_options_delete";
	public static final String SYBASE_RA_CONFIG_FILE_NAME = "config_file_name";

	/* Sybase RA Task Related Constants */
        public static final String GTV_BACKUP_FULL_VERIFICATION = I18N.JI18N(69676,"Perform full verification on backup data");
        public static final String GTV_PERFORM_HEADER_VERIFICATION = I18N.JI18N(69677,"Perform header verification on backup data");

	/**
	 * Task and message names, covering OCS library path validation and discovery, install
	 * directory discovery and retrieval of additional parameters, followed by attribute names for
	 * three parameter groups: predefined, recognized and blocked.
	 */
	public static final String SYBASE_RA_SHARED_LIB_NAME = "shared_lib_name";
	public static final String SYBASE_RA_SERVER_CONN_CREDS = "server_conn_creds";
	public static final String SYBASE_RA_OCS_LIBPATH_VALIDATE = "ocs_libpath_validate";
	public static final String SYBASE_RA_OCS_LIBPATH_DISCOVER = "ocs_libpath_discover";
	public static final String SYBASE_RA_INSTALL_DIRS_DISC = "sybase_install_dirs_disc";
	public static final String SYBASE_RA_MESSAGE_RETRIEVE_ADDIT_PARMS = "retrieve_additional_parms";
	public static final String SYBASE_RA_ATTR_PREDEFINED_PARMS = "predefined_parms";
	public static final String SYBASE_RA_ATTR_RECOGNIZED_PARMS = "recognized_parms";
	public static final String SYBASE_RA_ATTR_BLOCKED_PARMS = "blocked_parms";

	/**
	 * Configuration parameter names, written in upper case as the keys themselves. Most values
	 * simply repeat the constant name without _WIZ_PARM, but NSR_PSWD_WIZ_PARM is USER_PSWD and
	 * SYBASE_OCS_LIBPATH_WIZ_PARM is OCS_LIBPATH.
	 */
	public static final String DBCCOPT_WIZ_PARM = "DBCCOPT";
	public static final String NSR_ASE_PASSWORD_WIZ_PARM = "NSR_ASE_PASSWORD";
	public static final String NSR_DUMP_LOG_OPT_WIZ_PARM = "NSR_DUMP_LOG_OPT";
	public static final String NSR_DUMP_DATA_OPT_WIZ_PARM = "NSR_DUMP_DATA_OPT";
	public static final String NSR_ASE_VERIFY_WIZ_PARM = "NSR_ASE_VERIFY";
	public static final String SYBASE_WIZ_PARM = "SYBASE";
	public static final String SYBASE_USER_WIZ_PARM = "SYBASE_USER";
	public static final String USE_CONSISTENCY_CHECK_WIZ_PARM = "USE_CONSISTENCY_CHECK";
	public static final String PRECMD_WIZ_PARM = "PRECMD";
	public static final String POSTCMD_WIZ_PARM = "POSTCMD";
	/**
	 * PATH plus the shared-library search variables of different Unix systems: LD_LIBRARY_PATH,
	 * its 64-bit variant LD_LIBRARY_PATH_64, LIBPATH and SHLIB_PATH.
	 */
	public static final String PATH_WIZ_PARM = "PATH";
	public static final String LD_LIBRARY_PATH_WIZ_PARM = "LD_LIBRARY_PATH";
	public static final String LD_LIBRARY_PATH_64_WIZ_PARM = "LD_LIBRARY_PATH_64";
	public static final String LIBPATH_WIZ_PARM = "LIBPATH";
	public static final String SHLIB_PATH_WIZ_PARM = "SHLIB_PATH";
	public static final String SYBASE_OCS_LIBPATH_WIZ_PARM = "OCS_LIBPATH";
	public static final String NSR_PSWD_WIZ_PARM = "USER_PSWD";
	public static final String NSR_PARALLELISM_WIZ_PARM = "NSR_PARALLELISM";
	public static final String NSR_AES_ENCRYPTION_WIZ_PARM = "NSR_AES_ENCRYPTION";
	public static final String NSR_CHECKSUM_WIZ_PARM = "NSR_CHECKSUM";
	public static final String NSR_COMPRESSION_WIZ_PARM = "NSR_COMPRESSION";
	public static final String NSR_DIAGNOSTIC_DEST_WIZ_PARM = "NSR_DIAGNOSTIC_DEST";
	public static final String NSR_DEVICE_INTERFACE_WIZ_PARM = "NSR_DEVICE_INTERFACE";
	public static final String NSR_DIRECT_ACCESS_WIZ_PARM = "NSR_DIRECT_ACCESS";
	public static final String NSR_EXCLUDE_FILE_WIZ_PARM = "NSR_EXCLUDE_FILE";
	public static final String NSR_BACKUP_PATHS_WIZ_PARM = "NSR_BACKUP_PATHS";
	public static final String NSR_GROUP_WIZ_PARM = "NSR_GROUP";
	public static final String USE_CUMULATIVE_WIZ_PARM = "USE_CUMULATIVE";
	public static final String NSR_CONCURRENCY_MODE_WIZ_PARM = "NSR_CONCURRENCY_MODE";
	public static final String NSR_DEDUP_CACHE_ENABLED_WIZ_PARM = "NSR_DEDUP_CACHE_ENABLED";
	public static final String NSR_DEDUP_CACHE_TAG_WIZ_PARM = "NSR_DEDUP_CACHE_TAG";
	public static final String NSR_DEDUP_CHUNK_SIZE_WIZ_PARM = "NSR_DEDUP_CHUNK_SIZE";
	public static final String NSR_DPRINTF_WIZ_PARM = "NSR_DPRINTF";
	public static final String NSR_ENCRYPTION_PHRASES_WIZ_PARM = "NSR_ENCRYPTION_PHRASES";
	public static final String NSR_NWPATH_WIZ_PARM = "NSR_NWPATH";
	public static final String NSR_DATA_VOLUME_POOL_WIZ_PARM = "NSR_DATA_VOLUME_POOL";
	public static final String NSR_LOG_VOLUME_POOL_WIZ_PARM = "NSR_LOG_VOLUME_POOL";
	public static final String NSR_XBSA_DEBUG_WIZ_PARM = "NSR_XBSA_DEBUG";
	public static final String NSR_DEDUP_BACKUP_WIZ_PARM = "NSR_DEDUP_BACKUP";
	public static final String NSR_DEDUP_NODE_WIZ_PARM = "NSR_DEDUP_NODE";
	public static final String NSR_SERVER_WIZ_PARM ="NSR_SERVER";
	public static final String NSR_CLIENT_WIZ_PARM ="NSR_CLIENT";
	public static final String SYBASE_SERVER_WIZ_PARM ="SYBASE_SERVER";

	/**
	 * Configuration type codes as long values: 0 typical, 1 custom, 2 modified. They are distinct,
	 * so a stored code names one type, and any value outside 0 to 2 matches none of them.
	 */
	public static final long SYBASE_TYPICAL_CONFIG =0l;
	public static final long SYBASE_CUSTOM_CONFIG =1l;
	public static final long SYBASE_MODIFIED_CONFIG =2l;

	/**
	 * Each value is an existing parameter name plus _SET: NSR_ASE_PASSWORD, USER_PSWD and
	 * NSR_ENCRYPTION_PHRASE. The last uses the singular form, while the parameter above is
	 * NSR_ENCRYPTION_PHRASES.
	 */
	public static final String NSR_ASE_PASSWORD_SET_WIZ_PARM = "NSR_ASE_PASSWORD_SET";
	public static final String NSR_PSWD_SET_WIZ_PARM = "USER_PSWD_SET";
	public static final String NSR_ENCRYPTION_PHRASE_SET_WIZ_PARM = "NSR_ENCRYPTION_PHRASE_SET";

        /**
         * Short codes for the five consistency checks. ckdb is also the start of ckdbnoidx, so
         * matching these codes by prefix instead of whole text would treat ckdbnoidx as ckdb.
         */
        public static final String CONSISTENCY_CHECK_DB  = "ckdb";
        public static final String CONSISTENCY_CHECK_CATALOG = "ckcat";
        public static final String CONSISTENCY_CHECK_STORAGE = "ckstor";
        public static final String CONSISTENCY_CHECK_NO_CLUSTER_IDX = "ckdbnoidx";
        public static final String CONSISTENCY_CHECK_PAGE_ALLOC = "ckal";

	public final static String PWD_WARNING_DISABLE = "PWD_WARNING_DISABLE";

	/**
	 * Default for the NSR_PARALLELISM parameter, stored as a long like the other numeric constants
	 * here.
	 */
	public static final long NSR_PARALLELISM_WIZ_DEFAULT = 1;

	/**
	 * Values for the NSR_ASE_VERIFY parameter, in lower case unlike the parameter names.
	 */
	public static final String NSR_ASE_VERIFY_WIZ_FULL = "full";
	public static final String NSR_ASE_VERIFY_WIZ_HEADER = "header";

	/**
	 * Password length bounds. As long values they compare with an int length by widening, e.g. a
	 * length of 5 is below 6 and a length of 30 equals the maximum.
	 */
	public static final long SYBASE_DB_PASSWD_LEN_MIN = 6;
	public static final long SYBASE_DB_PASSWD_LEN_MAX = 30;

	/**
	 * Three name and type pairs for nsrsyb resources: the base one, advanced options and internal
	 * options. The type strings contain spaces and the nsrsyb.sh name, and they must be kept
	 * exact.
	 */
	public static final String NSR_SYBASE_RAP_NAME = "nsrsyb";
	public static final String NSR_SYBASE_RAP_TYPE = "NSR NMDA Sybase nsrsyb.sh";
	public static final String NSR_SYBASE_ADV_RAP_NAME = "nsrsyb Adv Options";
	public static final String NSR_SYBASE_ADV_RAP_TYPE = "Advanced NSR NMDA Sybase nsrsyb.sh";
	public static final String NSR_SYBASE_INTERNAL_RAP_NAME = "nsrsyb Internal Options";
	public static final String NSR_SYBASE_INTERNAL_RAP_TYPE = "Internal NSR NMDA Sybase nsrsyb.sh";
	/**
	 * Name and type pairs for Sybase info, database list and backup options. Each type value is
	 * its name value plus _TYPE, the advanced pair included (SYBASE_BK_OPTS_ADV), even though
	 * those constant names put ADV in a different place. SYBASE_INSTANCE_BK has no type partner.
	 */
	public static final String SYBASE_INFO_NAME = "SYBASE_INFO";
	public static final String SYBASE_INFO_TYPE = "SYBASE_INFO_TYPE";
	public static final String SYBASE_INSTANCE_BK = "SYBASE_INSTANCE_BK";
	public static final String SYBASE_DB_LIST_NAME = "SYBASE_DB_LIST";
	public static final String SYBASE_DB_LIST_TYPE = "SYBASE_DB_LIST_TYPE";
	public static final String SYBASE_BK_OPTS_NAME = "SYBASE_BK_OPTS";
	public static final String SYBASE_BK_OPTS_TYPE = "SYBASE_BK_OPTS_TYPE";
	public static final String SYBASE_ADV_BK_OPTS_NAME = "SYBASE_BK_OPTS_ADV";
	public static final String SYBASE_ADV_BK_OPTS_TYPE = "SYBASE_BK_OPTS_ADV_TYPE";
	public static final String RA_SYBASE_SERVER = "RA_SYBASE_SERVER";
	public static final String RA_SYBASE_SERVER_NAME = "RA_SYBASE_SERVER_NAME";
	public static final String RA_SYBASE_DATABASE = "RA_SYBASE_DATABASE";
	public static final String SYBASE_RA_PARMS_FROM_CFG_TEMPLATE = "RA_SYBASE_PARMS_FROM_CFG_TEMPLATE";
	/**
	 * Prefix strings in two families, connection and data protection, each with a recovery variant
	 * marked REC; only the recovery side has an encryption phrase prefix.
	 */
	public static final String SYBASE_LOCKBOX_CONN_PRFX = "SYB_CONN";
	public static final String SYBASE_RECOVERY_LOCKBOX_CONN_PRFX = "SYB_REC_CONN";
	public static final String SYBASE_LOCKBOX_DATA_PROTECT_PRFX = "SYB_DATA_PRT";
	public static final String SYBASE_RECOVERY_LOCKBOX_DATA_PROTECT_PRFX = "SYB_REC_DATA_PRT";
	public static final String SYBASE_RECOVERY_LOCKBOX_ENCRYPT_PHRASE_PRFX = "SYB_REC_ENCRP_PHR";
	/**
	 * Label text for the OCS library directory built with I18N.JI18N. OCS_ASCII and ASE_ASCII
	 * after it are plain literals that need no lookup.
	 */
	public final static String SYBASE_OCS_LIBPATH = I18N.JI18N(76724, "OCS library directory");
	public final static String OCS_ASCII = "OCS";
	public final static String ASE_ASCII = "ASE";
	/**
	 * Label for the scheduled backup configuration file, built like the page texts and computed
	 * when the interface is initialized.
	 */
	public final static String NSR_SYBASE_WIZ_CONFIG_FILE_LABEL = I18N.JI18N(76755, "Scheduled backup configuration file");
}
