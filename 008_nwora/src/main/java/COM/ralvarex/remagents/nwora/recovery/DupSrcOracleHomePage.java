/*
 * Runs the wizard page where the user picks the source database for a duplicate-database recovery,
 * either by a catalog database name or by OS or database credentials. updatePage fills the page
 * with fresh values (create, an earlier page changed, or no stored entry was read) or from the
 * stored recovery entry (modify). Every data or selection change re-reads the fields through
 * getPageConfig to enable or disable Next. On Next, validateSave compares the fields with
 * oraRecConfig and, when they differ, pushes them into the config and re-runs the database checks.
 * oraRecConfig.is_using_Cata decides throughout which set of fields counts.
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

public class DupSrcOracleHomePage extends OracleRecPage {
    private String source_db_name = "";
    /**
     * Chooses which fields getPageConfig reads, which are compared and which are saved: OS
     * username and SID when true, database username, password and net service when false.
     */
    private boolean flagOSAuth = true;
   //True for OS authentication, false for database authentication.
    private  String OS_username ="";
    private  String oracle_sid ="";
    private  String username ="";
    private  String userpar ="";	
    private  String net_service ="";
    /**
     * Stays null until updatePage copies it from the config; the radio-pane handler and
     * updateUIcontrolUsingConfigData use it to fill the SID list.
     */
    private  String oracle_home = null;
    
    /**
     * Choices for the source name combo; they start with an empty entry unless exactly one
     * database name was found.
     */
    String[] source_db_name_list = null;
    /**
     * Set by pageConfigChanged and read by validateSave to decide whether the credentials must be
     * validated again.
     */
    private boolean source_db_name_is_changed = false;
    private boolean source_db_credential_is_changed = false;
    
    public DupSrcOracleHomePage(OracleRecoveryConfigWizardPlugin plugin, String pgName) {
        super(plugin, pgName);
    }
    
    @Override
    public boolean gtNextPerformed(GtActionEvent e) {
        return validateSave(e);
    }
    
    @Override
    public void gtActionPerformed(GtActionEvent e) {

        // Switching to OS authentication refills the SID list and blanks the database fields;
        // switching away clears the SIDs and OS username, so the mode the user returns to starts
        // empty.
        if (e.getName().equals("oracle_wiz.os_db_credentials_pane_src") && e.getCommand().equals("selectionChanged"))
        {
            Object obj = e.getData();
            // Null event data falls into the database-authentication branch.
            if ((null != obj) && (obj.toString().equals(nworaRecoverPluginConstants.ORACLE_RA_OS_AUTHENTICATION)))
            {
                OracleHomeRecPage.populateOracleSIDs(oraclePlugin.interaction, oracle_home, OracleHomeRecPage.oracleHomeArray, "oracle_wiz.oracle_sid_src");
                Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.db_username_src", new GtValue(""));
                Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.db_password_src", new GtValue(""));
                Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.db_net_service_src", new GtValue(""));
                flagOSAuth = true;
            }
            else
            {
            	OracleHomeRecPage.clearOracleSIDs(oraclePlugin.interaction, "oracle_wiz.oracle_sid_src");
                Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.os_username_src", new GtValue(""));
                flagOSAuth = false;
            }
        }

        // Any edit or selection re-evaluates Next, so Next is enabled only while the required
        // fields of the current mode are filled.
        if(e.getCommand().equals("dataChanged") || e.getCommand().equals("selectionChanged"))
        {
        	enablingNextUpdate();
        }
    }  

    @Override
    public boolean updatePage(GtActionEvent e) {
        enablingNextUpdate();
        // A revisit with no change on an earlier page keeps whatever the user entered and skips
        // repopulating.
        if (isPopulatedBefore && !isPreviousPageUpdated)
            return true;
        oracle_home = oraclePlugin.oraRecConfig.oracle_home;
        
        
        if (interaction().isCreate() || isPreviousPageUpdated || !isExistingConfigOk)
        {
            
            //For Create and Modify workflows when configuration change 
            // in previous page.
            //Use the catalog when it is configured and Dup_db_version > 11.1.9.
            if (  (compareVersions(oraclePlugin.oraRecConfig.dup_db_version, "11.1.9") >0) && oraclePlugin.oraRecConfig.useCatalog)
                oraclePlugin.oraRecConfig.is_using_Cata= true;
            else
            	oraclePlugin.oraRecConfig.is_using_Cata= false;
            prepareBasicValues();
            
            populateNewValues();
            oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
            // Next starts disabled for fresh values; the enablingNextUpdate call below turns it
            // back on if the fields are already complete.
            oraclePlugin.interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        }
        else //for modify workflow:
        {
            prepareBasicValues();
            //Fetch previous used values from RAP, then populate UI.
            oraclePlugin.InitDatabaseInfoForModifyWorkflow(e);
            populateModifyWorkflowData();
            oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
            oraclePlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
        }
        enablingNextUpdate();
        isPopulatedBefore = true;
        return true;
    }

    /**
     * Compares dotted version strings part by part as numbers; a missing or non-numeric part
     * counts as 0.
     */
    private static int compareVersions(String a, String b)
    {
        // Parts are compared pairwise with the shorter list padded by zeros, so "11.1" equals
        // "11.1.0"; a part such as "2a" counts as 2, and a part with no leading digit counts as 0.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++)
        {
            String sa = i < pa.length ? pa[i].trim().replaceAll("\\D.*", "") : "";
            String sb = i < pb.length ? pb[i].trim().replaceAll("\\D.*", "") : "";
            long x = sa.isEmpty() ? 0 : Long.parseLong(sa);
            long y = sb.isEmpty() ? 0 : Long.parseLong(sb);
            if (x != y)
                return x < y ? -1 : 1;
        }
        return 0;
    }

    private void generateSourceDatabaseNameList()
    {
        // The query fills db_full_name. With no names an error dialog is shown, but the code still
        // builds a one-entry list holding "".
        oraclePlugin.oraRecConfig.queryDBInformationDup();

        int length = oraclePlugin.oraRecConfig.db_full_name.size();
        if (0 == length)
        {
        	GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), new Exception(OracleWizardMessages.ERROR_IN_GETTING_SRC_DB_NAME));
        }

        // With 3 names the array has length 4, ["", n1, n2, n3], so the combo starts blank and the
        // user must choose; a single name is used directly as the only entry.
        if (1 != length)
        {
            length = oraclePlugin.oraRecConfig.db_full_name.size() + 1;
            source_db_name_list = new String[length];
            source_db_name_list[0] = "";
            for (int i = 1; i < length; i++)
                source_db_name_list[i] = oraclePlugin.oraRecConfig.db_full_name.get(i-1);
        }
        else
        {
            source_db_name_list = new String[length];
            oraclePlugin.oraRecConfig.db_full_name.toArray(source_db_name_list);
        }
    }

    /**
     * The name combo and the credential radio pane are mutually exclusive: one is enabled exactly
     * when the other is disabled.
     */
    private void enableOrDisableUIControls(boolean enableSrcNameUIControl)
    {
        Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(), "oracle_wiz.db_name_src", enableSrcNameUIControl);
        Utils.enableRadioPane(oraclePlugin.interaction.getWizard(), "oracle_wiz.os_db_credentials_pane_src", !enableSrcNameUIControl);
        return;
    }

    private void prepareBasicValues()
    {
        enableOrDisableUIControls(oraclePlugin.oraRecConfig.is_using_Cata);

        if (oraclePlugin.oraRecConfig.is_using_Cata)
        {
            generateSourceDatabaseNameList();
            Utils.updateValuesForComboBox(oraclePlugin.interaction.getWizard(), "oracle_wiz.db_name_src", source_db_name_list);
            return;
        }
        
        // OS authentication is preselected only on a non-Windows host whose destination equals the
        // source and where dupDB_OSAuthUsed is false; in every other case database authentication
        // is selected and the OS choice is greyed out.
        if (!oraclePlugin.oraRecConfig.isWindows() && oraclePlugin.oraRecConfig.is_destination_same_as_source && !oraclePlugin.oraRecConfig.dupDB_OSAuthUsed )
        {
            flagOSAuth = true;
            Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(), "oracle_wiz.os_db_credentials_pane_src", nworaRecoverPluginConstants.ORACLE_RA_OS_AUTHENTICATION);
        }
        else
        {
            flagOSAuth = false;
            
            Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(), "oracle_wiz.os_db_credentials_pane_src", nworaRecoverPluginConstants.ORACLE_RA_DB_AUTHENTICATION);
            GtAttrList list = new GtAttrList();
            // The "disabled" metadata attribute carries the OS-authentication option value, which
            // marks that single choice of the radio pane as disabled.
            GtAttr disableAttrList = new GtAttr("disabled", new GtValue(nworaRecoverPluginConstants.ORACLE_RA_OS_AUTHENTICATION));
            list.addAttr(disableAttrList);
            oraclePlugin.interaction.getWizard().getPanel().updateMeta(new GtAttr("oracle_wiz.os_db_credentials_pane_src", new GtValue(list)));
        }
        return;
    }

    
    /**
     * In catalog mode a revisit after an earlier page changed restores the name chosen before;
     * otherwise the combo gets the first list entry, which is "" when several names exist.
     */
    private void populateNewValues()
    {
    	if (oraclePlugin.oraRecConfig.is_using_Cata)
    	{
    		if (isPreviousPageUpdated && isPopulatedBefore)
    			Utils.updateValue(oraclePlugin.interaction.getWizard(),"oracle_wiz.db_name_src", new GtValue(source_db_name));
    		else
    			Utils.updateValue(oraclePlugin.interaction.getWizard(),"oracle_wiz.db_name_src", new GtValue(source_db_name_list[0]));
    		return;
    	}
    	if (flagOSAuth)
    	{
    		OracleHomeRecPage.populateOracleSIDs(oraclePlugin.interaction, oraclePlugin.oraRecConfig.oracle_home, OracleHomeRecPage.oracleHomeArray, "oracle_wiz.oracle_sid_src");
    	}
    }
    /**
     * Reads the active mode's fields into the member variables and reports whether the required
     * ones are filled. Catalog mode needs a non-empty name, OS mode needs both SID and OS
     * username, and database mode needs only the net service. Fields of the inactive mode keep
     * their last values. A read exception gives false.
     */
    private boolean getPageConfig()
    {
        GtValue val = null;
        if (oraclePlugin.oraRecConfig.is_using_Cata)
        {
            val = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(), "oracle_wiz.db_name_src", "db_name_src");
            if (val != null && val.getStringValue() != null && !val.getStringValue().isEmpty())
            {
                source_db_name = val.getStringValue();
            	return true;
            }
            return false;
        }

	    try
	    {
	        if (flagOSAuth)
	        {
	            val = Utils.getValueTrim(oraclePlugin.interaction.getWizard(), "oracle_wiz.os_username_src");
                OS_username = val == null ? "" : val.getStringValue();
                val = Utils.getValueTrim(oraclePlugin.interaction.getWizard(), "oracle_wiz.oracle_sid_src");
                oracle_sid = val == null ? "" : val.getStringValue();
	        }
	        else
	        {
	            val = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(), "oracle_wiz.db_username_src", "db_username_src");
                username = val == null ? "" : val.getStringValue();
                val = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(), "oracle_wiz.db_password_src", "db_password_src");
                userpar = val == null ? "" : val.getStringValue();
                val = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(), "oracle_wiz.db_net_service_src", "db_net_service_src");
                net_service = val == null ? "" : val.getStringValue();
            }
        }
        catch (Exception e1)
        {
			return false;
        }
        if (flagOSAuth)
        {
            // Utils.isNullEmptyString covers both null and "" for the two OS-mode fields.
            if (Utils.isNullEmptyString(oracle_sid) || Utils.isNullEmptyString(OS_username))
            	return false;
        }
        else
        {
            if (null == net_service || net_service.length() == 0)
        	return false;
        }
        return true;
    }

    /**
     * Both flags are reset first, so a change found by an earlier call cannot force validation
     * again. The password is compared with compareCase and the other fields with compare, and an
     * exception during the comparison counts as a change.
     */
    private boolean pageConfigChanged()
    {
        source_db_credential_is_changed = false;
        source_db_name_is_changed = false;
        
        if (oraclePlugin.oraRecConfig.is_using_Cata)
        {
            if (!Utils.compare(source_db_name, oraclePlugin.oraRecConfig.source_db_name))
            {
                source_db_name_is_changed = true;
                return true;
            }
            return false;
        }

        try 
        {
            // All five credential fields are compared whatever the mode, so a leftover value from
            // the inactive mode that differs from the config also counts as a change.
            if (
            Utils.compare(OS_username, oraclePlugin.oraRecConfig.OS_username) &&
            Utils.compare(oracle_sid, oraclePlugin.oraRecConfig.oracle_sid) &&
            Utils.compare(username, oraclePlugin.oraRecConfig.username) &&
            Utils.compareCase(userpar, oraclePlugin.oraRecConfig.userpar) &&
            Utils.compare(net_service, oraclePlugin.oraRecConfig.net_service)
            )
            {
                return false;
            }
            source_db_credential_is_changed = true;
        } 
        catch (Exception e) 
        {
            source_db_credential_is_changed = true;
        }
        return true;

    }
    
    /**
     * Reads the fields, stops when they are incomplete, and otherwise decides whether the config
     * and the database checks must be redone. Returning false keeps the user on the page.
     */
    protected boolean validateSave(GtActionEvent e)
    {
        boolean inputsChanged = false;
        boolean need_to_disable_link = false;
        boolean changeDiscarded = true;

        try
        {
            if (!getPageConfig())
            {
                isValidatedBefore = false;
                return false;
            }
        }
        catch (Exception e1)
        {
        	GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), e1);
            isValidatedBefore = false;
            return false;
        }

        inputsChanged = pageConfigChanged();
        // A page that was validated before and is unchanged passes without touching the config.
        if (isValidatedBefore && !inputsChanged)
            //Do nothing.
            return true;
        
        // If the RMAN script was edited, the user is warned that it will be discarded; declining
        // restores the fields from the config and cancels the event.
        if (oraclePlugin.oraRecConfig.rman_script_changed)
            changeDiscarded = oraclePlugin.oraRecConfig.showRMANChangeDiscardedWarningDialog();

        if (changeDiscarded == false)
        {
            //Restore to its previous state.
            updateUIcontrolUsingConfigData();
            e.cancelEvent();
            return true;
        }
        else
            oraclePlugin.setPreviousInputChanged(pageIndex);
       
        // From here the dependent selections in the config are reset and the pages after this one
        // must be reached again through Next.
        oraclePlugin.oraRecConfig.resetDbSelectConfig();
        need_to_disable_link = true;

        if (inputsChanged || !isValidatedBefore || isPreviousPageUpdated)
        {
            // The flag is cleared before the checks, so any failure return below leaves the page
            // unvalidated and the next attempt runs the full check again.
            isValidatedBefore = false;

            if (oraclePlugin.oraRecConfig.is_using_Cata)
            {
                // In catalog mode the source is identified only by name, so the stored credentials
                // are blanked.
                if (!oraclePlugin.oraRecConfig.setSourceDBName(source_db_name, true))
                    return false;
                
                oraclePlugin.oraRecConfig.setSrcDatabaseCredentials("", "", "", "", "");
            }
            else
            {
                oraclePlugin.oraRecConfig.setSrcDatabaseCredentials(OS_username, oracle_sid, username, userpar, net_service);
                oraclePlugin.oraRecConfig.setSrcOSAuth(flagOSAuth);

                if (source_db_credential_is_changed || source_db_name_is_changed || !isValidatedBefore)
                {
                    try
                    {
                        // validateDatabaseCredentials signals failure with -1; the dbid lookup
                        // must also succeed before the page can pass.
                        if ( -1 == oraclePlugin.oraRecConfig.validateDatabaseCredentials())
                        {
                           
                        	return false;
                        }
                        
                        if (!oraclePlugin.oraRecConfig.get_dbid_of_target_db())
                            	return false;                        
                    } 
                    catch (Exception e3)
                    {
                    	GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), e3);
                        return false;
                    }
                }
                // The same database credentials are also handed to oraRA.
                oraclePlugin.oraRA.setTargetCredentials(username, userpar, net_service);    
            }
                
            if (need_to_disable_link)
            {
                //Disable the sidebar links after this page.
                oraclePlugin.wizardRecPage.disablingHyperlink(pageIndex);
                
                // A sidebar click is cancelled so the user cannot jump to a later page whose link
                // was just disabled.
                if (e.getCommand().equals("click") && 
                        e.getName().equals("Sidebar"))
                    e.cancelEvent();
            }

            // The previous backup point in time is cleared before the new query, so a failed query
            // leaves no stale value behind, and the page is blocked when no backup is found.
            oraclePlugin.oraRecConfig.clear_max_bkp_pit_of_target_db();
            if (!oraclePlugin.oraRecConfig.get_max_bkp_pit_of_target_db())
            {
                GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), new Exception(OracleWizardMessages.UNABLE_TO_FIND_BACKUPS));
                return false;
            }

            // On success the RMAN script is flagged for regeneration from the new source values.
            isValidatedBefore = true;
            isPreviousPageUpdated = false;
            oraclePlugin.oraRecConfig.rman_script_need_generate = true;
            oraclePlugin.debugger.println(7, "rman_script_need_generate "
                        + "= true in OracleHomeDDBRecPage.");
        }

        return true;
    }

    /**
     * Next is disabled first and enabled only when getPageConfig succeeds; an exception leaves it
     * disabled.
     */
    private void enablingNextUpdate()
     {
    	oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
        oraclePlugin.interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);

         try
         {
             if (getPageConfig())
             {
                oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
                oraclePlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
             }
         }
         catch (Exception e)
         {
         }
    }
    
    /**
     * Catalog mode stores only the name. Otherwise the mode is stored as "true" or "false" along
     * with that mode's fields. The password is not stored here; getModifyWorkflowData fetches it
     * from the lockbox by net service and username. The username key is written only when it is
     * non-empty.
     */
    @Override
    public void saveWizardDataAttrsIntoRecoveryResource() {

        if (oraclePlugin.oraRecConfig.is_using_Cata)
        {
            oraclePlugin.getRapEntryUIConfig().addValue("db_name_src", source_db_name);
            return;
        }

        oraclePlugin.getRapEntryUIConfig().addValue("os_db_credentials_src", String.valueOf(flagOSAuth));

        if (flagOSAuth)
        {
            oraclePlugin.getRapEntryUIConfig().addValue("os_username_src", OS_username);
            oraclePlugin.getRapEntryUIConfig().addValue("oracle_sid_src", oracle_sid);
        }
        else
        {
            if (null != username && (username.length() != 0))
                oraclePlugin.getRapEntryUIConfig().addValue("db_username_src", username);
            oraclePlugin.getRapEntryUIConfig().addValue("db_net_service_src", net_service);
        }
    }
    
    
    /**
     * Get the information from RAP entry and save them into its class variables
     * for future use.
     */
    @Override
    public void getModifyWorkflowData() {
        isExistingConfigOk = true;

        // Catalog mode is inferred solely from the presence of a stored db_name_src value.
        oraclePlugin.oraRecConfig.is_using_Cata = false;        
        source_db_name = oraclePlugin.getRapEntryUIConfig().getFirstValue("db_name_src");
        
        if (null != source_db_name)
        {
            //We are using catalog.
              
            oraclePlugin.oraRecConfig.setSourceDBName(source_db_name, false);
            oraclePlugin.oraRecConfig.is_using_Cata= true;
            return;
        }

        String strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("os_db_credentials_src");
        // Without a stored mode the method only logs a message; the fields keep their defaults and
        // the config is not updated.
        if (null == strTmp)
        {
        	oraclePlugin.debugger.println(3, ": " + "Unable to decide to enable the source database name or not.");
            return;
        }

        // Only the text "true", in any letter case, gives OS authentication; any other stored
        // value gives database authentication.
        flagOSAuth = new Boolean(strTmp).booleanValue();

        if (flagOSAuth)
        {
            OS_username = oraclePlugin.getRapEntryUIConfig().getFirstValue("os_username_src");
            if (OS_username == null)
                OS_username = "";
            oracle_sid = oraclePlugin.getRapEntryUIConfig().getFirstValue("oracle_sid_src");
            if (oracle_sid == null)
                oracle_sid = "";
        }
        else
        {
            username = oraclePlugin.getRapEntryUIConfig().getFirstValue("db_username_src");
            if (username == null)
                username = "";

            net_service = oraclePlugin.getRapEntryUIConfig().getFirstValue("db_net_service_src");
            if (net_service == null)
                net_service = "";

        	GtValue value;
			try 
			{
				// The password is looked up in the lockbox under a name built from the net service
				// and username. A null result or an exception is only logged, and userpar keeps
				// its previous value.
				value = Utils.lockboxClientRetrieveSecret(oraclePlugin.interaction, oraclePlugin.oraRecConfig.host_to_run_binary,
                        oraclePlugin.oraRA.getTargetUserLockboxName(net_service, username));
			
	            if (value != null)
	            {
	                userpar = value.getStringValue();
	                oraclePlugin.oraRA.setTargetCredentials(username, userpar, net_service);
	                // After oraRA receives the fetched credentials its change flag is cleared, so
	                // loading a stored entry does not count as a user edit.
	                oraclePlugin.oraRA.clearTargetCredentialsChangeFlag();
	            }
	            else 
	            {
	            	oraclePlugin.debugger.println(3, pageName + ": failed to get the cat password in getInitialWizardAttrs().");
	            }
			} 
			catch (Exception e) 
			{
				 oraclePlugin.debugger.println(3, pageName + ": Exception was genereated duging fetching the password in getInitialWizardAttrs().");
			}
        }
      
        // Both modes push all five credential fields into the config, with unused ones left as ""
        // or at their earlier values.
        oraclePlugin.oraRecConfig.setSrcDatabaseCredentials(OS_username, oracle_sid, username, userpar, net_service);
        oraclePlugin.oraRecConfig.setSrcOSAuth(flagOSAuth);        
    }
    
    /**
     * Copies the config values back into the fields; used to restore the page when the user
     * declines to discard RMAN edits, and to populate the modify workflow.
     */
    protected void updateUIcontrolUsingConfigData()
    {
        if (oraclePlugin.oraRecConfig.is_using_Cata)
        {
        	Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.db_name_src", new GtValue(oraclePlugin.oraRecConfig.source_db_name));
            return;
        }

        if(oraclePlugin.oraRecConfig.OSAuthUsed)
        {
            Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.os_username_src", new GtValue(oraclePlugin.oraRecConfig.OS_username));
            // The SID list is refilled before the SID is set, so the stored SID can be selected
            // from it.
            OracleHomeRecPage.populateOracleSIDs(oraclePlugin.interaction, oracle_home, OracleHomeRecPage.oracleHomeArray, "oracle_wiz.oracle_sid_src");
        	Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.oracle_sid_src", new GtValue(oraclePlugin.oraRecConfig.oracle_sid));
        }
        else
        {
            Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(), "oracle_wiz.os_db_credentials_pane_src", nworaRecoverPluginConstants.ORACLE_RA_DB_AUTHENTICATION);
            Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.db_username_src", new GtValue(oraclePlugin.oraRecConfig.username));
            Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.db_password_src", new GtValue(oraclePlugin.oraRecConfig.userpar));
            Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.db_net_service_src", new GtValue(oraclePlugin.oraRecConfig.net_service));
        }
    }

    /**
     * populate the wizard page with existing data in RecoveryConfig
     */
    @Override
    public void populateModifyWorkflowData() {
        updateUIcontrolUsingConfigData();
        // Marking the page validated lets an unchanged Next pass through validateSave without
        // running the database checks again.
        isValidatedBefore = true;
        return;
    }
}
