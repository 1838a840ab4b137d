/*
 * Holds the shared constants for the SAP configuration code: numeric limits for log counts and
 * spinners, short and long flags for brbackup and brarchive, the key names used in the generated
 * configuration files and the backup environment, the names of those files, and the comment text
 * written ahead of each setting. There are no methods and no mutable state; every public field is
 * a static final compile-time constant. Other classes therefore copy these values when they are
 * compiled, so any class that uses a changed value must be rebuilt. The comment-text fields near
 * the end have no access modifier, so only classes in this same package can read them.
 */
package COM.ralvarex.remagents.sapra.common;

/**
  * This is a common constants file for SAP module.
  */
public class SAPWizConsts
{

     /**
      * Together with the next constant this sets the log-count limits to 0 and 99999. The low end
      * here is zero, not one, unlike the enforced spinner minimum below.
      */
     public static final int MIN_NUM_OF_LOGS_TO_BACKUP = 0;
     public static final int MAX_NUM_OF_LOGS_TO_BACKUP = 99999;

     /**
      * There are two minimums: 0 for what is displayed and 1 for what is enforced. A value of 0
      * therefore sits inside the displayed range but below the enforced one. Both share the upper
      * limit of 99999.
      */
     public static final int MIN_INT_SPINNER_DISPLAY = 0;           // minimum recommended setting for client
     public static final int MIN_INT_SPINNER = 1;                   // setting minimum forced to 1 for client
     public static final int MIN_MAX_SPINNER = 99999;               // maximum allowed value for client


     /* brarchive command-line options */
     public static final String BRARCHIVE_OPT_DELETE_SAVED_SHORT = "-ds";
     /**
      * Each brarchive option is a pair of separate constants, one short and one long spelling.
      * Matching input against one string of a pair does not match the other, so both must be
      * checked to catch either form.
      */
     public static final String BRARCHIVE_OPT_DELETE_SAVED_LONG = "-delete_saved";

     public static final String BRARCHIVE_OPT_SAVE_DELETE_SHORT = "-sd";
     public static final String BRARCHIVE_OPT_SAVE_DELETE_LONG = "-save_delete";

     public static final String BRARCHIVE_OPT_NUMBER_SHORT = "-n";
     public static final String BRARCHIVE_OPT_NUMBER_LONG = "-number";

     /**
      * The brarchive and brbackup user flags hold the same strings, "-u" and "-user", but they are
      * distinct constants. Changing one tool's flag leaves the other tool's flag as it is.
      */
     public static final String BRARCHIVE_OPT_USER_SHORT = "-u";
     public static final String BRARCHIVE_OPT_USER_LONG = "-user";

     /**
      * This is the bare program name with no extension. Joining it with EXE_EXT gives
      * "brbackup.exe".
      */
     public static final String BRBACKUP_BIN_NAME = "brbackup";

     public static final String EXE_EXT = ".exe";

     public static final String NMSAP_WIZ_CONST_SPACE = " ";
     /**
      * The two file-type codes are 1 and 2, so a zero or any other value matches neither type.
      */
     public static final int NMSAP_FTYPE_DIR = 1;   // for File Type Directory
     public static final int NMSAP_FTYPE_FILE = 2;  // for File Type File

     /* brbackup command-line options */
     public static final String BRBACKUP_OPT_DEVICE_SHORT = "-d";
     public static final String BRBACKUP_OPT_DEVICE_LONG = "-device";

     public static final String BRBACKUP_OPT_MODE_SHORT = "-m";
     public static final String BRBACKUP_OPT_MODE_LONG = "-mode";

     public static final String BRBACKUP_OPT_PROFILE_SHORT = "-p";
     public static final String BRBACKUP_OPT_PROFILE_LONG = "-profile";

     public static final String BRBACKUP_OPT_PARFILE_SHORT = "-r";
     public static final String BRBACKUP_OPT_PARFILE_LONG = "-parfile";

     public static final String BRBACKUP_OPT_TYPE_SHORT = "-t";
     public static final String BRBACKUP_OPT_TYPE_LONG = "-type";

     public static final String BRBACKUP_OPT_USER_SHORT = "-u";
     public static final String BRBACKUP_OPT_USER_LONG = "-user";

     public static final String BRBACKUP_OPT_ARCHIVE_SHORT = "-a";
     public static final String BRBACKUP_OPT_ARCHIVE_LONG = "-archive";

     /**
      * BKUP_TYPE is a key name, not a command-line flag like the option strings above it. The same
      * key is described by SBCFG_SAP_BKUP_TYPE_CMT.
      */
     public static final String BRBACKUP_TYPE = "BKUP_TYPE";

     /* Default settings */
     public static final int SAP_DEFAULT_PARALELLISM = 8;
     /**
      * The value false corresponds to the "no" default stated in GEN_UTIL_SS_GROUP_BY_FS_CMT.
      */
     public static final boolean SAP_DEFAULT_GROUP_FILES_UNDER_SAME_FS = false;
     /**
      * The value fits the LANGUAGE_TERRITORY.CHARACTERSET layout described in SBCFG_NLS_LANG_CMT:
      * language AMERICAN, territory AMERICA, character set US7ASCII.
      */
     public static final String SAP_DEFAULT_NLS_LANG = "AMERICAN_AMERICA.US7ASCII";

     /** The names of the SAP complied log locations */
     public static final String SAP_SAPARCH  = "saparch" ;
     public static final String SAP_SAPBACKUP  = "sapbackup" ;
     public static final String SAP_SAPCHECK  = "sapcheck" ;
     public static final String SAP_SAPREORG = "sapreorg" ;
     public static final String SAP_SAPTRACE = "saptrace" ;
     public static final String SAP_SAPDATA  = "sapdata" ;
     public static final String SAP_SAPDATA1 = "sapdata1";

     /** The names of all the environment variables required for the SAP Client Configuration itself */
     public static final String SAP_SAP_BIN   = "SAP_BIN";
     public static final String SAP_SAP_CONFIG = "SAP_CONFIG";
     public static final String SAP_OS_USR       = "OS_USR" ;
     public static final String SAP_ORACLE_USR   = "ORACLE_USR";
     public static final String SAP_ORACLE_SERVICE = "ORACLE_SERVICE";
     public static final String SAP_ORACLE_USR_PASSWD = "ORACLE_USR_PASSWD";
     public static final String SAP_OS_USR_PASSWD  = "OS_USR_PASSWD" ;
     public static final String SAP_OS_USR_PASSWD_USED  = "OS_USR_PASSWD_USED" ;

     /** The environment variables for savesetts */
     public static final String SAP_CHECKSUM = "NSR_CHECKSUM" ;
     public static final String NSR_CHECKSUM = "NSR_CHECKSUM" ;
     public static final String SAP_COMPRESS = "NSR_COMPRESSION";
     public static final String NSR_COMPRESSION = "NSR_COMPRESSION";
     public static final String NSR_AES_ENCRYPTION = "NSR_AES_ENCRYPTION";
     /**
      * The key text is NSR_PARALLELISM. When matching file contents, go by the string value, not
      * the field name.
      */
     public static final String NSR_PARALLESISM = "NSR_PARALLELISM" ;
     /**
      * The field is called NSR_SAVESETS, but the key is NSR_SAVESET_NUM, which is the key used in
      * the example inside GEN_UTIL_SAVESET_CMT.
      */
     public static final String NSR_SAVESETS = "NSR_SAVESET_NUM" ;
     /**
      * This key is lowercase, unlike most NSR keys here. A case-sensitive String.equals on it
      * matches only "ss_size_max" exactly, as in the GEN_UTIL_SS_SIZE_MAX_CMT example.
      */
     public static final String NSR_SS_SIZE_MAX = "ss_size_max" ;
     public static final String NSR_SS_GROOUP_BY_FS  = "SS_GROUP_BY_FS";
     /**
      * The field named NSR_SERVER holds lowercase "server". The text "NSR_SERVER" is held by
      * NSR_HM_SERVER and by utl_server.
      */
     public static final String NSR_SERVER       = "server" ;
     public static final String NSR_HM_SERVER   = "NSR_SERVER" ;
     /**
      * There are two group keys: the lowercase "group" under OLD_NSR_GROUP and the uppercase
      * "NSR_GROUP". They are distinct strings, so a lookup under one never finds the other.
      */
     public static final String OLD_NSR_GROUP    = "group" ;
     public static final String NSR_GROUP        = "NSR_GROUP" ;
     public static final String NSR_SAVESET_BROWSE = "NSR_SAVESET_BROWSE" ;
     public static final String NSR_NWPATH                = "NSR_NWPATH" ;


     /** The names of the environment variables in the initDBSID.utl file */
     public static final String arch_backint_log = "arch_backint_log" ;
     public static final String backint_log = "backint_log" ;
     public static final String backint_tmpdir = "backint_tmpdir" ;
     public static final String max_logs = "max_logs" ;
     public static final String debug_level = "NSR_DEBUG_LEVEL" ;
     public static final String NSR_DEBUG_DIR = "NSR_DIAGNOSTIC_DEST";
     public static final String notify_done = "notify_done" ;
     public static final String notify_error = "notify_error" ;
     public static final String notify_start = "notify_start" ;
     public static final String notify_success = "notify_success" ;
     public static final String pool = "NSR_DATA_VOLUME_POOL" ;
     public static final String raw_dir = "RAW_DIR" ;
     public static final String retry_time = "retry_time" ;
     public static final String sem_timeout = "sem_timeout" ;
     public static final String ssNameFormat = "NSR_SAVESET_NAME" ;
     /**
      * The value of utl_server equals NSR_HM_SERVER, and utl_client equals the NSR_CLIENT constant
      * further down. Each pair names the same key.
      */
     public static final String utl_server    = "NSR_SERVER" ;
     public static final String utl_client        = "NSR_CLIENT";

     /** The names of the environment variables of the backup environment */
     public static final String BR_EXEC                        = "BR_EXEC" ;
     public static final String NSR_SAP_WAIT_BRTOOLS_DONE_MINS = "NSR_SAP_WAIT_BRTOOLS_DONE_MINS" ;

     public static final String ORACLE_BIN                    = "ORACLE_BIN" ;
     public static final String PATH                          = "PATH" ;
     public static final String NSR_TMP_UTL_FILE_DIR          = "NSR_TMP_UTL_FILE_DIR" ;
     /**
      * These are three variable names for the shared-library search path, which differ between
      * Unix platforms.
      */
     public static final String SHLIB_PATH                    = "SHLIB_PATH" ;
     public static final String LIBPATH                       = "LIBPATH" ;
     public static final String LD_LIBRARY_PATH               = "LD_LIBRARY_PATH" ;
     public static final String SAP_SAPSWITCH                 = "SAPSWITCH" ;
     public static final String NSR_MAX_START_RETRIES         = "NSR_MAX_START_RETRIES" ;

     /** Proxy snapshot backup parameters */
     public static final String ps_backup_mode                 = "ps_backup_mode" ;
     public static final String ps_archive_mode                = "ps_archive_mode" ;
     public static final String ps_restore_mode                = "ps_restore_mode" ;
     public static final String ps_inquire_mode                = "ps_inquire_mode" ;
     public static final String ps_exclude_backup_bi_run_nums  = "ps_exclude_backup_bi_run_nums" ;
     public static final String ps_exclude_archive_bi_run_nums = "ps_exclude_archive_bi_run_nums" ;
     public static final String SNAPSHOT_OBJECTS               = "SNAPSHOT_OBJECTS";
     public static final String ps_exclude_backup_paths        = "ps_exclude_backup_paths" ;
     public static final String ps_exclude_archive_paths       = "ps_exclude_archive_paths" ;
     public static final String ps_ps_before_nonps             = "ps_ps_before_nonps" ;
     public static final String ps_group_objs                  = "ps_group_objs" ;
     public static final String ps_opaque_pfilename            = "NSR_PROXY_PFILE" ;
     public static final String nsr_debug_msg                  = "NSR_DPRINTF" ;


     /** Variables used for Snapshot Backup */
     public static final String NSR_SNAP_TYPE = "NSR_SNAP_TYPE";
     public static final String NSR_PS_DEBUG_LEVEL = "NSR_PS_DEBUG_LEVEL";
     public static final String NSR_VERBOSE = "NSR_VERBOSE";

     /* Names of the NMSAP config and template files */
     public static final String NMSAP_BK_CONFIG_NAME_SBGCFG    = "nsrsapsv.cfg" ;
     public static final String NMSAP_BK_CONFIG_NAME_GENCFG    = "init_oracle_nmsap.utl" ;
     public static final String NMSAP_BK_CONFIG_NAME_ADDCFG    = "env.cfg" ;
     public static final String NMSAP_BK_CONFIG_NAME_INTERNALCFG    = "internal.cfg" ;
     public static final String NSR_DEDUP_BACKUP              = "NSR_DEDUP_BACKUP";
     public static final String NSR_CLIENT                    = "NSR_CLIENT";
     /**
      * The save set name example in SBCFG_ORACLE_SID_CMT, backint:SAP:online_backup, starts with
      * this prefix followed by a colon.
      */
     public static final String NMSAP_BK_SSNAME_PREFIX         = "backint" ;

     /* Value constants */
     public static final String FALSE                              = "FALSE" ;
     public static final String TRUE                               = "TRUE" ;
     public static final String YES                                = "YES" ;
     public static final String NO                                 = "NO" ;
     public static final String NAN                                = "NAN" ;

     public static final int LOCKBOX_ACTION_PRIORITY        = 100 ;

     // Values relevant for Resource Access Protocol
     public static final String RAP_NAME   = "name" ;
     public static final String RAP_TYPE   = "type" ;
     public static final String RAP_CLIENT = "client" ;


     public static final String NSR_SAP_BACKUP_COMMAND = "nsrsapsv" ;
     /**
      * This is a readable label, not a file name. The <DBSID> part is literal text and is not
      * replaced by this class.
      */
     public static final String SAP_BRTOOLS_CONFIG_FILE = "BR*Tools configuration file (init<DBSID>.sap)" ;


     // Comment text written to the generated configuration files

    static final String SBCFG_CMT =
        "###########################################################################\n" +
        "# This is the <" + SAPWizConsts.NMSAP_BK_CONFIG_NAME_SBGCFG + "> file.\n" +
        "#\n" +
        "# This file contains settings for the NetWorker Module for SAP\n" +
        "# (NMSAP) used during scheduled backups.\n" +
        "#\n" +
        "# Note: Comments have a \"#\" in the first column.\n" +
        "#\n" +
        "# To use this configuration file for backup, specify the operating system and \n" +
        "# database credentials by running the command \"nsrsapadm -P < Oracle | HANA > -z configuration_file\".\n" +
        "#\n" +
        "###########################################################################\n";

    /**
     * Every line of each text block starts with "#" and ends with a newline, so blocks can be
     * written one after another and each line stays a comment. The SBCFG blocks belong to the
     * scheduled-backup file, and the GEN_UTIL blocks to the utl file.
     */
    static final String SBCFG_ORACLE_HOME_CMT =
            "# ORACLE_HOME is a required environment variable. This should be set to the\n" +
            "# value of ORACLE_HOME for the Oracle instance that will be backed up.\n" +
            "#\n";

    /**
     * In the text's example, the save set name backint:SAP:online_backup splits on colons into
     * backint, SAP and online_backup. The middle field, SAP, becomes the Oracle SID when
     * ORACLE_SID is not set.
     */
    static final String SBCFG_ORACLE_SID_CMT =
            "# ORACLE_SID specifies system ID (SID) of the Oracle instances to be backed up. If\n" +
            "# this parameter is specified here, backint will use the value of this\n" +
            "# parameter for the Oracle SID. If this parameter is not specifed here, the\n" +
            "# Oracle SID will be obtained from the save set name you entered when this\n" +
            "# client was configured in the NetWorker software. For example, if you\n" +
            "# entered backint:SAP:online_backup for the save set name during client\n" +
            "# configuration and you do not specify a value for ORACLE_SID in this file,\n" +
            "# then SAP will be used for the Oracle SID. This parameter is only required\n" +
            "# if you want to override the SID value specified by the save set name.\n" +
            "#\n";

    /**
     * SAP_DEFAULT_NLS_LANG above is one value in the format this text describes.
     */
    static final String SBCFG_NLS_LANG_CMT =
            "# NLS_LANG is a required environment variable. The format should be:\n" +
            "# LANGUAGE_TERRITORY.CHARACTERSET\n" +
            "# Refer to the Oracle documentation for more information on this variable.\n" +
            "#\n";

    static final String SBCFG_SAPDATA_HOME_CMT =
            "# SAPDATA_HOME specifies the full path for the root directory of the database datafiles.\n" +
            "# This is a required parameter.\n" +
            "#\n";

    static final String SBCFG_SAP_CFG_FILE_CMT =
            "# SAPDATA_HOME specifies the full path of the BR*Tools initialization profile.\n" +
            "# This is a required parameter only if the file is not located in the SAP default location\n" +
            "# $ORACLE_HOME/dbs or %ORACLE_HOME%\\database or it has a non-default name format (init<DBSID>.sap).\n" +
            "#\n";

    /**
     * Under the stated format, "LOGS, DB" and "LOGS_ONLY" are accepted values. "DB, TBLPS_DF" is
     * not, because only one of the four main keywords may appear.
     */
    static final String SBCFG_SAP_BKUP_OBJECTS_CMT =
            "# BKUP_OBJECTS defines the type of database objects to be backed up.\n" +
            "# The parameter setting has the following format:\n" +
            "#\tBKUP_OBJECTS = [LOGS, ]{DB | DB_EXCLUDE_IDX | LOGS_ONLY | TBLPS_DF}\n" +
            "# The following values are mutually exclusive and only one of them may be specified: DB,\n" +
            "# DB_EXCLUDE_IDX, LOGS_ONLY, TBLPS_DF. The LOGS keyword is optional and specified only when\n" +
            "# logs are to be backed up.\n" +
            "# This is a required parameter.\n" +
            "#\n";

    static final String CONFIG_OPTIONAL_ADDIT_OPTS_CMT =
            "# CONFIG_OPTIONAL_ADDIT_OPTS specifies additional configuration options if required.\n" +
            "# This is an optional parameter.\n" +
            "#\n";

    static final String SBCFG_SAP_BKUP_TYPE_CMT =
            "# BKUP_TYPE specifies the type of backup to perform.\n" +
            "# This is a required parameter.\n" +
            "#\n";

    /**
     * The text says the path in SAP_BIN is added to PATH, which is the PATH key name defined
     * above.
     */
    static final String SBCFG_SAP_BIN_CMT =
            "# SAP_BIN specifies the path to where the BR*Tools and backint binaries are\n" +
            "# installed. This path will be added to the PATH environment variable\n" +
            "# so that the BR*Tools and backint binaries can be found.\n" +
            "# This is a required parameter.\n" +
            "#\n";

    /**
     * Per the text, this setting is required on Windows but on UNIX only when a directory other
     * than the default is used.
     */
    static final String SBCFG_SAPBACKUP_CMT =
            "# SAPBACKUP specifies the temporary directory to store the backup logs.\n" +
            "# BR*Tools and backint both use this directory to store their temporary log\n" +
            "# files. On UNIX systems, the default value is $ORACLE_HOME/sapbackup.\n" +
            "# On Windows, this is a required parameter. On UNIX, this parameter is only\n" +
            "# required to store the logs in a non-default directory.\n" +
            "#\n";

    /**
     * The doubled backslashes are Java escapes, so the written lines read d:\orant\CER\saparch and
     * so on. Unlike most SBCFG blocks, this one does not end with a lone "#" line.
     */
    static final String SBCFG_SAP_LOG_LOCS_CMT =
            "# SAPARCH, SAPREORG, SAPTRACE, and SAPCHECK are SAP environment variables that\n" +
            "# are normally set in the SAP environment on Windows platforms. These\n" +
            "# environment variables may be required for brbackup to run properly on Windows.\n" +
            "# Set these variables only if they are not already set in the Windows system or\n" +
            "# if their settings must be overridden. Example settings of the parameters are\n" +
            "# as follows:\n" +
            "#\n" +
            "# SAPARCH=d:\\orant\\CER\\saparch\n" +
            "# SAPREORG=d:\\orant\\CER\\sapreorg\n" +
            "# SAPTRACE=d:\\orant\\CER\\saptrace\n" +
            "# SAPCHECK=d:\\orant\\CER\\sapcheck\n" ;

    /**
     * This header uses the literal placeholder <init> rather than a file-name constant, so it does
     * not change if NMSAP_BK_CONFIG_NAME_GENCFG is renamed.
     */
    static final String GEN_UTIL_CMT =
        "###########################################################################\n" +
        "#\n" +
        "# This is the <init>.utl file.\n" +
        "#\n" +
        "# This file contains settings for the NetWorker Module for SAP (NMSAP).\n" +
        "#\n" +
        "# Note: Comments have a \"#\" in the first column.\n" +
        "#\n" +
        "###########################################################################\n" ;

    /**
     * Following the stated priority, setting NSR_COMPRESSION, NSR_CHECKSUM and NSR_AES_ENCRYPTION
     * all to yes performs compression only. With compression off and checksum on, checksum is
     * performed.
     */
    static final String GEN_UTIL_COMPRESS_CMT =
            "# Default value: no\n" +
            "# Valid value: no or yes\n" +
            "# Set to 'yes' if you want client-side software compression.\n" +
            "# Compression is not performed unless this parameter is set to 'yes'.\n" +
            "# This parameter is mutually exclusive with 'NSR_CHECKSUM' and 'NSR_AES_ENCRYPTION'.\n" +
            "# The priority order is: 'NSR_COMPRESSION', 'NSR_CHECKSUM', 'NSR_AES_ENCRYPTION'.\n" +
            "# If you set all these parameters to 'yes', then only compression is performed.\n" +
            "#\n" +
            "# For example:\n" +
            "# NSR_COMPRESSION = yes\n" ;

    static final String GEN_UTIL_CHECKSUM_CMT =
            "# Default value: no\n" +
            "# Valid value: no or yes\n" +
            "# Set to 'yes' if you want client-side software checksum.\n" +
            "# Checksum is not performed unless this parameter is set to 'yes'.\n" +
            "#\n" +
            "# For example:\n" +
            "# NSR_CHECKSUM = yes\n" ;

    static final String GEN_UTIL_ENCRYPTION_CMT =
            "# Default value: no\n" +
            "# Valid value: no or yes\n" +
            "# Set to 'yes' if you want client-side software encryption.\n" +
            "# Encryption is not performed unless this parameter is set to 'yes'.\n" +
            "#\n" +
            "# For example:\n" +
            "# NSR_AES_ENCRYPTION = yes\n" ;

    /**
     * The default of 20 stated here has no matching numeric constant in this class, unlike the
     * parallelism default.
     */
    static final String GEN_UTIL_SAVESET_CMT =
            "# Default value: 20\n" +
            "# Valid value: Integer greater than 0\n" +
            "# Specifies the number of save sets.\n" +
            "# This parameter will be ignored if 'SS_GROUP_BY_FS' is set to 'yes'.\n" +
            "#\n" +
            "# For example:\n" +
            "# NSR_SAVESET_NUM = 20\n" ;

    /**
     * The default of 8 stated here matches SAP_DEFAULT_PARALELLISM.
     */
    static final String GEN_UTIL_PARALELLISM_CMT =
            "# Default value: 8\n" +
            "# Valid value: Integer greater than 0\n" +
            "# Specifies the number of simultaneous save sets or save streams to send to the server.\n" +
            "# Ensure that the server and devices are configured to support at least\n" +
            "# as many streams.\n" +
            "#\n" +
            "# For example:\n" +
            "# NSR_PARALLELISM = 8\n" ;

    /**
     * The "no" default stated here matches SAP_DEFAULT_GROUP_FILES_UNDER_SAME_FS being false.
     */
    static final String GEN_UTIL_SS_GROUP_BY_FS_CMT =
            "# Default value: no\n" +
            "# Valid value: no or yes\n" +
            "# Specifies to group the save sets by file system.\n" +
            "# If set to yes, the NSR_SAVESET_NUM parameter will be ignored.\n" +
            "#\n" +
            "# For example:\n" +
            "# SS_GROUP_BY_FS = yes\n" ;

    /**
     * The example value of 4096 is in MB, so it caps each save set grouping at 4096 MB.
     */
    static final String GEN_UTIL_SS_SIZE_MAX_CMT =
            "# Default value: 0\n" +
            "# Valid value: Integer greater than 0\n" +
            "# Specifies the maximum size in MB of the save set grouping. If this parameter is not set,\n" +
            "# then the sizing is unlimited.\n" +
            "#\n" +
            "# For example:\n" +
            "# ss_size_max = 4096\n" ;

    static final String GEN_UTIL_DEDUP_BACKUP_NODENAME_CMT =
            "# These parameters are used for manual deduplication backups.\n" +
            "# They are mandatory if deduplication backup is required.\n" +
            "#\n" +
            "# For example:\n" +
            "# NSR_AES_ENCRYPTION = TRUE\n" ;

}
