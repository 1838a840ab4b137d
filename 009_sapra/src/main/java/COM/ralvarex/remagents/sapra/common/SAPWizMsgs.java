/*
 * Holds the wizard's user-facing texts as public static final strings, each computed once when the
 * class is initialized. Most are built by passing a numeric key and a default English text to
 * I18N.JI18N; a few are plain literals that skip that call. Many texts carry MessageFormat
 * placeholders such as {0} and {1}, which callers fill by index, as RecoveryOptionPage does with
 * SAPWIZ_MSG_INVALID_VALUE_PARM and a one-element argument array. The class has no methods and no
 * other state.
 */
package COM.ralvarex.remagents.sapra.common;

import COM.ralvarex.util.I18N;

/**
 * Stores literals as public static strings. Most of the messages refer
 * UI label names (string inside {}) down below.
 */
public class SAPWizMsgs {
  /**
   * Takes three arguments: {0} and {1} are substituted in order into the first sentence, {2} ends
   * the second, and the \n splits the text into two lines.
   */
  public static final String SAPWIZ_MSG_INVALID_BR_OPT             = I18N.JI18N(
          148455,
          "Specified value for {0}, {1}, contains invalid options.\n"+
          "The following options may not be used: {2}.");

  /**
   * Plain literal, not passed through I18N.JI18N, so it reads the same in every locale; the whole
   * option list is one string, so it fits a single placeholder slot such as {2} above.
   */
  public static final String SAPWIZ_MSG_INVALID_BRARCHIVE_OPTS     = 
          "-save_delete (-sd), -number (-n), -user (-u), -profile (-p), "+
          "-parfile (-r)";
  public static final String SAPWIZ_MSG_INVALID_BRBACKUP_OPTS      = 
          "-devide (-d), -mode (-m), -profile (-p), -parfile (-r), " +
          "-type (-t), -user (-u), -archive (-a)";

  /**
   * Needs two arguments; MessageFormat leaves any placeholder whose argument is missing as literal
   * text, so a one-element array yields "..., {1} may not contain ...".
   */
  public static final String SAPWIZ_MSG_INVALID_DS_BRARCHIVE_OPT   = I18N.JI18N(
          139957,
          "{0}, {1} may not contain the -delete_saved (-ds) option " +
          "when Delete Logs after Backup Completes is selected.");

  /**
   * These titles have no placeholders, so they can be shown without going through MessageFormat.
   */
  public static final String SAPWIZ_MSG_ADDIT_BRARCHIVE_OPTS_TITLE = 
          I18N.JI18N(74298,"Additional Brarchive Options");
  public static final String SAPWIZ_MSG_ADDIT_BRBACKUP_OPTS_TITLE  =
          I18N.JI18N(74299,"Additional Brbackup Options");

  public static final String SAPWIZ_MSG_COMPLETE_ALL_MANDATORIES   = I18N.JI18N(
          148456,"Specify values for all mandatory fields.");

  public static final String SAPWIZ_MSG_OS_PASSWD_MISMATCH         = I18N.JI18N(
          139958, "Confirmed password must match the operating system password.");
  public static final String SAPWIZ_MSG_INVALID_OS_CREDENTIALS     = I18N.JI18N(
          139959, "Operating system username or password is invalid.");

  public static final String SAPWIZ_MSG_DB_PASSWD_MISMATCH         = I18N.JI18N(
          139960, "Confirmed password must match the database password.");

  public static final String SAPWIZ_MSG_ORACLE_HOME_NOT_SET        = I18N.JI18N(
          74304,
          "Oracle Home is not set. Cannot save the database credentials.");
  public static final String SAPWIZ_MSG_OS_AUTH_ERROR              = I18N.JI18N(
          148457,
          "Error occurred during operating system user verification.");
  /**
   * The embedded \n characters break the message into three lines, and {0} is its only
   * placeholder, so one argument is enough.
   */
  public static final String SAPWIZ_MSG_DB_CREDS_MISSING           = I18N.JI18N(
          148458,
          "Oracle database authentication option is not selected " + 
          "or database credentials\n" +
          "are not provided on the {0} page.\n" +
          "Complete this information and return to this page.");

  public static final String SAPWIZ_MSG_INVALID_DIR                = I18N.JI18N(
          139961,
          "Specified directory {1} is invalid. "+
          "Specify a valid directory pathname for {0}.");
  /**
   * {2} names the kind of value expected, so one text serves any field: arguments {"port", "x",
   * "number"} give "Specified port, x is invalid. Specify a valid number."
   */
  public static final String SAPWIZ_MSG_INVALID_PARM               = I18N.JI18N(
          139962,
          "Specified {0}, {1} is invalid. Specify a valid {2}.");
  public static final String SAPWIZ_MSG_INVALID_VALUE_PARM         = I18N.JI18N(
          148459,
          "Invalid parameter, {0}. Specify a valid value.");
  /**
   * The placeholders appear out of order, so the second argument is printed first: with {"Max
   * Sessions", "abc"} the text reads "Invalid parameter, abc. Specify a valid value for Max
   * Sessions."
   */
  public static final String SAPWIZ_MSG_INVALID_VALUE_PARM2        = I18N.JI18N(
          74310,"Invalid parameter, {1}. Specify a valid value for {0}.");

  public static final String SAPWIZ_MSG_NOT_ACCESSIBLE_DIR_PARM    = I18N.JI18N(
          139963,
          "Specified directory for {0}, {1} cannot be accessed or "+
          "is invalid. Specify a valid directory pathname.");
  public static final String SAPWIZ_MSG_NOT_ACCESSIBLE_FILE_PARM   = I18N.JI18N(
          139964,
          "Specified {0}, {1} cannot be accessed or is invalid. " +
          "Specify a valid file name.");
  public static final String SAPWIZ_MSG_PATH_CONTAINS_SPACE_PARM   = I18N.JI18N(
          139965,
          "Specified directory for {0}, {1} cannot contain space. "+
          "Specify a valid directory pathname.");
  public static final String SAPWIZ_MSG_NO_VALUE_FOR_BRTOOLS       = I18N.JI18N(
          139966,
          "At least one location for a BR*Tools log file must be specified "+
          "if Specify the BR*Tools Log File Locations is selected.");
  public static final String SAPWIZ_MSG_NOT_ACCESSIBLE_BRTOOLS_LOGFILE_LOCS = 
          I18N.JI18N(139967,
          "Location of the {0} log file, {1} cannot be accessed "+
          "or is invalid. Specify a valid location pathname.");

  /**
   * Worded as a yes/no question rather than a plain error, unlike the SAPWIZ_MSG_ texts above; it
   * still takes {0} and {1}.
   */
  public static final String SAPWIZ_YESNO_MSG_NOT_VALID_DIR_PARM   = I18N.JI18N(
          139968,
          "Specified directory for {0}, {1} is invalid. "+
          "Do you still want to use this directory?");

  public static final String SAPWIZ_IGNORE_AND_REMOVE_PARM = I18N.JI18N(
          74316,
          "This parameter cannot be set on this page. "+
          "Use the corresponding page to set the parameter.");
  public static final String SAPWIZ_UNRECOGNIZED_PARM              = I18N.JI18N(
          74317,
          "This parameter is not recognized. Do you still wish to set it?");

  public static final String SAPWIZ_INVALID_TWO_SAME_PATHNAME      = I18N.JI18N(
          74318,
          "The {0} and {1} may not use the same pathname, {2}.\n" +
          "Specify a distinct pathname for each file.");

  public static final String LOCKBOX_AUTH_FAILED_PASSWRD_RETRIEVAL = I18N.JI18N(
          148460,
          "Lockbox authentication failed. Cannot retrieve the stored passwords.");

  /**
   * The backslash-escaped double quotes become literal quote characters around {0} and {1};
   * MessageFormat treats double quotes as ordinary text and interprets only single quotes and
   * braces.
   */
  public static final String APPLY_PWD_TO_OTHER_SERVICES           = I18N.JI18N(
          89869,
          "Do you want to apply this same password change to all "+
          "the other client resources with the username \"{0}\" "+
          "for the following databases: \"{1}\" ?");

  public static final String SAPWIZ_NOT_MATCHING_NETSERVICE_FOR_SID = I18N.JI18N(
          139970,
          "Specified Oracle Net Service {0} is not known for the "+
          "specified Oracle SID {1}.\nSpecify a correct name.");

  public static final String SAPWIZ_NO_TREE_OBJS_SELECTED          = I18N.JI18N(
          148461,
          "No database object is selected. Select database objects for the backup.");

  public static final String SAPWIZ_BR_EXEC_IN_USE_SPECIFY_OPTS        = I18N.JI18N(
          148462,
          "BR_EXEC is in use. All options needed to run brbackup/brarchive must "+
          "be specified.\nThese settings take precedence over corresponding values "+
          "found on other pages.");
  public static final String SAPWIZ_BR_EXEC_IN_USE_OVERRIDE_OPTS       = I18N.JI18N(
          148463,
          "BR_EXEC is in use. Backups will not use the parameters specified "+
          "on the {0} page.");
  public static final String SAPWIZ_BR_EXEC_IN_USE_OVERRIDE_OPTS_ARGS  = I18N.JI18N(
          148464,
          "BR_EXEC is in use. Backups will not use the {0} and {1} parameters specified "+
          "on the {2} page.");
  public static final String SAPWIZ_BR_EXEC_IN_USE_OVERRIDE_OPTS_ARG   = I18N.JI18N(
          148465,
          "BR_EXEC is in use. Backups will not use the {0} found on the {1} page.");
  public static final String SAPWIZ_NOT_SAP_BACKUP_CONFIG_TYPE         = I18N.JI18N(
          74327,
          "The client's backup type is not SAP.");

  public static final String SAPWIZ_MAX_SAVESET_SIZE_TITLE         = I18N.JI18N(
          74328,"Maximum Save Set Size");
  /**
   * Unlike its neighbours, this title is a plain literal, so it is not looked up by key and reads
   * the same in every locale.
   */
  public static final String SAPWIZ_NUM_OF_SAVESETS_TITLE          = "Number of Save Sets";
  public static final String SAPWIZ_CHECK_NUMBER_OF_LOGS_TITLE         = I18N.JI18N(
          148466,"Number of Logs to Back Up");

  /**
   * Lowercase noun phrases without placeholders, suited to filling another message's placeholder
   * in the middle of a sentence.
   */
  public static final String                         SAPWIZ_TEMPLATE_UTIL_FILE_STR =
          I18N.JI18N(
          74330,
          "parameter file");
  public static final String                         SAPWIZ_TEMPLATE_CFG_FILE_STR = 
          I18N.JI18N(74331,"configuration file");

  public static final String LOCKBOX_AUTH_FAILED_STOP_CONFIG       = I18N.JI18N(
          75315,
          "Lockbox authentication failed. Cannot proceed with the configuration.");

  public static final String SAPWIZ_DEDUP_PARMS_IGNORED_MSG            = I18N.JI18N(
          75439,
          "{0} parameter in the configuration file is ignored. "+
          "Use the Specify the Deduplication Options page to set "+
          "deduplication parameters.");

  public static final String SAPWIZ_PS_PARMS_IGNORED_MSG = I18N.JI18N(
          92790,"Parameters set in the "+
          "snapshot management configuration file {0} cannot be imported automatically. "+
          "Ensure that the correct values have been specified on "+
          "the snapshot management configuration pages.");

  public static final String NMSAP_OBJS_TO_BK_UPCASE                   = I18N.JI18N(
          75505,"Objects to Back Up");
  public static final String NMSAP_BK_TYPE_ADDIT_BRBKUP_OPTS_UPCASE    =
          I18N.JI18N(75506,"Backup Type and Additional brbackup Options");

  /**
   * Plain file-name literal; the angle brackets around DBSID are ordinary text to MessageFormat,
   * since only braces and single quotes are interpreted.
   */
  public static final String NMSAP_initSID_SAP_FILE                    = "init<DBSID>.sap";
  public static final String NMSAP_LOG_FILES_LOC_ADDIT_PARM_PAGE   = I18N.JI18N(
          75507,"Specify Log File Locations and Additional Options");

  /**
   * Uses eleven argument indexes, {0} through {10}, with {0} printed twice, so callers need an
   * array of at least eleven elements; passing only ten leaves "{10}" literally in the final
   * sentence.
   */
  public static final String SAPWIZ_BR_EXEC_IN_USE_OVERRIDE_OPTS_ARGS_PAGES  = I18N.JI18N(
          75508,
          "The following wizard settings will be ignored because the {0} parameter is set and takes precedence:\n"+
          "  - {1} on pages \"{2}\", \"{3}\" and \"{4}\"\n"+
          "  - {5} on page \"{6}\"\n"+
          "  - {7} file on page \"{8}\"\n"+
          "To use the wizard settings, remove the {0} parameter from the "+
          "{9} table on the \"{10}\" wizard page.");

  public static final String SAPWIZ_MSG_INVALID_TNS_ADMIN               = I18N.JI18N(
          83500,"Invalid TNS_ADMIN specified.");
}
