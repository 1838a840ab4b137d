/*
 * Adds a setting for the number of simultaneous recover sessions to the advanced options page it
 * extends. The populate methods copy the config's parallelism into the wizard attribute
 * sap_wiz.num_of_backup_sessions and refresh the snapshot info comment. getPageAttrs reads that
 * attribute back into numOfChannels, which validateMandatoryFields checks and savePageAttrs writes
 * to the config. numOfChannels is the only state these steps share, so getPageAttrs has to run
 * before validation and saving for them to see the user's entry.
 */
package COM.ralvarex.remagents.sapra.recover;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.sapra.common.AdvancedOptsPage;
import COM.ralvarex.remagents.sapra.common.SAPPlugin;
import COM.ralvarex.remagents.sapra.common.SAPWizConsts;
import COM.ralvarex.remagents.sapra.common.SAPWizMsgs;
import COM.ralvarex.remagents.sapra.common.WizardException;

import java.text.MessageFormat;

/*
 * This page allows the user to specify additional recovery options.
 */

public class RecoveryOptionPage extends AdvancedOptsPage {

  private int numOfChannels = SAPWizConsts.SAP_DEFAULT_PARALELLISM;

  public RecoveryOptionPage (SAPPlugin plugin,
                             String name,
                             int pgIdx) {
    super(plugin, name, pgIdx);
  }

  protected void populateDefaultValues () {
    super.populateDefaultValues ();
    GwtWizard wizard = plugin.getInteraction().getWizard();
    Utils.updateValue (wizard, "sap_wiz.num_of_backup_sessions",
                       new GtValue(plugin.getConfig().getParallelism()));

    Utils.updateAOTCommentForSnapshotRUI (plugin.getInteraction(),
                                          "sap_wiz.adv_opt_nsm_info_icon",
                                          "sap_wiz.adv_opt_nsm_info_comment",
                                          plugin.getConfig().isSnapshotSelected());
  }

  protected void populateSavedValues () {
    GwtWizard wizard = null;
	super.populateSavedValues ();
    wizard = plugin.getInteraction().getWizard();
    Utils.updateValue (wizard, "sap_wiz.num_of_backup_sessions",
                       new GtValue(plugin.getConfig().getParallelism()));
    Utils.updateAOTCommentForSnapshotRUI (plugin.getInteraction(),
                                "sap_wiz.adv_opt_nsm_info_icon",
                                "sap_wiz.adv_opt_nsm_info_comment",
                                plugin.getConfig().isSnapshotSelected());
  }

  protected void getPageAttrs(GtActionEvent e) {
    super.getPageAttrs (e);
		
    // get number of simultaneous recover sessions
    numOfChannels = 0;
    GwtWizard wizard = plugin.getInteraction().getWizard();

    GtValue value = null;
    try {
      value = RemoteAgentWizard.
      		  getValueForAttr (wizard, "sap_wiz.num_of_backup_sessions",
		              	                   "num_of_backup_sessions");
    }
    catch (Exception e1) {
	// The single-element array fills the one {0} placeholder with the exception's localized
	// message; returning here leaves numOfChannels at 0, so validateMandatoryFields then fails.
	String expDesc [] = { e1.getLocalizedMessage() };
        GwtDialog.exceptionDialog (plugin.getInteraction().getServiceProvider(),
        new Exception(MessageFormat.format(SAPWizMsgs.
                SAPWIZ_MSG_INVALID_VALUE_PARM,(Object[]) expDesc)));
      return;
    }
    // An absent value falls back to the default parallelism instead of 0, so an empty field still
    // passes validation.
    numOfChannels = (null == value) ? SAPWizConsts.SAP_DEFAULT_PARALELLISM : value.getIntValue ();
  }

  /**
   * Only a positive count passes: 4 returns true, while 0 (the value left after a read error) or
   * any negative number returns false.
   */
  protected boolean validateMandatoryFields () {
    // validate the params
    if (0 < numOfChannels) {
	return true;
    }
    return false;
  }

  protected void savePageAttrs(GtActionEvent e) throws WizardException {
    super.savePageAttrs (e);
    plugin.getConfig ().setParallelism(numOfChannels);
    // Reached only after super.savePageAttrs and setParallelism both return without throwing.
    isValidatedSaved = true;
  }
}
