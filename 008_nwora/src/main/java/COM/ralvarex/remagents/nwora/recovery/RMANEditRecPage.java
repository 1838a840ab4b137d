/*
 * Runs a wizard page that shows a generated RMAN recovery script, lets the user unlock it for
 * editing, and lets them save it to a path on a chosen host. updatePage fills the controls,
 * regenerating the script on the first create visit or when rman_script_need_generate is set.
 * gtActionPerformed reacts to the check-boxes and the host combo box and keeps the Next button in
 * step. On Next, validateSave compares the edit area with the generated script and checks the save
 * location before the wizard may advance. In the modify workflow, getModifyWorkflowData reads
 * stored values into fields and oraRecConfig, and populateModifyWorkflowData pushes oraRecConfig's
 * values into the controls.
 */
package COM.ralvarex.remagents.nwora.recovery;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nwora.common.OracleWizardMessages;

import java.text.MessageFormat;
import java.util.Vector;

/**
 *
 * This class is used to display the RMAN recover script UI.
 *
 */
public class RMANEditRecPage extends OracleRecPage implements GtActionListener {

    /**
     * local indicator to check whether the rman script needs to be verified
     * when press Next button
     */
    private boolean isNeededToCheckScript = false;

    /**
     * Indicator whether the "Edit recovery script" check-box is selected
     */
    protected boolean boolEditRMANScript = false;

    /**
     * Display RMAN recover script
     */
    String currScript = null;

    /**
     * This shutdown script is used for Online recovery.
     */
    String shutdownScript = null;

    /**
     * Indicator whether the "Save recovery script" check-box is selected
     */
    private boolean flagSaveScript = false;
    /**
     * Save host and path accepted by getPageConfig or read back from the stored entry config. They
     * start as empty strings so the rman_client.length() test in updatePage can run before any
     * value has been accepted.
     */
    private String rman_client = "";
    private String rman_loc = "";

    /**
     * Host choices for the save combo box, rebuilt by generateRMANHostList on each regenerating
     * visit to updatePage. Null until then, and read whenever saving is switched on or the modify
     * workflow refills the combo.
     */
    String[] recovery_clients_arr = null;

    /**
     * Only forwards the plugin and page name to the parent page; all page state starts at the
     * field defaults.
     */
    public RMANEditRecPage(OracleRecoveryConfigWizardPlugin plugin, String pgName) {
        super(plugin, pgName);
    }

    /**
     * To verify the RMAN script.
     */
    @Override
    public boolean gtNextPerformed(GtActionEvent e) {
        // The wizard advances only if validateSave returns true; on a failed location check
        // validateSave also cancels the event.
        return validateSave(e);
    }

    /**
     * Verify if the script related data is valid. If is true, save the
     * recover script and related data to local variables.
     *
     * @return Boolean
     */
    public boolean validateSave(GtActionEvent e) {
        // Starts true so the required volumes page is shown unless one of the conditions further
        // down clears it.
        boolean tmpBool = true;
        oraclePlugin.debugger.println(7, pageName + ": Enter validateSave()\n");
        // A false flag means validateSave already succeeded since the last updatePage, so a
        // repeated Next skips reading and checking the controls.
        if (false == isNeededToCheckScript) {
            oraclePlugin.debugger.println(7, pageName + ": Does not need to update the script.\n");
            return true;
        }
        // When the edit area value cannot be read from the panel, the script already held in
        // oraRecConfig is used instead, so currScript still gets a value.
        GtValue currScript_vl = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),
                "oracle_wiz.rman_edit_area",
                "rman_edit_area");
        if (null == currScript_vl) {
            currScript = oraclePlugin.oraRecConfig.getCurrentRecScript();
        } else {
            currScript = currScript_vl.getStringValue();
        }

        // The text produced by the last CreateRecoveryScript call; it is the baseline for deciding
        // whether the user changed the script.
        String generatedScript = oraclePlugin.oraRecConfig.GetGeneratedRecScript();
        // A failed generation does not stop the page: the user sees an error dialog, the script is
        // marked changed so the required volumes page is hidden, and the change warning is no
        // longer skipped.
        if (null == generatedScript) {
            GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),
                    new Exception(OracleWizardMessages.FAILED_TO_GENERATE_RMAN_SCRIPT));
            oraclePlugin.oraRecConfig.rman_script_changed = true;
            oraclePlugin.debugger.println(7, "rman_script_changed = true in RMANEditRecPage.");
            oraclePlugin.wizardRecPage.skipRMANChangedWarningMsg = false;
        }
        // The comparison is case-sensitive, so an edit that only changes letter case is stored and
        // marks the script as changed. A null on one side only counts as a difference, so
        // a failed generation with a readable edit area also lands here.
        if (diff2Strings(currScript, generatedScript)) {
            oraclePlugin.oraRecConfig.SetCurrentRecScript(currScript);
            oraclePlugin.oraRecConfig.rman_script_changed = true;
            oraclePlugin.wizardRecPage.skipRMANChangedWarningMsg = false;
            oraclePlugin.debugger.println(7, "In RMANEditRecPage, currScript is:\n" + currScript);
            oraclePlugin.debugger.println(7, "In RMANEditRecPage, generatedScript is:\n" + generatedScript);
            oraclePlugin.debugger.println(7, "rman_script_changed = true in RMANEditRecPage DetectingDifference().");

        }
        // Captured here so saveWizardDataAttrsIntoRecoveryResource can store the shutdown script
        // with the entry.
        shutdownScript = oraclePlugin.oraRecConfig.getShutdownScript();

        // && binds tighter than ||, so the last two terms form one condition. Example: script
        // unchanged, nsr_recover_pool null, recType DDb_REC and is_using_Cata false gives no
        // match, so tmpBool stays true and the required volumes page is shown.
        if (true == oraclePlugin.oraRecConfig.rman_script_changed
                || null != oraclePlugin.oraRecConfig.nsr_recover_pool
                || OracleRecConfig.RecoveryType.DDb_REC == oraclePlugin.oraRecConfig.recType
                && true == oraclePlugin.oraRecConfig.is_using_Cata) {
            tmpBool = false;
        }
        // Set before the location check, so a Next canceled below still leaves this flag updated.
        oraclePlugin.showRequiredVolumesPage = tmpBool;
        // isNeededToCheckScript stays true on this path, so the next press of Next repeats all
        // checks.
        if (false == getPageConfig()) {
            e.cancelEvent();
            oraclePlugin.debugger.println(7, pageName + ": This event is canceled.\n");
            return false;
        }
        // Reached only after the location was accepted. rman_client and rman_loc are the values
        // getPageConfig just stored when saving is on; otherwise they keep earlier values.
        oraclePlugin.oraRecConfig.setRMANSaveLoc(flagSaveScript, rman_client, rman_loc);
        // Cleared only on success; updatePage sets it again on each entry to the page.
        isNeededToCheckScript = false;
        oraclePlugin.debugger.println(7, pageName + ": Exit validateSave()\n");
        return true;
    }

    /**
     * Detect whether the two strings differ, respecting case.
     *
     * @param str1
     * @param str2
     * @return boolean true if they differ
     */
    boolean diff2Strings(String str1, String str2) {
        // Both null compare as equal and exactly one null as different. Otherwise case matters,
        // e.g. "RUN {" differs from "run {".
        if (str1 == null && str2 == null) {
            return false;
        }
        if (str1 == null || str2 == null) {
            return true;
        }

        return (!str1.equals(str2));
    }

    /**
     * This function will generate the host list for the users to choose.
     *
     */
    public void generateRMANHostList() {
        // Capacity 2 with growth 1 matches the one or two hosts added below. The old array is
        // dropped first and rebuilt from scratch.
        Vector<String> recovery_clients_vec = new Vector<String>(2, 1);
        recovery_clients_arr = null;
        recovery_clients_vec.add(oraclePlugin.oraRecConfig.DB_host);
        // With DB_host "h1", dupDB_host "h2" and a different destination the array is {"h1","h2"};
        // with the same destination it is just {"h1"}.
        if (false == oraclePlugin.oraRecConfig.is_destination_same_as_source) {
            // If is not same as source, add the dupDB host into the
            // recovery host.
            recovery_clients_vec.add(oraclePlugin.oraRecConfig.dupDB_host);
        }
        recovery_clients_arr = new String[recovery_clients_vec.size()];
        recovery_clients_vec.toArray(recovery_clients_arr);
    }

    /**
     * Update the Next button status.
     */
    private void enablingNextUpdate() {
        // With saving off, Next is always enabled, since there is no location to check.
        if (false == flagSaveScript) {
            oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
            oraclePlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
            return;
        }

        // Check whether the rman_client and rman_loc are valid; if these two
        // parameters are invalid, This page disables the "Next" button.
        GtValue rman_loc_vl = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),
                "oracle_wiz.rman_save_loc",
                "rman_save_loc");
        GtValue nw_client_vl = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),
                "oracle_wiz.rman_nw_client",
                "rman_nw_client");
        // Next is disabled when the location or host is missing or empty, or when the host equals
        // NWORA_RECOVER_CLIENT ignoring case. getPageConfig repeats the host tests on Next and
        // reports them in a dialog.
        if (null == rman_loc_vl || 0 == rman_loc_vl.getStringValue().length() || null == nw_client_vl
                || 0 == nw_client_vl.getStringValue().length()
                || nw_client_vl.getStringValue().equalsIgnoreCase(nworaRecoverPluginConstants.NWORA_RECOVER_CLIENT)) {
            // disable the "Next" button.
            oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
            oraclePlugin.interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        } else {
            oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
            oraclePlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
        }
    }

    @Override
    public boolean updatePage(GtActionEvent e) {
        // The event is answered with false before any other work, on every entry to the page.
        e.respond(new Boolean(false));
        oraclePlugin.interaction.getWizard().focusWizardButton(GwtWizard.NEXT_BUTTON);
        // Each visit re-arms the script check, so the next Next runs validateSave in full.
        isNeededToCheckScript = true;
        // Next state follows the save fields before the early return below, so a revisited page
        // still disables Next for an incomplete location.
        enablingNextUpdate();
        // If current configuration data is not changed, we do not need to
        // update the page.
        if (false == oraclePlugin.oraRecConfig.rman_script_need_generate
                && true == isPopulatedBefore) {
            return true;
        }

        // Need to generate a list of hosts to run recovery.
        generateRMANHostList();

        // From here Next is enabled whatever the save fields hold, until the next event calls
        // enablingNextUpdate again.
        oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
        oraclePlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
        oraclePlugin.debugger.println(7, "updatePage() is called in RMANEditRecPage.");
        // In create mode, set the initial UI state on the first visit.
        String scriptText;
        // First create visit: generate the script, show it read-only, clear and disable the save
        // controls, reset the script flags, and return without the modify or regeneration steps
        // below.
        if (interaction().isCreate() && !isPopulatedBefore) {
            Utils.updateValue(oraclePlugin.interaction.getWizard(),
                    "oracle_wiz.rman_edit_recovery_script",
                    new GtValue(false));
            oraclePlugin.oraRecConfig.CreateRecoveryScript();
            scriptText = oraclePlugin.oraRecConfig.GetGeneratedRecScript();
            Utils.updateValue(oraclePlugin.interaction.getWizard(),
                    "oracle_wiz.rman_edit_area",
                    new GtValue(scriptText));
            Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
                    "oracle_wiz.rman_edit_area",
                    false);
            Utils.updateValue(oraclePlugin.interaction.getWizard(),
                    "oracle_wiz.rman_save_recovery_script",
                    new GtValue(false));
            Utils.clearComboBox(oraclePlugin.interaction.getWizard(),
                    "oracle_wiz.rman_nw_client");
            Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
                    "oracle_wiz.rman_nw_client",
                    false);
            Utils.updateValue(oraclePlugin.interaction.getWizard(),
                    "oracle_wiz.rman_save_loc",
                    new GtValue(""));
            Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
                    "oracle_wiz.rman_save_loc",
                    false);
            // reset the flag
            oraclePlugin.oraRecConfig.rman_script_changed = false;
            oraclePlugin.oraRecConfig.rman_script_need_generate = false;
            oraclePlugin.wizardRecPage.skipRMANChangedWarningMsg = false;

            oraclePlugin.debugger.println(7,
                    "Update the UI for new workflow in RMANEditRecPage updatePage().");
            isPopulatedBefore = true;
            return true;
        }

        // Update the file system agent.
        if (true == flagSaveScript && rman_client.length() != 0) {
            oraclePlugin.interaction.setFilesystemRemoteAgent(rman_client);
        }

        /**
         * for modify workflow, populate the oraRecConfig just
         * when entering the first time to this page
         */
        if (false == isPopulatedBefore && false == interaction().isCreate()) {
            oraclePlugin.InitDatabaseInfoForModifyWorkflow(e);
            populateModifyWorkflowData();
        }
        // Set after both first-visit branches, so later visits skip them.
        isPopulatedBefore = true;
        if (false == oraclePlugin.oraRecConfig.rman_script_need_generate) {
            oraclePlugin.debugger.println(7,
                    "Need not to generate RMAN script in RMANEditRecPage updatePage().");
            return true;
        }
        oraclePlugin.debugger.println(7,
                "Update the RMAN script in RMANEditRecPage updatePage().");
        // Regeneration overwrites the edit area, including any edits the user made, and the flags
        // below mark the new script as unchanged.
        oraclePlugin.oraRecConfig.CreateRecoveryScript();
        scriptText = oraclePlugin.oraRecConfig.GetGeneratedRecScript();
        Utils.updateValue(oraclePlugin.interaction.getWizard(),
                "oracle_wiz.rman_edit_area",
                new GtValue(scriptText));
        oraclePlugin.debugger.println(7, "updatePage() returned in RMANEditRecPage.");
        // reset the flag
        oraclePlugin.oraRecConfig.rman_script_changed = false;
        oraclePlugin.oraRecConfig.rman_script_need_generate = false;
        oraclePlugin.wizardRecPage.skipRMANChangedWarningMsg = false;
        return true;
    }

    /**
     * Check the config info on this page, return false if it has any error.
     *
     * @return boolean true if everything is ok
     */
    private boolean getPageConfig() {
        // If the user did not check "Save recover script", return true
        if (false == flagSaveScript) {
            return true;
        }
        // The host is checked first; a missing or empty host, or the NWORA_RECOVER_CLIENT value,
        // fails with the host/location error dialog.
        GtValue nw_client_vl = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),
                "oracle_wiz.rman_nw_client",
                "rman_nw_client");
        if (null == nw_client_vl || null == nw_client_vl.getStringValue()
                || true == nw_client_vl.getStringValue().isEmpty()
                || nw_client_vl.getStringValue().equalsIgnoreCase(
                nworaRecoverPluginConstants.NWORA_RECOVER_CLIENT)) {
            GwtDialog.exceptionDialog(
                    oraclePlugin.interaction.getServiceProvider(),
                    new Exception(OracleWizardMessages.ERROR_IN_GETTING_HOST_LOC));
            return false;
        }

        GtValue rman_loc_vl = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),
                "oracle_wiz.rman_save_loc",
                "rman_save_loc");
        // A missing or empty location fails with no dialog, unlike the host check above.
        if (null == rman_loc_vl || null == rman_loc_vl.getStringValue()
                || true == rman_loc_vl.getStringValue().isEmpty()) {
            return false;
        }

        // The status from rmanPathStatus picks the message; each listed case formats the path as
        // {0} and the host as {1} and fails. Any other status is treated as acceptable.
        int locStatus = oraclePlugin.oraRecConfig.rmanPathStatus(
                rman_loc_vl.getStringValue(), nw_client_vl.getStringValue());
        String[] args = {rman_loc_vl.getStringValue(), nw_client_vl.getStringValue()};
        switch (locStatus) {
            case OracleRecConfig.PATH_NAME_EXISTED:
                GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),
                        new Exception(MessageFormat.format(
                        OracleWizardMessages.SCRIPT_PATHNAME_ALREADY_EXISTS, (Object[]) args)));
                return false;

            case OracleRecConfig.DIRECTORY_NOT_EXISTED:
                GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),
                        new Exception(MessageFormat.format(
                        OracleWizardMessages.RMAN_SCRIPT_PATHNAME_NONEXISTENT, (Object[]) args)));
                return false;

            case OracleRecConfig.FS_UTILS_ERRORS:
                GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),
                        new Exception(MessageFormat.format(OracleWizardMessages.ERROR_IN_SPECIFIED_HOST_LOCATION,
                        (Object[]) args)));
                return false;

            case OracleRecConfig.INVALID_RMAN_LOC_HOST:
                GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),
                        new Exception(MessageFormat.format(OracleWizardMessages.ERROR_IN_SPECIFIED_HOST_LOCATION,
                        (Object[]) args)));
                return false;

            default:
                break;
        }
        // The fields change only after every check passes, so a rejected entry leaves the
        // previously accepted host and path.
        rman_client = nw_client_vl.getStringValue();
        rman_loc = rman_loc_vl.getStringValue();
        return true;
    }

    @Override
    public void gtActionPerformed(GtActionEvent e) {
        // Three independent name checks handle the edit check-box, the save check-box and the host
        // combo; enablingNextUpdate then runs for every event, including ones none of them match.
        if (e.getName().equals(
                "oracle_wiz.rman_edit_recovery_script")
                && true == e.getCommand().equals("selectionChanged")) {
            // The event data for a selectionChanged on the check-box is cast to Boolean; other
            // data types would throw ClassCastException.
            boolEditRMANScript = ((Boolean) e.getData()).booleanValue();

            oraclePlugin.debugger.println(7,
                    "oracle_wiz.rman_edit_recovery_scriptEdit RMAN Script changed:\n" + boolEditRMANScript);
            if (boolEditRMANScript) {
                Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
                        "oracle_wiz.rman_edit_area",
                        true);
            } else {
                // Unchecking stores the edit area text as the current script before disabling it,
                // so edits made while unlocked are kept in oraRecConfig.
                GtValue newScript_vl = Utils.getValue(oraclePlugin.interaction.getWizard(),
                        "oracle_wiz.rman_edit_area");
                if (null != newScript_vl) {
                    oraclePlugin.oraRecConfig.SetCurrentRecScript(newScript_vl.getStringValue());
                }
                Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
                        "oracle_wiz.rman_edit_area",
                        false);
            }
        }


        if (e.getName().equals(
                "oracle_wiz.rman_save_recovery_script")
                && true == e.getCommand().equals("selectionChanged")) {
            flagSaveScript = ((Boolean) e.getData()).booleanValue();

            oraclePlugin.debugger.println(7,
                    "oracle_wiz.rman_save_recovery_scriptEdit RMAN Script Loc changed:\n" + flagSaveScript);
            // Checking the box fills the combo with the host list, selects host_to_run_binary and
            // points the remote agent at it; unchecking clears the host list and the location
            // text.
            if (flagSaveScript) {
                Utils.updateValuesForComboBox(oraclePlugin.interaction.getWizard(),
                        "oracle_wiz.rman_nw_client", recovery_clients_arr);
                Utils.updateValue(oraclePlugin.interaction.getWizard(),
                        "oracle_wiz.rman_nw_client",
                        new GtValue(oraclePlugin.oraRecConfig.host_to_run_binary));
                oraclePlugin.interaction.setFilesystemRemoteAgent(oraclePlugin.oraRecConfig.host_to_run_binary);
            } else { // unchecked
                Utils.clearComboBox(oraclePlugin.interaction.getWizard(),
                        "oracle_wiz.rman_nw_client");
                Utils.updateValue(oraclePlugin.interaction.getWizard(),
                        "oracle_wiz.rman_save_loc",
                        new GtValue(""));
            }
            // Both save fields are enabled or disabled together to match the check-box.
            Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
                    "oracle_wiz.rman_nw_client", flagSaveScript);
            Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
                    "oracle_wiz.rman_save_loc", flagSaveScript);

        }

        // A typed or selected host retargets the remote agent; an empty value is ignored so the
        // agent keeps its previous host.
        if (e.getName().equals(
                "oracle_wiz.rman_nw_client")
                && (e.getCommand().equals("dataChanged") || e.getCommand().equals("selectionChanged"))) {
            GtValue nw_client_vl = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),
                    "oracle_wiz.rman_nw_client",
                    "rman_nw_client");
            if (null != nw_client_vl && nw_client_vl.getStringValue().length() > 0) {
                oraclePlugin.interaction.setFilesystemRemoteAgent(nw_client_vl.getStringValue());
            }

        }
        enablingNextUpdate();
    }

    /**
     * Save the finished wizard attribute information into recover config
     * resource and related variables.
     */
    @Override
    public void saveWizardDataAttrsIntoRecoveryResource() {
        // At finish, for a DDb_REC recovery without a catalog whose script is unchanged but still
        // marked for regeneration, the script is rebuilt and its current text taken for saving.
        if (false == oraclePlugin.oraRecConfig.is_using_Cata
                && OracleRecConfig.RecoveryType.DDb_REC == oraclePlugin.oraRecConfig.recType
                && false == oraclePlugin.oraRecConfig.rman_script_changed
                && true == oraclePlugin.oraRecConfig.rman_script_need_generate) {
            oraclePlugin.oraRecConfig.CreateRecoveryScript();
            currScript = oraclePlugin.oraRecConfig.getCurrentRecScript();
        }

        // Add the "NSR_RECOVER_POOL" parameter if the required volumes page
        // was shown and an alternate pool is set.
        GtValue tmpVal = null;

        // The alternate pool is read only when the required volumes page was shown. For a pool
        // "P1", ",NSR_RECOVER_POOL=P1" is appended to parms_content and the script is rebuilt with
        // it.
        if (oraclePlugin.showRequiredVolumesPage) {
            tmpVal = oraclePlugin.interaction.getWizardAttrValue("alternate pool");
        }
        if (null != tmpVal) {
            String tmpStr = tmpVal.getStringValue();

            oraclePlugin.oraRecConfig.parms_content += ",NSR_RECOVER_POOL=" + tmpStr;
            oraclePlugin.oraRecConfig.CreateRecoveryScript();
            currScript = oraclePlugin.oraRecConfig.getCurrentRecScript();
        }

        // Save the check-box status.
        oraclePlugin.getRapEntryUIConfig().addValue(
                "rman_edit_recovery_script",
                String.valueOf(boolEditRMANScript));


        // RMAN script
        if (null != currScript) {
            if (0 != currScript.length()) {
                oraclePlugin.getRapEntryUIConfig().addValue("rman_edit_area", currScript);
            }
        }
        if (null != shutdownScript) {
            if (0 != shutdownScript.length()) {
                oraclePlugin.getRapEntryUIConfig().addValue(
                        "rman_shutdown_script", shutdownScript);
            }
        }

        // Stored as "true" or "false" and read back with new Boolean, which is true only for
        // "true", ignoring case.
        oraclePlugin.getRapEntryUIConfig().addValue(
                "rman_script_is_changed",
                String.valueOf(oraclePlugin.oraRecConfig.rman_script_changed));

        // Script save location.
        oraclePlugin.getRapEntryUIConfig().addValue(
                "rman_edit_recovery_script_loc",
                String.valueOf(flagSaveScript));
        // Host and path are stored only when saving is on, matching getModifyWorkflowData, which
        // reads them only in that case.
        if (false == flagSaveScript) {
            return;
        }
        oraclePlugin.getRapEntryUIConfig().addValue(
                "rman_nw_client", rman_client);
        oraclePlugin.getRapEntryUIConfig().addValue(
                "rman_save_loc", rman_loc);
    }

    /**
     * Modify workflow: call to load the previous configuration data
     * from the saving resource file to the local variables.
     *
     */
    @Override
    public void getModifyWorkflowData() {
        // Defaults to false when no stored value exists, so an entry without the key counts as
        // unchanged.
        oraclePlugin.oraRecConfig.rman_script_changed = false;
        String strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue(
                "rman_script_is_changed");
        if (null != strTmp) {
            oraclePlugin.oraRecConfig.rman_script_changed = new Boolean(strTmp);
        }

        strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue(
                "rman_edit_recovery_script");
        if (null != strTmp) {
            boolEditRMANScript = new Boolean(strTmp);
        }

        // With no stored script, regeneration is requested for updatePage, and currScript becomes
        // "" so SetScriptForModifyWorkflow never receives null.
        currScript = oraclePlugin.getRapEntryUIConfig().getFirstValue(
                "rman_edit_area");
        if (null == currScript || 0 == currScript.length()) {
            // No saved script: it has to be generated again.
            oraclePlugin.oraRecConfig.rman_script_need_generate = true;
            currScript = "";

            oraclePlugin.debugger.println(7, "Failed to get RMAN script.");
        }
        // Called after the edit flag is read, so oraRecConfig receives both the script and the
        // edit state together.
        oraclePlugin.oraRecConfig.SetScriptForModifyWorkflow(currScript, boolEditRMANScript);

        // Shutdown Script.
        shutdownScript = oraclePlugin.getRapEntryUIConfig().getFirstValue(
                "rman_shutdown_script");
        oraclePlugin.oraRecConfig.SetShutdownScript(shutdownScript);

        // Get "saveScript" flag from resource config file.
        strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue(
                "rman_edit_recovery_script_loc");
        // When the key is missing or empty, flagSaveScript keeps its current value.
        if (null != strTmp && 0 != strTmp.length()) {
            flagSaveScript = new Boolean(strTmp);
        }

        if (flagSaveScript) {
            // Get Recovery script save location from resource config file.
            rman_client = oraclePlugin.getRapEntryUIConfig()
                    .getFirstValue("rman_nw_client");
            rman_loc = oraclePlugin.getRapEntryUIConfig()
                    .getFirstValue("rman_save_loc");
        }
        // Pushed to oraRecConfig even with saving off; the host and path are then whatever the
        // fields already held.
        oraclePlugin.oraRecConfig.setRMANSaveLoc(flagSaveScript, rman_client, rman_loc);

    }

    /**
     * Modify workflow: call to update the GUI control value according to the
     * previous configuration data.
     */
    protected void updateUIcontrolUsingConfigData() {
        // Values come from oraRecConfig rather than this page's fields, so the controls match what
        // getModifyWorkflowData handed to the config.
        boolEditRMANScript = oraclePlugin.oraRecConfig.boolEditRMANScript;
        Utils.updateValue(oraclePlugin.interaction.getWizard(),
                "oracle_wiz.rman_edit_recovery_script",
                new GtValue(boolEditRMANScript));

        // The edit area shows the stored script and is editable only when the edit check-box was
        // on.
        Utils.updateValue(oraclePlugin.interaction.getWizard(),
                "oracle_wiz.rman_edit_area",
                new GtValue(oraclePlugin.oraRecConfig.currScript));
        Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
                "oracle_wiz.rman_edit_area",
                boolEditRMANScript);

        flagSaveScript = oraclePlugin.oraRecConfig.flagSaveScript;
        // The combo is filled only when saving is on, and needs recovery_clients_arr; updatePage
        // builds it with generateRMANHostList before calling populateModifyWorkflowData.
        if (flagSaveScript) {
            // recovery script save location.
            Utils.updateValuesForComboBox(oraclePlugin.interaction.getWizard(),
                    "oracle_wiz.rman_nw_client",
                    recovery_clients_arr);
            Utils.updateValue(oraclePlugin.interaction.getWizard(),
                    "oracle_wiz.rman_nw_client",
                    new GtValue(oraclePlugin.oraRecConfig.rman_client));
            Utils.updateValue(oraclePlugin.interaction.getWizard(),
                    "oracle_wiz.rman_save_loc",
                    new GtValue(oraclePlugin.oraRecConfig.rman_loc));
        }
        Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
                "oracle_wiz.rman_nw_client",
                flagSaveScript);
        Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
                "oracle_wiz.rman_save_loc",
                flagSaveScript);
        // The check-box itself is set last, after the fields it controls.
        Utils.updateValue(oraclePlugin.interaction.getWizard(),
                "oracle_wiz.rman_save_recovery_script",
                new GtValue(flagSaveScript));
    }

    @Override
    public void populateModifyWorkflowData() {
        // The modify workflow fills the controls only through updateUIcontrolUsingConfigData,
        // which updatePage calls on the first modify visit.
        updateUIcontrolUsingConfigData();
    }
}
