/*
 * Collects the fixed strings and the one numeric limit shared by the Oracle agent code. These
 * cover NSR resource type names, keys for backup and environment settings, message and reply-field
 * tokens, name prefixes and date patterns. All fields but two are compile-time constants; the two
 * wizard texts are built by I18N.JI18N once, when the interface is initialized. Classes that
 * implement the interface use the names unqualified, and other code reads them as
 * nworaConstants.NAME. Callers match on the exact string values, so editing a value changes which
 * entry or message matches.
 */
package COM.ralvarex.remagents.nwora.common;

import COM.ralvarex.util.I18N;

public interface nworaConstants {

    public String 		NETWORKER_MODULE_FOR_ORACLE = "Oracle NMDA";
    /**
     * These object-kind words are lowercase, unlike the uppercase setting keys below, so a
     * case-sensitive comparison against them fails on uppercase input.
     */
    public String       NWORA_DATABASE             = "database";
    public String       NWORA_CONTAINER             = "container";
    public String       NWORA_TABLESPACE           = "tablespace";
    public String       NWORA_DATAFILE             = "datafile";

    // NSR Types
    public String 		NSR_TYPE_RMAN_OPTIONS   = "NSR Oracle RMAN";
    /**
     * Each NSR_TYPE_ string is paired with a shorter NSR_NAME_ label. The type starts with "NSR
     * Oracle" and the name drops that prefix, as with RMAN here and with the script, nsrnmo and
     * internal-options pairs further down.
     */
    public String 		NSR_NAME_RMAN_OPTIONS   = "RMAN";

    /**
     * From here most setting keys are spelled the same as their field names, so the field name is
     * also the stored key text. The exceptions are noted where they occur.
     */
    public String 		ORACLE_HOME 			= "ORACLE_HOME";
    public String 	    TNS_ADMIN 				= "TNS_ADMIN";
    public String 		DB_USER 			    = "DB_USER";
    public String 		DB_INSTANCE 			= "DB_INSTANCE";
    /**
     * Because the value equals DB_INSTANCE, writing under either name replaces the other in any
     * map keyed by these strings. Only one of the two values can be held at a time.
     */
    public String 		DB_NET_SERVICE 		    = "DB_INSTANCE"; // Same key as DB_INSTANCE
    public String 		DB_NAME 			    = "DB_NAME";
    public String 		CAT_USER 			    = "CAT_USER";
    public String 		CAT_INSTANCE 			= "CAT_INSTANCE";
    /**
     * Shares its entry with CAT_INSTANCE in the same way, so a catalog instance and a catalog net
     * service cannot be stored side by side.
     */
    public String 		CAT_NET_SERVICE 		= "CAT_INSTANCE"; // Same key as CAT_INSTANCE
    public String 		ORACLE_SID	    		= "ORACLE_SID";
    public String 		OS_USER 			    = "OS_USER";
    public String 		RMAN_CONNECTION_FILE  	= "RMAN_CONNECTION_FILE";
    public String 		ORACLE_FRA_DISK_BACKUPS = "ORACLE_FRA_DISK_BACKUPS";
    public String 		ORACLE_DELETE_EXPIRED_BACKUPS = "ORACLE_DELETE_EXPIRED_BACKUPS";

    public String 	    NSR_TYPE_INTERNAL_OPTIONS 	    = "NSR Oracle Internal Options";
    public String 	    NSR_NAME_INTERNAL_OPTIONS       = "Oracle Internal Options";
    /**
     * The keys from here to SNAPSHOT_BACKUP_LOGS belong to the internal-options group named just
     * above rather than to the RMAN options group.
     */
    public String 	    TARGET_PWD_WARNING_SHOW       	= "TARGET_PWD_WARNING_SHOW";
    public String 	    CLIENT_PWD_WARNING_SHOW       	= "CLIENT_PWD_WARNING_SHOW";
    public String 	    ARCHIVE_LOG_ONLY_FLOW       	        = "ARCHIVE_LOG_ONLY_FLOW";
    public String 	    ORACLE_DISK_BACKUP_FLOW       	        = "ORACLE_DISK_BACKUP_FLOW";
    public String 	    ORACLE_DISK_RAC_BACKUP_FLOW       	        = "ORACLE_DISK_RAC_BACKUP_FLOW";
    public String 	    ORACLE_DISK_OS_AUTH       	        = "ORACLE_DISK_OS_AUTH";
    public String 	    SNAPSHOT_BACKUP_ONLY	 		= "SNAPSHOT_BACKUP_ONLY";
    public String 	    SNAPSHOT_BACKUP_LOGS 			= "SNAPSHOT_BACKUP_LOGS";

    /**
     * Field name and key text differ here: the stored key is DB_PASSWORD. A search for DB_PASSWD
     * in stored settings finds nothing.
     */
    public String       DB_PASSWD 			    = "DB_PASSWORD";
    /**
     * Like DB_PASSWD, the stored key spells out PASSWORD in full: CAT_PASSWORD.
     */
    public String 	    CAT_PASSWD 				= "CAT_PASSWORD";
    public String       BKUP_DB 			    = "BKUP_DB";
    public String 		BKUP_TBS 		        = "BKUP_TBS";
    public String       BKUP_DF 			    = "BKUP_DF";
    public String 	    BKUP_CON 				= "BKUP_CON";
    public String 		NUM_CHANNELS 		    = "NUM_CHANNELS";
    public String       BKUP_TYPE 			    = "BKUP_TYPE";
    public String       BKUP_LEVEL 			    = "BKUP_LEVEL";
    public String       SKIP_OPTIONS 			= "SKIP_OPTIONS";
    /**
     * The three skip values are bare words without the SKIP_ prefix that their field names carry.
     * Code that matches the text must compare against OFFLINE, READONLY and INACCESSIBLE exactly.
     */
    public String 		SKIP_OFFLINE	 		= "OFFLINE";
    public String 		SKIP_READONLY 			= "READONLY";
    public String 		SKIP_INACCESSIBLE 		= "INACCESSIBLE";
    public String       BKUP_FORMAT    			= "BKUP_FORMAT";
    public String       BKUP_TAG    			= "BKUP_TAG";
    public String 	    INCLUDECF				= "INCLUDECF";
    public String 	    INCLUDEARCH				= "INCLUDEARCH";
    public String       FILESPERSET    			= "FILESPERSET";
    public String       SECTION_SIZE    			= "SECTION_SIZE";
    public String       BACKUP_LOG_OPT 			= "BACKUP_LOG_OPT";

    /**
     * Start and end keys form a pair, so a caller that sets one of them usually reads or clears
     * the other too.
     */
    public String 	    BACKUP_LOG_OPT_TIMESTAMP_START	= "BACKUP_LOG_OPT_TIMESTAMP_START";
    public String		BACKUP_LOG_OPT_TIMESTAMP_END 	= "BACKUP_LOG_OPT_TIMESTAMP_END";
    public String       DELETE_LOGS    			= "DELETE_LOGS";
    public String       DELETE_LOGS_ON_TIMESTAMP   = "DELETE_LOGS_ON_TIMESTAMP";
    public String       DELETE_LOGS_TIMESTAMP   = "DELETE_LOGS_TIMESTAMP";
    public String       SBT_LIBRARY    		    = "SBT_LIBRARY";

    /**
     * Three distinct level words. Each differs from its field name's abbreviation, so INCR maps to
     * INCREMENTAL and CUM to CUMULATIVE.
     */
    public String		ORACLE_LEVEL_FULL		= "FULL";
    public String		ORACLE_LEVEL_INCR		= "INCREMENTAL";
    public String		ORACLE_LEVEL_CUM		= "CUMULATIVE";

    public String       NSR_TYPE_RMAN_SCRIPT   	= "NSR Oracle RMAN Script";
    public String       NSR_NAME_RMAN_SCRIPT   	= "RMAN Script";
    public String       RMAN_SCRIPT 			= "RMAN_SCRIPT";
    public String       RMAN_SCRIPT_TEMPLATE 	= "RMAN_SCRIPT_TEMPLATE";


    public String       NSR_TYPE_NSRNMO   		    = "NSR Oracle nsrnmo";
    public String       NSR_NAME_NSRNMO   		    = "nsrnmo";
    public String 	    DDBOOST_COMPRESSED_RESTORE  = "DDBOOST_COMPRESSED_RESTORE";
    // ORacle Environment Variables
    public String       PATH                                    = "PATH";
    public String       PRECMD                                  = "PRECMD";
    public String       POSTCMD                                 = "POSTCMD";
    /**
     * From PATH down to ORACLE_BACKUP_TYPE, every value matches its field name except
     * NSR_SAVESET_BUNDLING.
     */
    public String 	    NSR_RECOVER_POOL 			            = "NSR_RECOVER_POOL";
    public String 	    NSR_DIAGNOSTIC_DEST 		            = "NSR_DIAGNOSTIC_DEST";
    public String 	    NSR_RMAN_ARGUMENTS 			            = "NSR_RMAN_ARGUMENTS";
    public String 	    NSR_RMAN_OUTPUT 			            = "NSR_RMAN_OUTPUT";
    public String 	    NSR_INCR_EXPIRATION 		            = "NSR_INCR_EXPIRATION";
    /**
     * The field name says SAVESET_BUNDLING but the key text is NSR_BUNDLING. Only the shorter
     * string matches stored entries.
     */
    public String 	    NSR_SAVESET_BUNDLING 		            = "NSR_BUNDLING";
    public String 	    NLS_LANG 					            = "NLS_LANG";
    public String 	    NSR_AES_ENCRYPTION			            = "NSR_AES_ENCRYPTION";
    public String 	    NSR_ENCRYPTION  			            = "NSR_ENCRYPTION";
    public String 	    NSR_CHECKSUM    			            = "NSR_CHECKSUM";
    public String 	    NSR_COMPRESSION 			            = "NSR_COMPRESSION";
    public String 	    NSR_PARMS					            = "NSR_PARMS";
    public String 	    ENV						                = "ENV";
    public String 	    NSR_SERVER				                = "NSR_SERVER";
    public String 	    NSR_CLIENT				                = "NSR_CLIENT";
    public String 	    NSR_GROUP				                = "NSR_GROUP";
    /**
     * The unnumbered pool key and the numbered keys 1 to 3 are four separate strings. Setting
     * NSR_DATA_VOLUME_POOL does not fill NSR_DATA_VOLUME_POOL1.
     */
    public String 	    NSR_DATA_VOLUME_POOL	                = "NSR_DATA_VOLUME_POOL";
    public String 	    NSR_DATA_VOLUME_POOL1	                = "NSR_DATA_VOLUME_POOL1";
    public String 	    NSR_DATA_VOLUME_POOL2	                = "NSR_DATA_VOLUME_POOL2";
    public String 	    NSR_DATA_VOLUME_POOL3	                = "NSR_DATA_VOLUME_POOL3";
    public String 	    NSR_LOG_VOLUME_POOL	    = "NSR_LOG_VOLUME_POOL";
    public String 	    NSR_NO_BUSY_ERRORS 			  	= "NSR_NO_BUSY_ERRORS";
    public String 	    NSR_MAX_START_RETRIES		    = "NSR_MAX_START_RETRIES";
    public String 	    NSR_NO_MULTIPLEX 			    = "NSR_NO_MULTIPLEX";
    public String 	    NSR_SERVER_NIC 			        = "NSR_SERVER_NIC";
    public String 	    NSR_ORACLE_RETENTION 			= "NSR_ORACLE_RETENTION";
    public String 	    NSR_SB_DEBUG_FILE				= "NSR_SB_DEBUG_FILE";
    public String 	    NSR_DEBUG_FILE					= "NSR_DEBUG_FILE";
    public String 	    NSR_DPRINTF						= "NSR_DPRINTF";
    public String 	    NSR_DEBUG_LEVEL					= "NSR_DEBUG_LEVEL";
    public String 	    NSR_DEDUP_CACHE_ENABLED			= "NSR_DEDUP_CACHE_ENABLED";
    public String 	    NSR_DEDUP_CHUNK_SIZE			= "NSR_DEDUP_CHUNK_SIZE";
    public String 	    NSR_DEDUP_CACHE_TAG				= "NSR_DEDUP_CACHE_TAG";
    public String 	    NSR_DEDUP_NODE					= "NSR_DEDUP_NODE";
    public String 	    NSR_DEDUP_BACKUP				= "NSR_DEDUP_BACKUP";
    public String 	    NSR_DEVICE_INTERFACE			= "NSR_DEVICE_INTERFACE";
    public String 	    NSR_DIRECT_ACCESS				= "NSR_DIRECT_ACCESS";
    public String 	    ORACLE_BACKUP_TYPE				= "ORACLE_BACKUP_TYPE";

    /**
     * These fields spell out public static final, which every interface field already has
     * implicitly. They therefore behave exactly like the constants above that are declared with
     * only public String.
     */
    public static final String  RA_MESSAGE_ORA_VERIFY_CATALOG = "nwora_ra_verify_catalog";

    public static final String  RA_MESSAGE_ORA_CONN_CATALOG = "nwora_conn_catalog";

    public static final String  RA_MESSAGE_ORA_LIST_VISIBILITY_CATALOG= "nwora_list_db_obj_cata";

    public static final String  RA_MESSAGE_ORA_QUERY_DB_INFO_CATALOG= "nwora_query_db_info_cata";

    public static final String  RA_MESSAGE_ORA_PARSE_RMAN_SCRIPT= "nwora_ra_parse_rman_script";

    /**
     * Unlike the nwora_ message tokens, the lowercase tokens without that prefix, such as
     * rman_parse_output, are field keys.
     */
    public static final String  RA_ORA_RMAN_PARSE_OUTPUT     = "rman_parse_output";

    public static final String  RA_MESSAGE_ORA_PARSE_RMAN_CONNECT_FILE = "nwora_ra_parse_rman_connect_file";

    public static final String  RA_MESSAGE_ORA_ROLLBACK_UNDO_INFO = "nwora_ra_get_rollback_undo_info";

    public static final String  RA_ORA_ROLLBACK_UNDO_INFO_OUTPUT     = "rollback_undo_info";

    public static final String  RA_MESSAGE_ORA_REDO_LOG_TEMP_FILE_INFO    = "nwora_ra_redo_log_temp_file_info";

    /**
     * Differs from RA_MESSAGE_ORA_REDO_LOG_TEMP_FILE_INFO only by the _cata suffix. A slip in the
     * suffix selects the other variant with no compile error.
     */
    public static final String  RA_MESSAGE_ORA_REDO_LOG_TEMP_FILE_INFO_CATA= "nwora_ra_redo_log_temp_file_info_cata";

    public static final String  RA_ORA_REDO_LOG_INFO_OUTPUT = "redo_log_info";

    public static final String  RA_ORA_TEMP_FILE_LIST           = "temp_file_info_list";

    /**
     * The list key and the output key differ: temp_file_info_list versus temp_file_list. They are
     * not interchangeable when reading a reply.
     */
    public static final String  RA_ORA_TEMP_FILE_LIST_OUTPUT = "temp_file_list";

    public static final String  RA_MESSAGE_ORA_CONTROL_FILE_INFO = "nwora_ra_get_control_file_info";

    public static final String  RA_ORA_CONTROL_FILE_INFO_OUTPUT     = "control_file_info";

    public static final String  RA_ORA_CONTROL_FILE_LIST           = "control_file_info_list";

    public static final String  RA_MESSAGE_ORA_DATABASE_CHANGE_INFO = "nwora_ra_get_database_change_info";

    public static final String  RA_ORA_DATABASE_CHANGE_INFO_OUTPUT     = "database_change_info";

    public static final String  RA_MESSAGE_ORA_GET_NLS_LANG = "nwora_ra_get_nls_lang";

    public static final String  RA_MESSAGE_ORA_GET_NSR_PARMS = "nwora_ra_get_nsr_parms";

    public static final String  RA_ORA_NSR_PARMS = "ora_nsr_parms";

    public static final String  RA_ORA_MESSAGE = "message";

    public static final String  RA_ORA_UNDO_TABLESPACES       = "undo_tablespaces";

    public static final String  RA_ORA_ROLLBACK_SEG_TABLESPACES       = "rollback_seg_tablespaces";

    public static final String  RA_ORA_CURRENT_UNDO_TABLESPACE        = "current_undo_tablespace";

    public static final String  RA_ORA_TEMPORARY_TABLESPACES         = "temporary_tablespaces";

    public static final String RA_ORA_REDO_GROUP = "redo_log_group";

    /**
     * The key contains a literal # character, so any builder or parser that treats # specially
     * must keep it as part of the key.
     */
    public static final String  RA_ORA_GROUP            = "group#";

    public static final String  RA_ORA_GROUP_SIZE = "group_size";

    public static final String  RA_ORA_REDO_LOG_PATH_LIST = "redo_log_path_list";

    public static final String  RA_ORA_REDO_LOG_PATH       = "redo_log_path";

    public static final String  RA_ARCHIVED_CHANGE_INFO = "archived_log_change_info";

    /**
     * The key text mixes case, lowercase words with an uppercase TIMESTAMP, SCN or LSEQ suffix. An
     * exact match needs that casing. The same holds for the resetlogs and current_ keys below.
     */
    public static final String  RA_ARCHIVED_MAX_TIMESTAMP = "archived_max_TIMESTAMP";

    public static final String  RA_ARCHIVED_MAX_SCN = "archived_max_SCN";

    public static final String  RA_ARCHIVED_MAX_LSEQ = "archived_max_LSEQ";

    public static final String  RA_MAX_RESETLOGS_TIMESTAMP = "max_resetlogs_TIMESTAMP";

    public static final String  RA_MAX_RESETLOGS_CHANGE = "max_resetlogs_change";

    public static final String  RA_CURRENT_CHANGE_INFO  = "current_change_info";

    public static final String  RA_CURRENT_MAX_TIMESTAMP  = "current_max_TIMESTAMP";

    public static final String  RA_CURRENT_MAX_SCN = "current_max_SCN";

    public static final String  RA_CURRENT_MAX_LSEQ = "current_max_LSEQ";

    /**
     * The three prefixes start with ORCL_ and differ only in what follows: TARGET, CATALOG or
     * AUXILIARY.
     */
    public static final String  NSR_ORACLE_TARGET_PREFIX	= "ORCL_TARGET";

    public static final String  NSR_ORACLE_CATALOG_PREFIX	= "ORCL_CATALOG";

    public static final String  NSR_ORACLE_AUX_PREFIX       = "ORCL_AUXILIARY";

    /**
     * From here several tokens are phrases with spaces instead of underscores. An exact comparison
     * must keep the spaces and the mixed case, as in "ora verify OS credentials".
     */
    public static final String  RA_MESSAGE_ORA_VERIFY_DUP_DB = "ora verify duplicate database";

    public static final String  RA_MESSAGE_ORA_QUERY_DBID = "query dbid";

    public static final String  RA_MESSAGE_ORA_QUERY_ARCH_DEST = "get arch_dest";

    public static final String  RA_MESSAGE_ORA_QUERY_MAX_BKP_PIT = "query max bkp pit";

    public static final String  RA_MESSAGE_ORA_FIND_PROXY_COPY = "ora find proxy";

    public static final String  NWORA_TBS_COUNT_CODE = "tbs_count_code";

    public static final String  RA_MESSAGE_ORA_VERIFY_OS_CRED = "ora verify OS credentials";

    public static final String  RA_MESSAGE_ORA_CHECK_FRA_STATUS = "ora message check FRA status";

    /**
     * Differs from RA_MESSAGE_ORA_CHECK_FRA_STATUS only by the missing word "message", so the two
     * tokens never match each other.
     */
    public static final String  RA_ORA_CHECK_FRA_STATUS = "ora check FRA status";

    public static final String  ORA_FRA_STATUS = "ora FRA status";

    /**
     * Uses Oracle's date-format codes: DD day, MM month, YYYY four-digit year, HH24 hour on a
     * 24-hour clock, MI minutes, SS seconds. It is not a Java pattern.
     */
    public static final String RA_ORA_DATE_FORMAT               = "DD/MM/YYYY-HH24:MI:SS";

    /**
     * The Java SimpleDateFormat counterpart of RA_ORA_DATE_FORMAT, with the same field order and
     * separators. A string written with one pattern therefore reads back with the other.
     */
    public static final String RA_ORA_JAVA_DATE_FORMAT          = "dd/MM/yyyy-HH:mm:ss";

    /**
     * A SimpleDateFormat pattern with an abbreviated month name, a 12-hour clock (hh) and an AM/PM
     * marker (a). The month name and marker depend on the locale used when formatting or parsing.
     */
    public static final String RA_ORA_GTV_DATE_FORMAT           = "MMM dd, yyyy hh:mm:ss a";

    /**
     * Evaluated once, when the interface is initialized, so the text is fixed by whatever
     * I18N.JI18N returns at that moment. Later locale changes do not update it.
     */
    public static final String  ORACLE_WIZ_TNS_ADMIN_DISPLAY_NAME = I18N.JI18N(162328, "TNS_ADMIN directory");

    /**
     * Same single evaluation as the display name above. The three literals are joined with + at
     * compile time into one default string.
     */
    public static final String  ORACLE_WIZ_TNS_ADMIN_HELP =
            I18N.JI18N(162329, "Optional field. Specifies the full pathname of the directory that contains the Oracle " +
                    "Net configuration files, such as the ldap.ora or tnsnames.ora files." +
                    " The Oracle documentation provides details about the TNS_ADMIN parameter.");
    /**
     * Declared long, so an int operand compared against it is widened first.
     */
    public static final long 	ORACLE_RMAN_MAX_CHANNEL_NUM = 255;

}
