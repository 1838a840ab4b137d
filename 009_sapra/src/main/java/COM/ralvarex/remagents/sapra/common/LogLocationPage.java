/*
 * Wizard page that collects the directories for five BR*Tools log types (SAPARCH, SAPBACKUP,
 * SAPCHECK, SAPREORG, SAPTRACE) behind a checkbox that enables the path fields. updatePage fills
 * the fields from the locations saved in the plugin config when the page was already saved or
 * validated, and otherwise from defaults built from the SAP data home. getPageAttrs reads the
 * checkbox and the non-empty fields into the shared logLocs map and logCheck flag. validatePage
 * then checks that state, and savePageAttrs writes it back to the config. gtActionPerformed clears
 * isValidatedSaved when the checkbox or a path field changes, so the entries are validated again.
 */
package COM.ralvarex.remagents.sapra.common;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.remagents.common.Utils;

import java.util.HashMap;
import java.util.Vector;

/**
 * Wizard page for specifying the locations of the SAP BR*Tools logs.
 */
public class LogLocationPage extends SAPOPage {

    /**
     * Mirrors the checkbox: it decides whether the five path fields are enabled, whether they are
     * read into logLocs and whether validateMandatoryFields demands all five.
     */
    private boolean logCheck = false;

    /**
     * Keys that validatePage walks in order to pair each entered location with its label; the same
     * keys index logLocs.
     */
    private String[] logKeys = LogLocsAdditEnvs.logTypes;

    //brtool path - key, value list
    private HashMap<String, String> logLocs = null;

    public LogLocationPage(SAPPlugin plugin, String name, int pgIdx) {

        super(plugin, name, pgIdx);

        logKeys = LogLocsAdditEnvs.logTypes;

        logLocs = new HashMap<String, String>();
    }

    @Override
    public void updatePage(GtActionEvent e) {
        e.respond(new Boolean(false));

        plugin.getInteraction().getWizard().focusWizardButton(GwtWizard.NEXT_BUTTON);

        // On a revisit with no update request, only Next is re-enabled, so whatever the user typed
        // stays in the fields.
        if (isPopulatedBefore && !isPageUpdateReq) {
            plugin.getInteraction().getWizard().setNextButtonName(
                    GwtWizard.NEXT_BUTTON);
            plugin.getInteraction().getWizard().enableWizardButton(
                    GwtWizard.NEXT_BUTTON);
            return;

        }

        try {
            // Defaults are recomputed from the SAP data home only when nothing was saved or
            // validated yet; that path overwrites every field.
            if (isSavedOnly || isValidatedSaved) {
                populateSavedValues();

            } else {

                populateDefaultValues();
            }
            enableDisableControls(e);
            enableDisableNextButton();
            // These flags are set only after population succeeds; if an exception cancels the
            // event, the next visit runs the full population again.
            isPopulatedBefore = true;
            isPageUpdateReq = false;

        } catch (Exception exp) {
            e.cancelEvent();
        }
    }

    @Override
    public void gtActionPerformed(GtActionEvent e) {
        super.gtActionPerformed(e);

        // Only a page already validated and saved needs invalidating: a selectionChanged on the
        // checkbox or a dataChanged on any path field clears the flag, so validatePage rechecks
        // every path and, in the recover wizard, savePageAttrs resets the following pages.
        if (!isValidatedSaved) {
            return;

        } else {

            if (e.getName().contentEquals("sap_wiz.spec_loc_sap_logs")) {

                if (e.isCommand("selectionChanged"))
                    isValidatedSaved = false;

            } else if (e.getName().contentEquals("sap_wiz.sap_arch")
                    || e.getName().contentEquals("sap_wiz.sap_backup")
                    || e.getName().contentEquals("sap_wiz.sap_checkup")
                    || e.getName().contentEquals("sap_wiz.sap_reorg")
                    || e.getName().contentEquals("sap_wiz.sap_trace")) {

                if (e.isCommand("dataChanged"))
                    isValidatedSaved = false;
            }
        }
    }

    @Override
    protected void populateDefaultValues() {

        String loc = null;

        // Clearing resets logCheck to false; it is then re-read from the config flag.
        clearPageFields();

        logCheck = plugin.getConfig().getLogChecked();
        
        SAPConfig config = plugin.getConfig();
        // The separator is stored on the config before the default locations are built from the
        // SAP data home, and then all defaults are read back as one key-to-path map.
        config.setSapLogPathSep(config.getPathSeparator());
        plugin.getConfig().setDefaultSapLogLocs(plugin.getConfig().getSAPDataHome());
        logLocs = plugin.getConfig().getAllDefaultSapLogLocs();

        // Each key fills one field; note that the SAPCHECK key maps to the sap_checkup field.
        loc = logLocs.get("SAPARCH");
        Utils.updateValue(plugin.getInteraction().getWizard(), "sap_wiz.sap_arch", new GtValue(loc));

        loc = logLocs.get("SAPBACKUP");
        Utils.updateValue(plugin.getInteraction().getWizard(), "sap_wiz.sap_backup", new GtValue(
                loc));

        loc = logLocs.get("SAPCHECK");
        Utils.updateValue(plugin.getInteraction().getWizard(), "sap_wiz.sap_checkup", new GtValue(
                loc));

        loc = logLocs.get("SAPREORG");
        Utils.updateValue(plugin.getInteraction().getWizard(), "sap_wiz.sap_reorg", new GtValue(loc));

        loc = logLocs.get("SAPTRACE");
        Utils.updateValue(plugin.getInteraction().getWizard(), "sap_wiz.sap_trace", new GtValue(loc));

        Utils.updateValue(plugin.getInteraction().getWizard(), "sap_wiz.spec_loc_sap_logs",
                new GtValue(logCheck));

        plugin.getInteraction().getWizard().focusWizardButton(GwtWizard.NEXT_BUTTON);
    }

    @Override
    protected void populateSavedValues() {

        String loc = null;

        clearPageFields();

        logCheck = plugin.getConfig().getLogChecked();
        
        logLocs = plugin.getConfig().getAllSapLogLocs();
        
        // A missing or empty saved map forces the checkbox off, so the path fields come up
        // disabled even when the config flag was set.
        if (logLocs == null || logLocs.size() == 0) {
            logCheck = false;
        }

        if (logLocs != null) {
        
            loc = logLocs.get("SAPARCH");
            // Empty saved entries are skipped, so those fields stay blank from clearPageFields.
            if (!Utils.isNullEmptyString(loc))
            Utils.updateValue(plugin.getInteraction().getWizard(), "sap_wiz.sap_arch",
                    new GtValue(loc));
        
            loc = logLocs.get("SAPBACKUP");
            if (!Utils.isNullEmptyString(loc))
            Utils.updateValue(plugin.getInteraction().getWizard(), "sap_wiz.sap_backup",
                    new GtValue(loc));

            loc = logLocs.get("SAPCHECK");
            if (!Utils.isNullEmptyString(loc))
            Utils.updateValue(plugin.getInteraction().getWizard(), "sap_wiz.sap_checkup",
                    new GtValue(loc));
        
            loc = logLocs.get("SAPREORG");
            if (!Utils.isNullEmptyString(loc))
            Utils.updateValue(plugin.getInteraction().getWizard(), "sap_wiz.sap_reorg",
                    new GtValue(loc));
        
            loc = logLocs.get("SAPTRACE");
            if (!Utils.isNullEmptyString(loc))
            Utils.updateValue(plugin.getInteraction().getWizard(), "sap_wiz.sap_trace",
                    new GtValue(loc));
        }
        Utils.updateValue(plugin.getInteraction().getWizard(), "sap_wiz.spec_loc_sap_logs",
                new GtValue(logCheck));

        // enableDisableControls never reads its event argument, so null is accepted here.
        enableDisableControls(null);
    }

    /**
     * Blanks all five path fields, unticks the checkbox and resets logCheck; both populate methods
     * and resetPage rely on this.
     */
    protected void clearPageFields() {
        Utils.updateValue(plugin.getInteraction().getWizard(), "sap_wiz.sap_arch", new GtValue(""));
        Utils.updateValue(plugin.getInteraction().getWizard(), "sap_wiz.sap_backup",
                new GtValue(""));
        Utils.updateValue(plugin.getInteraction().getWizard(), "sap_wiz.sap_checkup",
                new GtValue(""));
        Utils
                .updateValue(plugin.getInteraction().getWizard(), "sap_wiz.sap_reorg",
                        new GtValue(""));
        Utils
                .updateValue(plugin.getInteraction().getWizard(), "sap_wiz.sap_trace",
                        new GtValue(""));

        Utils.updateValue(plugin.getInteraction().getWizard(), "sap_wiz.spec_loc_sap_logs",
                new GtValue(false));

        logCheck = false;
        plugin.getInteraction().getWizard().focusWizardButton(GwtWizard.NEXT_BUTTON);

    }

    @Override
    protected void enableDisableControls(GtActionEvent e) {

        // Enable state follows logCheck alone; the event argument is not used.
        Utils.enableDisableComponent(plugin.getInteraction().getWizard(), "sap_wiz.sap_arch", logCheck);
        Utils.enableDisableComponent(plugin.getInteraction().getWizard(), "sap_wiz.sap_backup", logCheck);
        Utils.enableDisableComponent(plugin.getInteraction().getWizard(), "sap_wiz.sap_checkup", logCheck);
        Utils.enableDisableComponent(plugin.getInteraction().getWizard(), "sap_wiz.sap_reorg", logCheck);
        Utils.enableDisableComponent(plugin.getInteraction().getWizard(), "sap_wiz.sap_trace", logCheck);
    }

    @Override
    protected void getPageAttrs(GtActionEvent e) {

        GtValue logCheckVl = RemoteAgentWizard.getValueForAttr(plugin.getInteraction().getWizard(),
                "sap_wiz.spec_loc_sap_logs", "spec_loc_sap_logs");

        String loc = null;

        // Retrieve logcheck flag
        logCheck = (logCheckVl == null) ? false : logCheckVl.getBooleanValue();

        // the saved locations may have been null
        if (logLocs == null)
            logLocs = new HashMap<String, String>();
        else
            logLocs.clear();

        // When the box is unticked, logLocs stays empty and savePageAttrs stores an empty map.
        if (logCheck) {
            Utils.enableDisableComponent(plugin.getInteraction().getWizard(), "sap_wiz.sap_arch", logCheck);
            Utils.enableDisableComponent(plugin.getInteraction().getWizard(), "sap_wiz.sap_backup",
                    logCheck);
            Utils.enableDisableComponent(plugin.getInteraction().getWizard(), "sap_wiz.sap_checkup",
                    logCheck);
            Utils.enableDisableComponent(plugin.getInteraction().getWizard(), "sap_wiz.sap_reorg",
                    logCheck);
            Utils.enableDisableComponent(plugin.getInteraction().getWizard(), "sap_wiz.sap_trace",
                    logCheck);

            // Retrieve the values from the path fields only if there are enabled
            loc = Utils.getStringValueForAttr(plugin.getInteraction().getWizard(), "sap_wiz.sap_arch",
                    "sap_arch");
            if (!Utils.isNullEmptyString(loc))
                logLocs.put("SAPARCH", loc);

            loc = Utils.getStringValueForAttr(plugin.getInteraction().getWizard(), "sap_wiz.sap_backup",
                    "sap_backup");
            if (!Utils.isNullEmptyString(loc))
                logLocs.put("SAPBACKUP", loc);

            loc = Utils.getStringValueForAttr(plugin.getInteraction().getWizard(),
                    "sap_wiz.sap_checkup", "sap_checkup");
            if (!Utils.isNullEmptyString(loc))
                logLocs.put("SAPCHECK", loc);

            loc = Utils.getStringValueForAttr(plugin.getInteraction().getWizard(), "sap_wiz.sap_reorg",
                    "sap_reorg");
            if (!Utils.isNullEmptyString(loc))
                logLocs.put("SAPREORG", loc);

            loc = Utils.getStringValueForAttr(plugin.getInteraction().getWizard(), "sap_wiz.sap_trace",
                    "sap_trace");
            if (!Utils.isNullEmptyString(loc))
                logLocs.put("SAPTRACE", loc);
        }
    }

    @Override
    protected void savePageAttrs(GtActionEvent e) throws WizardException {
        plugin.getConfig().setLogChecked(logCheck);
        plugin.getConfig().setAllSapLogLocs(logLocs);
        // In the recover wizard, saving a page that was not already validated resets every page
        // after this index.
        if (plugin.isRecoverWizard) {
            if (!isValidatedSaved)
                plugin.resetFollowingPages(pageIndex);
        }
    }

    @Override
    protected boolean validateMandatoryFields() {

        if (logCheck) {

            // Blank fields never enter logLocs, so fewer than five entries means at least one
            // field was empty; for example, four filled paths give size 4 and fail.
            if (logLocs.size() < 5)
                return false;
            else
                return true;

        } else
            return true;
    }

    @Override
    protected boolean validatePage() throws WizardException {

        if (!validateMandatoryFields()) {

            GwtDialog.exceptionDialog(plugin.getInteraction().getServiceProvider(), new Exception(
                    SAPWizMsgs.SAPWIZ_MSG_NO_VALUE_FOR_BRTOOLS));
            return false;

        }

        // Once the page has been validated, only paths that differ from the saved ones (compared
        // with Utils.compareCase) are checked again; before that, every non-empty path is checked.
        // For example, if only SAPTRACE was edited after validation, locs holds just that path.
        HashMap<String, String> savedLogLocs = this.plugin.getConfig().getAllSapLogLocs();
        Vector<String> locs = new Vector<String>();
        Vector<String> labels = new Vector<String>();
        String loc;
        String savedLoc;
        for (int i = 0; i < logKeys.length; i++) {
            loc = logLocs.get(logKeys[i]);
            savedLoc = (savedLogLocs == null) ? null : savedLogLocs.get(logKeys[i]);
            if (!Utils.isNullEmptyString(loc)
                    && (!isValidatedSaved || !Utils.compareCase(loc, savedLoc))) {
                locs.add(loc);
                labels.add(logKeys[i]);
            }
        }
        // locs and labels stay index-aligned, each path labelled with its key, and each path is
        // checked as a directory.
        return SAPPathUtils.validatePaths(this.plugin, locs, labels, SAPWizConsts.NMSAP_FTYPE_DIR);
    }

    @Override
    protected void onPageModify(GtActionEvent e) {
        // The advanced option name field decides the action: with BR_EXEC, an add event shows a
        // message and clears the plugin's disabled-warning flag, while a delete event sets the
        // flag again; other names and events do nothing.
        String name = Utils.getStringValueForAttr(this.plugin.getInteraction().getWizard(),
                "sap_wiz.adv_opt_name", "adv_opt_name");
        if(Utils.compareCase(name, "BR_EXEC")
                && e.getName().equals("sap_wiz.adv_opt_add"))
            {
                GwtDialog.messageDialog(this.plugin.getInteraction().getServiceProvider(),
                        SAPWizMsgs.SAPWIZ_BR_EXEC_IN_USE_SPECIFY_OPTS);
                this.plugin.setDisabledPopUpBREXECWarning(false);
            }
            else if (Utils.compareCase(name, "BR_EXEC") 
                    && e.getName().equals("sap_wiz.adv_opt_delete")) {
                this.plugin.setDisabledPopUpBREXECWarning(true);
            }
    }

    @Override
    public void resetPage() {
        // After the base reset, the fields and logCheck are blanked; logLocs keeps its map until
        // the next populate or getPageAttrs call replaces it.
        super.resetPage();
        clearPageFields();
    }
}
