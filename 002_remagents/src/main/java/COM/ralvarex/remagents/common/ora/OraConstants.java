/*
 * Shared string keys for Oracle messages exchanged with the remote agent: the values a request
 * carries as its message type, and the attribute names used to build requests and read replies.
 * OraUtils sends RA_MESSAGE_ORA_DISCOVERY as the message type and RA_ORA_RESULTS as the result
 * type. It reads RA_ORA_HOME_COUNTER, RA_ORA_HOME_LIST, RA_ORA_HOME and RA_ORA_SIDS from the
 * reply, and its credential helper writes the two credential names. Keys match only as exact
 * strings, so changing a value changes the key that gets written or looked up.
 */
package COM.ralvarex.remagents.common.ora;

public interface OraConstants {
    /**
     * Values for the "message type" attribute of an outgoing GtObject; oraHomeDiscovery sends the
     * discovery value to ask for the installed homes.
     */
    public static final String RA_MESSAGE_ORA_DISCOVERY  = "ora discovery";
    public static final String RA_MESSAGE_ORA_GETLIBDIR  = "ora getlibdir";
    public static final String RA_MESSAGE_ORA_CONNECT  = "ora connect";
    public static final String RA_MESSAGE_ORA_DISCONNECT  = "ora disconnect";
    public static final String RA_MESSAGE_ORA_DIS_CATALOG = "ora disconnect catalog";
    public static final String RA_MESSAGE_ORA_QUERY_BACKUP_PIECE = "ora backup piece";

    /**
     * Discovery reply keys: the counter carries the number of homes as an integer, the home list
     * carries one attribute-list value per home, and each of those holds a path under RA_ORA_HOME
     * and optional SID strings under RA_ORA_SIDS.
     */
    public static final String  RA_ORA_RESULTS = "ora_results";
    public static final String RA_ORA_HOME = "ora_home";
    public static final String RA_ORA_HOME_COUNTER = "ora_home_counter";
    public static final String RA_ORACLE = "oracle";
    public static final String  RA_ORA_HOME_LIST = "ora_home_list";
    public static final String RA_ORA_SIDS = "ora_sids";
    public static final String RA_ORA_BP_LIST = "ora_backup_piece_list";
    /**
     * These keys are upper case while most of the others are lower case; keep the case exactly as
     * written when building or reading attributes.
     */
    public static final String RA_ORA_DB_LIST = "DB_LIST";
    public static final String RA_ORA_DB_KEY  ="DB_KEY";
    public static final String RA_ORA_DBINC_KEY  ="DBINC_KEY";
    public static final String RA_ORA_DB_NAME  ="NAME";
    public static final String RA_ORA_DATABASE = "database";
    public static final String RA_ORA_TABLESPACE = "tablespace";
    public static final String RA_ORA_DATAFILE = "datafile";
    public static final String RA_ORA_ORACLE_HOME = "oracle_home";
    public static final String RA_ORA_TNS_ADMIN = "tns_admin";
    /**
     * Both names contain a space. addCredentialsAttr uses the password name twice: once for the
     * password value and once for the meta attribute it passes to setEncrAttr.
     */
    public static final String RA_ORA_CREDENTIALS_USER = "credentials user";
    public static final String RA_ORA_CREDENTIALS_PASS = "credentials pass";
    public static final String RA_ORA_INSTANCE_NAME = "instance_name";
    public static final String RA_ORA_DATABASE_NAME = "database_name";
    public static final String RA_ORA_OPEN_MODE = "open_mode";
    public static final String RA_ORA_CHILDREN_SIZE = "children_size";
    public static final String RA_ORA_NOT_IN_MOUNT = "not_in_mount_state";
    public static final String RA_ORA_OS_AUTHENTICATION = "OS_auth";
    public static final String RA_ORA_STATUS = "status";
	
    public static final String RA_ORA_DBID  ="DBID";
    public static final String RA_ORA_ARCH_DEST  ="ARCH_DEST";
    public static final String RA_ORA_MAX_BKP_PIT = "MAX_BKP_PIT";
    public static final String RA_ORA_MAX_BKP_TIME = "MAX_BKP_TIME";
    public static final String RA_ORA_MAX_BKP_SCN = "MAX_BKP_SCN";
    public static final String RA_ORA_MAX_BKP_SEQUENCE = "MAX_BKP_SEQUENCE";
    public static final String RA_ORA_RMAN_SCRIPT="RMAN_SCRIPT";
    public static final String RA_ORA_DB_VERSION  ="version";
    public static final String RA_ORA_DB_INSTANCE_NAME  ="db_instance_name";
    public static final String RA_ORA_NLS_LANG = "ora_nls_lang";
    public static final String RA_ORA_IS_RECOVERY  ="is_recovery";
    public static final String RA_ORA_REDOLOG  ="redolog";
    /**
     * The status values differ in case (open and mount are lower case, STARTED is upper case), so
     * an exact equals comparison matches only the spelling shown.
     */
    public static final String RA_ORA_STATUS_OPEN = "open";
    public static final String RA_ORA_STATUS_MOUNT = "mount";
    public static final String RA_ORA_STATUS_STARTED = "STARTED";

    public static final String RA_ORA_ASM_PREFIX = "+";
    public static final String RA_ORA_IS_CONTAINER_DB  ="isCDB";
    public static final String RA_ORA_IS_PROXY_COPY_FOUND  ="isProxyFound";
    public static final String RA_ORA_IS_TARGET = "isTarget";
    public static final String RA_ORA_IS_NECESSARY_NODE = "isNecessary";
    public static final String RA_ORA_CONTAINER = "container";
    public static final String RA_ORA_SIZE_IN_BYTES = "size_in_bytes";
    public static final String RA_ORA_IS_BACKED_UP = "is_backed_up";
    public static final String GTA_VISIBILITY = "visibility_object";
    
    /**
     * RAC group: its own message-type value plus the RAC information keys, most of which share the
     * oracle_rac_info prefix.
     */
    public static final String RA_MESSAGE_RAC_VISIBILITY = "racvisibility";
    public static final String RA_ORA_RAC_INFO  ="ora_rac_info";
    public static final String RA_ORA_RAC_FLAG = "rac_flag";
    public static final String RA_ORA_RAC_DB_QTY = "racdb_qty";
    public static final String RA_ORA_RAC_PHYSICAL_HOST = "oracle_rac_info_physical_host";
    public static final String RA_ORA_RAC_DATABASE = "oracle_rac_info_database";
    public static final String RA_ORA_RAC_DATABASE_VERSION = "oracle_rac_info_database_version";
    public static final String RA_ORA_RAC_DATABASE_STATE = "oracle_rac_info_database_state";
    public static final String RA_ORA_RAC_ORACLE_HOME = "oracle_rac_info_ora_home";
    public static final String RA_ORA_RAC_NODE = "oracle_rac_info_server";
}
