package COM.ralvarex.remagents.sapra.common;

import COM.ralvarex.gwt.api.GwtDialog;

import java.util.logging.Handler;
import java.util.logging.Logger;

/**
 * This exception class just embeds the messages and occurrs
 * in the wizard panel and is generally not
 * associated to serious exceptions, for
 * example, backup failures.
 */
public class WizardException extends Exception {

  /**
   * Defaults to true, so the public constructor shows a dialog. Only the package-private
   * constructors can turn that off.
   */
  private boolean reportMessage = true;
  Logger logger;

  /**
   * Default constructor. But we do not allow any one to call this
   * constructor outside this package. Just to define the default
   * behavior of the class.
   */
  WizardException() {
    // The logger is named after the package of the runtime class, so a subclass in another package
    // logs under its own package.
    logger = Logger.getLogger(this.getClass().getPackage().getName());
    reportMessage = false;
  }

  public WizardException(String message) {
    super(message);
    logger = Logger.getLogger(this.getClass().getPackage().getName());    
  }

/***
 * Replaces the logger used when reporting the message.
 * A null logger is ignored.
 *
 */
  void setLogger(Logger lg)
  {
        if(lg != null)
                logger = lg;
  }
    
  /**
   * Logger.getLogger returns one shared instance per name. A handler added here stays on every
   * user of that logger, and repeated calls add more.
   */
  void setFileHandler(Handler flHnd) {
    if (flHnd != null && logger != null)
      logger.addHandler(flHnd);
  }

  WizardException(String message, boolean rptMsg) {
    super(message);
    logger = Logger.getLogger(this.getClass().getPackage().getName());
    reportMessage = rptMsg;
  }

  /**
   * plugin is only used when reportMessage is true. Otherwise the message is logged at WARNING and
   * no dialog appears.
   */
  public void reportMessage(SAPPlugin plugin) {

    if (reportMessage) {
      GwtDialog.messageDialog( 
                plugin.getInteraction().getServiceProvider(),
                getMessage()); 
      logger.severe(getMessage());
    }
    else
      logger.warning(getMessage());
  }
}
