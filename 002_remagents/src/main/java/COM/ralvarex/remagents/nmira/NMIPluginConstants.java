/*
 * Holds the string keys and display texts that the Informix wizard plugin shares between its pages
 * and its messages to the client. The keys fall into groups: message and attribute names, card
 * names, card texts, a short key for each wizard component, and the full "nmi_wiz."-prefixed key
 * that pages pass to Utils.getValue and Utils.updateValue. NMIOptionsPage, for example, reads its
 * checkboxes through NMI_WIZ_IFMX_OPT_*, NMI_WIZ_ADD_OPT_DATA_* and NMI_WIZ_INC_SYS_INFO. It also
 * builds its error dialog from NMI_WIZ_CHECKBOX_WHOLE_SYSTEM and GTA_NMIWIZ_BACKUP_CARD_TITLE. The
 * interface holds no state and declares no methods.
 */
package COM.ralvarex.remagents.nmira;

import COM.ralvarex.util.I18N;

/**
 * Every field in an interface is implicitly public, static and final, so any class can read these
 * values without implementing the interface. NMIOptionsPage does this and always qualifies them as
 * NMIPluginConstants.NAME.
 */
public interface NMIPluginConstants {

    /* General Constants */
    static final String GTV_PATH_NMIRA_META = "/oily/nmira/meta";
    static final String GTV_META_NMI_WIZARD_PLUGIN_META = "informix_wizard_plugin";
    /**
     * This value is the leading part of every component key in the block further down. For
     * example, "nmi_wiz" + "." + "add_opt_name" gives NMI_WIZ_ADV_OPT_NAME. If this value is
     * changed, those literals must be changed with it, because they are spelled out in full and
     * are not built from this constant.
     */
    static final String GTA_INFORMIX_WIZ = "nmi_wiz";
    
    /* Informix Plugin Message attributes 
     */
    
    // Test Message
    static final String NMIRA_MESSAGE_TEST = "test message";

    // string that the server wants to send to the GUI
    static final String NMIRA_TEST_STRING = "send string";

    // int that we want to send to the GUI
    static final String NMIRA_TEST_INT = "send int";

    // Informix Installation Directory message
    static final String NMIRA_MESSAGE_INFORMIX_INSTALL = "install message";

    // Informix Home Directory (Informix Root)
    static final String NMIRA_INFORMIX_INSTALL_DIR = "informix_dir";

    // Informix Configuration file
    static final String NMIRA_INFORMIX_ONCONFIG = "onconfig_file";

    // Convert Path 
    static final String NMIRA_MESSAGE_CONVERT_PATH = "convert path";

    /**
     * This is the attribute name that goes with the convert-path message above. Its value "path"
     * is distinct from the message value "convert path", so the two cannot be swapped.
     */
    static final String NMIRA_CONVERT_PATH = "path";
    // Informix Dbspace Visibility Message
    static final String NMIRA_MESSAGE_DBSPACE_VIS = "infx dbspace visibility message";

    // Informix get cfg options Message
    static final String NMIRA_MESSAGE_GET_CFG_OPTIONS = "infx get cfg file contents message";
    
    // Informix get parms message
    static final String NMIRA_MESSAGE_GET_PARMS = "infx get parms message";

    // Informix check parms message
    static final String NMIRA_MESSAGE_CHECK_PARMS = "infx check parms message";

    // Informix check parms list message
    static final String NMIRA_MESSAGE_PARMS_LIST = "infx check parms list message";

    // Informix parm type
    static final String NMIRA_MESSAGE_PARM_TYPE = "infx parm type";

    // Informix ret known wiz parms values
    static final String NMIRA_MESSAGE_RET_WIZ_PARMS = "infx ret known wiz parms";

    // Informix ret extended wiz parms values
    static final String NMIRA_MESSAGE_RET_EXTENDED_PARMS = "infx ret extended wiz parms";

    // Informix ret common wiz parms values
    static final String NMIRA_MESSAGE_RET_COMMON_PARMS = "infx ret common wiz parms";

    // Informix ret unknown wiz parms values
    static final String NMIRA_MESSAGE_RET_UNKNOWN_WIZ_PARMS = "infx ret unknown wiz parms";

    /* Card Constants */

    /*
     * Names of the wizard cards.
     */
    static final String GTA_NMIWIZ_CONFIG_TYPE_CARD_NAME = "page_config_type";
    /**
     * The card names are plain identifiers with no "nmi_wiz." prefix, unlike the component keys
     * further down. The seven names run parallel to the title, comment and contents groups below,
     * one entry per card in the same order.
     */
    static final String GTA_NMIWIZ_CONFIG_FILE_CARD_NAME = "page_config_file";
    static final String GTA_NMIWIZ_INSTALL_CARD_NAME = "page_install";
    static final String GTA_NMIWIZ_BACKUP_CARD_NAME = "page_backup";
    /**
     * This is the options card. Its title and comment texts match the checkboxes that
     * NMIOptionsPage loads and stores: logical-log backups, whole-system backup, and the checksum,
     * compression and AES data options.
     */
    static final String GTA_NMIWIZ_BKOPT_CARD_NAME = "page_backup_options";
    static final String GTA_NMIWIZ_PROCOPT_CARD_NAME = "page_proc_options";
    static final String GTA_NMIWIZ_CONFIG_SAVE_CARD_NAME = "page_config_save";

    /*
     * Titles of the wizard cards.
     */
    static final String GTA_NMIWIZ_CONFIG_TYPE_CARD_TITLE = I18N.JI18N(77322, "Select the Configuration Type");
    /**
     * Each title comes from I18N.JI18N called with a numeric id and a default English text. The
     * result is computed once, when the interface is first initialized, and is then fixed for the
     * life of the class.
     */
    static final String GTA_NMIWIZ_CONFIG_FILE_CARD_TITLE = I18N.JI18N(71829, "Specify the Configuration File Template (Optional)");
    static final String GTA_NMIWIZ_INSTALL_CARD_TITLE = I18N.JI18N(77323, "Specify the Database Information");
    /**
     * setIfmxOpts passes this title as argument {1} of the MessageFormat pattern. The pattern
     * names {1} twice, so the title appears twice in the dialog that rejects a whole-system
     * backup.
     */
    static final String GTA_NMIWIZ_BACKUP_CARD_TITLE = I18N.JI18N(77324, "Select the Backup Objects");
    static final String GTA_NMIWIZ_BKOPT_CARD_TITLE = I18N.JI18N(77325, "Specify the Backup Options");
    static final String GTA_NMIWIZ_PROCOPT_CARD_TITLE = I18N.JI18N(79613, "Specify the Preprocessing, Postprocessing, and Additional Options");
    static final String GTA_NMIWIZ_CONFIG_SAVE_CARD_TITLE = I18N.JI18N(77327, "Save the Configuration to a File (Optional)");

    /*
     * Comments for the wizard cards.
     */
    static final String GTA_NMIWIZ_CONFIG_TYPE_CARD_COMMENTS = I18N.JI18N(77328, "Select the Informix backup configuration type.");
    /**
     * Unlike the contents group, each comment text has its own id. Only the first card's comment
     * uses an id taken from the title sequence.
     */
    static final String GTA_NMIWIZ_CONFIG_FILE_CARD_COMMENTS = I18N.JI18N(77329, "Specify the location of an existing configuration file to be used as a template for this configuration.");
    static final String GTA_NMIWIZ_INSTALL_CARD_COMMENTS = I18N.JI18N(77330, "Specify the Informix installation path and Informix configuration files.");
    static final String GTA_NMIWIZ_BACKUP_CARD_COMMENTS = I18N.JI18N(77331, "Select the backup objects to include in the backup.");
    static final String GTA_NMIWIZ_BKOPT_CARD_COMMENTS = I18N.JI18N(77332, "Specify the Informix backup and NetWorker data options.");
    static final String GTA_NMIWIZ_PROCOPT_CARD_COMMENTS = I18N.JI18N(79614, "Specify the locations of scripts to run before and after the backup, and any additional backup options.");
    static final String GTA_NMIWIZ_CONFIG_SAVE_CARD_COMMENTS = I18N.JI18N(79615, "Save a copy of the configuration file to the NMDA host for reference purposes. NMDA will not use this configuration file during a scheduled backup.");

    /*
     * Card Contents for the wizard cards.
     */
    static final String GTA_NMIWIZ_CONFIG_TYPE_CARD_CONTENTS = I18N.JI18N(77322, "Select the Configuration Type");
    /**
     * Each contents entry reuses the same id and default text as the matching title above. A
     * change to a title's text or id should be made here as well, or the two will drift apart.
     */
    static final String GTA_NMIWIZ_CONFIG_FILE_CARD_CONTENTS = I18N.JI18N(71829, "Specify the Configuration File Template (Optional)");
    static final String GTA_NMIWIZ_INSTALL_CARD_CONTENTS = I18N.JI18N(77323, "Specify the Database Information");
    static final String GTA_NMIWIZ_BACKUP_CARD_CONTENTS = I18N.JI18N(77324, "Select the Backup Objects");
    static final String GTA_NMIWIZ_BKOPT_CARD_CONTENTS = I18N.JI18N(77325, "Specify the Backup Options");
    static final String GTA_NMIWIZ_PROCOPT_CARD_CONTENTS = I18N.JI18N(79613, "Specify the Preprocessing, Postprocessing, and Additional Options");
    static final String GTA_NMIWIZ_CONFIG_SAVE_CARD_CONTENTS = I18N.JI18N(77327, "Save the Configuration to a File (Optional)");

    /**
     * "Typical" radio button for QuickPrep card
     */
    static final String NMI_WIZ_RADIO_TYPICAL = I18N.JI18N(77335, "Typical scheduled backup");

    /**
     * "custom" radio button for QuickPrep card
     */
    static final String NMI_WIZ_RADIO_CUSTOM = I18N.JI18N(77336, "Custom scheduled backup");

    /**
     * chkbox for including logical-log files that should be backed up
     */
    static final String NMI_WIZ_CHECKBOX_LOGS = I18N.JI18N(77337, "Include a backup of full logical-log files");

    /**
     * chkbox for performing a whole-system backup
     */
    static final String NMI_WIZ_CHECKBOX_WHOLE_SYSTEM = I18N.JI18N(134304, "Perform whole-system backup of the Informix database");


    /* FileSystem Constants */
    static final String FSRA_UNIX_FILESYSTEM = "unix";

    /**
     * These filesystem constants are plain strings. "unix" is a value, while the two that follow
     * are message or attribute names.
     */
    static final String FSRA_LIST_FSTAB = "list fstab";

    static final String FSRA_FILESYSTEM_TYPE = "filesystem type";

    /* Informix Message Key Constants */
    static final String NMIRA_MESSAGE_LIST_FILES = "list files";

    /**
     * Like the other message key constants, these are short lowercase words with no prefix.
     */
    static final String NMIRA_CLIENT = "client";

    static final String NMIRA_DIR = "dir";
    
    static final String NMIRA_FILE = "file";

    /*
     * Key Constants without the wizard prefix.
     */
    static final String NMIRA_ADV_OPT_NAME = "add_opt_name";

    /**
     * Each NMIRA_ key from here on is the suffix of an NMI_WIZ_ key further down. For example,
     * "add_opt_value" here pairs with "nmi_wiz.add_opt_value". When one side of a pair is renamed,
     * the other must follow, or the pair no longer matches.
     */
    static final String NMIRA_ADV_OPT_VALUE = "add_opt_value";

    static final String NMIRA_ADV_OPT_DATA = "add_opt_data";

    static final String NMIRA_ADV_OPT_COL_NAME = "add_opt_col_name";

    static final String NMIRA_ADV_OPT_COL_VALUE = "add_opt_col_value";

    static final String NMIRA_ADV_OPT_PANEL = "add_opt_panel";

    static final String NMIRA_ADV_OPT_COMMENT = "add_opt_comment";

    static final String NMIRA_ADV_OPT_ADD = "add_opt_add";

    static final String NMIRA_ADV_OPT_UPDATE = "add_opt_update";

    static final String NMIRA_ADV_OPT_DELETE = "add_opt_delete";

    static final String NMIRA_ADD_OPT_DATA_OPTIONS = "add_data_options";

    static final String NMIRA_ADD_OPT_DATA_AES = "add_data_opt_aes";

    static final String NMIRA_ADD_OPT_DATA_COMPRESSION = "add_data_opt_compression";

    static final String NMIRA_ADD_OPT_DATA_CHECKSUM = "add_data_opt_checksum";

    static final String NMIRA_WIZ_IFMX_OPT_PANEL = "ifmx_opt_panel";

    /**
     * This is the short form of NMI_WIZ_IFMX_OPT_BACKUP_LOGS.
     */
    static final String NMIRA_WIZ_IFMX_OPT_BACKUP_LOGS = "ifmx_opt_backup_logs";

    /**
     * This is the short form of NMI_WIZ_IFMX_OPT_WHOLE_SYSTEM.
     */
    static final String NMIRA_WIZ_IFMX_OPT_WHOLE_SYSTEM = "ifmx_opt_whole_system";

    static final String NMIRA_INST_NAME = "instance_name";

    static final String NMIRA_DBSPACE_NAME = "dbspace_name";

    static final String NMIRA_DB_OBJ_ICON = "db_obj_icon";

    static final String NMIRA_DB_OBJ_COMMENT = "db_obj_comment";

    static final String NMIRA_DB_OBJ_BROWSER = "db_obj_browser";

    static final String NMIRA_CONFIG_LOC = "config_location";

    static final String NMIRA_CONFIG_SAVE_LOC = "config_save_location";

    static final String NMIRA_INFORMIX_HOME = "informix_home";

    /**
     * This is the short form of NMI_WIZ_INC_SYS_INFO.
     */
    static final String NMIRA_INC_SYS_INFO = "include_sys_info";

    static final String NMIRA_LEVEL_ICON = "level_icon";

    static final String NMIRA_LEVEL_COMMENT = "level_comment";

    static final String NMIRA_PREPROC_SCRIPT = "pre_script";

    static final String NMIRA_POSTPROC_SCRIPT = "post_script";

    static final String NMIRA_SQL_HOST = "sql_host";

    static final String NMIRA_CONFIG_FILE = "config_file";

    /*
     * Key constants of the wizard components.
     */
    static final String NMI_WIZ_ADV_OPT_NAME = "nmi_wiz.add_opt_name"; // combo box

    /**
     * These are full component keys, each spelled as "nmi_wiz." followed by its short name. The
     * trailing comments record the kind of widget each key names.
     */
    static final String NMI_WIZ_ADV_OPT_VALUE = "nmi_wiz.add_opt_value"; // text field

    static final String NMI_WIZ_ADV_OPT_DATA = "nmi_wiz.add_opt_data"; // text data

    static final String NMI_WIZ_ADV_OPT_COL_NAME = "nmi_wiz.add_opt_col_name"; // column label

    static final String NMI_WIZ_ADV_OPT_COL_VALUE = "nmi_wiz.add_opt_col_value"; // column label

    static final String NMI_WIZ_ADV_OPT_PANEL = "nmi_wiz.add_opt_panel"; //additional options panel

    static final String NMI_WIZ_ADV_OPT_COMMENT = "nmi_wiz.add_opt_comment"; // label

    static final String NMI_WIZ_ADV_OPT_ADD = "nmi_wiz.add_opt_add";

    static final String NMI_WIZ_ADV_OPT_UPDATE = "nmi_wiz.add_opt_update";

    static final String NMI_WIZ_ADV_OPT_DELETE = "nmi_wiz.add_opt_delete";

    static final String NMI_WIZ_BACKUP_LEVEL = "nmi_wiz.backup_level"; // combo box

    static final String NMI_WIZ_ADD_OPT_DATA_OPTIONS = "nmi_wiz.add_data_options"; // panel

    /**
     * setNSRDataOpts writes NSR_AES_ENCRYPTION as "TRUE" only when this box reads true. When the
     * box is unchecked, or when getValue returns null, the key stays absent from the entry,
     * because its old values are removed first. updateNSRDataOpts sets the box from any stored
     * value, whether true or false.
     */
    static final String NMI_WIZ_ADD_OPT_DATA_AES = "nmi_wiz.add_data_opt_aes"; // checkbox

    /**
     * This box is handled the same way as the AES box, through the NSR_COMPRESSION entry key.
     */
    static final String NMI_WIZ_ADD_OPT_DATA_COMPRESSION = "nmi_wiz.add_data_opt_compression"; // checkbox

    /**
     * This box is handled the same way as the AES box, through the NSR_CHECKSUM entry key.
     */
    static final String NMI_WIZ_ADD_OPT_DATA_CHECKSUM = "nmi_wiz.add_data_opt_checksum"; // checkbox

    static final String NMI_WIZ_IFMX_OPT_PANEL = "nmi_wiz.ifmx_opt_panel"; // panel name

    /**
     * setIfmxOpts always writes DO_LOGFILE_BACKUPS, either "TRUE" or "FALSE". updateIfmxOpts only
     * sets this box when the stored value is "TRUE", ignoring case. A stored "FALSE" therefore
     * leaves whatever the box already shows.
     */
    static final String NMI_WIZ_IFMX_OPT_BACKUP_LOGS = "nmi_wiz.ifmx_opt_backup_logs"; // checkbox

    /**
     * When this box reads true and NMIPlugin.dbSpaces is not null, setIfmxOpts shows a dialog and
     * returns false. gtNextPerformed then cancels the event. Otherwise DO_WHOLE_SYSTEM_BACKUP is
     * written only as "TRUE". updateIfmxOpts checks the box only when the stored value is "TRUE"
     * and dbSpaces is null.
     */
    static final String NMI_WIZ_IFMX_OPT_WHOLE_SYSTEM = "nmi_wiz.ifmx_opt_whole_system"; // checkbox

    static final String NMI_WIZ_DB_OBJ_ICON = "nmi_wiz.db_obj_icon"; // label (icon)

    static final String NMI_WIZ_DB_OBJ_COMMENT = "nmi_wiz.db_obj_comment"; // label (text)

    static final String NMI_WIZ_DB_OBJ_BROWSER = "nmi_wiz.db_obj_browser"; // table browser

    static final String NMI_WIZ_CONFIG_LOC = "nmi_wiz.config_location"; // text entry field

    static final String NMI_WIZ_CONFIG_SAVE_LOC = "nmi_wiz.config_save_location"; // text entry field

    static final String NMI_WIZ_INFORMIX_HOME = "nmi_wiz.informix_home"; // text entry field

    static final String NMI_WIZ_OS_USERNAME = "nmi_wiz.os_username"; // text entry field

    static final String NMI_WIZ_OS_PASSWORD = "nmi_wiz.os_password"; // text entry field

    static final String NMI_WIZ_OS_CONFIRM_PASSWORD = "nmi_wiz.os_confirm_password"; // text entry field
    
    static final String NMI_WIZ_USE_DB_AUTH = "nmi_wiz.use_db_auth";  // checkbox

    static final String NMI_WIZ_DB_USERNAME = "nmi_wiz.db_username"; // text entry field
    static final String NMI_WIZ_DB_PASSWORD = "nmi_wiz.db_password"; // text entry field
    static final String NMI_WIZ_DB_CONFIRM_PASSWORD = "nmi_wiz.db_confirm_password"; // text entry field

    static final String NMI_WIZ_PREPROC_SCRIPT = "nmi_wiz.pre_script"; // text entry field

    static final String NMI_WIZ_POSTPROC_SCRIPT = "nmi_wiz.post_script"; // text entry field

    /*
     * Panels and Cards
     */
    static final String NMI_WIZ_BACKUP_PANEL = "nmi_wiz.backup_level_panel";

    /**
     * setSysOpt always writes NSR_DR_BACKUP_INFO as "TRUE" or "FALSE", based on this box. A null
     * value from getValue counts as unchecked. updateSysOpt only ever checks the box and never
     * clears it.
     */
    static final String NMI_WIZ_INC_SYS_INFO = "nmi_wiz.include_sys_info"; // checkbox

    static final String NMI_WIZ_LEVEL_ICON = "nmi_wiz.level_icon"; // label (icon)

    static final String NMI_WIZ_LEVEL_COMMENT = "nmi_wiz.level_comment"; // label (text)

    /**
     * This names the radio pane for the configuration-type card. The radio labels are the
     * translated texts NMI_WIZ_RADIO_TYPICAL and NMI_WIZ_RADIO_CUSTOM, not keys.
     */
    static final String NMI_WIZ_CONFIG_TYPE_RPANE = "nmi_wiz.config_type_radio_pane";

    static final String NMI_WIZ_EXIST_LOC_ICON = "nmi_wiz.exist_location_icon"; // label (icon)

    static final String NMI_WIZ_EXIST_LOC_COMMENT = "nmi_wiz.exist_location_comment"; // label (text)

    /**
     * This names the radio pane for the backup card.
     */
    static final String NMI_WIZ_BK_RPANE = "nmi_wiz.backup_radio_pane";

    static final String NMI_WIZ_SAVE_LOC_ICON = "nmi_wiz.save_location_icon"; // label (icon)

    static final String NMI_WIZ_SAVE_LOC_COMMENT = "nmi_wiz.save_location_comment"; // label (text)

    static final String NMI_WIZ_SPECIFY_COMMENT = "nmi_wiz.specify_comment"; // label

    static final String NMI_WIZ_SQL_HOST = "nmi_wiz.sql_host"; // text field

    static final String NMI_WIZ_CONFIG_FILE = "nmi_wiz.config_file"; // text field

    // Constants for Informix locale
    static final String NMI_WIZ_SPECIFY_INFORMIX_LOCALE = "nmi_wiz.specify_informix_locale"; // checkbox
   
    /**
     * This is one card key, followed by the keys of two panels, one whose name says no locale and
     * one whose name says locale. The checkbox key declared just above sits alongside them.
     */
    static final String NMI_WIZ_INFORMIX_LOCALE_CARD = "nmi_wiz.informix_locale_card";
    
    static final String NMI_WIZ_NO_INFORMIX_LOCALE_PANEL = "nmi_wiz.no_informix_locale_panel";
    
    static final String NMI_WIZ_INFORMIX_LOCALE_PANEL = "nmi_wiz.informix_locale_panel";
  
    // Entry fields on the locale panel
    static final String NMI_WIZ_DB_LOCALE = "nmi_wiz.db_locale";   // combobox
    
    /**
     * This key, like the others on the locale panel, follows the same "nmi_wiz." prefix rule as
     * the other component keys.
     */
    static final String NMI_WIZ_DBLANG = "nmi_wiz.dblang";   // combobox
    
    static final String NMI_WIZ_SERVER_LOCALE = "nmi_wiz.server_locale"; // combobox
    
    static final String NMI_WIZ_CLIENT_LOCALE = "nmi_wiz.client_locale"; // textfield

}
