/*
 * Localized message texts for wizard pages, each looked up once through I18N.JI18N by a numeric
 * id, with English text as the fallback. As interface constants, they are all set when the
 * interface is first initialized, so I18N must be usable by then. Texts holding "{0}" expect the
 * caller to fill in a value, such as an option, parameter or file name.
 */
package COM.ralvarex.remagents.common;

import COM.ralvarex.util.I18N;

public interface WizardMessages
{
  /**
   * General form, for use when no option name is given.
   */
  public static final String IGNORE_AND_REMOVE_OPTION = I18N.JI18N(89446,
      "This option cannot be set on this page. Use the corresponding page to set this option.");

  /**
   * Same message as IGNORE_AND_REMOVE_OPTION, with the option name put in at "{0}".
   */
  public static final String IGNORE_AND_REMOVE_SPECIFIC_OPTION = I18N.JI18N(89447,
      "{0} cannot be set on this page. Use the corresponding page to set this option.");
  
  /**
   * The ignored parameters go after a line break at "{0}".
   */
  public static final String IGNORE_AND_REMOVE_FROM_CFG_SPECIFIC_OPTION = I18N.JI18N(94866,
  "The following parameters from the configuration file will be ignored. Use the corresponding previous pages to set these parameters:\n {0}");

  public static final String CANNOT_OVERWRITE_FILE = I18N.JI18N(89449,
      "The software cannot overwrite an existing file. Select another file path.");

  public static final String UNRECOGNIZED_PARM = I18N.JI18N(78540,
      "Parameter not recognized. Do you still want to set it?");

  public static final String CANNOT_MODIFY_NON_WIZARD_CLIENT = I18N.JI18N(112405,
      "Cannot retrieve the existing configuration.\n"
          + "You can only use the wizard to modify a configuration that was created through the wizard or through the conversion utility.");

  public static final String CANNOT_SET_PARM_USE_POLICY = I18N.JI18N(
      137977,
      "{0} cannot be set using this wizard. "
          + "Modify the appropriate policy settings associated with this backup configuration.");

  public static final String CANNOT_IMPORT_PARM_USE_POLICY = I18N.JI18N(
      137978,
      "{0} cannot be imported using this wizard. "
          + "Modify the appropriate policy settings associated with this backup configuration.");

  public static final String CANNOT_SET_PARM_NOT_SUPPORTED = I18N.JI18N(137979,
      "{0} is not supported with this wizard.");

  /**
   * "{0}" appears twice, so both places show the same value.
   */
  public static final String CANNOT_IMPORT_PARM_NOT_SUPPORTED = I18N.JI18N(
      137980, "{0} is not supported. Import of {0} is being skipped.");

  public static final String FILE_ALREADY_EXIST = I18N.JI18N(152470,
      "{0} already exists. Select another file.");

  /**
   * Used for a path whose directory does not exist.
   */
  public static final String PATH_INVALID = I18N.JI18N(152471,
      "{0} is an invalid pathname. Directory does not exist.");
  
}
