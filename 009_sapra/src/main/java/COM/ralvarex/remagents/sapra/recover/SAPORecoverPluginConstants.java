package COM.ralvarex.remagents.sapra.recover;

import COM.ralvarex.util.I18N;

/**
 * Every field here is implicitly public, static and final. The I18N.JI18N calls run once, when the
 * interface is first initialized, and their results are kept from then on. Plain string fields are
 * internal names and keys, and they stay the same whatever JI18N returns.
 */
public interface SAPORecoverPluginConstants {

    /* fields related to Recover wizard */
    String GTV_PATH_SAP_RECOVER_META			= "/oily/sapra/meta";

    String GTV_META_SAP_RECOVER_WIZARD_PLUGIN_META	= "sap_recovery_wizard_plugin";

    /* Data Wizard Manager constants */

    String SAPO_RECOVER_WIZARD_DATA			= "SAPO RECOVER WIZARD DATA";

    /**
     * Both data manager keys contain spaces and are used as given.
     */
    String SAPO_TYPE_INTERNAL_OPTIONS			= "SAPO Internal Options";

    /* wizard related names */

	/* identified backup (add page) */

    String SAP_WIZ_RESTORE_ONLY_PANEL			= "sap_wiz.restore_only_panel";
    String SAP_WIZ_RESTORE_ONLY_CHECKBOX		= "sap_wiz.restore_only_checkbox";
    String SAP_WIZ_RESTORE_ONLY_COMMENT			= "sap_wiz.restore_only_comment ";
    String SAP_WIZ_RECOVERY_TYPE_PANEL			= "sap_wiz.recovery_type_panel";
    String SAP_WIZ_PIT_TYPE_VALUES_PANEL		= "sap_wiz.point_in_time_values_panel";
    /**
     * Every SAP_WIZ_ name in this file that has an SAP_RA_ counterpart equals that value with the
     * "sap_wiz." prefix. Here it is "sap_wiz." + "point_in_time_values_panel".
     */
    String SAP_RA_PIT_TYPE_VALUES_PANEL			= "point_in_time_values_panel";
    String SAP_WIZ_RELOCATE_DATAFILES_PANEL		= "sap_wiz.relocate_datafile_panel";
    String SAP_WIZ_RECOVERY_TYPE_RADIO			= "sap_wiz.radio_backup_type";
    String SAP_BRTOOL_OPTIONS				= "sap_brtool_options";

    /* Used to save input parameters related to recovery */
    String SAPWIZ_POINT_IN_TIME					= "sap_wiz.pit_timestamp";
    /**
     * These hold the point-in-time inputs under names separate from SAP_WIZ_PIT_SCN and
     * SAP_WIZ_PIT_SEQ below. The system change number and log sequence number are saved as
     * "pit_system_change_number" and "pit_log_sequence_number".
     */
    String SAPWIZ_LAST_SYSTEM_NUMBER				= "sap_wiz.pit_system_change_number";
    String SAPWIZ_LAST_ARCHIVE_SEQUENCE				= "sap_wiz.pit_log_sequence_number";

    /* Restore names */
    String SAP_WIZ_DATAFILE_NEW_LOCATION          = "sap_wiz.datafile_new_location";
    String SAP_RA_DATAFILE_NEW_LOCATION          = "datafile_new_location";
    String SAP_WIZ_DATAFILE_CHANGE          = "sap_wiz.datafile_change";
    String SAP_WIZ_DATAFILE_DATA          = "sap_wiz.datafile_data";

    String SAP_RA_MESSAGE_VALIDATE_RECOVERY	= "validate_recovery";
    String SAP_RA_BRTOOLS_SCRIPT		= "brtools_script";
    String SAP_RA_DATAFILE_DATA			= "datafile_data";
    String SAP_RA_DATAFILE_TABLESPACE		= "datafile_tablespace";
    String SAP_RA_DATAFILE_CUR_LOC		= "datafile_cur_loc";
    String SAP_RA_DATAFILE_NEW_LOC		= "datafile_new_loc";

    /* default value of backup/restore log node on recover tree. */
    String SAP_RA_DEFAULT_BACKUP_LOG_NAME		= "last";

    /**
     * These keys hold the brlogs query settings. The time is kept both as query_time and as its
     * string form under query_time_string.
     */
    String SAP_RA_USE_DEBUG_RESPONSES		= "use_debug_responses";
    String SAP_RA_PREVIOUS_NOT_NEXT		= "previous_not_next";
    String SAP_RA_QUERY_TIME_DIRECTION		= "query_time_direction";
    String SAP_RA_QUERY_TIME			= "query_time";
    String SAP_RA_QUERY_TIME_STR		= "query_time_string";

    /**
     * These keys carry the query's partial and failed filters. The wizard's own include settings
     * are the separate names further down.
     */
    String SAP_RA_QUERY_IGNORE_PARTIAL		= "query_ignore_partial";
    String SAP_RA_QUERY_IGNORE_FAILED		= "query_ignore_failed";
    /**
     * The query directions are -1, 0 and 1, so previous < equal < next and the sign alone tells
     * earlier, same and later apart.
     */
    long   SAP_CONST_QUERY_PREVIOUS = -1;
    long   SAP_CONST_QUERY_EQUAL = 0;
    long   SAP_CONST_QUERY_NEXT = 1;

    /* display name of the nodes being included and excluded for recovery. */
    String SAP_RA_INCLUDED_NODE			= "SAP_RA_INCLUDED_NODE";
    String SAP_RA_EXCLUDED_NODE			= "SAP_RA_EXCLUDED_NODE";

    /* Browse names */
    String SAP_RA_USE_LAST_BACKUP		= "SAP_RA_USE_LAST_BACKUP";

    /* SAI internal parameter to give the start time of selected backup */
    String SAP_RA_BRLOG_START_TIME		= "SAP_RA_BRLOG_START_TIME";
    String SAP_RA_BRLOG_MODE		= "SAP_RA_BRLOG_MODE";

    /* db instance attribute to give the operating_state in which recover can be run */
    String SAP_RA_PREFERRED_OPSTATE = "SAP_RA_PREFERRED_OPSTATE";

    /* db instance attribute to identify the branch from which entry point for recover is made.
     requires options restore only, pit recovery, full database reset.
     */
    String SAP_RA_ACTUAL_OPSTATE = "SAP_RA_ACTUAL_OPSTATE";

    /* instance attribute to identify which recovery type (full, pit, etc.) is chosen last. */
    String SAP_RA_LAST_RECOVERY_TYPE = "SAP_RA_LAST_RECOVERY_TYPE";


    /* preserve relocation string so that it can be recalled while creating brtools args. */
    String SAP_RA_DATAFILE_RELOCATION_MAP = "SAP_RA_DATAFILE_RELOCATION_MAP";

    /* option "open database after recovery" */
    String SAP_RA_OPEN_DB_AFTER_RECOVERY = "SAP_RA_OPEN_DB_AFTER_RECOVERY";

    String SAP_RA_BACKUP_LOG_NAME = "SAP_RA_BACKUP_LOG_NAME";

    /**
     * The EUR and ISO forms differ only in the time separator, '.' here and ':' below. Both are 19
     * characters: 10 for the date, one space and 8 for the time.
     */
    String BRLOGS_DATETIME_FORMAT_EUR	 = "yyyy-MM-dd HH.mm.ss";
    String BRLOGS_DATETIME_FORMAT_ISO	 = "yyyy-MM-dd HH:mm:ss";
    /**
     * The internal form has no separators. yyyy, MM, dd, HH, mm and ss give 4+2+2+2+2+2 = 14
     * digits. Upper-case MM is the month and lower-case mm the minute, and HH is the 0-23 hour, so
     * changing a letter's case changes which field is read.
     */
    String BRLOGS_DATETIME_FORMAT_INTERNAL	 = "yyyyMMddHHmmss";

	/* point in time recovery parameters */
    String SAP_WIZ_PIT_TIME	= "sap_wiz.pit_time";
    String SAP_RA_PIT_TIME	= "pit_time";

    String SAP_WIZ_PIT_SCN		= "sap_wiz.pit_scn";
    String SAP_RA_PIT_SCN		= "pit_scn";
    String SAP_WIZ_PIT_SEQ		= "sap_wiz.pit_seq";
    String SAP_RA_PIT_SEQ		= "pit_seq";

    /**
     * Display labels for the three point-in-time choices, in the same order as the SAP_WIZ_PIT_
     * names above: timestamp, SCN and log sequence number.
     */
    String SAP_RADIO_PIT_TIME = I18N.JI18N(124228,
					   "Timestamp");
    String SAP_RADIO_PIT_SCN = I18N.JI18N(148479,
					  "System Change Number(SCN)");
    String SAP_RADIO_PIT_SEQ = I18N.JI18N(148480,
					  "Log sequence number(SEQ)");

    /* NWSAP instance attribute to identify SAP_BIN directory */
    String SAP_RA_SAP_BIN = "SAP_BIN";

    /*
      details recover wizard pages
    */
    /* label on the Target panel */
    String SAP_LABEL_TARGET_DATABASE = I18N.JI18N(137706,
						  "Oracle Database");

    /*
      label and comment of the "restore only" checkbox.
    */
    String SAP_LABEL_CHECKBOX_RESTORE_ONLY = I18N.JI18N(137707,
							"Restore Only");

    String SAP_COMMENT_RESTORE_ONLY = I18N.JI18N(139984,
						 "Copy selected datafiles without applying redo logs");

    String SAP_RECOVERY_TYPES_COMMENT_UNCHECK = I18N.JI18N(148481,
							   "(Clear this checkbox to enable recovery type selection)");

    String SAP_RECOVERY_TYPES_COMMENT_UNABLE_CHNGE = I18N.JI18N(148482,
								"(Only available recovery type is 'Restore Only')");

    /*
      Checkpoint re-started backup note.
    */
    String SAP_CHKPT_RESTART_NOTE = I18N.JI18N(158724,
					       "This is a checkpoint restarted backup. All the saved database objects are listed as follows.");
    /*
      label and comment for the "recovery type" panel
    */
    String SAP_LABEL_PANEL_RECOVERY_TYPE = I18N.JI18N(124226,
						      "Recovery Type");

    /**
     * Numbers 137710 and 137712 are passed again, with the same default text, for the review
     * panel's recovery type names further down.
     */
    String SAP_LABEL_RADIO_COMPLETE_RECOVER = I18N.JI18N(137710,
							 "Complete database recovery");
    String SAP_COMMENT_COMPLETE_RECOVER = I18N.JI18N(139986,
						     "(to the time of failure with only needed files restored)");

    String SAP_LABEL_RADIO_WHOLE_RESET = I18N.JI18N(137712,
						    "Whole database reset");
    String SAP_COMMENT_WHOLE_RESET = I18N.JI18N(139987,
						"(to the time of the selected backup; online type NOT allowed)");

    String SAP_LABEL_RADIO_PIT_RECOVERY = I18N.JI18N(139988,
						     "Point-in-time recovery");
    String SAP_COMMENT_PIT_RECOVERY	 = I18N.JI18N(139989,
						     "(for whole database or selected tablespace)");

/* Recover Rewritten UI: page names ID */

    String GTA_NWSAPRAWIZ_PAGE_SELECT_HOST_DUMMY = "page_dummy_select_hosts";
    /**
     * Title and sidebar pass the same message number, 124183, with the same default text. The page
     * groups below reuse numbers the same way, so a change to one default text belongs in every
     * place that shares its number.
     */
    String GTA_NWSAPRAWIZ_PAGE_SELECT_HOST_DUMMY_TITLE = I18N.JI18N(124183,
								    "Select the Recovery Hosts");
    String GTA_NWSAPRAWIZ_PAGE_SELECT_HOST_DUMMY_COMMENT = I18N.JI18N(124184,
								      "Select the Recovery Hosts dummy");
    String GTA_NWSAPRAWIZ_PAGE_SELECT_HOST_DUMMY_SIDEBAR = I18N.JI18N(124183,
								      "Select the Recovery Hosts");

    String GTA_NWSAPRAWIZ_PAGE_DATA_OBJECTS_RUI = "page_data_objects";
    String GTA_NWSAPRAWIZ_PAGE_DATA_OBJECTS_RUI_TITLE = I18N.JI18N(139990,
								   "Select the Data Objects");
    String GTA_NWSAPRAWIZ_PAGE_DATA_OBJECTS_RUI_COMMENT = I18N.JI18N(139991,
								     "Select the data objects to be restored if needed from the backup source identified by the Oracle database SID. By default, the latest whole database backup is selected and all the restore and\nrecovery options are available. You can select a partial backup. You can unselect any database objects by clearing their checkboxes, which limits the data restored and available recovery options.");
    String GTA_NWSAPRAWIZ_PAGE_DATA_OBJECTS_RUI_SIDEBAR = I18N.JI18N(139990,
								     "Select the Data Objects");

    String GTA_NWSAPRAWIZ_PAGE_RR_TYPE_RUI = "page_restore_recover_type";
    String GTA_NWSAPRAWIZ_PAGE_RR_TYPE_RUI_TITLE = I18N.JI18N(139992,
								     "Select the Recovery Type or Restore Only");
    String GTA_NWSAPRAWIZ_PAGE_RR_TYPE_RUI_COMMENT = I18N.JI18N(139993,
								       "Select the recovery type or restore only from the available options, depending on the selected backup and data objects to be restored.");
    String GTA_NWSAPRAWIZ_PAGE_RR_TYPE_RUI_SIDEBAR = I18N.JI18N(139992,
								       "Select the Recovery Type or Restore Only");

    String GTA_NWSAPRAWIZ_RELOCATE_DB_FILES = "page_relocate_db_files";
    String GTA_NWSAPRAWIZ_RELOCATE_DB_FILES_TITLE = I18N.JI18N(124192,
							       "Relocate Database Files (Optional)");
    String GTA_NWSAPRAWIZ_RELOCATE_DB_FILES_COMMENT = I18N.JI18N(124193,
								 "Select the database object files to relocate by specifiying new location.");
    String GTA_NWSAPRAWIZ_RELOCATE_DB_FILES_SIDEBAR = I18N.JI18N(124192,
								 "Relocate Database Files (Optional)");

    String GTA_NWSAPRAWIZ_PAGE_ADV_OPTS_RUI = "page_adv_opts";
    String GTA_NWSAPRAWIZ_PAGE_ADV_OPTS_RUI_TITLE = I18N.JI18N(139994,
							       "Specify the Performance and Additional Options (Optional)");
    String GTA_NWSAPRAWIZ_PAGE_ADV_OPTS_RUI_COMMENT = I18N.JI18N(139995,
								 "Specify the parallelism and additional restore/recovery options as required.");
    String GTA_NWSAPRAWIZ_PAGE_ADV_OPTS_RUI_SIDEBAR = I18N.JI18N(139996,
								 "Secify the Performance and Additional Options");

    String GTA_NWSAPRAWIZ_VALIDATE_RECOVERY = "page_validate_recovery";
    String GTA_NWSAPRAWIZ_VALIDATE_RECOVERY_TITLE = I18N.JI18N(139997,
							       "Validate the Recovery");

    String GTA_NWSAPRAWIZ_VALIDATE_RECOVERY_COMMENT = I18N.JI18N(140529,
								 "Check the parameter settings and arguments displayed in the BR*Tools Command Script panel. The recovery operation will run the command script.");

    String GTA_NWSAPRAWIZ_VALIDATE_RECOVERY_SIDEBAR = I18N.JI18N(139997,
								 "Validate the Recovery");

    /**
     * The three "_dummy" pages with volume, perform and check names pass one message number for
     * title, comment and sidebar, so all three show the same text.
     */
    String GTA_NWSAPRAWIZ_PAGE_VOLUME_INFO_DUMMY = "page_volume_info_dummy";
    String GTA_NWSAPRAWIZ_PAGE_VOLUME_INFO_DUMMY_TITLE = I18N.JI18N(124198,
								"Obtain the Volume Information");
    String GTA_NWSAPRAWIZ_PAGE_VOLUME_INFO_DUMMY_COMMENT = I18N.JI18N(124198,
								  "Obtain the Volume Information");
    String GTA_NWSAPRAWIZ_PAGE_VOLUME_INFO_DUMMY_SIDEBAR = I18N.JI18N(124198,
								  "Obtain the Volume Information");

    String GTA_NWSAPRAWIZ_PAGE_PERFORM_RECOVERY_DUMMY = "page_perform_recovery_dummy";
    String GTA_NWSAPRAWIZ_PAGE_PERFORM_RECOVERY_DUMMY_TITLE = I18N.JI18N(124199,
								 "Perfom the Recovery");
    String GTA_NWSAPRAWIZ_PAGE_PERFORM_RECOVERY_DUMMY_COMMENT = I18N.JI18N(124199,
								   "Perfom the Recovery");
    String GTA_NWSAPRAWIZ_PAGE_PERFORM_RECOVERY_DUMMY_SIDEBAR = I18N.JI18N(124199,
								   "Perfom the Recovery");

    String GTA_NWSAPRAWIZ_PAGE_CHECK_RECOVERY_DUMMY = "page_check_recovery_dummy";
    String GTA_NWSAPRAWIZ_PAGE_CHECK_RECOVERY_DUMMY_TITLE = I18N.JI18N(124200,
								   "Check the Recovery Results");
    String GTA_NWSAPRAWIZ_PAGE_CHECK_RECOVERY_DUMMY_COMMENT = I18N.JI18N(124200,
								     "Check the Recovery Results");
    String GTA_NWSAPRAWIZ_PAGE_CHECK_RECOVERY_DUMMY_SIDEBAR = I18N.JI18N(124200,
								     "Check the Recovery Results");

/* Recover tabs IDs */
    String GTV_BROWSE_TAB_STR = I18N.JI18N(137720,
					   "Browse");
    /**
     * Tab ids are plain strings and are not localized, unlike the "Browse" label above them. Both
     * ids contain a space.
     */
    String GTA_RECOVER_TABS = "recover tabs";
    String GTV_BROWSE_TAB = "browse tab";

/* variable names used to handle "browse"  *.log files */

 /* browse index */
    String SAP_RA_GTA_BROWSE_TIME	= "browse_time";
    String SAPWIZ_RECOVERY_BROWSE_TIME	= "sap_wiz.browse_time";

    /* .log name of the selected backup on which recover is to be performed. */
    String SAPWIZ_BRLOG_SELECTED_BACKUP = "sap_wiz.brlog_selected_backup";

    /* do the user wants last backup. - set when user does "use last backup" == TRUE */
    String SAPWIZ_USE_LAST_BACKUP = "sap_wiz.use_last_backup";


    String SAP_WIZ_INCLUDE_PARTIAL_BACKUP="sap_wiz.include partial backup";
    String SAP_RA_INCLUDE_PARTIAL_BACKUP="include partial backup";
    String SAP_WIZ_INCLUDE_FAILED_BACKUP="sap_wiz.include_failed_backup";
    String SAP_RA_INCLUDE_FAILED_BACKUP="include_failed_backup";


/* label that indicates backup is a checkpoint re-started backup */
    String SAPWIZ_CHKPT_RESTART_LABEL = "sap_wiz.label_checkpoint_restarted_backup";


    /* number of recover sessions */
    String SAPWIZ_NUM_OF_RECOVERSESSIONS = "sap_wiz.number_recover_sesssions";

    /* option "open database after recovery" */
    String SAPWIZ_OPEN_DB_AFTER_RECOVERY	= "sap_wiz.open_db_after_recovery";

/* Advanced options panel, for recovery */
    String SAPWIZ_ADVANCE_OPT_PANEL = "sap_wiz.adv_opt_panel";

/* Advanced options panel: Information about "number of recovery sessions" label for non-NSM installation/config */
    String SAPWIZ_ADV_OPT_NSM_INFO_ICON = "sap_wiz.adv_opt_nsm_info_icon";
    String SAPWIZ_ADV_OPT_NSM_INFO_COMMENT = "sap_wiz.adv_opt_nsm_info_comment";


/* frontend GUI names */
    String SAP_WIZ_RECOVERY_TYPES_UNCHECK="sap_wiz.recovery_types_uncheck";
    String SAP_WIZ_BRTOOLS_COMMAND="sap_wiz.brtools_command";

/* .log name of the selected backup in the brlogs list */
    String SAP_BRLOG_SELECTED_BACKUP="brlog_selected_backup";

/* CheckBoxTree brlogs columns ID */
    String SAP_BRLOG_S_ENTRY			= "brlog_s_entry";
    String SAP_BRLOG_S_ACTION_ID		= "brlog_s_action_id";
    String SAP_BRLOG_S_FUNCTION_ID		= "brlog_s_function_id";
    String SAP_BRLOG_S_START_TIME		= "brlog_s_start_time";
    String SAP_BRLOG_S_END_TIME			= "brlog_s_end_time";
    String SAP_BRLOG_S_RETURN_CODE		= "brlog_s_return_code";
    String SAP_BRLOG_S_MODE			= "brlog_s_mode";
    String SAP_BRLOG_S_TYPE			= "brlog_s_type";
    /**
     * Unlike the other column ids in this group, these two values carry no "brlog_s_" prefix.
     */
    String SAP_BRLOG_S_IS_CPR			= "is_cpr";
    String SAP_BRLOG_S_RESTART_BACKUP_ENTRY	= "restart_backup_entry";

 /* possible values of the backup mode from brlogs list */
    String SAP_BRLOG_MODE_PARTIAL		= "PARTIAL";
    String SAP_BRLOG_MODE_ALL			= "ALL";
    String SAP_BRLOG_MODE_ALL_DATA		= "ALL DATA";


/* constants for database objects property vector */
    String SAP_WIZ_DATABASE_OBJECTS_PROPERTY = "sap_wiz.database_objects_property";
    String SAP_RA_DATABASE_OBJECTS_PROPERTY = "database_objects_property";

/* fields in database objects property, based on the tablespace/datafile selections */
    String SAP_BRLOG_D_MARK= "brlog_d_mark";
    String SAP_BRLOG_D_NAME= "brlog_d_name";
    String SAP_BRLOG_D_SIZE= "brlog_d_size";
    String SAP_BRLOG_D_FULLNAME= "brlog_d_fullname";

    /**
     * Keys for each database object's properties, kept next to the SAP_BRLOG_D_ fields above.
     */
    String SAP_IS_BACKED_UP = "is_backed_up";
    String SAP_SIZE_IN_BYTES = "size_in_bytes";
    String SAP_NODE_IS_LOC_CHANGED = "is_changed";
    String SAP_BACKUP_NAME = "backup_name";



/* NSR Job attributes */
    String USE_DATABASE_AUTH="USE_DATABASE_AUTH";
    /**
     * The attribute name is the string value, not the constant's name. This one is
     * "SAP_BRT_COMMAND" and the next is "SAP_BRT_COMMAND_OPTIONS".
     */
    String SAP_BRTOOLS_COMMAND="SAP_BRT_COMMAND";
    String SAP_BRROOLS_COMMAND_OPTIONS="SAP_BRT_COMMAND_OPTIONS";
    String SAP_RESTORE_CONTENTS="SAP_RESTORE_CONTENTS";

    String SAP_NEW_LOCATION = I18N.JI18N(148483,
					 "the new location");

/* db object selected for recover */
    String SAP_DB_SLECT_DB_FULLY_SELECTED = I18N.JI18N(164682,
						       "Complete backup");
    String SAP_DB_SLECT_TBS_FULLY_SELECTED = I18N.JI18N(148485,
							"Complete tablespaces");
    String SAP_DB_SLECT_TBS_PARTIALLY_SELECTED = I18N.JI18N(164683,
							    "Partial tablespaces");

    String SAP_DB_SLECT_INVALID_SELECTION = I18N.JI18N(148487,
							"Invalid selection");





/* recover review panel - NWSAP FE */
    String SAP_RECOVERY_TYPE_COMPLETE_DATABASE_RECOVERY = I18N.JI18N(137710,
								     "Complete database recovery");
    String SAP_RECOVERY_TYPE_WHOLE_DATABASE_RESET = I18N.JI18N(137712,
							       "Whole database reset");
    /**
     * Point-in-time and restore only use their own numbers on the review panel (148488, 148489),
     * with text different from the radio labels and checkbox above.
     */
    String SAP_RECOVERY_TYPE_POINT_IN_TIME_RECOVERY = I18N.JI18N(148488,
								 "Database/tablespace point-in-time recovery");
    String SAP_RECOVERY_TYPE_RESTORE_ONLY = I18N.JI18N(148489,
						       "Restore of individual backup files");

    String SAP_REVIEW_BRTOOL_CMD = I18N.JI18N(124249,
					      "BR*Tools Command");
    String SAP_REVIEW_BRTOOL_CMD_OPTS = I18N.JI18N(148490,
						   "BR*Tools Command Options");
    String SAP_REVIEW_RESTORE_CONTENTS = I18N.JI18N(148491,
						    "Restore Contents");
    String SAP_REVIEW_RECOVERY_TYPE = I18N.JI18N(148492,
						 "Selected Recovery Type");
    String SAP_REVIEW_DB_SELECTION_STATUS = I18N.JI18N(148493,
						       "Database Object's Selection");


 /*
  * Internal variables for the BR*Tools recover pool, password and role.
  * These names are similar to the recover options.
  */
    String NSR_RECOVER_POOL = "NSR_RECOVER_POOL";
    String NSR_BRTOOLS_SECURE_PASSWORD = "NSR_BRTOOLS_SECURE_PASSWORD";
    String NSR_BRTOOLS_SECURE_ROLE = "NSR_BRTOOLS_SECURE_ROLE";


 /* recover UI labels */
    String SAP_RUI_LABEL_PARALLELISM = I18N.JI18N(124236,
						  "Number of restore sessions (parallelism)");


 /* browse navigation buttons */
    String SAP_PREV_BROWSE_BUTTON = "previous browse";
    String SAP_NEXT_BROWSE_BUTTON = "next browse";

}
