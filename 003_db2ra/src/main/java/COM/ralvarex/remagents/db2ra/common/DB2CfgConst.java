package COM.ralvarex.remagents.db2ra.common;

/**
 * Configuration key names, and the option values stored under them. Interface fields are
 * implicitly public static final.
 */
public interface DB2CfgConst {

    /**
     * common to all database end systems
     */
    static String DB2CFG_BACKUP_INFO = "NSR_DR_BACKUP_INFO";
    /**
     * These strings are the names stored in the configuration, so changing one stops existing
     * entries under the old name from being found.
     */
    static String DB2CFG_CLIENT   = "NSR_CLIENT";
    static String DB2CFG_DATA_VOLUME_POOL   = "NSR_DATA_VOLUME_POOL";
    static String DB2CFG_GROUP    = "NSR_GROUP";
    static String DB2CFG_SERVER   = "NSR_SERVER";
    static String DB2CFG_AES_ENCRYPTION =   "NSR_AES_ENCRYPTION";
    static String DB2CFG_COMPRESSION    = "NSR_COMPRESSION";
    static String DB2CFG_CHECKSUM = "NSR_CHECKSUM";
    static String DB2CFG_DEDUP_BACKUP = "NSR_DEDUP_BACKUP";
    static String DB2CFG_DEDUP_NODE = "NSR_DEDUP_NODE";
    static String DB2CFG_DEVICE_INTEFACE = "NSR_DEVICE_INTERFACE";
    static String DB2CFG_DEDUP_USE_CACHE = "NSR_DEDUP_USE_CACHE";
    static String DB2CFG_DEDUP_CHUNK_SIZE = "NSR_DEDUP_CHUNK_SIZE";

    /* IBM DB2 database product specific */
    // To indicate whether it is backup or restore
    static String DB2CFG_ACTION = "DB2_ACTION";

    // To identify the action as a backup. The value of this parameter is also passed to
    // the backup command as a qualifier.
    static String DB2CFG_ACTION_OPT_BACKUP   = "DB2BACKUP_BACKUP";

    // To determine whether to exit cleanly or not after validating the backup settings.
    // The setting defined here is not passed back to the backup command.
    static String DB2CFG_ACTION_OPT_PARM_CHK_ONLY = "DB2BACKUP_PARM_CHK_ONLY";

    // To identify the action as a restore. The value of this parameter is also passed to
    // the restore command as a qualifier. 
    static String DB2CFG_ACTION_OPT_RESTORE  = "DB2RESTORE_RESTORE";

    // Do a continue restore instead of a table space redefinition restore.
    // Set only in the backup savetable for inspection by agents.
    static String DB2CFG_ACTION_OPT_TS_CONT_REDEF = "DB2RESTORE_STORDEF_NOINTERRUPT";

    // To identify the action as a roll-forward. The value of this is also passed to
    // the roll-forward command
    static String DB2CFG_ACTION_ROLLFWD_RFWD = "DB2ROLLFORWARD_RFWD";

    // To stop roll-forward. This parameter is used for quiescing the database and managing
    // tablespaces. The value of this parameter is also passsed to the roll-forward command as
    // a qualifier.
    static String DB2CFG_ACTION_ROLLFWD_STOP = "DB2ROLLFORWARD_STOP";

    // To roll-forward and stop roll-forward. This parameter is used for quiescing the
    // database and managing tablespaces. The value of this parameter is also passed to
    // the roll-forward command as a qualifier.
    static String DB2CFG_ACTION_ROLLFWD_RFWD_STOP = "DB2ROLLFORWARD_RFWD_STOP";

    /** Entries that are set either by the user and/or by use of API
     * calls within the recover wizard.
     */

    // node name of db2 instance
    static String DB2CFG_NODE_NAME = "DB2_NODE_NAME";
    static String DB2CFG_NODE_NUM  = "DB2_NODE_NUM";

    // For cross restore - the target instance name of DB2 instance
    // set during the recover wizard if the user specifies to restore to an alternate
    // instance name.
    static String DB2CFG_TARGET_ALIAS = "DB2_TARGET_ALIAS";

    // name of the database
    static String DB2CFG_ALIAS = "DB2_ALIAS";

    // Holds required options that are used as qualifiers sent to the backup, restore
    // or roll-forward command.
    static String DB2CFG_OPTIONS = "DB2_OPTIONS";

    // backup options
    static String DB2CFG_OPT_COMPRESS          = "DB2BACKUP_COMPRESS";
    /**
     * DB2TablespacePage keeps exactly one of DB and TABLESPACE in DB2_OPTIONS and removes the
     * other when the scope changes.
     */
    static String DB2CFG_OPT_DB                = "DB2BACKUP_DB";
    static String DB2CFG_OPT_DELTA             = "DB2BACKUP_DELTA";
    static String DB2CFG_OPT_EXCLUDE_LOGS      = "DB2BACKUP_EXCLUDE_LOGS";
    static String DB2CFG_OPT_FULL              = "DB2BACKUP_FULL";
    static String DB2CFG_OPT_INCLUDE_LOGS      = "DB2BACKUP_INCLUDE_LOGS";
    static String DB2CFG_OPT_INCREMENTAL       = "DB2BACKUP_INCREMENTAL";
    static String DB2CFG_OPT_OFFLINE           = "DB2BACKUP_OFFLINE";
    static String DB2CFG_OPT_ONLINE            = "DB2BACKUP_ONLINE";
    /**
     * Set together with a non-empty tablespace list. When it is cleared, the list is removed too.
     */
    static String DB2CFG_OPT_TABLESPACE        = "DB2BACKUP_TABLESPACE";
    static String DB2CFG_OPT_DEDUP_DEVICE      = "DB2BACKUP_DEDUP_DEVICE";

    // restore options
    static String DB2CFG_OPT_RESTORE_OFFLINE          = "DB2RESTORE_OFFLINE";
    static String DB2CFG_OPT_RESTORE_ONLINE           = "DB2RESTORE_ONLINE";
    static String DB2CFG_OPT_RESTORE_DB               = "DB2RESTORE_DB";
    static String DB2CFG_OPT_RESTORE_TABLESPACE       = "DB2RESTORE_TABLESPACE";
    static String DB2CFG_OPT_RESTORE_HISTORY          = "DB2RESTORE_HISTORY";
    static String DB2CFG_OPT_RESTORE_LOGS             = "DB2RESTORE_LOGS";
    static String DB2CFG_OPT_RESTORE_INCREMENTAL      = "DB2RESTORE_INCREMENTAL";

    // automatic options for restore and rollforward
    static String DB2CFG_OPT_RESTORE_AUTOMATIC        = "DB2RESTORE_AUTOMATIC";
    static String DB2CFG_OPT_RESTORE_ROLLFWD          = "DB2RESTORE_ROLLFWD";
    static String DB2CFG_OPT_RESTORE_NO_ROLLFWD       = "DB2RESTORE_NOROLLFWD";

    // roll-forward settings
    static String DB2CFG_ROLLFWD_STOP_TIME    = "DB2_ROLLFORWARD_STOP_TIME";
    static String DB2CFG_ROLLFWD_TO_EOL       = "NOW";
    static String DB2CFG_ROLLFWD_CONNECT_MODE = "DB2_ROLLFORWARD_CONNECT_MODE";
    static String DB2CFG_ROLLFWD_OFFLINE      = "DB2ROLLFORWARD_OFFLINE";
    static String DB2CFG_ROLLFWD_ONLINE       = "DB2ROLLFORWARD_ONLINE";
    static String DB2CFG_ROLLFWD_FLAGS        = "DB2_ROLLFORWARD_FLAGS";
    static String DB2CFG_ROLLFWD_LOCAL_TIME   = "DB2ROLLFORWARD_LOCAL_TIME";
    static String DB2CFG_ROLLFWD_END_OF_BACKUP = "DB2ROLLFORWARD_END_OF_BACKUP";
    static String DB2CFG_ROLLFWD_NO_RETRIEVE   = "DB2ROLLFORWARD_NO_RETRIEVE";

    // container redefinition
    static String DB2CFG_RESTORE_CHG_TS_CONT_PATH = "DB2_TARGET_CONTAINER_PATH";

    // restore from setting - which need to be specified, if there is a dif between
    // the instance and dbname being restored from and restored to - these are set in
    // the restore wiz once th user has given a restoration to value
    static String DB2CFG_RESTORE_FROM_INST  = "RESTORE_INSTANCE";
    /**
     * Set as a pair with RESTORE_INSTANCE, naming the source of a restore when it differs from the
     * target.
     */
    static String DB2CFG_RESTORE_FROM_DB    = "RESTORE_DB";

    // Backup timestamp chosen by the user as a target of recovery - the value
    // is used in restore wizard
    static String DB2CFG_RESTORE_BU_TS      = "RESTORE_TIMESTAMP";

    // user password
    static String DB2CFG_PSWD    = "USER_PSWD";

    // application quiesce settings
    static String DB2CFG_QUIESCE  = "DB2_QUIESCE";

    // maximum number of sessions
    static String DB2CFG_SESSIONS = "DB2_SESSIONS";

    // tablespace backup list
    static String DB2CFG_TBS_LIST = "DB2_TBS_LIST";

    // values set during the config wizard
    static String DB2CFG_USER     = "DB2_USER";

    // DB2 backup API library
    static String DB2CFG_VENDOR_LIB_PATH = "DB2_VENDOR_LIB_PATH";

    // values for DB2INSTANCE and DB2PATH parameters setting
    static String DB2CFG_DB2INSTANCE = "DB2INSTANCE";
    static String DB2CFG_DB2PATH = "DB2PATH";

    // internal options
    static String DB2CFG_OPT_INTERNAL          = "DB2CFG_OPT_INTERNAL";

    // values for INSTHOME and DB2_INSTALL_PATH parameters setting
    static String DB2CFG_INSTHOME = "INSTHOME";
    /**
     * Read, along with the node name, alias and user, when DB2TablespacePage queries the
     * tablespaces.
     */
    static String DB2CFG_DB2_INSTALL_PATH = "DB2_INSTALL_PATH";


    // values for PRECMD and POSTCMD parameters setting
    static String DB2CFG_PRECMD = "PRECMD";
    static String DB2CFG_POSTCMD = "POSTCMD";

    // Alternative storage paths
    static String DB2CFG_TARGET_DBPATH = "DB2_TARGET_DBPATH";
    static String DB2CFG_TARGET_STORAGE_PATHS = "DB2_TARGET_STORAGE_PATHS";

    // Option specify the location of Proxy Client pfile
    static String DB2CFG_PROXY_PFILE = "NSR_PROXY_PFILE";

    // Optionsdefined internally
    static String DB2CFG_INTERNAL_NSM_PATHS = "NSM_PATHS";

    // Option set to the backup timestamp chosen by the user for PAW
    static String DB2CFG_BACKUP_TIMESTAMP = "DB2_BACKUP_TIMESTAMP";

    // Option to indicate if alternative recovery parameters are set for PAW
    static String DB2CFG_ALT_RECOVERY = "DB2_ALTERNATIVE_RECOVERY";

    // Option for location of archived log files (user has the control of log files via manual copy etc)
    static String DB2CFG_LOG_FILE_LOCATION = "DB2_LOG_FILE_LOCATION";

    // IDs 0 (Full) or 1 (incremental)
    static String DB2CFG_BACKUP_TYPE = "DB2_BACKUP_TYPE";

    // The 'hidden' option to indicate need for a database suspend/resume for snapshot
    static String DB2CFG_SQLU_SNAPSHOT_MEDIA = "F";

    // Option to indicate how archived log files are to be extracted during
    // online restore processing
    static String DB2CFG_RESTORE_LOGTARGET = "DB2_RESTORE_LOGTARGET";
    // an exclude option for online restore
    static String DB2CFG_RESTORE_LOGTARGET_EXCLUDE = "EXCLUDE";
    // an include option for online restore
    static String DB2CFG_RESTORE_LOGTARGET_INCLUDE = "INCLUDE";

    // an exclude force option for online restore - avoid
    // error, if an alternate location is not accessible
    static String DB2CFG_RESTORE_LOGTARGET_EXCLUDE_FORCE = "EXCLUDE FORCE";

    // an include force option for online restore - avoid
    // error, if an alternate location is not accessible
    static String DB2CFG_RESTORE_LOGTARGET_INCLUDE_FORCE = "INCLUDE FORCE";

    // DB2CFG options for archived and saved log file paths
    static String DB2CFG_LOG_EXTRACT_PATH = "DB2_LOG_EXTRACT_PATH";
    static String DB2CFG_NEW_LOG_PATH = "DB2_NEW_LOG_PATH";
    static String DB2CFG_OVERFLOW_LOG_PATH = "DB2_OVERFLOW_LOG_PATH"; 

}
