/*
 * Drives a wizard page where the user sets RMAN recovery options: the number of channels, whether
 * to open the database after recovery, and recovery to the current time or to a point in time
 * given as a timestamp, an SCN or a log sequence, plus a free-form table of extra parameters.
 * updatePage fills the controls either with defaults or, in the modify workflow, from the stored
 * recovery parameters. While the user edits, gtActionPerformed and enablingNextUpdate keep the
 * radio panes and the Next button in step. On Next, validateSave reads the controls into the
 * fields through getPageConfig and compares them with convRecoveryParms; only when something
 * changed does it save them and flag the RMAN script for regeneration. getModifyWorkflowData and
 * saveWizardDataAttrsIntoRecoveryResource move the same fields from and to string entries of the
 * recovery resource.
 */
package COM.ralvarex.remagents.nwora.recovery;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.FreeFormatTable;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nwora.common.OracleWizardMessages;

import java.text.MessageFormat;

/**
 * The fields hold the values last read from or loaded into this page. pageConfigChanged compares
 * them with oraRecConfig.convRecoveryParms, and saveRMANOptions copies them back into it.
 */
public class ResRMANOptionRecPage extends OracleRecPage {

	/**
	 * Set by the first updatePage call. After that, updatePage returns early unless
	 * isPreviousPageUpdated is set, and the free-format table is not initialized again.
	 */
	private boolean isPopulatedBefore = false;

    //Default number of channels in GUI.
    static final int defaultNumOfChannels = 4;


    /**
     * Value of the time option radio pane as last read. enablingNextUpdate derives
     * restore_to_current_time from it, and forces that flag to true whenever point-in-time
     * controls are disabled.
     */
    String resType = nworaRecoverPluginConstants.ORACLE_WIZ_REC_RECOVERY_OPT_TO_CURRENT;
    boolean restore_to_current_time = true;

    /**
     * True when the database is not a CDB or when convRecoveryParms.isPiTEnabled(1) holds. When
     * false, the time pane is disabled and point-in-time values are neither read, compared nor
     * written to the resource.
     */
    private boolean isAllPiTControlEnabled = false;

    // number of channels
    private  int numOfChannels = defaultNumOfChannels;
    /**
     * Defaults to true here, but updatePage unchecks the control for new configurations and
     * getPageConfig overwrites this field from it. validateSave may clear it after the resetlogs
     * warning.
     */
    boolean open_database_after_recovery = true;
    boolean open_resetlogs_after_recovery = false;

	//For complete_Restore
	private boolean completeRestore = false;
    /**
     * Point-in-time selection and its value. getPageConfig resets all four before each read, so
     * only the value for the selected option can be nonzero. timeStamp is in milliseconds.
     */
    private String pntOpt = null;
    private long timeStamp = 0;
    private long scnNum = 0;
    private long lseqNum = 0;
    
    /**
     * Created lazily by initFreeFormatTable, which updatePage or getModifyWorkflowData must run
     * before gtActionPerformed or validateSave use the table.
     */
    private FreeFormatTable freeFormatTable = null;
    
    /**
     * Set when the table reports an edit. pageConfigChanged consumes it and clears it.
     */
    private boolean isADTOptionsChanged = false;


    public ResRMANOptionRecPage(OracleRecoveryConfigWizardPlugin plugin, String pgName) {
		super(plugin,pgName);
	}
    
	/*
	 * If validation fails - do not allow to move to next page.
	 */
    public boolean gtNextPerformed(GtActionEvent e) {
    	// Returns false only when getPageConfig rejects the input. When the user keeps an edited
    	// script, validateSave cancels the event but still returns true.
    	return validateSave(e);
    }
	
    /*
     * Handles radio pane selection changes and additional option table edits.
     */
    @Override    
    public void gtActionPerformed(GtActionEvent e) {
        // Each event first adjusts the radio panes, is then offered to the free-format table, and
        // finally refreshes the Next button.
        String timeOption ;

        if ((e.getName().equals("oracle_wiz.recovery_time_opt_radio_pane"))
            && e.getCommand().equals("selectionChanged")) {
            // Switching to point in time re-applies the current point option to its own pane, so
            // the controls that depend on that option return to their matching state.
            if (e.getData().equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_RECOVERY_OPT_TO_POINT_IN_TIME)) {
                // Get the current restore option
                GtValue ret_loc = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_point_radio_pane", "recovery_point_radio_pane");
                timeOption = ret_loc.getStringValue();
                // bring the reocvery option's initial state
                Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_point_radio_pane", timeOption);
            }
        }
        else if ((e.getName().equals("oracle_wiz.recovery_point_radio_pane")) && e.getCommand().equals("selectionChanged")) {
            // A change in the point pane while "to current" is selected disables the point pane
            // again, keeping it inactive until point in time is chosen.
            GtValue ret_loc = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_time_opt_radio_pane", "recovery_time_opt_radio_pane");
            timeOption = ret_loc.getStringValue();
            if (timeOption.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_RECOVERY_OPT_TO_CURRENT))
                Utils.enableRadioPane(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_point_radio_pane", false);
        }
                
        // Every event is passed to the table. A true result means its parameters were edited, and
        // that alone counts as a page change on the next validation.
        if (freeFormatTable.gtActionPerformed(e)) {
        	isADTOptionsChanged = true;
        }
        
        /*
         * enables the 'NEXT' button in appropriate page
         */
        enablingNextUpdate(e);
        
    }
    
	public void initFreeFormatTable() {
    	// The table instance is reused across calls. A false result from setInitialAdt is only
    	// logged, and the recognized and blocked parameter lists are still applied.
    	if (freeFormatTable == null) {
            freeFormatTable = new FreeFormatTable(oraclePlugin.interaction);
        }
    	
    	boolean boolTmp = oraclePlugin.setInitialAdt(freeFormatTable, oraclePlugin.oraRecConfig.getDefinedParms(), "oracle_wiz.adt_opt_name_full",
    			"oracle_wiz.adt_opt_value_full", "oracle_wiz.adt_opt_add_full", "oracle_wiz.adt_opt_del_full",
    			"oracle_wiz.adt_opt_data_full", "adt_opt_col_name_full", "adt_opt_col_value_full");
        if (!boolTmp) {
        	oraclePlugin.debugger.println(1, "failed to initialize the ADT in ResRMANOptionRecPage.");
        }
        
        freeFormatTable.setRecognizedParms(oraclePlugin.oraRecConfig.getRecognizedParms());
        
        freeFormatTable.setBlockedParms(oraclePlugin.oraRecConfig.getBlockedParms());
        
    }
	
    @Override
	public boolean updatePage(GtActionEvent e) {

        // Called both before and after population. This first call reflects the controls as they
        // stand, and the final call reflects the values just written.
        enablingNextUpdate(e);
        
        // Revisiting the page without changes upstream leaves the user's edits in place.
        if (isPopulatedBefore && !this.isPreviousPageUpdated) {
            return true;
        }
        
        // Modify workflow: the configuration is not new, getModifyWorkflowData accepted the stored
        // data, and nothing upstream changed. The controls are then filled from convRecoveryParms
        // rather than from defaults.
        if (!this.interaction().isCreate() && this.isExistingConfigOk && !this.isPreviousPageUpdated) {
            
            this.oraclePlugin.InitDatabaseInfoForModifyWorkflow(e);
            this.populateModifyWorkflowData();
            
        } else {

            if (!isPopulatedBefore) {
                // Defaults for a new configuration or after an upstream change: database left
                // closed, four channels, timestamp as point option, recovery to current time.
                initFreeFormatTable();
            };

            Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.open_db_after_recovery_full", new GtValue(false));

            Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_num_of_channels", new GtValue(defaultNumOfChannels));

            Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_point_radio_pane", nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_TIMESTAMP);

            // Same rule as in getModifyWorkflowData. For a CDB, point in time is offered only when
            // isPiTEnabled(1) holds.
            isAllPiTControlEnabled = !oraclePlugin.oraRecConfig.isCDB || oraclePlugin.oraRecConfig.convRecoveryParms.isPiTEnabled(1);

            // The time pane is enabled or disabled before its value is set, so a disabled pane
            // still shows "to current".
            Utils.enableRadioPane(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_time_opt_radio_pane", isAllPiTControlEnabled);
            Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_time_opt_radio_pane", nworaRecoverPluginConstants.ORACLE_WIZ_REC_RECOVERY_OPT_TO_CURRENT);

        }

        Utils.updateAOTCommentForSnapshotRUI(oraclePlugin.interaction, "oracle_wiz.adv_opt_nsm_info_icon_full", "oracle_wiz.adv_opt_nsm_info_comment_full", oraclePlugin.oraRecConfig.isPowersnap);
            
        // Clearing isPreviousPageUpdated makes the next visit take the early return above.
        isPopulatedBefore = true;
        isPreviousPageUpdated = false;

        enablingNextUpdate(e);
        
        return true;
    }
	    

    public boolean validateSave(GtActionEvent e) {
        // getPageConfig shows its own error dialog, so a false result needs no further message
        // here.
        if(!getPageConfig())
            return false;//Failed by input

        boolean changeDiscarded = true;
        // pageConfigChanged clears isADTOptionsChanged, so the flag is saved here and restored if
        // the user cancels, letting the table change be detected on the next attempt.
        boolean adtChanged = isADTOptionsChanged;
        boolean inputChanged = pageConfigChanged();

        // The volume page status and parms_content are refreshed on every Next, even when the
        // options themselves are unchanged.
        oraclePlugin.UpdateVolumePageStatus(freeFormatTable);
        oraclePlugin.oraRecConfig.parms_content = oraclePlugin.setParmsContent(freeFormatTable);
        
        // Nothing changed since a successful validation, so nothing is saved and the script is not
        // regenerated.
        if (!inputChanged && isValidatedBefore) {
            return true;
        }

        //An edited RMAN script would be discarded; let the user keep it
        if (oraclePlugin.oraRecConfig.rman_script_changed) {
            // The dialog result says whether the edited script may be discarded.
            changeDiscarded = oraclePlugin.oraRecConfig.showRMANChangeDiscardedWarningDialog();
        }

        // Keeping the script undoes the page edits by reloading the controls from
        // convRecoveryParms. The Next event is cancelled, so the wizard stays on this page.
        if (!changeDiscarded) {
            updateUIcontrolUsingConfigData();
            isADTOptionsChanged = adtChanged;
            e.cancelEvent();
            return true;
        }

	    //Warn only for point-in-time recovery that opens the database without resetlogs
	    if (!restore_to_current_time && open_database_after_recovery) {
	        if(!oraclePlugin.oraRecConfig.convRecoveryParms.getOpenResetlogsAfterRecovery()) {
	            // The dialog answer becomes the resetlogs choice. For example, with point in time
	            // selected, open checked and stored resetlogs false, a "no" answer sets
	            // open_database_after_recovery to false and forces a save with that value.
	            open_resetlogs_after_recovery = oraclePlugin.oraRecConfig.showOpenResetlogWarningDialog();
	            //Without resetlogs, the database is not opened
	            if (!open_resetlogs_after_recovery) {
	                inputChanged = true;
	                open_database_after_recovery = false;
	            }
	        }
	    }

	    if (inputChanged) {
	    	// Marks this page as changed for later pages and disables its hyperlink before the new
	    	// options are stored.
	    	oraclePlugin.setPreviousInputChanged(pageIndex);
	    	
	    	//disabling hyperlink
	    	oraclePlugin.wizardRecPage.disablingHyperlink(pageIndex);

	        oraclePlugin.oraRecConfig.convRecoveryParms.saveRMANOptions(isAllPiTControlEnabled, completeRestore, pntOpt,
                    timeStamp, scnNum, lseqNum, numOfChannels, open_database_after_recovery);
	        // Tells the wizard that the RMAN script must be rebuilt from the saved options.
	        oraclePlugin.oraRecConfig.rman_script_need_generate = true;

	        oraclePlugin.debugger.println(7, "rman_script_need_generate = true in ResRMANOptionRecPage.");
	    }
	    
	    // Allows the early return above on later Next presses until an input differs again.
	    isValidatedBefore = true;
        
	    return true;
    }
    
    private void enablingNextUpdate(GtActionEvent e) {
        
        // Without point-in-time controls the method returns without touching the Next button,
        // leaving it in whatever state it already had.
        if (!isAllPiTControlEnabled) {
            restore_to_current_time = true;
            return;
        }
        
        GtValue timeOption = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_time_opt_radio_pane", "recovery_time_opt_radio_pane");
        this.resType =  timeOption.getStringValue();
        restore_to_current_time = (resType.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_RECOVERY_OPT_TO_CURRENT) ? true : false);

        String time_option = null;
        boolean reqFieldEmpty = false;
                          
        //If radio button - Specify point in time is selected, then enable the 'NEXT' button only when the respective
        //attribute has a value.
        if (!restore_to_current_time) {
            time_option = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_point_radio_pane", "recovery_point_radio_pane").getStringValue();
            // The Next button is disabled only when point in time is selected and the value for
            // the chosen point option is missing.
            reqFieldEmpty = isPNTParmEmpty(time_option, e);
        }
        
        if (reqFieldEmpty) {
        	// The button name is reset to NEXT_BUTTON in both branches before it is enabled or
        	// disabled.
        	oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
            oraclePlugin.interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        } else {
        	oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
            oraclePlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
        } 

    }
    
    private boolean isPNTParmEmpty(String time_option, GtActionEvent e) {
        // For timestamp, the event is checked first. If the event comes from the timestamp control
        // and carries non-empty data, the field counts as filled without reading the panel.
        if (time_option.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_TIMESTAMP)) {
            // Check if the value is null
            if (e.getName().toString()!= null && e.getName().toString().equals("oracle_wiz.recovery_timestamp") && e.getData() != null) {
                
                if (e.getData().toString()!= null && e.getData().toString().length()>0)
                      return false;  
            }
            // Time Stamp is selected, if 'begin date' is empty -- Disable NEXT button
            try {
                // Otherwise the panel value must contain a "begin date" entry. Any exception while
                // reading it counts as empty.
                GtValue timeStamp_vl = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_timestamp", "recovery_timestamp");
                if (timeStamp_vl == null || timeStamp_vl.getAttrListValue() == null || timeStamp_vl.getAttrListValue().findSingleValueForAttr("begin date") == null)
                    return true;  
            } catch (Exception e1) {
                return true;
            }
        } else if (time_option.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_SCN)) {
            // SCN is selected, it is empty -- Disable NEXT button
            GtValue scn_vl = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_system_change_num", "recovery_system_change_num");
            // Only emptiness is checked here, not whether the text is a number. Parsing and range
            // checks happen in getPageConfig.
            if (scn_vl == null || scn_vl.getStringValue().length() ==0)
                return true;   
        } else if (time_option.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_LSEQ)) {
            // log-sequence is selected, it is empty -- Disable NEXT button
            GtValue lseq_vl = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_log_sequence", "recovery_log_sequence");
            if (lseq_vl == null || lseq_vl.getStringValue().length() ==0)
                return true; 
        }
        // An unrecognized point option also counts as filled.
        return false;
    }
        
    private boolean getPageConfig() {    
        try {
            // A missing value means true. Any exception shows a dialog and fails the whole read.
            GtValue val = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(), "oracle_wiz.open_db_after_recovery_full", "open_db_after_recovery_full");
            open_database_after_recovery = (val == null) ? true : val.getBooleanValue();
        } catch (Exception e) {
            GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), e);
            return false;
        }
        try {
            GtValue val = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_num_of_channels", "recovery_num_of_channels");
            // A missing value falls back to the default of 4 channels.
            numOfChannels = (val == null) ? defaultNumOfChannels : val.getIntValue();
        } catch (Exception e) {
            GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), e);
            return false;
        }

        // Resetting first removes values left over from an earlier choice. For example, switching
        // from SCN 500 to timestamp leaves scnNum at 0.
        completeRestore = true;
        lseqNum = 0;
        scnNum = 0;
        pntOpt = "";
        timeStamp = 0;

        // Without point-in-time controls the result is always a complete restore.
        if (!isAllPiTControlEnabled)
            return true;

        GtValue ret_cur = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_time_opt_radio_pane", "recovery_time_opt_radio_pane");

        resType = ret_cur.getStringValue();

        completeRestore = (resType.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_RECOVERY_OPT_TO_CURRENT)) ? true : false;
        if (completeRestore) {
            return true;
        }

        GtValue pt_val =  Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_point_radio_pane", "recovery_point_radio_pane");
        pntOpt = pt_val.getStringValue();
        if (pntOpt.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_TIMESTAMP)) {
            try {
                GtValue timeStamp_vl = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_timestamp", "recovery_timestamp");
                // getTimeValue is in seconds and timeStamp is kept in milliseconds, so 120 becomes
                // 120000. A missing "begin date" throws and reaches the catch below.
                timeStamp =timeStamp_vl.getAttrListValue().findSingleValueForAttr("begin date").getTimeValue();
                //Time stamp is in seconds, convert it to milliseconds
                timeStamp = timeStamp*1000;

                //If the timestamp is newer than the maximum allowed timestamp, report an error
                if(0 < oraclePlugin.oraRecConfig.max_timeStmp && timeStamp > oraclePlugin.oraRecConfig.max_timeStmp) {

                    oraclePlugin.oraRecConfig.showInvalidTimeStampCmp(timeStamp, oraclePlugin.oraRecConfig.max_timeStmp, OracleRecConfig.RecoveryType.Db_ENTIRE_REC, true, false);
                    return false;
                }
            } catch (Exception e1) {
                // Any failure, including a missing control value, is reported as an invalid
                // timestamp option.
                GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), new Exception(OracleWizardMessages.INVALID_OPTS+": timestamp.\n"  + e1.getLocalizedMessage()));
                return false;
            }
        }
        else if (pntOpt.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_SCN)) {
        	
        	try {
                GtValue scn_vl = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_system_change_num", "recovery_system_change_num");
            	
            	// An empty SCN is rejected with its own message before parsing.
            	if (scn_vl == null || scn_vl.getStringValue().length() == 0) {
            		
            		String[] args = {"SCN"};
            		GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), new Exception(MessageFormat.format(OracleWizardMessages.SPECIFY_A_VALID_VALUE,(Object[]) args)));
            		return false;
            		
            	}
            	
            	// Non-numeric text throws NumberFormatException, which the catch below reports as
            	// "specify a valid value".
            	scnNum = Long.parseLong(scn_vl.getStringValue());
            	
            	// The upper bound applies only when max_scn is positive. For example, with max_scn
            	// 1000 an input of 1500 is rejected.
            	if ((oraclePlugin.oraRecConfig.max_scn > 0)&&(scnNum > oraclePlugin.oraRecConfig.max_scn)) {
            		
            		String[] args = {"SCN", ""+scnNum, "maximum SCN", ""+oraclePlugin.oraRecConfig.max_scn};
                    GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), new Exception(MessageFormat.format(OracleWizardMessages.SPECIFIED_VALUE_GREATER_THAN_BOUND_VALUE,(Object[]) args)));
                    return false;
            	}
                // Zero and negative SCNs are rejected even when no upper bound is set.
                if(scnNum < 1) {
                	
                	String[] args = {"SCN",""+scnNum};
                    GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), new Exception(MessageFormat.format(OracleWizardMessages.SPECIFIED_VALUE_LESS_THAN_1_AN,(Object[]) args)));
                    return false;
                    
                }
            } catch (Exception e1) {
            	String[] args = {"SCN"};
            	
                GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), new Exception(MessageFormat.format(OracleWizardMessages.SPECIFY_A_VALID_VALUE,(Object[]) args)));
                return false;
            }
        }
        else if (pntOpt.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_LSEQ)) {
        	
            try {
                GtValue lseq_vl = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_log_sequence", "recovery_log_sequence");
                // There is no separate empty check for the log sequence. An empty string fails
                // parseLong and is reported by the catch below.
                lseqNum = Long.parseLong(lseq_vl.getStringValue());
                
                // The bound applies only when max_lseq is positive.
                if ((oraclePlugin.oraRecConfig.max_lseq > 0)&&(lseqNum > oraclePlugin.oraRecConfig.max_lseq)) {
	            		
	            		String[] args = {"log sequence",""+lseqNum,"maximum log sequence",""+oraclePlugin.oraRecConfig.max_lseq};
	                    GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), new Exception(MessageFormat.format(OracleWizardMessages.SPECIFIED_VALUE_GREATER_THAN_BOUND_VALUE,(Object[]) args)));
	                    return false;
                }
                // Zero and negative log sequences are rejected, with a message that differs from
                // the SCN one.
                if(lseqNum < 1) {
                	
                	String[] args = {"log sequence",""+lseqNum};
                    GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), new Exception(MessageFormat.format(OracleWizardMessages.SPECIFIED_VALUE_LESS_THAN_1,(Object[]) args)));
                    return false;
                    
                }
            } catch (Exception e1) {
            	
            	String[] args = {"log sequence"};
                GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), new Exception(MessageFormat.format(OracleWizardMessages.SPECIFY_A_VALID_VALUE,(Object[]) args)));
                return false;
          
            }
        }
        
        // Any point option other than timestamp, SCN or log sequence is accepted with all values
        // left at zero.
        return true;
    }
    
    private boolean pageConfigChanged() {
    	// Reading the table flag consumes it, so a second call in the same validation would miss
    	// the table edit. validateSave keeps a copy for that reason.
    	if (isADTOptionsChanged) {
    		isADTOptionsChanged = false;
    		return true;
    	}

        if (oraclePlugin.oraRecConfig.convRecoveryParms.num_channels != numOfChannels)
            return true;

        if (oraclePlugin.oraRecConfig.convRecoveryParms.openAfterRecovery != open_database_after_recovery)
            return true;

        if (isAllPiTControlEnabled != oraclePlugin.oraRecConfig.convRecoveryParms.isAllPiTControlEnabled)
            return true;

        // When point-in-time controls are disabled, the recovery target is not compared at all.
        if (!isAllPiTControlEnabled)
            return false;
            
        if (completeRestore != oraclePlugin.oraRecConfig.convRecoveryParms.complete_restore)
            return true;
            
        // Because completeRestore already matches the stored value, a stored complete restore
        // leaves nothing more to compare.
        if (!oraclePlugin.oraRecConfig.convRecoveryParms.complete_restore) {
            // The point option is compared ignoring case, and only the value belonging to the
            // selected option is checked against its stored counterpart.
            if (!oraclePlugin.oraRecConfig.convRecoveryParms.pnt_option.equalsIgnoreCase(pntOpt))
                return true;
                
            if (pntOpt.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_TIMESTAMP)) {
                if (timeStamp != oraclePlugin.oraRecConfig.convRecoveryParms.time_stamp)
                    return true;
            }
            else if (pntOpt.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_LSEQ)) {
                if (lseqNum != oraclePlugin.oraRecConfig.convRecoveryParms.log_seq_num)
                    return true;
            }
            else if (pntOpt.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_SCN)) {
                if (scnNum != oraclePlugin.oraRecConfig.convRecoveryParms.system_changed_num)
                    return true;
                
            }
        }
        return false;
    }
    
    @SuppressWarnings("deprecation")
	protected void updateUIcontrolUsingConfigData(){
        //set the number of channels
        Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_num_of_channels", new GtValue(oraclePlugin.oraRecConfig.convRecoveryParms.num_channels));

        // The checkbox is re-enabled before its stored value is set.
        Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(), "oracle_wiz.open_db_after_recovery_full", true);
        Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.open_db_after_recovery_full", new GtValue(oraclePlugin.oraRecConfig.convRecoveryParms.openAfterRecovery));

        // The time pane shows "to current" for a stored complete restore and point in time
        // otherwise.
        resType = (oraclePlugin.oraRecConfig.convRecoveryParms.complete_restore) ?
                nworaRecoverPluginConstants.ORACLE_WIZ_REC_RECOVERY_OPT_TO_CURRENT : nworaRecoverPluginConstants.ORACLE_WIZ_REC_RECOVERY_OPT_TO_POINT_IN_TIME;

        Utils.enableRadioPane(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_time_opt_radio_pane", isAllPiTControlEnabled);

        Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_time_opt_radio_pane", resType);

        if (!oraclePlugin.oraRecConfig.convRecoveryParms.complete_restore) {
            Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_point_radio_pane", oraclePlugin.oraRecConfig.convRecoveryParms.pnt_option);
            
            if (oraclePlugin.oraRecConfig.convRecoveryParms.pnt_option.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_TIMESTAMP)) {
            	
                //Time stamp is milliseconds in Java, convert it to seconds for the attribute value
                GtAttr old_attr = new GtAttr("begin date",GtValue.createGtValueTime(oraclePlugin.oraRecConfig.convRecoveryParms.time_stamp/1000));
                String fullName = "oracle_wiz.recovery_timestamp";
                
                // Splitting gives "oracle_wiz" and "recovery_timestamp". The value is nested as an
                // outer attribute holding an attribute list, whose inner attribute holds the
                // "begin date" value.
                String[] names = fullName.split("\\.");
                
                GtValue old_stmp_val = new GtValue(old_attr);
                 
                GtAttr attr1 = new GtAttr(names[0], 9);
                GtAttr attr2 = new GtAttr(names[1], 9);
               
                
                attr2.addValue(old_stmp_val);
                
                attr1.addValue(new GtValue(new GtAttrList(attr2)));
                
                // The nested attribute is written directly to the panel under the full name.
                oraclePlugin.interaction.getWizard().getPanel().setAttr(fullName, attr1);
            }
            else if (oraclePlugin.oraRecConfig.convRecoveryParms.pnt_option.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_SCN)) {
            	Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_system_change_num", new GtValue(String.valueOf(oraclePlugin.oraRecConfig.convRecoveryParms.system_changed_num)));
                
            }
            else if (oraclePlugin.oraRecConfig.convRecoveryParms.pnt_option.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_LSEQ)) {
            	Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_log_sequence", new GtValue(String.valueOf(oraclePlugin.oraRecConfig.convRecoveryParms.log_seq_num)));
                
            }
        }
    }
    
    @Override
    public void saveWizardDataAttrsIntoRecoveryResource() {
    	// Each value is written as a string under the same key that getModifyWorkflowData reads
    	// back.
    	oraclePlugin.getAdtWizardDataAttrs(freeFormatTable);
            
        oraclePlugin.getRapEntryUIConfig().addValue("recovery_num_of_channels", String.valueOf(numOfChannels));
        oraclePlugin.getRapEntryUIConfig().addValue("open_db_after_recovery_full", String.valueOf(open_database_after_recovery));
        oraclePlugin.getRapEntryUIConfig().addValue("open_db_resetlogs_after_full", String.valueOf(open_resetlogs_after_recovery));
        oraclePlugin.getRapEntryUIConfig().addValue("shutdown_db_before_recovery_full", String.valueOf(oraclePlugin.oraRecConfig.convRecoveryParms.getShutdownDatabaseBeforeRecovery()));

        // Without point-in-time controls no radio pane keys are written. On reload the missing
        // time option then falls back to "to current".
        if (!isAllPiTControlEnabled)
            return ;

        if (completeRestore) {
            oraclePlugin.getRapEntryUIConfig().addValue("recovery_time_opt_radio_pane", nworaRecoverPluginConstants.ORACLE_WIZ_REC_RECOVERY_OPT_TO_CURRENT);
            return ;
        }
        
        oraclePlugin.getRapEntryUIConfig().addValue("recovery_time_opt_radio_pane", nworaRecoverPluginConstants.ORACLE_WIZ_REC_RECOVERY_OPT_TO_POINT_IN_TIME);
        oraclePlugin.getRapEntryUIConfig().addValue("recovery_point_radio_pane", pntOpt);
              
        if (pntOpt.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_TIMESTAMP)) {
            // Stored in milliseconds, as getPageConfig computed it. getModifyWorkflowData reads it
            // back without conversion.
            oraclePlugin.getRapEntryUIConfig().addValue("recovery_timestamp",String.valueOf(timeStamp));
        }
        else if (pntOpt.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_SCN)) {
            oraclePlugin.getRapEntryUIConfig().addValue("recovery_system_change_num",String.valueOf(scnNum));
        }
        else {//LSEQ
            oraclePlugin.getRapEntryUIConfig().addValue("recovery_log_sequence",String.valueOf(lseqNum));
        }
    }
    

	@Override
	public void getModifyWorkflowData() {
		
		// Marks the stored data as usable, so updatePage takes the modify path.
		isExistingConfigOk = true;
		
		initFreeFormatTable();

		// The table is filled from the defined and recognized parameters, and parms_content is
		// then rebuilt from it.
		oraclePlugin.updateAdtWizardDataAttrs(freeFormatTable, oraclePlugin.oraRecConfig.getDefinedParms(), 
				oraclePlugin.oraRecConfig.getRecognizedParms());

        oraclePlugin.oraRecConfig.parms_content = oraclePlugin.setParmsContent(freeFormatTable);

        String strTmp = null;
		
		// Each key is optional. A missing key keeps the field's current value.
		strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("recovery_num_of_channels");
        if (null != strTmp) {
        	// The stored text is parsed as an integer. Non-numeric text throws a
        	// NumberFormatException that is not caught in this method.
        	numOfChannels = new Integer(strTmp);
        }

        strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("open_db_after_recovery_full");
        if (null != strTmp) {
        	open_database_after_recovery = new Boolean(strTmp);
        }

        strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("open_db_resetlogs_after_full");
        if (null != strTmp) {
        	open_resetlogs_after_recovery = new Boolean(strTmp);
        }

        strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("shutdown_db_before_recovery_full");
        if (null != strTmp) {
            oraclePlugin.oraRecConfig.convRecoveryParms.setShutdownDatabaseBeforeRecovery(new Boolean(strTmp));
        }

        // Computed before the radio values so the saved options carry the correct point-in-time
        // flag.
        isAllPiTControlEnabled = !oraclePlugin.oraRecConfig.isCDB || oraclePlugin.oraRecConfig.convRecoveryParms.isPiTEnabled(1);

        resType = oraclePlugin.getRapEntryUIConfig().getFirstValue("recovery_time_opt_radio_pane");
        // A missing time option falls back to "to current", which is also the case when no radio
        // keys were written.
        if (null == resType) {
        	oraclePlugin.debugger.println(4, "failed to get radio panel config from recover reource in ResRMANOptionRecPage.");
        	resType = nworaRecoverPluginConstants.ORACLE_WIZ_REC_RECOVERY_OPT_TO_CURRENT;
        }
        completeRestore = false;

        // The resetlogs choice is stored before the branch, so both paths carry it.
        oraclePlugin.oraRecConfig.convRecoveryParms.setOpenResetlogsAfterRecovery(open_resetlogs_after_recovery);
        if (resType.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_RECOVERY_OPT_TO_CURRENT)) {
            completeRestore = true;
            // For recovery to current, the point option and values saved are whatever the fields
            // currently hold.
            oraclePlugin.oraRecConfig.convRecoveryParms.saveRMANOptions(isAllPiTControlEnabled, completeRestore, pntOpt,
                    timeStamp, scnNum, lseqNum, numOfChannels, open_database_after_recovery);
            return;
        }
        
        pntOpt = oraclePlugin.getRapEntryUIConfig().getFirstValue("recovery_point_radio_pane");
        // Without a point option the method returns before saveRMANOptions, so convRecoveryParms
        // keeps its previous RMAN options.
        if (null == pntOpt) {
        	oraclePlugin.debugger.println(4, "failed to get radio panel 2.1/2.2/2.3 config from recover reource in ResRMANOptionRecPage.");
            return;
        }
        
        // The timestamp is read only for the timestamp option, while the SCN and log sequence keys
        // are read whenever they are present.
        if (pntOpt.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_TIMESTAMP)) {
        	strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("recovery_timestamp");
        	if (strTmp != null) {
        	    timeStamp = Long.parseLong(strTmp);
        	}
        }
        
        strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("recovery_system_change_num");
        if (null != strTmp) {
        	scnNum = Long.parseLong(strTmp);
        }
        
        strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("recovery_log_sequence");
        if (null != strTmp) {
        	lseqNum = Long.parseLong(strTmp);
        }

        oraclePlugin.oraRecConfig.convRecoveryParms.saveRMANOptions(isAllPiTControlEnabled, completeRestore, pntOpt,
                timeStamp, scnNum, lseqNum, numOfChannels, open_database_after_recovery);

	}

	@Override
	public void populateModifyWorkflowData() {
        // Fills the controls from the stored options. Marking the page validated lets validateSave
        // skip saving when nothing is edited.
        updateUIcontrolUsingConfigData();
        
        isValidatedBefore = true;
	}
}
