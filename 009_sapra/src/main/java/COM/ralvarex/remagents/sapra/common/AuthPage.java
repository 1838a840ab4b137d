/*
 * Collects the operating-system user and password and optional database credentials on one wizard
 * page, checks them, and writes them into the plugin's shared config. Wizard fields feed the page
 * fields through updatePage on entry and getPageAttrs on each event. validatePage checks that
 * input, asking the remote agent to verify the OS user unless the credentials equal already
 * validated saved ones. savePageAttrs then compares the input with the config. If anything changed
 * it disables later sidebar links, and a database change also resets later pages, before both sets
 * of credentials are stored. populateSavedValues and clearPageFields go the other way, from config
 * or blanks back into the wizard.
 */
package COM.ralvarex.remagents.sapra.common;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.remagents.common.Utils;

import java.util.Vector;

////////////////////////////////////////////////////////////////////////////////
////   Class:    AuthPage
////
////   Description:  This class is the OS/DB authentication page of the SAP Operation Wizard
////
////////////////////////////////////////////////////////////////////////////////
public class AuthPage extends SAPOPage
{

    /**
     * OS credentials as last read from the wizard fields; updatePage and getPageAttrs refresh them
     * before validatePage and savePageAttrs use them.
     */
    String osUser = null;
    String osPassword = null;
    String osPasswordConfirm = null;
    /**
     * True when database authentication is in effect; in getPageAttrs it is read from the checkbox
     * only while useDBEnabled is true, otherwise it is forced false.
     */
    boolean useDb = false;
    /**
     * Whether the database-authentication checkbox may be used. On Windows it needs user, password
     * and confirmation all filled; elsewhere only the user.
     */
    boolean useDBEnabled = false;
    /**
     * Database credentials; getPageAttrs leaves them null whenever useDb is false, so
     * savePageAttrs compares null against the saved SID's values.
     */
    String dbUser = null;
    String dbPassword = null;
    String dbPasswordConfirm = null;

    public AuthPage(SAPPlugin plugin, String name, int pgIdx) {
        super(plugin, name, pgIdx);
    }

    //This function checks the values set on this page and verifies the OS credentials
    @Override
    protected boolean validatePage() throws WizardException {
        // With DebugFE set, every check, including the remote OS verification, is skipped and the
        // page always passes.
        if (DebugFE) {
            return true;
        }
        if (!validateMandatoryFields()) {
            GwtDialog.exceptionDialog(this.plugin.getInteraction().getServiceProvider(),
                    new Exception(SAPWizMsgs.SAPWIZ_MSG_COMPLETE_ALL_MANDATORIES));
            return false;
        }
        // Shows a mismatch dialog and keeps the user on the page; the database pair is only
        // compared when the checkbox is usable, not only when it is ticked.
        if (!Utils.compareCase(this.osPassword, this.osPasswordConfirm)) {
            GwtDialog.exceptionDialog(this.plugin.getInteraction().getServiceProvider(),
                    new Exception(SAPWizMsgs.SAPWIZ_MSG_OS_PASSWD_MISMATCH));
            return false;
        }
        if (this.useDBEnabled) {
            if (!Utils.compareCase(this.dbPassword, this.dbPasswordConfirm)) {
                GwtDialog.exceptionDialog(this.plugin.getInteraction().getServiceProvider(),
                        new Exception(SAPWizMsgs.SAPWIZ_MSG_DB_PASSWD_MISMATCH));
                return false;
            }
        }

        // validate os 
        if (this.isValidatedSaved) {
            // Credentials identical to those already saved and validated are accepted without
            // another round trip to the remote agent.
            if (Utils.compare(this.osUser, this.plugin.getConfig().getOSUser())) {
                if (Utils.compareCase(this.osPassword, this.plugin.getConfig().getOSPassword())) {
                    return true;
                }
            }
        }


        // The remote check runs only when both user and password are present, so a non-Windows
        // user with an empty password pair passes without verification.
        if (!Utils.isNullEmptyString(this.osUser) && !Utils.isNullEmptyString(this.osPassword)) {
            boolean valid = verifyOSUser(this.osUser, this.osPassword);
            if (!valid) {
                GwtDialog.exceptionDialog(this.plugin.getInteraction().getServiceProvider(),
                        new Exception(SAPWizMsgs.SAPWIZ_MSG_INVALID_OS_CREDENTIALS));
                // A rejected OS login invalidates every page after this one, since their contents
                // depend on the host credentials.
                this.plugin.resetFollowingPages(this.getPageIndex());
            }
            return valid;
        }
        return true;
    }

    /**
     * Returns true only if the required fields for the current mode are filled. For example, on a
     * non-Windows host, user "sapadm" with empty password and confirmation passes. On Windows the
     * same input fails the user/password/confirmation consistency check.
     */
    @Override
    protected boolean validateMandatoryFields() {
        if (this.useDb) {
            // With database authentication on, the OS user and all three database fields must be
            // non-empty.
            if (Utils.isNullEmptyString(this.osUser) || Utils.isNullEmptyString(this.dbUser)
                    || Utils.isNullEmptyString(this.dbPassword) || Utils.isNullEmptyString(this.dbPasswordConfirm)) {
                return false;
            }
            if (Utils.isNullEmptyString(this.dbUser) != Utils.isNullEmptyString(this.dbPassword)
                    || Utils.isNullEmptyString(this.dbUser)
                    != Utils.isNullEmptyString(this.dbPasswordConfirm)) {
                return false;
            }
        }
        // Password and confirmation must be both empty or both filled; their equality is checked
        // later in validatePage.
        if (Utils.isNullEmptyString(this.osPassword) != Utils.isNullEmptyString(this.osPasswordConfirm)) {
            return false;
        }
        // Windows hosts require the OS password whenever database authentication is used, and the
        // user, password and confirmation must be all empty or all filled.
        if (this.plugin.getConfig().isOSWindows()) {
            if (this.useDb) {
                if (Utils.isNullEmptyString(this.osPassword) || Utils.isNullEmptyString(this.osPasswordConfirm)) {
                    return false;
                }
            }
            if (Utils.isNullEmptyString(this.osUser) != Utils.isNullEmptyString(this.osPassword)
                    || Utils.isNullEmptyString(this.osUser)
                    != Utils.isNullEmptyString(this.osPasswordConfirm)) {
                return false;
            }
        }
        // The OS user is required in every mode.
        if (Utils.isNullEmptyString(this.osUser)) {
            return false;
        }
        return true;
    }

    /**
     * Runs on wizard events and reloads the page fields from the wizard. The checkbox enablement
     * is only recomputed when the event came from one of the three OS fields, so edits elsewhere
     * keep the previous useDBEnabled.
     */
    @Override
    protected void getPageAttrs(GtActionEvent e) {
        GwtWizard wizard = this.plugin.getInteraction().getWizard();

        this.osUser = Utils.getStringValueForAttr(wizard, "sap_wiz.os_username", "os_username");
        this.osPassword = Utils.getStringValueForAttr(wizard, "sap_wiz.os_password", "os_password");
        this.osPasswordConfirm = Utils.getStringValueForAttr(wizard, "sap_wiz.os_confirm_password", "os_confirm_password");

        // e.getName() is the field that fired the event; only OS-field edits can enable or disable
        // the database checkbox.
        if (Utils.compareCase("sap_wiz.os_username", e.getName())
                || Utils.compareCase("sap_wiz.os_password", e.getName())
                || Utils.compareCase("sap_wiz.os_confirm_password", e.getName())) {
            this.useDBEnabled = true;
            if (this.plugin.getConfig().isOSWindows()) {
                if (Utils.isNullEmptyString(this.osUser) || Utils.isNullEmptyString(this.osPassword) || Utils.isNullEmptyString(this.osPasswordConfirm)) {
                    this.useDBEnabled = false;
                }
            } else {
                if (Utils.isNullEmptyString(this.osUser)) {
                    this.useDBEnabled = false;
                }
            }
            Utils.enableDisableComponent(this.plugin.getInteraction().getWizard(), "sap_wiz.oracle_db_auth", this.useDBEnabled);
        }
        // Database state is cleared first, so a disabled or unticked checkbox always leaves useDb
        // false and the three database values null.
        this.useDb = false;
        this.dbUser = null;
        this.dbPassword = null;
        this.dbPasswordConfirm = null;
        if (this.useDBEnabled) {
            GtValue vl = RemoteAgentWizard.getValueForAttr(wizard, "sap_wiz.oracle_db_auth", "oracle_db_auth");
            if (vl != null) {
                this.useDb = vl.getBooleanValue();
            }
        }
        // The three database fields follow the checkbox: they are enabled only when database
        // authentication is ticked and allowed.
        Utils.enableDisableComponent(this.plugin.getInteraction().getWizard(), "sap_wiz.db_username", this.useDb);
        Utils.enableDisableComponent(this.plugin.getInteraction().getWizard(), "sap_wiz.db_password", this.useDb);
        Utils.enableDisableComponent(this.plugin.getInteraction().getWizard(), "sap_wiz.db_confirm_password", this.useDb);
        if (this.useDb) {
            this.dbUser = Utils.getStringValueForAttr(wizard, "sap_wiz.db_username", "db_username");
            this.dbPassword = Utils.getStringValueForAttr(wizard, "sap_wiz.db_password", "db_password");
            this.dbPasswordConfirm = Utils.getStringValueForAttr(wizard, "sap_wiz.db_confirm_password", "db_confirm_password");
        }

    }

    /**
     * Copies the page credentials into SAPConfig. It returns early when they match saved,
     * validated values. Otherwise it disables later navigation and, for database changes, resets
     * later pages before storing. Throws WizardException when no Oracle SID is current after the
     * update.
     */
    @Override
    protected void savePageAttrs(GtActionEvent e) throws WizardException {

        SAPConfig config = this.plugin.getConfig();
        boolean sameOSCred = true;
        boolean sameDBCred = true;
        // OS credentials count as changed if either the user or the password differs from the
        // config.
        if (!Utils.compareCase(this.osUser, config.getOSUser())
                || !Utils.compareCase(this.osPassword, this.plugin.getConfig().getOSPassword())) {
            sameOSCred = false;
        }
        // Database credentials count as changed when the checkbox state differs, when there is no
        // current SID, or when its user or password differs.
        if ((config.getUseDBAuth() != this.useDb) || (config.getCurrentOraSID() == null)
                || (!Utils.compare(config.getCurrentOraSID().getUserName(), this.dbUser))
                || (!Utils.compareCase(config.getCurrentOraSID().getPassword(),
                        this.dbPassword))) {
            sameDBCred = false;
        }

//      compare the os, db credentials with the saved ones and return if both are unchanged
        if (this.isValidatedSaved) {
            if (sameOSCred && sameDBCred) {
                return;
            }
        }

        // Any credential change disables hyperlinks after this page so the user cannot jump ahead
        // over pages that must be recomputed.
        if (!sameOSCred || !sameDBCred) {
            this.plugin.disableHyperLinks(this.getPageIndex());
            // A sidebar click is cancelled so that navigation stays on this page after a
            // credential change.
            if (e.getCommand().equals("click") && e.getName().equals("Sidebar")) {
                e.cancelEvent();
            }
        }
        // Changed database credentials reset every following page and clear the config's
        // visibility cache; the flag passed is true for a page only saved but not validated, or
        // one already visited.
        if (!sameDBCred) {
            this.plugin.resetFollowingPages(this.getPageIndex());
            config.clearVisibilityCache((this.isSavedOnly && !this.isValidatedSaved)
                    || this.hasVisited);

            // Without a current SID, the one typed in the wizard's Oracle instance field is
            // selected; otherwise the current SID name is passed again.
            if (this.plugin.getConfig().getCurrentOraSID() == null) {
                String sid = Utils.getStringValueForAttr(this.plugin.getInteraction().getWizard(),
                        "sap_wiz.oracle_instance", "oracle_instance");
                config.setCurrentOracleSID(sid);
            } else {
                config.setCurrentOracleSID(this.plugin.getConfig().getCurrentOraSID().getName());
            }
        }

        // OS credentials and the checkbox state are stored even if the exception below is then
        // thrown.
        this.plugin.getConfig().setOSUser(this.osUser);
        this.plugin.getConfig().setOSPassword(this.osPassword);
        this.plugin.getConfig().setUseDBAuth(this.useDb);

        // Database credentials live on the current SID object, so storing them requires one;
        // success clears isPageUpdateReq so updatePage can skip repopulating.
        if (this.plugin.getConfig().getCurrentOraSID() != null) {
            this.plugin.getConfig().getCurrentOraSID().setUsername(this.dbUser);
            this.plugin.getConfig().getCurrentOraSID().setPassword(this.dbPassword);
            this.isPageUpdateReq = false;
        } else {
            throw new WizardException(SAPWizMsgs.SAPWIZ_MSG_ORACLE_HOME_NOT_SET);
        }
    }


    /**
     * Fills the page when it is shown. If it was populated before and no update is required, it
     * only enables Next. Otherwise it writes the saved values into the wizard, reads them back and
     * sets which fields are enabled. Any exception cancels the event.
     */
    @Override
    public void updatePage(GtActionEvent e) {

        if (this.isPopulatedBefore && !this.isPageUpdateReq) {
            this.plugin.getInteraction().getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
            this.plugin.getInteraction().getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
            return;
        }
        try {

// see if we already have saved values            
            if (this.isSavedOnly || this.isValidatedSaved) {
                populateSavedValues();
                // When credential retrieval from the lockbox failed, the page stops after the
                // dialog without setting isPopulatedBefore, so the next visit tries again.
                if (this.plugin.getConfig().lockBoxCheckFailed) {
                    GwtDialog.exceptionDialog(this.plugin.getInteraction().getServiceProvider(),
                            new Exception(SAPWizMsgs.LOCKBOX_AUTH_FAILED_PASSWRD_RETRIEVAL));
                    return;
                }

            } else {
                populateSavedValues();
            }

            // Values are read back from the wizard after populateSavedValues wrote them, so the
            // page fields match what the user sees.
            this.osUser = Utils.getStringValueForAttr(this.plugin.getInteraction().getWizard(),
                    "sap_wiz.os_username", "os_username");
            this.osPassword = Utils.getStringValueForAttr(this.plugin.getInteraction().getWizard(),
                    "sap_wiz.os_password", "os_password");
            this.osPasswordConfirm = Utils.getStringValueForAttr(this.plugin.getInteraction().getWizard(),
                    "sap_wiz.os_confirm_password", "os_confirm_password");

            // Same enablement rule as getPageAttrs: Windows needs all three OS fields, other
            // systems only the user name.
            if (this.plugin.getConfig().isOSWindows()) {
                if (Utils.isNullEmptyString(this.osUser) || Utils.isNullEmptyString(this.osPassword) || Utils.isNullEmptyString(this.osPasswordConfirm)) {
                    this.useDBEnabled = false;
                } else {
                    this.useDBEnabled = true;
                }
            } else {
                if (!Utils.isNullEmptyString(this.osUser)) {
                    this.useDBEnabled = true;
                } else {
                    this.useDBEnabled = false;
                }
            }

            this.dbUser = Utils.getStringValueForAttr(this.plugin.getInteraction().getWizard(),
                    "sap_wiz.db_username", "db_username");
            this.dbPassword = Utils.getStringValueForAttr(this.plugin.getInteraction().getWizard(),
                    "sap_wiz.db_password", "db_password");
            this.dbPasswordConfirm = Utils.getStringValueForAttr(this.plugin.getInteraction().getWizard(),
                    "sap_wiz.db_confirm_password", "db_confirm_password");
            // Here useDb is derived from the three database fields being filled rather than from
            // the checkbox value.
            if (!Utils.isNullEmptyString(this.dbUser) && !Utils.isNullEmptyString(this.dbPassword) && !Utils.isNullEmptyString(this.dbPasswordConfirm)) {
                this.useDb = true;
            } else {
                this.useDb = false;
            }
            Utils.enableDisableComponent(this.plugin.getInteraction().getWizard(),
                    "sap_wiz.oracle_db_auth", this.useDBEnabled);
            Utils.enableDisableComponent(this.plugin.getInteraction().getWizard(), "sap_wiz.db_username", this.useDb);
            Utils.enableDisableComponent(this.plugin.getInteraction().getWizard(), "sap_wiz.db_password", this.useDb);
            Utils.enableDisableComponent(this.plugin.getInteraction().getWizard(), "sap_wiz.db_confirm_password", this.useDb);
            // Next is enabled or disabled only after all fields and flags are set, since that
            // decision depends on them.
            enableDisableNextButton();

            this.isPopulatedBefore = true;
        } catch (Exception exp) {
            // Cancelling the event keeps the wizard from moving on with a partly populated page.
            e.cancelEvent();
        }
    }

    /**
     * Writes config values into the wizard, mapping null or empty to "". The one OS password fills
     * both the password and confirmation fields, and the same holds for the database password,
     * which comes from the current SID when there is one. useDb and useDBEnabled both take the
     * config's saved database flag.
     */
    @Override
    protected void populateSavedValues() {

        String usrName = null;
        String usrPass = null;

        usrName = this.plugin.getConfig().getOSUser();
        if (Utils.isNullEmptyString(usrName)) {
            usrName = "";
        }
        Utils.updateValue(this.plugin.getInteraction().getWizard(), "sap_wiz.os_username",
                new GtValue(usrName));

        usrPass = this.plugin.getConfig().getOSPassword();
        if (Utils.isNullEmptyString(usrPass)) {
            usrPass = "";
        }
        // The confirmation is filled with the saved password so that a restored page passes the
        // mismatch checks.
        Utils.updateValue(this.plugin.getInteraction().getWizard(), "sap_wiz.os_password",
                new GtValue(usrPass));
        Utils.updateValue(this.plugin.getInteraction().getWizard(), "sap_wiz.os_confirm_password",
                new GtValue(usrPass));

        usrName = null;
        usrPass = null;
        this.useDBEnabled = true;
        this.useDb = true;

        if (this.plugin.getConfig().getCurrentOraSID() != null) {
            usrName = this.plugin.getConfig().getCurrentOraSID().getUserName();
            usrPass = this.plugin.getConfig().getCurrentOraSID().getPassword();
        }
        // The checkbox and the three database fields end up enabled exactly when database
        // authentication was saved as on.
        this.useDb = this.plugin.getConfig().getUseDBAuth();
        this.useDBEnabled = this.useDb;

        if (Utils.isNullEmptyString(usrName)) {
            usrName = new String("");
        }
        if (Utils.isNullEmptyString(usrPass)) {
            usrPass = new String("");
        }

        // All four database components are enabled while their values are written, and set to
        // useDBEnabled only afterwards.
        Utils.enableDisableComponent(this.plugin.getInteraction().getWizard(), "sap_wiz.oracle_db_auth", true);
        Utils.enableDisableComponent(this.plugin.getInteraction().getWizard(), "sap_wiz.db_username", true);
        Utils.enableDisableComponent(this.plugin.getInteraction().getWizard(), "sap_wiz.db_password", true);
        Utils.enableDisableComponent(this.plugin.getInteraction().getWizard(), "sap_wiz.db_confirm_password", true);

        Utils.updateValue(this.plugin.getInteraction().getWizard(), "sap_wiz.oracle_db_auth",
                new GtValue(this.useDb));
        Utils.updateValue(this.plugin.getInteraction().getWizard(), "sap_wiz.db_username",
                new GtValue(usrName));
        Utils.updateValue(this.plugin.getInteraction().getWizard(), "sap_wiz.db_password",
                new GtValue(usrPass));
        Utils.updateValue(this.plugin.getInteraction().getWizard(), "sap_wiz.db_confirm_password",
                new GtValue(usrPass));

        Utils.enableDisableComponent(this.plugin.getInteraction().getWizard(), "sap_wiz.oracle_db_auth", this.useDBEnabled);
        Utils.enableDisableComponent(this.plugin.getInteraction().getWizard(), "sap_wiz.db_username", this.useDBEnabled);
        Utils.enableDisableComponent(this.plugin.getInteraction().getWizard(), "sap_wiz.db_password", this.useDBEnabled);
        Utils.enableDisableComponent(this.plugin.getInteraction().getWizard(), "sap_wiz.db_confirm_password", this.useDBEnabled);
    }

    /**
     * Asks the remote agent whether the OS user and password are valid and returns its boolean
     * reply. It returns false when no reply carries "osuser_verify" or the send fails. Any error,
     * including a non-zero result code, is shown in a dialog instead of thrown.
     */
    private boolean verifyOSUser(String userName, String password) {
        boolean retVal = false;

        GtValueList vlUserName = new GtValueList();
        vlUserName.addValue(new GtValue(userName));

        GtValueList vlPassword = new GtValueList();
        vlPassword.addValue(new GtValue(password));

        GtAttr attrUser = new GtAttr("os_username");
        attrUser.addValueList(vlUserName);

        GtAttr attrPassword = new GtAttr("os_password");
        attrPassword.addValueList(vlPassword);


        // The password attribute is passed to setEncrAttr as the attribute to encrypt before the
        // object goes to the remote agent.
        GtAttr passMetaAttr = new GtAttr("os_password", 6);

        GtObject object = new GtObject();
        object.addAttr(attrUser);
        object.addAttr(attrPassword);
        this.plugin.getInteraction().setEncrAttr(object, new GtAttrList(passMetaAttr));

        // The message-type attribute selects the "check_os_user" request on the agent side;
        // replies are requested as "result_osuser".
        object.addAttr(new GtAttr("message type", new GtValue("check_os_user")));

        Vector<String> types = new Vector<String>();
        types.addElement("result_osuser");

        GtObjectList gList = null;
        try {
            gList = this.plugin.getInteraction().sendRemoteAgentMessage(object, types);
            GtAttr userVerify = null;
            GtAttr userResults = null;
            //check for null object list
            if (gList != null) {
                // Every attribute of every returned object is scanned; if several "osuser_verify"
                // values arrive, the last one decides.
                for (int i = 0; i < gList.size(); i++) {
                    GtObject ob = gList.objectAt(i);
                    GtAttrList aList = ob.getAttrList();
                    for (int k = 0; k < aList.size(); k++) {
                        GtAttr attr = aList.get(k);
                        if (attr.getName().equals("result_osuser")) {
                            userResults = attr;
                            GtValueList vlUserResults = userResults.getValueList();
                            GtValue valUserResults = vlUserResults.getFirstValue();
                            int resultVal = valUserResults.getIntValue();
                            // A non-zero result code is thrown and then caught below, so the
                            // caller only sees the current retVal after the dialog.
                            if (resultVal != 0) {
                                throw new WizardException(SAPWizMsgs.SAPWIZ_MSG_OS_AUTH_ERROR);
                            }
                        } else if (attr.getName().equals("osuser_verify")) {
                            userVerify = attr;
                            GtValueList vlUserVerify = userVerify.getValueList();
                            GtValue valUserVerify = vlUserVerify.getFirstValue();
                            retVal = valUserVerify.getBooleanValue();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures are shown to the user here; the caller gets retVal as it stood, false
            // unless a verify value was already read.
            GwtDialog.exceptionDialog(this.plugin.getInteraction().getServiceProvider(), e);
        }
        return retVal;
    }

    /**
     * Blanks all OS and database fields in the wizard. The checkbox is written true and then
     * false, so it ends unchecked.
     */
    private void clearPageFields() {

        Utils.updateValue(this.plugin.getInteraction().getWizard(), "sap_wiz.os_username",
                new GtValue(""));
        Utils.updateValue(this.plugin.getInteraction().getWizard(), "sap_wiz.os_password",
                new GtValue(""));

        Utils.updateValue(this.plugin.getInteraction().getWizard(), "sap_wiz.os_confirm_password",
                new GtValue(""));
        Utils.updateValue(this.plugin.getInteraction().getWizard(), "sap_wiz.oracle_db_auth",
                new GtValue(true));

        Utils.updateValue(this.plugin.getInteraction().getWizard(), "sap_wiz.db_username",
                new GtValue(""));
        Utils.updateValue(this.plugin.getInteraction().getWizard(), "sap_wiz.db_password",
                new GtValue(""));
        Utils.updateValue(this.plugin.getInteraction().getWizard(), "sap_wiz.db_confirm_password",
                new GtValue(""));

        Utils.updateValue(this.plugin.getInteraction().getWizard(), "sap_wiz.oracle_db_auth",
                new GtValue(false));
    }

    @Override
    public void resetPage() {
        // The base reset runs first, then the wizard fields are blanked so no stale credentials
        // remain on screen.
        super.resetPage();
        clearPageFields();
    }
}
