/*
 * Holds the wizard's user-facing strings as interface constants, each set once when the interface
 * is initialized by calling I18N.JI18N with a numeric id and an English default text. Placeholders
 * such as {0}, {1} and {2} are MessageFormat arguments filled in by callers; SybTemplatePage does
 * this with TEMPLATE_PARSING_ERROR and SPECIFIED_VALUE_INVALID. Texts that end in a question are
 * meant for yes/no dialogs, where the answer decides whether a step continues.
 */
package COM.ralvarex.remagents.sybra.common;

import COM.ralvarex.util.I18N;

/**
 * All strings used in this wizard.
  */

public interface SybWizardMessages {

	/**
	 * Plain texts with no placeholders can be shown directly without MessageFormat.
	 */
	public static final String MANDATORY_PARMS_MISSING = I18N.JI18N(76778,
        "All mandatory fields must be provided.");
    public static final String FAILED_FILE_READ_MSG = I18N.JI18N(76779,
		"Failed to read the file.");
	public static final String INVALID_DATABASE_CREDENTIALS = I18N.JI18N(76780,
		"Invalid server connection credentials.");
	public static final String INVALID_PATH_OPT = I18N.JI18N(76781,
		"The directory path specified for the following option does not exist:");
	public static final String INVALID_PATH_OPTS = I18N.JI18N(76782,
		"The directory paths specified for the following options do not exist:");
	public static final String IGNORE_AND_REMOVE_OPTION = I18N.JI18N(76783,
		"This option cannot be set on this page. Please use the corresponding page to set this option.");
	public static final String CANNOT_OVERWRITE_FILE = I18N.JI18N(76784,
		"The software cannot overwrite an existing file. Please select another file path.");
	public static final String UNRECOGNIZED_PARM = I18N.JI18N(76785,
		"The parameter is not recognized. Do you still want to set it?");
	public static final String INVALID_OPTS = I18N.JI18N(76786,
		"Invalid options");
	public static final String FAILED_TO_GET_PAGE_CONFIG = I18N.JI18N(76787,
		"Failed to get the parameters configuration from the page.");
	public static final String NO_DB_OBJECT_SELECTED = I18N.JI18N(77294,
		"No Sybase databases were selected for the backup. Select one or more databases for backup.");
	public static final String UNKNOWN_STATUS = I18N.JI18N(76789,
		"Unknown status");
	public static final String PATH_NAME_ALREADY_EXISTS = I18N.JI18N(76790,
		"Pathname already exists.");
	public static final String LOC_DOES_NOT_EXIST = I18N.JI18N(76791,
		"Location does not exist.");
	public static final String LOCKBOX_AUTH_FAILED_STOP_CONFIG = I18N.JI18N(76792,
		"Lockbox authentication failed. Cannot proceed with the configuration.");
	/**
	 * The embedded newline splits the default text over two lines in the dialog.
	 */
	public static final String LOCKBOX_QOP_UNKNOWN_OR_NONE = I18N.JI18N( 76793,
		"The NetWorker server version or platform used for this configuration does not\n" +
		"support the lockbox feature. The wizard cannot proceed with the configuration.");
	public static final String SYBWIZ_MSG_PASSWD_CONFIRMED_MISMATCH = I18N.JI18N(76794,
			"Confirm password must match specified password.");
	public static final String ERROR_IN_VALIDATE_SERVER_CONN_CREDS = I18N.JI18N(76795,
	    	"Error in validating server connection credentials.");
    public static final String ERROR_IN_RETRIEVING_SERVER_VISIBILITY = I18N.JI18N(77190,
	    	"Error in retrieving server visibility.");
    public static final String ERROR_IN_VALIDATE_PATH = I18N.JI18N(76796,
    		"Error when validating the pathname");
    /**
     * Takes two arguments in order: what was specified, then its location value.
     */
    public static final String PARM_PATH_DOES_NOT_EXIST = I18N.JI18N(76797,
	    "Specified location for {0}, {1}, does not exist.");
    /**
     * {0} appears twice and MessageFormat puts the same argument in both places; with label L and
     * path P the text reads "Specified L, P, is invalid.  Specify a valid L."
     */
    public static final String SPECIFIED_VALUE_INVALID = I18N.JI18N(76798,
	    "Specified {0}, {1}, is invalid.  Specify a valid {0}.");
    public static final String FREE_FM_TBL_IGNORE_AND_REMOVE_PARM = I18N.JI18N(77192,
	    "This parameter cannot be set on this page. Use the corresponding page to set the parameter.");
    public static final String FREE_FM_TBL_UNRECOGNIZED_PARM = I18N.JI18N(77193,
	    "This parameter is not recognized. Do you still wish to set it?");
    public static final String SYBWIZ_MSG_NOT_ACCESSIBLE_DIR_PARM = I18N.JI18N(77222,
    	"Specified directory for {0}, {1}, cannot be accessed or is invalid. Specify a valid directory pathname.");
    /**
     * {0} and {1} are the lower and upper length bounds, in that order.
     */
    public static final String DB_PASSWD_INVALID_LEN = I18N.JI18N(77738,
		"Password must be {0} to {1} characters in length. Specify a valid password");
    /**
     * The text names the directory first ({0}) and the parameter second ({1}).
     */
    public static final String INVALID_LIBPATH_LOCATION = I18N.JI18N( 77296, "The directory {0} is invalid in the {1} parameter setting. Specify a valid directory pathname in the parameter setting.");
    /**
     * The single argument fills both {0} positions.
     */
    public static final String NO_VALUE_PROVIDED = I18N.JI18N(77297, "No value was specified for {0}.  Specify a valid value for {0}");
    public static final String NO_MANDATORY_PARMS_VALUE_WHEN_PARSING = I18N.JI18N(77298, "No mandatory parameters were retrieved after parsing the configuration file template.");
    /**
     * SybTemplatePage shows this in a question dialog; a No answer makes the template page refuse
     * to save.
     */
    public static final String NO_MANDATORY_SYBASE_INFORMATION_PARMS_VALUE_WHEN_PARSING = I18N.JI18N(78160, "No mandatory Sybase Information parameters were retrieved after parsing of the configuration file template.\nDo you want to continue?");
    public static final String MANDATORY_SYBASE_INFO_MISSING = I18N.JI18N(77299, "Failed to retrieve Sybase installation or database credential.");
    public static final String SYBASE_DATABASE_SELECTION_INFO_MISSING = I18N.JI18N(77300, "Failed to retrieve Sybase database selection for the backup.");
    public static final String WIZ_BACKUP_CONFIG_TYPE_INCORECT  = I18N.JI18N(77301, "Errors occurred during retrieval of client backup configuration. Client backup type was not {0}.");
    /**
     * {0} receives an exception's localized message, and the newlines on either side put it on a
     * line of its own.
     */
    public static final String TEMPLATE_PARSING_ERROR = I18N.JI18N(78161, "Errors occurred during parsing of the backup configuration template:\n{0}\nDo you want to continue?");
    /**
     * Needs three arguments; {1} is used twice, so its value appears in both sentences.
     */
    public static final String NO_VALUE_DISCOVERED_FOR_PARM = I18N.JI18N(77302,
    		"No {0} was discovered with {1} set to {2}. Ensure that the {1} setting is correct.");
    public static final String WIZ_MSG_INVALID_VALUE_PARM = I18N.JI18N(77680, 
    		"Invalid parameter: {0}. Specify a valid value.");
    public static final String PSWD_SKIP_EXPORTING = I18N.JI18N(77666,
    		"To use this configuration file for backup, specify the database user password by running the command {0}.");
    /**
     * The argument names whose password is missing; the question lets the caller continue without
     * one.
     */
    public static final String NO_PSWD_IS_USED = I18N.JI18N(78162,
    		"{0} password is not specified.  Do you want to continue?");
    public static final String PSWD_LOCKBOX_UPDATING = I18N.JI18N(78164,
    		"Lockbox will be updated for {0}.");
    public static final String PSWD_NOT_SET = I18N.JI18N(78264,
    		"Set a password before leaving this page.");
    public static final String PSWD_LOCKBOX_ROLLBACK = I18N.JI18N(78165,
    		"Successfully rollled back the lockbox updates for {0}.");
    public static final String NO_DBCC_SET = I18N.JI18N(78265,
    		"Select one or more dbcc consistency check options before leaving this page.");
    /**
     * MessageFormat treats only single quotes as special, so the double quotes around {0} and {1}
     * appear literally in the output.
     */
    public static final String APPLY_PWD_TO_OTHER_SERVERS = I18N.JI18N(89870,
			"Do you want to apply this same password change to all the other client resources with the username \"{0}\" for the following Sybase servers: \"{1}\" ?");
}
