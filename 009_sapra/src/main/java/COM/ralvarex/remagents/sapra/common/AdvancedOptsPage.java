package COM.ralvarex.remagents.sapra.common;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.FreeFormatTable;
import COM.ralvarex.remagents.common.Utils;

import java.util.Vector;

/**
 * This class represents the "Advanced Options" wizard page
 * prompting the user to configure the Pre/Post commands used
 * to execute before & after the backups or restore. Also, it
 * prompts the user to configure the additional OS/Oracle
 * environmental variables used by the plugin.
 */
public class AdvancedOptsPage extends SAPOPage {
    // Define commands used to execute before & after the backups or restore
    private String preCmd = null;
    private String postCmd = null;

    // Define variables used to configure the additional OS/Oracle
    // environmental variables used by the plugin.
    protected String blockedEnvs[] = null;
    protected String predefEnvs[] = null;
    protected String recogEnvs[] = null;
    protected FreeFormatTable envsTable = null;
    protected GtAttrList envPairsList = null;

    /**
     * Setup to perform custom actions on "additionalAction" button click,
     * in addition to updating page UI components with data
     */
    public AdvancedOptsPage(SAPPlugin plugin, String pageName, int pageId) {
        super(plugin, pageName, pageId);
        // Makes the base page route the "additionalAction" button to this page's custom handling
        // as well as the normal UI refresh.
        additionalActionPerformed = true;
    }

    /**
     * Updates page UI components with data when the page is just about
     * to be displayed in the wizard
     */
    @Override
    public void updatePage(GtActionEvent e) {
        // prevent the Wizard from performing an action using the default button.
        e.respond(false);
        plugin.getInteraction().getWizard().focusWizardButton(GwtWizard.NEXT_BUTTON);

        // If Page is populated before
        if (isPopulatedBefore && !isPageUpdateReq) {
            // Update Next button name
            plugin.getInteraction().getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
            // Enable the next button
            plugin.getInteraction().getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
            // Returning here keeps whatever the user already entered when the page is revisited
            // and no update was requested.
            return;
        }

        try {
            // If saved config is NOT to be populated on this page
            if (!isSavedOnly && !isValidatedSaved) {
                // Populate default values
                populateDefaultValues();
            } else {
                // Populate the saved values of this page
                populateSavedValues();
            }

            // Enable/disable the Next button
            enableDisableNextButton();

            // These flags are set only after population succeeded.
            isPopulatedBefore = true;
            isPageUpdateReq = false;
        } catch (Exception exp) {
            // Cancelling the event stops the page from advancing. The populated flags stay unset,
            // so the next display tries a full population again.
            e.cancelEvent();
        }
    }

    /**
     * populates the default values for this page
     */
    @Override
    protected void populateDefaultValues() {
        String value = null;

        // Clear Page Fields
        clearPageFields();

        // Empty precmd
        preCmd = "";
        Utils.updateValue(plugin.getInteraction().getWizard(),
                "sap_wiz.precmd", new GtValue(preCmd));

        // Empty postcmd
        postCmd = "";
        Utils.updateValue(plugin.getInteraction().getWizard(),
                "sap_wiz.postcmd", new GtValue(postCmd));
        plugin.getInteraction().getWizard().focusWizardButton(GwtWizard.NEXT_BUTTON);

        // Create table for 'Free Format Environmental Variables'
        if (envsTable == null)
            createDefaultEnvTable();

        // Defaults collected here reach the config only if at least one was found. Otherwise the
        // config's current env list is left as it is.
        GtAttrList additAttrs = new GtAttrList();
        // predefEnvs is filled by createDefaultEnvTable, which clearPageFields calls on first use.
        // A null array gives size 0 and no defaults.
        int size = (predefEnvs == null) ? 0 : predefEnvs.length;
        String name = null;
        value = null;

        // Populate default value of environmental variables
        for (int i=0; i<size; i++) {
            name = predefEnvs[i];

            // Default value of LD_LIBRARY_PATH/SHLIB_PATH/LIBPATH
            if (Utils.compareCase(name, "LD_LIBRARY_PATH") ||
                Utils.compareCase(name, "SHLIB_PATH") ||
                Utils.compareCase(name, "LIBPATH")) {
                // The same shared library path is used for whichever of the three names appear in
                // predefEnvs. A null or empty path adds nothing.
                value = plugin.getConfig().getSharedLibPath();
                if (!Utils.isNullEmptyString(value))
                    additAttrs.add(new GtAttr(name, new GtValue(value)));
            }

            // Default value of PATH
            if (Utils.compareCase(name, "PATH")) {
                value = plugin.getConfig().getDefaultPath();
                if (!Utils.isNullEmptyString(value))
                    additAttrs.add(new GtAttr(name, new GtValue(value)));
            }
        }

        // The following code is for adding "client" environment parameter to the wizard options.
        String hostName = "" + plugin.getInteraction().getRemoteAgentHost();
        // Add client = remote agent host, only for virtual clients
        if (plugin.getInteraction().isVirtual())
            additAttrs.add(new GtAttr("client", new GtValue(hostName)));

        // If we have some env variables to display, add them to the customization pairs
        if (additAttrs != null && additAttrs.size() > 0)
            plugin.getConfig().setAllSapAdditEnvs(additAttrs);

        // Get the Attr pair list, and let the Free Form table
        // display the pairs in the name value column
        envPairsList = plugin.getConfig().getAllAdditEnvsObj();
        // envsTable is non-null here because clearPageFields or the check above created it.
        if (envPairsList != null)
            envsTable.setInitTableValues(envPairsList);
    }

    /**
     * Clear the UI fields on this page
     */
    protected void clearPageFields() {
        // Empty precmd
        Utils.updateValue(plugin.getInteraction().getWizard(),
            "sap_wiz.precmd", new GtValue(""));

        // Empty postcmd
        Utils.updateValue(plugin.getInteraction().getWizard(),
            "sap_wiz.postcmd", new GtValue(""));
        plugin.getInteraction().getWizard().focusWizardButton(GwtWizard.NEXT_BUTTON);

        // Create the table
        if (envsTable == null)
            createDefaultEnvTable();
        else {
            // Otherwise, clear the table (in case created already)
            Utils.clearTable(plugin.getInteraction().getWizard(), "sap_wiz.adv_opt_data");
            // When the table already exists, clear its rows and both input slots. On first
            // creation, createDefaultEnvTable empties the slots itself.
            Utils.updateValue(plugin.getInteraction().getWizard(),
                "sap_wiz.adv_opt_name", new GtValue(""));
            Utils.updateValue(plugin.getInteraction().getWizard(),
                "sap_wiz.adv_opt_value", new GtValue(""));
        }
    }

    /**
     * Creates the default/recognized/blocked parms table with the default values
     * for the 'Free Format Environmental Variables' group box on GUI
     */
    public void createDefaultEnvTable() {
        // If the table is created already, return
        if (envsTable != null)
            return;

        // Assign blocked/recognized/predefined environment parameters
        blockedEnvs = LogLocsAdditEnvs.blockedEnvs.clone();
        // The clone() calls give this page its own copies of the shared LogLocsAdditEnvs arrays.
        // Edits here never change the originals.
        recogEnvs = LogLocsAdditEnvs.recognizedEnvs.clone();
        predefEnvs = LogLocsAdditEnvs.predefinedEnvs.clone();

        // Create Table
        envsTable = new SAPFreeFormatTable(plugin.getInteraction(),this);
        // Set the Table Parms
        envsTable.setBlockedParmMsg(SAPWizMsgs.SAPWIZ_IGNORE_AND_REMOVE_PARM);
        envsTable.setUnrecognizedParmMsg(SAPWizMsgs.SAPWIZ_UNRECOGNIZED_PARM);
        // These widget ids must match the ones cleared in clearPageFields and written in
        // createDefaultEnvTable.
        envsTable.setOilyNames("sap_wiz.adv_opt_name",
            "sap_wiz.adv_opt_value",
            "sap_wiz.adv_opt_add",
            "sap_wiz.adv_opt_delete",
            "sap_wiz.adv_opt_data",
            "adv_opt_col_name",
            "adv_opt_col_value");

        // When setting predefined env's combo values, NSR_DIRECT_ACCESS is
        // removed from the combo options if client direct access is available
        String filteredEnvs[] = predefEnvs;
        // The recovery wizard always offers NSR_DIRECT_ACCESS. Only the combo list is filtered;
        // predefEnvs keeps every name, so default population still sees the full list.
        if (!plugin.getConfig().isRecoveryWizard) {
            if (Utils.isClientDirectAvailable(plugin.getInteraction())) {
                // filter the env name, in the filtered env arr removing
                // NSR_DIRECT_ACCESS
                filteredEnvs = Utils.getFilteredParms(predefEnvs, "NSR_DIRECT_ACCESS");
            }
        }
        // Set the parms for the env-name combo box
        if (filteredEnvs != null && filteredEnvs.length > 0) {
            // A null or empty list leaves the combo options unset. The same applies to the
            // recognized and blocked lists below.
            envsTable.setComboBoxParms(filteredEnvs);
        }

        // Set recognised pre-defined OS/Oracle Environment Parameters
        if (recogEnvs != null && recogEnvs.length > 0) {
            envsTable.setRecognizedParms(recogEnvs);
        }

        // Set blocked Parms
        if (blockedEnvs != null && blockedEnvs.length > 0) {
            envsTable.setBlockedParms(blockedEnvs);
        }

        // Empty the UI of the "Free Format Environmental Parameters Table" group
        // Empty name slot
        Utils.updateValue(plugin.getInteraction().getWizard(),
            "sap_wiz.adv_opt_name", new GtValue(""));

        // Empty value slot
        Utils.updateValue(plugin.getInteraction().getWizard(),
            "sap_wiz.adv_opt_value", new GtValue(""));
    }

    /**
     * populate this page with the saved config values
     */
    @Override
    protected void populateSavedValues() {
        String loc = null;

        // Clear saved values
        clearPageFields();

        // get free-format env list
        envPairsList = plugin.getConfig().getAllAdditEnvsObj();

        // display pre/post-commands, if one exists
        loc = plugin.getConfig().getPreCmd();
        // A null or empty saved command leaves the field as cleared above.
        if (!Utils.isNullEmptyString(loc))
            Utils.updateValue(plugin.getInteraction().getWizard(),
                "sap_wiz.precmd", new GtValue(loc));

        loc = plugin.getConfig().getPostCmd();
        if (!Utils.isNullEmptyString(loc))
            Utils.updateValue(plugin.getInteraction().getWizard(),
                "sap_wiz.postcmd", new GtValue(loc));

        // Get the Attr pair list, and display them in the
        // name value column
        if (envPairsList != null) {
            // ORACLE_USR_PASSWD/OS_USR_PASSWD are not populated in the table
            envPairsList.removeAttr("OS_USR_PASSWD");
            // The password entries are removed from the list before the table gets it, so they
            // never appear in the table.
            envPairsList.removeAttr("ORACLE_USR_PASSWD");
            // clearPageFields has guaranteed envsTable exists.
            envsTable.setInitTableValues(envPairsList);
        }
    }

    /**
     * Gets the values entered by the user on the current wizard page
     */
    @Override
    protected void getPageAttrs(GtActionEvent e) {
        // Get current precmd value
        preCmd = Utils.getStringValueForAttr(plugin.getInteraction().getWizard(),
            "sap_wiz.precmd", "precmd");

        // Get current postcmd value
        postCmd = Utils.getStringValueForAttr(plugin.getInteraction().getWizard(),
            "sap_wiz.postcmd", "postcmd");
    }

    /**
     * Saves the entered values in to the config, when the user clicks Next
     *
     * @throws WizardException
     */
    @Override
    protected void savePageAttrs(GtActionEvent e) throws WizardException {
        // get the list of env pairs
        envPairsList = envsTable.getTableValues();

        // store these env pairs in the config obj
        plugin.getConfig().setAllSapAdditEnvs(envPairsList);

        // Set pre & post command for the plugin configuration
        plugin.getConfig().setPreCmd(preCmd);
        // preCmd and postCmd come from getPageAttrs. It must run before this, or the values saved
        // are stale or null.
        plugin.getConfig().setPostCmd(postCmd);
    }

    /**
     * Validates the input entered by the user, when the user clicks Next
     *
     * @return true if the input is valid, false otherwise.
     */
    @Override
    protected boolean validatePage() throws WizardException {

        // Vector list to store all paths, and their equivalent labels.
        // All paths would be validated to check if they are valid & consistent with OS.
        Vector<String> locs = new Vector<String>();
        Vector<String> labels = new Vector<String>();
        locs.clear();
        labels.clear();

        // Validate pre-commands
        if (!Utils.isNullEmptyString(preCmd)) {
            // locs and labels stay parallel: each path is added together with its label at the
            // same index. An empty command is not validated at all.
            locs.add(preCmd);
            labels.add(SAPPluginConstants.SAP_LABEL_PRECMD);
        }

        // Validate post-commands
        if (!Utils.isNullEmptyString(postCmd)) {
            locs.add(postCmd);
            labels.add(SAPPluginConstants.SAP_LABEL_POSTCMD);
        }

        // Validate all paths
        if (!SAPPathUtils.validatePaths(plugin, locs, labels, SAPWizConsts.NMSAP_FTYPE_FILE))
            return false;

        return true;
    }

    /**
     * Checks every name/value pair in the table. A table with no values passes. The first failing
     * pair returns false.
     */
    public boolean validateFreeFormatParms() {
        GtAttrList envPairsListTmp = envsTable.getTableValues();
        if (envPairsListTmp == null)
            return true;

        // Validate the env list values, to assure they are
        // dd compliant
        if (!Utils.validateDDParms(plugin.getInteraction(), envPairsListTmp))
            return false;

        // Now validate each pair of name value using the plugin config
        for (GtAttr opt : envPairsListTmp) {
            String name = opt.getName();
            GtValueList vlist = opt.getValueList();
            // A pair with no value list is validated with a null value. Otherwise its values are
            // joined into one string.
            String values = (vlist == null) ? null : vlist.valueListToString();
            if (Utils.compareCase(name, "arch_backint_log")
                || Utils.compareCase(name, "backint_log")) {
                try {
                    // For the two log names, the validated value is the directory returned by
                    // getDirectory. Any exception there fails validation.
                    values = plugin.getFsUtils().getDirectory(values);
                } catch (Exception e) {
                    return false;
                }
            }
            // Only -1 counts as a failure. Any other result accepts the pair.
            if (plugin.getConfig().validateAdditEnv(name, values, /* interactive */true) == -1)
                return false;
        }
        return true;
    }

    /**
     * Process the user actions on the 'Advanced' page widgets
     */
    @Override
    protected void onPageModify(GtActionEvent e) {
        // Every widget event on this page is passed to the env table.
        envsTable.gtActionPerformed(e);
    }

    /**
     * Resets the page and clears its fields
     */
    @Override
    public void resetPage() {
        // Only the fields are cleared. envsTable and its parameter lists are kept, so
        // createDefaultEnvTable will not run again.
        super.resetPage();
        // Clear Page Fields
        clearPageFields();
    }
}
