/*
 * Runs a recovery wizard page where the user maps each Oracle datafile's current location to a new
 * location in a two-column table. updatePage fills the table and snapshots its rows into
 * savedDfLocs. gtActionPerformed copies the selected row's new location into an edit field and
 * writes edits back into that row. gtNextPerformed reads every row and compares it with the
 * snapshot; on a change it checks each new location on the database host, reports bad ones, stores
 * accepted rows and flags the RMAN script for regeneration. The snapshot is also written to, and
 * read back from, the recovery resource UI config for the modify workflow.
 */
package COM.ralvarex.remagents.nwora.recovery;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nwora.common.OracleWizardMessages;

import java.text.MessageFormat;
import java.util.Vector;

public class DataFileLocRecPage extends OracleRecPage {
    private GtValue curValue = null;
    private GtValue newValue = null;
    /**
     * Set by a row selection and cleared after Next or a successful edit; it decides which message
     * appears when the change action finds no values.
     */
    private boolean tableFocused = false;
    /**
     * Rows as {current location, new location} pairs, taken from the last population, a successful
     * validation or the stored config.
     */
    private Vector<String[]> savedDfLocs = null;
    /**
     * Rows read from the table at the latest Next; compared against savedDfLocs.
     */
    private Vector<String[]> newDfLocs = null;
    private boolean dfLocsChanged = false;
    
    public DataFileLocRecPage(OracleRecoveryConfigWizardPlugin plugin, String pgName) {
        super(plugin, pgName);
        // Starting unvalidated means the first Next always runs the full location check, even if
        // the table is unchanged.
        isValidatedBefore = false;
    }
           
    public boolean gtNextPerformed(GtActionEvent e) {
        tableFocused = false;
        return validateSave(e);
    }
    
    public void gtActionPerformed(GtActionEvent e)
    {
        // A new row selection loads that row's new location into the edit field so the user can
        // change it.
        if (e.getName().equals("oracle_wiz.datafile_data") && e.getCommand().equalsIgnoreCase("selectionChanged")) {
           newValue = Utils.getSelectedTableRowValueByColName(oraclePlugin.interaction.getWizard(), "oracle_wiz.datafile_data", "datafile_new_loc");
           Utils.updateValue(oraclePlugin.interaction.getWizard(),"oracle_wiz.datafile_new_location", newValue);
           tableFocused = true;
        }else if (e.getName().equals("oracle_wiz.datafile_change")) {
            newValue = Utils.getValue (oraclePlugin.interaction.getWizard(), "oracle_wiz.datafile_new_location");
            curValue = Utils.getSelectedTableRowValueByColName(oraclePlugin.interaction.getWizard(), "oracle_wiz.datafile_data", "datafile_cur_loc");            
            // If tableFocused is set, a row was selected but a value is still missing, so a lookup
            // error is shown; otherwise the user is asked to select a current location first.
            if (newValue == null || curValue == null) {
                if (tableFocused)
                    GwtDialog.messageDialog(oraclePlugin.interaction.getServiceProvider(), OracleWizardMessages.ERROR_IN_GETTING_HOST_LOC);                
                else
                    GwtDialog.messageDialog(oraclePlugin.interaction.getServiceProvider(), OracleWizardMessages.WARNING_SELECT_CURRENT_LOCATION);
                
                return;
            }
            // The row is matched by its current location and only its new-location cell is
            // replaced.
            Utils.updateTable(oraclePlugin.interaction.getWizard(), Utils.OPTYPE.UPDATE,"oracle_wiz.datafile_data","datafile_cur_loc", "datafile_new_loc", curValue.toString(), newValue.toString());
            enablingNextUpdate();
            tableFocused = false;
        }
    }
    
    public boolean updatePage(GtActionEvent e) {
        enablingNextUpdate();
        oraclePlugin.interaction.setFilesystemRemoteAgent(oraclePlugin.oraRecConfig.host_to_run_binary);
        
        // if the page has been populated and no previous page was updated, just return
        if (isPopulatedBefore && !isPreviousPageUpdated) return true;   
        
        tableFocused = false;
        
        // if not create, initialize the database info for the modify workflow
        if (!interaction().isCreate() && !isPreviousPageUpdated) {
            // In the modify workflow the stored configuration was already accepted, so the page
            // counts as validated until its rows differ from the snapshot.
            oraclePlugin.InitDatabaseInfoForModifyWorkflow(e);
            isValidatedBefore = true;
        }
        
        // setup the table
        populateValues();
        
        // save page config
        if (!getPageConfig()) return false;
        
        isPopulatedBefore = true;
        return true;
    }    
    
    // populate values to table
    private void populateValues() {
        // display previous input info, if none, use all datafile locations
        Vector<String[]> datafiles_objs = oraclePlugin.oraRecConfig.convRecoveryParms.getLocs(OracleRecoveryParms.DATAFILE_LOC);
            
        // With no earlier input for this page, every known datafile location is listed.
        if (datafiles_objs == null)
            datafiles_objs = oraclePlugin.oraRecConfig.getAllDatafileLocs();
            
        int size = datafiles_objs.size();
        
        // Clearing first keeps ADD operations from duplicating rows when the page is repopulated.
        Utils.clearTable(oraclePlugin.interaction.getWizard(), "oracle_wiz.datafile_data"); 
        for (int i = 0; i < size; i ++) {
            Utils.updateTable(oraclePlugin.interaction.getWizard(), Utils.OPTYPE.ADD,"oracle_wiz.datafile_data","datafile_cur_loc", "datafile_new_loc", datafiles_objs.elementAt(i)[0], datafiles_objs.elementAt(i)[1]);            
        }
    }
        
    private void enablingNextUpdate()
    {
        oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
        oraclePlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);                 
    }
    
    private boolean validateSave(GtActionEvent e) {
        boolean valid = true;
        Vector<Integer> results;
        String invalLocs;
        
        try {
            // get inputted data file loc(current loc -> new loc) from datafile table
            newDfLocs = Utils.getAllTableRowValues(oraclePlugin.interaction.getWizard(), "oracle_wiz.datafile_data", "datafile_cur_loc", "datafile_new_loc");

            // check if current page config has changed
            pageConfigChanged();  
            // Nothing to do when the rows match a snapshot that was already validated.
            if (isValidatedBefore && !dfLocsChanged) return true;
            
            // if page config changed and RMAN script changed, ask customer if want to proceed more
            boolean changeDiscarded = true;            
            if (oraclePlugin.oraRecConfig.rman_script_changed)
                changeDiscarded = oraclePlugin.oraRecConfig.showRMANChangeDiscardedWarningDialog();
            
            // not discard previous RMAN script changes, reconstruct table and return 
            if (!changeDiscarded) {
                // The user kept the edited RMAN script, so the table is reset to the snapshot and
                // the Next event is cancelled.
                updateUIcontrolUsingConfigData();  
                e.cancelEvent();
                return true;
            }
            
            // mark previous pages have config change
            oraclePlugin.setPreviousInputChanged(this.pageIndex);
            
            // disabing myself hyperlink
            oraclePlugin.wizardRecPage.disablingHyperlink(this.pageIndex);            
            
            // get canonical info and do validation for regular locs
            results = oraclePlugin.oraRecConfig.getCanonForRegularNewLocs(newDfLocs, oraclePlugin.oraRecConfig.DB_host);        
            // A null result fails validation with only a log entry and no dialog.
            if (null == results) {
                oraclePlugin.debugger.println(3, "CanonInfo is not valid.");
                return false;
            }
            
            invalLocs = "";
            int size = newDfLocs.size();
            // results is read in step with newDfLocs, one status per row. For example, statuses
            // [DIRECTORY_EXISTED, DIRECTORY_NOT_EXISTED, RAW_PATH] add one nonexistent-location
            // line for the second row and set valid to false.
            for (int i = 0; i < size; i++) {
                String[] elem = newDfLocs.elementAt(i);
                                       
                if (results.elementAt(i).intValue() == OracleRecConfig.DIRECTORY_NOT_EXISTED) {
                    // The row's two strings fill the placeholders of the message pattern.
                    invalLocs = invalLocs.concat("\n" + MessageFormat.format(OracleWizardMessages.NONEXISTENT_NEW_LOCATION, elem));
                     valid = false;
                 }
                 else if (results.elementAt(i).intValue() != OracleRecConfig.DIRECTORY_EXISTED
                         && results.elementAt(i).intValue() != OracleRecConfig.RAW_PATH
                         && results.elementAt(i).intValue() != OracleRecConfig.SAME_PATH) {
                     invalLocs = invalLocs.concat("\n" + MessageFormat.format(OracleWizardMessages.UNKNOWN_STATUS_NEW_LOCATION, elem));
                     valid = false;
                 }
            }
        
            // popup invalid exception on screen
            if (!valid || (invalLocs.length() > 0)) {
                // The dialog header names the two columns, followed by one line per rejected row.
                GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),
                                          new Exception(OracleWizardMessages.INVALID_NEW_LOCATIONS + ": "  
                                                        + OracleRecConfig.SingleQuoteCaretWrapper("current_location") + ", "  
                                                        + OracleRecConfig.SingleQuoteCaretWrapper("new_location") + invalLocs));
                return false;
            }
            
            // valid, then save the value for later use
            // 1. update current location to actual/canonical location
            oraclePlugin.oraRecConfig.updateDatafileLocBase(newDfLocs, oraclePlugin.oraRecConfig.DB_host);
            
            // 2. save new loc locally and also in the history management
            oraclePlugin.oraRecConfig.convRecoveryParms.saveNewLoc(newDfLocs, OracleRecoveryParms.DATAFILE_LOC);
            oraclePlugin.oraRecConfig.saveHistoryLocs(newDfLocs, null);    
            
            // 3. save page configurations
            savedDfLocs = newDfLocs;
            // A later step uses this flag to rebuild the RMAN script from the new locations.
            oraclePlugin.oraRecConfig.rman_script_need_generate = true;
            oraclePlugin.debugger.println(7, "rman_script_need_generate = true in DataFileLocRecPage.");
            
            isValidatedBefore = true; // validated and save page successfully
            // Clearing this flag stops the next updatePage call from repopulating over the
            // accepted rows.
            isPreviousPageUpdated = false; // already updated to consume the parent page update 
            return true;
            
        } catch(Exception e1) {
            // Any exception is logged and shown, and validation fails.
            oraclePlugin.debugger.println(3, "Failed to validate datafile locations: " + e1);
            // Every failure inside validation is logged, shown, and keeps the wizard on this page.
            GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), e1);
            return false;
        }
    }
    
    // save page configurations
    private boolean getPageConfig()
    {
        try{
            // get data file location from UI
            savedDfLocs = Utils.getAllTableRowValues(oraclePlugin.interaction.getWizard(), "oracle_wiz.datafile_data", "datafile_cur_loc", "datafile_new_loc");

            // save them locally
            newDfLocs = savedDfLocs;

            return true;
        } catch(Exception e) {
            return false;
        }
    }
    
    // compare the configuration in this page to the previous configuration
    private void pageConfigChanged()
    {
        // The default is changed, so null snapshots, a size mismatch or an exception all force
        // validation.
        dfLocsChanged = true;
        if(savedDfLocs == null || newDfLocs == null){
            return;
        }
        
        try{
            if(savedDfLocs.size() != newDfLocs.size()){
                return;
            }
            
            // compare the values in these two vectors.
            dfLocsChanged = false;
            int size = savedDfLocs.size();
            // Position is ignored: each saved row needs an identical pair somewhere among the new
            // rows. For example, saved [(a,x),(b,y)] against new [(b,y),(a,x)] counts as
            // unchanged.
            for(int i = 0; i < size; i++){
                String[] savedLoc = savedDfLocs.elementAt(i);
                boolean found = false;
                for(int j = 0; j < size; j++){
                    String[] newLoc = newDfLocs.elementAt(j);
                    if(savedLoc[0].equals(newLoc[0]) && savedLoc[1].equals(newLoc[1])){
                        found = true;
                        break;
                    }
                }
                
                if(found == false){
                    dfLocsChanged = true;
                    return;
                }
            }
            
        }catch(Exception e){
            // A failed comparison is treated as a change, so validation still runs.
            GwtDialog.messageDialog(oraclePlugin.interaction.getServiceProvider(), OracleWizardMessages.FAILED_TO_GET_PAGE_CONFIG);
            dfLocsChanged = true;
        }        
    }
    
    // update data file location UI control by the last save
    private void updateUIcontrolUsingConfigData()
    {
        // Each saved pair is written back as an UPDATE keyed by its current location; with no
        // snapshot, nothing is changed.
        String currLoc = null;
        String newLoc = null;
        int size = 0;
        if (savedDfLocs != null) size = savedDfLocs.size() ;
        for (int i = 0; i < size; i ++) {
            currLoc = new String(savedDfLocs.elementAt(i)[0]);
            newLoc = new String(savedDfLocs.elementAt(i)[1]);
            Utils.updateTable(oraclePlugin.interaction.getWizard(), Utils.OPTYPE.UPDATE,"oracle_wiz.datafile_data","datafile_cur_loc", "datafile_new_loc", currLoc, newLoc);            
        }
    }
       
    /**
     * The snapshot is stored as a single string through Utils.LocToString, and only when it has
     * rows.
     */
    public void saveWizardDataAttrsIntoRecoveryResource() {
        if(0 != savedDfLocs.size()){
            oraclePlugin.getRapEntryUIConfig().addValue("oracle_wiz.datafile_data", Utils.LocToString(savedDfLocs));    
        }
     }
    
    /**
     * Rebuilds the snapshot from the stored UI config string; if the entry is missing or empty,
     * savedDfLocs keeps its earlier value. The rows are then recorded in the location history.
     */
    public void getModifyWorkflowData()
    {
        isExistingConfigOk = true;
        String strTmp = null;
        strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("oracle_wiz.datafile_data");
        if (null != strTmp && 0 != strTmp.length()) {
            savedDfLocs = new Vector<String[]>();
            Utils.StringToLoc(savedDfLocs, strTmp);            
        }
        
        newDfLocs = savedDfLocs;
        oraclePlugin.oraRecConfig.saveHistoryLocs(newDfLocs, null);    
    }

}
