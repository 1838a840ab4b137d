/*
 * Defines the string keys used for MySQL plugin configuration as constants of one interface.
 * Interface fields are implicitly public, static and final, and a class that implements the
 * interface can use them unqualified. Most values equal the constant name without its MYSQLCFG_
 * prefix. The exceptions are the option values grouped under MYSQL_LOG_OPTIONS and
 * MYSQL_ONLY_INNODB_OPTIONS, and the internal wizard key at the end, which has no prefix at all.
 * The interface holds no state and declares no methods.
 */
package COM.ralvarex.remagents.mysqlra.common;

/**
 * No two constants here share a value, so each key string maps back to exactly one constant.
 */
public interface MYSQLCfgConst {

	/**
	 * From here through MYSQL_USER, each value starts with MYSQL_.
	 */
	final static String MYSQLCFG_MYSQL_BACKUP_DIR = "MYSQL_BACKUP_DIR";
	final static String MYSQLCFG_MYSQL_BACKUP_NAME = "MYSQL_BACKUP_NAME";
	final static String MYSQLCFG_MYSQL_CFG_FILE = "MYSQL_CFG_FILE";
	final static String MYSQLCFG_MYSQL_CLEAN_UP = "MYSQL_CLEAN_UP";
	final static String MYSQLCFG_MYSQL_COMPRESS = "MYSQL_COMPRESS";
	final static String MYSQLCFG_MYSQL_COMPRESS_LEVEL = "MYSQL_COMPRESS_LEVEL";
	final static String MYSQLCFG_MYSQL_DATABASES = "MYSQL_DATABASES";
	final static String MYSQLCFG_MYSQL_DATADIR = "MYSQL_DATADIR";
	final static String MYSQLCFG_MYSQL_INCLUDE = "MYSQL_INCLUDE";
	final static String MYSQLCFG_MYSQL_INCR_DIR = "MYSQL_INCR_DIR";
	final static String MYSQLCFG_MYSQL_LOG_OPTIONS = "MYSQL_LOG_OPTIONS";
	/**
	 * These three values do not repeat their constant names. They are grouped by name under
	 * MYSQLCFG_MYSQL_LOG_OPTIONS, so code that looks them up by string must use INCLUDE_LOGS,
	 * LOGS_ONLY_BACKUP and PURGE_LOGS.
	 */
	final static String MYSQLCFG_MYSQL_LOG_OPTIONS_INC = "INCLUDE_LOGS";
	final static String MYSQLCFG_MYSQL_LOG_OPTIONS_ONLY = "LOGS_ONLY_BACKUP";
	final static String MYSQLCFG_MYSQL_LOG_OPTIONS_PURGE = "PURGE_LOGS";
	final static String MYSQLCFG_MYSQL_LIB_PATH = "MYSQL_LIB_PATH";
	final static String MYSQLCFG_MYSQL_MEB_PATH = "MYSQL_MEB_PATH";
	final static String MYSQLCFG_MYSQL_MEB_OPTIONS = "MYSQL_MEB_OPTIONS";
	final static String MYSQLCFG_MYSQL_ONLY_INNODB_OPTIONS = "MYSQL_ONLY_INNODB_OPTIONS";
	/**
	 * These values are lower case, unlike every other constant in this interface, so a
	 * case-sensitive comparison must use exactly this form. By name they belong with
	 * MYSQLCFG_MYSQL_ONLY_INNODB_OPTIONS.
	 */
	final static String MYSQLCFG_MYSQL_ONLY_INNODB_NO_FRM = "no_frm";
	final static String MYSQLCFG_MYSQL_ONLY_INNODB_FRM_ALL = "with_frm_all";
	final static String MYSQLCFG_MYSQL_ONLY_INNODB_FRM_RELATED = "with_frm_related";
	final static String MYSQLCFG_MYSQL_OTHER_CMDS = "MYSQL_OTHER_CMDS";
	/**
	 * The value is the key name MYSQL_PORT, not a port number.
	 */
	final static String MYSQLCFG_MYSQL_PORT = "MYSQL_PORT";
	final static String MYSQLCFG_MYSQL_SBT_LIB_PATH = "MYSQL_SBT_LIB_PATH";
	final static String MYSQLCFG_MYSQL_USER = "MYSQL_USER";

	/**
	 * From here through NSR_SERVER_NIC, each value starts with NSR_ and matches its constant name
	 * without MYSQLCFG_.
	 */
	final static String MYSQLCFG_NSR_DR_BACKUP_INFO = "NSR_DR_BACKUP_INFO";
	final static String MYSQLCFG_NSR_DR_FILE_LIST = "NSR_DR_FILE_LIST";
	final static String MYSQLCFG_NSR_APPS_TMPDIR = "NSR_APPS_TMPDIR";
	final static String MYSQLCFG_NSR_CLIENT = "NSR_CLIENT";
	/**
	 * NSR_CONFIG_FILE and MYSQL_CFG_FILE are separate keys with different values, so neither can
	 * be looked up by the other's string.
	 */
	final static String MYSQLCFG_NSR_CONFIG_FILE = "NSR_CONFIG_FILE";
	final static String MYSQLCFG_NSR_DEDUP_PROGRESS_MONITORING = "NSR_DEDUP_PROGRESS_MONITORING";
	final static String MYSQLCFG_NSR_DEBUG = "NSR_DEBUG";
	final static String MYSQLCFG_NSR_DEBUG_FILE = "NSR_DEBUG_FILE";
	final static String MYSQLCFG_NSR_DIAGNOSTIC_DEST = "NSR_DIAGNOSTIC_DEST";
	final static String MYSQLCFG_NSR_DEBUG_LEVEL = "NSR_DEBUG_LEVEL";
	final static String MYSQLCFG_NSR_DPRINTF = "NSR_DPRINTF";
	final static String MYSQLCFG_NSR_DRYRUN = "NSR_DRYRUN";
	final static String MYSQLCFG_NSR_FXBUSY_RETRIES = "NSR_FXBUSY_RETRIES";
	final static String MYSQLCFG_NSR_MMDB_RETRY_TIME = "NSR_MMDB_RETRY_TIME";
	final static String MYSQLCFG_NSR_MAX_START_RETRIES = "NSR_MAX_START_RETRIES";
	final static String MYSQLCFG_NSR_NO_BUSY_ERRORS = "NSR_NO_BUSY_ERRORS";
	final static String MYSQLCFG_NSR_NSRDASV_PID = "NSR_NSRDASV_PID";
	final static String MYSQLCFG_NSR_NWPATH = "NSR_NWPATH";
	final static String MYSQLCFG_NSR_PHYSICAL_HOST_LICENSE = "NSR_PHYSICAL_HOST_LICENSE";
	final static String MYSQLCFG_NSR_PHYSICAL_BASE_LICENSE = "NSR_PHYSICAL_BASE_LICENSE";
	final static String MYSQLCFG_NSR_SAVESET_NAME = "NSR_SAVESET_NAME";
	final static String MYSQLCFG_NSR_SERVER = "NSR_SERVER";
	final static String MYSQLCFG_NSR_SERVER_NIC = "NSR_SERVER_NIC";

	/**
	 * These values match well-known Unix environment variable names for shared-library search
	 * paths.
	 */
	final static String MYSQLCFG_LD_LIBRARY_PATH = "LD_LIBRARY_PATH";
	final static String MYSQLCFG_LD_LIBRARY_PATH_64 = "LD_LIBRARY_PATH_64";
	final static String MYSQLCFG_LIBPATH = "LIBPATH";
	final static String MYSQLCFG_SHLIB_PATH = "SHLIB_PATH";

	/**
	 * This second NSR_ block also matches each value to its constant name without MYSQLCFG_.
	 */
	final static String MYSQLCFG_NSR_AES_ENCRYPTION = "NSR_AES_ENCRYPTION";
	final static String MYSQLCFG_NSR_ASOF = "NSR_ASOF";
	final static String MYSQLCFG_NSR_BACKUP_LEVEL = "NSR_BACKUP_LEVEL";
	final static String MYSQLCFG_NSR_CHECKSUM = "NSR_CHECKSUM";
	final static String MYSQLCFG_NSR_COMPRESSION = "NSR_COMPRESSION";
	final static String MYSQLCFG_NSR_CROSS_MOUNT_POINTS = "NSR_CROSS_MOUNT_POINTS";
	final static String MYSQLCFG_NSR_DATA_VOLUME_POOL = "NSR_DATA_VOLUME_POOL";
	final static String MYSQLCFG_NSR_DEDUP_BACKUP = "NSR_DEDUP_BACKUP";
	final static String MYSQLCFG_NSR_DEDUP_CACHE_TAG = "NSR_DEDUP_CACHE_TAG";
	final static String MYSQLCFG_NSR_DEDUP_CHUNK_SIZE = "NSR_DEDUP_CHUNK_SIZE";
	final static String MYSQLCFG_NSR_DEDUP_CLIENT = "NSR_DEDUP_CLIENT";
	final static String MYSQLCFG_NSR_DEDUP_CONFORMING_STREAM = "NSR_DEDUP_CONFORMING_STREAM";
	final static String MYSQLCFG_NSR_DEDUP_NODE = "NSR_DEDUP_NODE";
	final static String MYSQLCFG_NSR_DEDUP_CACHE_ENABLED = "NSR_DEDUP_CACHE_ENABLED";
	final static String MYSQLCFG_NSR_DEVICE_INTERFACE = "NSR_DEVICE_INTERFACE";
	final static String MYSQLCFG_NSR_DIRECT_ACCESS = "NSR_DIRECT_ACCESS";
	final static String MYSQLCFG_NSR_ENCRYPTION_PHRASES = "NSR_ENCRYPTION_PHRASES";
	final static String MYSQLCFG_NSR_GROUP = "NSR_GROUP";
	final static String MYSQLCFG_NSR_LOG_VOLUME_POOL = "NSR_LOG_VOLUME_POOL";
	final static String MYSQLCFG_NSR_VSS_OPTIONS = "NSR_VSS_OPTIONS";
	final static String MYSQLCFG_NSR_WIZARD_VERSION = "NSR_WIZARD_VERSION";
	final static String MYSQLCFG_NSR_PSWD = "NSR_PSWD";

	/**
	 * PATH matches the standard executable search path environment variable. PRECMD and POSTCMD
	 * carry neither the NSR_ nor the MYSQL_ prefix.
	 */
	final static String MYSQLCFG_PATH = "PATH";
	final static String MYSQLCFG_POSTCMD = "POSTCMD";
	final static String MYSQLCFG_PRECMD = "PRECMD";

	/********************************************************************
	 * Internal wizard parameters carry WIZ_INTERNAL in their names.
	 ********************************************************************/
	final static String MYSQL_WIZ_INTERNAL_DISABLE_FPC_DIALOG = "MYSQL_WIZ_INTERNAL_DISABLE_FPC_DIALOG";
}
