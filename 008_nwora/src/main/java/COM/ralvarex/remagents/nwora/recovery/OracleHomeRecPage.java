/*
 * Drives the wizard page where the user picks an Oracle home and enters OS or database
 * credentials, plus optional RMAN catalog credentials, for a recovery configuration. updatePage
 * fills the page, either with discovered homes and defaults for a new configuration or from
 * oraRecConfig when modifying one. gtActionPerformed keeps the SID list, the authentication fields
 * and the Next button in step with user edits. On Next, validateSave reads the widgets into page
 * fields and compares them with oraRecConfig to set three change flags; only when something
 * changed does it reset the base config, check TNS_ADMIN, reconnect and validate the target and
 * catalog. getModifyWorkflowData and saveWizardDataAttrsIntoRecoveryResource load and store the
 * same fields as named resource attributes, with passwords fetched from the lockbox rather than
 * stored.
 */
package COM.ralvarex.remagents.nwora.recovery;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentRecoverWizardInteractionApi;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.common.ora.OraSID;
import COM.ralvarex.remagents.common.ora.OracleHome;
import COM.ralvarex.remagents.nwora.common.OracleWizardMessages;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the page's working copy of the Oracle settings in plain fields, and separate methods sync
 * these fields with the widgets, with oraRecConfig and with the saved attributes. A field added
 * here is only carried through if getPageConfig, the pageInputs*Changed checks, the save and load
 * methods and updateUIcontrolUsingConfigData all handle it.
 */
public class OracleHomeRecPage extends OracleRecPage
{   
    // consts or fields that are related to UI
    // _1: configuration wizard
    protected String wiz_oracle_home = "oracle_wiz.oracle_home";
    /**
     * Each wiz_ name addresses a widget in the wizard panel, and its ra_ partner is the key of the
     * saved resource attribute. Several ra_ names are also the attribute names read through
     * getValueForAttrInPanel, so renaming only one side breaks saving, loading or reading.
     */
    protected String ra_oracle_home = "oracle_home";
    
    protected String wiz_oracle_tns_admin = "oracle_wiz.tns_admin";
    protected String ra_oracle_tns_admin = "tns_admin";
    
    protected String wiz_oracle_local = "oracle_wiz.oracle_locale";
    protected String ra_oracle_local = "oracle_locale";
    
    protected String wiz_os_db_auth_pane = "oracle_wiz.os_db_credentials_pane";
    protected String ra_os_db_auth_pane = "os_db_credentials";
    
    protected String wiz_os_user_name = "oracle_wiz.os_username";
    protected String ra_os_user_name = "os_username";
    
    protected String wiz_os_sid = "oracle_wiz.oracle_sid";
    protected String ra_os_sid = "oracle_sid";
    
    protected String wiz_db_user_name = "oracle_wiz.db_username";
    protected String ra_db_user_name = "db_username";
    
    protected String wiz_db_pwd = "oracle_wiz.db_password";
    protected String ra_db_pwd = "db_password";
    
    protected String wiz_db_net_service = "oracle_wiz.db_net_service";
    protected String ra_db_net_service = "db_net_service";

    protected String wiz_cat_check_box = "oracle_wiz.use_rman_catalog";
    protected String ra_cat_check_box = "use_rman_catalog";
    
    protected String wiz_cat_user_name = "oracle_wiz.catalog_username";
    protected String ra_cat_user_name = "catalog_username";
    
    protected String wiz_cat_pwd = "oracle_wiz.catalog_password";
    protected String ra_cat_pwd = "catalog_password";
    
    protected String wiz_cat_net_service = "oracle_wiz.catalog_net_service";
    protected String ra_cat_net_service = "catalog_net_service";
    
    // Array for UI control
    static OracleHome[] oracleHomeArray = null;
    
    // Temporal variables for UI data from Oracle recover wizard panel 
    // _1: Configuration wizard.
    protected boolean useCatalog = false;
    
    /**
     * Starts null, unlike the other text fields. It is filled by the Oracle home combo events,
     * populateNewValues or getModifyWorkflowData; getPageConfig never sets it and only checks it.
     */
    protected String  oracle_home = null;
    protected String tns_admin = ""; 
    protected String nls_lang = "";
    
    /**
     * True selects OS authentication (OS user and SID), false selects database authentication
     * (user, password, net service). getPageConfig reads only the active mode's widgets, so the
     * other mode's fields keep whatever they last held.
     */
    protected boolean flagOSAuth = true;
    protected String OS_username = ""; 
    protected String oracle_sid = "";
    
    protected String username = "";
    /**
     * Database password. Like cat_userpar, it is never written to the resource attributes and is
     * restored from the lockbox in the modify workflow.
     */
    protected String userpar = "";
    protected String net_service = "";
    
    /**
     * getPageConfig empties these whenever the catalog check box is off, so the catalog
     * credentials then passed to oraRecConfig and oraRA are blank.
     */
    private String cat_username = "";
    private String cat_userpar = "";
    private String cat_net_service = "";

    // flags to indicate whether basic oracle, db or catalog credentials are changed
    protected boolean basic_oracle_changed = false;
    /**
     * Set only by the pageInputs*Changed checks. handleTargetOrAuxDB and handleCatalogDB read them
     * to decide whether an existing connection can be kept.
     */
    protected boolean db_conn_changed = false;
    private boolean cat_conn_changed = false;
    
    // host to run the binary on.
    private String host_to_run_binary = "";
    
    public OracleHomeRecPage(OracleRecoveryConfigWizardPlugin plugin, 
            String pgName)
    {
        super(plugin, pgName);
    }

    /**
     * Pushes the page's home, credentials and auth mode into oraRecConfig without validating them.
     * It is called after saved attributes are loaded, so later change checks compare against the
     * loaded values.
     */
    protected void saveBasicConfig()
    {
        oraclePlugin.oraRecConfig.setOracleHomeInfor(oracle_home, tns_admin, nls_lang);
        oraclePlugin.oraRecConfig.setSrcDatabaseCredentials(OS_username, oracle_sid, username, 
                                       userpar, net_service);
        oraclePlugin.oraRecConfig.setSrcOSAuth(flagOSAuth);
    }

    protected boolean ValidateDatabaseCredentials()
    {
        try {
            // A nonzero status fails quietly: no dialog is shown and the base config is not reset,
            // unlike the exception path below.
            int status =  oraclePlugin.oraRecConfig.validateDatabaseCredentials();
            if(0 !=status) {
                return false;
            }
        } catch(Exception ex2)
        {
            GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), ex2);
            // clean modify data
            oraclePlugin.wizardRecPage.disablingHyperlink(pageIndex);
            oraclePlugin.oraRecConfig.rman_script_changed = false;
            oraclePlugin.oraRecConfig.resetBaseConfig();
            return false;
        }
        return true;
    }
    
    public boolean gtNextPerformed(GtActionEvent e)
    {   
        // Returns validateSave's result. validateSave can also cancel the event itself and still
        // return true, when the user keeps an edited RMAN script.
        return validateSave(e);         
    }

    public void gtActionPerformed( GtActionEvent e )
    {         
        // RMAN catalog check box toggled
        if(e.getName().equals(wiz_cat_check_box) && e.getCommand().equals("selectionChanged"))
        {
            // The event data must be a Boolean for this check box; any other type throws
            // ClassCastException here.
            useCatalog = ((Boolean)e.getData()).booleanValue();
            oraclePlugin.debugger.println(7, ra_oracle_home + 
                                          "Use RMAN Catalog selection changed:\n" +
                                          useCatalog);
            // enable or disable RMAN catalog fields
            enableOrDisableRMANCatalogFields(useCatalog);
        }
        //Need to populate the oracle sid combo when the selection changes.
        if(e.getName().equals(wiz_oracle_home) && (e.getCommand().equals("dataChanged") || e.getCommand().equals("selectionChanged")))
        {
            // A null payload sets oracle_home to null. populateOracleSIDs is then skipped, and
            // getPageConfig treats the home as missing and keeps Next disabled.
            oracle_home = (e.getData() != null) ? e.getData().toString().trim() : null;
            //We need to make sure that the oracle home is not null before trying to populate the oracle sids.
            if(flagOSAuth && (null != oracle_home)) {
                //call the method which will actually populate the oracle sid list.
                OracleHomeRecPage.populateOracleSIDs(oraclePlugin.interaction, oracle_home, oracleHomeArray, wiz_os_sid);
            }
        } 
        //Need to populate the oracle sid combo when the authentication method changes
        //need to populate / clear the fields depending on the authenticaiton method used.
        if(e.getName().equals(wiz_os_db_auth_pane) && e.getCommand().equals("selectionChanged"))
        {
            Object obj = e.getData();
            // Any value other than the OS authentication constant, including null, counts as a
            // switch to database authentication.
            if((null != obj) && obj.toString().equals(nworaRecoverPluginConstants.ORACLE_RA_OS_AUTHENTICATION))
            {
                // Switching to OS auth rebuilds the SID list from the current home and blanks the
                // database user, password and net service widgets. If oracle_home is still null,
                // the list becomes the single empty entry.
                OracleHomeRecPage.populateOracleSIDs(oraclePlugin.interaction, oracle_home, oracleHomeArray, wiz_os_sid);
                Utils.updateValue(oraclePlugin.interaction.getWizard(), wiz_db_user_name, new GtValue(""));
                Utils.updateValue(oraclePlugin.interaction.getWizard(),  wiz_db_pwd, new GtValue(""));
                Utils.updateValue(oraclePlugin.interaction.getWizard(),  wiz_db_net_service, new GtValue(""));
                flagOSAuth = true;
            }
            else
            {
                // Switching to DB auth blanks the SID and OS user widgets. The page fields keep
                // their old values until getPageConfig runs under the new mode.
                OracleHomeRecPage.clearOracleSIDs(oraclePlugin.interaction, wiz_os_sid);
                Utils.updateValue(oraclePlugin.interaction.getWizard(), wiz_os_user_name, new GtValue(""));
                flagOSAuth = false;
            }
        }

        // Every data or selection change, from any widget, re-reads the page through getPageConfig
        // and sets Next from the result.
        if(e.getCommand().equals("dataChanged") || e.getCommand().equals("selectionChanged"))
        {
            enablingNextUpdate();
        }

        return;
    }
    
    public boolean updatePage(GtActionEvent e)
    { 
        // check the host_to_run_binary. If it is changed, we need to set flag to
        // show info dialog.
        boolean flag_run_host_changed = false;
        // On the first call there is no earlier host to compare with, so the host counts as
        // unchanged.
        if(isPopulatedBefore) {
            flag_run_host_changed = !host_to_run_binary.equals(
                    oraclePlugin.oraRecConfig.host_to_run_binary);
        }
        
        // Refreshes the page fields and the Next state even when the early return below is taken.
        enablingNextUpdate();
        
        // nothing to repopulate if already populated and the run host is unchanged.
        if(isPopulatedBefore && !flag_run_host_changed)
        {
            return true;
        }
        
        if(flag_run_host_changed) {
            // Flags this page's input as changed in the plugin; validateSave makes the same call
            // when page inputs change.
            oraclePlugin.setPreviousInputChanged(this.pageIndex);
        }
        
        // Remembered so that the next updatePage call can detect a change of run host.
        host_to_run_binary = oraclePlugin.oraRecConfig.host_to_run_binary;
        boolean enable_next_button = true;
        prepareBasicValues();
        // Discovery failed or returned null. Returning before isPopulatedBefore is set means the
        // next updatePage call runs discovery again.
        if(null == oracleHomeArray) {
            return true;
        }
        
        // for create wire-frame 
        if(interaction().isCreate() || flag_run_host_changed || !isExistingConfigOk)
        {
            // New configurations, a changed run host and an existing config not flagged usable all
            // start from a reset base config with defaults. Otherwise the saved values are shown
            // and treated as already validated.
            oraclePlugin.oraRecConfig.resetBaseConfig();
            populateNewValues();
            enable_next_button = false;
        }
        else
        {
            populateModifyWorkflowData();
        }
        
        if(enable_next_button) {
            oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
            oraclePlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
        }
        else {
            // disable next button
            oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
            oraclePlugin.interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        }

        // Set only after a full population; this is what lets the early return above skip
        // repopulating on later visits.
        isPopulatedBefore = true;
        
        oraclePlugin.interaction.setFilesystemRemoteAgent(
                oraclePlugin.oraRecConfig.host_to_run_binary);
        // This final call decides the Next state the user sees: it disables Next and re-enables it
        // only if getPageConfig accepts the widgets, so the choice made just above does not
        // survive it.
        enablingNextUpdate();
        return true;
    }

    protected void prepareBasicValues()
    {
        // 1. Discover the Oracle homes.
        oracleHomeArray = null;
        try {
            // oracleHomeArray is static, so every instance of this page shares it, and each
            // discovery replaces it.
            oracleHomeArray = oraUtils.oraHomeDiscovery();
            // A null result leaves the combo and the radio pane untouched.
            if(oracleHomeArray == null) return;
            
            if(oracleHomeArray != null) {
                oraclePlugin.debugger.println(3, pageName + ": Updating the combo box.\n");
            }
        } catch(Exception e) {
            // Discovery errors are only logged. oracleHomeArray stays null, and updatePage returns
            // early.
            e.printStackTrace();
            oraclePlugin.debugger.println(3, pageName + ": Unable to discover ORACLE_HOME.\n");
            return;
        }
        // 2. Get the list of Oracle home[s] and populate the UI
        String values[] = new String[oracleHomeArray.length];
        for(int i = 0; oracleHomeArray != null && i < oracleHomeArray.length;i++) {
            values[i] = oracleHomeArray[i].getPath();
        }
        // The combo gets one entry per discovered home path, in discovery order; an empty array
        // gives an empty list.
        Utils.updateValuesForComboBox(oraclePlugin.interaction.getWizard(), wiz_oracle_home, values);

        // 3. On Windows database authentication is used and OS authentication is disabled
        if(oraclePlugin.oraRecConfig.isWindows()) {
            // Windows forces database authentication regardless of saved settings and greys out
            // the OS option through a "disabled" meta attribute on the radio pane.
            flagOSAuth = false;
            Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(), wiz_os_db_auth_pane,
                    nworaRecoverPluginConstants.ORACLE_RA_DB_AUTHENTICATION);
            GtAttrList list = new GtAttrList(); 
            GtAttr disableAttrList =  new GtAttr("disabled", new GtValue(nworaRecoverPluginConstants.ORACLE_RA_OS_AUTHENTICATION));           
            list.addAttr(disableAttrList);
            oraclePlugin.interaction.getWizard().getPanel().updateMeta(new GtAttr(wiz_os_db_auth_pane, new GtValue(list)));

        } else if (interaction().isCreate()) { // create wire-frame
            // For a new config on other platforms, OS authentication is the default. In the modify
            // workflow, flagOSAuth keeps the value loaded by getModifyWorkflowData.
            flagOSAuth = true;
        }

        // If the OS authentication is used, select it in the radio pane.
        if(flagOSAuth)
        {
            Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(), wiz_os_db_auth_pane,
                        nworaRecoverPluginConstants.ORACLE_RA_OS_AUTHENTICATION);
        }
       
    }

    private void populateNewValues()
    {
        // 3.Set default Oracle home to UI
        if(oracleHomeArray.length == 1) {
            // A single discovered home is preselected. With zero or several homes the widget is
            // blank, so oracle_home stays empty and Next stays disabled until the user picks one.
            Utils.updateValue(oraclePlugin.interaction.getWizard(), 
                    wiz_oracle_home, new GtValue(oracleHomeArray[0].getPath()));
        } else {
            Utils.updateValue(oraclePlugin.interaction.getWizard(), 
                    wiz_oracle_home, new GtValue(""));
        }
        // prepare NLS_LANG and SIDs list;        
        GtValue val = Utils.getValueTrim(oraclePlugin.interaction.getWizard(), wiz_oracle_home);
        // Reads the value back from the widget rather than from the array, so oracle_home matches
        // what the widget holds; a null value becomes an empty string.
        oracle_home = (val == null) ? "" : val.toString().trim();

        try
        {
            // NLS_LANG comes from oraRecConfig. A null result leaves the widget as it is, and an
            // exception only shows a dialog, so population continues.
            String oracle_locale = oraclePlugin.oraRecConfig.get_NLS_LANG();
            if(oracle_locale != null) 
            {
                Utils.updateValue(oraclePlugin.interaction.getWizard(), 
                        wiz_oracle_local, new GtValue(oracle_locale));
            }
        }catch(Exception e) {
            GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), e);
        }
        
        // SIDs are listed only under OS authentication and only when a home is set.
        if(flagOSAuth && !Utils.isNullEmptyString(oracle_home)) {  
           OracleHomeRecPage.populateOracleSIDs(oraclePlugin.interaction, oracle_home, oracleHomeArray, wiz_os_sid);
        } 

        // populate catalog check box and default state
        Utils.updateValue(oraclePlugin.interaction.getWizard(), 
                wiz_cat_check_box, new GtValue(useCatalog));
        
        // The catalog widgets follow the check box, which here shows whatever useCatalog already
        // holds.
        enableOrDisableRMANCatalogFields(useCatalog);
    }


    /**
     * Static, so any page can fill a SID combo named by fieldToPop from a home list. Example: a
     * matched home with SIDs A and B gives a two-entry combo with an empty value. One SID gives a
     * one-entry combo with that SID selected. No match, no SIDs, or a null or empty path gives the
     * list {""} and an empty value.
     */
    public static void populateOracleSIDs(RemoteAgentRecoverWizardInteractionApi interaction, String oracleHomePath, 
            OracleHome[] oracleHomeArray, String fieldToPop)
    {

        OraSID[] oraSIDs = null;
        List<String> sids = new ArrayList<String>();
        String[] sidList = null; 
        String[] nullArray = new String[] { "" };
        //loop through the oracle homes retrieved to find a match for the selected oracle home.
        if(oracleHomeArray != null && oracleHomePath != null && !Utils.isNullEmptyString(oracleHomePath)) {
            for(OracleHome home: oracleHomeArray) {
                // The loop does not stop at the first match, so if several homes compare equal to
                // the path, the last one's SIDs are used.
                if(Utils.compare(oracleHomePath, home.getPath())) {
                    //retrieve the list of sids for the selected oracle home.
                    oraSIDs = home.getSIDs(); 
                }
            }
            //now, we got the list of SIDs as OraSID objects. We need to extract the
            //list of names as an list of strings.
            if(oraSIDs != null) {
                for(OraSID oraSID : oraSIDs) {
                    sids.add(oraSID.getName());
                }
            }
        }
        //The list of sids has to be non-empty. We need to create an array fromt eh 
        //list and then update the ui.
        sidList = ((sids != null) && (!sids.isEmpty())) ? sids.toArray(new String[0])
                : nullArray;

        //if the list is non-empty, populate the combo
        if(sidList != null)
        {
            // sidList always has at least one element here, so the combo is always rewritten,
            // replacing any earlier list.
            Utils.updateValuesForComboBox(interaction.getWizard(), 
                    fieldToPop, sidList);
            //If the number of SIDs found is just one, we default that into the editbox as the default value.
            if(sidList.length == 1) {
                Utils.updateValue(interaction.getWizard(), 
                        fieldToPop, new GtValue(sidList[0]));
            } else {
                Utils.updateValue(interaction.getWizard(), 
                        fieldToPop, new GtValue(""));
            }
        }
    }
    
    //This method is called whenever the OS authentication is not used. Sets the contents of the sid edit box to null.
    public static void clearOracleSIDs(RemoteAgentRecoverWizardInteractionApi interaction, String fieldToPop)
    {
        // An empty field name does nothing. Otherwise only the edit value is blanked; the combo's
        // entry list is left as it was.
        if(Utils.isNullEmptyString(fieldToPop)) return;
        Utils.updateValue(interaction.getWizard(), 
                fieldToPop, new GtValue(""));        
    }

    /**
     * Enables or disables the catalog user, password and net service widgets together; the check
     * box itself is not touched.
     */
    private void enableOrDisableRMANCatalogFields(boolean cat_used)
    {
        Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(), 
                wiz_cat_user_name, cat_used);
        
        Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(), 
                wiz_cat_pwd, cat_used);
        
        Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(), 
            wiz_cat_net_service, cat_used);
    }

    /**
     * Keeps the current connection only when it is connected and both the database and the basic
     * flags are clear. Otherwise it disconnects, pushes the page values into oraRecConfig and
     * validates them. A failed disconnect returns false without a dialog.
     */
    protected boolean handleTargetOrAuxDB()
    {
        if(oraclePlugin.oraRecConfig.connectedFlag && !db_conn_changed && !basic_oracle_changed)
        {
            return true;
        }
        else
        {
            if(oraclePlugin.oraRecConfig.connectedFlag)
            {
                try {
                    oraclePlugin.oraRecConfig.disconnectOracleInstance();                
                } catch (Exception e2) {
                    return false;
                }
            }
            
            // validateDatabaseCredentials takes no arguments, so the page values must reach
            // oraRecConfig through these setters before it runs.
            oraclePlugin.oraRecConfig.setOracleHomeInfor(oracle_home, tns_admin, nls_lang);
            oraclePlugin.oraRecConfig.setSrcDatabaseCredentials(OS_username, oracle_sid, username, 
                                           userpar, net_service);
            oraclePlugin.oraRecConfig.setSrcOSAuth(flagOSAuth);
            // 10. Validate database credentials
            if(!ValidateDatabaseCredentials()) {
                return false;
            }
            // oraRA receives the target credentials only after validation has succeeded.
            oraclePlugin.oraRA.setTargetCredentials(username, userpar, net_service);
        }
        return true;
    }
    
    protected boolean handleCatalogDB()
    {
        // A connected catalog is kept only when neither the catalog inputs nor the basic Oracle
        // settings changed; db_conn_changed plays no part here.
        if(!cat_conn_changed && !basic_oracle_changed && 
                oraclePlugin.oraRecConfig.connectedCatalogFlag) {
            return true;
        }
        else {
            if(oraclePlugin.oraRecConfig.connectedCatalogFlag){
                try {
                    // Disconnect errors are ignored here, whereas handleTargetOrAuxDB fails on
                    // them.
                    oraclePlugin.oraRecConfig.disconnectCatalogDB();
                } catch(Exception e1){}//ignore               
            }
            
            // Called even when the catalog is off, so oraRecConfig records that state along with
            // the blank credentials set by getPageConfig.
            oraclePlugin.oraRecConfig.setCatalogCredentials(useCatalog, cat_username, cat_userpar, cat_net_service);

            // Validate catalog
            if(useCatalog) {
                try {
                    // Only a thrown exception counts as failure; no return value is checked.
                    oraclePlugin.oraRecConfig.validateCatalogCredentials();
                }catch(Exception e3) {
                    GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), e3);
                    return false;
                }
            }
            // Reached after successful validation or when the catalog is unused; in the second
            // case oraRA receives blank catalog credentials.
            oraclePlugin.oraRA.setCatalogCredentials(cat_username, cat_userpar, cat_net_service);
        }

        return true;
    }
    
    protected boolean validateSave( GtActionEvent e )
    {
        boolean inputsChanged = false;        
        try {
            // getPageConfig reads the widgets into the page fields and checks the required values.
            // Incomplete input clears isValidatedBefore, so a later attempt revalidates
            // everything.
            if(!getPageConfig())
            {
                isValidatedBefore = false;
                return false;
            }
        }catch(Exception ex3) {
            GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), ex3);
            isValidatedBefore = false;
            return false;
        }

        // This must run before resetBaseConfig below, because each check compares the page fields
        // with the values still held in oraRecConfig. It also sets the three flags that
        // handleTargetOrAuxDB and handleCatalogDB read further down.
        inputsChanged = pageInputsChanged();
        // Nothing has changed since the last successful validation, so connections and checks are
        // not repeated.
        if(isValidatedBefore && !inputsChanged) {
            return true;
        }
        
        // All page inputs change need to clear rman script.
        // show warning dialog
        boolean changeDiscarded = true;
        // The user is prompted only when the RMAN script was edited; otherwise the change goes
        // ahead as if accepted.
        if(oraclePlugin.oraRecConfig.rman_script_changed) {
            changeDiscarded = oraclePlugin.oraRecConfig.showRMANChangeDiscardedWarningDialog();
        }
        
        if(!changeDiscarded) {
            // The user chose to keep the edited script, so the widgets are restored from the
            // committed config and the event is cancelled.
            updateUIcontrolUsingConfigData();
            e.cancelEvent();
            return true;
        }
        // set the at least one page or data attribute changed flag.
        oraclePlugin.setPreviousInputChanged(pageIndex);
        
        // clear old modify data if has.
        oraclePlugin.wizardRecPage.disablingHyperlink(pageIndex);
        // From here the base config is rebuilt: links from this page are disabled and the RMAN
        // script must be regenerated. isValidatedBefore stays false until handleCatalogDB
        // succeeds.
        oraclePlugin.oraRecConfig.rman_script_changed = false;
        oraclePlugin.oraRecConfig.resetBaseConfig();
        oraclePlugin.oraRecConfig.rman_script_need_generate = true;
        oraclePlugin.debugger.println(7, "rman_script_need_generate = true in OracleHomeRecPage Validate().");
        
        // Reset validated before.
        isValidatedBefore = false;
        // check tns_admin: strip a trailing separator
        if(!Utils.isNullEmptyString(tns_admin) && 
                (tns_admin.endsWith("/") || tns_admin.endsWith("\\"))) {
            // Example: "/oracle/network/admin/" becomes "/oracle/network/admin". One trailing
            // separator is removed.
            tns_admin = tns_admin.substring(0, tns_admin.length() -1);
        }
        
        if(!Utils.isNullEmptyString(tns_admin)) {
            // A TNS_ADMIN directory that does not exist fails the page. If sqlnet.ora,
            // tnsnames.ora and ldap.ora are not found, that is only logged.
            boolean existed = Utils.checkDirectoryExist(tns_admin, oraclePlugin.oraRecConfig.fsUtils, 
                    oraclePlugin.interaction);
            if(!existed) {
                return false;
            }
            if(!Utils.validate_tns_admin(oraclePlugin.interaction, tns_admin)) {
                oraclePlugin.debugger.println(3, pageName 
                        + ": Unable to find sqlnet.ora, tnsnames.ora and ldap.ora files.");
                // continue on.
            }
        }
        
        // The target connection is handled before the Oracle home check and the catalog, so a bad
        // database login stops validation here.
        if(!handleTargetOrAuxDB()) {
            return false;
        }
        
        // Only a Sidebar click is cancelled here; validation continues either way.
        if(e.getCommand().equals("click") && e.getName().equals("Sidebar")) {
            e.cancelEvent();
        }
        
        // check whether every is OK
        oraclePlugin.wizardRecPage.skipRMANChangedWarningMsg = false;
        // A home that is invalid for the run host shows a dialog and resets the base config in the
        // same way as a credential exception.
        if(!oraclePlugin.oraRecConfig.validateOracleHome(
               oracle_home, oraclePlugin.oraRecConfig.host_to_run_binary))
        {
            GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),
                    new Exception(OracleWizardMessages.INVALID_ORACLE_HOME));
            // clean modify data
            oraclePlugin.wizardRecPage.disablingHyperlink(pageIndex);
            oraclePlugin.oraRecConfig.rman_script_changed = false;
            oraclePlugin.oraRecConfig.resetBaseConfig();
            return false;
        }
        // The page counts as validated only when the catalog step also succeeds; that is what lets
        // the next call take the early exit.
        isValidatedBefore = handleCatalogDB();
        return isValidatedBefore;
    }
    
    protected boolean getPageConfig()throws Exception 
    {
        // _1: Get information from UI.
        // 1.1 TNS_ADMIN directory
        GtValue val = Utils.getValueTrim(oraclePlugin.interaction.getWizard(), wiz_oracle_tns_admin);
        // A null TNS_ADMIN value keeps the previous tns_admin instead of clearing it.
        if(val != null)
        {
            tns_admin = val.getStringValue().trim();
        }

        GtValue nls_lang_vl = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(), 
                wiz_oracle_local, ra_oracle_local);

        // NLS_LANG is read as an attribute of the locale widget; null becomes an empty string.
        nls_lang = (nls_lang_vl == null) ? "" : nls_lang_vl.getStringValue().trim();
        try {
            if(flagOSAuth) 
            {
                val = Utils.getValueTrim(oraclePlugin.interaction.getWizard(), wiz_os_user_name);
                OS_username = (val == null) ? "" : val.getStringValue();

                val = Utils.getValueTrim(oraclePlugin.interaction.getWizard(), wiz_os_sid);
                oracle_sid = (val == null) ? "" : val.getStringValue();
            }
            else 
            {
                val = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(), 
                                                    wiz_db_user_name, ra_db_user_name);
                username = (val == null) ? "" : val.getStringValue().trim();
                
                val = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(), 
                                                    wiz_db_pwd, ra_db_pwd);
                userpar = (val == null) ? "" : val.getStringValue().trim();

                val = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(), 
                                                    wiz_db_net_service, ra_db_net_service);
                net_service = (val == null) ? "" : val.getStringValue().trim();
            }
        }catch(Exception e) {
            throw e;
        }
        
        // Rule: oracle home is required; OS username and sid are required if flagOSAuth is true,
        // otherwise net_service is required
        if(Utils.isNullEmptyString(oracle_home) || 
            (flagOSAuth && (Utils.isNullEmptyString(OS_username) || Utils.isNullEmptyString(oracle_sid))) || 
            (!flagOSAuth && Utils.isNullEmptyString(net_service)))
        {
            // Example: under OS auth with a home and an OS user set but an empty SID, the page is
            // incomplete and false is returned. Under DB auth, user and password may be empty;
            // only the net service is required.
            return false;
        }
        
        if(useCatalog)
        {
            try {
                val = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),
                        wiz_cat_user_name, ra_cat_user_name);
                cat_username = (val == null) ? "" : val.getStringValue().trim();

                val = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),
                        wiz_cat_pwd, ra_cat_pwd);
                cat_userpar = (val == null) ? "" : val.getStringValue().trim();

                val = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),
                        wiz_cat_net_service, ra_cat_net_service);
                cat_net_service = (val == null) ? "" : val.getStringValue().trim();
               
            } catch(Exception e) {
                throw e;
            }
            
            // With the catalog in use, a net service is required; user and password may be empty.
            if(cat_net_service.length() == 0)
            {
                return false;
            }
        }
        else
        {
            // Clearing these when the catalog is unused keeps old catalog values out of
            // pageInputsCataChanged and the saved attributes.
            cat_username = "";
            cat_userpar = "";
            cat_net_service = "";
        }
        
        return true;
    }

    protected void pageInputsBasicChanged()
    {
        // The flag is reset first, so each check starts from unchanged; any exception from the
        // comparisons counts as a change.
        this.basic_oracle_changed = false;
        try
        {
            if(!Utils.compare(oracle_home, oraclePlugin.oraRecConfig.oracle_home) ||
               !Utils.compare(nls_lang, oraclePlugin.oraRecConfig.nls_lang) ||
               !Utils.compare(tns_admin, oraclePlugin.oraRecConfig.tns_admin))
            {
                this.basic_oracle_changed = true;
            }
        }catch(Exception e)
        {
            this.basic_oracle_changed = true;
        }
    }
    
    protected void pageInputsDbChanged()
    {
        // Only the current mode's fields are compared: OS user and database password through
        // compareCase, and the SID, database user and net service through compare. Any exception
        // counts as a change.
        this.db_conn_changed = false;
        try {
            if((flagOSAuth && 
                (!Utils.compareCase(OS_username, oraclePlugin.oraRecConfig.OS_username) ||
                !Utils.compare(oracle_sid, oraclePlugin.oraRecConfig.oracle_sid))) ||
                (!flagOSAuth && 
                 (!Utils.compare(username, oraclePlugin.oraRecConfig.username) ||
                 !Utils.compareCase(userpar, oraclePlugin.oraRecConfig.userpar) ||
                 !Utils.compare(net_service, oraclePlugin.oraRecConfig.net_service))))
            {
                this.db_conn_changed = true;
            }
        } catch(Exception e)
        {
            this.db_conn_changed = true;
        }
    }
    
    protected void pageInputsCataChanged()
    {
        // page inputs Catalog changed
        this.cat_conn_changed = false;
        try {
            // username and net service are compared ignoring case, password with case
            if(this.useCatalog != oraclePlugin.oraRecConfig.useCatalog || 
                    (this.useCatalog && (
                    !cat_username.equalsIgnoreCase(oraclePlugin.oraRecConfig.cat_username) ||
                    !cat_userpar.equals(oraclePlugin.oraRecConfig.cat_userpar) ||
                    !cat_net_service.equalsIgnoreCase(oraclePlugin.oraRecConfig.cat_net_service))))
            {
                this.cat_conn_changed = true;
            }
        } catch (Exception e) {
            this.cat_conn_changed = true;
        }
    }
    
    protected boolean pageInputsChanged()
    {
        // All three checks run every time, with no short-circuit, because each sets its own flag
        // that the connection handlers read later.
        pageInputsBasicChanged();
        
        pageInputsDbChanged();

        pageInputsCataChanged();
        
        return (this.db_conn_changed || this.cat_conn_changed || 
                this.basic_oracle_changed);
    }
    
    private void enablingNextUpdate()
    {
        // enforce to disable at beginning.
        oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
        // Next is disabled first, so an incomplete page or an exception from getPageConfig leaves
        // it disabled. As a side effect, the page fields are refreshed from the widgets.
        oraclePlugin.interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        try {
            if(getPageConfig()) {
                // enable next button
                oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
                oraclePlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
            }
        } catch (Exception ex) { }

        return ;
    }

    public void saveWizardDataAttrsIntoRecoveryResource()
    {   
        // add all data attributes, includes run host.
        oraclePlugin.getRapEntryUIConfig().addValue("run_host",
                this.host_to_run_binary);
        
        // oracle_home is stored even when empty. TNS_ADMIN and NLS_LANG are skipped when empty,
        // and loading turns their missing entries back into empty strings.
        oraclePlugin.getRapEntryUIConfig().addValue(ra_oracle_home, 
                oracle_home);

        if(tns_admin.length() != 0) {
            oraclePlugin.getRapEntryUIConfig().addValue(ra_oracle_tns_admin, 
                    tns_admin);
        }
        
        if(nls_lang.length() != 0) {
            oraclePlugin.getRapEntryUIConfig().addValue(ra_oracle_local, 
                    nls_lang);
        }

        // The auth mode is stored as "true" or "false", which getModifyWorkflowData parses with
        // new Boolean; after it, only the active mode's fields are stored.
        oraclePlugin.getRapEntryUIConfig().addValue(ra_os_db_auth_pane, 
                              String.valueOf(flagOSAuth));

        if(flagOSAuth ) 
        {
            oraclePlugin.getRapEntryUIConfig().addValue(ra_os_user_name, OS_username);

            oraclePlugin.getRapEntryUIConfig().addValue(ra_os_sid, oracle_sid);
        }
        else 
        {
            // The database password is not stored; it is fetched from the lockbox when the config
            // is loaded.
            if(username.length() != 0) {
                oraclePlugin.getRapEntryUIConfig().addValue(ra_db_user_name, username);
            }
            
            oraclePlugin.getRapEntryUIConfig().addValue(ra_db_net_service, net_service);
        }
        
        // catalog
        oraclePlugin.getRapEntryUIConfig().addValue (ra_cat_check_box, 
                String.valueOf(useCatalog));
        
        // With the catalog off, only the check box value is stored.
        if(!useCatalog) return;
        
        if(cat_username.length() != 0) {
            oraclePlugin.getRapEntryUIConfig().addValue(ra_cat_user_name, 
                  cat_username);
        }

        // catalog net service always has value
        oraclePlugin.getRapEntryUIConfig().addValue(ra_cat_net_service, cat_net_service);

        return;
    }

    protected GtValue getPasswordFromLockbox()
    {
        GtValue value = null;
        try {
            // oraRA builds the lockbox entry name from the current net_service and username, so
            // both must be loaded before this call. Any failure is logged and yields null.
            value = 
                Utils.lockboxClientRetrieveSecret(oraclePlugin.interaction, 
                     oraclePlugin.oraRecConfig.host_to_run_binary, 
                     oraclePlugin.oraRA.getTargetUserLockboxName(
                             net_service, username));
        } catch (Exception e) { //ignore
            value = null;
            oraclePlugin.debugger.println(3, pageName +
                ": Exception was genereated duging fetching the target database " +
                "password in getPasswordFromLockbox().");
        }
        return value;
    }

    public void getModifyWorkflowData()
    {   
        // Marks the stored config as usable, so updatePage shows it instead of starting over.
        isExistingConfigOk = true;
        
        // get run host
        String strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("run_host");
        // A missing run_host keeps the previous host.
        if(strTmp != null) {
            host_to_run_binary = strTmp;
        }
        
        // get ORACLE_HOME
        oracle_home = oraclePlugin.getRapEntryUIConfig().getFirstValue(ra_oracle_home);
        if(oracle_home == null) oracle_home = "";

        nls_lang = oraclePlugin.getRapEntryUIConfig().getFirstValue(ra_oracle_local);
        if(nls_lang == null) nls_lang = "";

        // get TNS_ADMIN
        tns_admin = oraclePlugin.getRapEntryUIConfig().getFirstValue(ra_oracle_tns_admin);
        if(tns_admin == null) tns_admin = "";

        strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue(ra_os_db_auth_pane);
        // new Boolean(String) is true only for "true", ignoring case, so a missing or malformed
        // entry selects database authentication.
        flagOSAuth = new Boolean(strTmp).booleanValue();

        if(flagOSAuth)
        {
            // get OS_username
            OS_username = oraclePlugin.getRapEntryUIConfig().getFirstValue(ra_os_user_name);
            if(OS_username == null) OS_username = "";
            
            // get Oracle SID
            oracle_sid = oraclePlugin.getRapEntryUIConfig().getFirstValue(ra_os_sid);
            if(oracle_sid == null) oracle_sid = "";
            
        }
        else
        {
            // get DB username
            username = oraclePlugin.getRapEntryUIConfig().getFirstValue(ra_db_user_name);
            if(username == null) username = "";

            // get DB net_service
            net_service = oraclePlugin.getRapEntryUIConfig().getFirstValue(ra_db_net_service);
            if(net_service == null) net_service = "";
            
            // check username and net_service
            if(null == net_service || null == username) {
                oraclePlugin.debugger.println(1, pageName + ": " + 
                        "Not valid username or net_service in get_history_config().");
            }
            
            // Retrieve password of target database from lockbox
            GtValue value = getPasswordFromLockbox();
            // Without a lockbox password, userpar keeps its current value and oraRA is left
            // unchanged.
            if(value != null)
            {
                userpar = value.getStringValue();
                oraclePlugin.oraRA.setTargetCredentials(username, userpar, net_service);
                // The change flag is cleared because these credentials came from the saved config,
                // not from user input.
                oraclePlugin.oraRA.clearTargetCredentialsChangeFlag();
            }
        }
        
        // update basic oracle infor
        saveBasicConfig();

        // get catalog check box
        strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue(ra_cat_check_box);
        // A missing entry means no catalog, and the rest of the method is skipped. The target
        // credentials were already pushed into oraRecConfig by saveBasicConfig above.
        useCatalog = new Boolean(strTmp).booleanValue();
        oraclePlugin.oraRecConfig.setCatalogUsed(useCatalog);
        
        if(!useCatalog) return;
        
        // get catalog username
        cat_username = oraclePlugin.getRapEntryUIConfig().getFirstValue(ra_cat_user_name);
        if(cat_username == null) cat_username = "";
        
        // get catalog net service
        cat_net_service = oraclePlugin.getRapEntryUIConfig().getFirstValue(ra_cat_net_service);
        if(cat_net_service == null) cat_net_service = "";
        
        // get value from lockbox
        try {
            // Only when the catalog password is found are the credentials pushed into both oraRA
            // and oraRecConfig; a missing password or an exception is only logged.
            GtValue value = Utils.lockboxClientRetrieveSecret(oraclePlugin.interaction, 
                    oraclePlugin.oraRecConfig.host_to_run_binary, 
                    oraclePlugin.oraRA.getCatalogUserLockboxName( 
                            cat_net_service, cat_username));
            if(value != null)
            {
                cat_userpar = value.getStringValue();
                oraclePlugin.oraRA.setCatalogCredentials(cat_username, cat_userpar, cat_net_service);
                oraclePlugin.oraRecConfig.setCatalogCredentials(
                        useCatalog, cat_username, cat_userpar, cat_net_service);
                oraclePlugin.oraRA.clearCatCredentialsChangeFlag();
                
            } else
            {
                oraclePlugin.debugger.println(3, pageName + 
                       ": failed to get the cat password in getInitialWizardAttrs().");
            }
        } catch (Exception e) {
            oraclePlugin.debugger.println(3, pageName + 
            ": Exception was genereated duging fetching the password in getInitialWizardAttrs().");
        }
    }
    
    public void updateTargetOrDupDBInfoUsingConfigData() 
    {
        // Only the widgets follow oraRecConfig.OSAuthUsed here; the flagOSAuth field is not
        // changed.
        if(oraclePlugin.oraRecConfig.OSAuthUsed) 
        {
            Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(), 
                    wiz_os_db_auth_pane, nworaRecoverPluginConstants.ORACLE_RA_OS_AUTHENTICATION);
            Utils.updateValue(oraclePlugin.interaction.getWizard(),  wiz_os_user_name, 
                    new GtValue(oraclePlugin.oraRecConfig.OS_username));
            Utils.updateValue(oraclePlugin.interaction.getWizard(),  wiz_os_sid, 
                    new GtValue(oraclePlugin.oraRecConfig.oracle_sid));
            
        }
        else {
            Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(), 
                    wiz_os_db_auth_pane, nworaRecoverPluginConstants.ORACLE_RA_DB_AUTHENTICATION);
            Utils.updateValue(oraclePlugin.interaction.getWizard(),  wiz_db_user_name, 
                    new GtValue(oraclePlugin.oraRecConfig.username));
            Utils.updateValue(oraclePlugin.interaction.getWizard(),  wiz_db_net_service, 
                    new GtValue(oraclePlugin.oraRecConfig.net_service));
            Utils.updateValue(oraclePlugin.interaction.getWizard(),  wiz_db_pwd, 
                    new GtValue(oraclePlugin.oraRecConfig.userpar));
        }
    }
    
    protected void updateUIcontrolUsingConfigData() 
    {
        // Restores every widget on the page from the values committed in oraRecConfig.
        // validateSave calls this when the user keeps an edited RMAN script.
        Utils.updateValue(oraclePlugin.interaction.getWizard(),  wiz_oracle_home, 
                new GtValue(oraclePlugin.oraRecConfig.oracle_home));
        Utils.updateValue(oraclePlugin.interaction.getWizard(),  wiz_oracle_local, 
                new GtValue(oraclePlugin.oraRecConfig.nls_lang));
        Utils.updateValue(oraclePlugin.interaction.getWizard(),  wiz_oracle_tns_admin, 
                new GtValue(oraclePlugin.oraRecConfig.tns_admin));

        // The SID list is rebuilt from the config's home before the auth-specific fields are set,
        // so the saved SID overwrites the default chosen by populateOracleSIDs.
        OracleHomeRecPage.populateOracleSIDs(oraclePlugin.interaction, oraclePlugin.oraRecConfig.oracle_home, oracleHomeArray, wiz_os_sid);        
        updateTargetOrDupDBInfoUsingConfigData();

        // populate catalog check box and default state
        Utils.updateValue(oraclePlugin.interaction.getWizard(), 
        wiz_cat_check_box, new GtValue(oraclePlugin.oraRecConfig.useCatalog));

        // enable or diable catalog fields        
        enableOrDisableRMANCatalogFields(oraclePlugin.oraRecConfig.useCatalog);
        
        // The catalog widgets are filled only when the catalog is in use; otherwise they keep
        // their current values but are disabled.
        if(!oraclePlugin.oraRecConfig.useCatalog) return ;
        
        Utils.updateValue(oraclePlugin.interaction.getWizard(),  wiz_cat_user_name, 
                new GtValue(oraclePlugin.oraRecConfig.cat_username));
        Utils.updateValue(oraclePlugin.interaction.getWizard(),  wiz_cat_net_service, 
                new GtValue(oraclePlugin.oraRecConfig.cat_net_service));
        Utils.updateValue(oraclePlugin.interaction.getWizard(),  wiz_cat_pwd, 
                new GtValue(oraclePlugin.oraRecConfig.cat_userpar));
    }
    
    public void populateModifyWorkflowData()
    {
        updateUIcontrolUsingConfigData();
        // Marks the saved values as validated, so the first Next with unchanged inputs takes the
        // early exit in validateSave without reconnecting.
        isValidatedBefore = true;
    }
}
