/*
 * Wizard page that collects the RMAN options for duplicating an Oracle database during recovery:
 * the channel count, restore to current time or to a point in time given by timestamp, SCN or log
 * sequence, and a free-form table of extra parameters. updatePage fills the controls on entry,
 * from defaults for a new configuration or, in the modify workflow, from parameters loaded by
 * getModifyWorkflowData and shown by populateModifyWorkflowData. Every control event rechecks
 * whether Next may be enabled. On Next, getPageConfig reads the controls into the page fields,
 * pageConfigChanged compares those fields with oraRecConfig.dupDBRecoveryParms, and only a change
 * resaves the parameters and flags the RMAN script for regeneration.
 * saveWizardDataAttrsIntoRecoveryResource writes the same fields into the recovery resource's UI
 * config under the keys that getModifyWorkflowData reads back, so the page fields are the state
 * every step shares.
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

public class DDbRMANOptionRecPage  extends OracleRecPage
{
    /**
     * Set once updatePage has filled the controls; together with isPreviousPageUpdated it lets a
     * revisit return early, so the user's entries on this page are not overwritten with defaults.
     */
    boolean isPopulatedBefore = false;
    /**
     * Channel count shown for a new configuration and used when the channel control yields no
     * value.
     */
    final static int defaultNumOfChannels = 4;
    /**
     * Last value read from, or chosen for, the restore-time radio pane; equality with the
     * to-current constant decides whether the restore is complete.
     */
    String resType = nworaRecoverPluginConstants.ORACLE_WIZ_REC_DUB_DB_RECOVERY_OPT_TO_POINT_IN_TIME;
    /**
     * False only for a container database whose recovery object is not the whole database, whose
     * isPiTEnabled(3) check fails and which uses a catalog; then only the channel count is read,
     * compared and saved, and the Next button is left as it is.
     */
    private boolean isAllPiTControlEnabled = false;
	/**
	 * These fields hold the options last read by getPageConfig or getModifyWorkflowData;
	 * validateSave, pageConfigChanged and saveWizardDataAttrsIntoRecoveryResource all rely on
	 * them, so they must be refreshed before anything is saved.
	 */
	private int numOfChannels = defaultNumOfChannels;
	private boolean completeRestore = false;
	private String pntOpt = null;
	private long lseqNum = 0L;
	private long scnNum = 0L;
	/**
	 * Kept in milliseconds: getPageConfig multiplies the control's seconds by 1000, and
	 * setTimestampPiT divides by 1000 again.
	 */
	private long timeStamp = 0L;
    /**
     * Created by initFreeFormatTable; gtActionPerformed and validateSave use it without a null
     * check, so updatePage's first-visit path or getModifyWorkflowData must run first.
     */
    FreeFormatTable freeFormatTable = null;
    /**
     * Raised when the table reports an edit; pageConfigChanged consumes it and clears it.
     */
    private boolean isADTOptionsChanged = false;
    
    public DDbRMANOptionRecPage(OracleRecoveryConfigWizardPlugin plugin, String pgName)
	{
		super(plugin, pgName);
	}

    /**
     * Its result is validateSave's: false only when getPageConfig could not read a control. A
     * declined discard dialog cancels the event but still returns true.
     */
    @Override
    public boolean gtNextPerformed(GtActionEvent e)
    {
    	return validateSave(e);
    }
    
    @Override
    public void gtActionPerformed(GtActionEvent e)
	{
        //When radio pane value changed, refresh the dependent radio pane
        if (e.getName().equals(
                "oracle_wiz.db_time_opt_radio_pane_dup") &&
            e.getCommand().equals("selectionChanged"))
        {
            //restore db to point in time
            if (e.getData().equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_DUB_DB_RECOVERY_OPT_TO_POINT_IN_TIME)) {
                // Reads the point option already chosen and writes it back, so the point radio
                // pane shows that selection again once point in time is picked.
                String pntOption = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),
                        "oracle_wiz.dup_db_point_radio_pane",
                        "dup_db_point_radio_pane").getStringValue();
                Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(),
                        "oracle_wiz.dup_db_point_radio_pane",
                        pntOption);
            }
        }
        else if (e.getName().equals(
                "oracle_wiz.dup_db_point_radio_pane") &&
            e.getCommand().equals("selectionChanged"))
        {
        	String timeOption = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),
					"oracle_wiz.db_time_opt_radio_pane_dup",
			        "db_time_opt_radio_pane_dup").getStringValue();	        	 
        	//restoring to current time: disable the point-in-time radio
        	if (timeOption.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_DUB_DB_RECOVERY_OPT_TO_CURRENT) &&
                timeOption.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_RECOVERY_OPT_TO_CURRENT)) {
                Utils.enableRadioPane(oraclePlugin.interaction.getWizard(), "oracle_wiz.dup_db_point_radio_pane", false);
            }
        }

        // The table's handler returns true when the event edited it. The flag then stays set until
        // pageConfigChanged reads it, so a table edit counts as a change even when every other
        // option matches.
        if (freeFormatTable.gtActionPerformed(e)) {
            isADTOptionsChanged = true;
        }

		// Runs after every event, so the Next button follows the current selections and field
		// contents.
		enablingNextUpdate(e);
	}
    
    public void initFreeFormatTable()
    {
    	// Created only once; later calls reuse the same table object.
    	if(freeFormatTable == null)
        	freeFormatTable = new FreeFormatTable(oraclePlugin.interaction);
        
        // Binds the table to this page's widget names and fills it with the defined parameters. A
        // false result is only logged, and the method carries on.
        boolean boolTmp = oraclePlugin.setInitialAdt(freeFormatTable, oraclePlugin.oraRecConfig.getDefinedParms(), "oracle_wiz.adt_opt_name_duplicate", "oracle_wiz.adt_opt_value_duplicate",
        		"oracle_wiz.adt_opt_add_duplicate", "oracle_wiz.adt_opt_del_duplicate", "oracle_wiz.adt_opt_data_duplicate", 
        		"adt_opt_col_name_duplicate", "adt_opt_col_value_duplicate");
        if(!boolTmp)
        	oraclePlugin.debugger.println(1, "failed to initialize the ADT in DDbRMANOptionRecPage.");
        // The recognized and blocked lists are set on every call, so a repeated call refreshes
        // them from oraRecConfig.
        freeFormatTable.setRecognizedParms(oraclePlugin.oraRecConfig.getRecognizedParms());  
        freeFormatTable.setBlockedParms(oraclePlugin.oraRecConfig.getBlockedParms());
    }
    
    private void disableCurrentRadio()
    {
    	// Marks the to-current choice of the restore-time pane as disabled through the panel
    	// metadata; this is used wherever no catalog is in use.
    	GtAttrList list = new GtAttrList();
        GtAttr disableAttrList = new GtAttr("disabled",new GtValue(nworaRecoverPluginConstants.ORACLE_WIZ_REC_DUB_DB_RECOVERY_OPT_TO_CURRENT));
        list.addAttr(disableAttrList);
        oraclePlugin.interaction.getWizard().getPanel().updateMeta(new GtAttr("oracle_wiz.db_time_opt_radio_pane_dup",new GtValue(list)));	        	 
    }
    private void setMaxBkpPiT()
    {
        // Prefills the SCN field with the newest backup SCN known to oraRecConfig; a value of 0
        // leaves the field unchanged. Example: max_bkp_scn 5200 puts the string "5200" in the
        // field.
        if (0 != oraclePlugin.oraRecConfig.max_bkp_scn)
        	Utils.updateValue(oraclePlugin.interaction.getWizard(),
    				"oracle_wiz.dup_db_system_change_num",
    				new GtValue(String.valueOf(oraclePlugin.oraRecConfig.max_bkp_scn)));
    		
    }
        
	@Override
	public boolean updatePage(GtActionEvent e)
    {
		// Also called at the start, so the Next button is set even when the early return below is
		// taken.
		enablingNextUpdate(e);

		// A revisit while the previous page is unchanged keeps every control as the user left it.
		if ((isPopulatedBefore) && (!isPreviousPageUpdated))
			return true;
		
		// Modify workflow: taken only when editing an existing configuration that
		// getModifyWorkflowData loaded (isExistingConfigOk) and the previous page is unchanged;
		// the controls are then filled from the saved parameters instead of defaults.
		if ((interaction().isCreate() == false) && isExistingConfigOk && (!isPreviousPageUpdated)) 
		{
			// Modify workflow.
			oraclePlugin.InitDatabaseInfoForModifyWorkflow(e);
			populateModifyWorkflowData();
		} else {
			// The table is built on the first visit only; later visits keep its rows.
			if (!isPopulatedBefore)
			{
				initFreeFormatTable();
			}
			
        	// Each pass through this branch resets the channel count to the default, including a
        	// revisit after the previous page changed.
        	Utils.updateValue(oraclePlugin.interaction.getWizard(),
    				"oracle_wiz.db_num_of_channels_dup",
    				new GtValue(defaultNumOfChannels));

            // Same rule as in getModifyWorkflowData; both places must agree, or pageConfigChanged
            // would see a difference the user never made.
            if (oraclePlugin.oraRecConfig.isCDB &&
                !oraclePlugin.oraRecConfig.dupDBRecoveryParms.recoveryObject_DB &&
                !oraclePlugin.oraRecConfig.dupDBRecoveryParms.isPiTEnabled(3) &&
                oraclePlugin.oraRecConfig.is_using_Cata) {
                isAllPiTControlEnabled = false;
			}
			else 
				isAllPiTControlEnabled = true;

        	setMaxBkpPiT();
        	
        	// Without a catalog the page selects point in time and disables to-current. With a
        	// catalog, to-current is preselected and the pane is enabled only when the time
        	// controls are.
        	if (!oraclePlugin.oraRecConfig.is_using_Cata) {
                Utils.updateValuesForRadioPane(
                        oraclePlugin.interaction.getWizard(),
                        "oracle_wiz.db_time_opt_radio_pane_dup",
                        nworaRecoverPluginConstants.ORACLE_WIZ_REC_DUB_DB_RECOVERY_OPT_TO_POINT_IN_TIME);
				disableCurrentRadio();
				
			} else {
				Utils.enableRadioPane(oraclePlugin.interaction.getWizard(),
						"oracle_wiz.db_time_opt_radio_pane_dup",
			            isAllPiTControlEnabled);
				Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(),
						"oracle_wiz.db_time_opt_radio_pane_dup",
						nworaRecoverPluginConstants.ORACLE_WIZ_REC_DUB_DB_RECOVERY_OPT_TO_CURRENT);
			}
        	
        	// SCN is the default point option, which matches the value setMaxBkpPiT may have put
        	// in the SCN field.
        	Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(),
            				"oracle_wiz.dup_db_point_radio_pane",
            				nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_SCN);
			
		}

        // Updates the advanced options' info icon and comment from isPowersnap on every full
        // visit, modify path included.
        Utils.updateAOTCommentForSnapshotRUI(oraclePlugin.interaction,"oracle_wiz.adv_opt_nsm_info_icon_duplicate",
        		"oracle_wiz.adv_opt_nsm_info_comment_duplicate", oraclePlugin.oraRecConfig.isPowersnap);
		
		isPopulatedBefore = true;
		// Cleared so the next visit takes the early return unless the previous page changes again.
		isPreviousPageUpdated =false;
		// Checked again because the first check saw the controls before they were rewritten.
		enablingNextUpdate(e);
		
		return true;
    }

	/*
	 * Return true if validation succeed. False otherwise.
	 */
	private boolean validateSave(GtActionEvent e)
	{
		//if error found, getPageConfig() would be responsible for showing corresponding GtDiaog.
		if(getPageConfig() == false)
		{
			// The failed read has already shown a dialog; nothing is saved.
			return false;
		}
		
		boolean changeDiscarded = true;
		// Taken before pageConfigChanged clears the ADT flag, so the flag can be restored if the
		// discard dialog returns false.
		boolean adtChanged = isADTOptionsChanged;
		boolean inputChanged = pageConfigChanged();
		// The volume page status and the parameter content are refreshed from the table on every
		// Next, even when nothing else changed.
		oraclePlugin.UpdateVolumePageStatus(freeFormatTable);
		oraclePlugin.oraRecConfig.parms_content = oraclePlugin.setParmsContent(freeFormatTable);

		//no change and no need to check.
		if(inputChanged == false && isValidatedBefore == true)
		{
			return true;
		}
		
		if (oraclePlugin.oraRecConfig.rman_script_changed){
			// When the RMAN script was changed, the user is asked through oraRecConfig's warning
			// dialog, and its result decides whether the new options are kept.
			changeDiscarded = oraclePlugin.oraRecConfig.showRMANChangeDiscardedWarningDialog();
		}
		
		// A false result rolls the controls back to the saved parameters, restores the ADT flag
		// and cancels the event; returning true here means validation passed, not that anything
		// was saved.
		if(changeDiscarded == false){
			//Reset or disable database timestamp control;
			updateUIcontrolUsingConfigData();
			isADTOptionsChanged = adtChanged;
			e.cancelEvent();
			return true;
		}
		
		// Reset followed by save replaces every stored RMAN option with the page fields, after the
		// plugin is told this page's input changed and the hyperlink for this page index is
		// disabled.
		if(inputChanged == true) {
			oraclePlugin.setPreviousInputChanged(pageIndex);
			oraclePlugin.wizardRecPage.disablingHyperlink(pageIndex);
			oraclePlugin.oraRecConfig.dupDBRecoveryParms.resetRMANOptions();
			oraclePlugin.oraRecConfig.dupDBRecoveryParms.saveRMANOptions(isAllPiTControlEnabled, completeRestore,
					pntOpt, timeStamp, scnNum, lseqNum, numOfChannels, false);
			
			//the input changed, so the rman script has to be regenerated
			oraclePlugin.oraRecConfig.rman_script_need_generate = true;
			oraclePlugin.debugger.println(7, "rman_script_need_generate = true in DataFileLocRecPage Validate().");

			// Set only after a real save, so the shortcut above applies to later Next presses with
			// unchanged input.
			isValidatedBefore = true;
		}
		return true;
	}
	
	private void enablingNextUpdate(GtActionEvent e)
	{
		// Enables Next unless point in time is selected and the chosen point option's field is
		// empty; with the time controls disabled the button keeps its state. Example: point in
		// time, SCN chosen and an empty SCN field disables Next, while restore to current enables
		// it.
		if (isAllPiTControlEnabled == false){
			return;
		}
		resType = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),
										  "oracle_wiz.db_time_opt_radio_pane_dup",
										  "db_time_opt_radio_pane_dup").getStringValue();
		
		boolean restore_to_current_time = resType.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_DUB_DB_RECOVERY_OPT_TO_CURRENT);

		String time_option = null;
		boolean reqFieldEmpty = false;
		if(!restore_to_current_time) {
			time_option = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),
					"oracle_wiz.dup_db_point_radio_pane",
	        		"dup_db_point_radio_pane").getStringValue();
			reqFieldEmpty = isPNTParmEmpty(time_option, e);
		}
		  
		if (reqFieldEmpty) {
			// The button label is reset to Next in both branches.
			oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
			oraclePlugin.interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        } else {
        	oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
        	oraclePlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
		}
	}
	 	
	 /**
	  * Returns true when the value required by the chosen point option is missing; an unknown
	  * option returns false.
	  */
	 private boolean isPNTParmEmpty(String time_option,
		 					GtActionEvent e) 
	 {
		 if (time_option.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_TIMESTAMP)) {
			 // When the event itself carries non-empty data for the timestamp field, that counts
			 // as filled without reading the panel.
			 if (e.getName().toString() != null &&
				 e.getName().toString().equals("oracle_wiz.dup_db_timestamp") &&
				 e.getData() != null &&
				 e.getData().toString() != null &&
				 e.getData().toString().length() > 0) {
				 return false;
			 }
						
		    try {
			    GtValue timeStamp_vl = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),
										"oracle_wiz.dup_db_timestamp",
										"dup_db_timestamp");
			     // The timestamp control holds an attribute list, and it counts as empty unless
			     // that list has a "begin date" entry.
			     if (timeStamp_vl == null || timeStamp_vl.getAttrListValue()== null ||
			    	timeStamp_vl.getAttrListValue().findSingleValueForAttr("begin date")== null) {
				     return true;
			     }
			     return false;
		    } catch (Exception e1) {
			     // A read error is shown and then treated as empty, which disables Next.
			     GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),e1);
		    }
			return true;
		 }
		 else if (time_option.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_SCN)) {
			 GtValue scn_vl = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),
						"oracle_wiz.dup_db_system_change_num",
						"dup_db_system_change_num");
			 if (scn_vl == null ||  scn_vl.getStringValue().length() == 0) {
	     			return true;
			 }
	     }
		 else if (time_option.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_LSEQ)) {
			 GtValue lseq_vl = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),
						"oracle_wiz.dup_db_log_sequence",
						"dup_db_log_sequence");
			 if (lseq_vl == null ||  lseq_vl.getStringValue().length() == 0) {
				 return true;
			 }
		}
		// Reached by a filled SCN or log sequence field or by any other option.
		return false;
}
	
	private boolean getPageConfig() 
	{
		
		//the number of channel
		try {
			GtValue val = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),
    			                                   		"oracle_wiz.db_num_of_channels_dup",
    			                                   		"db_num_of_channels_dup");
			// A missing channel value falls back to 4; a value that cannot be read as an integer
			// shows an exception dialog and fails the read.
			numOfChannels = (val==null)? defaultNumOfChannels: val.getIntValue();
		} catch (Exception e) {
			GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),e);
			return false;
		}
	
		//defaults used when the point-in-time controls are disabled
		completeRestore = true;
		lseqNum = 0;
		scnNum = 0;
		pntOpt = "";
		timeStamp = 0;

		if (!isAllPiTControlEnabled){
			return true;
		}
		
		try {
		    completeRestore = false;

				resType = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),
							  "oracle_wiz.db_time_opt_radio_pane_dup",
							  "db_time_opt_radio_pane_dup").getStringValue();
			   completeRestore = resType.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_DUB_DB_RECOVERY_OPT_TO_CURRENT);
			   if (completeRestore) {
				   // Restore to current needs no point value, so the zeros set above stand.
				   return true;
			   }
			   //user choose point in time option
			   pntOpt = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),
					   				"oracle_wiz.dup_db_point_radio_pane",
					   				"dup_db_point_radio_pane").getStringValue();

			    if (pntOpt.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_TIMESTAMP)) {
			    	try {
			    		// A missing "begin date" entry throws and is reported as an invalid
			    		// timestamp. Example: 1600 seconds becomes 1600000.
			    		GtValue timeStamp_vl = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),
								"oracle_wiz.dup_db_timestamp",
								"dup_db_timestamp");
			    		//converts the timestamp from seconds to milliseconds
			        	timeStamp = timeStamp_vl.getAttrListValue().findSingleValueForAttr("begin date").getTimeValue()*1000;
			    	} catch (Exception e1) {
	                    GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),
	                    				new Exception(OracleWizardMessages.INVALID_OPTS + ": timestamp.\n" + e1.getLocalizedMessage()));
					    return false;
					}

			     } else if (pntOpt.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_SCN)) {
			    	try {
			    		GtValue scn_vl = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),
	     							"oracle_wiz.dup_db_system_change_num",
	     							"dup_db_system_change_num");
			        	// An empty or non-numeric SCN makes parseLong throw, which shows the
			        	// specify-a-valid-value message with "SCN" filled in.
			        	scnNum = Long.parseLong(scn_vl.getStringValue());
			    	} catch (Exception e1) {
	                    String[] args = {"SCN"};
			    		GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),
	                    		        new Exception(MessageFormat.format(OracleWizardMessages.SPECIFY_A_VALID_VALUE, (Object[])args)));
					    return false;
					}

				} else if (pntOpt.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_LSEQ)) {
			    	try {
			    		GtValue lseq_vl = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),
	     					"oracle_wiz.dup_db_log_sequence",
	     					"dup_db_log_sequence");
			    		// The same check for the log sequence, with "log sequence" filled in.
			    		lseqNum = Long.parseLong(lseq_vl.getStringValue());
			    	} catch (Exception e1) {
                        String[] args = {"log sequence"};
			    		GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),
                        		        new Exception(MessageFormat.format(OracleWizardMessages.SPECIFY_A_VALID_VALUE, (Object[])args)));
					    return false;
					}
				}
		} catch (Exception e) {
			GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),e);
			return false;
		}
		
		return true;
	}
	
    /*
     * Return true if page config changed. Return false otherwise
     * The function should be called after getPageConfig()
     */

    private boolean pageConfigChanged(){
    	// The ADT flag is consumed here: it is cleared before returning true, so a second call
    	// sees only the other options.
    	if(isADTOptionsChanged)
    	{
    		isADTOptionsChanged = false;
    		return true;
    	}
    	//evaluate the conditions one by one, comparing the page config with dupDBRecoveryParms.
        if(isAllPiTControlEnabled != oraclePlugin.oraRecConfig.dupDBRecoveryParms.isAllPiTControlEnabled)
        {
        	return true;
        }
        
        // When point-in-time controls are disabled on both sides, only the channel count is
        // compared.
        if(isAllPiTControlEnabled == false)
        {
        	return oraclePlugin.oraRecConfig.dupDBRecoveryParms.num_channels != numOfChannels;
        }
    	
    	// if the restore option or the channel count changed, the config changed; otherwise compare the details.
		if((oraclePlugin.oraRecConfig.dupDBRecoveryParms.complete_restore != completeRestore) || 
				(oraclePlugin.oraRecConfig.dupDBRecoveryParms.num_channels != numOfChannels))
			return true;
		//previous option is point-in-time
		if(!oraclePlugin.oraRecConfig.dupDBRecoveryParms.complete_restore)
		{
			//option changed
			if(!Utils.compare(oraclePlugin.oraRecConfig.dupDBRecoveryParms.pnt_option, pntOpt))
			{
				return true;
			}
			//PIT option not changed, compare the values accordingly
			if(pntOpt.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_TIMESTAMP))
			{
				//timestamp changed
				if(timeStamp != oraclePlugin.oraRecConfig.dupDBRecoveryParms.time_stamp)
					return true;
			}
			else if(pntOpt.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_LSEQ))
			{
				//log sequence changed
				if(lseqNum != oraclePlugin.oraRecConfig.dupDBRecoveryParms.log_seq_num)
					return true;
			}
			else if(pntOpt.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_SCN))
			{
				//scnNum changed
				if(scnNum != oraclePlugin.oraRecConfig.dupDBRecoveryParms.system_changed_num)
					return true;
			}
		}
		// Reached when nothing differs, including complete restore on both sides with the same
		// channel count. Example: saved and page SCN both 1200 with 4 channels give false, while
		// 1300 against 1200 returns true above.
		return false;
    }
    
    void setTimestampPiT(long timestamp)
    {
    	// Writes a millisecond timestamp back into the timestamp control as seconds. Example:
    	// 1600000 ms becomes 1600 s.
    	GtAttr old_attr = new GtAttr(
		        "begin date",
		        GtValue.createGtValueTime(timestamp/1000));
		    String fullName = "oracle_wiz.dup_db_timestamp";
	        // The value is wrapped as a "begin date" attribute inside one attribute for each part
	        // of the dotted name, "oracle_wiz" outside and "dup_db_timestamp" inside, and set on
	        // the panel under the full name.
	        String[] names = fullName.split("\\.");
	        GtValue old_stmp_val = new GtValue(old_attr);
        	GtAttr attr1 = new GtAttr(names[0],9);
        	GtAttr attr2 = new GtAttr(names[1],9);
        	
        	attr2.addValue(old_stmp_val);
			attr1.addValue(new GtValue(new GtAttrList(attr2)));
			
			oraclePlugin.interaction.getWizard().getPanel().setAttr(fullName, attr1);
    }
    
    //update UI controls using the saved dup DB recovery parameters
    protected void updateUIcontrolUsingConfigData()
    {
    	//1. sets the number of channels
    	Utils.updateValue(oraclePlugin.interaction.getWizard(),
				"oracle_wiz.db_num_of_channels_dup",
				new GtValue(oraclePlugin.oraRecConfig.dupDBRecoveryParms.num_channels));

    	//2. the max backup point-in-time information
    	setMaxBkpPiT();
    	
    	//3. generates the radiopanel widget
    	resType = oraclePlugin.oraRecConfig.dupDBRecoveryParms.complete_restore ?
    			         nworaRecoverPluginConstants.ORACLE_WIZ_REC_DUB_DB_RECOVERY_OPT_TO_CURRENT:
    			         nworaRecoverPluginConstants.ORACLE_WIZ_REC_DUB_DB_RECOVERY_OPT_TO_POINT_IN_TIME;	
		// Uses the page's own isAllPiTControlEnabled, not the saved one, so updatePage or
		// getModifyWorkflowData must already have computed it.
		Utils.enableRadioPane(
		        oraclePlugin.interaction.getWizard(),
		        "oracle_wiz.db_time_opt_radio_pane_dup",
		        isAllPiTControlEnabled);
        Utils.updateValuesForRadioPane(
                            oraclePlugin.interaction.getWizard(),
                            "oracle_wiz.db_time_opt_radio_pane_dup",
                            resType);
		        
        // Without a catalog, to-current stays disabled even after the saved choice is selected.
        if(!oraclePlugin.oraRecConfig.is_using_Cata)
		{	 
        	disableCurrentRadio();
		}
		// Complete restore or disabled time controls need nothing further; the point pane and
		// value fields keep what they had.
		if(oraclePlugin.oraRecConfig.dupDBRecoveryParms.complete_restore || !isAllPiTControlEnabled)
		{
			return;
		}

		Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(),
				"oracle_wiz.dup_db_point_radio_pane",
				oraclePlugin.oraRecConfig.dupDBRecoveryParms.pnt_option);
		
		// Without a catalog the saved point value is not written back, so the SCN field keeps the
		// newest backup SCN from setMaxBkpPiT.
		if (!oraclePlugin.oraRecConfig.is_using_Cata) {
			return;
		}
		
		// Only the field matching the saved option is filled; the stored timestamp is in
		// milliseconds and setTimestampPiT converts it.
		if (oraclePlugin.oraRecConfig.dupDBRecoveryParms.pnt_option.equals(
						nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_TIMESTAMP))
		{
			oraclePlugin.debugger.println(3, pageName + ": restore dupDB timestamp " + oraclePlugin.oraRecConfig.dupDBRecoveryParms.time_stamp);
			setTimestampPiT(oraclePlugin.oraRecConfig.dupDBRecoveryParms.time_stamp);
		}
		else if (oraclePlugin.oraRecConfig.dupDBRecoveryParms.pnt_option.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_SCN ))
		{
			Utils.updateValue(oraclePlugin.interaction.getWizard(),
    	    	        "oracle_wiz.dup_db_system_change_num",
    	    	        new GtValue(String.valueOf(oraclePlugin.oraRecConfig.dupDBRecoveryParms.system_changed_num)));		        	
		} 
		else if (oraclePlugin.oraRecConfig.dupDBRecoveryParms.pnt_option.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_LSEQ ))
		{
			Utils.updateValue(oraclePlugin.interaction.getWizard(),
	    			           "oracle_wiz.dup_db_log_sequence",
	    			           new GtValue(String.valueOf(oraclePlugin.oraRecConfig.dupDBRecoveryParms.log_seq_num)));
		}
		return;
    }

	@Override
	public void saveWizardDataAttrsIntoRecoveryResource()
	{
		// The backup point in time is queried again only without a catalog, with an unedited RMAN
		// script and with data objects not yet ready.
		if (!oraclePlugin.oraRecConfig.is_using_Cata && 
			!oraclePlugin.oraRecConfig.rman_script_changed && 
			!oraclePlugin.oraRecConfig.isDataObjsReady) {
			boolean isBkpPiTQueried = false;
			// The query runs when already connected or when credential validation does not return
			// -1; listVisibilityObjects receives true because this branch runs only without a
			// catalog.
			try {
				//connect to the database if not connected yet.
				if (oraclePlugin.oraRecConfig.connectedFlag || oraclePlugin.oraRecConfig.validateDatabaseCredentials() != -1) {
					// A query failure is only logged; it, or a backup SCN left at 0, skips the comparison
					// below.
					oraclePlugin.oraRecConfig.listVisibilityObjects(!oraclePlugin.oraRecConfig.is_using_Cata);
					isBkpPiTQueried = true;
				}
			} catch (Exception e1) {
				oraclePlugin.debugger.println(7, "Unable to connect the database and query the backup PIT.");
			}
			boolean isPiTChanged = false;
        	// Example: saved SCN 5000 and newest backup SCN 5200 count as changed; either value
        	// being 0 skips the question.
        	if (isBkpPiTQueried && oraclePlugin.oraRecConfig.max_bkp_scn > 0 && oraclePlugin.oraRecConfig.dupDBRecoveryParms.system_changed_num > 0 && 
        		oraclePlugin.oraRecConfig.max_bkp_scn != oraclePlugin.oraRecConfig.dupDBRecoveryParms.system_changed_num) {
        		isPiTChanged = true;
	    		oraclePlugin.debugger.println(7, "The PiT info has been changed.");
	    	}
        	//if PiT information changed, ask user if they want to use the latest PiT.
        	if (isPiTChanged && oraclePlugin.oraRecConfig.showUseLatestPiTDialog()) {
        		//Generate dup DB script using the latest PiT.
	        	scnNum = oraclePlugin.oraRecConfig.max_bkp_scn;
	        	// If the user accepts, all three point values take the newest backup's SCN,
	        	// sequence and time, while pntOpt, completeRestore and the channel count keep
	        	// their last values; the saved options and the regenerate flag are then updated.
	        	lseqNum = oraclePlugin.oraRecConfig.max_bkp_sequence;
			    timeStamp = oraclePlugin.oraRecConfig.max_bkp_time;
			    oraclePlugin.oraRecConfig.dupDBRecoveryParms.saveRMANOptions(isAllPiTControlEnabled, completeRestore,
			        		pntOpt, timeStamp, scnNum, lseqNum, numOfChannels, false);
			    oraclePlugin.oraRecConfig.rman_script_need_generate = true;
        	}
		}
		
		//save the ADT columns
		oraclePlugin.getAdtWizardDataAttrs(freeFormatTable);
		
		// The channel count is recorded in every case; the keys below are the ones
		// getModifyWorkflowData reads back.
		oraclePlugin.getRapEntryUIConfig().addValue("db_num_of_channels_dup", String.valueOf(numOfChannels));

		//point-in-time information is only saved when the PiT controls are enabled
		if(!isAllPiTControlEnabled){
			return;
		}
		
		//for complete restoring, we do not need to record the point-in-time information
        if(completeRestore){
        	oraclePlugin.getRapEntryUIConfig().addValue("db_time_opt_radio_pane_dup", nworaRecoverPluginConstants.ORACLE_WIZ_REC_DUB_DB_RECOVERY_OPT_TO_CURRENT);
        	return;
		}

		//for point-in-time restoring, sets the pointe-in-time option	        
        oraclePlugin.getRapEntryUIConfig().addValue("db_time_opt_radio_pane_dup", nworaRecoverPluginConstants.ORACLE_WIZ_REC_DUB_DB_RECOVERY_OPT_TO_POINT_IN_TIME);
        oraclePlugin.getRapEntryUIConfig().addValue("dup_db_point_radio_pane", pntOpt);

		//sets the point-in-time details accordingly
        if (pntOpt.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_TIMESTAMP))
        {
        	// Stored in milliseconds, the unit getModifyWorkflowData parses back into timeStamp.
        	oraclePlugin.getRapEntryUIConfig().addValue("dup_db_timestamp", String.valueOf(timeStamp));
		}
        else if (pntOpt.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_SCN ))
        {
        	oraclePlugin.getRapEntryUIConfig().addValue("dup_db_system_change_num", String.valueOf(scnNum));            	
        } 
        else 
        {
    	    // Any option other than timestamp or SCN is recorded as a log sequence.
    	    oraclePlugin.getRapEntryUIConfig().addValue("dup_db_log_sequence", String.valueOf(lseqNum));
		}
	}

	@Override
	public void getModifyWorkflowData()
	{
		// Marks the saved configuration as loaded, which makes updatePage take its modify branch
		// while the previous page is unchanged.
		isExistingConfigOk = true;
		
		//0. free format table setup
        initFreeFormatTable();
        oraclePlugin.updateAdtWizardDataAttrs(freeFormatTable, oraclePlugin.oraRecConfig.getDefinedParms(), oraclePlugin.oraRecConfig.getRecognizedParms());
        oraclePlugin.oraRecConfig.parms_content = oraclePlugin.setParmsContent(freeFormatTable);

		//1. the number of channel.
        String strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("db_num_of_channels_dup");
        // A missing key keeps the current channel count, which is 4 on a fresh page; a non-numeric
        // value makes the Integer constructor throw NumberFormatException, which is not caught
        // here.
        if(null != strTmp)
        	numOfChannels = new Integer(strTmp);

        // Same rule as in updatePage, so both paths agree on whether the time controls are
        // enabled.
        if (oraclePlugin.oraRecConfig.isCDB &&
            !oraclePlugin.oraRecConfig.dupDBRecoveryParms.recoveryObject_DB &&
            !oraclePlugin.oraRecConfig.dupDBRecoveryParms.isPiTEnabled(3) &&
            oraclePlugin.oraRecConfig.is_using_Cata) {
            isAllPiTControlEnabled = false;
		}
		else 
			isAllPiTControlEnabled = true;

        //2.the complete restore option
        resType = oraclePlugin.getRapEntryUIConfig().getFirstValue("db_time_opt_radio_pane_dup");
        // A missing restore choice is logged and falls back to restore to current.
        if (null == resType)
        {
        	oraclePlugin.debugger.println(4, "failed to get radio panel config from recover reource in DDbRMANOptionRecPage.");
        	resType = nworaRecoverPluginConstants.ORACLE_WIZ_REC_DUB_DB_RECOVERY_OPT_TO_CURRENT;
        }
	    completeRestore = resType.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_DUB_DB_RECOVERY_OPT_TO_CURRENT);

		// For a complete restore, pntOpt and the point values still hold the fields' current
		// contents, which are null and zeros on a fresh page, when they are saved.
		if (completeRestore) {
			oraclePlugin.oraRecConfig.dupDBRecoveryParms.resetRMANOptions();
			oraclePlugin.oraRecConfig.dupDBRecoveryParms.saveRMANOptions(isAllPiTControlEnabled, completeRestore,
					pntOpt, timeStamp, scnNum, lseqNum, numOfChannels, false);
			return;
		}
		pntOpt = oraclePlugin.getRapEntryUIConfig().getFirstValue("dup_db_point_radio_pane");
        // A missing point option is logged and falls back to timestamp.
        if(null == pntOpt)
        {
        	oraclePlugin.debugger.println(4, "failed to get pntOpt from recover reource in DDbRMANOptionRecPage.");
        	pntOpt = nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_TIMESTAMP;
        }
    		
		//sets the point-in-time details information
        if (pntOpt.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_TIMESTAMP))
        {
        	// Only the detail for the chosen option is parsed; a missing key leaves that field
        	// unchanged, and the last branch treats any other option as a log sequence.
        	strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("dup_db_timestamp");
            if(strTmp != null) {
            	timeStamp = Long.parseLong(strTmp);
            }
        }
        else if (pntOpt.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_SCN ))
        {
        	strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("dup_db_system_change_num");
            if(null != strTmp)
            	scnNum = Long.parseLong(strTmp);
        } 
        else
        {
        	strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("dup_db_log_sequence");
            if(null != strTmp)
            	lseqNum = Long.parseLong(strTmp);
		}
        // The stored parameters are replaced with what was read, so pageConfigChanged later
        // compares the controls against the loaded configuration.
        oraclePlugin.oraRecConfig.dupDBRecoveryParms.resetRMANOptions();
        oraclePlugin.oraRecConfig.dupDBRecoveryParms.saveRMANOptions(isAllPiTControlEnabled, completeRestore,
        		pntOpt, timeStamp, scnNum, lseqNum, numOfChannels, false);
		return;
	}
	
	@Override
	public void populateModifyWorkflowData()
	{
		//populate the UI from the saved recovery parameters.
		updateUIcontrolUsingConfigData();
		// Marked validated so that an unchanged Next in the modify workflow skips resaving and
		// script regeneration.
		isValidatedBefore = true;
	}
	
}
