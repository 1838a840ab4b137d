package COM.ralvarex.remagents.nmlra.recover;

import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.remagents.common.RecoverWizardPage;

public abstract class LotusRecoverWizardPage extends RecoverWizardPage {

   public LotusRecoverWizardPage(LotusRecoverWizardPlugin wizardPlugin) {
      super(wizardPlugin);
   }

   /* wizardPlugin()
    *
    * Return the parent wizard plugin.
    *
    * Returns:
    *     LotusRecoverWizardPlugin - parent plugin
    */
   public LotusRecoverWizardPlugin wizardPlugin() {
      // The constructor accepts only a LotusRecoverWizardPlugin, so this cast holds as long as
      // getWizardPlugin returns the plugin handed to super.
      return (LotusRecoverWizardPlugin) getWizardPlugin() ;
   }

   public abstract void saveRecWizConf();

   /*
    * Not provided by these pages; each returns null.
    */
   public String getRecoverCommandLineOptions() {
      return null;
   }
   public String getRecoverStandardIn() {
      return null;
   }
   public GtValueList getRecoverSelectedEntries() {
      return null;
   }
}
