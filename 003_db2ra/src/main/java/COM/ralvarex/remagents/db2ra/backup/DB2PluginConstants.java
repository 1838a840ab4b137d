/*
 * Defines shared string constants for a DB2 backup configuration wizard and its exchange with a
 * server side. The constants fall into four groups: wizard page (card) names and their localized
 * titles, comments and contents; message names passed between the server and client GUI;
 * unprefixed attribute keys with a few localized labels; and wizard-qualified keys of the form
 * "db2_wiz.<name>". Nothing here holds mutable state. The plain literals act as fixed identifiers,
 * while the I18N-built values supply display text.
 */
package COM.ralvarex.remagents.db2ra.backup;

import COM.ralvarex.util.I18N;

/**
 * Implementing classes can use every constant by its simple name. The plain string literals are
 * compile-time constants and get inlined into the classes that read them, so changing one means
 * recompiling those classes. The I18N.JI18N values are not compile-time constants; they are
 * computed once, when the interface is initialized, and stay fixed after that.
 */
public interface DB2PluginConstants {
	//GUI constants
	public static final String GTV_PATH_DB2RA_META		    = "/oily/db2ra/meta";
	/**
	 * Keeps the literal metadata name apart from GTV_PATH_DB2RA_META above, so that the path and
	 * the name under it can change independently.
	 */
	public static final String GTV_META_DB2_WIZARD_PLUGIN_META  = "db2_wizard_plugin";
	/**
	 * The "db2_wiz" value is the prefix, followed by a dot, of every DB2_WIZ_ key further down. If
	 * it is renamed, those keys must be renamed the same way or they will no longer match.
	 */
	public static final String GTA_DB2_WIZ			    = "db2_wiz";
	public static final String GTA_DB2_REC_WIZ		    = "db2_rec_wiz";
	/**
	 * There are nine card names, one per wizard page, and the ACS backup options page has its own
	 * card. Card lookup goes by the exact string, so these values must stay unique within the
	 * group.
	 */
	public static final String GTA_DB2WIZ_CONFIG_TYPE_CARD_NAME = "page_config_type";	
	public static final String GTA_DB2WIZ_CONFIG_FILE_CARD_NAME = "page_config_file";	
	public static final String GTA_DB2WIZ_INSTALL_CARD_NAME = "page_install";
	public static final String GTA_DB2WIZ_PARTION_CARD_NAME = "page_partition";
	public static final String GTA_DB2WIZ_BACKUP_CARD_NAME = "page_backup";
	public static final String GTA_DB2WIZ_BKOPT_CARD_NAME = "page_bk_options";
	public static final String GTA_DB2WIZ_BKOPT_NSM_CARD_NAME = "page_bk_options_nsm";
	public static final String GTA_DB2WIZ_PROCOPT_CARD_NAME = "page_proc_option";
	public static final String GTA_DB2WIZ_CONFIG_SAVE_CARD_NAME = "page_config_save";

	/**
	 * Each title is built by I18N.JI18N from a numeric id and English text. The id and the text
	 * must stay paired, because the CONTENTS group below reuses most of these same pairs.
	 */
	public static final String GTA_DB2WIZ_CONFIG_TYPE_CARD_TITLE = I18N.JI18N(68154, "Select the Configuration Type");	
	public static final String GTA_DB2WIZ_CONFIG_FILE_CARD_TITLE = I18N.JI18N(72683, "Specify the Configuration File Template (Optional)");	
	public static final String GTA_DB2WIZ_INSTALL_CARD_TITLE = I18N.JI18N(79984, "Specify the DB2 Information");	
	public static final String GTA_DB2WIZ_PARTION_CARD_TITLE = I18N.JI18N(66933, "Database Partition Selection");	
	public static final String GTA_DB2WIZ_BACKUP_CARD_TITLE = I18N.JI18N(68157, "Select the Database Objects");	
	public static final String GTA_DB2WIZ_BKOPT_CARD_TITLE = I18N.JI18N(68158, "Specify the Backup Options");
	public static final String GTA_DB2WIZ_NSM_BKOPT_CARD_TITLE = I18N.JI18N(141879, "Specify the ACS Backup Options");
	public static final String GTA_DB2WIZ_PROCOPT_CARD_TITLE = I18N.JI18N(79985, "Specify the Preprocessing, Postprocessing, and Additional Options");	
	public static final String GTA_DB2WIZ_CONFIG_SAVE_CARD_TITLE = I18N.JI18N(72684, "Save the Configuration to a File (Optional)");

	/**
	 * These longer descriptions go with the cards above. Two of them, the install and backup
	 * options entries, use higher ids than their neighbours.
	 */
	public static final String GTA_DB2WIZ_CONFIG_TYPE_CARD_COMMENTS = I18N.JI18N(68592, "Select the DB2 backup configuration type.");
	public static final String GTA_DB2WIZ_CONFIG_FILE_CARD_COMMENTS = I18N.JI18N(72685, "Specify the location of an existing configuration file to be used as a template for this configuration.");	
	public static final String GTA_DB2WIZ_INSTALL_CARD_COMMENTS = I18N.JI18N(123465, "Specify the DB2 installation, database information, and database credentials.");
	/**
	 * The partition comment uses its own id, separate from both the partition title and the
	 * partition contents entry.
	 */
	public static final String GTA_DB2WIZ_PARTION_CARD_COMMENTS = I18N.JI18N(66941, "Select the Database partition you want to include in your backup.");
	public static final String GTA_DB2WIZ_BACKUP_CARD_COMMENTS = I18N.JI18N(68594, "Select the database objects to include in the backup.");
	public static final String GTA_DB2WIZ_BKOPT_CARD_COMMENTS = I18N.JI18N(123466, "Specify the backup level, type, and data options.");
	public static final String GTA_DB2WIZ_PROCOPT_CARD_COMMENTS = I18N.JI18N(72686, "Specify the locations of the scripts to run before and after the backup process, and any additional configuration parameters.");	
	public static final String GTA_DB2WIZ_CONFIG_SAVE_CARD_COMMENTS = I18N.JI18N(72687, "Save a copy of the configuration to the host for reference purposes.  NMDA will not use this configuration file during a scheduled backup.");

	/**
	 * Every contents entry repeats the id and English text of its title except the partition
	 * entry. That one uses 68160 with "Specify the Database Partition", where the title uses 66933
	 * with "Database Partition Selection".
	 */
	public static final String GTA_DB2WIZ_CONFIG_TYPE_CARD_CONTENTS = I18N.JI18N(68154, "Select the Configuration Type");	
	public static final String GTA_DB2WIZ_CONFIG_FILE_CARD_CONTENTS = I18N.JI18N(72683, "Specify the Configuration File Template (Optional)");	
	public static final String GTA_DB2WIZ_INSTALL_CARD_CONTENTS = I18N.JI18N(79984, "Specify the DB2 Information");	
	public static final String GTA_DB2WIZ_PARTION_CARD_CONTENTS = I18N.JI18N(68160, "Specify the Database Partition");	
	public static final String GTA_DB2WIZ_BACKUP_CARD_CONTENTS = I18N.JI18N(68157, "Select the Database Objects");	
	public static final String GTA_DB2WIZ_BKOPT_CARD_CONTENTS = I18N.JI18N(68158, "Specify the Backup Options");
	public static final String GTA_DB2WIZ_NSM_BKOPT_CARD_CONTENTS = I18N.JI18N(141879, "Specify the ACS Backup Options");
	public static final String GTA_DB2WIZ_PROCOPT_CARD_CONTENTS = I18N.JI18N(79985, "Specify the Preprocessing, Postprocessing, and Additional Options");	
	public static final String GTA_DB2WIZ_CONFIG_SAVE_CARD_CONTENTS = I18N.JI18N(72684, "Save the Configuration to a File (Optional)");

	/**
	 * These two labels are localized text, so they are meant for display. Code should not compare
	 * them against stored values, because the value can vary with what I18N returns.
	 */
	public static final String DB2_WIZ_RADIO_TYPICAL	    = I18N.JI18N(66946, "Typical scheduled backup");
	public static final String DB2_WIZ_RADIO_CUSTOM	    = I18N.JI18N(66947, "Custom scheduled backup");

	//this are strings used for the comm between server/client GUI 
	public static final String DB2RA_DB_PATH_OBJECTS	            	= "db path objects";
	/**
	 * The path name, type and group id keys describe one database path entry. The three type
	 * values below are what the type key is expected to hold.
	 */
	public static final String DB2RA_DB_PATH_NAME	            	    = "db path name";
	public static final String DB2RA_DB_PATH_TYPE	                	= "db path type";
	/**
	 * The three path type values split paths into container, log and everything else. "other" is
	 * the catch-all for paths that are neither a container nor a log.
	 */
	public static final String DB2RA_DB_PATH_TYPE_OTHER             	= "db path type other";
	public static final String DB2RA_DB_PATH_TYPE_CONTAINER         	= "db path type container";
	public static final String DB2RA_DB_PATH_TYPE_LOG               	= "db path type log";
	public static final String DB2RA_DB_PATH_GROUP_ID	            	= "db path group id";
	/**
	 * A test message name whose three payload keys cover a string, an int and an attribute list.
	 * Together they let both sides check that each value kind makes the round trip.
	 */
	public static final String DB2RA_MESSAGE_TEST                   	= "test message";
	public static final String DB2RA_TEST_STRING                    	= "send string";
	public static final String DB2RA_TEST_INT                       	= "send int";
	public static final String DB2RA_TEST_ATTRLIST                  	= "send attrlist";
	/**
	 * The message names are fixed, unlocalized literals, so server and client compare equal
	 * strings whatever the display language. The sender and receiver must both use these same
	 * constants.
	 */
	public static final String DB2RA_MESSAGE_DB_INSTALL_VIS         	= "db install visibility message";
	public static final String DB2RA_MESSAGE_DB_BACKUPS_VIS	            = "db backups visibility message";
	public static final String DB2RA_MESSAGE_NW_DB_BACKUPS_VIS	    = "db nw backups visibility message";
	public static final String DB2RA_MESSAGE_DB_TSCONTAINERS_VIS	    = "db tablespace containers visibility message";
	public static final String DB2RA_MESSAGE_DB_TABLESPACE_VIS	    = "db tablespace visibility message";
	public static final String DB2RA_MESSAGE_DB_GET_TRACKMOD	    = "db get trackmod message";
	/**
	 * Credential checks come in two forms, a plain one and an NSM one. The same plain/NSM split
	 * repeats for the config option, blocked-contents, write and returned-parameter messages
	 * below.
	 */
	public static final String DB2RA_MESSAGE_VERIFY_CREDENTIALS     = "verify credentials message";
	public static final String DB2RA_MESSAGE_VERIFY_NSM_CREDENTIALS = "verify nsm credentials message";
	public static final String DB2RA_MESSAGE_VERIFY_BK_EXIST        = "verify backup existence message";
	public static final String DB2RA_MESSAGE_GET_CFG_OPTIONS        = "get cfg file contents message";
	public static final String DB2RA_MESSAGE_GET_NSM_CFG_OPTIONS    = "get nsm cfg file contents message";
	public static final String DB2RA_MESSAGE_GET_DB2_NSM_BLOCKED    = "get db2 nsm blocked contents message";		
	public static final String DB2RA_MESSAGE_GET_NSM_BLOCKED        = "get nsm blocked contents message";		
	/**
	 * Getting, checking and listing parameters are three distinct message names. "check parms list
	 * message" is the value of DB2RA_MESSAGE_PARMS_LIST, not of DB2RA_MESSAGE_CHECK_PARMS.
	 */
	public static final String DB2RA_MESSAGE_GET_PARMS		    = "get parms message";
	public static final String DB2RA_MESSAGE_CHECK_PARMS	        = "check parms message";		
	public static final String DB2RA_MESSAGE_PARMS_LIST		    = "check parms list message";
	public static final String DB2RA_MESSAGE_WRITE_CFG_FILE	    = "write cfg file message";
	public static final String DB2RA_MESSAGE_WRITE_NSM_CFG_FILE	    = "write nsm cfg file message";
	public static final String DB2RA_MESSAGE_GET_DB_CONTAINERS      = "get db containers message";
	public static final String DB2RA_MESSAGE_PARM_TYPE		    = "parm type";
	/**
	 * The returned parameter sets are split into known, extended, common and unknown groups. Known
	 * and extended each have an NSM twin; common and unknown have none.
	 */
	public static final String DB2RA_MESSAGE_RET_WIZ_PARMS	    = "ret known wiz parms";
	public static final String DB2RA_MESSAGE_RET_NSM_WIZ_PARMS	    = "ret known nsm wiz parms";
	public static final String DB2RA_MESSAGE_RET_EXTENDED_PARMS	    = "ret extended wiz parms";
	public static final String DB2RA_MESSAGE_RET_NSM_EXTENDED_PARMS	    = "ret extended nsm wiz parms";
	public static final String DB2RA_MESSAGE_RET_COMMON_PARMS	    = "ret common wiz parms";
	public static final String DB2RA_MESSAGE_RET_UNKNOWN_WIZ_PARMS  = "ret unknown wiz parms";
	public static final String DB2RA_MESSAGE_RET_CONTAINER_PATHS    = "ret container paths";
	public static final String DB2RA_MESSAGE_CHECK_DEDUP_DEVICE_SUPPORT = "db check dedup device support";
	/**
	 * The two error tokens separate an install directory error from an instance error.
	 */
	public static final String DB2RA_ERROR_DB		            = "error install directory";
	public static final String DB2RA_ERROR_INST		            = "error instance";
	/**
	 * These two literals give the name and type values used for this configuration.
	 */
	public static final String DB2RA_RAP_NAME		            = "DB2";
	public static final String DB2RA_RAP_TYPE		            = "NSR DB2 Config";

	/**
	 * Unprefixed attribute keys. Many of them reappear below in the "db2_wiz." group with the same
	 * suffix, for example "install_dir" becomes "db2_wiz.install_dir".
	 */
	public static final String DB2RA_INSTALL_DIR		            = "install_dir";
	public static final String DB2RA_CFG_OPT_INTERNAL	    	= "db2_cfg_opt_internal";
	public static final String DB2RA_DB_VERSION		    	= "version";
	public static final String DB2RA_INST_NAME                  	= "instance_name";
	public static final String DB2RA_DB_NAME		            	= "database";
	public static final String DB2RA_TABLESPACE		    	= "tablespace";
	public static final String DB2RA_DATAFILE		    	= "datafile";	
	public static final String DB2RA_CONTAINERS		    		= "containers";
	public static final String DB2RA_USERNAME		            	= "username";	
	/**
	 * This is only the key name under which a password value is stored. The constant holds no
	 * credential itself.
	 */
	public static final String DB2RA_PASSWORD		            	= "password";	
	public static final String DB2RA_NSM_INFO_ICON			= "nsm_info_icon";
	public static final String DB2RA_NSM_INFO_COMMENT		= "nsm_info_comment";
	public static final String DB2RA_CREDENTIALS		    	= "credentials";
	public static final String DB2RA_CONFIG_LOC			    = "new_config_location";
	public static final String DB2RA_EXIST_CONFIG_LOC		= "existing_config_location";
	/**
	 * The count keys for partitions and sessions name attributes. Their values must be parsed by
	 * the code that reads them; no number is held here.
	 */
	public static final String DB2RA_NUM_OF_PARTITION	    	= "num_of_partitions";
	public static final String DB2RA_SYSTEM_INFO		    	= "system_info";
	public static final String DB2RA_DB_OBJ_BROWSER	    		= "db_obj_browser";
	public static final String DB2RA_NUM_OF_SESSION   	    	= "num_of_sessions";
	public static final String DB2RA_BACKUP_IMAGE	    		= "backup_image";
	public static final String DB2RA_DBBACKUP_TYPE	    		= "backup_type";
	public static final String DB2RA_DBOBJECT_TYPE	    		= "backup_object";
	public static final String DB2RA_BEGIN_TIME	    		    = "begin_time";
	public static final String DB2RA_END_TIME	    	   		= "end_time";
	public static final String DB2RA_TABLESPACE_CONTAINER   	= "tablespace_container";
	/**
	 * The source instance, database and node number keys stand alongside "is_nsm" and the begin
	 * and end time keys.
	 */
	public static final String DB2RA_IS_NSM		            	= "is_nsm";
	public static final String DB2RA_SOURCE_INST_NAME	    	= "source_inst_name";
	public static final String DB2RA_SOURCE_DB_NAME	    		= "source_db_name";
	public static final String DB2RA_SOURCE_NODE_NUM	    	= "source_node_num";	

	/**
	 * The localized labels are mixed in with the keys here. DB2RA_BACKUP_LEVEL is built through
	 * I18N.JI18N with text "backup_level", whereas DB2_WIZ_BACKUP_LEVEL uses the fixed literal
	 * "db2_wiz.backup_level".
	 */
	public static final String DB2RA_NUM_SESSION_NAME  	    	= I18N.JI18N(66948, "Number of DB2 backup sessions");
	public static final String DB2RA_BACKUP_LEVEL		    	= I18N.JI18N(66949, "backup_level");
	/**
	 * The four level labels (Full, Incremental, Delta, Load Copy) are display text from
	 * I18N.JI18N. Stored or compared level values should not be taken from these strings, since
	 * their value can vary with what I18N returns.
	 */
	public static final String DB2RA_BACKUP_LEVEL_FULL	    	= I18N.JI18N(79986, "Full");
	public static final String DB2RA_BACKUP_LEVEL_INC	    	= I18N.JI18N(79987, "Incremental");
	public static final String DB2RA_BACKUP_LEVEL_DELTA	    	= I18N.JI18N(79988, "Delta");
	public static final String DB2RA_BACKUP_LEVEL_LOAD_COPY    	= I18N.JI18N(156306, "Load Copy");
	/**
	 * These one-letter codes tell a database object ("D") apart from a tablespace object ("P").
	 * They are matched by exact value, and they are the only one-character values in this
	 * interface.
	 */
	public static final String DB2RA_BACKUP_OBJECT_DB       	= "D";
	public static final String DB2RA_BACKUP_OBJECT_TABLESPACE       = "P";
	/**
	 * Offline and Online are localized labels under the "DB2 Backup Type" heading. The quiesce
	 * keys below are plain literals instead.
	 */
	public static final String DB2RA_BACKUP_OPTIONS                 = I18N.JI18N(66953, "DB2 Backup Type");
	public static final String DB2RA_OFFLINE		        = I18N.JI18N(66954, "Offline");
	public static final String DB2RA_ONLINE			        = I18N.JI18N(66955, "Online");
	/**
	 * Most option keys have an "_nsm" twin. Each twin stores its own value under its own key, so
	 * the plain and NSM settings do not overwrite each other.
	 */
	public static final String DB2RA_QUIESCE			        = "quiesce";
	public static final String DB2RA_QUIESCE_NSM			    = "quiesce_nsm";	
	public static final String DB2RA_SKIP_OPT_OFFLINE			= "skip_option_offline";	
	/**
	 * Each data option (AES, compression, checksum) has a plain key and an NSM key. The matching
	 * DB2_WIZ_ADD_OPT_DATA_ keys at the end of the interface prefix these same suffixes with
	 * "db2_wiz.".
	 */
	public static final String DB2RA_ADD_OPT_DATA_OPTIONS       = "add_data_options";
	public static final String DB2RA_ADD_OPT_DATA_AES			            = "add_data_opt_aes";	
	public static final String DB2RA_ADD_OPT_DATA_AES_NSM		            = "add_data_opt_aes_nsm";	
	public static final String DB2RA_ADD_OPT_DATA_COMPRESSION	    	    = "add_data_opt_compression";	
	public static final String DB2RA_ADD_OPT_DATA_COMPRESSION_NSM	    	= "add_data_opt_compression_nsm";	
	public static final String DB2RA_ADD_OPT_DATA_CHECKSUM	    	    = "add_data_opt_checksum";	
	public static final String DB2RA_ADD_OPT_DATA_CHECKSUM_NSM	    	= "add_data_opt_checksum_nsm";	
	
	/**
	 * These are display labels for the three data options above. The option keys hold what is
	 * stored, and these labels hold what is shown.
	 */
	public static final String DB2RA_AES_ENCRYPTION             = I18N.JI18N(68161, "256-bit AES software encryption");
	public static final String DB2RA_COMPRESSION                = I18N.JI18N(66957, "Compression");
	public static final String DB2RA_CHECKSUM                   = I18N.JI18N(66958, "Checksum");
	public static final String DB2RA_INC_SYS_INFO		   		= "include_sys_info";
	public static final String DB2RA_INC_SYS_INFO_NSM	   		= "include_sys_info_nsm";
	/**
	 * Both "preproc_script"/"postproc_script" and "pre_script"/"post_script" exist as separate
	 * keys. They name different attributes, so code must use the matching pair consistently.
	 */
	public static final String DB2RA_PREPROC_SCRIPT		   		= "preproc_script";
	public static final String DB2RA_POSTPROC_SCRIPT	   		= "postproc_script";
	public static final String DB2RA_KNOWN_LOC_DATA		    	= "known_loc_data";
	public static final String DB2RA_KNOWN_LOC              	= "known_loc";
	public static final String DB2RA_EXIST_LOC_ICON			= "exist_location_icon";
	public static final String DB2RA_EXIST_LOC_COMMENT                      = "exist_location_comment";
	public static final String DB2RA_DB_OBJ_ICON	                   	= "db_obj_icon";
	public static final String DB2RA_DB_OBJ_COMMENT	                   	= "db_obj_comment";
	public static final String DB2RA_SYSTEM_INFO_NAME	    	    = "sys_info_name";	
	public static final String DB2RA_SYSTEM_INFO_VALUE	    	    = "sys_info_value";	
	/**
	 * Apart from the data key, the partition keys use a "col_" prefix. They name the checkbox,
	 * icon, partition, host, status and port columns of a partition table.
	 */
	public static final String DB2RA_PARTIION_DATA                      = "partition_data";
	public static final String DB2RA_PARTIION_CB                        = "col_partition_cb";
	public static final String DB2RA_PARTIION_ICON                      = "col_partition_icon";
	public static final String DB2RA_PARTIION_PART                      = "col_partition";
	public static final String DB2RA_PARTIION_HOST                      = "col_host";
	public static final String DB2RA_PARTIION_STATUS                    = "col_status";
	public static final String DB2RA_PARTIION_PORT                      = "col_port";
	public static final String DB2RA_PRE_SCRIPT                         = "pre_script";
	public static final String DB2RA_POST_SCRIPT                        = "post_script";
	/**
	 * The advanced option keys cover a panel, a comment, a name/value pair, add, update and delete
	 * actions, a data key and two column keys. Only the column keys lack a "db2_wiz." twin below.
	 */
	public static final String DB2RA_ADV_OPT_PANEL                      = "adv_opt_panel";
	public static final String DB2RA_ADV_OPT_COMMENT                    = "adv_opt_comment";
	public static final String DB2RA_ADV_OPT_NAME                       = "adv_opt_name";
	public static final String DB2RA_ADV_OPT_VALUE                      = "adv_opt_value";
	public static final String DB2RA_ADV_OPT_ADD                        = "adv_opt_add";
	public static final String DB2RA_ADV_OPT_UPDATE                     = "adv_opt_update";
	public static final String DB2RA_ADV_OPT_DELETE                     = "adv_opt_delete";
	public static final String DB2RA_ADV_OPT_DATA                       = "adv_opt_data";
	public static final String DB2RA_ADV_OPT_COL_NAME                   = "adv_opt_col_name";
	public static final String DB2RA_ADV_OPT_COL_VALUE                  = "adv_opt_col_value";
	/**
	 * The config save flag, the save location and the "use existing" choice are three separate
	 * keys. "config_location" is a fourth key, distinct from "new_config_location" and
	 * "existing_config_location" above.
	 */
	public static final String DB2RA_CONFIG_SAVE_USE                    = "config_save";
	public static final String DB2RA_CONFIG_SAVE_LOC                    = "config_save_location";	
	public static final String DB2RA_CONFIG_USE_EXISTING                = "config_use_existing";	
	public static final String DB2RA_CONFIG_LOCATION		    	= "config_location";
	public static final String DB2RA_PARTION_BROWSER	    		= "db_partition_browser";	

	//must handle wizard naming conventions, string starts with name of tree node for plugin
	public static final String DB2_WIZ_INSTALL_DIR			    = "db2_wiz.install_dir";
	/**
	 * Every key in this group begins with "db2_wiz.", matching GTA_DB2_WIZ. If any key loses that
	 * prefix, it no longer follows the tree-node naming rule stated above.
	 */
	public static final String DB2_WIZ_INST_NAME                	= "db2_wiz.instance_name";
	public static final String DB2_WIZ_DB_NAME	  				= "db2_wiz.database";
	/**
	 * The db location, connection parms, include logs, optimize and db comment keys have no
	 * unprefixed DB2RA_ counterpart in this interface.
	 */
	public static final String DB2_WIZ_DB_LOCATION	  		    = "db2_wiz.db_location";
	public static final String DB2_WIZ_USERNAME  	    		= "db2_wiz.username";	
	public static final String DB2_WIZ_PASSWORD  	    		= "db2_wiz.password";	
	public static final String DB2_WIZ_CONNECTION_PARMS 	   	= "db2_wiz.connection_parms";
	public static final String DB2_WIZ_NSM_INFO_ICON			= "db2_wiz.nsm_info_icon";
	public static final String DB2_WIZ_NSM_INFO_COMMENT			= "db2_wiz.nsm_info_comment";
	public static final String DB2_WIZ_CONFIG_LOC		    		= "db2_wiz.new_config_location";
	public static final String DB2_WIZ_EXIST_CONFIG_LOC		    = "db2_wiz.existing_config_location";
	public static final String DB2_WIZ_NUM_OF_PARTITION  	      	= "db2_wiz.num_of_partitions";
	public static final String DB2_WIZ_SYSTEM_INFO		    		= "db2_wiz.system_info";
	public static final String DB2_WIZ_DB_OBJ_BROWSER	    	    = "db2_wiz.db_obj_browser";
	public static final String DB2_WIZ_NUM_OF_SESSION	    		= "db2_wiz.num_of_sessions";
	/**
	 * The suffix here is the literal "backup_level", so this key stays the same whatever
	 * DB2RA_BACKUP_LEVEL becomes after localization.
	 */
	public static final String DB2_WIZ_BACKUP_LEVEL		    	= "db2_wiz.backup_level";	
	public static final String DB2_WIZ_QUIESCE			        = "db2_wiz.quiesce";	
	public static final String DB2_WIZ_QUIESCE_NSM			        = "db2_wiz.quiesce_nsm";
	public static final String DB2_WIZ_INCLUDE_LOGS     			= "db2_wiz.include_logs";	
	public static final String DB2_WIZ_INCLUDE_LOGS_NSM			    = "db2_wiz.include_logs_nsm";	
	public static final String DB2_WIZ_INC_SYS_INFO		    	= "db2_wiz.include_sys_info";	
	public static final String DB2_WIZ_INC_SYS_INFO_NSM		    	= "db2_wiz.include_sys_info_nsm";	
	public static final String DB2_WIZ_PREPROC_SCRIPT		    	= "db2_wiz.preproc_script";	
	public static final String DB2_WIZ_POSTPROC_SCRIPT		    	= "db2_wiz.postproc_script";
	public static final String DB2_WIZ_DB_COMMENT		    		= "db2_wiz.db_comment";
	/**
	 * The backup, optimize and data options each have a plain key and an "_nsm" key. This keeps
	 * the two sets of choices stored separately.
	 */
	public static final String DB2_WIZ_BACKUP_OPTIONS			    = "db2_wiz.backup_options";	
	public static final String DB2_WIZ_BACKUP_OPTIONS_NSM		    = "db2_wiz.backup_options_nsm";	
	public static final String DB2_WIZ_OPTIMIZE_OPTIONS			    = "db2_wiz.optimize_options";	
	public static final String DB2_WIZ_OPTIMIZE_OPTIONS_NSM		    = "db2_wiz.optimize_options_nsm";	
	public static final String DB2_WIZ_DATA_OPTIONS			        = "db2_wiz.data_options";	
	public static final String DB2_WIZ_DATA_OPTIONS_NSM		   	= "db2_wiz.data_options_nsm";
	/**
	 * The panel keys name the existing location, new location and backup level panels. Their
	 * suffixes differ from the plain location keys, for example "exist_location_panel" versus
	 * "exist_location_icon".
	 */
	public static final String DB2_WIZ_EXIST_LOC_PANEL	    	    = "db2_wiz.exist_location_panel";
	public static final String DB2_WIZ_NEW_LOC_PANEL		    	= "db2_wiz.new_location_panel";	
	public static final String DB2_WIZ_BACKUP_PANEL                  	= "db2_wiz.backup_level_panel";
	public static final String DB2_WIZ_KNOWN_LOC_DATA		    	= "db2_wiz.known_loc_data";	
	public static final String DB2_WIZ_EXIST_LOC_ICON			    = "db2_wiz.exist_location_icon";
	public static final String DB2_WIZ_EXIST_LOC_COMMENT            = "db2_wiz.exist_location_comment";
	public static final String DB2_WIZ_DB_OBJ_ICON	                = "db2_wiz.db_obj_icon";
	public static final String DB2_WIZ_DB_OBJ_COMMENT               = "db2_wiz.db_obj_comment";
	public static final String DB2_WIZ_PARTIION_DATA              		= "db2_wiz.partition_data";	
	/**
	 * Unlike most keys in this group, the partition icon and comment suffixes
	 * ("db_partition_icon", "db_partition_comment") do not repeat an unprefixed key.
	 * DB2RA_PARTIION_ICON is "col_partition_icon" instead.
	 */
	public static final String DB2_WIZ_PARTITION_ICON               = "db2_wiz.db_partition_icon";
	public static final String DB2_WIZ_PARTITION_COMMENT            = "db2_wiz.db_partition_comment";
	public static final String DB2_WIZ_PRE_SCRIPT                   = "db2_wiz.pre_script";	
	public static final String DB2_WIZ_POST_SCRIPT                  = "db2_wiz.post_script";
	public static final String DB2_WIZ_ADV_OPT_PANEL                = "db2_wiz.adv_opt_panel";
	public static final String DB2_WIZ_ADV_OPT_COMMENT              = "db2_wiz.adv_opt_comment";
	public static final String DB2_WIZ_ADV_OPT_NAME                 = "db2_wiz.adv_opt_name";	
	public static final String DB2_WIZ_ADV_OPT_VALUE                = "db2_wiz.adv_opt_value";
	public static final String DB2_WIZ_ADV_OPT_ADD                  = "db2_wiz.adv_opt_add";	
	public static final String DB2_WIZ_ADV_OPT_UPDATE               = "db2_wiz.adv_opt_update";
	public static final String DB2_WIZ_ADV_OPT_DELETE               = "db2_wiz.adv_opt_delete";
	public static final String DB2_WIZ_ADV_OPT_DATA                 = "db2_wiz.adv_opt_data";	
	public static final String DB2_WIZ_CONFIG_SAVE_USE              = "db2_wiz.config_save";
	public static final String DB2_WIZ_CONFIG_SAVE_LOC              = "db2_wiz.config_save_location";	
	public static final String DB2_WIZ_CONFIG_LOCATION	  			= "db2_wiz.config_location";	
	public static final String DB2_WIZ_PARTION_BROWSER    	        = "db2_wiz.db_partition_browser";	
	/**
	 * The dedup optimize key has no plain or NSM partner in this interface.
	 */
	public static final String DB2_WIZ_OPTIMIZE_BACKUP_DEDUP     	= "db2_wiz.optimize_backup_dedup";	
        /**
         * These six keys are the "db2_wiz." forms of DB2RA_ADD_OPT_DATA_AES through
         * DB2RA_ADD_OPT_DATA_CHECKSUM_NSM, with the suffixes kept in the same order.
         */
        public static final String DB2_WIZ_ADD_OPT_DATA_AES			    = "db2_wiz.add_data_opt_aes";	
	public static final String DB2_WIZ_ADD_OPT_DATA_AES_NSM	    	    = "db2_wiz.add_data_opt_aes_nsm";	
	public static final String DB2_WIZ_ADD_OPT_DATA_COMPRESSION	    = "db2_wiz.add_data_opt_compression";	
	public static final String DB2_WIZ_ADD_OPT_DATA_COMPRESSION_NSM	= "db2_wiz.add_data_opt_compression_nsm";	
	public static final String DB2_WIZ_ADD_OPT_DATA_CHECKSUM	    	= "db2_wiz.add_data_opt_checksum";	
	public static final String DB2_WIZ_ADD_OPT_DATA_CHECKSUM_NSM	    = "db2_wiz.add_data_opt_checksum_nsm";	


}
