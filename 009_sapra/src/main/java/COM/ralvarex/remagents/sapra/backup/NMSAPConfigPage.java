/*
 * Collects two optional path names for the backup setup and saves them into the plugin
 * configuration. getPageAttrs caches both field values, and validatePage and savePageAttrs work on
 * that cache, so it must run before them. validatePage rejects two identical non-empty paths and
 * checks each non-empty path with Utils.checkNewFileName, showing a dialog on any problem.
 * updatePage clears both fields when an update is flagged.
 */
package COM.ralvarex.remagents.sapra.backup;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.sapra.common.SAPOPage;
import COM.ralvarex.remagents.sapra.common.SAPPlugin;
import COM.ralvarex.remagents.sapra.common.SAPPluginConstants;
import COM.ralvarex.remagents.sapra.common.SAPWizMsgs;
import COM.ralvarex.remagents.sapra.common.WizardException;

import java.text.MessageFormat;

public class NMSAPConfigPage extends SAPOPage {

	/**
	 * Read from the sap_wiz.nw_sap_config_file field but stored as the NMSAP util file; null until
	 * getPageAttrs runs.
	 */
	private String utilFile = null;
	private String sbcFile = null;
	
	public NMSAPConfigPage(SAPPlugin plugin,String panelName,int numPage) {
		
		super(plugin,panelName,numPage);	
	}
	
	/**
	 * Empty body: action events on this page trigger no handling here.
	 */
	public void gtActionPerformed(GtActionEvent e) {

	}

	
	protected void getPageAttrs(GtActionEvent e) {
		
		GwtWizard wizard=plugin.getInteraction().getWizard();
		
		utilFile = Utils.getStringValueForAttr(wizard,"sap_wiz.nw_sap_config_file","nw_sap_config_file");
		sbcFile = Utils.getStringValueForAttr(wizard,"sap_wiz.nw_sched_backup_file","nw_sched_backup_file");
	}
	
	protected boolean validateMandatoryFields() {
		
		// reject the case where both filenames are the same and not empty
		if(Utils.compareCase(utilFile,sbcFile) && !Utils.isNullEmptyString(utilFile)) {
			
			// The message arguments are the util template name, then the config template name,
			// then the shared path.
			String[] args = {SAPPluginConstants.NMSAP_TEMPLATE_UTIL_FILE,
							 SAPPluginConstants.NMSAP_TEMPLATE_CFG_FILE,
							 utilFile};
			GwtDialog.exceptionDialog(plugin.getInteraction().getServiceProvider(), 
										new Exception(MessageFormat.format(SAPWizMsgs.SAPWIZ_INVALID_TWO_SAME_PATHNAME,(Object[])args)));
			return false;
		}
		return true;
	}
	
	protected boolean validatePage() throws WizardException {
		
		try {
			
			if(!validateMandatoryFields())
				return false;
			
			// Empty paths skip the new-file check, so leaving either field blank passes
			// validation.
			if(!Utils.isNullEmptyString(utilFile) && !Utils.checkNewFileName(utilFile,plugin.getInteraction()))
				return false;
			
			if(!Utils.isNullEmptyString(sbcFile) && !Utils.checkNewFileName(sbcFile,plugin.getInteraction()))
				return false;
			
			return true;
			
		}catch(Exception ex) {
			
			// Any exception from the checks is reported in a dialog and turned into a false result
			// rather than propagated.
			GwtDialog.exceptionDialog(plugin.getInteraction().getServiceProvider(), 
										new Exception(ex.getLocalizedMessage()));
			return false;
		}
	}
	
	protected void savePageAttrs(GtActionEvent e) throws WizardException {

		try {
			
			plugin.getConfig().setNMSAPUtilFile(utilFile);
			plugin.getConfig().setNsrSAPCfgFile(sbcFile);
			
		}catch(Exception ex) {
			
			// Failures are rethrown as WizardException carrying only the original message.
			throw new WizardException(ex.getLocalizedMessage());
		}
	}

	/**
		Resets the required fields.
		@param		e	the action event
		@return		void														  
	*/

	public void updatePage(GtActionEvent e) {

		e.respond(new Boolean(false));

		plugin.getInteraction().getWizard().focusWizardButton(GwtWizard.NEXT_BUTTON);
		
		// The fields are cleared only while the update flag is set. Resetting the flag keeps later
		// visits from wiping what the user typed until it is set again.
		if (isPageUpdateReq) {
			
			Utils.updateValue(plugin.getInteraction().getWizard(),"sap_wiz.nw_sap_config_file", new GtValue(""));
			Utils.updateValue(plugin.getInteraction().getWizard(),"sap_wiz.nw_sched_backup_file", new GtValue(""));
				
			isPageUpdateReq = false;
		}
	}

}
