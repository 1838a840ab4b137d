package COM.ralvarex.remagents.sybra.recover;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.FreeFormatTable;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.sybra.common.SybWizardMessages;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * The class takes care of the Additional Options page.
 */
public class AdditionalOptionsPage extends SybaseRecoverWizardPage {

    /**
     * Table for free format parameters
     */
    private FreeFormatTable freeFormatTable = null;

    /**
     * Predefined parameters
     *
     */
    String[] preDefinedParms;

    /**
     * Stores the parameters and values added by the user
     * in the free format table of this page.
     */
    HashMap<String, String> parmsAdded;

    /**
     * Holds the parameter names that are set on the other pages
     * and cannot be set in this table.
     */
    final ArrayList<String> parmsOnOtherPages;

    /**
     * Password for the protected recovery. Stored in the
     * lockbox as SYB_REC_DATA_PRT:{server}:{user}
     */
    String pwdTmp = null;

    /**
     * Password from the lockbox.
     */
    String pwdFromLB = null;

    /**
     * Encryption phrases. Stored in the
     * lockbox as SYB_REC_ENCRP_PHR:{server}:{user}
     */
    String encrPhrases = null;

    /**
     * Encryption phrases from the lockbox.
     */
    String encrPhrasesFromLB = null;

    /**
     * Blocked options for Sybase. The wizard ensures users do not use these
     * parameters in the Additional Options page.
     *
     */
    private static final String[] blockedOptsDefault = {"DBCCOPT", "NSR_AES_ENCRYPTION", "NSR_ASE_VERIFY",
                                                        "NSR_CHECKSUM", "NSR_COMPRESSION", "NSR_DEVICE_INTERFACE",
                                                        "NSR_DEDUP_BACKUP", "NSR_DEDUP_NODE", "NSR_PARALLELISM",
                                                        "USE_CONSISTENCY_CHECK", "POSTCMD", "PRECMD",
                                                        "USER_PSWD_SET", "OCS_LIBPATH", "NSR_GROUP", "NSR_CLIENT",
                                                        "NSR_SERVER"};

    /**
     * Constructs an <code>AdditionalOptionsPage</code> object.
     *
     * @param wizardPlugin
     *            Reference to the Sybase Recover Wizard Plugin that
     *            instantiated this page object
     */
    public AdditionalOptionsPage(SybaseRecoverWizardPlugin wizardPlugin) {
        super(wizardPlugin);
        this.freeFormatTable = new FreeFormatTable(interaction());
        if (blockedOptsDefault != null && blockedOptsDefault.length > 0) {
            // These names are passed to the free format table as blocked parameters.
            this.freeFormatTable.setBlockedParms(blockedOptsDefault);
        }
        // These names populate the name combo box in pluginLoaded.
        preDefinedParms = new String[9];
        preDefinedParms[0] = "NSR_NWPATH";
        preDefinedParms[1] = "NSR_DIAGNOSTIC_DEST";
        preDefinedParms[2] = "STRIPE_DEVICE_DEST";
        preDefinedParms[3] = "NSR_DEBUG_LEVEL";
        preDefinedParms[4] = "NSR_DPRINTF";
        preDefinedParms[5] = "NSR_XBSA_DEBUG";
        preDefinedParms[6] = "USE_CUMULATIVE";
        preDefinedParms[7] = "NSR_RECOVER_POOL";
        preDefinedParms[8] = "NSR_CONCURRENCY_MODE";
        parmsAdded = new HashMap<String, String>();
        // Used both to reject names added in the table and to filter names loaded from the saved
        // configuration.
        parmsOnOtherPages = new ArrayList<String>();
        parmsOnOtherPages.add("NSR_BACKUP_PATHS");
        parmsOnOtherPages.add("RECOVERY_CONTENT");
        parmsOnOtherPages.add("RECOVERY_ORIGIN");
        parmsOnOtherPages.add("BROWSE_TIME");
        parmsOnOtherPages.add("CURRENT_TAB");
        parmsOnOtherPages.add("SYBASE");
        parmsOnOtherPages.add("LD_LIBRARY_PATH");
        parmsOnOtherPages.add("SYBASE_USER");
        parmsOnOtherPages.add("USER_PSWD");
        parmsOnOtherPages.add("SYBASE_SERVER");
        parmsOnOtherPages.add("SYBASE_DATABASES");
        parmsOnOtherPages.add("USER_PSWD_SET");
        parmsOnOtherPages.add("NSR_RELOCATION_DEST");
        parmsOnOtherPages.add("RECOVER_UNTIL");
        parmsOnOtherPages.add("USE_CONSISTENCY_CHECK");
        parmsOnOtherPages.add("DATABASE_ONLINE");
        parmsOnOtherPages.add("NSR_ASE_VERIFY");
        parmsOnOtherPages.add("NSR_ASE_PASSWORD");
        parmsOnOtherPages.add("NSR_ENCRYPTION_PHRASES");
    }

    /**
     * Calls the parent pre-processing and updates the state of the
     * <code>next</code> button.
     *
     * @param e The event passed in
     */
    @Override
    public void preProcessPage(GtActionEvent e) {

        Debug.println(7, "AdditionalOptionsPage.preProcessPage(): is called.");
        super.preProcessPage(e);
        // Recomputes the Next state on entry, after the parent pre-processing.
        enablingNextUpdate();
    }

    /**
     * Handles the password protected recovery controls and the free format
     * table events, then updates the state of the <code>next</code> button.
     *
     * @param e The event passed in
     * @return boolean The result of processing the event
     */
    @Override
    public boolean processPage(GtActionEvent e) {

        Debug.println(7, "AdditionalOptionsPage.processPage(): is called.");
        boolean checked = false;
        // Only sets the flag for password protected recovery mode and panel.
        if (e.getCommand().equals("dataChanged")) {
            if (Utils.compareCase(e.getName(), "sybase_rec_wiz.protected_pwd")) {
                // The working password follows the field on every data change; it is only
                // length-checked in getPageAttrsAndSave.
                pwdTmp = e.getData().toString();
            }
        } else if (Utils.compareCase(e.getName(), "sybase_rec_wiz.pwd_protected_rec")
                && Utils.compareCase(e.getCommand(), "selectionChanged")) {
            // A null selection value is treated as unchecked.
            checked = (e.getData() == null) ? false : ((Boolean)e.getData()).booleanValue();

            Utils.enableDisableComponent(interaction().getWizard(), "sybase_rec_wiz.protected_pwd", checked);
            Utils.enableDisableComponent(interaction().getWizard(), "sybase_rec_wiz.pwd_protected_rec_panel", checked);

            // Unchecking clears both the working password and the field, so a password typed
            // earlier is not saved.
            if (!checked) {
                pwdTmp = null;
                Utils.updateValue(interaction().getWizard(),
                                  "sybase_rec_wiz.protected_pwd",
                                  new GtValue(""));
            }
        }

        if (e.getName().equalsIgnoreCase("sybase_rec_wiz.adv_opt_add")) {
            GtValue name = Utils.getValue(this.getWizard(), "sybase_rec_wiz.adv_opt_name");
            if (name != null) {
                String[] ParamExcluded =
                    parmsOnOtherPages.toArray(new String[parmsOnOtherPages.size()]);
                // Names configured on other pages cannot be added here.
                if (wizardPlugin().isStringInArray(name.getStringValue(), ParamExcluded)) {
                    Object[] objs = {name.toString()};
                    GwtDialog.messageDialog(interaction().getServiceProvider(),
                                            GstMessageFormat.format(I18N.JI18N(138039,
                                                                           "Parameter {0} " + "has already been " +
                                                                           "added on another page."),
                                                                    objs));
                    // Cancelling and returning here means the free format table never sees the add
                    // event, so the row is not added.
                    e.cancelEvent();
                    return true;
                } else {
                    GtValue val = Utils.getValue(this.getWizard(), "sybase_rec_wiz.adv_opt_value");
                    int valInt = 0;
                    if (name.getStringValue().equalsIgnoreCase("NSR_DEBUG_LEVEL")) {
                        try {
                            valInt = Integer.parseInt(val.getStringValue());
                        } catch (NumberFormatException ex) {
                            // A non-numeric value is treated as out of range
                            valInt = 0;
                        }
                        // NSR_DEBUG_LEVEL accepts only 1 to 9. A non-numeric value was set to 0
                        // above, so it is rejected the same way.
                        if (valInt > 9 || valInt < 1) {
                            Object[] objs = {"NSR_DEBUG_LEVEL"};
                            GwtDialog.messageDialog(interaction().getServiceProvider(),
                                                    GstMessageFormat.format(I18N.JI18N(138041,
                                                                                   "Parameter '{0}' must "
                                                                                   + "be a value from" +
                                                                                   " 1 to 9."),
                                                                            objs));
                            e.cancelEvent();
                            return true;
                        }
                    }
                }
            }
        } else if (e.isCommandIn(new String[] {"selectionChanged", "dataChanging"}) &&
                 e.isName("sybase_rec_wiz.adv_opt_name")) {
            // Picking or typing a new name clears the value field. Returning early keeps this
            // event from reaching the table.
            Utils.updateValue(this.getWizard(), "sybase_rec_wiz.adv_opt_value", new GtValue(""));
            e.cancelEvent();
            return true;
        }
        // All other events, including add and delete, are passed to the free format table before
        // the Next state is recomputed.
        this.freeFormatTable.gtActionPerformed(e);
        enablingNextUpdate();
        return true;
    }

    /**
     * Calls {@link #getPageAttrsAndSave()}.
     *
     * @param e The event passed in
     * @return boolean The result of processing the event
     */
    @Override
    public boolean postProcessPage(GtActionEvent e) {

        Debug.println(7, "AdditionalOptionsPage.postProcessPage(): is called.");
        // Rebuilds encrPhrases from the panel before the page is left. The validation result is
        // ignored here.
        getPageAttrsAndSave();

        return true;
    }

    /**
     * Resets the password and the encryption phrases to null.
     */
    protected void reset() {

        // Only the working copies are cleared. pwdFromLB and encrPhrasesFromLB are kept, and
        // pluginLoaded seeds from them again.
        pwdTmp = null;
        encrPhrases = null;
    }

    /**
     * Configures the page each time it is loaded.<br>
     * If there was a password in the lockbox, the password protected recovery
     * check box is selected and the password is set; otherwise the password
     * field and panel are disabled.<br>
     * If there were encryption phrases in the lockbox, they are set in the
     * encryption phrase list.<br>
     * Then the free format table components are set up and filled with the
     * parameters added before.
     *
     * @param pageVisited
     *            Whether the page has been visited at least once
     */
    @Override
    public void pluginLoaded(boolean pageVisited) {

        Debug.println(7, "AdditionalOptionsPage.pluginLoaded(): is called.");

        // The check box is selected exactly when the lockbox held a non-empty password.
        Utils.updateValue(interaction().getWizard(), "sybase_rec_wiz.pwd_protected_rec",
                          new GtValue(!Utils.isNullEmptyString(pwdFromLB)));

        if (!Utils.isNullEmptyString(pwdFromLB)) {
            Utils.updateValue(interaction().getWizard(), "sybase_rec_wiz.protected_pwd",
                              new GtValue(pwdFromLB));

            // Seeds the working password from the lockbox so it is saved again even if the user
            // does not touch the field.
            pwdTmp = new String(pwdFromLB);
        } else {
            Utils.enableDisableComponent(interaction().getWizard(), "sybase_rec_wiz.protected_pwd",
                                         false);
            Utils.enableDisableComponent(interaction().getWizard(), "sybase_rec_wiz.pwd_protected_rec_panel",
                                         false);
        }

        if (!Utils.isNullEmptyString(encrPhrasesFromLB)) {
            GtValueList vl = new GtValueList();
            // A lockbox value of "a","b" splits into "a" and "b", which are then unquoted.
            String[] encrParts = encrPhrasesFromLB.split(",");
            for (int i = 0; i < encrParts.length; i++) {
                // Strip the surrounding quotes of each phrase
                if (encrParts[i].startsWith("\"") &&
                    encrParts[i].endsWith("\"") &&
                    encrParts[i].length() > 1) {
                    vl.addValue(new GtValue(encrParts[i].substring(1, encrParts[i].length() - 1)));
                } else {
                    vl.addValue(new GtValue(encrParts[i]));
                }
            }
            getPanel().setValueListForAttrInPanel("sybase_rec_wiz.encryption_phrases",
                                            vl);

            // Seeds the working phrases so the review page shows them before the page is
            // validated.
            encrPhrases = new String(encrPhrasesFromLB);
        }

        this.freeFormatTable.setOilyNames("sybase_rec_wiz.adv_opt_name",
                                          "sybase_rec_wiz.adv_opt_value",
                                          "sybase_rec_wiz.adv_opt_add",
                                          "sybase_rec_wiz.adv_opt_delete",
                                          "sybase_rec_wiz.adv_options_param_data",
                                          "adv_options_col_name",
                                          "adv_options_col_value");

        if (preDefinedParms != null && preDefinedParms.length > 0) {
            this.freeFormatTable.setComboBoxParms(preDefinedParms);
            // Leaves the name combo blank after its choices are set.
            Utils.updateValue(getWizard(), "sybase_rec_wiz.adv_opt_name", new GtValue(""));
        }

        // The table is emptied before being refilled from parmsAdded so that reloading the page
        // does not duplicate rows.
        Utils.clearTable(getWizard(), "sybase_rec_wiz.adv_options_param_data");

        Iterator<String> iterator = parmsAdded.keySet().iterator();

        while (iterator.hasNext()) {
            String paramName = iterator.next();
            this.freeFormatTable.addTable(paramName, parmsAdded.get(paramName));
        }

        enablingNextUpdate();
    }

    /**
     * Does nothing for this page.
     *
     * @param recoverWasStarted
     *            Whether recovery was started
     */
    @Override
    public void pluginBeingUnloaded(boolean recoverWasStarted) {

    }

    /**
     * Determines whether the page is valid or not. It is used to enable the
     * next button to lead the user to move ahead.
     *
     * @return boolean The result of {@link #getPageAttrsAndSave()}
     */
    @Override
    public boolean isPageValid() {

        Debug.println(7, "AdditionalOptionsPage.isPageValid(): is called.");

        // This runs getPageAttrsAndSave, so it also rebuilds encrPhrases from the panel and may
        // show the password length dialog.
        if (getPageAttrsAndSave()) {
            return true;
        }

        return false;
    }

    /**
     * Reads the password and the encryption phrases from the lockbox and
     * collects the saved parameters that are not set on the other pages.
     *
     * @param defaultValues Current values of the attributes
     * @return GtAttrList Always returns <code>null</code>
     */
    @Override
    public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues) {

        Debug.println(7, "AdditionalOptionsPage.getInitialWizardAttrs(): is called.");

        // Nothing to load without a saved configuration
        if (wizardPlugin().getRapEntryUIConfig() == null || wizardPlugin().getRapEntryUIConfig().isEmpty()) {
            // Without a saved configuration the lockbox is not read, so pwdFromLB and
            // encrPhrasesFromLB stay null and the page loads with protection unchecked.
            return null;
        }

        // Get password and encryption phrases from the lockbox
        String secretIdASE = "SYB_REC_DATA_PRT:" + wizardPlugin().recSybInfo.serverName + ":"
                             + wizardPlugin().recSybInfo.sybUserName;
        pwdFromLB = wizardPlugin().getLockboxSecret(secretIdASE);
        Debug.println(1, "AdditionalOptionsPage.getInitialWizardAttrs(): pwdFromLB from lockbox = ****");

        // Same server and user pattern as the password id, with the SYB_REC_ENCRP_PHR prefix.
        String secretIdEncr = "SYB_REC_ENCRP_PHR:" + wizardPlugin().recSybInfo.serverName + ":"
                              + wizardPlugin().recSybInfo.sybUserName;

        encrPhrasesFromLB = wizardPlugin().getLockboxSecret(secretIdEncr);
        Debug.println(1, "AdditionalOptionsPage.getInitialWizardAttrs():  encrPhrasesFromLB from lockbox = ****");

        Set<String> keys = wizardPlugin().getRapEntryUIConfig().keySet();
        Iterator<String> it = keys.iterator();
        String[] ParamExcluded =
            parmsOnOtherPages.toArray(new String[parmsOnOtherPages.size()]);
        while (it.hasNext()) {
            String paramName = it.next();
            String paramValue = wizardPlugin().getRapEntryUIConfig().getFirstValue(paramName);
            // Skips names owned by other pages and entries whose value is one of the two wizard
            // marker strings. Only user-added parameters reach parmsAdded.
            if (!wizardPlugin().isStringInArray(paramName, ParamExcluded) &&
                !paramValue.equals("SYBASE RECOVER WIZARD DATA") &&
                !paramValue.equals("SYBASE Internal Options")) {
                parmsAdded.put(paramName,paramValue);
            }
        }
        // Always returns null; this method only fills fields of the page.
        return null;
    }

    /**
     * Returns a String which contain summary of the Wizard page.
     * Used to display a view of the wizard page on the review page.
     * @return returns the contents of the wizard page
     */
    @Override
    public String getRecoverReviewContents() {

        Debug.println(7, "AdditionalOptionsPage.getRecoverReviewContents(): is called.");
        StringBuffer reviewContent = new StringBuffer();

        if (!Utils.isNullEmptyString(pwdTmp)) {
            // The password is always shown masked; the phrases are shown as the joined, quoted
            // string.
            addReviewItem(reviewContent, "NSR_ASE_PASSWORD", "****");
        }

        if (!Utils.isNullEmptyString(encrPhrases)) {
            addReviewItem(reviewContent, "NSR_ENCRYPTION_PHRASES", encrPhrases);
        }

        GtAttrList list = this.freeFormatTable.getTableValues();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Only the first value of each row is used, and names and values are trimmed,
                // matching what saveRecWizConf stores.
                String paramName = list.get(i).getName().trim();
                String paramValue =
                list.get(i).getValueList().firstElement().getStringValue().trim();
                addReviewItem(reviewContent, paramName, paramValue);
            }
        }
        return reviewContent.toString();
    }

    /**
     * Saves the password and the encryption phrases in the lockbox and the
     * parameters of the free format table in the recovery wizard configuration.
     * @throws Exception
     */
    @Override
    public void saveRecWizConf() throws Exception {

        Debug.println(7, "AdditionalOptionsPage.saveRecWizConf(): is called.");

        // Store the password in the lockbox as SYB_REC_DATA_PRT:{server}:{user}
        // and set NSR_ASE_PASSWORD_SET to TRUE.
        if (!Utils.isNullEmptyString(pwdTmp)) {
            // Same id format as in getInitialWizardAttrs, so the next load finds this password.
            String secretId = "SYB_REC_DATA_PRT:" + wizardPlugin().recSybInfo.serverName + ":"
                              + wizardPlugin().recSybInfo.sybUserName;
            wizardPlugin().storeLockboxSecret(secretId, pwdTmp);

            // NSR_ASE_PASSWORD_SET is only added when a non-empty password is stored.
            wizardPlugin().getRapEntryUIConfig().addValue("NSR_ASE_PASSWORD_SET", "TRUE");
            Debug.println(1,
                  "AdditionalOptionsPage.saveRecWizConf(): SybRecoveryPluginConstants.NSR_ASE_PASSWORD_SET_WIZ_PARM has been saved in the Lockbox as ****");
        }

        // Store the encryption phrases in the lockbox as SYB_REC_ENCRP_PHR:{server}:{user}
        // and set NSR_ENCRYPTION_PHRASE_SET to TRUE.
        if (!Utils.isNullEmptyString(encrPhrases)) {
            String secretId = "SYB_REC_ENCRP_PHR:" + wizardPlugin().recSybInfo.serverName + ":"
                              + wizardPlugin().recSybInfo.sybUserName;
            wizardPlugin().storeLockboxSecret(secretId, encrPhrases);

            // NSR_ENCRYPTION_PHRASE_SET is only added when non-empty phrases are stored.
            wizardPlugin().getRapEntryUIConfig().addValue("NSR_ENCRYPTION_PHRASE_SET", "TRUE");
            Debug.println(1,
                  "AdditionalOptionsPage.saveRecWizConf(): SybRecoveryPluginConstants.NSR_ENCRYPTION_PHRASE_SET_WIZ_PARM has been saved in the Lockbox as  ****");
        }

        // Clear up all the custom parameters from the rap entry UI config
        Iterator<String> iterator = parmsAdded.keySet().iterator();
        while (iterator.hasNext()) {
            String param = iterator.next();
            wizardPlugin().getRapEntryUIConfig().remove(param);
        }
        parmsAdded.clear();

        GtAttrList list = this.freeFormatTable.getTableValues();
        if (!this.freeFormatTable.validateTable()) {
        }
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Trimmed names and values are written to the configuration and recorded in
                // parmsAdded for the next reload.
                String paramName = list.get(i).getName().trim();
                String paramValue =
                list.get(i).getValueList().firstElement().getStringValue().trim();
                wizardPlugin().getRapEntryUIConfig().addValue(paramName, paramValue);

                parmsAdded.put(paramName,paramValue);
            }
        }

    }

    /**
     * Retrieve the wizard page attributes and store them into the data
     * structures for this plugin. If the password length check fails, it
     * returns false; otherwise returns true.
     *
     * @return boolean Returns false indicates it failed, otherwise returns true
     */
    protected boolean getPageAttrsAndSave() {

        Debug.println(7, "AdditionalOptionsPage.getPageAttrsAndSave(): is called.");

        StringBuffer tmpEncrBuffer = new StringBuffer();

        GtValue val = Utils.getValue(interaction().getWizard(),
                                     "sybase_rec_wiz.pwd_protected_rec");

        // A missing check box value counts as unchecked, which skips the password length check
        // entirely.
        boolean checked = (val == null) ? false : val.getBooleanValue();

        if (checked) {
            // Validate the length of the protected recovery password
            int len = (Utils.isNullEmptyString(pwdTmp)) ? 0 : pwdTmp.length();
            // Over 30 characters shows an error dialog, but under 6 (including an empty password,
            // counted as 0) only returns false. A short password therefore keeps Next disabled
            // without any message while the check box is selected.
            if (len > SybRecoveryPluginConstants.SYBREC_DB_PASSWD_LEN_MAX) {
                // The 6 and 30 fill the lower and upper bounds in the length message, matching the
                // limits tested here.
                Object[] args = {SybRecoveryPluginConstants.SYBREC_DB_PASSWD_LEN_MIN, SybRecoveryPluginConstants.SYBREC_DB_PASSWD_LEN_MAX};
                GwtDialog.exceptionDialog(interaction().getServiceProvider(),
                                          new Exception(MessageFormat.format(SybWizardMessages.DB_PASSWD_INVALID_LEN,
                                                                             args)));
                return false;
            } else if (len < SybRecoveryPluginConstants.SYBREC_DB_PASSWD_LEN_MIN) {
                return false;
            }
        }

        // Join the encryption phrases in the format
        // "Phrase1","Phrase2",...
        GtValueList encrValList =
            getPanel().getValueListForAttrInPanel("sybase_rec_wiz.encryption_phrases",
                                                  "encryption_phrases");
        if (encrValList != null) {
            tmpEncrBuffer = new StringBuffer();
            for (int i = 0; i < encrValList.size(); i++) {
                // Each phrase is quoted and separated by commas, so phrases a and b become
                // "a","b". An empty list gives an empty string, which saveRecWizConf treats as
                // nothing to store.
                tmpEncrBuffer.append("\"" + encrValList.valueAt(i) + "\"");
                if (i != encrValList.size() - 1) {
                    tmpEncrBuffer.append(",");
                }
            }
        }

        if (tmpEncrBuffer != null) {
            encrPhrases = tmpEncrBuffer.toString();
        }
        return true;
    }

    /**
     * Enables/updates the <code>next</code> button so that user can go the
     * next page.
     */
    protected void enablingNextUpdate() {

        Debug.println(7, "AdditionalOptionsPage.enablingNextUpdate(): is called.");
        // Disables the "Next" button first
        interaction().getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
        interaction().getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);

        try {

            if (getPageAttrsAndSave()) {
                interaction().getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
            }

        } catch (Exception e) {
            // Ignored; the "Next" button stays disabled.
        }
    }

    /**
     * This is only an implementation for the inherit method. There is no need
     * for this page.
     *
     * @param isStartingRecover
     *            Boolean value specifies whether recover is being started
     * @return GtAttrList Always returns an empty list
     */
    @Override
    public GtAttrList getWizardDataAttrs(boolean isStartingRecover) {
        return new GtAttrList();
    }

    /**
     * This is only an implementation for the inherit method. There is no need
     * for this page.
     *
     * @return String Always returns null
     */
    @Override
    public String getRecoverCommandLineOptions() {
        return null;
    }


    /**
     * This is only an implementation for the inherit method. There is no need
     * for this page.
     *
     * @return String Always returns null
     */
    @Override
    public String getRecoverStandardIn() {
        return null;
    }

    /**
     * This is only an implementation for the inherit method. There is no need
     * for this page.
     *
     * @return GtValueList Always returns an empty list
     */
    @Override
    public GtValueList getRecoverContents() {
        return new GtValueList();
    }
}
