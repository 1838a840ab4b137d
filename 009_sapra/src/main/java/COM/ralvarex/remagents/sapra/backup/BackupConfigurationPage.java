/*
 * Handles the wizard page where the user picks a typical or a custom backup and keeps that choice
 * in the plugin configuration in step with the wizard's page map. A radio change switches the page
 * map at once; updatePage applies the same switch when the configuration and the radio disagree.
 * gtNextPerformed records the choice and, on its first call only, asks the plugin to discover the
 * ORACLE_HOME directories.
 */
package COM.ralvarex.remagents.sapra.backup;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.sapra.common.SAPOPage;
import COM.ralvarex.remagents.sapra.common.SAPPlugin;
import COM.ralvarex.remagents.sapra.common.SAPPluginConstants;
import COM.ralvarex.util.Debug;

public class BackupConfigurationPage extends SAPOPage {

    /**
     * Set after the first discovery attempt, whether or not it succeeded, so discovery is never
     * retried by this page.
     */
    private boolean oraHomesDiscovered = false;
    
    public BackupConfigurationPage(SAPPlugin plugin, String pageName, int pageIndex) {
    	
        super(plugin, pageName, pageIndex);
    }
    
    /**
     * Only selection changes of the configuration radio matter: the custom label selects page map
     * 1 and clears the typical flag, and any other label selects page map 0 and sets it.
     */
    public void gtActionPerformed(GtActionEvent e) {
    	
        if(e.getName().equals("sap_wiz.radio_backup_configuration") && e.getCommand().equals("selectionChanged")) {
        
        	String selected = (String)e.getData();
            if (selected.equals(SAPPluginConstants.SAP_LABEL_CUSTOM_BACKUP)) 
            {
            	plugin.updatePageMap(1L, true);
                plugin.getConfig().setTypicalBackup(false);
            } 
            else 
            {
            	plugin.updatePageMap(0L, true);
                plugin.getConfig().setTypicalBackup(true);
            }
        }
    } 
    
    public boolean gtNextPerformed(GtActionEvent e) {
    	
		GtValue value = RemoteAgentWizard.getValueForAttr(plugin.getInteraction().getWizard(),
			      "sap_wiz.radio_backup_configuration",
			      "radio_backup_configuration");
		boolean typical = false;

		// Without a readable radio value the backup is treated as custom.
		if (null == value)
		{
			Debug.println(2, "Unable to get the radio selection, so we assume this is a custom backup.");
		} 
		else 
		{
			typical = value.getStringValue().equals(SAPPluginConstants.SAP_LABEL_TYPICAL_BACKUP);
		}
		
		// Save the selection to the configuration.
		plugin.getConfig().setTypicalBackup(typical);
		
	    if ( !oraHomesDiscovered ) {
	        // Discover the ORACLE_HOME directories only once.
	        try{
	        	// Exceptions from discovery are discarded, so a failure does not stop the wizard
	        	// from moving on.
	        	plugin.updateOraHomes();
	        }catch(Exception ee){}

	        oraHomesDiscovered = true;
	    }

    	return true;
    } 
    
    public void updatePage(GtActionEvent e) {

        GtValue value = RemoteAgentWizard.getValueForAttr(plugin.getInteraction().getWizard(),
                "sap_wiz.radio_backup_configuration",
                "radio_backup_configuration");
        
        if (null == value) {
        	Debug.println(2, "Unable to get the radio selection.");
        	return;
        }
        
        // Switches only when the stored flag and the radio disagree, for example a stored custom
        // backup with the typical label showing selects page map 0.
        if (!plugin.getConfig().isTypicalBackup() && Utils.compareCase(SAPPluginConstants.SAP_LABEL_TYPICAL_BACKUP,
                                                                       value.getStringValue())) {
            plugin.updatePageMap(0L, true);
            plugin.getConfig().setTypicalBackup(true);
        
        } else if (plugin.getConfig().isTypicalBackup() && Utils.compareCase(SAPPluginConstants.SAP_LABEL_CUSTOM_BACKUP,
                                                                             value.getStringValue())) {
            plugin.updatePageMap(1L, true);
            plugin.getConfig().setTypicalBackup(false);
        }
        
        // Reached only when the radio value was readable; a null value returns before the Next
        // button is set up and enabled.
        plugin.getInteraction().getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
        plugin.getInteraction().getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
    }
}
