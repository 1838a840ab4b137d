/*
 * Holds the user-facing text for an Oracle backup, duplication and recovery configuration wizard
 * as constant strings: prompts, warnings, validation errors and RMAN script status messages.
 * Nearly every value comes from I18N.JI18N called with a numeric key and an English default. Two
 * plain string literals sit among them and are not translated. Many messages carry numbered
 * placeholders such as {0} and {1}, which the code that shows the message must fill in the order
 * each text expects.
 */
package COM.ralvarex.remagents.nwora.common;

import COM.ralvarex.util.I18N;

/**
 * Fields of an interface are implicitly public, static and final, so the modifiers written on each
 * line add nothing. The JI18N calls run once, when the interface is initialized, and their results
 * stay fixed for the life of the class loader.
 */
public interface OracleWizardMessages
{
    /**
     * Each translated constant pairs a numeric key with its English text. Because the result is
     * stored in a final field at initialization, a locale change made afterwards is not reflected
     * in these values.
     */
    static final String FAILED_FILE_READ_MSG = I18N.JI18N(129007, "Unable to read the file.");
    static final String INVALID_DATABASE_CREDENTIALS = I18N.JI18N(68687, "Invalid target database credentials.");
    static final String INVALID_CATALOG_CREDENTIALS = I18N.JI18N(68688, "Invalid recovery catalog credentials.");
    static final String INVALID_ORACLE_HOME = I18N.JI18N(68689, "Invalid ORACLE_HOME directory.");
    static final String INVALID_ORACLE_DATABASE = I18N.JI18N(112419, "Invalid Oracle database.");
    static final String INVALID_OS_CREDENTIALS = I18N.JI18N(92736, "Invalid OS credentials.");
    static final String INVALID_RMAN_CONNECTION_FILE = I18N.JI18N(92737, "Invalid RMAN Connection file.");
    static final String INVALID_PATH_OPT = I18N.JI18N(66408, "The directory path specified for the following option does not exist:");
    static final String INVALID_PATH_OPTS = I18N.JI18N(68659, "The directory paths specified for the following options do not exist:");
    /**
     * This prompt and the four that follow are phrased as yes/no questions. The escaped quotes put
     * literal double quotes around the word mount, and around the other quoted words, in the
     * displayed text.
     */
    static final String SHUTDOWN_DB_SCRIPT = I18N.JI18N(129008, 
        "Do you want the software to shut down the target database and start the database in \"mount\" mode before performing the recovery?");
    static final String SHUTDOWN_AUX_SCRIPT = I18N.JI18N(129009, 
        "Do you want the software to shut down the auxiliary instance and start the instance in \"nomount\" mode before performing the recovery?");
    static final String USE_LATEST_PIT = I18N.JI18N(122688, 
        "Do you want to use the latest SCN for this point-in-time duplicate database recovery?");
    static final String SHUTDOWN_PDB_SCRIPT = I18N.JI18N(129010, 
        "Do you want the software to close the selected pluggable databases before performing the recovery?");
    static final String OPENRESETLOG_SCRIPT = I18N.JI18N(112757, 
        "Do you want the software to run the \"alter database open resetlogs\" command after performing the recovery?");

    /**
     * The embedded \n sequences fix the line breaks inside the text itself, so the message wraps
     * at the same words wherever it is shown.
     */
    static final String OVERWRITE_RMAN_SCRIPT = I18N.JI18N(68660, "The software detected that the RMAN script was\nedited previously. If you update this page,\nchanges made during the previous edit of the\nRMAN script will be overwritten by the values\nfrom this current page. Do you want to\ncontinue?");
    /**
     * This asks the user a different question from OVERWRITE_RMAN_SCRIPT. That message asks
     * whether to continue and overwrite the manual edits. This one asks whether to skip the
     * options page and go straight to editing the script.
     */
    static final String EDITED_RMAN_WARNING = 
        I18N.JI18N(66411, "The software detected that the RMAN script was edited previously.\nThere might be discrepancies between the RMAN options on the next\npage and those in the previously edited RMAN script. Do you want to skip the next page\nand instead go to the page where you can edit the RMAN script directly?");
    static final String IGNORE_AND_REMOVE_OPTION = 
        I18N.JI18N(66412, "This option cannot be set on this page. Please use the corresponding page to set this option.");
    static final String CANNOT_OVERWRITE_FILE = 
        I18N.JI18N(68661, "The software cannot overwrite an existing file. Please select another file path.");
    static final String UNRECOGNIZED_PARM = 
        I18N.JI18N(66414, "The parameter is not recognized. Do you still want to set it?");
    static final String FAILED_PARSE_RMAN_MSG = 
        I18N.JI18N(66415, "The software could not parse the RMAN script successfully.");
    /**
     * This message says the missing de-duplication options will be added, so configuration can go
     * on. PARSE_RMAN_TEMPLATE_DEDUP_ERROR_MSG covers the harder case, where the script could not
     * be parsed at all and is rejected.
     */
    static final String PARSE_RMAN_DEDUP_MISMATCH_WARNING_MSG = 
        I18N.JI18N(68662, 
            "The software could not find de-duplication options in the RMAN script. The software will add mandatory options to this configuration.");
    static final String PARSE_RMAN_TEMPLATE_DEDUP_ERROR_MSG = 
        I18N.JI18N(68663, 
            "The software could not parse the RMAN script and verify if the RMAN script contains mandatory de-duplication options. As a result, this RMAN script can not be used.");
    static final String INVALID_OPTS = I18N.JI18N(66510, "Invalid options");
    static final String FAILED_TO_RESTORE_PAGE_CONFIG = 
        I18N.JI18N(68690, "Failed to restore the parameters configuration on the page.");
    static final String FAILED_TO_GET_PAGE_CONFIG = 
        I18N.JI18N(68691, "Failed to get the parameters configuration from the page.");
    static final String INVALID_NEW_LOCATIONS = I18N.JI18N(67723, "Invalid new locations");
    static final String NO_OBJECT_SELECTED = I18N.JI18N(68692, "No object selected.");
    static final String UNKNOWN_STATUS = I18N.JI18N(67725, "Unknown status");
    static final String SAME_LOCATION = I18N.JI18N(67726, "Same location");
    static final String FAILED_TO_GENERATE_RMAN_SCRIPT = 
        I18N.JI18N(68693, "Failed to generate the RMAN script.");
    static final String PATH_NAME_ALREADY_EXISTS = 
        I18N.JI18N(68694, "Pathname already exists.");
    static final String LOC_DOES_NOT_EXIST = I18N.JI18N(68668, "Location does not exist.");
    static final String NO_DB_OBJECT_SELECTED = 
        I18N.JI18N(80013, 
            "No Oracle database objects were selected for the backup. Select one or more objects for backup.");
    static final String ERROR_IN_GETTING_HOST_LOC = 
        I18N.JI18N(92073, "Could not obtain the host location information.");
    static final String ERROR_IN_GETTING_SRC_DB_NAME = 
        I18N.JI18N(109040, 
            "Could not obtain the source database information.");
    static final String WARNING_SELECT_CURRENT_LOCATION = 
        I18N.JI18N(92074, 
            "Select current location before changing to new location.");
    static final String CLIENT_IS_NOT_NMO_CLIENT = 
        I18N.JI18N(71859, "Client is not an NMDA Oracle client.");
    static final String INVALID_DUP_DB_CREDENTIALS = 
        I18N.JI18N(92075, "Duplicate database credentials are invalid.");
    static final String INVALID_DUP_DBID = 
        I18N.JI18N(109041, 
            "The duplicate database DBID cannot be the same as the target database DBID.");
    static final String SKIP_VALIDATING_DUP_DB_NAME = 
        I18N.JI18N(68697, 
            "Skip validation of the name of the duplicate database.");
    static final String FAILED_GET_PATH = 
        I18N.JI18N(68698, "Failed to get the PATH from the application host.");
    /**
     * The two parts of this warning are separate constants, _01 and _02, so they can be shown
     * together or apart. The same split is used for the RMAN_SCRIPT_SUCCESS_CREATION pair below.
     */
    static final String RMAN_SCRIPT_MANUALLY_EDITED_SUMMARY_WARNING_01 = 
        I18N.JI18N(68674, "The preceding summary is based on the configuration page inputs.");
    static final String RMAN_SCRIPT_MANUALLY_EDITED_SUMMARY_WARNING_02 = 
        I18N.JI18N(68675, "The RMAN script has been modified manually.");
    static final String RMAN_SCRIPT_SUCCESS_CREATION_01 = 
        I18N.JI18N(68676, "Successfully created the RMAN script at:");
    static final String RMAN_SCRIPT_SUCCESS_CREATION_02 = 
        I18N.JI18N(92102, 
            "To perform the recovery, edit the script to include the password of the database user and run the script manually at the specified host.");
    static final String RMAN_SCRIPT_FAILED_CREATION = 
        I18N.JI18N(92103, "Unable to create the RMAN script at:");
    static final String UNABLE_TO_FIND_BACKUPS = 
        I18N.JI18N(133349, 
            "Unable to find any backups of the archived logs of the source database.");
    static final String THE_ERRORS_ARE = I18N.JI18N(68629, "The errors are:");
    static final String INVALID_PARAMETER_FILE_PATH_NAME = 
        I18N.JI18N(68678, "The parameter file pathname is invalid.");
    static final String FAILED_TO_SET_2ND_RA_HOST_CONFIG = 
        I18N.JI18N(68679, 
            "Failed to set the configuration for the second remote agent host.");
    static final String LOCKBOX_AUTH_FAILED_STOP_CONFIG = 
        I18N.JI18N(68680, "Lockbox authentication failed. Cannot proceed with the configuration.");
    static final String LOCKBOX_QOP_UNKNOWN_OR_NONE = 
        I18N.JI18N(69098, 
            "The NetWorker server version or platform used for this configuration does not\nsupport the lockbox feature. The wizard cannot proceed with the configuration.");
    /**
     * This and NEW_LOCATION are compile-time constants and are not passed through JI18N, so they
     * read the same in every locale. The compiler copies them into the classes that use them,
     * which means a change here needs those classes recompiled. Reading them does not trigger
     * initialization of the interface.
     */
    static final String CURRENT_LOCATION = "current_location";
    static final String NEW_LOCATION = "new_location";
    /**
     * Argument {1} appears twice. With the arguments "datafile 5" and "/u02/new", the text reads
     * "- datafile 5, /u02/new - Specified new location, /u02/new, has an unknown status...". The
     * next two messages use the same two-argument layout.
     */
    static final String UNKNOWN_STATUS_NEW_LOCATION = 
        I18N.JI18N(83306, 
            "- {0}, {1} - Specified new location, {1}, has an unknown status. Specify a valid directory pathname for the new location.");
    static final String NONEXISTENT_NEW_LOCATION = 
        I18N.JI18N(83307, 
            "- {0}, {1} - Specified new location, {1}, is nonexistent. Specify a valid directory pathname for the new location.");
    static final String SAME_AS_CURRENT_NEW_LOCATION = 
        I18N.JI18N(83308, 
            "- {0}, {1} - Specified new location, {1}, is the same as the current location. Specify a new location that is different from the current location.");
    /**
     * One argument fills both {0} slots. For example, "port" gives "Specified port value is
     * invalid.  Specify a valid port."
     */
    static final String SPECIFY_A_VALID_VALUE = 
        I18N.JI18N(68807, "Specified {0} value is invalid.  Specify a valid {0}.");
    static final String SCRIPT_PATHNAME_ALREADY_EXISTS = 
        I18N.JI18N(68808, 
            "Specified script pathname, {0}, already exists. The software cannot overwrite an existing file. Specify a valid script pathname.");
    static final String RMAN_SCRIPT_PATHNAME_NONEXISTENT = 
        I18N.JI18N(68809, 
            "Specified directory path of the RMAN script, {0}, is nonexistent. Specify a valid directory path for the script.");
    static final String SCRIPT_PATHNAME_NONEXISTENT = 
        I18N.JI18N(69235, 
            "Specified directory path of the script, {0}, is nonexistent. Specify a valid directory path for the script.");
    /**
     * This takes four arguments: the rejected value, the option name, and the two accepted
     * spellings. The value "maybe", the option "Enabled" and the choices "Yes" and "No" give
     * "Specified value maybe for Enabled is invalid. Valid value should be either Yes or No."
     */
    static final String INVALID_VALUE_FOR_BOOLEAN = 
        I18N.JI18N(83997, 
            "Specified value {0} for {1} is invalid. Valid value should be either {2} or {3}.");
    /**
     * Argument {2} is a single preformatted range, so the caller supplies the bounds as one
     * string, for example "1-10".
     */
    static final String INVALID_VALUE_FOR_INTEGER = 
        I18N.JI18N(83998, 
            "Specified value {0} for {1} is invalid. Valid value should be within range {2}.");
    static final String INVALID_NOT_AN_INTEGER = 
        I18N.JI18N(83999, 
            "Specified value {0} for {1} is invalid. Valid value should be an integer.");
    static final String ERROR_IN_SPECIFIED_HOST_LOCATION = 
        I18N.JI18N(68810, 
            "Specified script pathname, {0}, and host name, {1}, are invalid. Specify a valid script pathname and a valid host name.");
    /**
     * The placeholders are numbered out of reading order. Argument 0 is the option name and
     * argument 1 is the value, even though the value appears first in the text.
     */
    static final String SPECIFIED_VALUE_INVALID = 
        I18N.JI18N(84000, "Specified value {1} for {0} is invalid.  Specify a valid {0}.");
    static final String SPECIFIED_VALUE_GREATER_THAN_BOUND_VALUE = 
        I18N.JI18N(68812, "Specified {0}, {1}, is greater than the {2}, {3}. Specify a valid {0}.");
    /**
     * This is the plural form of the message above. It adds a fifth argument, {4}, which names the
     * group of values to correct, where the singular form repeats {0}.
     */
    static final String SPECIFIED_VALUE_GREATER_THAN_BOUND_VALUE_S = 
        I18N.JI18N(68813, "Specified {0}, {1}, is greater than the {2}, {3}. Specify valid {4} values.");
    static final String SPECIFIED_VALUE_LESS_THAN_BOUND_VALUE = 
        I18N.JI18N(68814, "Specified {0}, {1}, is less than the {2}, {3}. Specify a valid {0}.");
    /**
     * The two "less than 1" messages differ only in the article before {0}, "a" here and "an" in
     * the _AN form. The caller picks the one that reads correctly for the option name.
     */
    static final String SPECIFIED_VALUE_LESS_THAN_1 = 
        I18N.JI18N(68815, "Specified {0}, {1}, is less than 1. Specify a {0} that is 1 or greater.");
    static final String SPECIFIED_VALUE_LESS_THAN_1_AN = 
        I18N.JI18N(68816, "Specified {0}, {1}, is less than 1. Specify an {0} that is 1 or greater.");
    /**
     * This takes four arguments: the role and name of the host being checked, then the role and
     * name of the reference host. For example, "proxy", "hostA", "application" and "hostB" give
     * "The specified proxy host, hostA, must have the same operation system type as that of the
     * application host, hostB."
     */
    static final String HOST0_OS_TYPE_NOT_SAME_AS_HOST1 = 
        I18N.JI18N(69561, 
            "The specified {0} host, {1}, must have the same operation system type as that of the {2} host, {3}.\nSpecify a valid {0} host.");
    static final String HOST_BK_TYPE_NOT_VALID = 
        I18N.JI18N(69744, 
            "The specified {0} host, {1}, does not support {2} remote configuration operation. Specify a valid {0} host.");
    static final String HOST_DOES_NOT_SUPPORT_RA = 
        I18N.JI18N(69563, "The specified {0} host, {1}, does not support remote operation.  Specify a valid {0} host.");
    /**
     * Adjacent string literals joined with + form one compile-time constant before JI18N is
     * called, so each multi-line message has a single key. Here {0} is a database username and {1}
     * a list of databases, both shown inside literal quotes.
     */
    static final String APPLY_PWD_TO_OTHER_SERVICES = 
        I18N.JI18N(89867, 
            "Do you want to apply this same password change to all the other client resources with "
                    + "the database username \"{0}\" for the following databases: \"{1}\" ?");
    /**
     * This message mirrors the one above but keys on a recovery catalog user. Argument {1} is a
     * single database and {2} is the list of client hosts.
     */
    static final String APPLY_PWD_TO_OTHER_CLIENTS = 
        I18N.JI18N(89868, 
            "Do you want to apply this same password change to all the other client resources with "
                    + "the recovery catalog username \"{0}\" and database \"{1}\" for the following client hosts: \"{2}\" ?");
    static final String BACKUP_DB_PLUS_ARCHIVED_LOGS_ALL = 
        I18N.JI18N(91914, 
            "Since you have selected to back up the entire database or specific tablespaces and datafiles, "
                    + "all the archived redo logs will be backed up. You cannot select to back up logs for a range of dates.");
    /**
     * A single argument names the field that has to be set before this one.
     */
    static final String POOL_NUM_IN_SEQUENCE = 
        I18N.JI18N(92738, "Specify {0} first.");
    static final String TARGET_CRED_MISSING_FROM_CONNECTION_FILE = 
        I18N.JI18N(92739, 
            "RMAN connection file does not contain credential to connect to target database.");
    static final String OS_AUTH_ONLY_FOR_NON_WINDOWS_OS = 
        I18N.JI18N(92740, 
            "OS authentication can only be selected for non-Windows OS.");
    static final String FILEPERSET_BETTER_BE_ONE = 
        I18N.JI18N(92741, 
            "For a deduplication backup, inform the DBA to set filesperset to 1 to optimize the deduplication ratio.");
    static final String FRA_NOT_ENABLED = 
        I18N.JI18N(93249, "Backup of Oracle disk backup requires the Fast Recovery Area or Flash Recovery Area to be enabled.");
    /**
     * Argument {0} names the field and {1} the target pool whose existing value it must match.
     */
    static final String POOL_VALUES_INCONSISTENT = 
        I18N.JI18N(96533, 
            "{0} must have a value that matches the existing value of the target pool {1}.");
    /**
     * Argument {0} is the label of the option that the backup depends on, shown inside literal
     * quotes.
     */
    static final String NONSNAPABLE_DATAFILES_WITH_PROXY_ONLY_OPTION = 
        I18N.JI18N(101664, 
            "Some of the selected datafiles to back up are not located on given storage array. "
                    + "The backup will fail if the option \"{0}\" is not selected.");
    /**
     * Argument {0} is the archived redo log destination that was found not to be on a snapshotable
     * device.
     */
    static final String RFA_NOT_ON_SNAPSHOT_DEVICE = 
        I18N.JI18N(137981, 
            "Archived redo log destination, {0}, is not on a snapshotable device. Clear the 'Use Snapshot Management to back up logs' checkbox "
                    + " to resolve this issue.");
    /**
     * This is the first of three snapshot layout warnings. This one covers control files and
     * online redo logs together. The next two cover control files alone and redo logs alone, so
     * the caller chooses by which kinds of file share the snapshot device.
     */
    static final String CONTROLFILES_LOGS_DATAFILES_ON_SAME_FILESYSTEM = 
        I18N.JI18N(101665, 
            "Some of the control files and online redo logs are located on the same file system as the datafiles' snapshot device.\n"
                    + "This is not a recommended configuration for snapshot backups due to possible I/O freezing during the snapshot "
                    + "and the potential impact on the Oracle server.");
    static final String CONTROLFILES_DATAFILES_ON_SAME_FILESYSTEM = 
        I18N.JI18N(101666, 
            "Some of the control files are located on the same file system as the datafiles' snapshot device.\n"
                    + "This is not a recommended configuration for snapshot backups due to possible I/O freezing during the snapshot "
                    + "and the potential impact on the Oracle server.");
    static final String REDOLOGFILES_DATAFILES_ON_SAME_FILESYSTEM = 
        I18N.JI18N(101667, 
            "Some of the online redo logs are located on the datafiles' snapshot device.\n"
                    + "This is not a recommended configuration for snapshot backups due to possible I/O freezing during the snapshot "
                    + "and the potential impact on the Oracle server.");
    /**
     * This is the last message. It takes no arguments and is shown as written, after translation.
     */
    static final String NONVIRTUAL_HOST_ON_RAC_SETUP = 
        I18N.JI18N(112420, 
            "The application host is a physical host on the Real Application Cluster "
                    + "environment. Please configure the backup using a virtual host name.");
}
