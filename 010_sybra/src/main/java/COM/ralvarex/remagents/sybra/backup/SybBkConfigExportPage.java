/*
 * Wizard page that reads the config file name the user entered and, if it passes validation, hands
 * it to the plugin as sybPlugin.cfgFileName. Back and hyperlink navigation rerun the same check
 * unless isFurthest() is true. updatePage only answers the event with false and puts focus on the
 * Next button.
 */
package COM.ralvarex.remagents.sybra.backup;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;

public class SybBkConfigExportPage extends SybPage {
   String cfgFileName = null;

   public SybBkConfigExportPage(Object plugin, int idx, String pName){
	 super(plugin, idx, pName);
   } // end constructor

   public boolean gtNextPerformed(GtActionEvent e) {
	  Debug.println(7, "SybBkConfigExportPage.gtNextPerformed() is called.");
	  GwtWizard wizard = sybPlugin.interaction.getWizard();
 	  GtValue script = Utils.getValue(wizard, "sybase_wiz.config_file_name");
	  cfgFileName = script == null ? null : script.getStringValue();
	  // validate the new config file name
      if (!Utils.isNullEmptyString(cfgFileName) && !Utils.checkNewFileName(cfgFileName, sybPlugin.interaction)){
		e.cancelEvent();
		return false;
	  }
	  // setting config file name
	  sybPlugin.cfgFileName = cfgFileName;
	  return true;
   } // end gtNextPerformed

   public boolean gtBackPerformed(GtActionEvent e) {
	  // Going back from the furthest page skips validation; from an earlier page the name must
	  // pass the same check as Next.
	  return isFurthest() ? true : gtNextPerformed(e);
   } // end gtBackPerformed

   public boolean gtHyperLinkPerformed(GtActionEvent e){
	  return gtBackPerformed(e);
   } // end gtHyperLinkPerformed
  
   public void gtActionPerformed(GtActionEvent e) {
   } // end gtActionPerformed

   public void updatePage(GtActionEvent e) {
	  e.respond(new Boolean(false));
	  sybPlugin.interaction.getWizard().focusWizardButton(GwtWizard.NEXT_BUTTON);
   } // end updatePage

}  /**** END OF CLASS ****/
