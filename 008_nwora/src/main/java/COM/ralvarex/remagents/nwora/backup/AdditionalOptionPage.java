package COM.ralvarex.remagents.nwora.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.remagents.common.FreeFormatTable;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nwora.common.OracleWizardMessages;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

class AdditionalOptionPage extends OraclePage {

    /**
     * The orig_ options are clones taken after each successful population or Next. They restore
     * the page when the user declines to overwrite an edited RMAN script.
     */
    OracleBackupConfig.RMANOptionsAdvanced orig_adv_opts = null;
    OracleBackupConfig.RMANOptionsAdvanced adv_opts      = null;
    OracleBackupConfig.RMANOptionsBasic basic_opts = null;
    OracleBackupConfig.RMANOptionsBasic orig_basic_opts = null;
    OracleBackupConfig.nsrnmoOptions nsrnmo_opts = null;
    boolean isArchivedLogOnlyWorkFlow = false;
    boolean isOracleDiskWorkFlow = false;
    boolean isSnapShotWorkFlow = false;

    FreeFormatTable freeFormatTable = null;
    /**
     * These names are given to the table as blocked, with IGNORE_AND_REMOVE_OPTION as the message.
     * Checksum, compression and AES encryption reach the config only through the checkboxes, in
     * setConfig.
     */
    static final String[] BlockedParms = {
      "NSR_CHECKSUM",
      "NSR_COMPRESSION",
      "NSR_AES_ENCRYPTION",
      "NSR_ENCRYPTION",
      "NSR_SERVER",
      "NSR_GROUP",
      "ORACLE_BACKUP_TYPE",
      "ORACLE_HOME",
      "TNS_ADMIN",
      "ORACLE_SID",
      "POSTCMD",
      "PRECMD",
      "PATH",
      "NLS_LANG",
      "NSR_DATA_DOMAIN_INTERFACE",
      "NSR_DEDUP_NODE",
      "NSR_DEDUP_BACKUP",
      "NSR_DEDUP_CACHE_TAG",
      "NSR_DEBUG_FILE",
      "NSR_DEVICE_INTERFACE",
      "NSR_SB_DEBUG_FILE",
    };

    /**
     * These are offered in the table's combo box after updatePage removes the names that do not
     * apply to the current workflow.
     */
    static final String[] PredefinedParms = {
      "NSR_DATA_VOLUME_POOL",
      "NSR_LOG_VOLUME_POOL",
      "NSR_DIRECT_ACCESS",
      "NSR_MAX_START_RETRIES",
      "NSR_NO_MULTIPLEX",
      "NSR_SERVER_NIC",
      "NSR_ORACLE_RETENTION",
      "NSR_BUNDLING",
      "NSR_INCR_EXPIRATION",
      "NSR_RMAN_ARGUMENTS",
      "NSR_RMAN_OUTPUT",
      "NSR_DIAGNOSTIC_DEST",
      "NSR_DEBUG_LEVEL",
      "NSR_CLIENT",
      "SBT_LIBRARY"
    };

    /**
     * Given to the table as recognized names. updatePage asks the agent for the list only when
     * this is null.
     */
    String[] RecognizedParms = {
      "NSR_DIRECT_ACCESS",
      "NSR_NO_BUSY_ERRORS",
      "NSR_DATA_VOLUME_POOL1",
      "NSR_DATA_VOLUME_POOL2",
      "NSR_DATA_VOLUME_POOL3"
    };

    /**
     * Each entry is {parameter name, message}, filled by generateOtherOptions. A non-empty list
     * stops Next; it is reset to null after a successful Next.
     */
    Vector<String[]> errorAttrsVector = null;

    /**
     * Constructor.
     *
     * @param plugin         The plugin that is loading this page.
     */
    public AdditionalOptionPage(Object plugin) {
        super(plugin);

        basic_opts = new OracleBackupConfig.RMANOptionsBasic();
        adv_opts = new OracleBackupConfig.RMANOptionsAdvanced();
        nsrnmo_opts = new OracleBackupConfig.nsrnmoOptions();
    }

    public static class OracleFreeFormatTable extends FreeFormatTable {

        protected AdditionalOptionPage ParentPage;

        /**
         * Constructor.
         *
         * @param interApi  The wizard interaction api
         * @param page      The page owning this table
         */
        public OracleFreeFormatTable(RemoteAgentWizardInteractionApi interApi, AdditionalOptionPage page) {
            super(interApi);
            ParentPage = page;
        }

        // this one will override the parent to call additional validation
        @Override
        public  boolean validateTable() {
            // Only the page's own checks decide the result. With no owning page, the table is
            // always accepted.
            boolean ret = true;

            // additional check of the parameters through the owning page
            if (ParentPage != null) {
                if (!(ret = ParentPage.validateFreeFormatParms())) {
                    // on failure, the parent page will show the error message
                }
            }

            return ret;
        }

    }; //OracleFreeFormatTable



    /**
     * The users has pressed the Next button.
     *
     * @param e in the event
     * @return  true if the page can be closed, false otherwise
     */
    @Override
    public boolean gtNextPerformed(GtActionEvent e) {
        // In DebugFE mode Next skips validation and writes nothing to the config.
        if (DebugFE) {
            return true;
        }

        // validate the numeric ranges entered on the page
        if (this instanceof OracleDiskAdditionalOptionPage)
          if (!((OracleDiskAdditionalOptionPage)this).validateNumRanges())
            return false;

        if (this instanceof OracleDiskAdditionalOptionPage) {
          try {
            basic_opts = ((OracleDiskAdditionalOptionPage)this).getBasicOptions();
          } catch (Exception e1) {
            return false;
          }
        }
        
        // getAdvOptions and getNsrnmoOptions each reparse the table through getAOTParms, which
        // clears and refills errorAttrsVector, so the errors checked below come from the last
        // parse.
        try {
            // get what the user has changed in the page
            adv_opts = getAdvOptions();
            nsrnmo_opts = getNsrnmoOptions();
        } catch (Exception e1) {
            return false;
        }

        // The messages (index 1) are joined one per line into a single dialog.
        if ((errorAttrsVector != null) && (!errorAttrsVector.isEmpty())) {
            StringBuilder warning = new StringBuilder("");
            String errMsg[];
            for (int i = 0; i < errorAttrsVector.size(); i++) {
                errMsg = errorAttrsVector.elementAt(i);
                warning.append("\n" + errMsg[1]);
            }
            GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), new Exception(warning.toString()));
            return false;
        }

        // Display warning message to user, if a dedup backup is configured.
        if(this instanceof OracleDiskAdditionalOptionPage) {
          boolean isDedupBackup = Utils.checkDedupBackup(oraclePlugin.interaction);
          if(isDedupBackup)
            GwtDialog.messageDialog(oraclePlugin.interaction.getServiceProvider(), OracleWizardMessages.FILEPERSET_BETTER_BE_ONE);
        }
       
        //Modify the config based on the page contents
        if (this instanceof OracleDiskAdditionalOptionPage) {
            ((OracleDiskAdditionalOptionPage)this).getServerClientIntoAdvOpt();
            ((OracleDiskAdditionalOptionPage)this).setOracleBackupTypeInAdvOpt();
        }
   
        // A hand-edited RMAN script is regenerated below only after the user agrees; on refusal
        // the saved basic and advanced options go back on the page, but nsrnmo_opts is the set
        // just read from the page.
        if (isValidatedBefore && oraclePlugin.oraBackupConfig.isEditedRMANScript) {
            if (!GwtDialog.questionDialog(oraclePlugin.interaction.getServiceProvider(), OracleWizardMessages.OVERWRITE_RMAN_SCRIPT).equals(GwtDialog.YES_BUTTON)) {
                // restore the original options to the page
                updatePageWithOptions(orig_basic_opts, orig_adv_opts, nsrnmo_opts);
                return false;
            }
        }
        
        // The config is written before the script is generated, because the script is built from
        // the config.
        if (this instanceof OracleDiskAdditionalOptionPage)
          ((OracleDiskAdditionalOptionPage)this).setConfig();
        else
          setConfig(adv_opts);

        setNsrnmoConfig(nsrnmo_opts);
      

        // generate the RMAN script file
        oraclePlugin.oraBackupConfig.generateRmanScript();

        // update mark to prove that the page has been validated
        isValidatedBefore = true;
        errorAttrsVector  = null;

        // remember the options that have been entered so that we know if they are changed
        // on the way back
        try
        {
            // These clones are the baseline that is restored if the user later declines to
            // overwrite an edited script.
            orig_basic_opts = (OracleBackupConfig.RMANOptionsBasic)basic_opts.clone();
        }
        catch (CloneNotSupportedException e2)
        {
            GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), e2);
            return false;
        }
        
        try
        {
            orig_adv_opts = (OracleBackupConfig.RMANOptionsAdvanced)adv_opts.clone();
        }
        catch (CloneNotSupportedException e2)
        {
            GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), e2);
            return false;
        }
              
        return true;
    }

    /**
     * Validates the values of the parameters entered in the free format table.
     * Called back by the table during its validation.
     *
     * @return true on success, false on failure
     */
    public boolean validateFreeFormatParms() {
      // Checks run in order: DD parameters, pool sequence, then pool values. The first failure
      // stops the rest. An empty table passes.
      GtAttrList envPairsListTmp = null;                
        
      // Get the Free format table value
      envPairsListTmp = freeFormatTable.getTableValues();
      if (envPairsListTmp == null) {
        // no values from user
        return true;
      }
      // validate the destination device and target pool parameter
      if (!Utils.validateDDParms(oraclePlugin.interaction, envPairsListTmp))
        return false;
                                  
      // Validate the Target Pool Sequence for oracle DISK workflow option 
      if ((this instanceof OracleDiskAdditionalOptionPage)
          && !((OracleDiskAdditionalOptionPage)this).validatePoolSequence(envPairsListTmp)) {
        return false;
      }

      // Validate the Target Pool values between Advanced options Panel and Backup option Panel.
      if ((this instanceof OracleDiskAdditionalOptionPage)
          && !((OracleDiskAdditionalOptionPage)this).validatePoolValues(envPairsListTmp)) {
        return false;
      }
      return true;
    }

    /**
     * The users has pressed the Back button.
     *
     * @param        e in the event
     * @return  true if the page can be closed, false otherwise
     */
    @Override
    public boolean gtBackPerformed(GtActionEvent e) {
        // Once the page has been validated, Back reruns the whole Next logic so changes made on
        // return reach the config and the RMAN script; errors keep the user on the page.
        if (isValidatedBefore) {
            // call the next button method to compare the options and update the
            // command file.
            return gtNextPerformed(e);
        }
        return true;
    }

    @Override
    public boolean gtHyperLinkPerformed(GtActionEvent e) {
        return gtBackPerformed(e);   // call the same method
    }

    @Override
    public void gtActionPerformed(GtActionEvent e) {
        // Assumes updatePage has already created the table.
        freeFormatTable.gtActionPerformed(e);
    }

    /**
     * Updates the page.
     *
     * @param e in the event
     */
    @Override
    public void updatePage(GtActionEvent e) {
        // If the page has been visted before, re-generating the free-form
        // table messes things up since it doesn't remove the old contents of the table. So,
        // only refresh the target pool and return right here.
        if (isPopulatedBefore) {
            // On a revisit only the target pool row is refreshed, because regenerating the table
            // would keep its old rows.
            if (this instanceof OracleDiskAdditionalOptionPage) {
                String targetPool = ((OracleDiskAdditionalOptionPage)this).getTargetPoolValue();
                if(targetPool != null)
                    freeFormatTable.addTable("NSR_DATA_VOLUME_POOL", targetPool);
            }
            return;
        }

        // The workflow flags must be set before any getComponentName call, since they choose the
        // component name suffix. They are read only on the first population.
        isArchivedLogOnlyWorkFlow = oraclePlugin.oraBackupConfig.getArchiveLogOnlyFlow();
        isOracleDiskWorkFlow = oraclePlugin.oraBackupConfig.getOracleDiskBackupFlow();
        isSnapShotWorkFlow = oraclePlugin.oraBackupConfig.isSnapshotSelected();

        // Get the supported NSR parameters if none are known yet
        if (RecognizedParms == null) {
          try {
            RecognizedParms = oraclePlugin.oraRA.getNSRParms();
          } catch (Exception e1) {
              GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), e1);
            }
        }

        if (RecognizedParms == null)
            GwtDialog.messageDialog(oraclePlugin.interaction.getServiceProvider(),
                                    I18N.JI18N(72688, "The software failed to retrieve the list of NSR parms supported by NMDA."));

        // Set the free format table  as a class member variable for validation purpose.
        if (freeFormatTable == null) {
            freeFormatTable = new OracleFreeFormatTable(oraclePlugin.interaction, this);

            freeFormatTable.setBlockedParmMsg(OracleWizardMessages.IGNORE_AND_REMOVE_OPTION);
            freeFormatTable.setUnrecognizedParmMsg(OracleWizardMessages.UNRECOGNIZED_PARM);

            freeFormatTable.setOilyNames(getComponentName("oracle_wiz.add_opt_name"),
                                         getComponentName("oracle_wiz.add_opt_value"),
                                         getComponentName("oracle_wiz.add_opt_add"),
                                         getComponentName("oracle_wiz.add_opt_delete"),
                                         getComponentName("oracle_wiz.add_opt_data"),
                                         getComponentName("add_opt_col_name"),
                                         getComponentName("add_opt_col_value"));
                                         
            // Each filter call works on the result of the previous one, so removals accumulate
            // across workflows.
            String[] filteredParms = PredefinedParms;
            if (isOracleDiskWorkFlow) {
                filteredParms = Utils.getFilteredParms(PredefinedParms, "NSR_ORACLE_RETENTION");
                filteredParms = Utils.getFilteredParms(filteredParms, "NSR_RMAN_ARGUMENTS");
                filteredParms = Utils.getFilteredParms(filteredParms, "NSR_RMAN_OUTPUT");
            }
            if (isSnapShotWorkFlow) {
                filteredParms = Utils.getFilteredParms(filteredParms, "NSR_NO_MULTIPLEX");
                filteredParms = Utils.getFilteredParms(filteredParms, "NSR_SERVER_NIC");
                filteredParms = Utils.getFilteredParms(filteredParms, "NSR_ORACLE_RETENTION");
                filteredParms = Utils.getFilteredParms(filteredParms, "NSR_BUNDLING");
                filteredParms = Utils.getFilteredParms(filteredParms, "NSR_INCR_EXPIRATION");
                filteredParms = Utils.getFilteredParms(filteredParms, "NSR_RMAN_ARGUMENTS");
                filteredParms = Utils.getFilteredParms(filteredParms, "NSR_RMAN_OUTPUT");
                filteredParms = Utils.getFilteredParms(filteredParms, "NSR_DIAGNOSTIC_DEST");
            }
            if (Utils.isClientDirectAvailable(oraclePlugin.interaction)) {
                filteredParms = Utils.getFilteredParms(filteredParms, "NSR_DIRECT_ACCESS");
            }
            // Outside the Oracle disk flow, an available target pool takes NSR_DATA_VOLUME_POOL
            // out of the combo. In that flow the page adds the row itself.
            if (!isOracleDiskWorkFlow && (Utils.isTargetPoolAvailable(oraclePlugin.interaction))) {
                filteredParms = Utils.getFilteredParms(filteredParms, "NSR_DATA_VOLUME_POOL");
            }
            if ((filteredParms != null) && (filteredParms.length != 0)) {
                freeFormatTable.setComboBoxParms(filteredParms);
            }
            if ((BlockedParms != null) && (BlockedParms.length != 0))
                freeFormatTable.setBlockedParms(BlockedParms);

            if ((RecognizedParms != null) && (RecognizedParms.length != 0))
                freeFormatTable.setRecognizedParms(RecognizedParms);
        }

        Utils.updateValue(oraclePlugin.interaction.getWizard(), getComponentName("oracle_wiz.add_opt_name"), new GtValue(""));
        Utils.updateValue(oraclePlugin.interaction.getWizard(), getComponentName("oracle_wiz.add_opt_value"), new GtValue(""));

        // get the options from the plugin config
        basic_opts = oraclePlugin.oraBackupConfig.getRMANOptions();
        adv_opts = oraclePlugin.oraBackupConfig.getRMANOptionsAdvanced();
        nsrnmo_opts = oraclePlugin.oraBackupConfig.getnsrnmoOptions();

        // Missing options from the config are replaced by defaults, so updatePageWithOptions can
        // dereference them.
        if (basic_opts == null) {
            basic_opts = new OracleBackupConfig.RMANOptionsBasic();
        }
        if (adv_opts == null) {
            adv_opts = new OracleBackupConfig.RMANOptionsAdvanced();
        }
        if (nsrnmo_opts == null) {
            nsrnmo_opts = new OracleBackupConfig.nsrnmoOptions();
        }

        // update the page with the options
        updatePageWithOptions(basic_opts, adv_opts, nsrnmo_opts);

        if (this instanceof OracleDiskAdditionalOptionPage) {
            String targetPool = ((OracleDiskAdditionalOptionPage)this).getTargetPoolValue();
            if(targetPool != null)
                freeFormatTable.addTable("NSR_DATA_VOLUME_POOL", targetPool);
        }

        try
        {
            orig_basic_opts = (OracleBackupConfig.RMANOptionsBasic)basic_opts.clone();
        }
        catch (CloneNotSupportedException e2)
        {
            GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), e2);
            return;
        }

        try
        {
            orig_adv_opts = (OracleBackupConfig.RMANOptionsAdvanced)adv_opts.clone();
        }
        catch (CloneNotSupportedException e2)
        {
            GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), e2);
            return;
        }

        // Set only after both clones succeed; otherwise the next visit repopulates the page.
        isPopulatedBefore = true;
    }

    /**
     * Sets the config
     *    - sets the advance options
     *    - adds the enabled encryption, checksum and compression options
     *
     * @param opts  The options to be used to configure rman
     */
    public void setConfig(OracleBackupConfig.RMANOptionsAdvanced opts) {
        // A null argument leaves the config unchanged. The list is copied so that the flags
        // appended below do not change opts.otherOptions.
        if (opts == null)
            return;

        // clone the others option list
        GtAttrList attrlist = opts.otherOptions.makeCopy();

        // don't forget to add the advanced boolean options
        if (opts.aes_encryption)
            attrlist.add(new GtAttr("NSR_AES_ENCRYPTION", new GtValue("true")));

        // A flag that is false is omitted, not written as "false".
        if (opts.checksum)
            attrlist.add(new GtAttr("NSR_CHECKSUM", new GtValue("true")));

        if (opts.compression)
            attrlist.add(new GtAttr("NSR_COMPRESSION", new GtValue("true")));

        oraclePlugin.oraBackupConfig.setRMANOptionsAdvanced(attrlist);
    }


    /**
     * Sets the nsrnmo environment parameters in the config.
     *
     * @param opts The nsrnmo options
     */
 
    public void setNsrnmoConfig(OracleBackupConfig.nsrnmoOptions opts) {
      oraclePlugin.oraBackupConfig.setnsrnmoOptionsEnvParms(opts);  
    }
    
    /**
     * reset the freeform table
     *
     */
    public void resetFreeFormatTable() {
        // clear it
        Utils.clearTable(oraclePlugin.interaction.getWizard(),
                         getComponentName("oracle_wiz.add_opt_data"));
        // Clears both the table on screen and the NSR_PARMS values held in the config.
        oraclePlugin.oraBackupConfig.NSRRmanOptions.removeValues("NSR_PARMS");
    }



    /**
     * Adds the other options and the nsrnmo environment options to the free format table.
     *
     * @param opts         The advanced options
     * @param nsrnmo_opts  The nsrnmo options
     */
    public void updateFreeFormatTableWithOptions(OracleBackupConfig.RMANOptionsAdvanced opts, OracleBackupConfig.nsrnmoOptions nsrnmo_opts) {
        // Only the first value of each attribute is shown. Both arguments must be non-null, since
        // nsrnmo_opts.advEnv is read without a check.
        if (opts.otherOptions != null) {
            GtAttr attr;
            String name;
            String value;
            for (Enumeration<GtAttr> elements = opts.otherOptions.elements(); elements.hasMoreElements();) {
                attr = elements.nextElement();
                name = attr.getName();
                value = attr.getValueList().getFirstValue().getStringValue();
                freeFormatTable.addTable(name,value);
            }
        }
        
        if (nsrnmo_opts.advEnv != null){
            GtAttr attr;
            String name;
            String value;
            for (Enumeration<GtAttr> elements = nsrnmo_opts.advEnv.elements(); elements.hasMoreElements();) {
                attr = elements.nextElement();
                name = attr.getName();
                value = attr.getValueList().getFirstValue().getStringValue();
                freeFormatTable.addTable(name,value);
            }
        }
    }

    /**
     * Builds the list of valid parameters from the free form data.
     * Invalid entries are collected in errorAttrsVector.
     *
     * @param vl       The GtValueList of free form data
     * @param name     name component
     * @param value    value component
     *
     */
    public GtAttrList generateOtherOptions(GtValueList vl, String name, String value) {

        // Rows missing either the name column or the value column are skipped without error. The
        // error list is created only when the first invalid row is found.
        GtAttrList attrlist = new GtAttrList();

        if (errorAttrsVector != null)
            errorAttrsVector.removeAllElements(); // new validation

        if (vl != null) {
            GtValue val;
            GtValue val1;
            GtValue val2;
            GtAttrList node;
            String err[];

            for (Enumeration<GtValue> e = vl.elements(); e.hasMoreElements();) {
                val = e.nextElement();
                node = val.getAttrListValue();
                val1 = node.findSingleValueForAttr(name);
                val2 = node.findSingleValueForAttr(value);
                err = new String[2];
                if ((val1 != null) && (val2 != null)) {
                    if (validate(val1.getStringValue(), val2.getStringValue(), err))
                        attrlist.add(new GtAttr(val1.getStringValue(), val2));
                    else {
                        if (errorAttrsVector == null)
                            errorAttrsVector = new Vector<String[]>();
                        errorAttrsVector.add(err);
                    }
                }
            }
        }
        return attrlist;
    }

    /**
     * Returns the advanced options entered on the page, with the free format
     * parameters that belong in the RMAN script.
     */
    private OracleBackupConfig.RMANOptionsAdvanced getAdvOptions() {
        OracleBackupConfig.RMANOptionsAdvanced opts = new OracleBackupConfig.RMANOptionsAdvanced();

        opts.aes_encryption = Utils.getValue(wizard, getComponentName("oracle_wiz.add_data_opt_aes")).getBooleanValue();
        opts.compression = Utils.getValue(wizard, getComponentName("oracle_wiz.add_data_opt_compression")).getBooleanValue();
        opts.checksum = Utils.getValue(wizard, getComponentName("oracle_wiz.add_data_opt_checksum")).getBooleanValue();

        GtAttrList attrlist = getAOTParms();
        if ((attrlist != null) && (!attrlist.isEmpty())) {
            // The list stays empty when the table is empty. The RMAN script filter strips names
            // that do not belong in the script.
            opts.otherOptions = filterParmList(attrlist, EnvironmentOptionPage.filterForRMANScript);  // get a clone of the list after removing the blocked parameters for rman script
            Debug.println(2, "page_additional_option:  The free format table attrlist:\n" + opts.otherOptions.getAsString());
        }
        return opts;
    }

    /**
     * Returns the nsrnmo options, with the free format parameters that
     * belong in the config file.
     */
    private OracleBackupConfig.nsrnmoOptions getNsrnmoOptions() {
        OracleBackupConfig.nsrnmoOptions nsrnmo_opts = new OracleBackupConfig.nsrnmoOptions();
      
        GtAttrList attrlist = getAOTParms();
        if ((attrlist != null) && (!attrlist.isEmpty())) {
            // Same table as getAdvOptions, filtered for the config file instead.
            nsrnmo_opts.advEnv = filterParmList(attrlist, EnvironmentOptionPage.filterForConfigFile);  // get a clone of the list after removing the blocked parameters for config file
            Debug.println(2, "page_additional_option:  The free format table attrlist:\n" + nsrnmo_opts.advEnv.getAsString());
        }
        
        return nsrnmo_opts;
    }

    /**
     * Reparses the table on every call and resets errorAttrsVector.
     */
    private GtAttrList getAOTParms() {
        GtValueList vl = Utils.getValueListForAttrInPanel(wizard,getComponentName("oracle_wiz.add_opt_data"), getComponentName("add_opt_data"));
        return generateOtherOptions(vl, getComponentName("add_opt_col_name"), getComponentName("add_opt_col_value"));
    }

    /**
     * Works on a clone, so inParms is never modified.
     */
    private GtAttrList filterParmList(GtAttrList inParms, String[] excludeParms) {
        // get a clone of the list
        GtAttrList outParms = (GtAttrList)(inParms.clone());
        
        // filter the cloned list
        for (int i = 0 ; i < excludeParms.length; i++) {
            if (inParms.findAttr(excludeParms[i]) != null) { // parm is there, this needs to be filtered
                outParms.removeAttr(excludeParms[i]);
            }
        }
        return outParms;
    }

    /**
     * Updates the page with given options.
     *
     * @param basic_opts  Options to be updated
     * @param opts        Options to be updated
     * @param nsrnmo_opts Options to be updated
     */
    private void updatePageWithOptions(OracleBackupConfig.RMANOptionsBasic basic_opts, OracleBackupConfig.RMANOptionsAdvanced opts, OracleBackupConfig.nsrnmoOptions nsrnmo_opts) {

        if (isOracleDiskWorkFlow) {
            // These two Oracle disk components use fixed names, not getComponentName.
            Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.oracle_disk_add_data_opt_parallelism", new GtValue(basic_opts.numChannels));
            Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.delete_expried_backup_oracle_disk_flow", new GtValue(basic_opts.deleteExpiredBackups));
        }
        Utils.updateValue(oraclePlugin.interaction.getWizard(), getComponentName("oracle_wiz.add_data_opt_aes"), new GtValue(opts.aes_encryption));
        Utils.updateValue(oraclePlugin.interaction.getWizard(), getComponentName("oracle_wiz.add_data_opt_checksum"), new GtValue(opts.checksum));
        Utils.updateValue(oraclePlugin.interaction.getWizard(), getComponentName("oracle_wiz.add_data_opt_compression"), new GtValue(opts.compression));
        updateFreeFormatTableWithOptions(opts, nsrnmo_opts);
    }



    /**
     * Validate the parm.
     *
     * @param name      The name of the parm
     * @param value     Its associated value
     * @param errMsg    Receives the parm name and the error message on failure
     *
     * @return  true on success, false otherwise
     */
    private boolean validate(String name, String value, String[] errMsg) {

        try {
            // Names match case-insensitively. Any name not listed here is accepted unchecked.
            if (name.equalsIgnoreCase("NSR_DIAGNOSTIC_DEST")) { //File existence check
                if (!fsUtils.doesFileExist(value)) {
                    errMsg[0] = name;
                    errMsg[1] = OracleWizardMessages.INVALID_PATH_OPT + " " + name + ".";
                    return false;
                }
                return true;
            } else if (name.equalsIgnoreCase("NSR_DEBUG_LEVEL")) {
                // The range 0 to 10 is inclusive: "11" fails with the range message, and "abc"
                // goes to the NumberFormatException handler.
                int level = Integer.parseInt(value);
                if ((level >= 0) && (level <= 10))
                    return true;

                Object args[] =
                { level, name, "0 - 10"}
                ;
                    errMsg[0] = name;
                    errMsg[1] = MessageFormat.format(OracleWizardMessages.INVALID_VALUE_FOR_INTEGER, args);
                    return false;
            }

            //Valid boolean values check.
            else if (name.equalsIgnoreCase("NSR_NO_BUSY_ERRORS") ||
                     name.equalsIgnoreCase("NSR_NO_MULTIPLEX") ||
                     name.equalsIgnoreCase("NSR_ORACLE_RETENTION") ||
                     name.equalsIgnoreCase("NSR_BUNDLING") ||
                     name.equalsIgnoreCase("NSR_INCR_EXPIRATION")) {

                // "true" and "FALSE" are accepted in any case. Any other value, such as "yes", is
                // rejected.
                if ((value.equalsIgnoreCase("TRUE")) || (value.equalsIgnoreCase("FALSE")))
                    return true;
                else {
                    Object args[] =
                    { value, name, "TRUE", "FALSE"}
                    ;
                        errMsg[0] = name;
                        errMsg[1] = MessageFormat.format(OracleWizardMessages.INVALID_VALUE_FOR_BOOLEAN, args);
                        return false;
                }
            }
        } catch (NumberFormatException e) {
            Object args[] = {value, name};
            errMsg[0] = name;
            errMsg[1] = MessageFormat.format(OracleWizardMessages.INVALID_NOT_AN_INTEGER, args);
            return false;
        } catch (Exception e1) {
            GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), e1);
            return false;

        }
        return true;
    }

    /**
     * Snapshot takes precedence over archive log, which takes precedence over Oracle disk. For
     * example, "oracle_wiz.add_opt_name" becomes "oracle_wiz.add_opt_name_snapshot". With no flag
     * set, the name is unchanged.
     */
    private String getComponentName(String baseName) {
        String newComponentName = baseName;
        if (isSnapShotWorkFlow)
			newComponentName += "_snapshot";
        else if (isArchivedLogOnlyWorkFlow)
            newComponentName += "_archive_log";
        else if(isOracleDiskWorkFlow)
            newComponentName += "_oracle_disk_flow";
        return newComponentName;
    }
}
