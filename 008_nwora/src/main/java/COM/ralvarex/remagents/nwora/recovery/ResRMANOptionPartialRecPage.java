/*
 * Collects the partial-recovery RMAN options and a free-form parameter table, and stores them in
 * the plugin's recovery config. The options are channel count, open after recovery, offline before
 * restore and online after restore. updatePage fills the controls on entry, from the saved config
 * in the modify workflow and from defaults otherwise. It also resets the checkboxes whenever an
 * earlier page changed the key tablespace selection. On Next, validateSave reads the controls,
 * compares them with the config, and only on a change saves them and asks for the RMAN script to
 * be regenerated. getModifyWorkflowData reads back the same keys that
 * saveWizardDataAttrsIntoRecoveryResource writes.
 */
package COM.ralvarex.remagents.nwora.recovery;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.FreeFormatTable;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nwora.common.OracleWizardMessages;

public class ResRMANOptionPartialRecPage extends OracleRecPage 
{
    /**
     * Set at the end of the first updatePage; after that, updatePage returns early unless an
     * earlier page changed, and the create path skips rebuilding the table.
     */
    private boolean isPopulatedBefore = false;
    /**
     * Used when the channel control has no value, and written back into the control on every
     * non-modify population.
     */
    static final int defaultNumOfChannels = 4;
    /**
     * These option fields belong to each instance of this page, so a new wizard starts from the
     * default values.
     */
    private int numOfChannels = defaultNumOfChannels;
    private boolean openAfterRecovery = true;
    private boolean offlineBeforeRestore = false;
    private boolean onlineAfterRecovery = false;
    private boolean keyTableSpaceSelected = false;

    /**
     * Created lazily by initFreeFormatTable, which updatePage or getModifyWorkflowData runs;
     * gtActionPerformed and validateSave dereference it assuming one of them ran first.
     */
    private FreeFormatTable freeFormatTable = null;
    /**
     * Set when the table reports a change and cleared when pageConfigChanged consumes it, so a
     * table edit counts as a page change once.
     */
    private boolean isADTOptionsChanged = false;

    public ResRMANOptionPartialRecPage(OracleRecoveryConfigWizardPlugin plugin, String pgName)
    {
        super(plugin, pgName);
    }

    @Override
    public boolean gtNextPerformed(GtActionEvent e)
    {
        return validateSave(e);
    }

    @Override
    public void gtActionPerformed(GtActionEvent e)
    { 
      // The flag stays set until the next pageConfigChanged call reads and clears it.
      if(freeFormatTable.gtActionPerformed(e))
        isADTOptionsChanged = true;
    }

    /**
     * Creates the table once, then loads its rows from the config's defined parameters into the
     * partial-page components. A second call, such as from getModifyWorkflowData, reuses the same
     * table object.
     */
    public void initFreeFormatTable(){
      if (freeFormatTable == null){
	freeFormatTable = new FreeFormatTable(oraclePlugin.interaction); 
      }
    
      boolean boolTmp = oraclePlugin.setInitialAdt(freeFormatTable,
						 oraclePlugin.oraRecConfig.getDefinedParms(),
						   "oracle_wiz.adt_opt_name_partial",
				       "oracle_wiz.adt_opt_value_partial",
				"oracle_wiz.adt_opt_add_partial",
				"oracle_wiz.adt_opt_del_partial",
				"oracle_wiz.adt_opt_data_partial",
						   "adt_opt_col_name_partial",
						   "adt_opt_col_value_partial");
      // A failed table setup is only logged at level 1; the recognized and blocked lists are still
      // applied below.
      if(!boolTmp){
	      oraclePlugin.debugger.println(1,"failed to initialize the ADT in ResRMANOptionPartialRecPage.");
      }

        freeFormatTable.setRecognizedParms(oraclePlugin.oraRecConfig.getRecognizedParms());
        freeFormatTable.setBlockedParms(oraclePlugin.oraRecConfig.getBlockedParms());
    }
    
    /**
     * With a key tablespace selected, open-after is enabled but unchecked and offline/online are
     * disabled and unchecked; otherwise open-after is disabled and unchecked and offline/online
     * are enabled and checked. Clearing the change flag at the end stops updatePage from repeating
     * this until the selection changes again.
     */
    public void setDefaultCheckboxes(boolean boolKeyTableSpaceSelected)
    {
        oraclePlugin.debugger.println(7, "setDefaultCheckboxes() is called ResRMANOptionPartial:" + boolKeyTableSpaceSelected);
        Utils.updateValue(oraclePlugin.interaction.getWizard(),
                "oracle_wiz.open_db_after_recovery_partial", new GtValue(false));
        Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
                "oracle_wiz.open_db_after_recovery_partial", boolKeyTableSpaceSelected); 
        Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
            	 "oracle_wiz.recovery_offline_before_restore", !boolKeyTableSpaceSelected);
        Utils.updateValue(oraclePlugin.interaction.getWizard(),
                "oracle_wiz.recovery_offline_before_restore", new GtValue(!boolKeyTableSpaceSelected));
        Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
                "oracle_wiz.recovery_online_after_restore", !boolKeyTableSpaceSelected); 
        Utils.updateValue(oraclePlugin.interaction.getWizard(),
                "oracle_wiz.recovery_online_after_restore", new GtValue(!boolKeyTableSpaceSelected));
        oraclePlugin.oraRecConfig.convRecoveryParms.clearKeyTablespaceSelectionChanged();
    }

    @Override
    public boolean updatePage(GtActionEvent e)
    {
        // Checked before the revisit early return, so a changed key tablespace selection resets
        // the checkboxes even when the rest of the page is kept.
        if ( oraclePlugin.oraRecConfig.convRecoveryParms.getKeyTablespaceSelectionChanged() )
        {
            keyTableSpaceSelected = oraclePlugin.oraRecConfig.convRecoveryParms.getKeyTablespaceSelected();
            setDefaultCheckboxes(keyTableSpaceSelected);
        }
        // enable the Next button of the wizard
        oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
        oraclePlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);

        // On a revisit with no change on an earlier page, the controls keep whatever the user last
        // entered.
        if (isPopulatedBefore && !isPreviousPageUpdated)
        {
          return true;
        }


        if (!interaction().isCreate() && isExistingConfigOk && !isPreviousPageUpdated)
        {
            // if user comes back from the next page and previous input does not change, just use the existing config. 
            oraclePlugin.InitDatabaseInfoForModifyWorkflow(e);

            populateModifyWorkflowData();
        }
        else
        {
            // On the first visit the table is created and loaded. After an earlier page changes,
            // the existing rows are kept.
            if(!isPopulatedBefore)
              initFreeFormatTable();
            // The channel count is reset to 4 on every pass through this branch, including a
            // revisit after an earlier page changed.
            Utils.updateValue(oraclePlugin.interaction.getWizard(),
                     "oracle_wiz.partial_recovery_num_of_channels", new GtValue(defaultNumOfChannels));
        }
        // snapshot information comment
        Utils.updateAOTCommentForSnapshotRUI( oraclePlugin.interaction, "oracle_wiz.adv_opt_nsm_info_icon_partial", "oracle_wiz.adv_opt_nsm_info_comment_partial", oraclePlugin.oraRecConfig.isPowersnap);
        // Cleared here so the next visit takes the early return unless an earlier page sets it
        // again.
        isPreviousPageUpdated = false;
        isPopulatedBefore = true;
        return true;
    }

    /**
     * Validate and save setting on Recovery RMAN option page
     * 
     * @param e GtNextEvent on current Recovery RMAN option page 
     * @return true for validate and save succeed, otherwise false
     */
    public boolean validateSave(GtActionEvent e) {

        if (! getPageConfig())
        {
          return false;
        }

        // Stays true unless the RMAN-script warning is shown and the user chooses to keep the
        // edited script.
        boolean changeDiscarded = true;
        // Saved before pageConfigChanged clears the flag, so it can be restored if the user keeps
        // the edited script and the table edit still counts on the next Next.
        boolean adtChanged = isADTOptionsChanged;
        boolean inputChanged = pageConfigChanged();
      
        // Volume page status and parms_content are refreshed from the table on every Next, before
        // the unchanged check, so they follow the table even when nothing else is saved.
        oraclePlugin.UpdateVolumePageStatus(freeFormatTable);
        oraclePlugin.oraRecConfig.parms_content = oraclePlugin.setParmsContent(freeFormatTable);

        // The unchanged shortcut needs an earlier successful validation. On a first Next with
        // unchanged values, the code goes on to the warning check, saves nothing and leaves
        // isValidatedBefore false.
        if (!inputChanged && isValidatedBefore)
        {
            return true;
        }
        
        if (oraclePlugin.oraRecConfig.rman_script_changed)
        {
            changeDiscarded = oraclePlugin.oraRecConfig.showRMANChangeDiscardedWarningDialog();
        }

        // When the user keeps the edited RMAN script, the controls are reset from the config and
        // the Next event is cancelled, so the page stays shown.
        if (!changeDiscarded)
        {
            updateUIcontrolUsingConfigData();
            isADTOptionsChanged = adtChanged;
            e.cancelEvent();
            return true;
        }

        // Later pages are marked stale and their hyperlinks disabled before saving, and the script
        // is flagged for regeneration so the saved options take effect.
        if (inputChanged)
        {
            oraclePlugin.setPreviousInputChanged(pageIndex);
            oraclePlugin.wizardRecPage.disablingHyperlink(pageIndex);
            oraclePlugin.oraRecConfig.savePartialRecoveryRMANOptions(offlineBeforeRestore,
                                                 onlineAfterRecovery, numOfChannels, 
					         openAfterRecovery, keyTableSpaceSelected);
	  
            isValidatedBefore = true;
            oraclePlugin.oraRecConfig.rman_script_need_generate = true;
            oraclePlugin.debugger.println(7, "rman_script_need_generate = true in ResRMANOptionPartialRecPage.");
        }
        return true;
    }

    /**
     * Copies the controls into the fields. Missing values default to 4 channels, open true,
     * offline false, online false. Fields read before a failure keep their new values.
     */
    private boolean getPageConfig()
    {
        oraclePlugin.debugger.println(7, "getPageConfig() is called ResRMANOptionPartial.");
        //
        // check and use related configuration from UI
        //
        try {
            GtValue val = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),
                "oracle_wiz.partial_recovery_num_of_channels", "partial_recovery_num_of_channels");
            // A missing control gives 4 channels; a value that getIntValue cannot read goes to the
            // exception dialog and fails the page.
            numOfChannels = (val == null) ? defaultNumOfChannels : val.getIntValue();
        } catch (Exception e) {
            GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), e);
            return false;
        }

        try {
            GtValue val = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),
               "oracle_wiz.open_db_after_recovery_partial", "open_db_after_recovery_partial");
            // A missing control counts as open after recovery.
            openAfterRecovery = (val == null) ? true : val.getBooleanValue();
        } catch (Exception e) {
           GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), e);
           return false;
        }

        // depends on what key tablespace selection, could be disabled
        try {
            GtValue val = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),
               "oracle_wiz.recovery_offline_before_restore", "recovery_offline_before_restore");

            if ( val != null )
            {
                offlineBeforeRestore = val.getBooleanValue();
            }
            else
            {
                offlineBeforeRestore = false;
            }

            val = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),
                "oracle_wiz.recovery_online_after_restore", "recovery_online_after_restore");
            if ( val != null )
            {
                onlineAfterRecovery = val.getBooleanValue();
            }
            else
            {
                onlineAfterRecovery = false;
            }
            return true;
        } catch (Exception e) {
            // Unlike the two blocks above, this shows a fixed message rather than the caught
            // exception, and either read failing fails the page.
            GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),
                new Exception(OracleWizardMessages.FAILED_TO_GET_PAGE_CONFIG));
            return false;
        }
    }
    
    /**
     * Returns true when the table flag was set, and clears the flag. Otherwise it compares the
     * five fields with convRecoveryParms; for example, 6 channels against a saved 4 gives true. A
     * second call with no field differences returns false.
     */
    private boolean pageConfigChanged()
    {
        if(isADTOptionsChanged){
          isADTOptionsChanged = false; //reset this flag
          return true; 
        }

        if ( (numOfChannels == oraclePlugin.oraRecConfig.convRecoveryParms.num_channels)
            && (openAfterRecovery == oraclePlugin.oraRecConfig.convRecoveryParms.openAfterRecovery )
            && (offlineBeforeRestore == oraclePlugin.oraRecConfig.convRecoveryParms.offlineBeforeRestore )
            && (keyTableSpaceSelected == oraclePlugin.oraRecConfig.convRecoveryParms.keyTablespaceSelected)
            && (onlineAfterRecovery == oraclePlugin.oraRecConfig.convRecoveryParms.OnlineAfterRecovery))
            return false;

        return true;
    }

    /**
     * Writes the saved config into the controls. It uses the enable rule of setDefaultCheckboxes,
     * but the values come from the config instead of defaults. An exception shows a message
     * dialog, and controls already written keep their new values.
     */
    protected void updateUIcontrolUsingConfigData()
    {
        try
        {
            boolean keyTablespaceSelected = oraclePlugin.oraRecConfig.convRecoveryParms.getKeyTablespaceSelected();
            oraclePlugin.debugger.println(7, "updateUIcontrolUsingConfigData() is called ResRMANOptionPartial:" + keyTablespaceSelected);
            Utils.updateValue(oraclePlugin.interaction.getWizard(),
                "oracle_wiz.partial_recovery_num_of_channels",
                new GtValue(oraclePlugin.oraRecConfig.convRecoveryParms.num_channels));

            Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
                "oracle_wiz.open_db_after_recovery_partial",  keyTablespaceSelected); 
            Utils.updateValue(oraclePlugin.interaction.getWizard(),
                "oracle_wiz.open_db_after_recovery_partial",
                new GtValue(oraclePlugin.oraRecConfig.convRecoveryParms.openAfterRecovery));
            
            Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
                "oracle_wiz.recovery_offline_before_restore", !keyTablespaceSelected);
            Utils.updateValue(oraclePlugin.interaction.getWizard(),
                "oracle_wiz.recovery_offline_before_restore",
                new GtValue(oraclePlugin.oraRecConfig.convRecoveryParms.offlineBeforeRestore));
            
            Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
                "oracle_wiz.recovery_online_after_restore", !keyTablespaceSelected); 
            Utils.updateValue(oraclePlugin.interaction.getWizard(),
                "oracle_wiz.recovery_online_after_restore",
                new GtValue(oraclePlugin.oraRecConfig.convRecoveryParms.OnlineAfterRecovery));
            
            // Clearing the flag stops the next updatePage from overwriting these restored values
            // with defaults.
            oraclePlugin.oraRecConfig.convRecoveryParms.clearKeyTablespaceSelectionChanged();
        } catch (Exception e) {
            GwtDialog.messageDialog(oraclePlugin.interaction.getServiceProvider(), OracleWizardMessages.FAILED_TO_RESTORE_PAGE_CONFIG);
        }
    }

    @Override
    public void saveWizardDataAttrsIntoRecoveryResource()
    {
       // The channel count and shutdown setting come from the config, while the other values come
       // from this page's fields. All keys match the ones getModifyWorkflowData reads back.
       oraclePlugin.getAdtWizardDataAttrs(freeFormatTable);
    
        oraclePlugin.getRapEntryUIConfig().addValue("partial_recovery_num_of_channels",
           String.valueOf(oraclePlugin.oraRecConfig.convRecoveryParms.num_channels));
        oraclePlugin.getRapEntryUIConfig().addValue("open_db_after_recovery_partial",
            String.valueOf(openAfterRecovery));
        oraclePlugin.getRapEntryUIConfig().addValue("shutdown_db_before_partial",
            String.valueOf(oraclePlugin.oraRecConfig.convRecoveryParms.getShutdownDatabaseBeforeRecovery()));
        oraclePlugin.getRapEntryUIConfig().addValue("recovery_offline_before_restore",
            String.valueOf(offlineBeforeRestore));
        oraclePlugin.getRapEntryUIConfig().addValue("recovery_online_after_restore",
            String.valueOf(onlineAfterRecovery));
        oraclePlugin.getRapEntryUIConfig().addValue("key_table_space_selected",
            String.valueOf(keyTableSpaceSelected));
    }

    //
    // update recovery page configuration on modify workflow 
    //
    @Override
    public void getModifyWorkflowData()
    {
        // Makes updatePage take the modify path and fill the controls from the config, as long as
        // earlier input has not changed.
        isExistingConfigOk = true;

        initFreeFormatTable();

       oraclePlugin.updateAdtWizardDataAttrs(freeFormatTable, oraclePlugin.oraRecConfig.getDefinedParms(),oraclePlugin.oraRecConfig.getRecognizedParms());
       oraclePlugin.oraRecConfig.parms_content = oraclePlugin.setParmsContent(freeFormatTable);

        // Each key is applied only if present; an absent key leaves the field at its current
        // value, which on a fresh page is the default.
        String strTmp = null;
        strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("partial_recovery_num_of_channels");
        if (null != strTmp)
        {
           // Text that is not an integer makes the Integer constructor throw
           // NumberFormatException. For the Boolean values below, any text other than true, in any
           // case, gives false.
           numOfChannels = (new Integer(strTmp)).intValue();
        }
        strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("open_db_after_recovery_partial");
        if (null != strTmp)
        {
            openAfterRecovery = (new Boolean(strTmp)).booleanValue();
        }

        strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("shutdown_db_before_partial");
        if (null != strTmp)
        {
            oraclePlugin.oraRecConfig.convRecoveryParms.setShutdownDatabaseBeforeRecovery((new Boolean(strTmp)).booleanValue());
        }
        strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("recovery_offline_before_restore");
        if (null != strTmp)
        {
            offlineBeforeRestore = (new Boolean(strTmp)).booleanValue();
        }
        strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("recovery_online_after_restore");
        if (null != strTmp)
        {
            onlineAfterRecovery = (new Boolean(strTmp)).booleanValue();
        }
        strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("key_table_space_selected");
        if (null != strTmp)
        {
            keyTableSpaceSelected = (new Boolean(strTmp)).booleanValue();
        }
        // Pushing the values into the config lets pageConfigChanged compare against them. Clearing
        // the selection flag stops updatePage from applying default checkboxes over the loaded
        // values.
        oraclePlugin.oraRecConfig.savePartialRecoveryRMANOptions(offlineBeforeRestore,
           onlineAfterRecovery, numOfChannels, openAfterRecovery, keyTableSpaceSelected);
        oraclePlugin.oraRecConfig.convRecoveryParms.setKeyTablespaceSelected(keyTableSpaceSelected);
        oraclePlugin.oraRecConfig.convRecoveryParms.clearKeyTablespaceSelectionChanged();
    }

    @Override
    public void populateModifyWorkflowData()
    {
        updateUIcontrolUsingConfigData();
        // Marks the loaded values as validated, so an unchanged Next skips saving them again.
        isValidatedBefore = true;
    }
}
