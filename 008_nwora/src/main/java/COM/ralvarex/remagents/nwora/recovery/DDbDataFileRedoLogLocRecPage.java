/*
 * Drives one page of a duplicate-database recovery wizard, built from two tables of current/new
 * location pairs: one for datafiles and one for online redo logs. Selecting a row copies its new
 * location into an edit field, and a Change button writes the edited value back into that row.
 * updatePage fills the tables from the duplicate-database recovery parameters, or from the full
 * lists in the config when none are stored, then snapshots them into the saved vectors. On Next,
 * validateSave reads the tables, compares them with the snapshot, checks every new location on the
 * duplicate host, and then stores the pairs and requests RMAN script regeneration. The saved
 * vectors are also loaded from, and written to, the stored recovery resource for the modify
 * workflow.
 */
package COM.ralvarex.remagents.nwora.recovery;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nwora.common.OracleWizardMessages;
import COM.ralvarex.util.Debug;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Datafile, redolog location recovery page, for database duplication.
 */
public class DDbDataFileRedoLogLocRecPage extends OracleRecPage 
{
    /**
     * Name of the table whose row was last selected, or null. A Change handler shows its
     * read-error dialog only when this names its own table. It is cleared after a successful
     * change, on Next and on page update.
     */
    private	String		currTableFocus = null;
    /**
     * Location pairs last accepted, each element holding the current location at [0] and the new
     * location at [1]. Filled by getPageConfig, validateSave or getModifyWorkflowData, and
     * compared with newDfLocs to detect edits.
     */
    private Vector<String[]> savedDfLocs = null;
    private Vector<String[]> savedRedoLogLocs = null;
    /**
     * Pairs read from the tables, normally during the latest Next. getPageConfig points them at
     * the same vectors as the saved ones.
     */
    private Vector<String[]> newDfLocs = null;
    private Vector<String[]> newRedoLogLocs = null;
    /**
     * Written by pageConfigChanged: true when the pairs differ from the saved ones or could not be
     * compared.
     */
    private boolean 	dfLocsChanged = false;
    private boolean 	redoLogLocsChanged = false;
	
    public DDbDataFileRedoLogLocRecPage(OracleRecoveryConfigWizardPlugin p, String pName) {
        super( p, pName);
        // Starting unvalidated makes the first Next run every location check, even when nothing
        // was edited.
        isValidatedBefore = false;
    }

    @Override
    public boolean	gtNextPerformed(GtActionEvent e) {
        // Focus is dropped before validation so that no read-error dialog is tied to a selection
        // made before Next.
        currTableFocus = null;
        return validateSave(e);
    }
	
    @Override
    public void		gtActionPerformed(GtActionEvent e) {
        GtValue		curValue = null;
        GtValue		newValue = null;

        // Copies the selected datafile row's new location into the edit field, so Change edits
        // that row's value.
        if (e.getName().equals("oracle_wiz.dup_db_datafile_data") && 
            e.getCommand().equalsIgnoreCase("selectionChanged")) {// Datafile
				
            newValue = Utils.getSelectedTableRowValueByColName(
	    						oraclePlugin.interaction.getWizard(),
	    						"oracle_wiz.dup_db_datafile_data",
	    						"datafile_new_loc");
            Utils.updateValue(oraclePlugin.interaction.getWizard(), 
                              "oracle_wiz.dup_db_datafile_new_location",
                              newValue);
            currTableFocus = "oracle_wiz.dup_db_datafile_data";
				
        } else if (e.getName().equals("oracle_wiz.dup_db_datafile_change")) {
            // Reads the edited value and the current location of the selected datafile row; either
            // may be null when nothing is selected.
            newValue = Utils.getValue(oraclePlugin.interaction.getWizard(), 
	                                  "oracle_wiz.dup_db_datafile_new_location");
            curValue =  Utils.getSelectedTableRowValueByColName(
	    					oraclePlugin.interaction.getWizard(),
	    					"oracle_wiz.dup_db_datafile_data",
	    					"datafile_cur_loc");
            // No row is updated in this case; clicking Change with no prior selection on this
            // table stays silent.
            if (newValue==null || curValue==null) {
	    			/*
	    			 * Safety check in case the selected current/new location pair
	    			 * could not be read.
				 */
				if (currTableFocus != null && currTableFocus.equals("oracle_wiz.dup_db_datafile_data")) {
				    GwtDialog.messageDialog( oraclePlugin.interaction.getServiceProvider(),
				      			     OracleWizardMessages.ERROR_IN_GETTING_HOST_LOC);
				}
			} else {
				// Passes the current location and the edited value to Utils.updateTable as an
				// UPDATE on the datafile current/new columns.
				Utils.updateTable(oraclePlugin.interaction.getWizard(),
								  Utils.OPTYPE.UPDATE,
								  "oracle_wiz.dup_db_datafile_data",
								  "datafile_cur_loc",
								  "datafile_new_loc",
								  curValue.toString(), 
								  newValue.toString() );
				// Next is re-evaluated because the edit may fill or empty a required new-location
				// cell.
				enablingNextUpdate();
				currTableFocus = null;
			}
        } else if (e.getName().equals("oracle_wiz.redo_log_data") &&
                   e.getCommand().equalsIgnoreCase("selectionChanged")) {  // online redolog
            // Same selection handling as the datafile branch, applied to the redo log table.
            newValue = Utils.getSelectedTableRowValueByColName(
	    						oraclePlugin.interaction.getWizard(),
	    						"oracle_wiz.redo_log_data",
	    						"redo_log_new_loc");
            Utils.updateValue(oraclePlugin.interaction.getWizard(), 
		    			"oracle_wiz.redo_log_new_location",
		    			newValue);
            currTableFocus = "oracle_wiz.redo_log_data";
				
        } else if (e.getName().equals("oracle_wiz.redo_log_change")) {
            // Same Change handling as the datafile branch, using the redo log columns and edit
            // field.
            newValue = Utils.getValue(oraclePlugin.interaction.getWizard(), 
	                                  "oracle_wiz.redo_log_new_location");
            curValue = Utils.getSelectedTableRowValueByColName(
						oraclePlugin.interaction.getWizard(),
						"oracle_wiz.redo_log_data",
						"redo_log_cur_loc");
            if (newValue==null || curValue==null) {
	    			/*
	    			 * Safety check in case the selected current/new location pair
	    			 * could not be read.
				 */
				if (currTableFocus != null && currTableFocus.equals("oracle_wiz.redo_log_data")) {
				    GwtDialog.messageDialog( oraclePlugin.interaction.getServiceProvider(),
				      			     OracleWizardMessages.ERROR_IN_GETTING_HOST_LOC);
				}
            } else {
				Utils.updateTable(oraclePlugin.interaction.getWizard(),
								  Utils.OPTYPE.UPDATE,
								  "oracle_wiz.redo_log_data",
								  "redo_log_cur_loc",
								  "redo_log_new_loc",
									curValue.toString(), 
									newValue.toString() );
				enablingNextUpdate();
				currTableFocus = null;
			}
        } else {
            // Any other event is only logged at debug level 7.
            Debug.print (7, pageName + ": not handling " + e.getName());
        }
    }

    /**
     * Chooses the same-host or different-host comment text from is_destination_same_as_source and
     * pushes it to the comment widget as its "text" attribute through updateMeta.
     */
    private void updateComment() 
    {

        String comment;
        if (oraclePlugin.oraRecConfig.is_destination_same_as_source)
            comment = new String(nworaRecoverPluginConstants.ORACLE_REC_DUP_DB_SAME_HOST_DATAFILE_REDO_LOC_COMMENT);
        else
            comment = new String(nworaRecoverPluginConstants.ORACLE_REC_DUP_DB_DIFF_HOST_DATAFILE_REDO_LOC_COMMENT);
		
        GtAttrList  al = new GtAttrList();
        al.addAttr(new GtAttr("text", new GtValue(comment)));
        oraclePlugin.interaction.getWizard().updateMeta(new GtAttr("oracle_wiz.dup_db_datafile_comment", new GtValue(al)));
    }

    @Override
    public boolean updatePage(GtActionEvent e) 
    {
        // The remote agent is set to host_to_run_binary, and Next is re-evaluated, before the
        // early return, so both happen on every visit.
        oraclePlugin.interaction.setFilesystemRemoteAgent(oraclePlugin.oraRecConfig.host_to_run_binary);
        enablingNextUpdate();
		
        // A page that is already populated and whose previous page is unchanged keeps the user's
        // current table contents.
        if (isPopulatedBefore && isPreviousPageUpdated == false)
            return(true);
		
	// In the modify workflow, database info is loaded and the page is marked validated, so an
	// unchanged Next skips the location checks.
	if (!interaction().isCreate() && isPreviousPageUpdated == false)
	{
            oraclePlugin.InitDatabaseInfoForModifyWorkflow(e);
            isValidatedBefore = true;
	}
		
        resetNewLocsFields();
	currTableFocus = null;
        updateComment();
        // Population must come before getPageConfig so the saved snapshot matches what the tables
        // show.
        populateValues();
		
        // A failed snapshot returns false before isPopulatedBefore is set, so the next visit
        // repopulates.
        if (!getPageConfig())
        	return(false);
		
        enablingNextUpdate();
        isPopulatedBefore = true;
        return (true);
    }

    private void populateValues() 
    {
        int			size = 0;
        // Locations stored in dupDBRecoveryParms take precedence; a null result falls back to
        // every location known to the config.
        Vector<String[]> datafile_loc = oraclePlugin.oraRecConfig.dupDBRecoveryParms.getLocs(OracleRecoveryParms.DATAFILE_LOC);
        Vector<String[]> redolog_loc =  oraclePlugin.oraRecConfig.dupDBRecoveryParms.getLocs(OracleRecoveryParms.REDOLOG_LOC);
		
	if (datafile_loc == null)
	    datafile_loc = oraclePlugin.oraRecConfig.getAllDatafileLocs();
	if (redolog_loc == null)
	    redolog_loc =  oraclePlugin.oraRecConfig.getAllRedoLogLocs();

        size = datafile_loc.size();
        // Each table is cleared before rows are added, so repeated population does not duplicate
        // rows.
        Utils.clearTable(oraclePlugin.interaction.getWizard(), 
	                 "oracle_wiz.dup_db_datafile_data");
        for (int i=0; i<size; i++)
        {
            Utils.updateTable(oraclePlugin.interaction.getWizard(),
	            			Utils.OPTYPE.ADD,
	            			"oracle_wiz.dup_db_datafile_data",
	            			"datafile_cur_loc",
	            			"datafile_new_loc",
	            			datafile_loc.elementAt(i)[0],
                              datafile_loc.elementAt(i)[1]);
        }
		
        size = redolog_loc.size();
        Utils.clearTable(oraclePlugin.interaction.getWizard(), 
	                 "oracle_wiz.redo_log_data");
        for (int i=0; i<size; i++)
        {
            Utils.updateTable(oraclePlugin.interaction.getWizard(),
	            Utils.OPTYPE.ADD,
	            "oracle_wiz.redo_log_data",
	            "redo_log_cur_loc",
	            "redo_log_new_loc",
                              redolog_loc.elementAt(i)[0],
                              redolog_loc.elementAt(i)[1]);
        }
    }

    /**
     * Returns true to accept Next. It returns false on a size mismatch, on invalid locations or on
     * an exception, each after showing a dialog.
     */
    private boolean validateSave(GtActionEvent e) 
    {
        boolean		valid = true;
        boolean		same = false;
		
        try
        {
            /*
             * Must get both datafile and redolog locs from the UI controls.
             */
            newDfLocs =  Utils.getAllTableRowValues(
						oraclePlugin.interaction.getWizard(),
						"oracle_wiz.dup_db_datafile_data", 
						"datafile_cur_loc",
						"datafile_new_loc");
            // Both tables are read before comparing, because pageConfigChanged needs both new
            // vectors to be non-null to compare anything.
            newRedoLogLocs =  Utils.getAllTableRowValues(
						oraclePlugin.interaction.getWizard(),
						"oracle_wiz.redo_log_data", 
						"redo_log_cur_loc",
						"redo_log_new_loc");
                 
            pageConfigChanged();
            // A page that was validated before and has no edits is accepted without rechecking or
            // saving again.
            if (isValidatedBefore && 
                !dfLocsChanged && !redoLogLocsChanged)
            {
                return(true);
            }
				
	    // Defaults to true, so no dialog appears unless the RMAN script was edited; the dialog's
	    // answer then decides whether to continue.
	    boolean changeDiscarded = true;	
            if (oraclePlugin.oraRecConfig.rman_script_changed == true)
	    {
		changeDiscarded = oraclePlugin.oraRecConfig.showRMANChangeDiscardedWarningDialog();
            }
		
	    if (!changeDiscarded)
	    {
		// Restore the saved locations and stay on this page.
		updateUIcontrolUsingConfigData();
                // The event is cancelled, keeping the wizard on this page, while true is returned.
                e.cancelEvent();
		return (true);
	    }

            if (dfLocsChanged || redoLogLocsChanged)
            {
                // Only real edits report this page index as changed to the plugin and to
                // disablingHyperlink.
                oraclePlugin.setPreviousInputChanged(pageIndex);
                oraclePlugin.wizardRecPage.disablingHyperlink( pageIndex);
            }
				
            Vector<String[]> allNewLocs = null;
            // Datafile pairs come first, then redo pairs, so results index i maps to allNewLocs
            // index i. Vector.clone is shallow, so adding redo pairs leaves newDfLocs unchanged.
            allNewLocs = (Vector)newDfLocs.clone();
				
            if (allNewLocs == null)
                allNewLocs = (Vector)newRedoLogLocs.clone();
            else
            {
                Enumeration<String[]> elems = newRedoLogLocs.elements();
                while (elems.hasMoreElements())
                    allNewLocs.add(elems.nextElement());
            }
				
            // Checks every new location on dupDB_host and returns one status per pair. For
            // example, 3 datafiles and 2 redo logs give 5 pairs and should give 5 statuses.
            Vector<Integer> results = oraclePlugin.oraRecConfig.getCanonForRegularNewLocs(
							allNewLocs, 
							oraclePlugin.oraRecConfig.dupDB_host);
				
            // Without one status per pair the statuses cannot be matched to pairs, so a generic
            // invalid-locations dialog is shown instead.
            if (results.size() != allNewLocs.size())
            {
                /*
                 * All locations should have been looked into, so the results
                 * and the locations vectors should be of the same size.
							 */
                GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),
							  new Exception(OracleWizardMessages.INVALID_NEW_LOCATIONS + "."));
                return(false);
            }
				
	    /*
	     * Provide detailed information for each invalid new location.
		     */
	    String   invalLocs = "";
	    int    size = allNewLocs.size();
	    // Each status adds a line formatted with the pair, current location as {0} and new as {1}.
	    // A missing directory and any unknown status clear valid, SAME_PATH sets same, and an
	    // existing directory or raw path adds nothing.
	    for (int i=0; i<size; i++)
            {
                String[] elem = allNewLocs.elementAt(i);

                if ((results.elementAt(i)).intValue() == OracleRecConfig.DIRECTORY_NOT_EXISTED)
                {
                    invalLocs = invalLocs.concat(("\n" +
                                                  MessageFormat.format(OracleWizardMessages.NONEXISTENT_NEW_LOCATION,
                                                                       (Object[])elem)));
                    valid = false;
                }
                else if ((results.elementAt(i)).intValue() == OracleRecConfig.SAME_PATH)
                {
                    invalLocs = invalLocs.concat(("\n" +
                                                  MessageFormat.format(OracleWizardMessages.SAME_AS_CURRENT_NEW_LOCATION,
                                                                       (Object[])elem)));
                    same = true;
                }
                else if ((results.elementAt(i).intValue() == OracleRecConfig.DIRECTORY_EXISTED) ||
                         (results.elementAt(i).intValue() == OracleRecConfig.RAW_PATH))
                {
                    // That's a valid new location, no need to do anything further.
                    ;
                }
                else
                {
		    /*
		     * Check for any other unknown invalid status. This should not happen,
		     * but we do it just in case.
		     */
		    invalLocs = invalLocs.concat(("\n" +
						  MessageFormat.format(OracleWizardMessages.UNKNOWN_STATUS_NEW_LOCATION,
								       (Object[])elem)));
                    valid = false;
                }
	    } // for (int i=0; i<size; i++)

            // A new location equal to the current one also blocks Next. The dialog header names
            // the current/new columns, followed by one line per rejected pair.
            if (!valid || same || (invalLocs.length() > 0)) // invalid locs
            {
                GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),
							  new Exception(OracleWizardMessages.INVALID_NEW_LOCATIONS + 
								     ": " +
								     OracleRecConfig.SingleQuoteCaretWrapper(
									     "current_location") + ", " +
									     OracleRecConfig.SingleQuoteCaretWrapper(
										"new_location") + invalLocs));
                return(false);
            }
				
            // The datafile and redo pairs are each written to the config bases for the duplicate
            // host and then to the recovery parms, and finally recorded as history.
            oraclePlugin.oraRecConfig.updateDatafileLocBase(newDfLocs, 
							     oraclePlugin.oraRecConfig.dupDB_host);
            oraclePlugin.oraRecConfig.dupDBRecoveryParms.saveNewLoc(newDfLocs,
							 OracleRecoveryParms.DATAFILE_LOC);
				
            oraclePlugin.oraRecConfig.updateRedologLocBase(newRedoLogLocs,
							    oraclePlugin.oraRecConfig.dupDB_host);
            oraclePlugin.oraRecConfig.dupDBRecoveryParms.saveNewLoc(newRedoLogLocs, 
							  OracleRecoveryParms.REDOLOG_LOC);
				
            oraclePlugin.oraRecConfig.saveHistoryLocs(newDfLocs, newRedoLogLocs);
			
            // The saved vectors now refer to the accepted vectors, so the next Next compares
            // against them.
            savedDfLocs = newDfLocs;
            savedRedoLogLocs = newRedoLogLocs;
                        
            // Accepted locations require the RMAN script to be generated again.
            oraclePlugin.oraRecConfig.rman_script_need_generate = true;
            oraclePlugin.debugger.println(7, "rman_script_need_generate = true in DDbDataFileRedoLocLocRecPage.");
            isValidatedBefore = true;
            // Clearing isPreviousPageUpdated lets updatePage keep the tables as they are on a
            // later visit.
            isPreviousPageUpdated = false;
            return(true);
			
        } // try
        catch (Exception e1)
        {
            // Any exception, including one from pageConfigChanged, is shown in a dialog and leads
            // to a false result.
            e1.printStackTrace();
            GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), e1);
        }
        return(false);
    }

    /**
     * Reads the locations currently shown in the tables as the saved ones.
     */
    private boolean getPageConfig() 
    {
        try {
            // Saved and new vectors end up as the same objects, so a Next directly after
            // population detects no edits.
            savedDfLocs = Utils.getAllTableRowValues(oraclePlugin.interaction.getWizard(),
                                                     "oracle_wiz.dup_db_datafile_data", 
	                                                     "datafile_cur_loc",
	                                                     "datafile_new_loc");
            savedRedoLogLocs = Utils.getAllTableRowValues(oraclePlugin.interaction.getWizard(),
                                                          "oracle_wiz.redo_log_data", 
	                                                      "redo_log_cur_loc",
	                                                      "redo_log_new_loc");
            newDfLocs = savedDfLocs;
            newRedoLogLocs = savedRedoLogLocs;
        }
        catch (Exception e) {
            return(false);
        }
        return(true);
    }

	
    /*
     * Check in this function if datafile and redolog locations have been changed compared with previous ones.
     * Write whether one has been changed into this.dfLocsChanged or this.redoLogLocsChanged.
			  */
    private void pageConfigChanged()	throws Exception
    {
        // Both flags start true, so missing or empty saved data counts as changed.
        dfLocsChanged = true;
        redoLogLocsChanged = true;
        if (
            (savedDfLocs == null) || (newDfLocs == null) ||
            (savedRedoLogLocs == null) || (newRedoLogLocs == null) ||
            (savedDfLocs.size()< 1) || (savedRedoLogLocs.size()< 1))
        {
            return;
        }
        try
        {
                 // compare size
            dfLocsChanged = false;
            int size = savedDfLocs.size();
            int i;
		        // Datafiles need equal sizes, and then every saved pair must appear somewhere in
		        // the new list, matched case-sensitively and in any order. For example, saved
		        // {A,B} and new {B,A} count as unchanged.
		        if (newDfLocs.size() == size)
		        {
                // compare from old entry to the new ones.
                for (i=0; i<size; i++)
                {
                    String[] savedLoc = savedDfLocs.elementAt(i);
                    int j;
                    boolean found = false;
                    for (j=0; j<size; j++)
                    {
                        String[] newLoc = newDfLocs.elementAt(j);
                        if (savedLoc[0].equals(newLoc[0]) &&
                            savedLoc[1].equals(newLoc[1]))
                        {
				    found = true;
				    break;
                        }
                    }
                    if (found == false)
                    {
                        dfLocsChanged = true;
                        break;
                    }
			}
		    }
		        else // newDfLocs.size() != size
		        {
                 dfLocsChanged = true;
		        }
							
		        redoLogLocsChanged = false;
            // Redo pairs match case-insensitively, and both loops run up to the saved size. An
            // index error thrown when the new list is shorter lands in the catch below.
            size = savedRedoLogLocs.size();
            for (i=0; i<size; i++)
            {
			    String[] savedLoc = savedRedoLogLocs.elementAt(i);
				int j;
		           boolean found = false;
                for (j=0; j<size; j++)
                {
                    String[] newLoc = newRedoLogLocs.elementAt(j);
			        if (savedLoc[0].equalsIgnoreCase(newLoc[0]) &&
					    savedLoc[1].equalsIgnoreCase(newLoc[1]))
				    {
					    found = true;
					    break;
				    }
                }
                if (found == false)
                {
			    redoLogLocsChanged = true;
			    break;
                }
            }
				
        } // try 
        catch (Exception e)
        {
            oraclePlugin.debugger.println(2, "Failed to compare page config");
            // An exception during comparison marks both lists changed, which forces full
            // validation.
            dfLocsChanged = true;
            redoLogLocsChanged = true;
        }
				
    }

    private void updateUIcontrolUsingConfigData()
    {
        String currLoc = null;
        String newLoc = null;
        int size = 0;
		
        if (savedDfLocs != null) 
		size = savedDfLocs.size();
        // Writes each saved pair back into its table as an UPDATE; a null saved vector leaves that
        // table as it is.
        for (int i=0; i<size; i++)
        {
            currLoc = new String(savedDfLocs.elementAt(i)[0]);
            newLoc = new String(savedDfLocs.elementAt(i)[1]);
            Utils.updateTable(oraclePlugin.interaction.getWizard(),
	            			Utils.OPTYPE.UPDATE,
	            			"oracle_wiz.dup_db_datafile_data",
	            			"datafile_cur_loc",
	            			"datafile_new_loc", currLoc,
	            			newLoc);
        }
		
        size = 0;
        if (savedRedoLogLocs != null) 
		size = savedRedoLogLocs.size();
        for (int i=0; i<size; i++)
        {
            currLoc = new String(savedRedoLogLocs.elementAt(i)[0]);
            newLoc = new String(savedRedoLogLocs.elementAt(i)[1]);
            Utils.updateTable(oraclePlugin.interaction.getWizard(),
				Utils.OPTYPE.UPDATE, 
				"oracle_wiz.redo_log_data",
				"redo_log_cur_loc",
				"redo_log_new_loc", 
				currLoc,
	            			newLoc);
        } 
        // The comment is refreshed after the tables have been restored.
        updateComment();
    }

    /*
     * To turn on nextEnable button or not.
     */
    private void		enablingNextUpdate() {
        // Next is disabled when either new-location column has an invalid or empty value. The
        // fourth argument is NWORA_NEW_LOC_REQUIRED when the destination equals the source, and an
        // empty string otherwise.
        if (
            OracleRecConfig.colHasInvalidOrEmptyRowValue(oraclePlugin.interaction.getWizard(),
                                                         "oracle_wiz.dup_db_datafile_data", 
                "datafile_new_loc",
            		  oraclePlugin.oraRecConfig.is_destination_same_as_source ?
            		  nworaRecoverPluginConstants.NWORA_NEW_LOC_REQUIRED : new String("")) ||
            OracleRecConfig.colHasInvalidOrEmptyRowValue(oraclePlugin.interaction.getWizard(), 
                                                         "oracle_wiz.redo_log_data", 
                "redo_log_new_loc",
            		  oraclePlugin.oraRecConfig.is_destination_same_as_source ?
           		  nworaRecoverPluginConstants.NWORA_NEW_LOC_REQUIRED : new String(""))) {
            // The button name is reset to NEXT_BUTTON in both branches.
            oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
            oraclePlugin.interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        } else {
            oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
            oraclePlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
        }
    }
	
    private void resetNewLocsFields() {
        // Both edit fields are emptied, so they show no value from an earlier visit until a row is
        // selected.
        Utils.updateValue(oraclePlugin.interaction.getWizard(), 
                          "oracle_wiz.dup_db_datafile_new_location", 
	                        new GtValue(new String("")) );
        Utils.updateValue(oraclePlugin.interaction.getWizard(),
	            "oracle_wiz.redo_log_new_location", 
	                        new GtValue(new String("")) );
    }
    
    /** 
     * Saves the datafile and redolog locations into the recovery resource.
     */
    @Override
    public void saveWizardDataAttrsIntoRecoveryResource()
    {

         // Saved pairs are serialized with Utils.LocToString under dup_db_datafile_data and
         // redo_log_data; an empty vector writes no value.
         if(0 != savedDfLocs.size()) {
             oraclePlugin.getRapEntryUIConfig().addValue(
                 "dup_db_datafile_data",
                 Utils.LocToString(savedDfLocs));
         }
         if(0 != savedRedoLogLocs.size()) {
             oraclePlugin.getRapEntryUIConfig().addValue(
                 "redo_log_data",
                 Utils.LocToString(savedRedoLogLocs));
         }
    }

    /**
     * Get fields data fields value from RecoveryEntryUIConfig
     */
    @Override
    public void getModifyWorkflowData()
    {
        isExistingConfigOk = true;

        // Stored strings are parsed back into pairs with Utils.StringToLoc.
        String strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue(
            "dup_db_datafile_data");
        // if null or empty, keep the instance variable as it is.
        if(null != strTmp && 0 != strTmp.length()) {
            savedDfLocs = new Vector<String[]>();
            Utils.StringToLoc(savedDfLocs, strTmp);
        }

        strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue(
             "redo_log_data");
        if(null != strTmp && 0 != strTmp.length()) {
            savedRedoLogLocs = new Vector<String[]>();
            Utils.StringToLoc(savedRedoLogLocs, strTmp);
        }

        // Whatever the saved vectors hold after loading is passed to saveHistoryLocs, whether or
        // not either key had a value.
        oraclePlugin.oraRecConfig.saveHistoryLocs(savedDfLocs, savedRedoLogLocs);

    }
}
