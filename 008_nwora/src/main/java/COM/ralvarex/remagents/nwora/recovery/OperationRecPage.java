/*
 * Drives the wizard page where the user chooses between duplicate-database creation and
 * conventional restore for an Oracle recovery. updatePage populates the page once. In a create
 * workflow, or when the source or destination host has changed, it defaults to duplicate DB and
 * rebuilds the page map; otherwise it restores the radio from the configured recovery type. Radio
 * events pass through gtActionPerformed, which sets the destination-host hint and, when the choice
 * differs from the cached selection, rebuilds the page map through updatePageMapOnPageOption.
 * saveWizardDataAttrsIntoRecoveryResource and getModifyWorkflowData write and read the same four
 * keys in the plugin's UI config, and the three fields cache the last seen hosts and radio value.
 */
package COM.ralvarex.remagents.nwora.recovery;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.remagents.common.Utils;

public class OperationRecPage extends OracleRecPage implements GtActionListener {

    /**
     * Last source host seen by this page; populatePage compares it with the config to detect a
     * host change, so its empty start value counts as changed against any non-empty config host.
     */
    String DB_host = "";
    String dupDB_host = "";
    /**
     * Radio value last applied; gtActionPerformed rebuilds the page map only when an event carries
     * a different value, so picking the already selected option does nothing.
     */
    String selection = "";

    public OperationRecPage(OracleRecoveryConfigWizardPlugin plugin, String pgName) {
        super(plugin, pgName);
    }

    /**
     * Next is never blocked here, because validateSave always returns true.
     */
    public boolean gtNextPerformed(GtActionEvent e) {
        return validateSave(e);
    }

    /**
     * Every event first re-enables Next; only "selectionChanged" events from the op_type radio go
     * on to change the hint and the page map.
     */
    public void gtActionPerformed(GtActionEvent e) {
        enablingNextUpdate(e);
        // See the selected button and updated the page map from wiz page
        // process for radio button
        if (e.getCommand().equals("selectionChanged") && (e.getName().equals("oracle_wiz.op_type"))) {
            // get the selected opt type and set the recovery values in plugin
            String tmpSelection = (String) e.getData();
            oraclePlugin.debugger.println(3, pageName + ": opt selection:" + tmpSelection);

            // The hint naming host_to_run_binary is written only when moving to duplicate DB from
            // another recovery type; if the config is already DDb_REC the hint is left as it
            // stands.
            if (tmpSelection.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_DUP_DB_CREATION_OPT)) {
                if (oraclePlugin.oraRecConfig.recType != OracleRecConfig.RecoveryType.DDb_REC) {
                    // only change the message when it is not duplicated recover
                    // originally
                    updateDestinationHostComment(nworaRecoverPluginConstants.ORACLE_DESTINATION_HOST_COMMENT + "\""
                            + oraclePlugin.oraRecConfig.host_to_run_binary + "\".");
                }
            } else {
                // Any option other than duplicate DB clears the hint text.
                updateDestinationHostComment("");
            }
            if (!selection.equals(tmpSelection))
                updatePageMapOnPageOption(tmpSelection);

        }

    }

    /**
     * Sends a meta update that sets the "text" attribute of the duplicate-host hint widget to the
     * given string; an empty string blanks it.
     */
    public void updateDestinationHostComment(String comment) {
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("text", new GtValue(comment)));
        oraclePlugin.interaction.getWizard().getPanel().updateMeta(new GtAttr("oracle_wiz.opt_type_nw_client_dup_reside", new GtValue(al)));
    }

    /**
     * After the first populate this returns true at once, so host changes made later are not
     * rechecked here. When destination and source differ, the conventional option is disabled, the
     * event is answered with false and focus moves to Next.
     */
    public boolean updatePage(GtActionEvent e) {
        enablingNextUpdate(e);

        if (isPopulatedBefore)
            return true; // no input to update

        // populate page info
        populatePage();

        if (!oraclePlugin.oraRecConfig.is_destination_same_as_source) {
            disableConventionalRecoveryRadio();
            e.respond(new Boolean(false));
            oraclePlugin.interaction.getWizard().focusWizardButton(GwtWizard.NEXT_BUTTON);
        }

        isPopulatedBefore = true;

        return true;
    }

    private boolean validateSave(GtActionEvent e) {
        // This method may be used for more error checks yet to be identified.
        return true;
    }

    /**
     * Disables only the conventional option of the op_type radio by sending a "disabled" meta
     * attribute with that option's value.
     */
    private void disableConventionalRecoveryRadio() {
        GtAttrList list = new GtAttrList();
        GtAttr disableAttrList = new GtAttr("disabled", new GtValue(nworaRecoverPluginConstants.ORACLE_WIZ_REC_CONVENTIONAL_RES_OPT));
        list.addAttr(disableAttrList);
        oraclePlugin.interaction.getWizard().getPanel()
                .updateMeta(new GtAttr("oracle_wiz.op_type", new GtValue(list)));
    }

    /**
     * Resets the page to defaults: it caches the current hosts so the next populatePage sees no
     * change, then selects duplicate DB in both the radio and the selection field and installs the
     * DDb_REC page map.
     */
    void populateNewValues() {

        DB_host = oraclePlugin.oraRecConfig.DB_host;
        dupDB_host = oraclePlugin.oraRecConfig.dupDB_host;

        Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(), "oracle_wiz.op_type",
                nworaRecoverPluginConstants.ORACLE_WIZ_REC_DUP_DB_CREATION_OPT);
        selection = nworaRecoverPluginConstants.ORACLE_WIZ_REC_DUP_DB_CREATION_OPT;

        // set the coresponding page map
        oraclePlugin.setRecoveryPageMap(OracleRecConfig.RecoveryType.DDb_REC);
        oraclePlugin.interaction.updateWizardPageMap(oraclePlugin.recoveryPageMap);
        // Turns off the hyperlink at this page's index after the page map is replaced.
        oraclePlugin.wizardRecPage.disablingHyperlink(pageIndex);

        updateDestinationHostComment(nworaRecoverPluginConstants.ORACLE_DESTINATION_HOST_COMMENT + "\""
                + oraclePlugin.oraRecConfig.host_to_run_binary + "\".");
    }

    private void populatePage() {

        // True when either cached host differs from the config; for example, a cached DB_host of
        // "a" against a config value of "b" gives true even if dupDB_host matches.
        boolean flag_host_changed = !(DB_host.equals(oraclePlugin.oraRecConfig.DB_host) && dupDB_host
                .equals(oraclePlugin.oraRecConfig.dupDB_host));
        if (isPopulatedBefore && !flag_host_changed)
            return;

        // A create workflow or changed hosts marks later input as changed and resets to defaults;
        // a modify workflow with the same hosts restores the radio from the stored recovery type.
        if (interaction().isCreate() || flag_host_changed) {
            oraclePlugin.setPreviousInputChanged(pageIndex);

            populateNewValues();
        } else {
            populateModifyWorkflowData();
        }

        // success
        isPopulatedBefore = true;

    }

    /**
     * Applies a new radio choice to the page map. If the RMAN script was edited, a warning dialog
     * comes first, and declining it puts the radio back from recType while leaving selection
     * unchanged.
     */
    private void updatePageMapOnPageOption(String option) {
        boolean changeDiscarded = true;
        if (oraclePlugin.oraRecConfig.rman_script_changed) {
            changeDiscarded = oraclePlugin.oraRecConfig.showRMANChangeDiscardedWarningDialog();
        }
        if (!changeDiscarded) {
            // not changed, restore the UI and config data back
            updateUIcontrolUsingConfigData();
            return;
        }

        // save the new selection
        selection = option;

        oraclePlugin.debugger.println(3, pageName + ": updatePageMapOnOption " + option);

        // assign the value to the page map
        if (option != null) {
            // Duplicate DB rebuilds the map only when the current type is not already DDb_REC, so
            // an existing duplicate setup keeps its map.
            if (option.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_DUP_DB_CREATION_OPT)) {
                if (oraclePlugin.oraRecConfig.recType != OracleRecConfig.RecoveryType.DDb_REC) {
                    oraclePlugin.setRecoveryPageMap(OracleRecConfig.RecoveryType.DDb_REC);
                    oraclePlugin.showRequiredVolumesPage = true;
                    oraclePlugin.interaction.updateWizardPageMap(oraclePlugin.recoveryPageMap);
                    // disable hyperlink for Operation Type Pane
                    oraclePlugin.wizardRecPage.disablingHyperlink(pageIndex);
                    oraclePlugin.setPreviousInputChanged(pageIndex);
                }
            } else {
                // For the conventional choice, any of the three conventional types keeps the
                // current map; any other type switches to the Db_ENTIRE_REC map.
                if ((oraclePlugin.oraRecConfig.recType == OracleRecConfig.RecoveryType.Db_ENTIRE_REC)
                        || (oraclePlugin.oraRecConfig.recType == OracleRecConfig.RecoveryType.Db_PARTIAL_REC)
                        || (oraclePlugin.oraRecConfig.recType == OracleRecConfig.RecoveryType.ARCHIVELOG_REC)) {
                    // do nothing
                } else {
                    oraclePlugin.setRecoveryPageMap(OracleRecConfig.RecoveryType.Db_ENTIRE_REC);
                    oraclePlugin.showRequiredVolumesPage = true;
                    oraclePlugin.interaction.updateWizardPageMap(oraclePlugin.recoveryPageMap);
                    // disable hyperlink for Operation Type Pane
                    oraclePlugin.wizardRecPage.disablingHyperlink(pageIndex);
                    oraclePlugin.setPreviousInputChanged(pageIndex);
                }
            }
            // reset the rman script generate clients
            oraclePlugin.oraRecConfig.rman_client = null;
            oraclePlugin.oraRecConfig.rman_loc = null;
            oraclePlugin.oraRecConfig.rman_script_need_generate = true;
        } else {
            oraclePlugin.debugger.println(1, pageName + ": recovery option is null!");
        }
    }

    /**
     * Restores the default Next label and enables it, undoing any earlier rename or disable by
     * another page.
     */
    private void enablingNextUpdate(GtActionEvent e) {
        oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
        oraclePlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
    }

    // /////////////////////////////////////////////////////////
    // implemented Abstract methods
    // ///////////////////////////////////////////////////////
    public void saveWizardDataAttrsIntoRecoveryResource() {
        // The volume-page flag is stored as "true" or "false" so that getModifyWorkflowData can
        // parse it back.
        oraclePlugin.getRapEntryUIConfig().addValue("rman_show_volume_page", String.valueOf(oraclePlugin.showRequiredVolumesPage));
        oraclePlugin.getRapEntryUIConfig().addValue("opt_type_recovery_type", oraclePlugin.oraRecConfig.recType.getName());
        oraclePlugin.getRapEntryUIConfig().addValue("source_host", oraclePlugin.oraRecConfig.DB_host);
        oraclePlugin.getRapEntryUIConfig().addValue("destination_host", oraclePlugin.oraRecConfig.dupDB_host);
    }

    /**
     * Reads back the keys written by saveWizardDataAttrsIntoRecoveryResource; a missing key leaves
     * the matching field unchanged.
     */
    public void getModifyWorkflowData() {
        String strTmp = null;
        // get rman_show_volume_page
        strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("rman_show_volume_page");

        // new Boolean(String) yields true only for "true" in any letter case, so any other stored
        // text reads as false.
        if (null != strTmp)
            oraclePlugin.showRequiredVolumesPage = new Boolean(strTmp).booleanValue();

        // get the source_host
        strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("source_host");
        if (strTmp != null)
            DB_host = strTmp;

        // get the destination_host
        strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("destination_host");
        if (strTmp != null)
            dupDB_host = strTmp;

        // get history data rec type
        strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("opt_type_recovery_type");
        // selection is set to conventional first and switched to duplicate DB only when the stored
        // name matches DDb_REC; the other known names pick their own page map.
        if (strTmp != null) {
            selection = nworaRecoverPluginConstants.ORACLE_WIZ_REC_CONVENTIONAL_RES_OPT;
            if (strTmp.equals(OracleRecConfig.RecoveryType.DDb_REC.getName())) {
                oraclePlugin.setRecoveryPageMap(OracleRecConfig.RecoveryType.DDb_REC);
                selection = nworaRecoverPluginConstants.ORACLE_WIZ_REC_DUP_DB_CREATION_OPT;
            } else if (strTmp.equals(OracleRecConfig.RecoveryType.Db_ENTIRE_REC.getName())) {
                oraclePlugin.setRecoveryPageMap(OracleRecConfig.RecoveryType.Db_ENTIRE_REC);
            } else if (strTmp.equals(OracleRecConfig.RecoveryType.Db_PARTIAL_REC.getName())) {
                oraclePlugin.setRecoveryPageMap(OracleRecConfig.RecoveryType.Db_PARTIAL_REC);
            } else if (strTmp.equals(OracleRecConfig.RecoveryType.ARCHIVELOG_REC.getName())) {
                oraclePlugin.setRecoveryPageMap(OracleRecConfig.RecoveryType.ARCHIVELOG_REC);
            } else {
                // unknown recovery type, fall back to DDb_REC
                oraclePlugin.debugger.println(3, "The history page map is wrong. The recover type is: " + strTmp);
                oraclePlugin.setRecoveryPageMap(OracleRecConfig.RecoveryType.DDb_REC);
            }

        } else {
            // it can't parse the recovery type. use DDb as the default one for safety
            oraclePlugin.debugger.println(3, "Failed to get the histroy recover type.");
            oraclePlugin.setRecoveryPageMap(OracleRecConfig.RecoveryType.DDb_REC);
        }

        // set the corresponding page map
        oraclePlugin.interaction.updateWizardPageMap(oraclePlugin.recoveryPageMap);

        // Clears the regeneration flag that updatePageMapOnPageOption sets, so loading stored data
        // alone does not ask for a new script.
        oraclePlugin.oraRecConfig.rman_script_need_generate = false;
    }

    /**
     * Syncs the radio, the selection field and the hint with recType: DDb_REC selects duplicate DB
     * with the host hint, and every other type selects conventional with the hint cleared.
     */
    protected void updateUIcontrolUsingConfigData() {
        // update the UI control for Operation Type Pane
        if (OracleRecConfig.RecoveryType.DDb_REC == oraclePlugin.oraRecConfig.recType) {
            Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(), "oracle_wiz.op_type",
                    nworaRecoverPluginConstants.ORACLE_WIZ_REC_DUP_DB_CREATION_OPT);
            selection = nworaRecoverPluginConstants.ORACLE_WIZ_REC_DUP_DB_CREATION_OPT;
        } else {
            Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(), "oracle_wiz.op_type",
                    nworaRecoverPluginConstants.ORACLE_WIZ_REC_CONVENTIONAL_RES_OPT);
            selection = nworaRecoverPluginConstants.ORACLE_WIZ_REC_CONVENTIONAL_RES_OPT;
        }
        if (OracleRecConfig.RecoveryType.DDb_REC != oraclePlugin.oraRecConfig.recType) {
            updateDestinationHostComment("");
        } else {
            updateDestinationHostComment(nworaRecoverPluginConstants.ORACLE_DESTINATION_HOST_COMMENT + "\""
                    + oraclePlugin.oraRecConfig.host_to_run_binary + "\".");
        }
    }

    /**
     * Modify-workflow population only re-syncs the controls from the config; unlike
     * populateNewValues it does not touch the page map or the cached hosts.
     */
    public void populateModifyWorkflowData() {
        updateUIcontrolUsingConfigData();
    }
}
