/*
 * Collects the string constants shared by the MySQL recovery wizard pages: attribute keys, wizard
 * card names, and localized labels and messages. Most attribute keys come in pairs: a wizard key
 * built as MYSQL_WIZ_REC_BASE plus a dot plus the bare key, and the bare key itself, so one
 * setting can be named in either form. Literal and concatenated keys are compile-time constants
 * that Java inlines into the classes using them, so changing one requires recompiling those
 * classes. The I18N.JI18N texts are not constants; they are computed once, when the interface is
 * initialized.
 */
package COM.ralvarex.remagents.mysqlra.recover;

import COM.ralvarex.util.I18N;

/**
 * Declares only fields, so a class that implements it gains these names unqualified and has
 * nothing to override.
 */
public interface MYSQLRecoverConst {

	/**
	 * Prefix for the wizard-side keys built from it; changing it renames all of them at once, e.g.
	 * MYSQL_WIZ_REC_OS_USERNAME would no longer be "mysql_wiz.MYSQL_OS_USER".
	 */
	public static final String MYSQL_WIZ_REC_BASE = "mysql_wiz";
	public static final String MYSQL_WIZ_REC_OS_USERNAME
	= MYSQL_WIZ_REC_BASE + ".MYSQL_OS_USER";
	/**
	 * Bare counterpart of the key above: the two differ only by the "mysql_wiz." prefix, and the
	 * same pairing holds for the matching MYSQL_WIZ_REC_/MYSQL_RA_REC_ couples below.
	 */
	public static final String MYSQL_RA_REC_OS_USERNAME
	= "MYSQL_OS_USER";
	public static final String MYSQL_WIZ_REC_CONTENT_COMMENT
	= MYSQL_WIZ_REC_BASE + ".content_comment";
	public static final String MYSQL_RA_REC_CONTENT_COMMENT
	= "content_comment";

	/**
	 * Messages for what the selected backup holds, one per case: data only, binary logs only,
	 * both, or no valid backup chosen; each JI18N call pairs a numeric message id with English
	 * text.
	 */
	public static final String MYSQL_WIZ_REC_BACKUP_CONTENTS_DATA_ONLY = 
			I18N.JI18N(0x28116, "The selected backup contains data only.");
	public static final String MYSQL_WIZ_REC_BACKUP_CONTENTS_LOG_ONLY = 
			I18N.JI18N(0x28117, "The selected backup contains binary logs only.");
	public static final String MYSQL_WIZ_REC_BACKUP_CONTENTS_DATA_LOG = 
			I18N.JI18N(0x28118, "The selected backup contains data and binary logs.");
	public static final String MYSQL_WIZ_REC_BACKUP_CONTENTS_NONE_SELECTED = 
			I18N.JI18N(0x28119, "A valid backup name must be selected.");

	/**
	 * Plain keys with neither the "mysql_wiz." prefix nor a bare counterpart; both values contain
	 * spaces and must be matched verbatim.
	 */
	public static final String MYSQL_RECOVER_WIZARD_DATA
	= "MYSQL RECOVER WIZARD DATA";
	public static final String MYSQL_TYPE_INTERNAL_OPTIONS
	= "MySQL Internal Options";
	/**
	 * The recovery-type key holds the text MYSQL_RESTORE_BINLOG_ONLY, which differs from
	 * MYSQLREC_MYSQL_RECOVERY_TYPE further down ("MYSQL_RECOVERY_TYPE"), so the two names do not
	 * reach the same attribute.
	 */
	public static final String MYSQL_WIZ_REC_RECOVERY_TYPE
	= MYSQL_WIZ_REC_BASE + ".MYSQL_RESTORE_BINLOG_ONLY";
	public static final String MYSQL_RA_REC_RECOVERY_TYPE
	= "MYSQL_RESTORE_BINLOG_ONLY";

	/**
	 * Labels for the two recovery-type choices, followed by the MYSQL_WIZ_DES_ captions for the
	 * recovery settings; these are display text, not attribute keys.
	 */
	public static final String MYSQL_WIZ_RADIO_DATA
	= I18N.JI18N(0x27ea7, "Recover data");
	public static final String MYSQL_WIZ_RADIO_LOG_ONLY
	= I18N.JI18N(0x27ea8, "Restore binary logs only");
	public static final String MYSQL_WIZ_DES_RECOVER_TYPE
	= I18N.JI18N(0x27ea9, "Recover type");
	public static final String MYSQL_WIZ_DES_SHUTDOWN_BEFORE_REC
	= I18N.JI18N(0x27eaa, "Shutdown MySQL instance before recovery");
	public static final String MYSQL_WIZ_DES_START_INSTANCE_AFTER_REC
	= I18N.JI18N(0x27eab, "Start MySQL instance after recovery");
	public static final String MYSQL_WIZ_DES_START_CMD_AFTER_REC
	= I18N.JI18N(0x27eac, "Start command after recovery ");
	public static final String MYSQL_WIZ_DES_RECOVERY_OPERS
	= I18N.JI18N(0x27ead, "Recover operations");
	public static final String MYSQL_WIZ_DES_MEB_OPTS
	= I18N.JI18N(0x27eae, "MEB options");
	public static final String MYSQL_WIZ_DES_DATA_DIR
	= I18N.JI18N(0x27eaf, "MySQL data directory");
	public static final String MYSQL_WIZ_DES_BACKUP_DIR
	= I18N.JI18N(0x27eb0, "Backup directory");
	public static final String MYSQL_WIZ_DES_PIT_TIMESTAMP
	= I18N.JI18N(0x27eb1, "Point-in-time timestamp");
	public static final String MYSQL_WIZ_DES_EXISTING_BIN_LOG_PATH
	= I18N.JI18N(0x27eb2, "Existing binary log path");
	public static final String MYSQL_WIZ_DES_TARGET_BIN_LOG_PATH
	= I18N.JI18N(0x27eb3, "Target path for binary logs");
	public static final String MYSQL_WIZ_DES_REPLAY_BIN_LOG
	= I18N.JI18N(0x27eb4, "Replay binary logs after recovery");
	public static final String MYSQL_WIZ_DES_BIN_LOG_BEFORE_PIT
	= I18N.JI18N(0x27eb5, "The binary log position before the PiT time");
	public static final String MYSQL_WIZ_DES_BIN_LOG_AFTER_PIT
	= I18N.JI18N(0x27eb6, "The binary log position after the PiT time");
	public static final String MYSQL_WIZ_DES_SELECT_TO_RESTORE
	= I18N.JI18N(0x27eb7, "Select to restore a specific backup");
	public static final String MYSQL_WIZ_DES_RESTOR_CONTENTS
	= I18N.JI18N(0x27eb8, "The restore contents");
	public static final String MYSQL_WIZ_DES_MOST_RECENT_BACKUP
	= I18N.JI18N(0x27eb9, "The most recent backup");
	public static final String MYSQL_WIZ_DES_FIRST_BIN_LOG_IN_BACKUP
	= I18N.JI18N(0x27eba, "First binary log in the backup");
	public static final String MYSQL_WIZ_DES_LAST_BIN_LOG_IN_BACKUP
	= I18N.JI18N(0x27ebb, "Last binary log in the backup");
	public static final String MYSQL_WIZ_DES_SINGLE_BIN_LOG_IN_BACKUP
	= I18N.JI18N(0x27ebc, "The binary log to be restored");

	/**
	 * Panel identifier with no bare counterpart, unlike the prepare and copy-back operation keys
	 * that follow it.
	 */
	public static final String MYSQL_WIZ_REC_OPERATION_PANEL
	= MYSQL_WIZ_REC_BASE + ".operation_panel";
	public static final String MYSQL_WIZ_REC_OPERATION_PREPARE
	= MYSQL_WIZ_REC_BASE + ".MYSQL_PREPARE_OPERATION";
	public static final String MYSQL_RA_REC_OPERATION_PREPARE
	= "MYSQL_PREPARE_OPERATION";
	public static final String MYSQL_WIZ_REC_OPERATION_COPYBACK
	= MYSQL_WIZ_REC_BASE + ".MYSQL_COPYBACK_OPERATION";
	public static final String MYSQL_RA_REC_OPERATION_COPYBACK
	= "MYSQL_COPYBACK_OPERATION";

	public static final String MYSQL_WIZ_REC_OVERWRITE_FILES
	= MYSQL_WIZ_REC_BASE + ".MYSQL_OVERWRITE_EXISTING_FILES";
	public static final String MYSQL_RA_REC_OVERWRITE_FILES
	= "MYSQL_OVERWRITE_EXISTING_FILES";

	/**
	 * Wizard dialog texts: a confirmation that ends by asking whether to continue with the
	 * shutdown before copy back, then two point-in-time error messages.
	 */
	public static final String GTA_MYSQL_WIZ_SHUTDOWN_INSTACNE_BEFORE_RECOVERY
	= I18N.JI18N(0x27ebd,
			"To enable the copy back operation to restore the prepared backup to the data "
			+ "directory, NMDA recovery software will shut down the instance before the recovery. "
			+ "Do you want to continue?");
	public static final String GTA_MYSQL_WIZ_WRONG_PIT
	= I18N.JI18N(0x27ebe,
			"The specified point-in-time is before the earliest backup.");
	public static final String GTA_MYSQL_WIZ_UNABLE_DETERMINE_BIN_LOG
	= I18N.JI18N(0x28086,
			"Unable to determine the binary logs for this point-in-time recovery.");

	/**
	 * Panel identifiers for the operation options and the copy-back sub-panel; neither has a bare
	 * form.
	 */
	public static final String MYSQL_WIZ_REC_OPERATION_OPTS_PANEL
	= MYSQL_WIZ_REC_BASE + ".operation_opts_panel";

	public static final String MYSQL_WIZ_REC_COPY_BACK_SUB_PANEL
	= MYSQL_WIZ_REC_BASE + ".copy_backup_sub_panel";
	public static final String MYSQL_WIZ_REC_MEB_OPTS
	= MYSQL_WIZ_REC_BASE + ".MYSQL_MEB_OPTIONS";
	public static final String MYSQL_RA_REC_MEB_OPTS
	= "MYSQL_MEB_OPTIONS";

	public static final String MYSQL_WIZ_REC_DATA_DIR
	= MYSQL_WIZ_REC_BASE + ".MYSQL_DATADIR";
	public static final String MYSQL_RA_REC_DATA_DIR
	= "MYSQL_DATADIR";
	public static final String MYSQL_WIZ_REC_BACKUP_DIR
	= MYSQL_WIZ_REC_BASE + ".MYSQL_BACKUP_DIR";
	public static final String MYSQL_RA_REC_BACKUP_DIR
	= "MYSQL_BACKUP_DIR";

	/**
	 * The history-or-PiT key exists only in wizard form, with no bare counterpart.
	 */
	public static final String MYSQL_WIZ_REC_HISTORY_OR_PIT
	= MYSQL_WIZ_REC_BASE + ".history_or_pit";
	public static final String MYSQL_WIZ_REC_START_INSTANCE_CHECKBOX
	= MYSQL_WIZ_REC_BASE + ".start_instance";
	public static final String MYSQL_RA_REC_START_INSTANCE_CHECKBOX
	= "start_instance";
	public static final String MYSQL_WIZ_REC_START_INSTANCE_COMMAND
	= MYSQL_WIZ_REC_BASE + ".MYSQL_START_COMMAND";
	public static final String MYSQL_RA_REC_START_INSTANCE_COMMAND
	= "MYSQL_START_COMMAND";
	/**
	 * The bare display-history key is named MYSQL_WIZ_RA_DISPLAY_HISTORY rather than following the
	 * MYSQL_RA_REC_ pattern, so searches by pattern miss it.
	 */
	public static final String MYSQL_WIZ_REC_DISPLAY_HISTORY
	= MYSQL_WIZ_REC_BASE + ".display_history_panel";
	public static final String MYSQL_WIZ_RA_DISPLAY_HISTORY
	= "display_history_panel";
	public static final String MYSQL_WIZ_REC_USE_HISTORY_BACKUP
	= MYSQL_WIZ_REC_BASE + ".use_history_backup";
	public static final String MYSQL_RA_REC_USE_HISTORY_BACKUP
	= "use_history_backup";
	/**
	 * Exists only in bare form, and its value MYSQL_USE_PIT does not echo the field name.
	 */
	public static final String MYSQL_RA_REC_USE_PIT_OPTIONS
	= "MYSQL_USE_PIT";
	public static final String MYSQL_WIZ_REC_TIME_STAMP
	= MYSQL_WIZ_REC_BASE + ".timestamp";
	public static final String MYSQL_RA_REC_TIME_STAMP
	= "timestamp";

	public static final String MYSQL_WIZ_FROM_BACKUP
	= I18N.JI18N(0x27ebf, "Restore a selected backup");
	public static final String MYSQL_WIZ_RECOVERY_TO_PIT
	= I18N.JI18N(0x27ec0, "Recover a MySQL instance to point-in-time");

	public static final String MYSQL_WIZ_REC_BINLOG_PANEL_ON_SYSTEM
	= MYSQL_WIZ_REC_BASE + ".binlog_system_panel";
	public static final String MYSQL_WIZ_REC_REPLAY_BIN_LOGS
	= MYSQL_WIZ_REC_BASE + ".MYSQL_REPLY_TXN";
	public static final String MYSQL_RA_REC_REPLAY_BIN_LOGS
	= "MYSQL_REPLY_TXN";
	public static final String MYSQL_WIZ_REC_EXISTING_BINLOG_PATH
	= MYSQL_WIZ_REC_BASE + ".MYSQL_EXISTING_BINLOG_PATH";
	public static final String MYSQL_RA_REC_EXISTING_BINLOG_PATH
	= "MYSQL_EXISTING_BINLOG_PATH";
	public static final String MYSQL_WIZ_REC_HISTORY_RECORDS
	= MYSQL_WIZ_REC_BASE + ".history_records";
	public static final String MYSQL_RA_REC_HISTORY_RECORDS
	= "history_records";
	/**
	 * Bare keys for the columns of a history record, none with a wizard-side form; the
	 * backup-level value contains a space, so lookups must match it character for character.
	 */
	public static final String MYSQL_RA_REC_HISTORY_DATE
	= "histroy_date";
	public static final String MYSQL_RA_REC_HISTORY_BACKUP_LEVEL
	= "histroy_backup level";
	public static final String MYSQL_RA_REC_HISTORY_DB_SIZE
	= "histroy_db_size";
	public static final String MYSQL_RA_REC_HISTORY_COMPRESSED
	= "histroy_compressed";

	/**
	 * Keys with a brlog_s_ prefix instead of "mysql_wiz."; they are plain strings with no
	 * wizard-side pairs.
	 */
	public static final String SAP_BRLOG_S_ENTRY
	= "brlog_s_entry";
	public static final String SAP_BRLOG_S_ACTION_ID
	= "brlog_s_action_id";
	public static final String SAP_BRLOG_S_FUNCTION_ID
	= "brlog_s_function_id";
	public static final String SAP_BRLOG_S_START_TIME
	= "brlog_s_start_time";
	public static final String SAP_BRLOG_S_END_TIME
	= "brlog_s_end_time";
	public static final String SAP_BRLOG_S_RETURN_CODE
	= "brlog_s_return_code";
	public static final String SAP_BRLOG_S_MODE
	= "brlog_s_mode";
	public static final String SAP_BRLOG_S_TYPE
	= "brlog_s_type";

	/**
	 * Panel identifier for the in-backup binary log choices, with no bare form.
	 */
	public static final String MYSQL_WIZ_REC_BINLOG_PANEL_IN_BACKUP
	= MYSQL_WIZ_REC_BASE + ".binlog_backup_panel";
	public static final String MYSQL_WIZ_REC_FIRST_BINLOG_IN_BACKUP
	= MYSQL_WIZ_REC_BASE + ".MYSQL_FIRST_BINLOG_IN_BACKUP";
	public static final String MYSQL_RA_REC_FIRST_BINLOG_IN_BACKUP
	= "MYSQL_FIRST_BINLOG_IN_BACKUP";

	public static final String MYSQL_WIZ_REC_LAST_BINLOG_IN_BACKUP
	= MYSQL_WIZ_REC_BASE + ".MYSQL_LAST_BINLOG_IN_BACKUP";
	public static final String MYSQL_RA_REC_LAST_BINLOG_IN_BACKUP
	= "MYSQL_LAST_BINLOG_IN_BACKUP";

	public static final String MYSQL_WIZ_REC_BINLOG_IN_BACKUP
	= MYSQL_WIZ_REC_BASE + ".MYSQL_BINLOG_IN_BACKUP";
	public static final String MYSQL_RA_REC_BINLOG_IN_BACKUP
	= "MYSQL_BINLOG_IN_BACKUP";

	/**
	 * The data-path couple uses lowercase values, e.g. "mysql_wiz.target_binlog_path_data" and
	 * "target_binlog_path_data".
	 */
	public static final String MYSQL_WIZ_REC_TARGET_BINLOG_PATH_DATA
	= MYSQL_WIZ_REC_BASE + ".target_binlog_path_data";
	public static final String MYSQL_RA_REC_TARGET_BINLOG_PATH_DATA
	= "target_binlog_path_data";
	/**
	 * This wizard key pairs with MYSQL_RA_REC_TARGET_BINLOG_PATH, not with a name ending in _LOG:
	 * stripping "mysql_wiz." from "mysql_wiz.MYSQL_TARGET_BINLOG_PATH" gives exactly that bare
	 * key.
	 */
	public static final String MYSQL_WIZ_REC_TARGET_BINLOG_PATH_LOG
	= MYSQL_WIZ_REC_BASE + ".MYSQL_TARGET_BINLOG_PATH";
	public static final String MYSQL_RA_REC_TARGET_BINLOG_PATH
	= "MYSQL_TARGET_BINLOG_PATH";

	/**
	 * Radio labels for restoring either a range of binary logs or a single one.
	 */
	public static final String MYSQL_WIZ_RADIO_BIN_RANGE
	= I18N.JI18N(0x27ec4, "Select a range of binary logs to restore");
	public static final String MYSQL_WIZ_RADIO_BIN_ONE
	= I18N.JI18N(0x27ec5, "Select a binary log to restore");

	/**
	 * Holds the same text as MYSQL_RA_REC_MEB_OPTS; both are compile-time constants, so the two
	 * names compare equal and even refer to the same interned String.
	 */
	public static final String MYSQLREC_MYSQL_MEB_OPTIONS
	= "MYSQL_MEB_OPTIONS";
	public static final String MYSQLREC_MYSQL_RECOVERY_TYPE
	= "MYSQL_RECOVERY_TYPE";

	/**
	 * Plain attribute names without any prefix, like the two MYSQL_INDODB_ keys that follow.
	 */
	public static final String MYSQLREC_NSR_RECOVER_TIME
	= "NSR_RECOVER_TIME";

	public static final String MYSQL_INDODB_LOG_FILE_SIZE = "MYSQL_INDODB_LOG_FILE_SIZE";
	public static final String MYSQL_INDODB_LOG_FILES_IN_GROUP = "MYSQL_INDODB_LOG_FILES_IN_GROUP";

	/**
	 * Names of the standard environment variables LD_LIBRARY_PATH and PATH.
	 */
	public static final String LD_LIBRARY_PATH = "LD_LIBRARY_PATH";
	public static final String PATH = "PATH";
	
	public static final String DDBOOST_COMPRESSED_RESTORE = "DDBOOST_COMPRESSED_RESTORE";

	/**
	 * Card names for the six wizard pages; each card has matching TITLE, COMMENTS and SIDEBAR
	 * texts below, e.g. "page_advanced_opts" goes with GTA_MYSQL_WIZ_ADVANCED_OPTS_CARD_TITLE.
	 */
	public static final String GTA_MYSQL_WIZ_INSTALL_CARD_NAME
	= "page_mysql_install";
	public static final String GTA_MYSQL_WIZ_RECOVER_TYPE_CARD_NAME
	= "page_object_type";
	public static final String GTA_MYSQL_WIZ_RECOVER_OPERATIONS_CARD_NAME
	= "page_recover_operations";
	public static final String GTA_MYSQL_WIZ_DATA_RECOVER_OPTS_CARD_NAME
	= "page_data_recover_opts";
	public static final String GTA_MYSQL_WIZ_LOG_RECOVER_OPTS_CARD_NAME
	= "page_log_recover_opts";
	public static final String GTA_MYSQL_WIZ_ADVANCED_OPTS_CARD_NAME
	= "page_advanced_opts";

	public static final String GTA_MYSQL_WIZ_INSTALL_CARD_TITLE
	= I18N.JI18N(0x27ec6,
			"Specify MySQL Instance Information");
	public static final String GTA_MYSQL_WIZ_RECOVER_TYPE_CARD_TITLE
	= I18N.JI18N(0x27ec7,
			"Specify the Objects of Restore or Recovery");
	public static final String GTA_MYSQL_WIZ_RECOVER_OPERATIONS_CARD_TITLE
	= I18N.JI18N(0x27ec8,
			"Specify the Recovery Operations");
	public static final String GTA_MYSQL_WIZ_DATA_RECOVER_OPTS_CARD_TITLE
	= I18N.JI18N(0x27ec9,
			"Specify the Data Recovery Options");
	public static final String GTA_MYSQL_WIZ_LOG_RECOVER_OPTS_CARD_TITLE
	= I18N.JI18N(0x27eca,
			"Specify the Binary Log Restore Options");
	public static final String GTA_MYSQL_WIZ_ADVANCED_OPTS_CARD_TITLE
	= I18N.JI18N(0x27ecb,
			"Specify the Additional Options (Optional)");

	/**
	 * The install-card text joins two paragraphs with \n; the data-recover text below uses \n to
	 * give three lines.
	 */
	public static final String GTA_MYSQL_WIZ_INSTALL_CARD_COMMENTS
	= I18N.JI18N(0x2811a,
			"Specify information about the destination MySQL instance, including the configuration "
			+ "file, MySQL Enterprise Backup (MEB) bin directory, operating system username, "
			+ "and MySQL instance credentials.\n"
			+ "Also select the backup name of the source MySQL instance.");
	public static final String GTA_MYSQL_WIZ_RECOVER_TYPE_CARD_COMMENTS
	= I18N.JI18N(0x27ecd,
			"You can select to either recover data or restore the binary logs only.");
	public static final String GTA_MYSQL_WIZ_RECOVER_OPERATIONS_CARD_COMMENTS
	= I18N.JI18N(0x27ece,
			"Specify the recovery operations and the corresponding recovery options.");
	public static final String GTA_MYSQL_WIZ_DATA_RECOVER_OPTS_CARD_COMMENTS
	= I18N.JI18N(0x27ecf,
			"Specify the data recovery options. You can select a backup to restore from the backup history list.\n"
			+ "You can select to perform a point-in-time recovery to a specified time.\n"
			+ "You can optionally start the MySQL instance after the recovery.");
	public static final String GTA_MYSQL_WIZ_LOG_RECOVER_OPTS_CARD_COMMENTS
	= I18N.JI18N(0x27ed0,
			"Specify the binary logs to be restored and an optional restore location.");
	public static final String GTA_MYSQL_WIZ_ADVANCED_OPTS_CARD_COMMENTS
	= I18N.JI18N(0x27ed1,
			"Specify the optional parameters for the MySQL recovery.");

	/**
	 * For five cards the sidebar reuses the title's message id and wording; only the recover-type
	 * sidebar has its own id and slightly different text ("the Restore").
	 */
	public static final String GTA_MYSQL_WIZ_INSTALL_CARD_SIDEBAR
	= I18N.JI18N(0x27ec6,
			"Specify MySQL Instance Information");
	public static final String GTA_MYSQL_WIZ_RECOVER_TYPE_CARD_SIDEBAR
	= I18N.JI18N(0x27ed2,
			"Specify the Objects of the Restore or Recovery");
	public static final String GTA_MYSQL_WIZ_RECOVER_OPERATIONS_CARD_SIDEBAR
	= I18N.JI18N(0x27ec8,
			"Specify the Recovery Operations");
	public static final String GTA_MYSQL_WIZ_DATA_RECOVER_OPTS_CARD_SIDEBAR
	= I18N.JI18N(0x27ec9,
			"Specify the Data Recovery Options");
	public static final String GTA_MYSQL_WIZ_LOG_RECOVER_OPTS_CARD_SIDEBAR
	= I18N.JI18N(0x27eca,
			"Specify the Binary Log Restore Options");
	public static final String GTA_MYSQL_WIZ_ADVANCED_OPTS_CARD_SIDEBAR
	= I18N.JI18N(0x27ecb,
			"Specify the Additional Options (Optional)");
	/**
	 * The {0} placeholder marks where a file name goes in the message.
	 */
	public static final String MYSQL_WIZ_INVALID_START_CMD = I18N.JI18N(0x2AD57,
			"The {0} file does not exist. Enclose the full pathname in double quotes if it contains spaces.");
}
