/*
 * Holds the archived redo log options of an SAP backup wizard and moves them between the wizard
 * controls, the page's fields and the plugin configuration. populateDefaultValues and
 * populateSavedValues fill the fields from defaults or saved configuration and then push them into
 * the controls. gtNextPerformed reads the controls back into the fields, runs validatePage on the
 * extra brarchive options and then stores everything through savePageAttrs. enableDisableControls
 * keeps the dependent controls usable only while the backup checkbox is set. The backup type
 * "Archived Logs Only" forces archived logs to be backed up.
 */
package COM.ralvarex.remagents.sapra.backup;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.sapra.common.SAPOPage;
import COM.ralvarex.remagents.sapra.common.SAPPlugin;
import COM.ralvarex.remagents.sapra.common.SAPPluginConstants;
import COM.ralvarex.remagents.sapra.common.SAPWizMsgs;
import COM.ralvarex.remagents.sapra.common.WizardException;

import java.text.MessageFormat;
import java.util.Vector;

public class ArchivedLogsOptionPage extends SAPOPage {

    private boolean backupArchivedRedoLogs = false;
    private int numLogstoBackup    = 0;
    /**
     * Never written to the configuration; on load it is set from the saved count, so a saved count
     * of 5 checks the box and a count of 0 leaves it clear.
     */
    private boolean numlogsSel    = false;
    private boolean deleteLogs     = false;
    private boolean sequential     = false;
    private boolean snapshot       = false;
    /**
     * Space-separated extra brarchive options typed by the user; validatePage checks each token
     * before the page is saved.
     */
    private String addOpts;

    /**
     * Static, so all instances share one list; each constructor rebuilds it through
     * setInvalidBrArchOpts.
     */
    private static Vector<String> invalidOpts = null;

    public ArchivedLogsOptionPage(SAPPlugin plugin, String panelName, int pageIndex) {

    	super(plugin, panelName, pageIndex);
    	setInvalidBrArchOpts();
    }
    
    /**
     * Copies every field into its wizard control; a null wizard leaves the controls untouched.
     */
    private void populateValues(GwtWizard wiz) {
		
		if(wiz == null) {
			return;
		}
		
		Utils.updateValue(wiz, "sap_wiz.backup_redo_logs",
						  new GtValue(backupArchivedRedoLogs));
		Utils.updateValue(plugin.getInteraction().getWizard(), "sap_wiz.check_number_of_logs",
						  new GtValue(numlogsSel));
		Utils.updateValue(wiz, "sap_wiz.backup_number_of_logs",
				          new GtValue(numLogstoBackup));
		Utils.updateValue(wiz, "sap_wiz.backup_delete_logs",
						  new GtValue(deleteLogs));
		Utils.updateValue(wiz, "sap_wiz.backup_logs_sequential",
						  new GtValue(sequential));
		Utils.updateValue(wiz, "sap_wiz.backup_redo_logs_ps",
						  new GtValue(snapshot));
		Utils.updateValue(wiz, "sap_wiz.addit_brarchive_options",
						  new GtValue(addOpts));
    }

    /**
     * Any failure while updating the controls cancels the triggering event instead of propagating.
     */
    public void gtActionPerformed(GtActionEvent event) {
        
    	try {

    		enableDisableControls(event);
    	}
    	catch(Exception e) {
    		event.cancelEvent();
        	return;
    	}

    }

    /**
     * Resets the fields to defaults; only the backup and snapshot flags come from the
     * configuration, the rest are cleared.
     */
    private void setDefaultPageData() {
    	
    	backupArchivedRedoLogs = plugin.getConfig().isBackupArchivedRedoSelected();
    	numLogstoBackup        = 0;
    	deleteLogs             = false;
    	addOpts                = "";
    	numlogsSel             = false;
    	sequential             = false;
    	snapshot               = plugin.getConfig().isSnapshotArchiveLogsBackup();
    }
    
    protected void populateDefaultValues() {

    	setDefaultPageData();
    	populateValues(plugin.getInteraction().getWizard());
    }  
    
    protected void populateSavedValues() {
    	
    	// Defaults are applied first, so when archived log backup is off the dependent controls
    	// show cleared values rather than stale saved ones.
    	setDefaultPageData();
    	
    	backupArchivedRedoLogs = plugin.getConfig().isBackupArchivedRedoSelected();
    	
    	if(backupArchivedRedoLogs) {
    		
    		Integer nLogs = plugin.getConfig().getNumberOfLogs();
    		
    		// A missing saved count becomes 0, which also leaves the count checkbox unchecked.
    		numLogstoBackup        = (nLogs == null) ? 0 : nLogs.intValue();
	    	numlogsSel             = (numLogstoBackup > 0) ? true : false;
	    	deleteLogs             = plugin.getConfig().getDeleteBkpdLogs();
	    	sequential             = plugin.getConfig().isSequentialArchiveLogs();
	    	snapshot               = plugin.getConfig().isSnapshotArchiveLogsBackup();
	    	addOpts                = plugin.getConfig().getAdditionalBrarchiveOptions();
    	}
    	
    	populateValues(plugin.getInteraction().getWizard());
    }
    
    /**
     * Reads the backup checkbox and enables or disables the dependent controls to match, then
     * applies the rules for the count field and the backup checkbox.
     */
    protected void enableDisableControls(GtActionEvent event) {

        Utils.enableDisableComponent(plugin.getInteraction().getWizard(), "sap_wiz.backup_redo_logs", true);

        GtValue vl = RemoteAgentWizard.getValueForAttr(plugin.getInteraction().getWizard(),
                "sap_wiz.backup_redo_logs",
                "backup_redo_logs");

        boolean enabledBkRedoLogs = false;

        if (null != vl) {
            enabledBkRedoLogs = vl.getBooleanValue();
        }
        
        Utils.enableDisableComponent(plugin.getInteraction().getWizard(), "sap_wiz.check_number_of_logs", enabledBkRedoLogs);
        Utils.enableDisableComponent(plugin.getInteraction().getWizard(), "sap_wiz.backup_number_of_logs", enabledBkRedoLogs);
        Utils.enableDisableComponent(plugin.getInteraction().getWizard(), "sap_wiz.backup_delete_logs", enabledBkRedoLogs);
        Utils.enableDisableComponent(plugin.getInteraction().getWizard(), "sap_wiz.backup_logs_sequential", enabledBkRedoLogs);
        Utils.enableDisableComponent(plugin.getInteraction().getWizard(), "sap_wiz.addit_brarchive_options", enabledBkRedoLogs);
        // The snapshot option needs the backup checkbox, a mode other than archived-logs-only and
        // snapshot selected in the configuration.
        Utils.enableDisableComponent(plugin.getInteraction().getWizard(), "sap_wiz.backup_redo_logs_ps", 
                 (enabledBkRedoLogs && !modeIsArchiveLogsOnly() && plugin.getConfig().isSnapshotSelected()));
        
        boolean enabledCheckNumberOfLogs = false;

        if(enabledBkRedoLogs) {
        	
            vl = null;
            
            vl = RemoteAgentWizard.getValueForAttr(plugin.getInteraction().getWizard(),
                    "sap_wiz.check_number_of_logs",
                    "check_number_of_logs");

            if (null != vl) {
                enabledCheckNumberOfLogs = vl.getBooleanValue();
            }
        }
            
        // Overrides the earlier setting for the count field: it stays enabled only when both the
        // backup box and the count box are checked.
        Utils.enableDisableComponent(plugin.getInteraction().getWizard(), "sap_wiz.backup_number_of_logs",
                (enabledBkRedoLogs && enabledCheckNumberOfLogs));
                
        // In "Archived Logs Only" mode archived logs are always backed up, so the
        // checkbox is disabled there.
        Utils.enableDisableComponent(plugin.getInteraction().getWizard(), "sap_wiz.backup_redo_logs", (!modeIsArchiveLogsOnly()));
    }
    
    /**
     * Returns true when no extra options were typed; otherwise rejects the first token found in
     * the invalid list, or "-ds"/"-delete_saved" while delete-after-backup is on, by showing an
     * error dialog and returning false.
     */
    protected boolean validatePage() throws WizardException {
    	
    	if(Utils.isNullEmptyString(addOpts)) {
    		return true;
    	}
    	
		// Splits on single spaces only, so repeated spaces give empty tokens that match nothing;
		// the list lookup is an exact string match.
		String[] brarchiveOpts = addOpts.split(" ");
		for(int i = 0; i < brarchiveOpts.length; i++) {
			
			if(invalidOpts.contains(brarchiveOpts[i])) {
				String[] args = { SAPWizMsgs.SAPWIZ_MSG_ADDIT_BRARCHIVE_OPTS_TITLE,
                                  addOpts,
								  "-save_delete (-sd), -number (-n), -user (-u), -profile (-p), -parfile (-r)"
								};
			
				GwtDialog.exceptionDialog(plugin.getInteraction().getServiceProvider(),
					  new Exception(MessageFormat.format(SAPWizMsgs.SAPWIZ_MSG_INVALID_BR_OPT,(Object[])args)));
			
				return false;
			}
			
			// Deleting saved logs through the extra options is rejected only when the delete
			// checkbox is already set.
			if(deleteLogs) {
				if(Utils.compareCase(brarchiveOpts[i],"-ds") || 
				   Utils.compareCase(brarchiveOpts[i],"-delete_saved")) {

					String[] args = { SAPWizMsgs.SAPWIZ_MSG_ADDIT_BRARCHIVE_OPTS_TITLE,
                                      addOpts
									};
					GwtDialog.exceptionDialog(plugin.getInteraction().getServiceProvider(),
							new Exception(MessageFormat.format(SAPWizMsgs.SAPWIZ_MSG_INVALID_DS_BRARCHIVE_OPT,(Object[])args)));
					
					return false;
				}
			}
		}
    	
    	return true;
    }
      
    /**
     * Reads the controls into the fields, validates them and saves them to the configuration;
     * returning false keeps the wizard on this page.
     */
    public boolean gtNextPerformed(GtActionEvent e) {

    	// Starting from defaults means that when the backup box is unchecked the other options are
    	// saved cleared, and the empty options string passes validation.
    	setDefaultPageData();

    	GtValue vl = RemoteAgentWizard.getValueForAttr(plugin.getInteraction().getWizard(),
    			"sap_wiz.backup_redo_logs",
    			"backup_redo_logs");

    	if(null != vl) {
    		backupArchivedRedoLogs = vl.getBooleanValue();
    	}
    	
    	if(backupArchivedRedoLogs) {
    	
    		GtValue value;

    		numLogstoBackup = 0;

    		value = null;

    		value = RemoteAgentWizard.getValueForAttr(plugin.getInteraction().getWizard(),
                "sap_wiz.check_number_of_logs",
                "check_number_of_logs");

    		// The count is read only when its checkbox is checked; otherwise it stays 0.
    		if((value != null) && value.getBooleanValue()) {

    			numlogsSel = value.getBooleanValue();

    			try {

    				value = RemoteAgentWizard.getValueForAttr(plugin.getInteraction().getWizard(),
                        "sap_wiz.backup_number_of_logs",
                        "backup_number_of_logs");
    			}
    			catch(Exception exp) {
    				// A failure while reading the count is reported in a dialog and blocks moving
    				// on.
    				String[] args={SAPWizMsgs.SAPWIZ_CHECK_NUMBER_OF_LOGS_TITLE,exp.getLocalizedMessage()};
    		        GwtDialog.exceptionDialog(plugin.getInteraction().getServiceProvider(),
    						new Exception(MessageFormat.format(SAPWizMsgs.SAPWIZ_MSG_INVALID_VALUE_PARM2,(Object[])args)));
    		        
    				return false;
    			}
    			
    			// A missing count value is taken as 0.
    			numLogstoBackup = (value == null) ? 0 : value.getIntValue();
    		}

    		
    		value = RemoteAgentWizard.getValueForAttr(plugin.getInteraction().getWizard(),
    				                                  "sap_wiz.backup_delete_logs",
    				                                  "backup_delete_logs");
    		deleteLogs = (value != null) && (value.getBooleanValue());
    		
    		value = RemoteAgentWizard.getValueForAttr(plugin.getInteraction().getWizard(),
    				                                  "sap_wiz.backup_logs_sequential",
                                                      "backup_logs_sequential");
    		sequential = (value != null) && (value.getBooleanValue());
    		
    		value = RemoteAgentWizard.getValueForAttr(plugin.getInteraction().getWizard(),
                                                      "sap_wiz.backup_redo_logs_ps",
                                                      "backup_redo_logs_ps");
    		snapshot = (value != null) && (value.getBooleanValue());
    		
    		addOpts =Utils.getStringValueForAttr(plugin.getInteraction().getWizard(),
                                                 "sap_wiz.addit_brarchive_options",
                                                 "addit_brarchive_options");
    	}
    	
    	try {
			
    		// A validation failure or any exception thrown while saving returns false before the
    		// page is marked as validated and saved.
    		if(!validatePage()) {
				return false;
			}
    		
    		savePageAttrs(e);
    		isValidatedSaved = true;
    		isSavedOnly = false;

    	} catch (Exception e1) {
    		return false;
    	}

    	return true;
    }

    /**
     * Writes the fields to the configuration; in archived-logs-only mode backup is forced on even
     * though its checkbox is disabled there.
     */
    protected void savePageAttrs(GtActionEvent e) throws WizardException {
       
    	backupArchivedRedoLogs = backupArchivedRedoLogs || modeIsArchiveLogsOnly();    	
    	// Snapshot is also forced on in archived-logs-only mode when snapshot is selected in the
    	// configuration.
    	snapshot = snapshot || (modeIsArchiveLogsOnly() && plugin.getConfig().isSnapshotSelected());

    	plugin.getConfig().setBackupArchivedRedo(backupArchivedRedoLogs);
    	plugin.getConfig().setNumberOfLogs(new Integer(numLogstoBackup));
    	plugin.getConfig().setDeleteBkpdLogs(deleteLogs);
    	plugin.getConfig().setAdditionalBrarchiveOptions(addOpts);
    	plugin.getConfig().setSequentialArchiveLogs(sequential);
    	plugin.getConfig().setSnapshotArchiveLogsBackup(snapshot);
    }
    
    /**
     * Replaces the shared list with the brarchive options, each in long and short form, that the
     * extra options field may not contain.
     */
    static void setInvalidBrArchOpts() {
    	
    	invalidOpts = new Vector<String>();
    	
    	invalidOpts.add("-device");
    	invalidOpts.add("-d");
        invalidOpts.add("-parfile");
        invalidOpts.add("-r");
        invalidOpts.add("-profile");
        invalidOpts.add("-p");
        invalidOpts.add("-sd");
        invalidOpts.add("-save_delete");
        invalidOpts.add("-n");
        invalidOpts.add("-number");
        invalidOpts.add("-u");
        invalidOpts.add("-user"); 
    }
    
    /**
     * Sets every control back to an empty or unchecked state; the fields themselves are left
     * unchanged.
     */
    private void clearPageFields() {
    	
    	GwtWizard wiz = plugin.getInteraction().getWizard();
    	
		Utils.updateValue(wiz, "sap_wiz.backup_redo_logs",
				           new GtValue(false));
		Utils.updateValue(plugin.getInteraction().getWizard(), "sap_wiz.check_number_of_logs",
						  new GtValue(false));
		Utils.updateValue(wiz, "sap_wiz.backup_number_of_logs",
				           new GtValue(0));
    	Utils.updateValue(wiz, "sap_wiz.backup_delete_logs",
				           new GtValue(false));
    	Utils.updateValue(wiz, "sap_wiz.backup_redo_logs",
				           new GtValue(false));
    	Utils.updateValue(wiz, "sap_wiz.backup_logs_sequential",
		                   new GtValue(false));
    	Utils.updateValue(wiz, "sap_wiz.backup_redo_logs_ps",
		                   new GtValue(false));
    	Utils.updateValue(wiz, "sap_wiz.addit_brarchive_options",
		                   new GtValue(""));
    }
    
    /**
     * Resets the base page first and then clears this page's controls.
     */
    public void resetPage() {
    	
    	super.resetPage();
    	
    	clearPageFields();
    }
    
    // Backup type 3 is the "Archived Logs Only" mode.
    private boolean modeIsArchiveLogsOnly() {
    	
    	return (plugin.getConfig().getBackupObjects().getBackupType() == SAPPluginConstants.SAP_CONST_BACKUPTYPE_ARCHIVEDLOGS);
    }
    
    /**
     * Sets the update flag before delegating, so it is already true during the base class call.
     */
    public void updatePage(GtActionEvent e) { 

    	isPageUpdateReq = true;
    	super.updatePage(e);
    }
}// class ArchivedLogsOptionPage
