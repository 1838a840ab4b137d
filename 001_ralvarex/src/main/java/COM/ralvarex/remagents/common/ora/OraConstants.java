/*
 * Names shared by the Oracle remote-agent code: message types, attribute names read from and
 * written to agent messages, and state values. OraUtils sends its request with RA_ORA_RESULTS as
 * the result type and reads the RA_ORA_HOME_COUNTER, RA_ORA_HOME_LIST, RA_ORA_HOME and RA_ORA_SIDS
 * attributes from the reply. It also names outgoing login attributes with the two credentials
 * keys. A lookup by these strings only matches if the other side uses the very same text, so
 * editing a value changes what is sent and what can be found.
 */
package COM.ralvarex.remagents.common.ora;

public interface OraConstants {
    // Oracle related message types
    public static final String RA_MESSAGE_ORA_DISCOVERY = "ora discovery";
    /**
     * OraUtils builds its discovery request with the literal "ora discovery" rather than
     * RA_MESSAGE_ORA_DISCOVERY, so changing that constant alone leaves the sent message type as it
     * is.
     */
    public static final String RA_MESSAGE_ORA_GETLIBDIR = "ora getlibdir";
    public static final String RA_MESSAGE_ORA_CONNECT = "ora connect";
    public static final String RA_MESSAGE_ORA_DISCONNECT = "ora disconnect";
    public static final String RA_MESSAGE_ORA_DIS_CATALOG = "ora disconnect catalog";
    public static final String RA_MESSAGE_ORA_QUERY_BACKUP_PIECE = "ora backup piece";
    /**
     * Passed as the only entry of the result-type vector sent with the discovery request.
     */
    public static final String RA_ORA_RESULTS  = "ora_results";
    public static final String RA_ORA_HOME = "ora_home";
    /**
     * The first value of this attribute in the first reply object is read as an int; zero, or a
     * missing attribute, makes discovery return null.
     */
    public static final String RA_ORA_HOME_COUNTER = "ora_home_counter";
    public static final String RA_ORACLE = "oracle";
    /**
     * Each value of this attribute carries its own attribute list holding one RA_ORA_HOME path and
     * an optional RA_ORA_SIDS list.
     */
    public static final String RA_ORA_HOME_LIST = "ora_home_list";
    public static final String RA_ORA_SIDS = "ora_sids";
    public static final String RA_ORA_BP_LIST = "ora_backup_piece_list";
    public static final String RA_ORA_DB_LIST = "DB_LIST";
    public static final String RA_ORA_DB_KEY = "DB_KEY";
    public static final String RA_ORA_DBINC_KEY = "DBINC_KEY";
    public static final String RA_ORA_DB_NAME = "NAME";
    public static final String RA_ORA_DATABASE = "database";
    public static final String RA_ORA_TABLESPACE = "tablespace";
    public static final String RA_ORA_DATAFILE = "datafile";

    public static final String RA_ORA_ORACLE_HOME = "oracle_home";
    public static final String RA_ORA_TNS_ADMIN = "tns_admin";
    /**
     * The credentials pair is added as plain string attributes by OraUtils.addCredentialsAttr.
     */
    public static final String RA_ORA_CREDENTIALS_USER = "credentials user";
    /**
     * The same name is reused for the metadata attribute that is handed to setEncrAttr, tying that
     * entry to the password value.
     */
    public static final String RA_ORA_CREDENTIALS_PASS = "credentials pass";
    public static final String RA_ORA_INSTANCE_NAME = "instance_name";
    public static final String RA_ORA_DATABASE_NAME = "database_name";
    public static final String RA_ORA_OPEN_MODE = "open_mode";
    public static final String RA_ORA_CHILDREN_SIZE = "children_size";
    public static final String RA_ORA_NOT_IN_MOUNT = "not_in_mount_state";
    public static final String RA_ORA_OS_AUTHENTICATION = "OS_auth";
    public static final String RA_ORA_STATUS = "status";
    
    public static final String RA_ORA_DBID = "DBID";
    public static final String RA_ORA_ARCH_DEST = "ARCH_DEST";
    public static final String RA_ORA_MAX_BKP_PIT = "MAX_BKP_PIT";
    public static final String RA_ORA_MAX_BKP_TIME = "MAX_BKP_TIME";
    public static final String RA_ORA_MAX_BKP_SCN = "MAX_BKP_SCN";
    public static final String RA_ORA_MAX_BKP_SEQUENCE = "MAX_BKP_SEQUENCE";
    public static final String RA_ORA_RMAN_SCRIPT = "RMAN_SCRIPT";
    public static final String RA_ORA_DB_VERSION = "version";
    public static final String RA_ORA_DB_INSTANCE_NAME = "db_instance_name";
    public static final String RA_ORA_NLS_LANG = "ora_nls_lang";
    public static final String RA_ORA_IS_RECOVERY = "is_recovery";
    public static final String RA_ORA_REDOLOG = "redolog";
    public static final String RA_ORA_STATUS_OPEN = "open";
    public static final String RA_ORA_STATUS_MOUNT = "mount";
    /**
     * Unlike the lowercase open and mount values, this value is uppercase, so any exact-case
     * comparison must use it as written.
     */
    public static final String RA_ORA_STATUS_STARTED = "STARTED";
    public static final String RA_ORA_ASM_PREFIX = "+";
    public static final String RA_ORA_IS_CONTAINER_DB = "isCDB";
    public static final String RA_ORA_IS_PROXY_COPY_FOUND = "isProxyFound";
    public static final String RA_ORA_IS_TARGET = "isTarget";
    
    public static final String RA_ORA_IS_NECESSARY_NODE = "isNecessary";
    
    public static final String RA_ORA_CONTAINER = "container";
    public static final String RA_ORA_SIZE_IN_BYTES = "size_in_bytes";
    public static final String RA_ORA_IS_BACKED_UP = "is_backed_up";
    
    public static final String GTA_VISIBILITY =  "visibility_object";
    public static final String RA_MESSAGE_RAC_VISIBILITY = "racvisibility";
    public static final String RA_ORA_RAC_INFO = "ora_rac_info"; 
    public static final String RA_ORA_RAC_FLAG = "rac_flag";
    public static final String RA_ORA_RAC_DB_QTY = "racdb_qty"; 
    public static final String RA_ORA_RAC_PHYSICAL_HOST = "oracle_rac_info_physical_host";
    public static final String RA_ORA_RAC_DATABASE = "oracle_rac_info_database";
    public static final String RA_ORA_RAC_DATABASE_VERSION = "oracle_rac_info_database_version";
    public static final String RA_ORA_RAC_DATABASE_STATE = "oracle_rac_info_database_state";
    public static final String RA_ORA_RAC_ORACLE_HOME = "oracle_rac_info_ora_home";
    public static final String RA_ORA_RAC_NODE = "oracle_rac_info_server";
}
